/*
 * Publishes the local_asrpp and getasrpp results onto the bus, and each method does nothing when
 * the client is null.
 */
package com.quavador.bus;

import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

public class AsrppTopicUtil {


    public static void publishLocalAsrppResult(BusClient client, JSONObject result) {
        if (client == null) {
            return;
        }
        client.publish("local_asrpp.result", result == null ? new JSONObject() : result);
    }

    public static void publishGetAsrppResult(BusClient client, byte[] ppData, String keys) {
        if (client == null) {
            return;
        }
        // The ppData bytes go out as their own argument, with keys attached separately through
        // StringUtils2.of.
        client.publish("asrpp.getasrpp_result", ppData, StringUtils2.of("keys", keys));
    }
}
