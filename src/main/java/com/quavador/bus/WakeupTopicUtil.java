/*
 * Publishes wakeup-side topics: wakeup results and DOA, near-field wakeup, increment-wakeup words
 * and priority, command-word, fixed-word, main-word, quickstart and hotword updates, vprint and
 * AEC PCM, fdm mode and agent settings. Each publish method returns without publishing when the
 * client is null, and publishUpdateWakeupRouter and publishSetDoa also log an error under LOG_TAG.
 * The short-named methods at the end forward to one publish method each, so null handling and
 * payload shape come from that method. setWakeupDisabledWhenAsr is the only one that changes its
 * argument first, by inverting the flag. Configuration updates mostly use publishSticky, while
 * results, states and PCM use plain publish.
 */
package com.quavador.bus;

import com.quavador.bus3.BusLogger;
import com.quavador.json.JsonBuilder;
import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 唤醒、增量唤醒、近场唤醒、vprint、aec回采相关topic工具类
 */
public class WakeupTopicUtil {

    /**
     * The tag for the two null-client error logs in this class.
     */
    public static final String LOG_TAG = "WakeupTopicUtil";

    //唤醒的doa值、唤醒词以及唤醒类型
    public static void publishWakeupDoa(BusClient client, int doa, String wakeupWord, String wakeupType) {
        if (client == null) {
            return;
        }

        // The int doa and the word and type Strings travel in one object.
        client.publish("sys.wakeup.doa", JsonBuilder.create().put("doa", doa)
                .put("wakeupWord", wakeupWord).put("wakeupType", wakeupType).build());
    }

    public static void publishOneshotCtrl(BusClient client, String enableStatus) {
        if (client == null) {
            return;
        }

        // A sticky publish, with the status String under the key enableStatus.
        client.publishSticky("oneshot.ctrl", StringUtils2.of("enableStatus", enableStatus));
    }

    public static void publishLocalWakeupStart(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_wakeup.start");
    }

    //更新LDM模块的唤醒词
    public static void publishWkupWordsUpdate(BusClient client) {
        if (client == null) {
            return;
        }

        // Sends an empty JSON object rather than no payload, and publishes it sticky.
        client.publishSticky("update.ldm.wkup_words", JsonBuilder.create().build());
    }

    public static void publishCatchWakeupResult(BusClient client, boolean isCatchWkrt) {
        if (client == null) {
            return;
        }

        // Starts from an empty builder and adds only the isCatchWkrt flag through ofFlag.
        client.publish("catch.wakeup_result", StringUtils2.ofFlag(isCatchWkrt,
                JsonBuilder.create(), "isCatchWkrt"));
    }

    public static void publishClearIncrementWakeupWord(BusClient client, String type) {
        if (client == null) {
            return;
        }

        // A sticky command topic; type is passed through under the key type.
        client.publishSticky("command://sys.action.clear_word_increment_wakeup", StringUtils2.of("type", type));
    }

    public static void publishIncrementWakeupStart(BusClient client) {
        if (client == null) {
            return;
        }

        // These increment-wakeup topics are written as slash paths and carry no payload; stop
        // mirrors start.
        client.publish("/increment_wakeup/start");
    }

    public static void publishIncrementWakeupStop(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("/increment_wakeup/stop");
    }

    //增量唤醒优先级设置
    public static void publishIncrementPriority(BusClient client, boolean priorityState, String priorityValue) {
        if (client == null) {
            return;
        }

        // The boolean priority_state and the String priority_value go together under snake_case
        // keys, unlike most keys here.
        client.publish("increment_wakeup.priority.enable", JsonBuilder.create().put("priority_state", priorityState)
                .put("priority_value", priorityValue).build());
    }

    public static void publishSetNearWakeupParams(BusClient client, String params) {
        if (client == null) {
            return;
        }

        // params is a String published as is on a command topic, not wrapped in a key.
        client.publish("command://setNearWakeupParams", params);
    }

    public static void publishSetEnableNearWakeup(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        // The enable flag is added to an empty builder through ofFlag.
        client.publish("command://setEnableNearWakeup", StringUtils2.ofFlag(enable, JsonBuilder.create(), "enable"));
    }

    //增量唤醒的黑名单词
    public static void publishUpdateBlackWords(BusClient client, String[] blackWords) {
        if (client == null) {
            return;
        }

        // The whole blackWords array is handed to StringUtils2.of under the key blackWords on a
        // sticky topic.
        client.publishSticky("command://sys.action.update_black_word_increment_wakeup", StringUtils2.of("blackWords", blackWords));
    }

    public static void publishAsrWakeupCtrl(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        // setWakeupDisabledWhenAsr negates its flag before reaching this method.
        client.publish("asr.wakeup.ctrl", StringUtils2.ofFlag(enable, JsonBuilder.create(), "enable"));
    }

    public static void publishWakeupWordStatus(BusClient client, String wakeupWordType, String status) {
        if (client == null) {
            return;
        }

        // The same two-key pair is sent to two sticky topics, first the plain one and then the
        // increment_wakeup one. Each call builds its own object through jsonOf.
        client.publishSticky("command://sys.action.setWakeupWordStatus",
                StringUtils2.jsonOf("wakeupWordType", wakeupWordType, "status", status));
        client.publishSticky("command://sys.action.setWakeupWordStatus_increment_wakeup",
                StringUtils2.jsonOf("wakeupWordType", wakeupWordType, "status", status));
    }

    public static void publishUpdateWakeupword(BusClient client, JSONArray wakeupWordData) {
        if (client == null) {
            return;
        }

        // A null array is replaced by an empty JSONArray before wrapping.
        client.publishSticky("command://sys.action.update_wakeupword", StringUtils2.of("wakeupWordData",
                wakeupWordData == null ? new JSONArray() : wakeupWordData));
    }

    public static void publishUpdateCmdword(BusClient client, boolean enableIncrementWakeup, JSONArray wakeupWordData, String type) {
        if (client == null) {
            return;
        }

        // The flag picks the topic: true sends to update_cmdword_increment_wakeup and false to
        // update_cmdword. The payload is identical either way.
        String belt3Topic = enableIncrementWakeup ? "command://sys.action.update_cmdword_increment_wakeup" : "command://sys.action.update_cmdword";
        client.publishSticky(belt3Topic, StringUtils2.jsonOf("wakeupWordData",
                wakeupWordData == null ? new JSONArray() : wakeupWordData, "type", type));
    }

    public static void publishUpdateFixword(BusClient client, boolean enableIncrementWakeup, JSONArray wakeupWordData, String type) {
        if (client == null) {
            return;
        }

        // Uses the same flag-based topic choice as publishUpdateCmdword, but for fixword topics.
        String belt3Topic = enableIncrementWakeup ? "command://sys.action.update_fixword_increment_wakeup" : "command://sys.action.update_fixword";
        client.publishSticky(belt3Topic, StringUtils2.jsonOf("wakeupWordData",
                wakeupWordData == null ? new JSONArray() : wakeupWordData, "type", type));
    }

    public static void publishAgentSettings(BusClient client, String module, String config) {
        if (client == null) {
            return;
        }

        // Shares the sticky agent.settings topic with publishAgentEnable. This one sends module
        // and config Strings, while that one sends module with an enable flag.
        client.publishSticky("agent.settings", StringUtils2.jsonOf("module", module, "config", config));
    }

    public static void publishLocalWakeupState(BusClient client, String state) {
        if (client == null) {
            return;
        }

        client.publish("local_wakeup.state", StringUtils2.of("state", state));
    }

    public static void publishAgentEnable(BusClient client, String module, boolean enable) {
        if (client == null) {
            return;
        }

        // The builder already holding module is passed to ofFlag, so module and the enable flag
        // share one message.
        client.publishSticky("agent.settings", StringUtils2.ofFlag(enable, JsonBuilder.create().put("module", module), "enable"));
    }

    public static void publishUpdateWakeupRouter(BusClient client, String type) {
        if (client == null) {
            // Unlike most null checks in this class, this one logs before returning.
            BusLogger.e(LOG_TAG, "publish_UPDATE_WAKEUP_ROUTER error: BusClient is null");
            return;
        }

        client.publish("update.wakeup.router", StringUtils2.of("type", type));
    }

    public static void publishNearWakeupResult(BusClient client, String result) {
        if (client == null) {
            return;
        }

        // The result String is published unchanged.
        client.publish("sys.near_wakeup.result", result);
    }

    public static void publishNearWakeupUserInfo(BusClient client, String result) {
        if (client == null) {
            return;
        }

        // The topic is spelled nearwakeup with no underscore, which differs from
        // sys.near_wakeup.result.
        client.publish("sys.nearwakeup.userinfo", result);
    }

    public static void publishRename(BusClient client, JSONObject wakeupWordData) {
        if (client == null) {
            return;
        }

        // This takes a JSONObject, not the JSONArray the other wakeupWordData methods take, and a
        // null becomes an empty object.
        client.publishSticky("command://sys.action.rename", StringUtils2.of("wakeupWordData",
                wakeupWordData == null ? new JSONObject() : wakeupWordData));
    }

    public static void publishFdmMode(BusClient client, int fdmMode) {
        if (client == null) {
            return;
        }

        // The int fdm mode goes under the key mode.
        client.publish("command://sys.action.fdm.setMode", JsonBuilder.create().put("mode", fdmMode).build());
    }

    public static void publishWakeupResult(BusClient client, String result) {
        if (client == null) {
            return;
        }

        client.publish("sys.wakeup.result", result);
    }

    public static void publishUploadWakeup(BusClient client, String params, String result, byte[] pcmDmp) {
        if (client == null) {
            return;
        }

        // The PCM bytes are a separate argument ahead of the JSON, which holds the params under
        // input and the result under output.
        client.publish("upload.wakeup", pcmDmp, StringUtils2.jsonOf("input", params, "output", result));
    }

    public static void publishLocalWakeupResult(BusClient client, String result) {
        if (client == null) {
            return;
        }

        client.publish("local_wakeup.result", result);
    }

    public static void publishLocalWakeupStop(BusClient client) {
        if (client == null) {
            return;
        }

        client.publish("local_wakeup.stop");
    }

    public static void publishSetWakeupSwitch(BusClient client, int enableWakeup) {
        if (client == null) {
            return;
        }

        // The int enableWakeup is sent under the key mode, not enable.
        client.publish("command://setWakeupSwitch", JsonBuilder.create().put("mode", enableWakeup).build());
    }

    public static void publishLocalVprintPcm(BusClient client, byte[] pcm) {
        if (client == null) {
            return;
        }

        //pcm数据作为单个参数发布
        client.publish("local_vprint.pcm", new Object[]{pcm});
    }

    public static void publishLocalVprintResult(BusClient client, String result) {
        if (client == null) {
            return;
        }

        // The vprint result goes to local_wakeup.vprint_result, under the local_wakeup prefix
        // rather than local_vprint.
        client.publish("local_wakeup.vprint_result", result);
    }

    public static void publishLocalAecPcm(BusClient client, byte[] pcm) {
        if (client == null) {
            return;
        }

        //pcm数据作为单个参数发布
        client.publish("local_aec.pcm", new Object[]{pcm});
    }

    public static void publishSetDoa(BusClient client, String type, int value) {
        if (client == null) {
            // Logs on a null client, the same way publishUpdateWakeupRouter does.
            BusLogger.e(LOG_TAG, "publishSetDoa error: BusClient is null");
            return;
        }

        // The type String and the int value are sent in one object.
        client.publish("command://sys.action.uca.setDoa",
                JsonBuilder.create().put("type", type).put("value", value).build());
    }

    public static void publishUpdateQuickstart(BusClient client, JSONArray wakeupWordData, String type) {
        if (client == null) {
            return;
        }

        // Quickstart uses the same wakeupWordData/type shape as mainword, with a null array sent
        // as an empty one.
        client.publishSticky("command://sys.action.update_quickstart", StringUtils2.jsonOf("wakeupWordData",
                wakeupWordData == null ? new JSONArray() : wakeupWordData, "type", type));
    }

    public static void publishUpdateHotwords(BusClient client, JSONObject hotWords) {
        if (client == null) {
            return;
        }

        // The hotwords object is sent as the whole message, with a null one replaced by an empty
        // object.
        client.publishSticky("command://sys.action.update_hotwords", hotWords == null ? new JSONObject() : hotWords);
    }

    public static void publishUpdateMainword(BusClient client, JSONArray wakeupWordData, String type) {
        if (client == null) {
            return;
        }

        // Mainword has a single topic, with no increment-wakeup variant to choose between.
        client.publishSticky("command://sys.action.update_mainword", StringUtils2.jsonOf("wakeupWordData",
                wakeupWordData == null ? new JSONArray() : wakeupWordData, "type", type));
    }

    // The names below are the ones WakeupEngine calls; each publishes through the method above
    // that carries the same topic.

    public static void catchWakeupResult(BusClient client, boolean enable) {
        publishCatchWakeupResult(client, enable);
    }

    public static void enableNearWakeup(BusClient client, boolean enable) {
        publishSetEnableNearWakeup(client, enable);
    }

    public static void setOneShot(BusClient client, String enableStatus) {
        publishOneshotCtrl(client, enableStatus);
    }

    /**
     * disabled=true forbids wakeup while recognising, sent as asr.wakeup.ctrl enable=false.
     */
    public static void setWakeupDisabledWhenAsr(BusClient client, boolean disabled) {
        publishAsrWakeupCtrl(client, !disabled);
    }

    public static void setWakeupDoa(BusClient client, String type, int value) {
        publishSetDoa(client, type, value);
    }

    public static void setWakeupEnabled(BusClient client, String module, boolean enable) {
        // Ends up as a sticky agent.settings message that carries module plus the enable flag.
        publishAgentEnable(client, module, enable);
    }

    /**
     * Sets the sound zone (fdm mode).
     */
    public static void setWakeupMode(BusClient client, int modeId) {
        publishFdmMode(client, modeId);
    }

    public static void setWakeupSwitch(BusClient client, int enableWakeup) {
        // enableWakeup reaches the bus under the key mode.
        publishSetWakeupSwitch(client, enableWakeup);
    }

    /**
     * wordType is "mainword" or "minorword", state "open" or "close".
     */
    public static void setWakeupWordState(BusClient client, String wordType, String state) {
        if (client == null) {
            return;
        }
        // Sends the same pair to both setWakeupWordStatus command topics, so mainword/open reaches
        // the plain one and the increment-wakeup one alike.
        publishWakeupWordStatus(client, wordType, state);
    }

    public static void updateIncrementWakeupBlackWords(BusClient client, String[] blackWords) {
        publishUpdateBlackWords(client, blackWords);
    }

    public static void updateWakeupRouter(BusClient client, String type) {
        // A null client here gets logged through publishUpdateWakeupRouter before returning.
        publishUpdateWakeupRouter(client, type);
    }

    public static void updateHotWords(BusClient client, JSONObject hotWords) {
        publishUpdateHotwords(client, hotWords);
    }

    public static void setNearWakeupParams(BusClient client, String params) {
        publishSetNearWakeupParams(client, params);
    }
}
