/*
 * Gates error logging behind a static switch that is off by default: only e forwards to Vlog, and
 * only after setLogable(true); v, d and i discard messages.
 */
package com.qihoo.mqtt.util;

import com.mimemex.vlog.Vlog;

public class LogUtils {
    private static boolean LOGABLE = false;

    public LogUtils() {
    }

    public static void setLogable(boolean logable) {
        LOGABLE = logable;
    }

    public static void e(String tag, String msg) {
        if(LOGABLE) {
            // Exceptions from Vlog are printed, not rethrown, so a logging failure never reaches
            // the caller.
            try {
                Vlog.e(tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }
}
