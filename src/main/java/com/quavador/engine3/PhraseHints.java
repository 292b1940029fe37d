/*
 * Holds a named list of phrases and serializes it to a JSON object whose type field defaults to
 * "vocab".
 */
package com.quavador.engine3;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhraseHints {
    public String type = "vocab";
    public String name;
    public String[] data;

    public PhraseHints(String name, String[] data) {
        this.name = name;
        this.data = data;
    }

    /**
     * A null data array leaves out the data key, and a JSONException is only printed, so the
     * object returned may lack the fields after the failing put.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("name", name);
            if (data != null) {
                obj.put("data", new JSONArray(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "PhraseHints{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
