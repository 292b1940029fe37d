/*
 * Receives the outcome of a token check: onSuccess gets the parsed JSON reply, and onError gets a
 * code with a message.
 */
package com.quavador.dui.oauth;

import org.json.JSONObject;

public interface CheckTokenListener {
    void onSuccess(JSONObject result);
    void onError(int code, String error);
}
