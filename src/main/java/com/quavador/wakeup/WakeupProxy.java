/*
 * Keeps the device's wakeup word tables in memory, loads and persists them per pickup mode, and
 * turns a recognized pinyin into a WakeupResult with a type, action and greeting. The constructor
 * runs ConfigLoader.startup, which picks the pickup mode, decides from global config whether
 * wakeup is supported and, outside incremental mode, loads stored words and fills greetings. The
 * word setters hand changes to WordChangeHandler, which edits wakeupWords, persists the touched
 * tables to LocalKeysStore and, for some types, publishes an update through busClient;
 * ConfigLoader.syncGreetings then re-derives minor word greetings. ResultBuilder reads the same
 * wakeupWords and the per-type typeEnabled flags when a word is matched. In incremental mode the
 * store is an IncrementalWakeupWords and nothing is loaded from or written to local storage.
 */
package com.quavador.wakeup;

import android.text.TextUtils;

import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.constants.ConstantsHelper;
import com.quavador.dds.libwakeup.bean.CustomGreeting;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupWord;
import com.quavador.dds.libwakeup.bean.WakeupWordIntent;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.greeting.GreetingClient;
import com.quavador.util2.JsonHelper;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.logtext.LogText;
import com.quavador.node.LocalKeysStore;
import com.quavador.wakeupword.IncrementalWakeupWords;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setWakeupWord, setWakeupWordIntents, setWakeupWordStatus, getWakeupWordBeans and
 * applyCustomGreeting log and return early, with null where a value is expected, while mIsSupport
 * is false; the pinyin lookups do not check it.
 */
public class WakeupProxy {

    public String tag = ConstantsHelper.buildTag("WordProxy");
    /**
     * Pickup mode key used to read per-pickup config; "near" holds only until initPickup replaces
     * it from global config.
     */
    public String mPickup = "near";
    /**
     * True when global config enables the current pickup; recomputed by initHardware at startup
     * and on each accepted setPickup.
     */
    public boolean mIsSupport = false;
    /**
     * Mic type that PlayerConfig reports for the current pickup; within this class it is only set
     * and logged.
     */
    public int mHw = 0;
    /**
     * Replaced by an IncrementalWakeupWords in incremental mode before startup runs, so every
     * helper below edits the right store.
     */
    public WakeupWord wakeupWords = new WakeupWord();
    public BusClient busClient;
    public ConfigLoader configLoader = new ConfigLoader();
    public WordChangeHandler wordHandler = new WordChangeHandler();
    public ResultBuilder resultBuilder = new ResultBuilder();
    /**
     * Enable flag per word type name such as major, minor or interrupt; Hashtable rejects null
     * keys and values, and buildResult unboxes the flag of a matched word's type.
     */
    public Map<String, Boolean> typeEnabled = new Hashtable<>();
    /**
     * Chooses among several greetings in pickGreeting.
     */
    public Random random = new Random();
    /**
     * When true, loading from local storage, saving and greeting sync are all skipped, so words
     * change only in memory here.
     */
    public boolean isIncrement;

    public WakeupProxy(BusClient busClient) {
        this(busClient, false);
    }


    /**
     * isIncrement, the tag and the store must be set before configLoader.startup, because startup
     * and its helpers branch on isIncrement and edit wakeupWords; describeWords then logs the
     * initial tables.
     */
    public WakeupProxy(BusClient busClient, boolean isIncrement) {
        this.isIncrement = isIncrement;
        if (isIncrement) {
            this.tag = ConstantsHelper.buildTag("increment_WordProxy");
            this.wakeupWords = new IncrementalWakeupWords();
        }
        this.busClient = busClient;
        configLoader.startup();
        describeWords();
    }

    /**
     * Maps a mode name to the type key used in typeEnabled, e.g. "shortcutword" becomes
     * "interrupt"; any other mode gives null.
     */
    private String mapWordType(String mode) {
        switch (mode) {
            case "mainword":
                return "major";
            case "minorword":
                return "minor";
            case "commandword":
                return "command";
            case "quickstartword":
                return "quickstart";
            case "shortcutword":
                return "interrupt";
            default:
                return null;
        }
    }

    /**
     * words takes one of three shapes. A JSON array is applied with whichword as the action (add,
     * update, remove or clear) for type; a JSON object is parsed as one WordBean and set as minor
     * word whatever whichword says; anything else acts only when whichword is "clear". Outside
     * incremental mode the given type is then saved and greetings are resynced.
     */
    public void setWakeupWord(String whichword, String type, String words) {
        if (!mIsSupport) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }
        BusLogger.debug(tag, "type = " + whichword + ", whichWord = " + type + ", data = " + words);
        if (!TextUtils.isEmpty(words) && words.startsWith("[")) {
            List<WordBean> wordBeans = JsonHelper.getInstance().fromJsonList(words, WordBean.class);
            if (wordBeans != null) {
                // The true flag lets an add to MAIN first drop in-memory main words when none are
                // stored locally yet.
                wordHandler.applyWords(whichword, type, wordBeans, true);
            }
        } else if (!TextUtils.isEmpty(words) && words.startsWith("{")) {
            WordBean minor = JsonHelper.getInstance().fromJson(words, WordBean.class);
            wakeupWords.setMinorWord(minor);
        } else if (TextUtils.equals("clear", whichword)) {
            wordHandler.applyWords(whichword, type, null, true);
        }
        // Saving first matters because syncGreetings reads minor words back from their stored key,
        // so it sees this change.
        if (!isIncrement) {
            wordHandler.saveWordsFor(type);
            configLoader.syncGreetings();
        }
        describeWords();
    }

    /**
     * Returns the values of the store's combined pinyin-keyed map, the same map findWord searches.
     */
    public Collection<WordBean> getWakeupWordBeans() {
        if (!mIsSupport) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return null;
        }
        return configLoader.getWordBeans();
    }

    /**
     * Drops the references to the bus client, store, handler, flags and result builder;
     * configLoader and the scalar fields keep their values.
     */
    public void release() {
        busClient = null;
        wakeupWords = null;
        wordHandler = null;
        typeEnabled = null;
        resultBuilder = null;
    }

    /**
     * 设置唤醒词意图 jsonarray
     */
    public void setWakeupWordIntents(String jsonarray) {
        if (!mIsSupport) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }
        // Only a JSON array is acted on; other input changes nothing, but the tables are still
        // logged below.
        if (!TextUtils.isEmpty(jsonarray) && jsonarray.startsWith("[")) {
            List<WakeupWordIntent> intentList = JsonHelper.getInstance().fromJsonList(
                    jsonarray,
                    WakeupWordIntent.class
            );
            if (intentList != null) {
                wordHandler.applyIntents(intentList);
                if (!isIncrement) {
                    // Intents can touch any type, so every type is saved rather than only one.
                    wordHandler.saveAll();
                    configLoader.syncGreetings();
                }
            }
        }
        describeWords();
    }

    public String getWordType(String pinyin) {
        return resultBuilder.getWordTypeOf(pinyin);
    }

    /**
     * Checks run in this order. An empty or unchanged pickup returns false before support is
     * checked. If neither the current nor the new pickup supports wakeup, switching is refused and
     * mPickup stays as it was. Returns true only when the state was reloaded.
     */
    public boolean setPickup(String pickup) {
        if (TextUtils.isEmpty(pickup)) {
            return false;
        }
        LogText.debugJoin("setPickup = ", pickup, tag);
        if (TextUtils.equals(mPickup, pickup)) {
            BusLogger.info(tag, "pickup not change...");
            return false;
        }
        GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
        if (!mIsSupport && (globalConfig == null || !globalConfig.isPickupEnable(pickup))) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return false;
        }
        mPickup = pickup;
        // reloadState recomputes mIsSupport for the new pickup; if wakeup is unsupported there,
        // the word tables and typeEnabled keep their earlier contents.
        configLoader.reloadState();
        return true;
    }

    public WakeupResult getWakeupResult(String pinyin) {
        return resultBuilder.buildResultOf(pinyin);
    }


    /**
     * Returns null when unsupported; otherwise the same object, possibly with its greeting
     * replaced.
     */
    public WakeupResult applyCustomGreeting(WakeupResult wakeupResult) {
        if (!mIsSupport) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return null;
        }
        return resultBuilder.applyGreeting(wakeupResult);
    }

    /**
     * type must be a mode mapWordType knows and status must be non-null; only the exact status
     * "open" enables, e.g. ("commandword", "close") stores command -> false.
     */
    public void setWakeupWordStatus(String type, String status) {
        if (!mIsSupport) {
            BusLogger.logFailure(tag, "Not enable wakeup, not support set wakeupword!");
            return;
        }
        BusLogger.debug(tag, "setWakeupWordStatus target = " + type + ", enable = " + status);
        typeEnabled.put(mapWordType(type), status.equals("open"));
    }

    /**
     * optBoolean gives false and optString gives "" when a key is absent; only an
     * IncrementalWakeupWords store acts on the values, any other store ignores the call.
     */
    public void updatePriority(JSONObject jsonObject) {
        BusLogger.debugObjs(tag, "updatePriorityEnable", jsonObject.toString());
        boolean enable = jsonObject.optBoolean("priority_state");
        String priority = jsonObject.optString("priority_value");
        if (wakeupWords != null) {
            if (wakeupWords instanceof IncrementalWakeupWords) {
                IncrementalWakeupWords incrementalWords = (IncrementalWakeupWords) wakeupWords;
                incrementalWords.updatePriorityEnable(enable, priority);
            }
        }
    }

    /**
     * Lists each non-null table and wordCount, the sum of their sizes; e.g. 2 main and 3 command
     * words give wordCount = 5. The returned string is the one logged.
     */
    public String describeWords() {
        StringBuilder builder = new StringBuilder(" ");
        builder.append("\r\n").append("++++++++++++++++++++++");
        int wordCount = 0;
        if (wakeupWords.getMainWords() != null) {
            wordCount += wakeupWords.getMainWords().size();
            builder.append("\r\nmainWord = ").append(wakeupWords.getMainWords().toString());
        }
        if (wakeupWords.getMinorWords() != null) {
            wordCount += wakeupWords.getMinorWords().size();
            builder.append("\r\nminorWords = ").append(wakeupWords.getMinorWords().toString());
        }
        if (wakeupWords.getFixWords() != null) {
            wordCount += wakeupWords.getFixWords().size();
            builder.append("\r\nfixWords = ").append(wakeupWords.getFixWords().toString());
        }
        if (wakeupWords.getCmdWords() != null) {
            wordCount += wakeupWords.getCmdWords().size();
            builder.append("\r\ncmdWords = ").append(wakeupWords.getCmdWords().toString());
        }
        if (wakeupWords.getShadowWords() != null) {
            wordCount += wakeupWords.getShadowWords().size();
            builder.append("\r\nshadowWords = ").append(wakeupWords.getShadowWords().toString());
        }
        if (wakeupWords.getQuickstartWords() != null) {
            wordCount += wakeupWords.getQuickstartWords().size();
            builder.append("\r\nquickstartWords = ").append(wakeupWords.getQuickstartWords().toString());
        }
        builder.append("\r\nwordCount = ").append(wordCount);
        builder.append("\r\n").append("---------------------");
        BusLogger.info(tag, builder.toString());
        return builder.toString();
    }

    /**
     * Sets up pickup, support flag and word tables from config and LocalKeysStore, and keeps minor
     * word greetings in step with main words.
     */
    private class ConfigLoader {

        /**
         * initPickup must run before initHardware, which reads mPickup to decide support and mic
         * type; words and type flags are set up only when supported.
         */
        private void startup() {
            initPickup();
            initHardware();
            if (mIsSupport) {
                if (!isIncrement) {
                    loadLocalWords();
                    syncGreetings();
                }
                initTypeEnabled();
            }
        }

        private void refresh() {
            syncGreetings();
        }

        private void loadLocalWords() {
            if (isIncrement) {
                return;
            }
            // Main, minor and quickstart tables are emptied first so words from an earlier pickup
            // do not survive a reload; command words are not cleared here.
            wakeupWords.getWakeupWords("MAIN").clear();
            wakeupWords.getWakeupWords("MINOR").clear();
            wakeupWords.getWakeupWords("QUICKSTART").clear();
            String mainwordJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_mainword");
            String minorwordJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_minorword");
            String quickstartJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_quickstart");
            LogText.debugJoin("initWord() mainWord: ", mainwordJson, tag);
            LogText.debugJoin("initWord() minorword: ", minorwordJson, tag);
            // 记录 quickstart 日志，并在主唤醒词缓存非空时加载
            if (!LogText.logIsEmpty("initWord() quickstart: ", quickstartJson, tag, mainwordJson)) {
                Map<String, WordBean> nativeMap = parseLocalWords(mainwordJson);
                wakeupWords.setMainWords(nativeMap);
            }
            // A stored table is applied only when its JSON is non-empty; otherwise it stays empty
            // after the clear above.
            if (!TextUtils.isEmpty(minorwordJson)) {
                Map<String, WordBean> nativeMap = parseLocalWords(minorwordJson);
                wakeupWords.setMinorWord(nativeMap);
            }
            if (!TextUtils.isEmpty(quickstartJson)) {
                Map<String, WordBean> nativeMap = parseLocalWords(quickstartJson);
                wakeupWords.setQuickstartWords(nativeMap);
            }
            // Command words come from product config for the current pickup, not from local
            // storage.
            loadCommandWords();
        }

        /**
         * Reads the pickup's wakeup cmdword entry; only a JSON array is used, merged into COMMAND
         * with the false flag, the same way changeWord handles add.
         */
        private void loadCommandWords() {
            String cmdWordStr = ProductConfig.getInstance().getConfig(
                    "pickup", mPickup,
                    "wakeup", "cmdword"
            );
            BusLogger.debug(tag, LogText.join("cmdWordStr = ", cmdWordStr, " mPickup: ").append(mPickup).toString());
            if (!TextUtils.isEmpty(cmdWordStr) && cmdWordStr.startsWith("[")) {
                List<WordBean> wordBeans = JsonHelper.getInstance().fromJsonList(cmdWordStr, WordBean.class);
                if (wordBeans != null) {
                    wakeupWords.addOrUpdateWord("COMMAND", wordBeans, false);
                }
            }
        }

        /**
         * Same as loadCommandWords but for the majorword entry and MAIN; syncGreetings calls it
         * only when no main words are in memory.
         */
        private void loadMainWords() {
            String commandWordStr = ProductConfig.getInstance().getConfig(
                    "pickup", mPickup,
                    "wakeup", "majorword"
            );
            BusLogger.debug(tag, LogText.join("mainWordStr = ", commandWordStr, " mPickup: ").append(mPickup).toString());
            if (!TextUtils.isEmpty(commandWordStr) && commandWordStr.startsWith("[")) {
                List<WordBean> wordBeans = JsonHelper.getInstance().fromJsonList(commandWordStr, WordBean.class);
                if (wordBeans != null) {
                    wakeupWords.addOrUpdateWord("MAIN", wordBeans, false);
                }
            }
        }

        /**
         * Falls back to "near" when there is no global config.
         */
        private void initPickup() {
            GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
            mPickup = globalConfig != null ? globalConfig.getPickupStr() : "near";
            LogText.logAppend(LogText.builder("initPickup : mPickup = "), mPickup, tag);
        }

        /**
         * Every type starts enabled; flags turned off through setWakeupWordStatus are reset by the
         * next startup or supported reload.
         */
        private void initTypeEnabled() {
            typeEnabled.put("major", true);
            typeEnabled.put("minor", true);
            typeEnabled.put("command", true);
            typeEnabled.put("quickstart", true);
            typeEnabled.put("shadow", true);
            typeEnabled.put("interrupt", true);
        }

        /**
         * Support is false whenever global config is missing.
         */
        private void initHardware() {
            GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
            mIsSupport = globalConfig != null && globalConfig.isPickupEnable(mPickup);
            mHw = PlayerConfig.getInstance().getMicType(mPickup);
            LogText.logAppend(LogText.builder("initHw : mIsSupport = "), mIsSupport, tag);
            LogText.logAppendNumber(LogText.builder("initHw : mHw = "), mHw, tag);
        }

        /**
         * Same steps as startup except initPickup, so the mPickup just chosen by setPickup is kept
         * instead of being read again from global config.
         */
        private void reloadState() {
            initHardware();
            if (mIsSupport) {
                if (!isIncrement) {
                    loadLocalWords();
                    syncGreetings();
                }
                initTypeEnabled();
            }
        }

        /**
         * Fills empty main and command tables from product config, writes the main words JSON
         * under the wakeup_word key, then reloads stored minor words and gives each minor word
         * without a greeting the greeting of the first main word, in map iteration order, that has
         * one. If no main word has a greeting, that minor word's greeting is set to null. The
         * updated map is then passed to setMinorWord.
         */
        public void syncGreetings() {
            if (isIncrement) {
                return;
            }
            if (wakeupWords.getMainWords() == null || wakeupWords.getMainWords().size() <= 0) {
                loadMainWords();
            }
            if (wakeupWords.getCmdWords() == null || wakeupWords.getCmdWords().size() <= 0) {
                loadCommandWords();
            }
            String mainwordJson = wakeupWords.getMainWordsStr();
            BusLogger.debug(tag, "mainWordStr = " + mainwordJson);
            LocalKeysStore.getInstance().put("/local_keys/wakeup_word", mainwordJson);
            String minorwordJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_minorword");
            if (!TextUtils.isEmpty(minorwordJson)) {
                Map<String, WordBean> nativeMap = parseLocalWords(minorwordJson);
                Iterator<String> it = nativeMap.keySet().iterator();
                while (it.hasNext()) {
                    JSONArray greeting = null;
                    String minorword = it.next();
                    WordBean wordBean = nativeMap.get(minorword);
                    // A minor word that already has a non-empty greeting array keeps it and is
                    // skipped.
                    boolean isSetAction = wordBean.getGreeting() != null && wordBean.getGreeting().length() > 0;
                    if (isSetAction) {
                        continue;
                    }
                    // 次唤醒词没有回复语时，沿用第一个带回复语的主唤醒词的回复语
                    for (Iterator<String> mainIterator = wakeupWords.getMainWords().keySet().iterator(); mainIterator.hasNext(); ) {
                        String mainword = mainIterator.next();
                        WordBean mainWordBean = wakeupWords.getMainWords().get(mainword);
                        if (mainWordBean.getGreeting() != null && mainWordBean.getGreeting().length() > 0) {
                            greeting = mainWordBean.getGreeting();
                            break;
                        }
                    }
                    wordBean.setGreeting(greeting);
                }
                wakeupWords.setMinorWord(nativeMap);
            }
        }

        public int getWordCount() {
            return wakeupWords.getWordSize();
        }

        /**
         * Reads a JSON object of word objects, converts each into a WordBean, stamps it with type
         * and re-keys it by pinyin, e.g. {"k":{"pinyin":"p"}} with "major" becomes
         * {"p":{...,"type":"major"}}. Returns "" for empty input or on any exception.
         */
        private String withWordType(String json, String type) {
            try {
                Map<String, WordBean> tableLua = new HashMap<>();
                if (!TextUtils.isEmpty(json)) {
                    Map<String, Map> table = JsonHelper.getInstance().fromJson(
                            json,
                            Map.class
                    );
                    if (table != null) {
                        Set<String> keys = table.keySet();
                        for (String key : keys) {
                            Map<String, String> obj = table.get(key);
                            if (obj != null) {
                                // Each inner map is serialized and parsed again so the generic map
                                // becomes a typed WordBean.
                                String objJson = JsonHelper.getInstance().toJson(obj);
                                WordBean wordBean = JsonHelper.getInstance().fromJson(
                                        objJson,
                                        WordBean.class
                                );
                                wordBean.setType(type);
                                // Entries sharing a pinyin collapse into one, the later in
                                // iteration order winning.
                                tableLua.put(wordBean.getPinyin(), wordBean);
                            }
                        }
                    }
                    String luaResult = JsonHelper.getInstance().toJson(tableLua);
                    BusLogger.debug(tag, "lua -> java = " + luaResult);
                    return luaResult;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            return "";
        }

        /**
         * Unlike withWordType, keeps the original keys and sets no type. Unparsable input gives an
         * empty map; an exception partway returns the entries parsed so far.
         */
        private Map<String, WordBean> parseLocalWords(String json) {
            BusLogger.debug(tag, "executeLocalJsonToMap = " + json);
            Map<String, WordBean> result = new HashMap<>();
            try {
                Map<String, Map> table = JsonHelper.getInstance().fromJson(json, Map.class);
                if (table != null) {
                    Set<String> keys = table.keySet();
                    for (String key : keys) {
                        Map<String, String> obj = table.get(key);
                        if (obj != null) {
                            String objJson = JsonHelper.getInstance().toJson(obj);
                            WordBean wordBean = JsonHelper.getInstance().fromJson(objJson, WordBean.class);
                            result.put(key, wordBean);
                        }
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            return result;
        }

        /**
         * Adds "type" to a single word object and wraps it under its own pinyin, e.g.
         * {"pinyin":"p"} with "minor" gives {"p":{"pinyin":"p","type":"minor"}}; returns "" for
         * empty input, empty pinyin or invalid JSON.
         */
        private String jsonWithWordType(String json, String type) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.put("type", type);
                    String pinyin = jsonObject.optString("pinyin");
                    if (!TextUtils.isEmpty(pinyin)) {
                        JSONObject newJson = new JSONObject();
                        newJson.put(pinyin, jsonObject);
                        String newJsonStr = newJson.toString();
                        BusLogger.debug(tag, "lua json -> map = " + newJsonStr);
                        return newJsonStr;
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
            return "";
        }


        public Collection<WordBean> getWordBeans() {
            return wakeupWords.getWakeupWordMaps().values();
        }
    }


    /**
     * Applies add, update, remove and clear requests to wakeupWords and persists the changed
     * tables.
     */
    private class WordChangeHandler {

        /**
         * resetMain is passed on as changeWord's isFirstUpdateMainWord.
         */
        private void applyWords(String whichWord, String type, List<WordBean> wordBeans, boolean resetMain) {
            changeWord(whichWord, type, wordBeans, resetMain);
        }

        private void saveWordsFor(String type) {
            saveWords(type);
        }

        /**
         * word. update、add、remove、clear分别对应更新、新增、删除、清空
         */
        private void applyIntents(List<WakeupWordIntent> intentList) {
            // 本地无主唤醒词缓存时，首次新增主唤醒词前先清空主唤醒词
            boolean isRevise = false;
            // Each key has the form action_TYPE, e.g. "ADD_MAIN" splits into "add" and "MAIN"; a
            // key without an underscore makes keys[1] throw ArrayIndexOutOfBoundsException.
            for (WakeupWordIntent intent : intentList) {
                String key = intent.getKey();
                String[] keys = key.split("_");
                keys[0] = keys[0].toLowerCase();
                if (TextUtils.equals(keys[0], "add")
                        && TextUtils.equals(keys[1], "MAIN")) {
                    if (!isRevise) {
                        String mainwordJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_mainword");
                        if (TextUtils.isEmpty(mainwordJson) || TextUtils.equals(mainwordJson, "{}")) {
                            wakeupWords.clear(keys[1]);
                        }
                        isRevise = true;
                    }
                }
                // false because the MAIN clear check above already ran once for this batch.
                changeWord(keys[0], keys[1], intent.getValue(), false);
            }
        }

        /**
         * Action names are case-insensitive and unknown actions do nothing; add merges with the
         * false flag and update with the true flag.
         */
        private void changeWord(String whichWord, String type, List<WordBean> wordBeans, boolean isFirstUpdateMainWord) {
            String actionType = whichWord.toLowerCase();
            BusLogger.debug(tag, "changeWord type = " + actionType + ", whichWord = " + type + ", wordBeans = " + (wordBeans != null ? wordBeans.toString() : "null"));
            switch (actionType) {
                case "add":
                    if (TextUtils.equals(type, "MAIN")
                            && isFirstUpdateMainWord) {
                        // If no main words are stored locally (empty or "{}"), the in-memory main
                        // table is cleared first, so the added words replace rather than join what
                        // was there.
                        String mainwordJson = LocalKeysStore.getInstance().get("/local_keys/wakeup_mainword");
                        if (TextUtils.isEmpty(mainwordJson) || TextUtils.equals(mainwordJson, "{}")) {
                            wakeupWords.clear(type);
                        }
                    }
                    wakeupWords.addOrUpdateWord(type, wordBeans, false);
                    break;
                case "update":
                    wakeupWords.addOrUpdateWord(type, wordBeans, true);
                    break;
                case "remove":
                    wakeupWords.removeWord(type, wordBeans);
                    break;
                case "clear":
                    wakeupWords.clear(type);
                    break;
                default:
                    break;
            }
        }

        /**
         * SHADOW has no case in saveWords, so it leaves wordList null and only logs a failure.
         */
        private void saveAll() {
            saveWords("MAIN");
            saveWords("MINOR");
            saveWords("COMMAND");
            saveWords("SHORTCUT");
            saveWords("SHADOW");
            saveWords("QUICKSTART");
        }


        /**
         * Maps a type to its table and local key. MAIN, MINOR and QUICKSTART are saved with
         * needSync true and then published through WakeupTopicUtil; COMMAND and SHORTCUT are only
         * saved; any other type logs a failure. Does nothing in incremental mode.
         */
        private void saveWords(String type) {
            if (isIncrement) {
                return;
            }
            Map<String, WordBean> wordList = null;
            boolean needSync = false;
            String wordKey = "";
            switch (type) {
                case "MAIN":
                    wordList = wakeupWords.getMainWords();
                    wordKey = "/local_keys/wakeup_mainword";
                    needSync = true;
                    break;
                case "MINOR":
                    wordList = wakeupWords.getMinorWords();
                    wordKey = "/local_keys/wakeup_minorword";
                    needSync = true;
                    break;
                case "COMMAND":
                    wordList = wakeupWords.getCmdWords();
                    wordKey = "/local_keys/wakeup_cmdword";
                    break;
                case "SHORTCUT":
                    wordList = wakeupWords.getFixWords();
                    wordKey = "/local_keys/wakeup_cmd_fixword";
                    break;
                case "QUICKSTART":
                    wordList = wakeupWords.getQuickstartWords();
                    wordKey = "/local_keys/wakeup_quickstart";
                    needSync = true;
                    break;
                default:
                    break;
            }
            if (wordList != null) {
                String wordStr = JsonHelper.getInstance().toJson(wordList);
                BusLogger.info(tag, "needSave " + type + " -> " + wordStr);
                LocalKeysStore.getInstance().saveValue(wordKey, wordStr, needSync);
                if (TextUtils.equals(type, "MAIN")
                        || TextUtils.equals(type, "MINOR")
                        || TextUtils.equals(type, "QUICKSTART")) {
                    if (TextUtils.equals(type, "MAIN")) {
                        // MAIN is also written with put under the same key saveValue just used.
                        LocalKeysStore.getInstance().put("/local_keys/wakeup_mainword", wordStr);
                    }
                    WakeupTopicUtil.publishWkupWordsUpdate(busClient);
                }
            } else {
                BusLogger.logFailure(tag, "change word error, wordList is null...");
            }
        }
    }


    /**
     * Turns a pinyin into its type or a full WakeupResult, reading wakeupWords and typeEnabled.
     */
    private class ResultBuilder {

        private String getWordTypeOf(String pinyin) {
            return resolveType(pinyin);
        }

        private WakeupResult buildResultOf(String pinyin) {
            return buildResult(pinyin);
        }


        /**
         * Returns null when the pinyin is empty or not in the store.
         */
        private String resolveType(String pinyin) {
            WordBean wordBean = findWord(pinyin);
            if (wordBean == null) {
                BusLogger.logFailure(tag, "getWakeupResult wordBean is null, return...");
                return null;
            }
            return wordBean.getType();
        }

        /**
         * Returns null for an empty or unknown pinyin or for a type whose flag is false. A minor
         * match is reported with type "major" but keeps the minor word's own name, action,
         * greeting and priority.
         */
        private WakeupResult buildResult(String pinyin) {
            WordBean wordBean = findWord(pinyin);
            if (wordBean == null) {
                BusLogger.logFailure(tag, "getWakeupResult wordBean is null, return...");
                return null;
            }
            String type = wordBean.getType();
            // The matched type must have an entry here; initTypeEnabled seeds six types.
            if (typeEnabled.get(type)) {
                WakeupResult wakeupResult = new WakeupResult();
                String queryType = type;
                if (TextUtils.equals(type, "minor")) {
                    queryType = "major";
                }
                wakeupResult.setPinyin(pinyin);
                wakeupResult.setAction(wordBean.getAction());
                wakeupResult.setWord(wordBean.getName());
                wakeupResult.setGreeting(pickGreeting(wordBean.getGreeting()));
                wakeupResult.setType(queryType);
                wakeupResult.setPriority(wordBean.getPriority());
                return wakeupResult;
            } else {
                LogText.failureJoin(type, " -> getWakeupResult is null, return...", tag);
            }
            return null;
        }

        private WordBean findWord(String pinyin) {
            if (LogText.logIsEmpty("getWakeupResult pinyin = ", pinyin, tag, pinyin)) {
                BusLogger.logFailure(tag, "getWakeupResult pinyin is null, return...");
                return null;
            }
            return wakeupWords.getWakeupWordMaps().get(pinyin);
        }

        /**
         * Returns "" for a null or empty array, the only element for length 1, otherwise a random
         * one; e.g. length 3 gives random.nextInt(3), an index from 0 to 2.
         */
        private String pickGreeting(JSONArray greetingMap) {
            String greeting = "";
            if (greetingMap != null && greetingMap.length() > 0) {
                int len = greetingMap.length();
                if (len == 1) {
                    greeting = greetingMap.optString(0);
                } else {
                    int i = random.nextInt(len);
                    greeting = greetingMap.optString(i);
                }
            }
            return greeting;
        }


        /**
         * Skips the request when WAKEUP_DISABLE_CUSTOM_GREETING is set. Otherwise the result is
         * sent as JSON through GreetingClient and, for a non-empty reply, the greeting is
         * overwritten in place on the same object.
         */
        private WakeupResult applyGreeting(WakeupResult wakeupResult) {
            if (PlayerConfig.getInstance().getBoolean("WAKEUP_DISABLE_CUSTOM_GREETING")) {
                return wakeupResult;
            }
            String json = JsonHelper.getInstance().toJson(wakeupResult);
            String greetingJson = GreetingClient.requestCustomGreeting(busClient, json);
            if (!TextUtils.isEmpty(greetingJson)) {
                CustomGreeting customGreeting = JsonHelper.getInstance().fromJson(
                        greetingJson,
                        CustomGreeting.class
                );
                wakeupResult.setGreeting(customGreeting.getGreeting());
            }
            return wakeupResult;
        }


    }


}
