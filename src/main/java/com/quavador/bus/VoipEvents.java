/*
 * Publishes the VoIP enable flag to a BusClient and does nothing when the client is null. The
 * disabled argument is passed unchanged to StringUtils2.toggle under the key enable.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class VoipEvents {

    public static void publishVoipEnable(BusClient client, boolean disabled) {
        if (client == null) {
            return;
        }

        JSONObject message = StringUtils2.toggle(disabled, JsonBuilder.create(), "enable");
        client.publish("local_voip.enable", message);
    }
}
