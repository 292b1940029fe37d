/*
 * Gates every log call through Vlog by one static level shared by the whole process. Each wrapper
 * forwards its tag, message and optional throwable only when the level reaches that method's
 * threshold: e needs 1, w 2, i 3, d 4 and v 5.
 */
package com.talletro.sdk.android.ipc.rtcv2.utils;

import com.mimemex.vlog.Vlog;

public class IPCLog {

    // Levels: 1 = error only ... 6 = everything
    private static int logLevel = 1;
    /**
     * true raises the level to 6, which opens every wrapper; false drops it to 1, so only e calls
     * get through.
     */
    public static void setLoger(boolean debug){
        if (debug){
            logLevel = 6;
        }else {
            logLevel = 1;
        }
    }
    /**
     * Values outside 1..6, such as 0 or 7, are ignored and the previous level stays. Together with
     * setLoger and the initial 1, this keeps the level always within 1..6.
     */
    protected static void setLogLevel(int level) {
        if (level < 1 || level > 6) {
            return;
        } else {
            logLevel = level;
        }
    }
    protected static int getLogLevel() {
        return logLevel;
    }

    protected static void v(String TAG, String message) {
        // Levels 5 and 6 both pass here, and no wrapper tests above 5, so the two behave the same.
        if (logLevel >= 5) {
            Vlog.v(TAG, message);
        }
    }
    protected static void v(String TAG, String message, Throwable throwable) {
        if (logLevel >= 5) {
            Vlog.v(TAG, message, throwable);
        }
    }
    public static void d(String TAG, String message) {
        if (logLevel >= 4) {
            Vlog.d(TAG, message);
        }
    }
    protected static void d(String TAG, String message, Throwable throwable) {
        if (logLevel >= 4) {
            Vlog.d(TAG, message, throwable);
        }
    }
    protected static void i(String TAG, String message) {
        if (logLevel >= 3) {
            Vlog.i(TAG, message);
        }
    }
    static void i(String TAG, String message, Throwable throwable) {
        if (logLevel >= 3) {
            Vlog.i(TAG, message, throwable);
        }
    }
    public static void w(String TAG, String message) {
        if (logLevel >= 2) {
            Vlog.w(TAG, message);
        }
    }
    protected static void w(String TAG, String message, Throwable throwable) {
        if (logLevel >= 2) {
            Vlog.w(TAG, message, throwable);
        }
    }
    protected static void e(String TAG, String message) {
        if (logLevel >= 1) {
            Vlog.e(TAG, message);
        }
    }
    protected static void e(String TAG, String message, Throwable throwable) {
        if (logLevel >= 1) {
            Vlog.e(TAG, message, throwable);
        }
    }
}
