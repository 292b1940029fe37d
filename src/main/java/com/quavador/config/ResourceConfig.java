/*
 * Resource config with one resource path; toJson() gives the prof entry, plus resBinPath only when
 * the path is neither null nor empty.
 */
package com.quavador.config;

import android.text.TextUtils;

import com.quavador.common.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceConfig extends BaseConfig {


    public String resBinPath;

    /**
     * 设置资源包的路径。
     */
    public final void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone keeps the runtime class, so the cast to ResourceConfig holds.
        return (ResourceConfig) super.copy();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("prof", Log.parseDuiliteLog());
            if (!TextUtils.isEmpty(resBinPath)) {
                json.put("resBinPath", resBinPath);
            }
        } catch (JSONException e) {
            // The failure is only printed; the caller still gets the object filled so far.
            e.printStackTrace();
        }
        return json;
    }
}
