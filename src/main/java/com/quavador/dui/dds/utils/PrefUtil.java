package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.bootloader.BuildConfig;

/**
 * The SDK's own preferences: whether this SDK version starts for the first time (true until
 * setVersionFirstStarted(false) is stored for it).
 */
public class PrefUtil {
    public static final String PREF_NAME = "dds_sdk_pref";
    public static final String KEY_FIRST_START = "version_first_start_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isVersionFirstStart(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_START + BuildConfig.VERSION_NAME, true);
    }

    public static void setVersionFirstStarted(Context context, boolean firstStart) {
        prefs(context).edit().putBoolean(KEY_FIRST_START + BuildConfig.VERSION_NAME, firstStart).apply();
    }
}
