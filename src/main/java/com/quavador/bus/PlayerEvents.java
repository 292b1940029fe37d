/*
 * Static helpers that publish playback state, control and progress events to a BusClient. Each
 * helper returns without publishing when the client is null. Payloads are built from the arguments
 * with JsonBuilder or StringUtils2 and sent under fixed topics. The mute and unmute helpers pass
 * their string straight through, and publishEnableProcess is the only one that uses publishSticky.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONObject;

public class PlayerEvents {

    public static void publishDdsUnmute(BusClient client, String sddObject) {
        if (client == null) {
            return;
        }

        // sddObject is sent unchanged as the payload; publishDdsMute at the end does the same on
        // the mute topic.
        client.publish("com.quavador.dds.unmute", sddObject);
    }

    public static void publishEnableFocus(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        client.publish("player.enable_focus", StringUtils2.toggle(enable, JsonBuilder.create(), "enable"));
    }

    public static void publishEnableProcess(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        // Unlike publishEnableFocus, this enable toggle is published sticky.
        client.publishSticky("player.enable_process", StringUtils2.toggle(enable, JsonBuilder.create(), "enable"));
    }

    public static void publishSetVolume(BusClient client, String mode) {
        if (client == null) {
            return;
        }

        client.publish("player.setvolume", StringUtils2.keyValue("player_mode", mode));
    }

    public static void publishSpeakEnd(BusClient client, String utteranceId) {
        if (client == null) {
            return;
        }

        client.publish("speak.end", StringUtils2.keyValue("ttsId", utteranceId));
    }

    public static void publishAfterTime(BusClient client, long audioStartPlayTime) {
        if (client == null) {
            return;
        }

        // audioStartPlayTime is stored as a long under afterTime.
        JSONObject content = JsonBuilder.create()
                .put("afterTime", audioStartPlayTime)
                .build();
        client.publish("player.after.time", content);
    }

    public static void publishPlayerBegin(BusClient client, String ttsId) {
        if (client == null) {
            return;
        }

        client.publish("sys.player.begin", StringUtils2.keyValue("ttsId", ttsId));
    }

    public static void publishPlayerCtrl(BusClient client, String ctrl, String type, String msgType) {
        if (client == null) {
            return;
        }

        // msgType goes under the key name, added to the ctrl and type pair built by
        // StringUtils2.keyValues.
        JSONObject options = StringUtils2.keyValues("ctrl", ctrl, "type", type)
                .put("name", msgType)
                .build();
        client.publish("player.ctrl", options);
    }

    public static void publishPlayerEnd(BusClient client, String msgId, int playerMode) {
        if (client == null) {
            return;
        }

        // The id goes under ttsId and the int playerMode under status.
        JSONObject content = JsonBuilder.create()
                .put("ttsId", msgId)
                .put("status", playerMode)
                .build();
        client.publish("sys.player.end", content);
    }

    public static void publishQsgStop(BusClient client) {
        if (client == null) {
            return;
        }

        // Topic-only event with no payload; publishAudioTimeout has the same form.
        client.publish("local_player.qsg_stop");
    }

    public static void publishPlayerProcess(BusClient client, String ttsId, int playerPostion, int playerDuration, boolean ddsFinished) {
        if (client == null) {
            return;
        }

        // ttsId, position and duration are put first, the last two as currentFrame and totalFrame.
        // The builder then goes to StringUtils2.toggle with ddsFinished under isDataEnd. For
        // example, ttsId "t1" with 500 and 2000 gives currentFrame 500 and totalFrame 2000.
        JSONObject options = StringUtils2.toggle(ddsFinished, JsonBuilder.create()
                .put("ttsId", ttsId)
                .put("currentFrame", playerPostion)
                .put("totalFrame", playerDuration), "isDataEnd");

        client.publish("sys.player.process", options);
    }

    public static void publishSpeakUrl(BusClient client, String speakUrl, String priority, String ttsId) {
        if (client == null) {
            return;
        }

        // speakUrl is stored under audioUrl next to ttsId, then priority is added.
        JSONObject options = StringUtils2.keyValues("ttsId", ttsId, "audioUrl", speakUrl)
                .put("priority", priority)
                .build();
        client.publish("local_tts.speak.url", options);
    }

    public static void publishPlayerState(BusClient client, String playerMode, String ttsId) {
        if (client == null) {
            return;
        }

        // The String playerMode is sent under state, unlike publishPlayerEnd, whose int mode is
        // sent under status.
        client.publish("local_player.state", StringUtils2.stringPairs("state", playerMode, "ttsId", ttsId));
    }

    public static void publishAudioTimeout(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_player.audio.timeout");
    }

    public static void publishPlayerMode(BusClient client, int playerMode) {
        if (client == null) {
            return;
        }

        client.publish("command://player.mode", JsonBuilder.create().put("mode", playerMode).build());
    }

    public static void publishDdsMute(BusClient client, String sddObject) {
        if (client == null) {
            return;
        }

        client.publish("com.quavador.dds.mute", sddObject);
    }
}
