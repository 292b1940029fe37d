/*
 * Static helpers that publish dialog, task, wake-up, tip, input and context events to a BusClient
 * under fixed topic names. Every helper returns at once when the client is null. Null JSON payload
 * arguments are replaced by an empty JSONObject or JSONArray, so a payload is still sent. Most
 * string and flag arguments are turned into small JSON objects through StringUtils2, while the
 * context text helpers send the raw string. Task operation, wake-up operation, wait operation and
 * the input.dm error and data topics use publishSticky; the rest use publish.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonBuilder;
import com.quavador.utils.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogEvents {

    public static void publishTaskOperation(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }

        client.publishSticky("dms.task.operation", content);
    }

    public static void publishCustomTips(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("tip.custom_tips", content);
    }

    public static void publishDispatchEvent(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("update.dispatch.event", content);
    }

    public static void publishWakeupCallback(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("wkup.callback", content);
    }

    public static void publishWakeupOperationEnable(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("wkup.operation.enable", content);
    }

    public static void publishWakeupOperation(BusClient client, JSONObject level) {
        if (client == null) {
            return;
        }
        // The level argument is a JSON object, not a number; a null level becomes an empty object.
        if (level == null) {
            level = new JSONObject();
        }
        client.publishSticky("wkup.operation", level);
    }

    public static void publishAvatarClick(BusClient client, String clickAction, String greeting) {
        if (client == null) {
            return;
        }

        // Both strings go through StringUtils2.stringPairs under the keys action and greeting. The
        // click_qsg variant below builds the same payload for a different topic.
        JSONObject content = StringUtils2.stringPairs("action", clickAction, "greeting", greeting);
        client.publish("ui.avatar.click", content);
    }

    public static void publishAvatarClickQsg(BusClient client, String clickAction, String greeting) {
        if (client == null) {
            return;
        }

        JSONObject content = StringUtils2.stringPairs("action", clickAction, "greeting", greeting);
        client.publish("ui.avatar.click_qsg", content);
    }

    public static void publishTaskOperationEnable(BusClient client, boolean enable) {
        if (client == null) {
            return;
        }

        // The flag and an empty JsonBuilder go to StringUtils2.toggle with the key enable, and its
        // result is the payload.
        client.publish("dms.task.operation.enable", StringUtils2.toggle(enable, JsonBuilder.create(), "enable"));
    }

    public static void publishInputText(BusClient client, String text) {
        if (client == null) {
            return;
        }

        // The text is wrapped under the key text; tip.ctrl below wraps its argument under status
        // the same way.
        client.publish("input.text", StringUtils2.keyValue("text", text));
    }

    public static void publishTipCtrl(BusClient client, String ctrl) {
        if (client == null) {
            return;
        }

        client.publish("tip.ctrl", StringUtils2.keyValue("status", ctrl));
    }

    public static void publishInputIntent(BusClient client, JSONObject intent) {
        if (client == null) {
            return;
        }
        if (intent == null) {
            intent = new JSONObject();
        }

        client.publish("input.intent", intent);
    }

    public static void publishTaskCallback(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("dms.task.callback", content);
    }

    public static void publishWaitOperation(BusClient client, boolean enableVad) {
        if (client == null) {
            return;
        }

        // Same toggle pattern as the task enable, keyed enable, but published sticky on
        // dms.wait.operation.
        client.publishSticky("dms.wait.operation", StringUtils2.toggle(enableVad, JsonBuilder.create(), "enable"));
    }

    public static void publishDuplexSimulate(BusClient client, boolean process) {
        if (client == null) {
            return;
        }

        // Here the flag is keyed state rather than enable.
        client.publish("duplex.simulate", StringUtils2.toggle(process, JsonBuilder.create(), "state"));
    }

    public static void publishDialogCtrlByType(BusClient client, String type) {
        if (client == null) {
            return;
        }

        // Delegates with null content, which publishDialogCtrl replaces with a fresh empty object
        // that carries only the type.
        publishDialogCtrl(client, type, null);
    }

    public static void publishInputDmSync(BusClient client, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }
        client.publish("input.dm.sync", content);
    }

    /**
     * Writes type into the given content object and publishes it on dialog.ctrl. The caller's
     * JSONObject is changed in place, so a reused object keeps the type key afterwards. A null
     * type follows org.json put semantics and removes the key.
     */
    public static void publishDialogCtrl(BusClient client, String type, JSONObject content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            content = new JSONObject();
        }

        try {
            content.put("type", type);
            client.publish("dialog.ctrl", content);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public static void publishContextOutputText(BusClient client, String text) {
        if (client == null) {
            return;
        }

        // The text string is itself the payload, not wrapped in JSON; context.input.text below
        // does the same.
        client.publish("context.output.text", text);
    }

    public static void publishInputDmError(BusClient client, JSONObject error) {
        if (client == null) {
            return;
        }
        if (error == null) {
            error = new JSONObject();
        }

        client.publishSticky("input.dm.error", error);
    }

    public static void publishInputDmData(BusClient client, JSONObject args) {
        if (client == null) {
            return;
        }
        if (args == null) {
            args = new JSONObject();
        }

        client.publishSticky("input.dm.data", args);
    }

    public static void publishPermanentSkill(BusClient client, JSONArray content) {
        if (client == null) {
            return;
        }
        if (content == null) {
            // The skill list is an array payload, so null becomes an empty JSONArray rather than
            // an object.
            content = new JSONArray();
        }

        client.publish("update.permanent_skill", content);
    }

    public static void publishDmTimeout(BusClient client) {
        if (client == null) {
            return;
        }

        // Topic-only event with no payload.
        client.publish("dm.timeout");
    }

    public static void publishContextInputText(BusClient client, String text) {
        if (client == null) {
            return;
        }

        client.publish("context.input.text", text);
    }
}
