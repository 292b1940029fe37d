/*
 * Static logging helpers. One set writes a message through android.util.Log at a given priority,
 * splitting long text into 2000-character pieces and doing nothing while Vlog.IS_SHOW_LOG is
 * false. Others turn varargs into a readable string, describe the device build, and tell whether
 * the caller runs in the app's main process. The methods share only the constants below.
 */
package com.mimemex.vlog.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mimemex.vlog.Vlog;

import java.util.List;

public class LogUtil {

    /**
     * Largest piece of a message passed to one android.util.Log call.
     */
    private static final int MAX_LENGTH = 2000;
    public static final String NULL = "null";
    /** Log with null object */
    public static final String NULL_TIPS = "Log with null object";
    public static final String PARAM = "Param";

    /**
     * Prints loopCount full 2000-character pieces, then whatever remains. A 4500-character message
     * prints [0,2000), [2000,4000) and [4000,4500); at exactly 4000 the final piece is empty. The
     * return value is that of the last piece only, and a null msg throws NullPointerException at
     * msg.length().
     */
    public static int convertToAlogPrintln(int priority, String tag, String msg) {

        int strLength = msg.length();
        int start = 0;
        int end = MAX_LENGTH;
        int realFlag = -1;
        int loopCount = strLength / MAX_LENGTH;
        if (loopCount > 0) {
            for (int i = 0; i < loopCount; i++) {
                String sub = msg.substring(start, end);
                realFlag = realPrintln(priority, tag, sub);
                start = end;
                end = end + MAX_LENGTH;
            }
            realFlag = realPrintln(priority, tag, msg.substring(start, strLength));
        } else {
            realFlag = realPrintln(priority, tag, msg);
        }

        return realFlag;

    }

    /**
     * Returns -1 without logging while the global IS_SHOW_LOG flag is off; otherwise it returns
     * what the matching Log method returns.
     */
    private static int realPrintln(int priority, String tag, String msg) {
        if (!Vlog.IS_SHOW_LOG) {
            return -1;
        }
        int realFlag;
        switch (priority) {
            case Log.VERBOSE:
                realFlag = Log.v(tag, msg);
                break;
            case Log.DEBUG:
                realFlag = Log.d(tag, msg);
                break;
            case Log.INFO:
                realFlag = Log.i(tag, msg);
                break;
            case Log.WARN:
                realFlag = Log.w(tag, msg);
                break;
            case Log.ERROR:
                realFlag = Log.e(tag, msg);
                break;
            // Any priority not listed above, such as Log.ASSERT, goes to Log.wtf.
            default:
                realFlag = Log.wtf(tag, msg);
                break;
        }
        return realFlag;


    }


    /**
     * With several arguments each is put on its own numbered line: ("a", null) gives "\nParam[0] =
     * a\nParam[1] = null\n". One argument yields its toString(), or "null" when it is null; no
     * arguments also yield "null".
     */
    public static String getObjectsString(Object... objects) {

        // check length of args, if 1, return the first
        if (objects.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    sb.append(PARAM).append("[").append(i).append("]").append(" = ").append(NULL).append("\n");
                } else {
                    sb.append(PARAM).append("[").append(i).append("]")
                            .append(" = ").append(object.toString()).append("\n");
                }
            }
            return sb.toString();
        } else if (objects.length == 1) {
            return objects[0] == null ? NULL : objects[0].toString();
        } else {
            return NULL;
        }
    }

    /**
     * Produces MANUFACTURER#MODEL#DEVICE#SDK_INT#RELEASE, with the five build values joined by
     * '#'.
     */
    public static String getSystemString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER).append("#");
        sb.append(Build.MODEL).append("#");
        sb.append(Build.DEVICE).append("#");
        sb.append(Build.VERSION.SDK_INT).append("#");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString();
    }

    /**
     * The main process of an app is by default named after its package, so equal names mean this
     * is that process; a null context gives false.
     */
    public static boolean mainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        String curProcessName = getCurrentProcessName(context);
        return TextUtils.equals(curProcessName, packageName);
    }

    /**
     * Looks up this process's pid among the running app processes and returns the matching name,
     * or "" when the context is null or no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        int myPid = android.os.Process.myPid();
        String curPName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // The loop does not stop at the first match, so if the pid appeared twice the last name
        // would be kept.
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == myPid) {
                curPName = appProcess.processName;
            }
        }
        return curPName;
    }
}
