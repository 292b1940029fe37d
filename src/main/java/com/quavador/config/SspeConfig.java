/*
 * Holds the signal processing binary path and builds the JSON passed on as its text form. Each
 * toString call builds a new object that holds a prof entry from the log settings and the binary
 * path.
 */
package com.quavador.config;

import com.quavador.common.Log;
import com.quavador.jsonutils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SspeConfig extends BaseConfig {
    public String sspeBinPath;

    private JSONObject buildJson() {
        JSONObject json = new JSONObject();
        // Added through JsonUtils before the try block, so a failure to write the path does not
        // affect this entry.
        JsonUtils.put(json, "prof", Log.parseDuiliteLog());
        try {
            // A null path removes the key, so the output then holds only prof.
            json.put("sspeBinPath", this.sspeBinPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final void setSspeBinPath(String sspeBinPath) {
        this.sspeBinPath = sspeBinPath;
    }

    @Override
    public final String toString() {
        return buildJson().toString();
    }
}
