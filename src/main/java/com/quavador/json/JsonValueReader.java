package com.quavador.json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads bus message arguments: an argument may arrive as text, bytes or an already parsed
 * object, and values are read from JSON objects with a default when absent.
 */
public class JsonValueReader {

    /** The argument as text: bytes are decoded, null gives "". */
    public static String readString(Object arg) {
        if (arg == null) {
            return "";
        }
        if (arg instanceof byte[]) {
            return new String((byte[]) arg);
        }
        return arg.toString();
    }

    public static String asString(Object arg) {
        return readString(arg);
    }

    public static String readString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getString(Object arg) {
        return readString(arg);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        return json == null ? def : json.optBoolean(key, def);
    }

    public static boolean readBoolean(JSONObject json, String key, boolean def) {
        return getBoolean(json, key, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    /**
     * The argument as clazz: returned as is when it already is one, else parsed from its JSON
     * text; null when neither works.
     */
    public static <T> T getObject(Object arg, Class<T> clazz) {
        if (arg == null) {
            return null;
        }
        if (clazz.isInstance(arg)) {
            return clazz.cast(arg);
        }
        try {
            return new Gson().fromJson(readString(arg), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
