/*
 * Holds a resource path and renders it as JSON through toString(), including resBinPath only when
 * it is non-empty.
 */
package com.quavador.config;

import android.text.TextUtils;

import com.quavador.util.JsonUtils;

import org.json.JSONObject;

public final class ResourceJsonConfig extends BaseConfig {
    public JSONObject json;
    public String resBinPath;

    private JSONObject buildJson() {
        // Each call replaces the public json field with a fresh object, so that field reflects the
        // last toString() call.
        json = new JSONObject();
        if (!TextUtils.isEmpty(resBinPath)) {
            JsonUtils.put(json, "resBinPath", resBinPath);
        }
        return json;
    }

    /**
     * 设置资源包的路径。
     */
    public final void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    @Override
    public final String toString() {
        return buildJson().toString();
    }
}
