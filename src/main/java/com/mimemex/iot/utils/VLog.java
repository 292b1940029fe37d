/*
 * Wraps the Vlog logger with a global on/off switch, a "_VIOT" suffix on every tag and a length
 * cap on messages.
 */
package com.mimemex.iot.utils;

import android.text.TextUtils;

import com.mimemex.vlog.Vlog;

public class VLog {

    /**
     * A public, mutable switch; setting it to false suppresses every d and e call.
     */
    public static boolean DEBUG = true;


    /**
     * Messages longer than this many characters are cut to their first 1000 characters, and the
     * rest is dropped rather than split over several entries. Empty or null messages are never
     * logged.
     */
    private static final int MAX_LENGTH_LIMIT = 1000;

    public static void d(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            if (msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.d(tag + "_VIOT", msg.substring(0, MAX_LENGTH_LIMIT) );
            }else {
                Vlog.d(tag + "_VIOT", msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            if (msg.length() > MAX_LENGTH_LIMIT) {
                Vlog.e(tag + "_VIOT", msg.substring(0, MAX_LENGTH_LIMIT) );
            }else {
                Vlog.e(tag + "_VIOT", msg);
            }
        }
    }
}
