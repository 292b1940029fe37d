/*
 * Static helpers that push audio buffers (recorder PCM, SBC, Opus, VoIP, TTS and tips PCM) onto a
 * BusClient under fixed topics. Each helper does nothing when the client is null, and the buffer
 * is passed on without checks. Recorder PCM goes through publishRecorderPcmWithVolume, which sends
 * a JSON options object alongside the buffer. The TTS and tips helpers do the same with their id
 * fields.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class AudioPcmEvents {

    public static void publishRecorderPcm(BusClient client, byte[] buffer) {
        if (client == null) {
            return;
        }

        // Passes -1 as the volume state, so the payload carries only the type key, which is null
        // here.
        publishRecorderPcmWithVolume(client, buffer, -1, null);
    }

    public static void publishRecorderSbc(BusClient client, byte[] buffer) {
        if (client == null) {
            return;
        }

        // The buffer is wrapped in a one-element Object array with no options object, unlike the
        // local_recorder.pcm path.
        client.publish("local_recorder.sbc", new Object[]{buffer});
    }

    public static void publishVoipPcm(BusClient client, byte[] buffer) {
        if (client == null) {
            return;
        }

        client.publish("local_voip.pcm", new Object[]{buffer});
    }

    public static void publishRecorderStream(BusClient client, byte[] buffer) {
        if (client == null) {
            return;
        }

        client.publish("recorder.stream.data", new Object[]{buffer});
    }

    public static void publishRecorderPcmWithVolume(BusClient client, byte[] buffer, int maxVolumeState, String type) {
        if (client == null) {
            return;
        }

        // -1 means no volume state, so only type goes through StringUtils2.keyValue. Any other
        // value, say 2 with type "a", builds {"maxVolumeState":2,"type":"a"} instead.
        if (maxVolumeState == -1) {
            client.publish("local_recorder.pcm", buffer, StringUtils2.keyValue("type", type));
        } else {
            JSONObject content = JsonBuilder.create()
                    .put("maxVolumeState", maxVolumeState)
                    .put("type", type)
                    .build();
            client.publish("local_recorder.pcm", buffer, content);
        }
    }

    public static void publishTtsPcm(BusClient client, byte[] buffer, String ttsId) {
        if (client == null) {
            return;
        }

        client.publish("local_tts.pcm", buffer, StringUtils2.keyValue("ttsId", ttsId));
    }

    public static void publishTtsSpeakPcm(BusClient client, byte[] buffer, String ttsId, String priority, String audioFocusType) {
        if (client == null) {
            return;
        }

        JSONObject options = StringUtils2.keyValues("ttsId", ttsId, "priority", priority)
                .put("audiofocus", audioFocusType)
                .build();
        client.publish("local_tts.speak.pcm", buffer, options);
    }

    public static void publishTipsPcm(BusClient client, byte[] buffer, String uuid) {
        if (client == null) {
            return;
        }

        // The tips audio reuses the ttsId key, filled with the uuid argument.
        client.publish("local.tips.pcm", buffer, StringUtils2.keyValue("ttsId", uuid));
    }

    public static void publishRecorderOpus(BusClient client, byte[] buffer) {
        if (client == null) {
            return;
        }

        client.publish("local_recorder.opus", new Object[]{buffer});
    }
}
