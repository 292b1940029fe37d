/*
 * Holds the outcome of a login or token refresh: code and desc give the status, and the other
 * fields are filled from the server's result object. hasError treats 100 as the only success code,
 * so -1 from client-side failures and 0 from a missing code both count as errors. toString writes
 * the fields as a JSON string and logs any JSONException instead of throwing.
 */
package com.mimemex.oauth;

import org.json.JSONException;
import org.json.JSONObject;

public class VioOauthResult {

    /**
     * The server's code, the SDK's error code, or -1 when the failure happened on the client.
     */
    public int code;
    public String desc;

    // Token
    public long expiresIn;
    // 唯一用户token, 用于校验用户真实身份
    public String token;
    // 刷新token，用于刷新当前用户token
    public String refreshToken;

    // 用户头像, 用于展示给用户看
    public String avatarUrl;
    // 用户邮箱
    public String email;
    // 昵称
    public String nickname;
    // miappId 下唯一标识
    public String openId;
    // 手机号
    public String phoneNumber;
    // 小米Id
    public long mid;
    // 用户Mac密钥
    public String macKey;
    // 用户Mac密钥算法
    public String macAlgorithm;


    /**
     * Only 100 counts as success.
     */
    public boolean hasError() {
        return code != 100;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("code", this.code);
            jsonObject.put("desc", this.desc);

            jsonObject.put("expiresIn", this.expiresIn);
            jsonObject.put("token", this.token);
            jsonObject.put("refreshToken", this.refreshToken);

            jsonObject.put("avatarUrl", this.avatarUrl);
            jsonObject.put("email", this.email);
            jsonObject.put("openId", this.openId);
            jsonObject.put("phoneNumber", this.phoneNumber);

            jsonObject.put("macKey", this.macKey);
            jsonObject.put("macAlgorithm", this.macAlgorithm);

            jsonObject.put("mid", this.mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
