/*
 * Static helpers that publish recorder control, enable flags, mode, state and volume events to a
 * BusClient. Each returns silently when the client is null. setAudioRecordEnable is a thin alias
 * over publishRecorderEnableByUser.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class RecorderEvents {

    public static void publishRecorderCtrl(BusClient client, String directive, String clientID, boolean callback) {
        if (client == null) {
            return;
        }

        // directive and clientID go under ctrl and client, and the callback flag is passed to
        // StringUtils2.toggle under isReversedChannel.
        JSONObject message = StringUtils2.toggle(callback,
                StringUtils2.keyValues("ctrl", directive, "client", clientID), "isReversedChannel");
        client.publish("recorder.ctrl", message);
    }

    public static void publishRecorderEnableByUser(BusClient client, boolean disable) {
        if (client == null) {
            return;
        }

        // The disable argument is passed as given under the key enable; nothing inverts it here.
        client.publish("recorder.enable.by.user", StringUtils2.toggle(disable, JsonBuilder.create(), "enable"));
    }

    public static void publishRecorderEnableVolume(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        client.publish("recorder.enable_volume", StringUtils2.toggle(enable, JsonBuilder.create(), "enable"));
    }

    public static void publishRecorderAudioMode(BusClient client, String mode) {
        if (client == null) {
            return;
        }

        client.publish("update.recorder.audio.mode", StringUtils2.keyValue("mode", mode));
    }

    public static void publishRecorderState(BusClient client, String state) {
        if (client == null) {
            return;
        }

        client.publish("local_recorder.state", StringUtils2.keyValue("state", state));
    }

    public static void publishRecorderVolume(BusClient client, int deciBelValue) {
        if (client == null) {
            return;
        }

        // deciBelValue goes out as an int under volume.
        JSONObject content = JsonBuilder.create().put("volume", deciBelValue).build();
        client.publish("local_recorder.volume", content);
    }

    /**
     * Turns user-level recording on or off (recorder.enable.by.user).
     */
    public static void setAudioRecordEnable(BusClient client, boolean enable) {
        // Has no null check of its own; the called helper handles a null client.
        publishRecorderEnableByUser(client, enable);
    }
}
