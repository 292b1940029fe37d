// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk, not served):
// there is no SIM card or operator gateway on this host, so every call answers resultCode 200048
// (no SIM) on a background thread, as the SDK answers off the main thread.
package com.cmic.gen.sdk.auth;

import android.content.Context;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {

    public static final String CODE_NO_SIM = "200048";
    private static volatile GenAuthnHelper instance;
    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper() {
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper();
                }
            }
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.themeConfig = config;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        answerNoSim(listener);
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        answerNoSim(listener);
    }

    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        answerNoSim(listener);
    }

    private static void answerNoSim(GenTokenListener listener) {
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", CODE_NO_SIM);
                result.put("desc", "未检测到SIM卡");
            } catch (JSONException ignored) {
            }
            listener.onGetTokenComplete(0, result);
        }, "GenAuthnHelper").start();
    }
}
