/*
 * Reads the JSON stored under "/local_keys/global_config" in LocalKeysStore and pulls out two
 * settings. Each call fetches the value again, logs it and parses it. A JSONException is printed
 * through AIJavaException and the method returns its default, 0 or false.
 */
package com.quavador.util;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.node.LocalKeysStore;
import com.quavador.bus3.BusLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析/local_keys/global_config中的全局配置（只能解析已知的配置）
 */
public class GlobalConfigUtil {
    public static final String TAG = "GlobalConfigUtil";

    /**
     * 返回全局配置中module的type，未配置时为0；type为1且aec未启用时返回0
     */
    public static int getModuleType(BusClient busc) {
        // Stays 0 when there is no "module" key, when "module" is not an object, or when parsing
        // fails.
        int t = 0;
        try {

            String gConf = LocalKeysStore.getInstance().get("/local_keys/global_config");
            BusLogger.info(TAG, "gConf = " + gConf);
            JSONObject o = new JSONObject(gConf);
            if (o.has("module")) {
                JSONObject m = o.optJSONObject("module");
                if (m != null) {
                    t = m.optInt("type");
                    // Type 1 becomes 0 only when "aecenable" is present and false. For example,
                    // {"module":{"type":1,"aecenable":false}} gives 0, while {"module":{"type":1}}
                    // gives 1.
                    if (t == 1) {
                        if (!m.optBoolean("aecenable", true)) {
                            t = 0;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

        return t;
    }

    /**
     * @deprecated 使用 {@link #isOneShotEnabled()}
     */
    @Deprecated
    public static boolean isAecEnabled(BusClient busc) {
        // Delegates to isOneShotEnabled.
        return isOneShotEnabled();
    }

    /**
     * oneshot是否启用
     */
    public static boolean isOneShotEnabled() {
        try {

            String gConf = LocalKeysStore.getInstance().get("/local_keys/global_config");
            BusLogger.info(TAG, "gConf = " + gConf);
            JSONObject o = new JSONObject(gConf);
            // Returns true only when dm.oneShot.enable is the boolean true. A missing or
            // non-object dm or oneShot gives false.
            if (o.has("dm")) {
                JSONObject dm = o.optJSONObject("dm");
                JSONObject oneShot = dm == null ? null : dm.optJSONObject("oneShot");
                return oneShot != null && oneShot.optBoolean("enable");
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

        return false;
    }
}
