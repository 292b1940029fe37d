/*
 * Holds the process-wide logging state behind a lazily created singleton: context, tags, identity
 * values, file paths, and the current log level that LogUplod reads and changes. setContext must
 * run first. It decides whether this is the main process and sets up Logan with a file directory
 * and a fixed key and IV. Until it has run with a non-null context, println writes nothing to
 * Logan and send returns early. println builds a tag, a message and call-site text from the stack,
 * then writes them to Logan and to LogUtil. commandHandle and send flush Logan and pass work to
 * LogUplod; send also builds the upload task and its request headers.
 */
package com.mimemex.vlog.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.logan.LocalFiles;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.OnLoganProtocolStatus;
import com.mimemex.vlog.SendCallback;
import com.mimemex.vlog.Vlog;
import com.mimemex.vlog.http.ApiManager;
import com.mimemex.vlog.util.Deviceidutil;
import com.mimemex.vlog.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VlogLogics {


    public static final String TAG_DEFAULT = "Vlog";
    private static final String FILE_DIR = "vlog";
    private static final int STACK_TRACE_INDEX_5 = 5;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile VlogLogics logics;
    private Context mAppCtx;

    private String mGlobalTag;


    private boolean mainProcess = false;
    private boolean mIsGlobalTagEmpty = true;

    private String appId = "";
    private String unionId = "";
    private String deviceId = "";
    /**
     * 系统信息
     */
    private String systemInfoPath = "";
    /**
     * 系统日志路径
     */
    private String systemLogDir = "";
    /**
     * anr所在路径
     */
    private String anrDir = "";
    /**
     * oscrash日志路径
     */
    private String osCrashPath = "";

    /**
     * Minimum priority written to Logan; package-private because LogUplod sets it from server
     * commands and resets it to INFO on expiry.
     */
    int logLevel = Log.INFO;
    /**
     * Epoch milliseconds at which a server-set level runs out; -1 means no temporary level is
     * active.
     */
    long specLogeTime = -1;

    private VlogLogics() {
    }

    public static VlogLogics getInstance() {
        if (logics == null) {
            synchronized (VlogLogics.class) {
                if (logics == null) {
                    logics = new VlogLogics();
                }
            }
        }
        return logics;
    }

    private Handler mHandler;

    private String logUrl;






    /**
     * An empty process name lets LogUtil decide whether this is the main process; otherwise the
     * context's package name must equal it. Only the main process writes to Logan in println.
     */
    public void setContext(Context context, String inmainProcess) {
        mAppCtx = context;
        if (TextUtils.isEmpty(inmainProcess)) {
            mainProcess = LogUtil.mainProcess(context);
        } else {
            mainProcess = context != null && inmainProcess.equals(context.getPackageName());
        }
        // Created even for a null context; send posts upload results through it to the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        if (context == null) {
            return;
        }
        File cacheFileDir;
        File fileDir = mAppCtx.getFilesDir();
        File externalFilesDir = mAppCtx.getExternalFilesDir(null);
        // Log files go under external app storage when it is available and under internal storage
        // otherwise; Logan's cache path always stays internal.
        if (externalFilesDir != null) {
            cacheFileDir = externalFilesDir;
        } else {
            cacheFileDir = fileDir;
        }
        // The key and IV are 16-character literals turned into bytes with the platform default
        // charset.
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(fileDir.getAbsolutePath())
                .setPath(cacheFileDir.getAbsolutePath() + File.separator + FILE_DIR)
                .setEncryptKey16(getLogEncKey().getBytes())
                .setEncryptIV16(getLogEncIv().getBytes())
                .setMaxFile(Vlog.MAX_LOG_FILE)
                .build();
        Logan.init(config);
        Logan.setDebug(Vlog.IS_SHOW_LOG);
        Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
            @Override
            public void loganProtocolStatus(String cmd, int code) {
                Log.i(TAG_DEFAULT, "clogan > cmd : " + cmd + " | code : " + code);
            }
        });

    }

    public Context getmAppCtx() {
        return mAppCtx;
    }

    public void setGlobalTag(String globalTag) {
        this.mGlobalTag = globalTag;
        // An empty or null tag makes wrapperContent fall back to the "Vlog" prefix.
        this.mIsGlobalTagEmpty = TextUtils.isEmpty(globalTag);
    }


    public void setPid(String appId) {
        this.appId = appId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }


    public void setSystemInfoFilePath(String systemInfoFilePath) {
        this.systemInfoPath = systemInfoFilePath;
    }

    public String getSystemInfoPath() {
        return systemInfoPath;
    }


    public void setSystemLogDirPath(String systemLogDirPath) {
        this.systemLogDir = systemLogDirPath;
    }

    public String getSystemLogDir() {
        return systemLogDir;
    }

    public void setAnrDir(String anrDir) {
        this.anrDir = anrDir;
    }

    public String getAnrDir() {
        return anrDir;
    }

    public String getOsCrashPath() {
        return osCrashPath;
    }

    public void setOsCrashPath(String osCrashPath) {
        this.osCrashPath = osCrashPath;
    }


    /**
     * 获取日志文件所有日期
     *
     * @return List key 为日期
     */
    public List<String> getExitLogFileDate() {
        // Returns null, not an empty list, when Logan reports no files; otherwise returns the
        // map's keys in the map's iteration order.
        Map<String, LocalFiles> map = Logan.getAllFilesInfo();
        List<String> timeList = null;
        if (map == null || map.isEmpty()) {
            return null;
        } else {
            timeList = new ArrayList<>(map.size());
            timeList.addAll(map.keySet());
            return timeList;
        }
    }


    /**
     * 处理下发的日志命令
     *
     * @param url          上传地址
     * @param content      收到命令
     * @param uploadSystem 是否上传系统日志
     */
    public void commandHandle(String url, String content, boolean uploadSystem) {
        // A non-empty url is remembered and reused by later send calls that pass none.
        if(!TextUtils.isEmpty(url)){
            logUrl=url;
        }
        Log.i(TAG_DEFAULT, "commandHandle：" + content);
        try {
            // Flushes Logan's buffered lines to its files before the command runs, so any upload
            // it triggers includes them; a flush error is printed and ignored.
            Logan.f();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUplod.commandHandle(mAppCtx, content, this);
        if (uploadSystem) {
            Log.i(TAG_DEFAULT, "commandHandle 上传系统日志");
            ApiManager.get().updateSystemLog();
        }
    }


    /**
     * 需要进行发送的日志
     *
     * @param dates    日期
     * @param callback 回调
     */
    public void send(String url, String[] dates, final SendCallback callback) {

        String versionName = "", versionCode = "";
        if(!TextUtils.isEmpty(url)){
            logUrl=url;
        }
        // The url is the argument if given, else the last one remembered, else a built-in default;
        // it is stored before the context check below.
        if(TextUtils.isEmpty(logUrl)){
            logUrl="https://logs.example/logan/upload.json";
        }
        if (mAppCtx == null) {
            return;
        }
        if (Vlog.IS_SHOW_LOG) {
            Log.i(TAG_DEFAULT, "日志文件上传：" + Arrays.toString(dates));
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Generated once and then kept for later uploads.
            deviceId = Deviceidutil.getUniqueId(mAppCtx);
        }
        try {
            String packageName = mAppCtx.getPackageName();
            PackageManager packageManager = mAppCtx.getPackageManager();
            // If the package isn't found, both version fields stay empty strings.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These values become VlogUpRunable's request headers and are sent with each file, along
        // with the fileDate and Content-Type it adds.
        Map<String, String> reqParams = new HashMap<>(7);
        reqParams.put("appId", appId);
        reqParams.put("unionId", unionId);
        reqParams.put("deviceId", deviceId);
        reqParams.put("buildVersion", versionCode);
        reqParams.put("appVersion", versionName);
        reqParams.put("platform", "1");
        reqParams.put("systemv", LogUtil.getSystemString());
        VlogUpRunable vlogUpRunable = new VlogUpRunable(logUrl, reqParams);
        vlogUpRunable.setSendLogCallback(new SendCallback() {
            @Override
            public void onSendFinish(final int code, final String info) {
                // Called once per uploaded file, from whatever thread runs the upload, and
                // reposted to the main thread. mHandler exists here because mAppCtx is only set in
                // setContext, which also creates it.
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSendFinish(code, info);
                        }
                    });
                }
            }
        });
        // Flushed right before queuing so the newest lines are in the files Logan uploads.
        Logan.f();
        LogUplod.send(dates, vlogUpRunable);
    }


    /**
     * Returns -1 without logging only when both the throwable and the varargs array are null;
     * otherwise returns whatever LogUtil returns.
     */
    public int println(int level, String tag, Throwable throwable, Object... object) {
        if (throwable == null && object == null) {
            return -1;
        }
        // Index 5 assumes a fixed number of frames between the app's logging call and this point;
        // adding or removing a wrapper method shifts which frames are reported.
        final String[] array = wrapperContent(STACK_TRACE_INDEX_5, tag, throwable, object);
        String callFightTag = array[0];
        final String content = array[1];
        String stackInfo = array[2];

        // Only the main process with a context writes to Logan, while LogUtil still receives every
        // line below.
        if (mAppCtx != null && mainProcess) {
            LogUplod.logToLogan(level, callFightTag, stackInfo, content, this);
        }
        return LogUtil.convertToAlogPrintln(level, callFightTag, stackInfo + content);
    }


    /**
     * 打印日志
     *
     * @param stackTraceIndex 下标
     * @return tag、日志内容、调用位置信息
     */
    private String[] wrapperContent(int stackTraceIndex, String tag, Throwable tr, Object... objects) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // One more frame is skipped for wrapperContent itself, and the index is clamped to the
        // last frame for short stacks.
        stackTraceIndex++;

        if (stackTraceIndex >= stackTrace.length - 1) {
            stackTraceIndex = stackTrace.length - 1;
        }

        StackTraceElement caller = stackTrace[stackTraceIndex];
        // outSide is the frame one step nearer the top of the stack than caller, so stackInfo
        // shows two adjacent call sites.
        StackTraceElement outSide = stackTrace[stackTraceIndex - 1];//获取外部调用位置

        String callerClazzName = caller.getFileName();
        String callerMethodName = caller.getMethodName();
        int callerLineNumber = caller.getLineNumber();
        // Negative line numbers, which mark native or unknown sites, are shown as 0.
        callerLineNumber = callerLineNumber < 0 ? 0 : callerLineNumber;

        String outSideClazzName = outSide.getFileName();
        String outSideMethodName = outSide.getMethodName();
        int outSideLineNumber = outSide.getLineNumber();
        outSideLineNumber = outSideLineNumber < 0 ? 0 : outSideLineNumber;

        //generate log tag
        if (tag == null) {
            tag = outSideClazzName;
        }
        // Example: with no global tag and a null tag from a frame in MainActivity.java, the tag
        // becomes "Vlog-MainActivity.java".
        tag = mIsGlobalTagEmpty ? TAG_DEFAULT + "-" + tag : mGlobalTag + "-" + tag;
        //generate log content string
        String msg = "";
        if (objects != null) {
            msg += LogUtil.getObjectsString(objects);
        }

        // A throwable's stack trace goes after the object text, on a new line only when there is
        // text before it.
        if (tr != null) {
            if (TextUtils.isEmpty(msg)) {
                msg += Log.getStackTraceString(tr);
            } else {
                msg += "\n" + Log.getStackTraceString(tr);
            }
        }

        // Keeps the message non-empty when the objects render as empty and no throwable is given.
        if (TextUtils.isEmpty(msg)) {
            msg = "Log with null object";
        }
        String msgAppend = "[ (" + callerClazzName + ":" + callerLineNumber + ")#" + callerMethodName + " ] ";
        String msgAppendWai = "[ (" + outSideClazzName + ":" + outSideLineNumber + ")#" + outSideMethodName + " ] ";
        String stackInfo = msgAppendWai + msgAppend;
        return new String[]{tag, msg, stackInfo};
    }


    /**
     * 偏移量
     */
    private String getLogEncIv() {
        return "YOUR_ENC_IV_16BY";
    }




    /**
     * 加密key
     */
    private String getLogEncKey() {
        return "YOUR_ENC_KEY_16B";
    }


}
