package com.quavador.query;

import com.quavador.dui.BusClient;

/**
 * Asks the asrpp node to tag a piece of audio (types: gender, age, emotion, comma separated).
 */
public class AsrppQuery {
    public static String getAsrpp(BusClient client, byte[] pcm, String types) {
        return BusQuery.call(client, "/local_asrpp/getAsrpp", pcm, types);
    }
}
