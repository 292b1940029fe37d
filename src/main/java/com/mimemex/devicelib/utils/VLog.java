package com.mimemex.devicelib.utils;

import android.text.TextUtils;

import com.mimemex.vlog.Vlog;

/**
 * Log helper of the device library: writes through the app's Vlog with the tag marked "_DEVICE",
 * long messages cut to their first 1000 characters.
 */
public class VLog {

    public static boolean DEBUG = true;

    private static final int MAX_LENGTH_LIMIT = 1000;

    public static void d(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Vlog.d(tag + "_DEVICE", cut(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Vlog.e(tag + "_DEVICE", cut(msg));
        }
    }

    private static String cut(String msg) {
        return msg.length() > MAX_LENGTH_LIMIT ? msg.substring(0, MAX_LENGTH_LIMIT) : msg;
    }
}
