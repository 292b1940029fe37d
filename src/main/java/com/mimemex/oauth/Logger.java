/*
 * Forwards verbose logs to Vlog only while the package-visible DEBUG flag is true.
 */
package com.mimemex.oauth;

import com.mimemex.vlog.Vlog;

public class Logger {
    static boolean DEBUG = true;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Vlog.v(tag, msg);
        }
    }
}
