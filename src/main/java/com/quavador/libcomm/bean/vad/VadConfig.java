/*
 * Holds VAD engine settings filled in through Builder. They are read back through getters or as a
 * JSONObject with the keys pauseTime, resBinPath, fullMode and hw.
 */
package com.quavador.libcomm.bean.vad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the local VAD engine, made with {@link Builder}.
 */
public class VadConfig {
    private int pauseTime;
    private String resBinPath;
    private boolean useFullMode;
    private int hw;

    public int getPauseTime() {
        return pauseTime;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    public boolean isUseFullMode() {
        return useFullMode;
    }

    public int getHw() {
        return hw;
    }

    public JSONObject getJsonConfig() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pauseTime", pauseTime);
            // A null resBinPath leaves this key out, because JSONObject.put with a null value
            // removes the key.
            obj.put("resBinPath", resBinPath);
            // The field useFullMode is written under the key "fullMode", so the JSON key differs
            // from the field name.
            obj.put("fullMode", useFullMode);
            obj.put("hw", hw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static class Builder {
        /**
         * Every setter writes into this one VadConfig, and create returns that same object. Setter
         * calls made after create still change it, and calling create twice gives the same
         * instance.
         */
        private final VadConfig config = new VadConfig();

        public Builder setPauseTime(int pauseTime) {
            config.pauseTime = pauseTime;
            return this;
        }

        public Builder setResBinPath(String resBinPath) {
            config.resBinPath = resBinPath;
            return this;
        }

        public Builder setUseFullMode(boolean useFullMode) {
            config.useFullMode = useFullMode;
            return this;
        }

        public Builder setHw(int hw) {
            config.hw = hw;
            return this;
        }

        public VadConfig create() {
            return config;
        }
    }
}
