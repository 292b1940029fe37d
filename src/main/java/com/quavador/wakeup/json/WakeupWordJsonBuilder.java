/*
 * Serializes WakeupWord items to JSON for one word category, writing only the fields switched on
 * through the enable methods plus optional ones gated by configuration. The constructor reads
 * three flags from PlayerConfig once, and enable calls then chain on the same builder before
 * toJson or toJsonArray is used. toJson checks required fields and fills missing thresholds on the
 * item itself. toJsonArray adds each item's priority.
 */
package com.quavador.wakeup.json;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.manager.AIJavaException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupWordJsonBuilder implements WordJsonConverter {
    public static final String TAG = "CreateEngine";
    public boolean includeName = false;
    public boolean includePinyin = false;
    public boolean includeThreshold = false;
    public boolean includeGreeting = false;
    public boolean includeAction = false;
    /**
     * These three come from configuration at construction, so later configuration changes do not
     * reach an existing builder.
     */
    public boolean highVolumeCheck = false;
    public boolean dCheck = false;
    public boolean includeMajor = false;
    /**
     * Used only as the prefix of error and log messages.
     */
    public String typeName;

    public static WakeupWordJsonBuilder create(String name) {
        return new WakeupWordJsonBuilder(name);
    }

    public WakeupWordJsonBuilder(String name) {
        this.typeName = name;
        highVolumeCheck = PlayerConfig.getInstance().getBoolean("HIGH_VOLUME_CHECK");
        dCheck = PlayerConfig.getInstance().getBoolean("D_CHECK");
        includeMajor = PlayerConfig.getInstance().getBoolean("MAJOR");
    }

    /**
     * Each enable method returns this for chaining, and no method turns a flag back off.
     */
    public WakeupWordJsonBuilder enableGreeting() {
        includeGreeting = true;
        return this;
    }

    public WakeupWordJsonBuilder enablePinyin() {
        includePinyin = true;
        return this;
    }

    public WakeupWordJsonBuilder enableThreshold() {
        includeThreshold = true;
        return this;
    }

    public WakeupWordJsonBuilder enableName() {
        includeName = true;
        return this;
    }

    public WakeupWordJsonBuilder enableAction() {
        includeAction = true;
        return this;
    }

    @Override
    public JSONObject toJson(WakeupWord item) {
        // Only JSONException is caught, logged and turned into a null result. The
        // IllegalArgumentException for an empty required name, pinyin or action escapes to the
        // caller.
        try {
            JSONObject json = new JSONObject();
            if (includeName) {
                if (TextUtils.isEmpty(item.name)) {
                    throw new IllegalArgumentException(typeName + " words is null");
                }
                json.put("name", item.name);
            }
            if (includePinyin) {
                if (TextUtils.isEmpty(item.pinyin)) {
                    throw new IllegalArgumentException(typeName + " pinyin is null");
                }
                json.put("pinyin", item.pinyin);
            }

            if (includeThreshold) {
                if (TextUtils.isEmpty(item.threshold)) {
                    // The default is written back onto the item, so the caller's object changes,
                    // not only the JSON.
                    item.threshold = "0";
                }
                json.put("threshold", item.threshold);
                if (highVolumeCheck) {
                    if (TextUtils.isEmpty(item.threshold2)) {
                        // threshold2 copies threshold when empty: threshold 0.5 with no threshold2
                        // gives both fields 0.5, and with both empty both become 0.
                        item.threshold2 = item.threshold;
                    }
                    json.put("threshold2", item.threshold2);
                }
            }

            if (includeAction) {
                if (TextUtils.isEmpty(item.action)) {
                    throw new IllegalArgumentException(typeName + " actions is null");
                }
                json.put("action", item.action);
            }


            if (includeGreeting) {
                JSONArray jsonArray = new JSONArray();
                // greetingList must not be null when greetings are enabled, and an empty list
                // yields an empty array.
                for (String word : item.greetingList) {
                    jsonArray.put(word);
                }
                json.put("greeting", jsonArray);
            }

            // dcheck and major are optional and are skipped silently when their config flag is off
            // or the value is empty.
            if (dCheck && !TextUtils.isEmpty(item.dcheck)) {
                json.put("dcheck", item.dcheck);
            }

            if (includeMajor && !TextUtils.isEmpty(item.major)) {
                json.put("major", item.major);
            }

            return json;
        } catch (JSONException e) {
            BusLogger.logFailure(TAG, typeName + " failed due to JSONException");
            AIJavaException.printException(e);
            return null;
        }
    }

    @Override
    public JSONArray toJsonArray(List<WakeupWord> list) {
        // A null list gives an empty array. priority is added on top of the fields toJson writes.
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (WakeupWord item : list) {
                JSONObject json = toJson(item);
                try {
                    json.put("priority", item.getPriority());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    jsonArray.put(json);
                }
            }
        }
        return jsonArray;
    }
}
