/*
 * Static helpers that publish voice activity detection commands, state, timeouts and audio to a
 * BusClient. Each returns without publishing when the client is null. Enable, disable, start, stop
 * and both timeout notifications are topic-only. Settings go out as one-key JSON objects, and PCM
 * goes out as a one-element Object array.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class VadEvents {

    public static void publishVadDisable(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.disable");
    }

    public static void publishVadEnable(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.enable");
    }

    public static void publishVadStart(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.start");
    }

    public static void publishVadStop(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.stop");
    }

    public static void publishVadKeysEnable(BusClient client, String backgroundAudioMode) {
        if (client == null) {
            return;
        }

        // The backgroundAudioMode string, not a boolean, is sent under the key enable.
        client.publish("local_keys.vad.enable", StringUtils2.keyValue("enable", backgroundAudioMode));
    }

    public static void publishVadState(BusClient client, String recorderMode) {
        if (client == null) {
            return;
        }

        // recorderMode is reported under the key state.
        client.publish("local_vad.state", StringUtils2.keyValue("state", recorderMode));
    }

    public static void publishVadMaxTimeout(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.max_timeout");
    }

    public static void publishVadTimeout(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_vad.timeout");
    }

    public static void publishVadPcm(BusClient client, byte[] data) {
        if (client == null) {
            return;
        }

        // The buffer is wrapped in an Object array, as in the recorder audio helpers.
        client.publish("local_vad.pcm", new Object[]{data});
    }

    public static void publishVadSetTimeout(BusClient client, long timeout) {
        if (client == null) {
            return;
        }

        // timeout is put as a long; the pause-time helper below follows the same pattern with the
        // key pausetime.
        JSONObject content = JsonBuilder.create().put("timeout", timeout).build();
        client.publish("local_vad.settimeout", content);
    }

    public static void publishKillVadTimeout(BusClient client, boolean doKill) {
        if (client == null) {
            return;
        }

        // doKill goes to StringUtils2.toggle under kill_status, on a command topic rather than a
        // local_vad one.
        client.publish("command.kill.vadtimeout", StringUtils2.toggle(doKill, JsonBuilder.create(), "kill_status"));
    }

    public static void publishVadSetPauseTime(BusClient client, long pauseTime) {
        if (client == null) {
            return;
        }
        JSONObject content = JsonBuilder.create().put("pausetime", pauseTime).build();
        client.publish("local_vad.setpausetime", content);
    }
}
