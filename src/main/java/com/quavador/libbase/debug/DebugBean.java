/*
 * Carries one debug command: an int type and a JSONObject of named values, which addValue fills
 * and getJson wraps as {"debugType": type, "value": values}. The type stays 0, which matches none
 * of the three constants, until setDebugType is called.
 */
package com.quavador.libbase.debug;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugBean {
    public static final int TYPE_DEBUG_STOP = -1;
    public static final int TYPE_LOG_DEBUG_START = 1;
    public static final int TYPE_AUDIO_DEBUG_START = 2;


    public int debugType = 0;
    public JSONObject valueObj = new JSONObject();

    public void addValue(String key, Object value) {
        try {
            valueObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getValue() {
        return valueObj;
    }

    public void setDebugType(int debugType) {
        this.debugType = debugType;
    }

    public int getDebugType() {
        return debugType;
    }

    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("debugType", debugType);
            // Nests valueObj itself, so later addValue calls also change a JSON object returned
            // earlier.
            json.put("value", valueObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
