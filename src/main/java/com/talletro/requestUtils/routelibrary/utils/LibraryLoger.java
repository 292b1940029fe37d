package com.talletro.requestUtils.routelibrary.utils;

import com.mimemex.vlog.Vlog;

public class LibraryLoger {
    /**
     * Static and unset, so logging starts off for the whole process and one setLoger call affects
     * every caller.
     */
    private static boolean DEBUG ;

    public static boolean getLoger() {
        return DEBUG;
    }

    public static void setLoger(boolean logOpen) {
        DEBUG = logOpen;
    }
    /**
     * <br/>功能描述:debug
     */
    public static void d(String tag, String msg) {
        if (DEBUG) {
            Vlog.d(tag, msg);
        }
    }

    /**
     * <br/>功能描述:error
     */
    public static void e(String tag, String msg) {
        if (DEBUG) {
            Vlog.e(tag, msg);
        }
    }
    public static void e(String tag, String msg, Throwable ex) {
        if (DEBUG) {
            Vlog.e(tag, msg, ex);
        }
    }

    /**
     * <br/>功能描述:exception
     */
    public static void e(String tag, Throwable exception) {
        if (DEBUG) {
            // Passes an empty message so only the tag and the throwable's trace are logged.
            Vlog.e(tag, "", exception);
        }
    }

    /**
     * <br/>功能描述:information
     */
    public static void i(String tag, String msg) {
        if (DEBUG) {
            Vlog.i(tag, msg);
        }
    }

    /**
     * <br/>功能描述:warning
     */
    public static void w(String tag, String msg) {
        if (DEBUG) {
            Vlog.w(tag, msg);
        }
    }


    /**
     * 重写util包的log方法，定位到调用处，而不是此处
     */

    public static void v(String msg) {
        if (!DEBUG)
            return;
        // Frame 0 is this logging method itself, so frame 1 is the code that called it.
        StackTraceElement log = new Throwable().getStackTrace()[1];
        Vlog.v(log.getClassName(),
                String.format("[%s][%d]%s", log.getMethodName(), log.getLineNumber(), msg));
    }

    public static void d(String msg) {
        if (!DEBUG)
            return;
        StackTraceElement log = new Throwable().getStackTrace()[1];
        Vlog.d(log.getClassName(),
                String.format("[%s][%d]%s", log.getMethodName(), log.getLineNumber(), msg));
    }

    public static void i(String msg) {
        if (!DEBUG)
            return;
        StackTraceElement log = new Throwable().getStackTrace()[1];
        Vlog.i(log.getClassName(),
                String.format("[%s][%d]%s", log.getMethodName(), log.getLineNumber(), msg));
    }
    public static void w(String msg) {
        if (!DEBUG)
            return;
        StackTraceElement log = new Throwable().getStackTrace()[1];
        Vlog.w(log.getClassName(),
                String.format("[%s][%d]%s", log.getMethodName(), log.getLineNumber(), msg));
    }

    public static void e(String msg) {
        if (!DEBUG)
            return;
        StackTraceElement log = new Throwable().getStackTrace()[1];
        Vlog.e(log.getClassName(),
                String.format("[%s][%d]%s", log.getMethodName(), log.getLineNumber(), msg));
    }
}
