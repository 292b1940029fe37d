package com.mimemex.iot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取 (one shared file for the app).
 */
public class SharedPreferencesHelper {
    private static final String SP_NAME = "viot_sp";
    private static volatile SharedPreferencesHelper sInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesHelper(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void putStringValue(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * null when the key was never saved.
     */
    public String getStringValue(String key) {
        return mSp.getString(key, null);
    }

    public void putBooleanValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSp.getBoolean(key, false);
    }

    public boolean containKey(String key) {
        return mSp.contains(key);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
