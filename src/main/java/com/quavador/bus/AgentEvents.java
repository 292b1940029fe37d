/*
 * Static helpers that publish agent events and agent settings to a BusClient. Each one returns
 * without publishing when the client is null, and sends an empty JSONObject in place of a null
 * payload.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

import org.json.JSONObject;

public class AgentEvents {

    public static void publishAgentEvent(BusClient client, JSONObject event) {
        if (client == null) {
            return;
        }
        if (event == null) {
            event = new JSONObject();
        }

        client.publish("agent.event", event);
    }

    public static void publishAgentSettings(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        if (data == null) {
            data = new JSONObject();
        }

        client.publish("agent.settings", data);
    }

    public static void publishAgentSettingsSticky(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        if (data == null) {
            data = new JSONObject();
        }

        // Same agent.settings topic as publishAgentSettings, but sent through publishSticky
        // instead of publish.
        client.publishSticky("agent.settings", data);
    }
}
