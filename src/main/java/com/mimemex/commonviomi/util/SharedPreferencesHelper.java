/*
 * Wraps one private preferences file in a lazily created singleton. Writes go through apply, and
 * getters without a default fall back to null, 0, 0L or false.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（应用共用一个文件）
 */
public class SharedPreferencesHelper {
    private static final String SP_NAME = "mimemex_common_sp";
    private static volatile SharedPreferencesHelper sInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesHelper(Context context) {
        // The application context is kept so that passing an Activity does not hold it after it is
        // destroyed.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. The Context matters
     * only on the first call, and later ones ignore it.
     */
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
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after sees the new value, but a failed disk write is never reported.
        mSp.edit().putString(key, value).apply();
    }

    /**
     * null when the key was never saved.
     */
    public String getStringValue(String key) {
        return mSp.getString(key, null);
    }

    public String getStringValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putIntValue(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        // A stored 0 and a missing key both read as 0; containKey tells them apart.
        return mSp.getInt(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putLongValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key) {
        return mSp.getLong(key, 0L);
    }

    public long getLongValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSp.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public boolean containKey(String key) {
        return mSp.contains(key);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    public void clear() {
        mSp.edit().clear().apply();
    }
}
