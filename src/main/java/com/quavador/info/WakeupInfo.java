package com.quavador.info;

import com.quavador.dui.BusClient;

/**
 * Reads the wakeup kernel's version from the wakeup node.
 */
public class WakeupInfo {
    public static String getWakeupVersion(BusClient client) {
        if (client == null) {
            return "";
        }
        BusClient.RPCResult result = client.call("/local_wakeup/getVersion");
        return result == null ? "" : result.getStringResult();
    }
}
