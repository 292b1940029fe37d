/*
 * Stores and reads string, int and boolean settings in one private SharedPreferences file named by
 * SP_NAME. Every getter and setter opens that file through sp(context), so any Context of the app
 * reaches the same data. Writes use apply(), which returns before the value reaches disk, but a
 * getter called right after still sees the new value.
 */
package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the video-call library, kept in one SharedPreferences file.
 */
public class PreperenceUtils {

    private static final String SP_NAME = "mimemex_videocall_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Removing a key that is not there changes nothing, and later getters for it return their
     * defValue.
     */
    public static void removeKey(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
