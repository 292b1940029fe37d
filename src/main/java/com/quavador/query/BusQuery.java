/*
 * Sends one bus call and reads its answer as text, or as a long with a fallback.
 */
package com.quavador.query;

import com.quavador.dui.BusClient;

/**
 * One bus call whose result is read as text ("" when nobody answers).
 */
final class BusQuery {
    private BusQuery() {
    }

    static String call(BusClient client, String route, Object... args) {
        if (client == null) {
            return "";
        }
        BusClient.RPCResult result = client.call(route, args);
        return result == null ? "" : result.getStringResult();
    }

    static long callLong(BusClient client, String route, long def) {
        try {
            // Text that does not parse as a long gives def; e.g. " 300 " gives 300.
            return Long.parseLong(call(client, route).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
