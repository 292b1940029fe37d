/*
 * Static logging front end for the SDK. Each level method writes to a native file appender when
 * its level passes, and separately to the Vlog console when consoleLogLevel allows. Until init
 * runs, logImp is null, so only console output happens, and consoleLogLevel starts at LEVEL_NONE,
 * so that output is silent too. init runs once per process: it loads the ailog library, opens an
 * Xlog appender named after the process, resolves a device id, picks an Uploader through
 * ServiceLoader, builds the LogReclaimer that uploadLog takes tasks from, and starts a DateChecker
 * to prune old files. All state lives in static fields shared across threads.
 */
package ai.dui.sdk.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.quavador.identity.DeviceIdentifier2;
import com.quavador.logreclaim.LogReclaimer;
import com.quavador.kernel.ailog.LogImp;
import com.quavador.kernel.ailog.Xlog;
import com.quavador.text.TextHelper;
import com.mimemex.vlog.Vlog;

import java.io.File;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class Log {

    /**
     * Levels are ordered so that a message is emitted when the threshold is less than or equal to
     * its level. LEVEL_NONE is above every message level, so it blocks all output.
     */
    public final static int LEVEL_VERBOSE = 0;
    public final static int LEVEL_DEBUG = 1;
    public final static int LEVEL_INFO = 2;
    public final static int LEVEL_WARNING = 3;
    public final static int LEVEL_ERROR = 4;
    public final static int LEVEL_FATAL = 5;
    public final static int LEVEL_NONE = 6;

    public static LogImp logImp = null;

    /**
     * The first init call sets this flag and nothing clears it; every later call returns early.
     */
    public final static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Starts at LEVEL_NONE so the console stays quiet before init. init replaces it with the
     * config value, whose builder default is LEVEL_VERBOSE.
     */
    public static int consoleLogLevel = LEVEL_NONE;

    //日志上传需要要使用的参数
    public static String apiKey;
    public static String apiSecret;
    public static Uploader uploader = null; //日志上传实现
    /**
     * Created in every init whether or not salvage is enabled; uploadLog takes its tasks from it.
     */
    public static LogReclaimer salvageManager = null; //日志上传管理

    public static final String sysInfo;

    static {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE);
            sb.append("] VERSION.CODENAME:[").append(Build.VERSION.CODENAME);
            sb.append("] VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL);
            sb.append("] BOARD:[").append(Build.BOARD);
            sb.append("] DEVICE:[").append(Build.DEVICE);
            sb.append("] DISPLAY:[").append(Build.DISPLAY);
            sb.append("] FINGERPRINT:[").append(Build.FINGERPRINT);
            sb.append("] HOST:[").append(Build.HOST);
            sb.append("] MANUFACTURER:[").append(Build.MANUFACTURER);
            sb.append("] MODEL:[").append(Build.MODEL);
            sb.append("] PRODUCT:[").append(Build.PRODUCT);
            sb.append("] TAGS:[").append(Build.TAGS);
            sb.append("] TYPE:[").append(Build.TYPE);
            sb.append("] USER:[").append(Build.USER).append("]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        sysInfo = sb.toString();
    }


    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Falls back to main when the process list is null or no entry matches this pid. init uses
        // the result as the log file name prefix for both the appender and DateChecker.
        String processName = "main";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (null == runningAppProcessInfoList) {
            return processName;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return processName;
    }


    /**
     * 日志等级 VERBOSE
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void v(String caption, String content) {
        v(caption, content, null);
    }

    public static void v(String caption, String content, Throwable e) {
        // The file record is written only when the level logImp reports is VERBOSE. A throwable's
        // stack trace is appended after a newline; there StringBuilder turns a null content into
        // the text null, while a null content without a throwable becomes an empty string. The
        // record carries the pid, the calling thread id and the main thread id. The console gets
        // the raw content and throwable, independent of the file threshold. The other level
        // methods repeat this pattern with their own level.
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_VERBOSE) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logV(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_VERBOSE) {
            Vlog.v(caption, content, e);
        }
    }

    /**
     * 日志等级 DEBUG
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void d(String caption, String content) {
        d(caption, content, null);
    }

    public static void d(String caption, String content, Throwable e) {
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_DEBUG) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logD(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_DEBUG) {
            Vlog.d(caption, content, e);
        }
    }

    /**
     * 日志等级 INFO
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void i(String caption, String content) {
        i(caption, content, null);
    }

    public static void i(String caption, String content, Throwable e) {
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_INFO) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logI(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_INFO) {
            Vlog.i(caption, content, e);
        }
    }

    /**
     * 日志等级 WARNING
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void w(String caption, String content) {
        w(caption, content, null);
    }

    public static void w(String caption, String content, Throwable e) {
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_WARNING) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logW(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_WARNING) {
            Vlog.w(caption, content, e);
        }
    }

    /**
     * 日志等级 ERROR
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void e(String caption, String content) {
        e(caption, content, null);
    }

    public static void e(String caption, String content, Throwable e) {
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_ERROR) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logE(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_ERROR) {
            Vlog.e(caption, content, e);
        }
    }

    /**
     * 日志等级 FATAL
     *
     * @param caption 日志的TAG
     * @param content 日志的内容
     */
    public static void f(String caption, String content) {
        f(caption, content, null);
    }

    public static void f(String caption, String content, Throwable e) {
        if (logImp != null && logImp.getLogLevel(0L) <= LEVEL_FATAL) {
            String text = content;
            if (e != null) {
                final StringBuilder sb = new StringBuilder().append(content).append("\n");
                sb.append(android.util.Log.getStackTraceString(e));
                text = sb.toString();
            }
            if (text == null) text = "";
            logImp.logF(0L, caption, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), text);
        }

        if (consoleLogLevel <= LEVEL_FATAL) {
            // Fatal messages reach the console through Vlog.e, the same call the error level uses.
            Vlog.e(caption, content, e);
        }
    }

    /**
     * 刷新日志内容到文件
     */
    public static void flush() {
        if (null != logImp) {
            // Both flush methods do nothing before init and differ only in the boolean they pass
            // to appenderFlush.
            logImp.appenderFlush(0L, false);
        }

    }

    /**
     * 刷新日志内容到文件，同步，注意调用该方法的线程切换
     */
    public static void flushSync() {
        if (null != logImp) {
            logImp.appenderFlush(0L, true);
        }
    }

    /**
     * 获取控制台日志级别
     *
     * @return 控制台日志级别
     */
    public static int getConsoleLogLevel() {
        return consoleLogLevel;
    }

    public static void setConsoleLogLevel(int consoleLogLevel) {
        Log.consoleLogLevel = consoleLogLevel;
        // The change is reported through Vlog.w directly, so the report shows even when the new
        // level is LEVEL_NONE.
        Vlog.w("ALOG", "new console log level: " + consoleLogLevel);

    }

    public static String getSysInfo() {
        return sysInfo;
    }

    public static boolean isSalvageEnabled() {
        // Returns false whatever salvageEnabled was set to in the config.
        return false;
    }

    /**
     * 上传日志
     *
     * @throws Exception 上传异常
     */
    public static void uploadLog(String description) throws Exception {
        // Both credentials and an uploader are required. The upload then runs on the calling
        // thread, and its result is logged at verbose level.
        if (TextHelper.isEmpty(apiKey) || TextHelper.isEmpty(apiSecret)) {
            throw new IllegalStateException("upload log need api key and secret");
        } else if (uploader == null) {
            throw new IllegalStateException("upload need uploader implement");
        }

        SalvageTask task = salvageManager.createTask();
        task.setDescription(description);
        v("ALOG", "Manual upload finish, result=" + uploader.upload(task));

    }

    public static void init(Context context) {
        LogConfig config = new LogConfig.Builder(context).build();
        init(context, config);
    }


    public static void init(Context context, LogConfig logConfig) {
        // getAndSet lets only the first caller proceed, even across threads. The flag is set
        // before any validation, so a call that throws below still leaves it set and later calls
        // return early.
        if (initialized.getAndSet(true)) {
            Vlog.d("ALOG", "had initialized, ignore");
            return;
        }
        // This check runs before any field is assigned. The key-and-secret and uploader checks for
        // salvage come later, after the appender and uploader are already set up.
        if (logConfig.salvageEnabled && logConfig.apiKey == null) {
            throw new IllegalArgumentException("open log salvage need application id");
        }


        Vlog.d("ALOG", "initialize start");

        apiKey = logConfig.apiKey;
        apiSecret = logConfig.apiSecret;
        consoleLogLevel = logConfig.consoleLogLevel;


        // System.loadLibrary throws UnsatisfiedLinkError if the native library cannot be found,
        // which ends init before logImp is created.
        System.loadLibrary("ailog");

        File cacheDir = new File(context.getFilesDir(), "alog-cache");
        String namePrefix = getProcessName(context);
        logImp = new Xlog();
        // Files go to fileLogDir with the process name as prefix, which is what DateChecker later
        // strips from file names; cacheDays is passed to both.
        logImp.appenderOpen(logConfig.fileLogLevel, 0, cacheDir.getAbsolutePath(), logConfig.fileLogDir, namePrefix, logConfig.cacheDays);
        // The appender's own console output is turned off, so console output comes only from the
        // Vlog calls in the level methods.
        logImp.setConsoleLogOpen(0L, false);

        // These are the first records written through logImp now that it is open. The console
        // shows them only if consoleLogLevel, just set from the config, allows INFO.
        i("ALOG", "logConfig: \n" + logConfig.toString());
        i("ALOG", "namePrefix: " + namePrefix);
        i("ALOG", "cacheDir: " + cacheDir.getAbsolutePath());

        final String deviceId;
        // When TextHelper reports the configured id as empty, an id is obtained from
        // DeviceIdentifier2.
        if (TextHelper.isEmpty(logConfig.deviceId)) {
            deviceId = DeviceIdentifier2.getIdentifier(context);
        } else {
            deviceId = logConfig.deviceId;
        }

        i("ALOG", "deviceId: auto=" + TextHelper.isEmpty(logConfig.deviceId) + ", value=" + deviceId);

        ServiceLoader<Uploader> it = ServiceLoader.load(Uploader.class);
        // Only the first Uploader provider found is used. With none, uploader keeps its previous
        // value, null by default, and uploadLog then throws.
        if (it.iterator().hasNext()) {
            uploader = it.iterator().next();
            uploader.initialize(context.getApplicationContext(), deviceId, apiKey, apiSecret);
            i("ALOG", "uploader service found: " + uploader.getClass());
        } else {
            i("ALOG", "uploader service not found");
        }

        salvageManager = new LogReclaimer(apiKey, apiSecret, deviceId, logConfig.fileLogDir, logConfig.outputCacheDir);

        if (logConfig.salvageEnabled) {
            if (TextHelper.isEmpty(apiKey) || TextHelper.isEmpty(apiSecret)) {
                throw new IllegalStateException("open log salvage need api key and secret");
            }

            if (uploader == null) {
                throw new IllegalStateException("open log salvage need upload implement");
            }
        }

        // The checker is not stored here. It is given the same fileLogDir, namePrefix and
        // cacheDays that were passed to appenderOpen.
        new DateChecker(context, logConfig.cacheDays, logConfig.fileLogDir, namePrefix);

        Vlog.d("ALOG", "initialize finish");


    }
}
