package com.quavador.config;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON pieces of dialog events. */
public final class EventFactory {
    private EventFactory() {
    }

    /** The speech of a wakeup: its word as text, and the wakeup type when given. */
    public static JSONObject createSpeech(String text, String type) {
        JSONObject speech = createSpeech(text);
        try {
            if (type != null && !type.isEmpty()) {
                speech.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return speech;
    }

    public static JSONObject createSpeech(String text) {
        JSONObject speech = new JSONObject();
        try {
            speech.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return speech;
    }
}
