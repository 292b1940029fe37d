/*
 * Publishes dialog-flow events onto the bus: dialog start, state, continue and end; ASR, VAD,
 * recorder and player signals; DM results and errors; skill DM flags; duplex mode and call state.
 * Every method returns without publishing when the client is null. Each JSONObject argument that
 * is null is replaced with an empty JSONObject, while String arguments go through as given.
 * publishDialogEndReason builds its own payload and then calls publishDialogEnd, so both end up on
 * sys.dialog.end. Only publishNetworkType and publishUploadHardwareInfo use publishSticky.
 */
package com.quavador.bus;

import com.quavador.json.JsonBuilder;
import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话相关topic的工具类
 */
public class DialogTopicUtil {

    public static void publishDialogStart(BusClient client, JSONObject startParams) {
        if (client == null) {
            return;
        }
        // A null startParams becomes an empty object, so sys.dialog.start carries a JSON body
        // whenever it is published.
        if (startParams == null) {
            startParams = new JSONObject();
        }
        client.publish("sys.dialog.start", startParams);
    }

    public static void publishAsrEnd(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.asr.end");
    }

    public static void publishRecorderBegin(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.recorder.begin");
    }

    public static void publishDmResult(BusClient client, String result) {
        if (client == null) {
            return;
        }
        // The result String is published unchanged, without being wrapped under a JSON key.
        client.publish("sys.dm.result", result);
    }

    public static void publishDialogError(BusClient client, JSONObject errMsg,
                                          JSONObject originalParams) {
        if (client == null) {
            return;
        }
        // The error and the original input are nested under "error" and "input". If either is null
        // it becomes an empty object, so a null originalParams still sends the real error with an
        // empty object under input.
        client.publish("sys.dialog.error", StringUtils2.jsonOf("error",
                errMsg == null ? new JSONObject() : errMsg, "input",
                originalParams == null ? new JSONObject() : originalParams));
    }

    public static void publishDmError(BusClient client, String errId, String errMsg) {
        if (client == null) {
            return;
        }
        // Uses the same errId/errMsg key pair as cdm.error in DmsTopicUtil, but on its own topic.
        client.publish("sys.dm.error", StringUtils2.jsonOf("errId", errId, "errMsg", errMsg));
    }

    public static void publishResourceUpdated(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.resource.updated");
    }

    public static void publishVadEnd(BusClient client, String offset) {
        if (client == null) {
            return;
        }
        // The offset stays a String under the key offset, which is the same key publishVadBegin
        // sends.
        client.publish("sys.vad.end", StringUtils2.of("offset", offset));
    }

    public static void publishVadBegin(BusClient client, String offset, boolean needOneshot) {
        if (client == null) {
            return;
        }
        // StringUtils2.ofFlag receives the builder already holding offset, the needOneshot value
        // and that key name, so one message carries both.
        client.publish("sys.vad.begin", StringUtils2.ofFlag(needOneshot,
                JsonBuilder.create().put("offset", offset), "needOneshot"));
    }

    public static void publishVadTimeout(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.vad.timeout");
    }

    public static void publishVadSignalError(BusClient client, String error) {
        if (client == null) {
            return;
        }
        client.publish("sys.vad_signal_error", StringUtils2.of("error", error));
    }

    public static void publishCloudOneshotSecondRound(BusClient client, JSONObject oneshotWakeupCfg) {
        if (client == null) {
            return;
        }

        // The enable field is fixed to true, and a null config is sent as an empty object rather
        // than left out.
        oneshotWakeupCfg = oneshotWakeupCfg == null ? new JSONObject() : oneshotWakeupCfg;
        client.publish("sys.cloud_oneshot.second_round", JsonBuilder.create().put("enable", true)
                .put("oneshotWakeupCfg", oneshotWakeupCfg).build());
    }

    public static void publishNetworkType(BusClient client, JSONObject startParams) {
        if (client == null) {
            return;
        }
        // A sticky publish, with a null startParams sent as an empty object.
        client.publishSticky("sys.network.type", startParams == null ? new JSONObject() : startParams);
    }

    public static void publishRecorderEnd(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.recorder.end");
    }

    public static void publishDialogState(BusClient client, String state) {
        if (client == null) {
            return;
        }
        client.publish("sys.dialog.state", state);
    }

    public static void publishDialogEnd(BusClient client, JSONObject endParams) {
        if (client == null) {
            return;
        }
        // Follows the same null-to-empty rule as publishDialogStart, so both start and end
        // payloads are objects.
        if (endParams == null) {
            endParams = new JSONObject();
        }
        client.publish("sys.dialog.end", endParams);
    }

    public static void publishDialogEndReason(BusClient client, String reason) {
        if (client == null) {
            return;
        }
        // The reason is wrapped under the key reason and sent through publishDialogEnd, so it
        // arrives on sys.dialog.end like any other end event.
        publishDialogEnd(client, JsonBuilder.create().put("reason", reason).build());
    }

    public static void publishWakeupOneshot(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.wakeup.oneshot");
    }

    public static void publishDialogContinue(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.dialog.continue");
    }

    public static void publishShadowTimeout(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.shadow.timeout");
    }

    public static void publishProcessorPolicy(BusClient client, String policy) {
        if (client == null) {
            return;
        }
        client.publish("sys.processor.setPolicy", StringUtils2.of("policy", policy));
    }

    public static void publishDialogStartSkillDm(BusClient client, boolean startSkill) {
        if (client == null) {
            return;
        }
        // Starts from an empty builder, so the payload holds only what StringUtils2.ofFlag adds
        // for the startSkill key.
        client.publish("sys.dialog.startSkillDm", StringUtils2.ofFlag(startSkill, JsonBuilder.create(), "startSkill"));
    }

    public static void publishPrepareEndSkillDm(BusClient client, boolean endSkill) {
        if (client == null) {
            return;
        }
        // prepareEndSkillDm and publishEndSkillDm use the same endSkill key on two different
        // topics.
        client.publish("sys.dialog.prepareEndSkillDm", StringUtils2.ofFlag(endSkill, JsonBuilder.create(), "endSkill"));
    }

    public static void publishUploadResult(BusClient client, String params) {
        if (client == null) {
            return;
        }
        // The params String goes out unchanged.
        client.publish("sys.upload.result", params);
    }

    public static void publishUploadHardwareInfo(BusClient client, String hardwareInfo) {
        if (client == null) {
            return;
        }
        // This topic has no sys. prefix and is published sticky.
        client.publishSticky("upload.hardware.info", hardwareInfo);
    }

    public static void publishRecorderError(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.recorder.error");
    }

    public static void publishPlayerError(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.player.error");
    }

    public static void publishBcConnectError(BusClient client, JSONObject errMsg) {
        if (client == null) {
            return;
        }
        // A null error becomes an empty object, so the topic always carries a body.
        client.publish("sys.bc_connect.error", errMsg == null ? new JSONObject() : errMsg);
    }

    public static void publishEndSkillDm(BusClient client, boolean endSkill) {
        if (client == null) {
            return;
        }
        client.publish("sys.dialog.endSkillDm", StringUtils2.ofFlag(endSkill, JsonBuilder.create(), "endSkill"));
    }

    public static void publishLocalDialogState(BusClient client, String state, JSONObject msg) {
        if (client == null) {
            return;
        }

        try {
            // msg is the caller's own object. The state key is written into it before publishing,
            // so the caller sees that key afterwards. A null msg gets a fresh object instead.
            msg = msg == null ? new JSONObject() : msg;
            msg.put("state", state);
            client.publish("local.dialog.state", msg);
        } catch (JSONException e) {
            // If put throws, the exception is printed and nothing is published, because the
            // publish call comes after put inside the try.
            AIJavaException.printException(e);
        }
    }

    public static void publishDuplexMode(BusClient client, String duplexMode) {
        if (client == null) {
            return;
        }

        client.publish("sys.duplex.mode", StringUtils2.of("duplexMode", duplexMode));
    }

    public static void publishFullduplexCommand(BusClient client, String command) {
        if (client == null) {
            return;
        }

        // The command String is published as is, not wrapped in a key.
        client.publish("sys.fullduplex.command", command);
    }

    public static void publishCallState(BusClient client, String callState) {
        if (client == null) {
            return;
        }

        // The call state goes under the key state.
        client.publish("sys.call.state", StringUtils2.of("state", callState));
    }
}
