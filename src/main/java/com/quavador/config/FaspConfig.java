/*
 * Holds one resource binary path and serializes it for BaseConfig users. toJson writes it under
 * resBinPath, and toString gives a readable form.
 */
package com.quavador.config;

import com.quavador.strings.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaspConfig extends BaseConfig {
    public String resBinPath;

    public final void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key put with a null value, so an unset path yields an empty
            // object; a JSONException is printed and the object is still returned.
            json.put("resBinPath", this.resBinPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String toString() {
        return StringUtils2.concat(new StringBuilder("FaspConfig{resBinPath='"), this.resBinPath, '\'', '}');
    }
}
