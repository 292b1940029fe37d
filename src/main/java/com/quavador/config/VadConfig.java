/*
 * Holds the local VAD kernel's settings and turns them into the JSON config the kernel reads.
 */
package com.quavador.config;

import org.json.JSONException;
import org.json.JSONObject;

/** Config of the local VAD kernel: its resource, the pause time (ms) and the full local VAD mode. */
public final class VadConfig extends BaseConfig {
    public String resBinPath;
    /**
     * Pause time in milliseconds, 300 unless set.
     */
    public int pauseTime = 300;
    public boolean localVadEnable;

    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setLocalVadEnable(boolean localVadEnable) {
        this.localVadEnable = localVadEnable;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resBinPath", resBinPath);
            json.put("pauseTime", pauseTime);
            // The kernel takes the mode as a number: 1 when local VAD is on, else 0.
            json.put("fullMode", localVadEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
