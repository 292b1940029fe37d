package com.quavador.audio;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.node.LocalKeysStore;

/**
 * Reads the custom audio list (a JSON array of {name, path, type}) the TTS node plays for fixed
 * texts: the stored list, else the CUSTOM_AUDIO config.
 */
public final class CustomAudioHelper {
    private CustomAudioHelper() {
    }

    public static String loadCustomAudio(BusClient busClient) {
        String json = LocalKeysStore.getInstance().get("/local_keys/tts/customaudio");
        if (TextUtils.isEmpty(json)) {
            json = PlayerConfig.getInstance().getValue("CUSTOM_AUDIO");
        }
        return json == null ? "" : json;
    }
}
