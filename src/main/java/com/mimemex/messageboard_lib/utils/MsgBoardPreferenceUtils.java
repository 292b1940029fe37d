/*
 * Reads and writes typed values in one private SharedPreferences file named by SP_NAME, fetching
 * it on each call. Setters use apply, so the in-memory value changes at once while the disk write
 * is queued in the background. Reading a key with a getter of another type than it was stored with
 * throws ClassCastException.
 */
package com.mimemex.messageboard_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MsgBoardPreferenceUtils {

    /**
     * Shared key names, so callers reading and writing these values agree on the same entries.
     */
    public static final String SP_KEY_UNREAD_SUM = "sp_key_unRead_sum";
    public static final String SP_KEY_MESSAGE_TOP = "sp_key_message_top";

    public static final String SP_NAME = "mimemex_messageBoard_lib";

    public static void setLong(Context context, String key, Long val) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, val).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, def);
    }


    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /**
     * A null or empty defValue is replaced by "", so a missing key yields "" rather than null. For
     * example, getString(ctx, "k", null) on an unset key returns "".
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(defValue)) {
            return sp.getString(key, "");
        } else {
            return sp.getString(key, defValue);
        }
    }

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public static void setFloat(Context context, String key, float value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, defValue);
    }


    /**
     * After removal every getter for this key returns the default passed to it.
     */
    public static void clearByKey(Context context, String key) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

}
