// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): its logger, onto android.util.Log.
package com.realsil.sdk.core.logger;

import android.util.Log;

public final class ZLogger {

    private static String tag = "Realsil";

    private ZLogger() {
    }

    public static void setTag(String t) {
        if (t != null) tag = t;
    }

    public static void v(String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void v(boolean enabled, String msg) { if (enabled) v(msg); }
    public static void d(String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(boolean enabled, String msg) { if (enabled) d(msg); }
    public static void i(String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(boolean enabled, String msg) { if (enabled) i(msg); }
    public static void w(String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(boolean enabled, String msg) { if (enabled) w(msg); }
    public static void e(String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(boolean enabled, String msg) { if (enabled) e(msg); }
}
