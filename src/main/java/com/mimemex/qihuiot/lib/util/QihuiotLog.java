/*
 * Forwards each message to Vlog only when MimemexQihuIOTManager.getShowLogLevel() is at or below
 * that method's Android Log priority. For example, with it set to Log.WARN, only w and e calls
 * print.
 */
package com.mimemex.qihuiot.lib.util;

import android.util.Log;

import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.vlog.Vlog;

/**
 * log日志 打印工具
 */
public class QihuiotLog {

    public static void d(String tag, String msg) {
        if (MimemexQihuIOTManager.getShowLogLevel() <= Log.DEBUG) {
            Vlog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (MimemexQihuIOTManager.getShowLogLevel() <= Log.INFO) {
            Vlog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (MimemexQihuIOTManager.getShowLogLevel() <= Log.WARN) {
            Vlog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (MimemexQihuIOTManager.getShowLogLevel() <= Log.ERROR) {
            Vlog.e(tag, msg);
        }
    }
}
