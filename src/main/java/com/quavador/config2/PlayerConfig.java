/*
 * Holds a process-wide string-to-string settings map, installed by init, and answers typed lookups
 * and filesystem paths from it. The map is static, so every PlayerConfig object reads the same
 * data, and until init runs every getter falls back to its default or "". Path methods pick a home
 * directory from an upper-case key, then a lower-case key, then a subdirectory of DATA_HOME, and
 * append segments with the platform separator. getMicType layers ProductConfig's global config
 * under the MIC_TYPE and PICKUP_MIC_TYPE overrides from this map.
 */
package com.quavador.config2;

import android.text.TextUtils;

import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.bus3.BusLogger;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfig {
    public final static String TAG = "PlayerConfig";

    /**
     * Lazily created singleton; volatile so a thread that skips the lock in getInstance sees a
     * fully constructed object.
     */
    public static volatile PlayerConfig instance;

    /**
     * Shared by all instances and null until init, which is why each getter checks it before
     * reading.
     */
    public static Map<String, String> configMap;

    public static PlayerConfig getInstance() {
        if (instance == null) {
            synchronized (PlayerConfig.class) {
                if (instance == null) {
                    instance = new PlayerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the very map passed to init, because init keeps that reference rather than a copy,
     * then drops it; after this, lookups return defaults until init is called again.
     */
    public void clear() {
        if (configMap != null) {
            configMap.clear();
            configMap = null;
        }
        instance = null;
    }

    /**
     * Example: with neither DUICORE_HOME nor duicore_home set and DATA_HOME "/data/x", a call with
     * "res", "a.bin" gives "/data/x/duicore/res/a.bin"; if DATA_HOME is empty too, the result is
     * "".
     */
    public String getDuicorePath(String... subPath) {
        String path = getValue("DUICORE_HOME");
        if (TextUtils.isEmpty(path)) {
            path = getValue("duicore_home");
        }
        if (TextUtils.isEmpty(path)) {
            path = getDataPath("duicore");
        }
        BusLogger.debug(TAG, "getDuicorePath = " + path);
        return joinPath(path, subPath);
    }

    public String getDuicoreResPath(String resName) {
        return getDuicorePath("res", resName);
    }

    /**
     * No fallback here: an empty DATA_HOME makes every data path "", whatever segments are passed.
     */
    public String getDataPath(String... subPath) {
        String path = getValue("DATA_HOME");
        return joinPath(path, subPath);
    }

    public String getCustomPath(String... subPath) {
        String path = getValue("CUSTOM_HOME");
        if (TextUtils.isEmpty(path)) {
            path = getValue("custom_home");
        }
        if (TextUtils.isEmpty(path)) {
            path = getDataPath("custom");
        }
        BusLogger.debug(TAG, "getCustomPath = " + path);
        return joinPath(path, subPath);
    }

    public String getCustomResPath(String resName) {
        return getCustomPath("res", resName);
    }

    /**
     * A resource (e.g. "tts/zhilingf.bin") in the custom res directory when it is there, else its
     * path in the duicore res directory.
     */
    public String resolvePath(String resName) {
        // Checks the filesystem on every call, so a file added to the custom directory later takes
        // effect without reloading.
        String custom = getCustomResPath(resName);
        if (!TextUtils.isEmpty(custom) && new File(custom).exists()) {
            return custom;
        }
        return getDuicoreResPath(resName);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * Makes sure the directory sub under DATA_HOME exists and returns its path ("" without a
     * DATA_HOME).
     */
    public String preparePath(String sub) {
        String path = getDataPath(sub);
        if (!TextUtils.isEmpty(path)) {
            // The result of mkdirs is not checked, so the path is returned even if the directory
            // could not be made.
            new File(path).mkdirs();
        }
        return path;
    }

    public String getCachePath(String subPath) {
        String path = getValue("CACHE_PATH");
        return joinPath(path, subPath);
    }

    /**
     * Precedence, lowest to highest: 0, the global config's value for the type, MIC_TYPE, then the
     * entry for the type in the PICKUP_MIC_TYPE JSON. Example: PICKUP_MIC_TYPE {"far":3} gives 3
     * for "far", while "near" keeps the earlier value; unparsable JSON is logged and the earlier
     * value kept.
     */
    public int getMicType(String type) {
        GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();

        // An empty type is taken from the global config's pickup string, or "near" when there is
        // no global config.
        if (TextUtils.isEmpty(type)) {
            if (globalConfig != null) {
                type = globalConfig.getPickupStr();
            } else {
                type = "near";
            }
        }

        int micType = 0;
        if (globalConfig != null) {
            micType = globalConfig.getMicType(type);
        }

        micType = PlayerConfig.getInstance().getInt("MIC_TYPE", micType);

        String pickupMicType = PlayerConfig.getInstance().getValue("PICKUP_MIC_TYPE");
        if (!TextUtils.isEmpty(pickupMicType)) {
            try {
                micType = new JSONObject(pickupMicType).optInt(type, micType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return micType;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * isDigitsOnly rejects signs, so "-1" returns the default; "42" returns 42, and digit strings
     * beyond int range throw inside parseInt and also return the default.
     */
    public int getInt(String key, int defaultValue) {
        if (configMap != null) {
            String value = configMap.get(key);
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                try {
                    return Integer.parseInt(value);
                } catch (Exception e) {
                }
            }
        }
        return defaultValue;
    }

    /**
     * Only the exact lower-case text "true" counts; "TRUE" or "1" give false.
     */
    public boolean getBoolean(String key) {
        if (configMap != null) {
            String value = configMap.get(key);
            return TextUtils.equals(value, "true");
        }
        return false;
    }

    /**
     * Unlike the one-argument form, a missing or empty value yields the default, but any other
     * non-empty text except "true" yields false.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (configMap != null) {
            String value = configMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                return TextUtils.equals(value, "true");
            }
        }
        return defaultValue;
    }

    public String getValue(String key) {
        String value = "";
        if (configMap != null) {
            value = configMap.get(key);
        }
        return value;
    }

    /**
     * Both an empty and an absent value give the default.
     */
    public String getString(String key, String defaultValue) {
        String value = "";
        if (configMap != null) {
            value = configMap.get(key);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append("='");
            sb.append(entry.getValue());
            sb.append("';\n");
        }
        sb.append("};");
        return sb.toString();
    }

    /**
     * Writes straight into the map given to init, so the caller's map changes as well.
     */
    public void put(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * Example: home "/a" with "res", "b" gives "/a/res/b"; an empty home gives "" and the segments
     * are ignored.
     */
    private String joinPath(String homePath, String... subPath) {
        String path = "";
        if (!TextUtils.isEmpty(homePath)) {
            path = homePath;
            if (subPath != null) {
                for (String add : subPath) {
                    path = path + File.separator + add;
                }
            }
        }
        return path;
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes to it are seen here.
     */
    public void init(Map<String, String> map) {
        configMap = map;

        BusLogger.debug(TAG, "init = " + configMap.toString());
    }
}
