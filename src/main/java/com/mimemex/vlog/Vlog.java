/*
 * A static facade over one VlogLogics instance, which is created on the first call that needs it.
 * The init overloads set the context, process and global tag, and turn on crash capture when the
 * xcrash library is present. Setters forward identifiers, paths and the log level to the same
 * instance. Each logging method maps its level to an android.util.Log priority and forwards tag,
 * throwable and message to logics.println. getExitLogFileDate, commandHandle and send use logics
 * without creating it, so an earlier call such as init must have made it.
 */
package com.mimemex.vlog;

import android.content.Context;
import android.util.Log;

import com.mimemex.vlog.internal.VlogLogics;
import com.mimemex.vlog.util.CrashUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * log日志管理
 */
public class Vlog {

    /**
     * These priorities equal the android.util.Log constants, so either set can be passed to
     * println or setLevel.
     */
    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;
    public static final int A = Log.ASSERT;

    /**
     * Only static members are used; the class is never instantiated.
     */
    private Vlog() {
    }

    /**
     * @param context
     * @param globalTag
     */
    public static void init(Context context, String globalTag) {
        // Defaults to no crash capture and a null process.
        init(context, globalTag, false);
    }

    /**
     * @param context
     * @param globalTag
     * @param withCrash 是否需要捕捉crash
     */
    public static void init(Context context, String globalTag, boolean withCrash) {
        init(context, globalTag, withCrash, null);
    }

    /**
     * @param context
     * @param globalTag
     * @param withCrash 是否需要捕捉crash
     * @param process 可为null
     */
    public static void init(Context context, String globalTag, boolean withCrash, String process) {
        // Calling init again reuses the same instance and overwrites its context, process and
        // global tag.
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setContext(context, process);
        logics.setGlobalTag(globalTag);
        if (withCrash) {
            // Class.forName checks whether the xcrash library is on the classpath. If it is
            // absent, the ClassNotFoundException is caught, CrashUtil.init is skipped, and init
            // finishes without crash capture.
            try {
                //如果不导入xcrash，该捕捉异常可以忽略
                Class.forName("xcrash.XCrash");
                CrashUtil.init(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否在控制台打印日志
     * @see android.util.Log
     * @param showLog
     */
    public static void setShowLog(boolean showLog) {
        // Only this public static flag is written here; the code that reads it decides whether
        // output reaches the console.
        IS_SHOW_LOG = showLog;
    }

    /**
     * 设置测试环境
     *
     * @param testEnv
     */
    public static void setEnv(boolean testEnv) {
        TEST_ENV = testEnv;
    }

    /**
     * 根据业务需要设置
     *
     * @param pid
     */
    public static void setPid(String pid) {
        // Like every setter, this creates logics on demand, so it may be called before init.
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setPid(pid);
    }

    /**
     * 根据业务需要设置
     *
     * @param unionId
     */
    public static void setUnionId(String unionId) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setUnionId(unionId);
    }

    /**
     * 如果setPid不够用，可以自行添加属性
     * @param deviceId
     */
    public static void setDeviceId(String deviceId) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setDeviceId(deviceId);
    }

    /**
     * 设置显示日志的日志等级
     * @param level
     */
    public static void setLevel(int level) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        // The value is stored in logics, which does any filtering; V through A above are valid
        // inputs.
        logics.setLogLevel(level);
    }


    /**
     * 设置系统信息文件路径
     * @param path
     */
    public static void setSystemInfoFilePath(String path) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setSystemInfoFilePath(path);
    }

    /**
     * 设置系统日志的目录
     * @param dir system log dir
     */
    public static void setSystemLogDirPath(String dir) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setSystemLogDirPath(dir);
    }

    /**
     * 设置anr目录（如果有）
     * @param dir anr dir
     */
    public static void setSystemAnrDirPath(String dir) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setAnrDir(dir);
    }

    /**
     * 设置系统crash的路径
     * @param osCrashPath OS crash 路径
     */
    public static void setOsCrashPath(String osCrashPath) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        logics.setOsCrashPath(osCrashPath);
    }


    public static int v(String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        // logics.println always takes the priority, tag, throwable and message in this order; a
        // missing throwable is passed as null.
        return logics.println(V, tag, null, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(V, tag, tr, msg);
    }

    public static int v(Object msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        // No tag is given, so null is passed in its place.
        return logics.println(V, null, null, msg);
    }

    /**
     * For a call such as v("T", "x"), Java picks the (String, String) overload as more specific.
     * Only calls with other argument types or more messages reach this varargs form.
     */
    public static int v(String tag, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(V, tag, null, msg);
    }

    /**
     * The throwable comes before the messages here, the reverse of v(tag, msg, tr).
     */
    public static int v(String tag, Throwable tr, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(V, tag, tr, msg);
    }

    public static int d(String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(D, tag, null, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(D, tag, tr, msg);
    }

    public static int d(Object msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(D, null, null, msg);
    }

    public static int d(String tag, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(D, tag, null, msg);
    }

    public static int d(String tag, Throwable tr, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(D, tag, tr, msg);
    }

    public static int i(String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(I, tag, null, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(I, tag, tr, msg);
    }

    public static int i(Object msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(I, null, null, msg);
    }

    public static int i(String tag, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(I, tag, null, msg);
    }

    public static int i(String tag, Throwable tr, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(I, tag, tr, msg);
    }

    public static int w(String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(W, tag, null, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(W, tag, tr, msg);
    }

    public static int w(String tag, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        // The cast gives null the type Object, so it goes as one null message rather than as a
        // null array or an ambiguous call.
        return logics.println(W, tag, tr, (Object) null);
    }

    public static int w(Object msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(W, null, null, msg);
    }

    public static int w(String tag, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(W, tag, null, msg);
    }

    public static int w(String tag, Throwable tr, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(W, tag, tr, msg);
    }

    public static int e(String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(E, tag, null, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(E, tag, tr, msg);
    }

    public static int e(Object msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(E, null, null, msg);
    }

    public static int e(String tag, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(E, tag, null, msg);
    }

    public static int e(String tag, Throwable tr, Object... msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        return logics.println(E, tag, tr, msg);
    }

    /**
     * 打印简单字符串时使用
     * @param priority
     * @param tag
     * @param msg
     * @return
     */
    public static int println(int priority, String tag, String msg) {
        if (logics == null) {
            logics = VlogLogics.getInstance();
        }
        // A plain string with no throwable, at any priority the caller chooses.
        return logics.println(priority, tag, null, msg);
    }

    /**
     * return all exit log file
     * @return file dates
     */
    public static List<String> getExitLogFileDate() {
        // Unlike the setters, this does not create logics; it must already exist.
        return logics.getExitLogFileDate();
    }

    public static void commandHandle(String data) {
        // The overloads meet at the four-argument form, filling in a null url and uploadSystem =
        // true when these are not given.
        commandHandle(data, true);
    }

    public static void commandHandle(String data, boolean uploadSystem) {
        commandHandle(null, data, uploadSystem);
    }

    public static void commandHandle(String url, String data) {
        commandHandle(url, data, true);
    }

    /**
     * @param url 可为null
     * @param data
     * @param uploadSystem if upload system log
     */
    public static void commandHandle(String url, String data, boolean uploadSystem) {
        // This needs logics to have been created by an earlier call.
        logics.commandHandle(url, data, uploadSystem);
    }

    /**
     * 压缩并且上传日志
     * @param dates
     * @param callback
     */
    public static void send(String[] dates, SendCallback callback) {
        // A null url is forwarded to logics in place of a caller-supplied one.
        send(null, dates, callback);
    }

    /**
     * 压缩并且上传日志
     * @param url
     * @param dates
     * @param callback
     */
    public static void send(String url, String[] dates, SendCallback callback) {
        // The dates are passed as given, and the callback gets the result code and the server's
        // reply.
        logics.send(url, dates, callback);
    }

    /**
     * These are public mutable globals; IS_SHOW_LOG and TEST_ENV are also written through
     * setShowLog and setEnv.
     */
    public static boolean IS_SHOW_LOG = false;
    public static boolean TEST_ENV = false;//测试环境标志
    public static boolean SHORT_LOG = false;

    public static int MAX_LENGTH = 500;

    /**
     * One shared formatter with the pattern "yyyy-MM-dd" and the default locale: a four-digit
     * year, then month and day, separated by hyphens.
     */
    public static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//日志时间格式化

    /**
     * The single backing instance, taken from VlogLogics.getInstance() the first time a method
     * that checks for null needs it.
     */
    private static VlogLogics logics;
    public static int MAX_LOG_FILE = 10;
}
