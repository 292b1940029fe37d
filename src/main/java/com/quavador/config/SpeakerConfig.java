/*
 * Speaker model settings: a config path, a model path and a type string, serialized by toJson.
 * Empty paths are left out, the model path is also left out for anti-spoofing, and the type name
 * textDependent is written as speakerRecognition.
 */
package com.quavador.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeakerConfig extends BaseConfig {
    public String configPath;
    public String modelPath;
    /**
     * Starts empty rather than null because toJson calls equals on it; setting it to null makes
     * toJson throw.
     */
    public String type = "";

    public final void setType(String type) {
        this.type = type;
    }

    public final void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public final void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to BaseConfig.copy and casts the result back to this type.
        return (SpeakerConfig) super.copy();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.configPath)) {
                json.put("configPath", this.configPath);
            }
            // For example, type speakerAntiSpoofing with a model path set writes only configPath
            // and type.
            if (!(TextUtils.isEmpty(this.modelPath) || this.type.equals("speakerAntiSpoofing"))) {
                json.put("modelPath", this.modelPath);
            }
            // textDependent is written as speakerRecognition; every other type, including empty,
            // is written unchanged.
            if (this.type.equals("textDependent")) {
                json.put("type", "speakerRecognition");
            } else {
                json.put("type", this.type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final String getType() {
        return this.type;
    }
}
