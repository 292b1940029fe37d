/*
 * Publishes the pickup value under the key pickup on pickup.switch, and does nothing when the
 * client is null.
 */
package com.quavador.bus;

import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;

public class PickupTopicUtil {

    public static void publishPickupSwitch(BusClient client, String pickup) {
        if (client == null) {
            return;
        }
        client.publish("pickup.switch", StringUtils2.of("pickup", pickup));
    }
}
