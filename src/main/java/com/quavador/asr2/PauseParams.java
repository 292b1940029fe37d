/*
 * Holds pause-stop settings, but only pauseTime is serialized; the enabled flag never reaches the
 * JSON. toJSONObject rebuilds the object on each call and keeps it in pauseJson.
 */
package com.quavador.asr2;

import com.quavador.util.JsonUtils;

import org.json.JSONObject;

/**
 * @hide
 * 静音停止参数配置类
 */
public final class PauseParams extends BaseParams {
    public JSONObject pauseJson;
    /**
     * The default pause time is 300, and the setter stores any value unchecked.
     */
    public int pauseTime = 300;
    public boolean enabled = true;

    public PauseParams() {
        this.applyDefaults();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        return this.toJSONObject().toString();
    }

    @Override
    public final JSONObject toJSONObject() {
        // A new object replaces pauseJson on every call, so an object returned earlier does not
        // see later setter changes.
        this.pauseJson = new JSONObject();
        JsonUtils.put(this.pauseJson, "pauseTime", this.pauseTime);
        return this.pauseJson;
    }
}
