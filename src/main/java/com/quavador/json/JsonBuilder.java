package com.quavador.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject by chained puts. A put that fails (e.g. a NaN number) is logged and
 * skipped, so a chain never throws.
 */
public class JsonBuilder {
    public final JSONObject json;

    public JsonBuilder() {
        this(new JSONObject());
    }

    public JsonBuilder(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public static JsonBuilder builder() {
        return new JsonBuilder();
    }

    public static JsonBuilder create(JSONObject json) {
        return new JsonBuilder(json);
    }

    /**
     * Parses text into an object; null, empty or invalid text gives an empty object.
     */
    public static JSONObject parse(String text) {
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Puts into an existing object, ignoring a failure.
     */
    public static JSONObject put(JSONObject obj, String key, Object value) {
        if (obj == null) {
            return null;
        }
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public JsonBuilder put(String key, Object value) {
        put(json, key, value);
        return this;
    }

    public JsonBuilder put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonBuilder put(String key, int value) {
        return put(key, (Object) value);
    }

    public JsonBuilder put(String key, long value) {
        return put(key, (Object) value);
    }

    public JsonBuilder put(String key, double value) {
        return put(key, (Object) value);
    }

    public JSONObject build() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
