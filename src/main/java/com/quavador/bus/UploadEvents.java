/*
 * Static helpers that publish cost, exception and vocabulary upload events to a BusClient. Each
 * returns without publishing when the client is null. Cost and exception payloads are string
 * triples built with StringUtils2.keyValues plus one extra put. The vocab helpers send a JSON
 * object, or an empty one when given null.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class UploadEvents {

    public static void publishUploadDmCost(BusClient client, String expectInput, String data, String cost) {
        if (client == null) {
            return;
        }

        // expectInput is stored under the key dmCost, with cost and data alongside it.
        JSONObject content = StringUtils2.keyValues("dmCost", expectInput, "cost", cost)
                .put("data", data)
                .build();

        client.publish("upload.dm.cost", content);
    }

    public static void publishUploadTtsCost(BusClient client, String ttsId, String text, String cost) {
        if (client == null) {
            return;
        }

        JSONObject content = StringUtils2.keyValues("name", ttsId, "extra", text)
                .put("cost", cost)
                .build();

        client.publish("upload.tts.cost", content);
    }

    public static void publishUploadTtsException(BusClient client, String ttsId, String data, String error) {
        if (client == null) {
            return;
        }

        // Same layout as the TTS cost event: ttsId under name, data under extra, and the error
        // string under the cost key.
        JSONObject content = StringUtils2.keyValues("name", ttsId, "extra", data)
                .put("cost", error)
                .build();

        client.publish("upload.tts.exception", content);
    }

    public static void publishUploadVocab(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("upload.vocab", content);
    }

    public static void publishUploadVocabs(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("upload.vocabs", content);
    }

    public static void publishUpdateVocab(BusClient client) {
        if (client == null) {
            return;
        }

        // Carries no payload, only the topic.
        client.publish("update.vocab");
    }
}
