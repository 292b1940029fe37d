package com.quavador.common;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's log, written through the DUI log (ai.dui.sdk.log.Log). */
public final class Log {
    private Log() {
    }

    public static void v(String tag, String msg) {
        ai.dui.sdk.log.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        ai.dui.sdk.log.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        ai.dui.sdk.log.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        ai.dui.sdk.log.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        ai.dui.sdk.log.Log.e(tag, msg);
    }

    public static void f(String tag, String msg) {
        ai.dui.sdk.log.Log.f(tag, msg);
    }

    /**
     * The "prof" (log profile) object handed to the native kernels in their configs: kernel
     * logging is on only when the console log level is debug or finer.
     */
    public static JSONObject parseDuiliteLog() {
        JSONObject prof = new JSONObject();
        try {
            prof.put("enable", ai.dui.sdk.log.Log.consoleLogLevel <= ai.dui.sdk.log.Log.LEVEL_DEBUG ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prof;
    }
}
