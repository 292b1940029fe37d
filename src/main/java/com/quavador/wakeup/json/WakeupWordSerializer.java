/*
 * Converts a wakeup word into a JSON object holding only its non-empty fields, for an engine
 * identified by name. The constructor reads two flags from PlayerConfig once, and these decide
 * whether threshold2 and dcheck are included. Config changes made after construction are therefore
 * not seen by an existing serializer. Each create call replaces the shared static instance with a
 * new serializer.
 */
package com.quavador.wakeup.json;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.manager.AIJavaException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupWordSerializer implements WordJsonConverter {

    public static final String TAG = "CreateEngine";
    public String engineName;
    /**
     * Set only by create; constructing directly leaves it unchanged.
     */
    public static WakeupWordSerializer instance;
    public boolean highVolumeCheck = false;// 高音量阈值
    /**
     * Read from the D_CHECK config key; toJson writes the dcheck field only when this is true.
     */
    public boolean dCheck = false;

    public WakeupWordSerializer(String engineName) {
        this.engineName = engineName;
        // 检验有没有开启高音量阈值
        this.highVolumeCheck = PlayerConfig.getInstance().getBoolean("HIGH_VOLUME_CHECK");
        dCheck = PlayerConfig.getInstance().getBoolean("D_CHECK");
    }

    public static WakeupWordSerializer create(String name) {
        instance = new WakeupWordSerializer(name);
        return instance;
    }

    @Override
    public JSONObject toJson(WakeupWord word) {
        try {
            JSONObject data = new JSONObject();
            // A null word gives an empty object rather than null.
            if (word == null) {
                return data;
            }
            if (!TextUtils.isEmpty(word.name)) {
                data.put("name", word.name);
            }
            if (!TextUtils.isEmpty(word.pinyin)) {
                data.put("pinyin", word.pinyin);
            }
            if (!TextUtils.isEmpty(word.threshold)) {
                data.put("threshold", word.threshold);
            }
            // 有高音量阈值就配
            if (highVolumeCheck && !TextUtils.isEmpty(word.threshold2)) {
                data.put("threshold2", word.threshold2);
            }
            // greetingList must be non-null, and an empty list omits the greeting key. Example:
            // greetings a and b become "greeting": ["a","b"].
            if (word.greetingList.size() > 0) {
                JSONArray greetings = new JSONArray();
                for (String greeting : word.greetingList) {
                    greetings.put(greeting);
                }
                data.put("greeting", greetings);
            }

            // As with threshold2, both the flag and a non-empty value are needed.
            if (dCheck && !TextUtils.isEmpty(word.dcheck)) {
                data.put("dcheck", word.dcheck);
            }
            return data;
        } catch (JSONException e) {
            BusLogger.logFailure(TAG, engineName + " failed due to JSONException");
            AIJavaException.printException(e);
        }
        // Reached only after a JSONException, so callers can get null here even though a null word
        // yields an empty object.
        return null;
    }

    @Override
    public JSONArray toJsonArray(List<WakeupWord> wakeupWords) {
        return null;
    }
}
