/*
 * Turns word lists, or parallel arrays of names, pinyin, thresholds and greetings, into WakeupWord
 * objects and then a JSON array tagged with the word type, and publishes it through
 * WakeupTopicUtil on the agent's bus client. Each write is fire-and-forget: no reply is read, and
 * the bus client is fetched again for each call. Reads go to LocalKeysStore instead of the bus.
 * The only state held is the WakeupCallback, consulted when the wakeup node calls
 * getCustomGreeting.
 */
package com.quavador.wakeup;

import android.text.TextUtils;

import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.wakeup.WakeupCallback;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.node.LocalKeysStore;
import com.quavador.util.StringUtils2;
import com.quavador.wakeup.json.WakeupIntentEncoder;
import com.quavador.wakeup.json.WakeupWordJsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends wakeup-word changes to the wakeup node. Each change goes out as the word list in JSON
 * plus its action (add, remove, update, clear) on the topic of its word type: main, minor
 * (wakeupword), command, shortcut (fixword) and quick-start words. The word lists themselves are
 * kept by the wakeup node in the local keys, where the getters read them.
 */
public class WakeupWordManager {
    public static final String TAG = "WakeupWordManager";

    /**
     * getCustomGreeting reads this once into a local, so one call works with a single callback
     * value.
     */
    public WakeupCallback wakeupCallback;

    private static BusClient client() {
        // Fetched per call, not stored, so the manager follows the current agent; it is null
        // before DDS has one.
        return StringUtils2.getBusClient();
    }

    private static JSONArray toJson(String typeName, List<WakeupWord> words) {
        if (words == null) {
            // A null list sends an empty array, the same payload the clear methods send, but with
            // the caller's action.
            return new JSONArray();
        }
        // Every field group is enabled, whatever the word type.
        return WakeupWordJsonBuilder.create(typeName).enableName().enablePinyin().enableThreshold()
                .enableGreeting().enableAction().toJsonArray(words);
    }

    /**
     * Builds one WakeupWord per name; the other arrays are matched by index and may be null or
     * shorter, and then those fields stay unset.
     */
    private static List<WakeupWord> words(String[] names, String[] pinyins, String[] thresholds,
                                          String[] thresholds2, String[][] greetings) {
        List<WakeupWord> list = new ArrayList<>();
        // No names gives an empty list, which toJson turns into an empty array.
        if (names == null) {
            return list;
        }
        for (int i = 0; i < names.length; i++) {
            WakeupWord word = new WakeupWord().setWord(names[i]);
            if (pinyins != null && i < pinyins.length) {
                word.setPinyin(pinyins[i]);
            }
            String t = thresholds != null && i < thresholds.length ? thresholds[i] : null;
            String t2 = thresholds2 != null && i < thresholds2.length ? thresholds2[i] : null;
            // A second threshold selects the two-value setter even when the first is null; with
            // only the first, the one-value setter is used. Example: names {"a","b"}, thresholds
            // {"0.3"}, no second thresholds: "a" gets 0.3 and "b" no threshold.
            if (t2 != null) {
                word.setThreshold(t, t2);
            } else if (t != null) {
                word.setThreshold(t);
            }
            // A null greeting row is skipped; a row's greetings are added in order.
            if (greetings != null && i < greetings.length && greetings[i] != null) {
                for (String g : greetings[i]) {
                    word.addGreeting(g);
                }
            }
            list.add(word);
        }
        return list;
    }

    private static List<WakeupWord> names(String[] names) {
        // Only names are set, as the remove methods need nothing else.
        return words(names, null, null, null, null);
    }

    // ---- main words ----

    public void addMainWakeupWords(List<WakeupWord> words) {
        // The action strings sent are add, update, remove and clear.
        WakeupTopicUtil.publishUpdateMainword(client(), toJson("mainword", words), "add");
    }

    public void addMainWakeupWordArrays(String[] words, String[] pinyin, String[] threshold,
                                        String[][] greetings) {
        // No second threshold is passed for main words.
        addMainWakeupWords(words(words, pinyin, threshold, null, greetings));
    }

    public void updateMainWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateMainword(client(), toJson("mainword", words), "update");
    }

    public void removeMainWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateMainword(client(), toJson("mainword", words), "remove");
    }

    public void removeMainWakeupWordArray(String[] words) {
        removeMainWakeupWords(names(words));
    }

    public void clearMainWakeupWord() {
        // Clear sends an empty array with action "clear".
        WakeupTopicUtil.publishUpdateMainword(client(), new JSONArray(), "clear");
    }

    // ---- minor word ----

    public void updateMinorWakeupWord(WakeupWord word) {
        List<WakeupWord> list = new ArrayList<>();
        // A null word sends an empty list rather than a null array.
        if (word != null) {
            list.add(word);
        }
        // Minor words go out on the wakeupword topic with no action argument.
        WakeupTopicUtil.publishUpdateWakeupword(client(), toJson("minorword", list));
    }

    public void updateMinorWakeupWordFields(String name, String pinyin, String threshold,
                                            String[] greetings) {
        // The single-element arrays make words build exactly one word, so get(0) always exists; a
        // null greetings array is skipped as a null row.
        updateMinorWakeupWord(words(new String[]{name}, new String[]{pinyin},
                new String[]{threshold}, null, new String[][]{greetings}).get(0));
    }

    // ---- command words ----

    public void addCommandWakeupWords(List<WakeupWord> words) {
        // Command and shortcut writes all pass false as the second argument.
        WakeupTopicUtil.publishUpdateCmdword(client(), false, toJson("cmdword", words), "add");
    }

    public void addCommandWakeupWordArrays(String[] words, String[] pinyin, String[] threshold,
                                           String[] threshold2, String[][] greetings) {
        addCommandWakeupWords(words(words, pinyin, threshold, threshold2, greetings));
    }

    public void updateCommandWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateCmdword(client(), false, toJson("cmdword", words), "update");
    }

    public void updateCommandWakeupWordArrays(String[] words, String[] pinyin, String[] threshold,
                                              String[] threshold2, String[][] greetings) {
        updateCommandWakeupWords(words(words, pinyin, threshold, threshold2, greetings));
    }

    public void removeCommandWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateCmdword(client(), false, toJson("cmdword", words), "remove");
    }

    public void removeCommandWakeupWordArray(String[] words) {
        removeCommandWakeupWords(names(words));
    }

    public void clearCommandWakeupWord() {
        WakeupTopicUtil.publishUpdateCmdword(client(), false, new JSONArray(), "clear");
    }

    public void clearIncrementCommandWakeupWord() {
        // Passes a type name instead of a word array; "cmdword" matches the type tag used by
        // toJson.
        WakeupTopicUtil.publishClearIncrementWakeupWord(client(), "cmdword");
    }

    // ---- shortcut (fixed) words ----

    public void addShortcutWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateFixword(client(), false, toJson("fixword", words), "add");
    }

    public void addShortcutWakeupWordArrays(String[] words, String[] pinyin, String[] threshold) {
        // Shortcut arrays carry no second threshold and no greetings.
        addShortcutWakeupWords(words(words, pinyin, threshold, null, null));
    }

    public void updateShortcutWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateFixword(client(), false, toJson("fixword", words), "update");
    }

    public void updateShortcutWakeupWordArrays(String[] words, String[] pinyin, String[] threshold) {
        updateShortcutWakeupWords(words(words, pinyin, threshold, null, null));
    }

    public void removeShortcutWakeupWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateFixword(client(), false, toJson("fixword", words), "remove");
    }

    public void removeShortcutWakeupWordArray(String[] words) {
        removeShortcutWakeupWords(names(words));
    }

    public void clearShortCutWakeupWord() {
        WakeupTopicUtil.publishUpdateFixword(client(), false, new JSONArray(), "clear");
    }

    public void clearIncrementShortCutWakeupWord() {
        WakeupTopicUtil.publishClearIncrementWakeupWord(client(), "fixword");
    }

    public void clearIncrementWakeupWord() {
        // "all" is passed in place of a type name.
        WakeupTopicUtil.publishClearIncrementWakeupWord(client(), "all");
    }

    // ---- quick-start words ----

    public void addQuickStartWords(List<WakeupWord> words) {
        // Quick-start writes take no boolean argument, unlike command and shortcut writes.
        WakeupTopicUtil.publishUpdateQuickstart(client(), toJson("quickstart", words), "add");
    }

    public void updateQuickStartWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateQuickstart(client(), toJson("quickstart", words), "update");
    }

    public void removeQuickStartWords(List<WakeupWord> words) {
        WakeupTopicUtil.publishUpdateQuickstart(client(), toJson("quickstart", words), "remove");
    }

    public void clearQuickStartWords() {
        WakeupTopicUtil.publishUpdateQuickstart(client(), new JSONArray(), "clear");
    }

    // ---- all types at once ----

    public void updateWakeupWords(List<WakeupWordIntent> intents) {
        // The whole intent list is encoded by WakeupIntentEncoder and sent on the same topic as
        // updateMinorWakeupWord, with no action argument.
        WakeupTopicUtil.publishUpdateWakeupword(client(), WakeupIntentEncoder.toJsonArray(intents));
    }

    public void enableIncrementWakeupWordPriority(String name) {
        // true enables and false disables the named word's priority.
        WakeupTopicUtil.publishIncrementPriority(client(), true, name);
    }

    public void disableIncrementWakeupWordPriority(String name) {
        WakeupTopicUtil.publishIncrementPriority(client(), false, name);
    }

    // ---- reads ----

    /** The names of the stored main words. */
    public String[] getWakeupWords() {
        List<String> names = new ArrayList<>();
        String stored = LocalKeysStore.getInstance().get("/local_keys/wakeup_mainword");
        // A missing or empty entry returns an empty array.
        if (!TextUtils.isEmpty(stored)) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject word = array.optJSONObject(i);
                    // Entries may be objects with a name or plain strings; both are read and empty
                    // names are dropped. Example: [{"name":"hi"},"yo",""] gives {"hi","yo"}.
                    String name = word != null ? word.optString("name") : array.optString(i);
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                }
            } catch (Exception e) {
                // Only the parse can throw here, so a malformed stored value is logged and an
                // empty array is returned.
                BusLogger.error(TAG, "bad stored main words: " + stored);
            }
        }
        return names.toArray(new String[0]);
    }

    public String getMinorWakeupWord() {
        // Returned as stored, without the parsing done for main words.
        return LocalKeysStore.getInstance().get("/local_keys/wakeup_minorword");
    }

    // ---- greeting callback ----

    public void setWakeupCallback(WakeupCallback callback) {
        this.wakeupCallback = callback;
    }

    /**
     * Answers the wakeup node's /WakeupEngine/getCustomGreeting call with the app's greeting
     * ("" when there is none).
     */
    public BusClient.RPCResult getCustomGreeting(JSONObject wakeupResult) {
        WakeupCallback callback = wakeupCallback;
        // No callback, or a callback returning null, answers with an empty string; otherwise the
        // greeting's JSON text is the result.
        JSONObject greeting = callback == null ? null : callback.onWakeup(wakeupResult);
        return new BusClient.RPCResult(greeting == null ? "" : greeting.toString());
    }
}
