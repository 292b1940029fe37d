/*
 * Forwards tagged messages to Vlog by level. e and myE both write at error level, so they are
 * interchangeable.
 */
package com.mimemex.commonviomi.util;

import com.mimemex.vlog.Vlog;

/**
 * 日志工具，写入 Vlog
 */
public class log {

    public static void d(String tag, String msg) {
        Vlog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Vlog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Vlog.e(tag, msg);
    }

    public static void myE(String tag, String msg) {
        Vlog.e(tag, msg);
    }
}
