/*
 * Publishes any message on a topic the caller chooses, unchanged, and skips it when the client is
 * null.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class RawTopicUtil {

    public static void publishRaw(BusClient client, String topic, Object msg) {
        if (client == null) {
            return;
        }
        client.publish(topic, msg);
    }

}
