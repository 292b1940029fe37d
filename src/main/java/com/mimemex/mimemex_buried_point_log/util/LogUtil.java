/*
 * Forwards debug, info, warning and error messages to Vlog only while a static switch is on. The
 * switch starts off, so nothing is logged until initLog(true), and it holds for every caller in
 * the process.
 */
package com.mimemex.mimemex_buried_point_log.util;

import com.mimemex.vlog.Vlog;

/**
 * 埋点模块的日志，initLog(false)后不再打印.
 */
public class LogUtil {

    private static boolean sEnable = false;

    public static void initLog(boolean enable) {
        sEnable = enable;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            Vlog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnable) {
            Vlog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sEnable) {
            Vlog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnable) {
            Vlog.e(tag, msg);
        }
    }
}
