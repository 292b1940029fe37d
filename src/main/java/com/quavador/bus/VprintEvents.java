/*
 * Static helpers that publish voiceprint start and stop commands and voiceprint state, result and
 * error events to a BusClient. Each returns without publishing when the client is null. Start
 * sends the VprintIntent object itself, result sends a raw string, and state and error are wrapped
 * in JSON.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class VprintEvents {
    public static final String TAG = "VprintTopicUtil";

    public static void publishStartIntent(BusClient client, VprintIntent vprintIntent) {
        if (client == null) {
            return;
        }

        // The bean itself is the payload, with no JSON conversion here.
        client.publish("command://vprint.start_intent", vprintIntent);
    }

    public static void publishVprintState(BusClient client, String state) {
        if (client == null) {
            return;
        }

        client.publish("sys.vprint.state", StringUtils2.keyValue("state", state));
    }

    public static void publishVprintStop(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("command://vprint.stop");
    }

    public static void publishVprintResult(BusClient client, String params) {
        if (client == null) {
            return;
        }

        client.publish("sys.vprint.result", params);
    }

    public static void publishVprintError(BusClient client, int errId, String errType, String errorInfo) {
        if (client == null) {
            return;
        }

        // errId goes under code, errType under option and errorInfo under errMsg.
        JSONObject content = JsonBuilder.create()
                .put("code", errId)
                .put("option", errType)
                .put("errMsg", errorInfo)
                .build();
        client.publish("sys.vprint.error", content);
    }
}
