/*
 * Response holding code, message, access and refresh tokens, and openid. A code equal to ERROR_OK,
 * 0, marks success.
 */
package model.bean;

/**
 * Wechat返回的Msg
 */

public class WechatBaseResp {

    public static final int ERROR_OK = 0;

    /**
     *  错误码
     */
    public int code;

    public String msg;

    /**
     * 接口调用凭证
     */
    public String access_token;
    /**
     * 凭证刷新
     */
    public String refresh_token;

    /**
     * 授权用户唯一标识
     */
    public String openid;
}
