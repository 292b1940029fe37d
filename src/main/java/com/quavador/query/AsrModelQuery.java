package com.quavador.query;

import com.quavador.dui.BusClient;

/**
 * Asks the dms node for the current recognition model.
 */
public class AsrModelQuery {
    public static String getAsrModel(BusClient client) {
        return BusQuery.call(client, "/dms/getAsrModel");
    }
}
