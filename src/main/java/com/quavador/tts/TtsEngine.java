/*
 * Builds the JSON strings that TtsProxy persists and uploads for speech settings, and exposes the
 * shared HTTP request handler.
 */
package com.quavador.tts;

import com.quavador.logging.Logger;
import com.quavador.json.JsonBuilder;

import org.json.JSONObject;

public class TtsEngine {


    /**
     * Keys are value, respath (lowercase) and userId, the same keys that
     * TtsProxy.applyRemoteConfig reads back from the stored string.
     */
    public static String buildSpeakerJson(String speaker, String resPath, String userId) {
        JSONObject data = Logger.jsonOf("value", speaker, "respath", resPath)
                .put("userId", userId)
                .build();
        return data.toString();
    }

    public static String buildCloudTtsJson(String voice, String speed, String volume, String audioType, String style, String userId) {
        JSONObject data = Logger.jsonOf("voiceId", voice, "speed", speed)
                .put("volume", volume)
                .put("audioType", audioType)
                .put("style", style)
                .put("sampleRate", 16000)
                .put("userId", userId)
                .build();

        // The result has the shape {"key":"cloudtts","value":{voiceId, speed, volume, audioType,
        // style, sampleRate:16000, userId}}, with speed and volume passed in as strings.
        return JsonBuilder.create().put("key", "cloudtts")
                .put("value", data).build().toString();
    }

    /** The HTTP module's request handler (over the SDK's OkHttp client). */
    public static NbHandler getHandler() {
        return OkNbHandler.instance;
    }
}
