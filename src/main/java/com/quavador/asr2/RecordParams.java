/*
 * Keeps recording settings both as fields and as a JSON mirror returned live by getParams.
 * setAudioType and setSampleRate update both copies. channels and sampleBytes are written to the
 * JSON only in the constructor, and frameDuration is never written. The defaults are channel 1,
 * ogg, 2 sample bytes and 16K rate.
 */
package com.quavador.asr2;

import com.quavador.lite.AISampleRate;
import com.quavador.util.JsonUtils;

import org.json.JSONObject;

/**
 * @hide
 * 录音参数配置类
 */
public final class RecordParams {
    public AISampleRate sampleRate;
    public JSONObject params;
    public String audioType;
    public int frameDuration = 100;
    public int channels = 1;
    public int sampleBytes;

    public RecordParams() {
        this.params = new JSONObject();
        // The JSON key is "channel", not "channels". Later changes to the channels field do not
        // reach the JSON.
        JsonUtils.put(this.params, "channel", this.channels);
        this.setAudioType("ogg");
        this.sampleBytes = 2;
        JsonUtils.put(this.params, "sampleBytes", this.sampleBytes);
        this.setSampleRate(AISampleRate.SAMPLE_RATE_16K);
    }

    public final void setAudioType(String audioType) {
        this.audioType = audioType;
        JsonUtils.put(this.params, "audioType", audioType);
    }

    public final JSONObject getParams() {
        return this.params;
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    public final void setSampleRate(AISampleRate sampleRate) {
        this.sampleRate = sampleRate;
        // Stores sampleRate.getValue() rather than the enum itself, so a null argument throws a
        // NullPointerException here.
        JsonUtils.put(this.params, "sampleRate", sampleRate.getValue());
    }

    public final AISampleRate getSampleRate() {
        return this.sampleRate;
    }
}
