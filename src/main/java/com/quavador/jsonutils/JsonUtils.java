package com.quavador.jsonutils;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers that never throw. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts key/value into json; a JSONException is printed and the key left out. */
    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
