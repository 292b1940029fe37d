/*
 * Deletes old .xlog files from one log directory when the system date or time changes. The
 * constructor registers a LogReceiver built with this checker for both broadcasts, and the static
 * accessors give that receiver the tag, the executor and the private delete routine. Log.init
 * builds one checker with the appender's directory and prefix.
 */
package ai.dui.sdk.log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.logreclaim.LogReceiver;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志文件过期检测，监听日期和时间变化广播来进行检测
 */
public class DateChecker {

    public String tag = "DateChecker";
    public int keepDays;
    public String logDir;
    public String namePrefix;
    public ExecutorService executor;

    public DateChecker(Context context, int keepDays, String logDir, String namePrefix) {
        this.keepDays = keepDays;
        this.logDir = logDir;
        this.namePrefix = namePrefix;
        // The cached pool creates threads on demand, so tasks submitted to it may run in parallel.
        // deleteExpiredLogs is synchronized on this checker so that runs never overlap.
        executor = Executors.newCachedThreadPool();
        Log.d(tag, "register android.intent.action.DATE_CHANGED");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(new LogReceiver(this), filter);
    }

    // 以下静态方法供广播接收器访问
    public static String getTag(DateChecker checker) {
        return checker.tag;
    }

    public static void checkExpiredLogs(DateChecker checker) {
        checker.deleteExpiredLogs();
    }

    /**
     * Entry used by DateCheckTask on the executor thread; same as checkExpiredLogs.
     */
    public static void runDeleteExpiredLogs(DateChecker checker) {
        checker.deleteExpiredLogs();
    }

    public static ExecutorService getExecutor(DateChecker checker) {
        return checker.executor;
    }

    private synchronized void deleteExpiredLogs() {
        File dir = new File(logDir);
        // listFiles returns null when the directory does not exist or cannot be read, and then
        // nothing is deleted.
        File[] files = dir.listFiles();
        if(files == null){
            Log.e("ALOG","Local log file not found");
            return;
        }

        for (File file : files) {
            Log.d(tag, "file name : " + file.getName());
            String fileName = file.getName();
            if (file.isFile() && fileName.endsWith(".xlog")) {

                // The name is reduced to its date part by removing every occurrence of the prefix,
                // the .xlog suffix and all underscores. For example, main_<date>.xlog with prefix
                // main becomes <date>.
                String fileDate = fileName.replace(namePrefix, "").replace(".xlog", "").replace("_", "");
                Log.d(tag, "fileDate : " + fileDate);
                String curDay = TimeUtil.getDateString(System.currentTimeMillis());
                Log.d("ALOG", "curDay is : " + curDay);
                int differ = TimeUtil.getDayDiffer(fileDate, curDay);
                Log.d(tag, "differ : " + differ);
                // A file is deleted once its day difference reaches keepDays. With keepDays 3, a
                // difference of 3 deletes the file and 2 keeps it; with keepDays 0, any difference
                // of 0 or more deletes it.
                if (differ >= keepDays) {
                    Log.d(tag, "delete : " + fileName);
                    file.delete();
                }
            }
        }
    }
}
