// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// packs an operator result and the caller's parameters into the access token handed to the server.
package com.obrevo.ocau_mobile_verification_android.Common.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AccessTokenUtils {

    /** type 1: login token, 2: mobile check token. The token is the Base64 of the JSON of all fields. */
    public static String buildAccessToken(String serviceCode, JSONObject extraParams, int type, JSONObject result,
                                          String scene, String bizId, String operatorType, String packageName,
                                          String appKey, String sdkVersion, JSONObject clientInfo, String sign)
            throws JSONException {
        JSONObject token = new JSONObject();
        token.put("serviceCode", serviceCode);
        token.put("extraParams", extraParams);
        token.put("type", type);
        token.put("result", result);
        token.put("scene", scene);
        token.put("bizId", bizId);
        token.put("operatorType", operatorType);
        token.put("packageName", packageName);
        token.put("appKey", appKey);
        token.put("sdkVersion", sdkVersion);
        token.put("clientInfo", clientInfo);
        token.put("sign", sign);
        return Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
