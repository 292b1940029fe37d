/*
 * Stores string values in a private shared preferences file through a lazily created singleton.
 * The preferences are looked up from StatisticsManager's context on every call, so that context
 * must exist first. StatisticUtil reads the device keys from here when it builds an upload.
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;

/**
 * 设备运行参数（cpu、内存等）的存储，埋点上报时一并带上.
 */
public class SettingPreference {

    private static final String NAME = "mimemexStatisticSetting";
    private static volatile SettingPreference mInstance;

    public static SettingPreference getInstance() {
        if (mInstance == null) {
            synchronized (SettingPreference.class) {
                if (mInstance == null) {
                    mInstance = new SettingPreference();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences getSharedPreferences() {
        return StatisticsManager.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        // apply writes to disk in the background, while getValue sees the new value at once.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        // A missing key gives an empty string, which StatisticUtil treats as absent.
        return getSharedPreferences().getString(key, "");
    }
}
