/*
 * Reads device settings from the private "fridgeControl" preferences through one lazily created
 * instance; it only reads and never writes them. Each getter looks the preferences up again
 * through StatisticsManager.getContext(). Model and model name fall back to MODEL_UNDEFINED when
 * unset; the other values fall back to "".
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;

/**
 * 用于读取冰箱设备的一些参数值，如型号、地址等。
 */
public class FridgePreference {
    private final static String name = "fridgeControl";
    private static FridgePreference mInstance;
    private static final String MODEL = "model";
    private static final String ADDRESS = "address";
    public static final String MODEL_NAME = "MODEL_NAME";
    private static final String FACTORY = "factory";
    /**
     * The stored key is "modeCode", so any writer must use that exact spelling.
     */
    private static final String MODEL_CODE = "modeCode";

    public static final String MODEL_UNDEFINED = "undefined";

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static FridgePreference getInstance() {
        if (mInstance == null) {
            synchronized (FridgePreference.class) {
                if (mInstance == null) {
                    mInstance = new FridgePreference();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looked up on every call rather than cached, so a context must be available whenever a getter
     * runs.
     */
    private SharedPreferences getSharedPreferences() {
        return StatisticsManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getModel() {
        return getSharedPreferences().getString(MODEL, MODEL_UNDEFINED);
    }
    public String getModelName() {
        return getSharedPreferences().getString(MODEL_NAME, MODEL_UNDEFINED);
    }
    public String getModelCode() {
        return getSharedPreferences().getString(MODEL_CODE, "");
    }
    public String getAddress() {
        return getSharedPreferences().getString(ADDRESS, "");
    }
    public String getFactory() {
        return getSharedPreferences().getString(FACTORY, "");
    }
}
