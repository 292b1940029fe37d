/*
 * Static read and write helpers for three mesh booleans in one private preferences file. Each call
 * looks the file up again from the given context, so any context of the app works.
 */
package com.mimemex.iot.bluetooth.sub.mesh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Mesh switches kept in preferences "mesh_settings": DLE (long packets), no-OOB fallback and
 * private mode (known composition data); no-OOB is on and the others off until set.
 */
public class SharedPreferenceHelper {
    private static final String NAME = "mesh_settings";
    private static final String KEY_DLE_ENABLE = "dle_enable";
    private static final String KEY_NO_OOB = "no_oob_enable";
    private static final String KEY_PRIVATE_MODE = "private_mode";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isDleEnable(Context context) {
        return sp(context).getBoolean(KEY_DLE_ENABLE, false);
    }

    public static void setDleEnable(Context context, boolean enable) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after it sees the new value even before it is saved.
        sp(context).edit().putBoolean(KEY_DLE_ENABLE, enable).apply();
    }

    public static boolean isNoOOBEnable(Context context) {
        return sp(context).getBoolean(KEY_NO_OOB, true);
    }

    public static void setNoOOBEnable(Context context, boolean enable) {
        sp(context).edit().putBoolean(KEY_NO_OOB, enable).apply();
    }

    public static boolean isPrivateMode(Context context) {
        return sp(context).getBoolean(KEY_PRIVATE_MODE, false);
    }

    public static void setPrivateMode(Context context, boolean enable) {
        sp(context).edit().putBoolean(KEY_PRIVATE_MODE, enable).apply();
    }
}
