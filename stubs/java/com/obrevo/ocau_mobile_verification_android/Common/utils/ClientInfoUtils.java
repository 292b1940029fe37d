// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// the phone description put into login access tokens.
package com.obrevo.ocau_mobile_verification_android.Common.utils;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoUtils {

    public static JSONObject getClientInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", "Android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
        } catch (JSONException ignored) {
        }
        return info;
    }
}
