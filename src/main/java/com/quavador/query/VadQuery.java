package com.quavador.query;

import com.quavador.dui.BusClient;

/**
 * Reads the vad node's settings over its /local_vad calls.
 */
public class VadQuery {
    public static String getVadVersion(BusClient client) {
        return BusQuery.call(client, "/local_vad/getversion");
    }

    public static String getVadDump(BusClient client) {
        return BusQuery.call(client, "/local_vad/dump");
    }

    /** Silence timeout in ms; 8000 when the node does not answer. */
    public static long getVadTimeout(BusClient client) {
        return BusQuery.callLong(client, "/local_vad/gettimeout", 8000);
    }

    /** Pause time in ms; 500 when the node does not answer. */
    public static long getVadPauseTime(BusClient client) {
        return BusQuery.callLong(client, "/local_vad/getpausetime", 500);
    }
}
