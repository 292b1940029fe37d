/*
 * A single eagerly created instance holds a fixed map from error id to message, filled once in the
 * constructor. create looks an id up and puts the id and its message into a new JSON object on
 * each call.
 */
package com.quavador.handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Builds the error object ({errId, errMsg}) of a dialog error id. */
public final class ErrorFactory {
    private static final ErrorFactory instance = new ErrorFactory();
    private final Map<String, String> messages = new HashMap<>();

    private ErrorFactory() {
        messages.put("071301", "tts timeout");
        messages.put("071302", "dm timeout");
        messages.put("071303", "dm unreachable");
        messages.put("071304", "oneshot record error");
        messages.put("071319", "not authed, please do auth first");
        messages.put("071320", "invalid access token, please refresh token");
        messages.put("071321", "audio timeout");
        messages.put("071322", "auth failed");
    }

    public static ErrorFactory getInstance() {
        return instance;
    }

    public JSONObject create(String errId) {
        JSONObject err = new JSONObject();
        try {
            err.put("errId", errId);
            String msg = messages.get(errId);
            // An id that is not in the map, such as "071399", gets errMsg "unknown error" while
            // errId keeps the given id.
            err.put("errMsg", msg == null ? "unknown error" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return err;
    }
}
