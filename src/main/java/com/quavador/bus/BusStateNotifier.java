package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;

/**
 * Publishes the synthesis states of the tts nodes: the sys.tts.* topics the dialog side listens
 * to (begin, end, error, mode, ready) and the node state. A null client makes each call a no-op.
 */
public class BusStateNotifier {

    public static void notifyTtsStart(BusClient client, String text, String ttsId) {
        if (client == null) {
            return;
        }
        client.publish("sys.tts.begin", JsonBuilder.create().put("text", text).put("ttsId", ttsId).build());
    }

    /**
     * interrupted is 1 when the utterance was cut off, else 0.
     */
    public static void notifyTtsEnd(BusClient client, String text, String ttsId, int interrupted) {
        if (client == null) {
            return;
        }
        client.publish("sys.tts.end", JsonBuilder.create().put("text", text).put("ttsId", ttsId)
                .put("interrupted", interrupted).build());
    }

    public static void notifyTtsError(BusClient client, String text, String ttsId, String errId,
                                      String error, String detail) {
        if (client == null) {
            return;
        }
        client.publish("sys.tts.error", JsonBuilder.create().put("text", text).put("ttsId", ttsId)
                .put("errId", errId).put("error", error).put("detail", detail).build());
    }

    /**
     * A synthesis that produced no audio at all.
     */
    public static void notifyTtsFailed(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.tts.error", JsonBuilder.create().put("error", "tts failed").build());
    }

    public static void notifyShutup(BusClient client, String ttsId) {
        if (client == null) {
            return;
        }
        client.publish("sys.tts.shutup", JsonBuilder.create().put("ttsId", ttsId).build());
    }

    /**
     * The state (idle, busy, wait, ...) of the local tts node.
     */
    public static void notifyState(BusClient client, String state) {
        if (client == null) {
            return;
        }
        client.publishSticky("local_tts.state", JsonBuilder.create().put("state", state).build());
    }

    /**
     * The state of the external tts node, on the same topic as the local one.
     */
    public static void notifyTtsState(BusClient client, String state) {
        notifyState(client, state);
    }

    public static void publishMode(BusClient client, String mode) {
        if (client == null) {
            return;
        }
        client.publishSticky("sys.tts.mode", JsonBuilder.create().put("mode", mode).build());
    }

    public static void publishReady(BusClient client, String speaker, String volume, String speed) {
        if (client == null) {
            return;
        }
        client.publishSticky("sys.tts.ready", JsonBuilder.create().put("speaker", speaker)
                .put("volume", volume).put("speed", speed).build());
    }
}
