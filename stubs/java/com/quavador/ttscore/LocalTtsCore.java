/*
 * Stand-in for the SDK's native local TTS engine (its .so library does not load on a JVM): no
 * local synthesis here. Each request ends at once with "local tts connect refuse" (29289), no audio.
 */
package com.quavador.ttscore;

import com.quavador.libcomm.bean.tts.TtsConfig;

import org.json.JSONObject;

public class LocalTtsCore extends TtsCore {
    public static final int ERR_NO_ENGINE = 29289;

    private TtsConfig config;
    private TtsCoreCallback callback;

    @Override
    public void init(TtsConfig config, TtsCoreCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void updateConfig(TtsConfig config) {
        this.config = config;
    }

    @Override
    public int speak(String text, String ssml, String speakUrl) {
        TtsCoreCallback cb = callback;
        if (cb != null) {
            cb.onAudioData(ERR_NO_ENGINE, null, "", "no local tts engine", false);
        }
        return 0;
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        callback = null;
    }

    @Override
    public void setServer(String url) {
    }

    @Override
    public String dump() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "local");
            obj.put("voice", config == null ? "" : config.getVoice());
        } catch (Exception ignored) {
        }
        return obj.toString();
    }
}
