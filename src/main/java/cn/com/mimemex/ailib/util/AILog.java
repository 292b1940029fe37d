/*
 * Forwards debug, info and error messages to Vlog only when one shared static minimum level allows
 * them, compared against android.util.Log priorities.
 */
package cn.com.mimemex.ailib.util;

import android.util.Log;

import com.mimemex.vlog.Vlog;

public class AILog {

    /**
     * Starts at VERBOSE, so every call passes; setting Log.INFO drops d() since 4 <= 3 fails,
     * while i() and e() still pass.
     */
    private static int LOG_LEVEL = Log.VERBOSE;

    public static void setLogLevel(int LOG_LEVEL) {
        AILog.LOG_LEVEL = LOG_LEVEL;
    }

    public static int getLogLevel() {
        return LOG_LEVEL;
    }

    public static void d(String TAG, String msg){
        if (getLogLevel() <= Log.DEBUG) {
            Vlog.d(TAG, msg);
        }
    }

    public static  void i(String TAG, String msg){
        if (getLogLevel() <= Log.INFO) {
            Vlog.i(TAG, msg);
        }
    }

    public static void e(String TAG, String msg){
        if (getLogLevel() <= Log.ERROR) {
            Vlog.e(TAG, msg);
        }
    }
}
