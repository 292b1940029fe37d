/*
 * Reads product.cfg from the custom directory that PlayerConfig resolves, parses it as JSON, and
 * answers queries on its "global_config" object and "skill_list" array. The parsed root is static
 * and shared, while the decoded GlobalConfig is cached per instance. A failed load is swallowed
 * and leaves the root null, so getConfig and getSkill retry the load on each call until it
 * succeeds; PlayerConfig should therefore be initialized before first use. reload re-reads the
 * file and drops the cached GlobalConfig, and reset discards the singleton so the next getInstance
 * loads afresh.
 */
package com.quavador.config2;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;
import com.quavador.util2.JsonHelper;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libbase.file.FileIOUtils;
import com.mimemex.vlog.Vlog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductConfig {
    public static final String TAG = "AIConfig";
    public static volatile ProductConfig instance;
    /**
     * Null until a load succeeds; shared by any instance, including one created after reset.
     */
    public static JSONObject config;
    /**
     * Filled lazily by getGlobalConfig and cleared by reload and reset so it is rebuilt from the
     * current JSON.
     */
    public GlobalConfig globalConfig = null;

    /**
     * Loading in the constructor means the first getInstance already reads the file.
     */
    public ProductConfig() {
        loadConfig();
    }

    public static ProductConfig getInstance() {
        if (instance == null) {
            synchronized (ProductConfig.class) {
                if (instance == null) {
                    instance = new ProductConfig();
                }
            }
        }
        return instance;
    }

    /**
     * If reading or parsing throws, the exception is dropped and config keeps whatever value it
     * had, so a failed reload leaves the previous settings in place.
     */
    private void loadConfig() {
        try {
            String productConfigPath = PlayerConfig.getInstance().getCustomPath("product.cfg");
            Vlog.d(TAG, "productConfigPath = " + productConfigPath);
            String productConfigStr = FileIOUtils.readFile2String(productConfigPath);
            Vlog.d(TAG, "productConfigStr = " + productConfigStr);
            config = new JSONObject(productConfigStr);
        } catch (Exception e) {
        }
    }

    /**
     * Each key descends one level inside "global_config". Example: with {"vad":{"enable":true}},
     * keys ("vad") return "{\"enable\":true}" and ("vad","enable") return "true"; no keys return
     * the whole object, and a missing global_config returns null. If an intermediate value is not
     * a JSON object, the parse throws, is logged, and the string reached so far is returned.
     */
    public synchronized String getConfig(String... keys) {
        if (config == null) {
            loadConfig();
        }
        String configStr = null;
        JSONObject temp;
        if (config != null) {
            try {
                temp = config.optJSONObject("global_config");
                if (temp == null) {
                    configStr = null;
                } else if (keys != null && keys.length != 0) {
                    // Each key descends one level into the value found for the previous key
                    for (String k : keys) {
                        if (!TextUtils.isEmpty(configStr)) {
                            temp = new JSONObject(configStr);
                        }
                        configStr = temp.optString(k);
                    }
                } else {
                    configStr = temp.toString();
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        Vlog.d(TAG, "configStr = " + configStr);
        return configStr;
    }

    /**
     * Keeps only the skill_list entries whose "local" flag is true and returns them as a JSON
     * array string. Example: [{"id":"a","local":true},{"id":"b"}] gives [{"id":"a","local":true}].
     * It returns null when there is no list or the list fails to parse.
     */
    public synchronized String getLocalSkills() {
        String skillStr = getSkill("");
        if (!TextUtils.isEmpty(skillStr)) {
            try {
                JSONArray result = new JSONArray();
                JSONArray skills = new JSONArray(skillStr);
                for (int i = 0; i < skills.length(); i++) {
                    JSONObject skill = skills.optJSONObject(i);
                    if (skill.optBoolean("local")) {
                        result.put(skill);
                    }
                }
                return result.toString();
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        return null;
    }

    /**
     * The next getInstance builds a new object, whose constructor reloads the file.
     */
    public synchronized void reset() {
        this.globalConfig = null;
        config = null;
        instance = null;
    }

    /**
     * Clearing globalConfig makes the next getGlobalConfig decode the freshly loaded JSON.
     */
    public synchronized void reload() {
        loadConfig();
        this.globalConfig = null;
    }

    /**
     * Example: global_config {"asr":{"enable":true}} with key "asr" gives true; a missing section,
     * a missing flag or unparsable JSON gives false.
     */
    public synchronized boolean isEnabled(String... keys) {
        String json = getConfig(keys);
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optBoolean("enable");
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        return false;
    }

    /**
     * When global_config is absent nothing is cached, so each call tries again.
     */
    public synchronized GlobalConfig getGlobalConfig() {
        if (this.globalConfig == null) {
            String json = getConfig(new String[0]);
            if (!TextUtils.isEmpty(json)) {
                this.globalConfig = (GlobalConfig) JsonHelper.getInstance().fromJson(json, GlobalConfig.class);
            }
        }
        return this.globalConfig;
    }

    /**
     * An empty id returns the raw skill_list string, which is "" when the key is absent; with an
     * id it returns the first entry whose "id" matches, and when none matches the whole skill_list
     * string is returned instead.
     */
    public synchronized String getSkill(String skillId) {
        if (config == null) {
            loadConfig();
        }
        String skillConfig = null;
        if (config != null) {
            try {
                skillConfig = config.optString("skill_list");
                if (TextUtils.isEmpty(skillId)) {
                    return skillConfig;
                } else if (!TextUtils.isEmpty(skillConfig)) {
                    JSONArray skillArray = config.optJSONArray("skill_list");
                    for (int i = 0; i < skillArray.length(); i++) {
                        JSONObject temp = skillArray.optJSONObject(i);
                        if (skillId.equals(temp.optString("id"))) {
                            return temp.toString();
                        }
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        return skillConfig;
    }
}
