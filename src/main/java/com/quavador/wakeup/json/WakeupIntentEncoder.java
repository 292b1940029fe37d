/*
 * Turns a list of wakeup-word intents into a JSON array of command objects, each holding a "key"
 * set to the intent's type name and a "value" built from the intent. Each update intent is split
 * into a removal entry for its name, followed by an add entry. The passed intent is changed in
 * place to the add type, so callers see altered intents after the call. On a JSONException, the
 * entries built so far are returned.
 */
package com.quavador.wakeup.json;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.dui.manager.AIJavaException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupIntentEncoder {

    public static JSONArray toJsonArray(List<WakeupWordIntent> intents) {
        JSONArray commands = new JSONArray();
        try {
            for (WakeupWordIntent intent : intents) {
                // Example: an UPDATE_COMMAND intent named X yields two entries, first
                // REMOVE_COMMAND from a new intent carrying X, then ADD_COMMAND from this intent's
                // own fields. The type is rewritten so the shared code below emits the add entry.
                if (intent.wakeupType == WakeupType.UPDATE_COMMAND) {
                    // 更新命令：先加一条删除命令，再改成添加命令
                    JSONObject jo = new JSONObject();
                    WakeupWordIntent intentCopy = new WakeupWordIntent(WakeupType.REMOVE_COMMAND).setWord(intent.name);
                    String key1 = intentCopy.wakeupType.name();
                    JSONObject value1 = intentCopy.toJsonObject();
                    jo.put("key", key1);
                    JSONArray ja = new JSONArray();
                    ja.put(value1);
                    jo.put("value", ja);
                    commands.put(jo);
                    intent.wakeupType = WakeupType.ADD_COMMAND;
                }
                // Checked after the command branch, which has already turned its intent into
                // ADD_COMMAND, so at most one update branch fires per intent.
                if (intent.wakeupType == WakeupType.UPDATE_SHORTCUT) {
                    // 更新快捷词：先加一条删除快捷词，再改成添加快捷词
                    JSONObject jo = new JSONObject();
                    WakeupWordIntent intentCopy = new WakeupWordIntent(WakeupType.REMOVE_SHORTCUT).setWord(intent.name);
                    String key1 = intentCopy.wakeupType.name();
                    JSONObject value1 = intentCopy.toJsonObject();
                    jo.put("key", key1);
                    JSONArray ja = new JSONArray();
                    ja.put(value1);
                    jo.put("value", ja);
                    commands.put(jo);
                    intent.wakeupType = WakeupType.ADD_SHORTCUT;
                }
                JSONObject jo = new JSONObject();
                jo.put("key", intent.wakeupType.name());
                JSONObject value = intent.toJsonObject();
                // UPDATE_MINOR alone keeps its value as a bare object; every other type wraps the
                // value in a one-element array.
                if (intent.wakeupType == WakeupType.UPDATE_MINOR) {
                    jo.put("value", value);
                } else {
                    JSONArray ja = new JSONArray();
                    ja.put(value);
                    jo.put("value", ja);
                }
                commands.put(jo);
            }
        } catch (JSONException e) {
            // The loop stops at the first failure, and the partly filled array is still returned.
            AIJavaException.printException(e);
        }
        return commands;
    }
}
