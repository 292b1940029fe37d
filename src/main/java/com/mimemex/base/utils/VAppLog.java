/*
 * Level-filtered logging over Vlog that drops empty or null messages and cuts longer ones to their
 * first 1000 characters.
 */
package com.mimemex.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.mimemex.vlog.Vlog;

public class VAppLog {
    private static final int MAX_LENGTH_LIMIT = 1000;
    /**
     * Defaults to 0, which is below every Log priority, so all four methods write until setLevel
     * raises it; for example, setLevel(Log.WARN) drops d and i but keeps w and e.
     */
    private static int level;

    public static void setLevel(int level) {
        VAppLog.level = level;
    }

    public static void d(String TAG, String msg) {
        if (level <= Log.DEBUG && !TextUtils.isEmpty(msg)) {
            // A message over MAX_LENGTH_LIMIT keeps only characters 0 to 999; the rest is dropped
            // rather than split across lines.
            if (msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.d(TAG, msg.substring(0,MAX_LENGTH_LIMIT));
            } else {
                Vlog.d(TAG, msg);
            }
        }
    }

    public static void i(String TAG, String msg) {
        if (level <= Log.INFO && !TextUtils.isEmpty(msg)) {
            if (msg!=null && msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.i(TAG, msg.substring(0,MAX_LENGTH_LIMIT));
            } else {
                Vlog.i(TAG, msg);
            }
        }
    }


    public static void w(String TAG, String msg) {
        if (level <= Log.WARN && !TextUtils.isEmpty(msg)) {
            if (msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.w(TAG, msg.substring(0,MAX_LENGTH_LIMIT));
            } else {
                Vlog.w(TAG, msg);
            }
        }
    }

    public static void e(String TAG, String msg) {
        if (level <= Log.ERROR && !TextUtils.isEmpty(msg)) {
            if (msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.e(TAG, msg.substring(0,MAX_LENGTH_LIMIT));
            } else {
                Vlog.e(TAG, msg);
            }
        }
    }
}
