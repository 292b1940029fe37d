/*
 * Publishes dialogue-management and ASR control topics: ASR parameters, model, resources, volume
 * and punctuation; system and skill settings with their results; grammar generation; DM output,
 * context sync and errors. Each method returns early when the client is null. Most JSONObject
 * arguments are replaced by an empty JSONObject when null, but publishDmsSetAsrParams forwards
 * asrParams exactly as received. Only the ASR model and punctuation updates go out through
 * publishSticky.
 */
package com.quavador.bus;

import com.quavador.json.JsonBuilder;
import com.quavador.util.StringUtils2;
import com.quavador.dui.BusClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对话管理、asr相关topic工具类
 */
public class DmsTopicUtil {

    public static void publishDmsSetAsrParams(BusClient client, JSONObject asrParams) {
        if (client == null) {
            return;
        }
        client.publish("dms.set.asr_params", asrParams);
    }

    public static void publishDmsAsrModel(BusClient client, String asrModel) {
        if (client == null) {
            return;
        }
        // The model name is wrapped under the key model on a sticky topic.
        client.publishSticky("dms.asrModel.update", StringUtils2.of("model", asrModel));
    }

    public static void publishAsrBegin(BusClient client) {
        if (client == null) {
            return;
        }
        client.publish("sys.asr.begin");
    }

    public static void publishPhraseHints(BusClient client, String phrasehints) {
        if (client == null) {
            return;
        }
        // The hints String is wrapped under the key data rather than sent by itself.
        client.publish("upload.phrasehints", StringUtils2.of("data", phrasehints));
    }

    public static void publishAsrCtrl(BusClient client, JSONObject ctrl) {
        if (client == null) {
            return;
        }
        client.publish("asr.ctrl", ctrl == null ? new JSONObject() : ctrl);
    }

    public static void publishAsrVolume(BusClient client, int volume) {
        if (client == null) {
            return;
        }
        // The volume is put as an int through JsonBuilder under the key volume.
        client.publish("asr.volume", JsonBuilder.create().put("volume", volume).build());
    }

    public static void publishAsrResourceSet(BusClient client, JSONObject resource) {
        if (client == null) {
            return;
        }
        // There are two resource setters. This one uses the dui.asr.resource.set command topic and
        // publishAsrSetResource uses DUI.Core.ASR.SetResource. Both send an empty object for null.
        client.publish("command://dui.asr.resource.set", resource == null ? new JSONObject() : resource);
    }

    public static void publishAsrSetResource(BusClient client, JSONObject resource) {
        if (client == null) {
            return;
        }
        client.publish("command://DUI.Core.ASR.SetResource", resource == null ? new JSONObject() : resource);
    }

    public static void publishSystemSettings(BusClient client, JSONArray context, String reqId, String option) {
        if (client == null) {
            return;
        }
        // context is a JSONArray, and reqId and option go beside it. None of the three is replaced
        // when null.
        client.publish("system.settings", StringUtils2.ofPairs("context", context, "reqId", reqId).put("option", option).build());
    }

    public static void publishSkillSettings(BusClient client, JSONArray context, String reqId, String skillId, String option) {
        if (client == null) {
            return;
        }
        // This payload has the same shape as system.settings, with skillId added before option.
        client.publish("skill.settings", StringUtils2.ofPairs("context", context, "reqId", reqId).put("skillId", skillId).put("option", option).build());
    }

    public static void publishDmsPolicy(BusClient client, int policy) {
        if (client == null) {
            return;
        }
        // The policy goes out as an int under the key policy.
        client.publish("update.dms.policy", JsonBuilder.create().put("policy", policy).build());
    }

    public static void publishDmsState(BusClient client, String state) {
        if (client == null) {
            return;
        }
        client.publish("dms.state", StringUtils2.of("state", state));
    }

    public static void publishDmsCtrl(BusClient client, String action, JSONObject data) {
        if (client == null) {
            return;
        }
        // The action String and the data object travel together, with a null data sent as an empty
        // object.
        client.publish("dms.ctrl", StringUtils2.jsonOf("action", action, "data", data == null ? new JSONObject() : data));
    }

    public static void publishGramUpdate(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        client.publish("local_update.gram", data == null ? new JSONObject() : data);
    }

    public static void publishGramGenerateFinish(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        client.publish("gram.generate.finish", data == null ? new JSONObject() : data);
    }

    public static void publishGramGenerateError(BusClient client) {
        if (client == null) {
            return;
        }
        // The error topic has no payload, while the finish topic carries the data object.
        client.publish("gram.generate.error");
    }

    public static void publishDmOutput(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        client.publish("dm.output", data == null ? new JSONObject() : data);
    }

    public static void publishDmContextSync(BusClient client, JSONObject data) {
        if (client == null) {
            return;
        }
        // Unlike publishDmOutput, data is nested under the key data instead of being sent as the
        // whole message.
        client.publish("dm.context.sync", StringUtils2.of("data", data == null ? new JSONObject() : data));
    }

    public static void publishCdmError(BusClient client, String errId, String errMsg) {
        if (client == null) {
            return;
        }
        // Uses the same errId/errMsg pair as sys.dm.error in DialogTopicUtil.
        client.publish("cdm.error", StringUtils2.jsonOf("errId", errId, "errMsg", errMsg));
    }

    public static void publishSystemSettingsResult(BusClient client, JSONObject json) {
        if (client == null) {
            return;
        }
        // The result topics mirror the request topics with a .result suffix and pass the object
        // through, or an empty one when it is null.
        client.publish("system.settings.result", json == null ? new JSONObject() : json);
    }

    public static void publishSkillSettingsResult(BusClient client, JSONObject json) {
        if (client == null) {
            return;
        }
        client.publish("skill.settings.result", json == null ? new JSONObject() : json);
    }

    public static void publishRecorderStreamCancel(BusClient client) {
        if (client == null) {
            return;
        }
        // This topic carries no payload.
        client.publish("recorder.stream.cancel");
    }

    public static void publishPunctuationUpdate(BusClient client, boolean enablePunctuation) {
        if (client == null) {
            return;
        }
        // The enable flag is published sticky, starting from an empty builder.
        client.publishSticky("asr.enablePunctuation.update", StringUtils2.ofFlag(enablePunctuation, JsonBuilder.create(), "enable"));
    }

}
