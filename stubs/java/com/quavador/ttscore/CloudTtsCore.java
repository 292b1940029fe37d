/*
 * Stand-in for the SDK's cloud TTS engine (the vendor's speech cloud, not reachable here): no
 * cloud synthesis. As local auth never succeeds in this build, each request ends at once with
 * "cloud tts not authed" (29254), no audio.
 */
package com.quavador.ttscore;

import com.quavador.libcomm.bean.tts.TtsConfig;

import org.json.JSONObject;

public class CloudTtsCore extends TtsCore {
    public static final int ERR_NOT_AUTHED = 29254;

    private TtsConfig config;
    private TtsCoreCallback callback;
    private String server = "";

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
            cb.onAudioData(ERR_NOT_AUTHED, null, "", "cloud tts not authed", false);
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
        server = url == null ? "" : url;
    }

    @Override
    public String dump() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "cloud");
            obj.put("voice", config == null ? "" : config.getVoice());
            obj.put("server", server);
        } catch (Exception ignored) {
        }
        return obj.toString();
    }
}
