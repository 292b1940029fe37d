/*
 * Runs an on-device voice dialog: local speech recognition, local NLU, a custom dialog manager
 * driven by per-skill JSON files, and upkeep of grammar, vocabulary and wake-word resources. Input
 * requests and audio are posted as tasks to one looper thread, so each runs in arrival order.
 * Speech starts the recognizer, and its results enter handleAsrResult through the static
 * handleAsrFeedback bridge. That method picks a grammar or ngram result, publishes the text, feeds
 * NLU in a fallback order, then feeds the dialog manager and publishes preLdmRet. Text, data,
 * intent, event and sync requests skip recognition. Vocabulary and wake-word updates rewrite files
 * and trigger grammar generation, whose finish topic swaps recognizer resources; session fields
 * shared by all these paths are cleared in stop().
 */
package com.quavador.asr;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.util2.JsonHelper;
import com.quavador.util2.UuidUtils;
import com.quavador.common.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.segment.TextSegmenter;
import com.quavador.node.LocalKeysConfig;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus.TopicPublisher;
import com.quavador.bus3.BusLogger;
import com.quavador.dms.DmEngine;
import com.quavador.strings.StringUtils2;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.export.bean.CheckUpdateResultBean;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDialog extends DmEngine {
    /**
     * Log tag shared by the nested HandlerHolder and every log call in this class.
     */
    public static final String TAG = ConstantsHelper.toTag("ldm");
    public static final byte[] EMPTY_BYTES = "".getBytes();

    /**
     * Set to true only by initLocalSkills, when the product's local skill list parses to a
     * non-empty array; the constructor starts the worker thread only if it is true, and isEnabled
     * returns it.
     */
    public boolean enabled = false;

    public LocalAsr asr;
    public NluSession nlu;

    /**
     * Each entry is a skill object read for "id", "name", "dispatchSupport" and "lexicons";
     * initVocabs indexes it and handleNluIntentInput scans it to resolve a skill by id or by name.
     */
    public JSONArray localSkillList;//全局
    /**
     * Skill id to its "dispatchSupport" flag, which defaults to true when absent; handleAsrResult
     * unboxes the lookup for NLU's current skill directly, so that skill id must be a key here.
     */
    public Map<String, Boolean> skillDispatch = new HashMap<>();
    /**
     * Skill id to the whole skill object; a later duplicate id replaces an earlier one, and the
     * map is handed to NluSession before nlu.init().
     */
    public HashMap<String, JSONObject> skillMap = new HashMap<>();
    /**
     * Lexicon names declared by any local skill, each mapped to true; handleVocab writes only
     * vocabularies named here, and handleLocalGram needs "sys.联系人" among them.
     */
    public Map<String, Boolean> vocabs = new HashMap<>();

    public LocalDmEngine cdm;

    /**
     * Directory of one "<vocabName>.txt" file per vocabulary; it is passed to grammar generation
     * and to nlu.updateVocabBins.
     */
    public String vocabsPath;
    /**
     * Wake words joined as "[w1|w2]", or "" when none are found; rebuilt by initWkups and passed
     * to each grammar generation.
     */
    public String wkups;
    /**
     * Last wake-word string used for generation; it is compared with wkups to skip unchanged
     * updates and is persisted once a generation finishes.
     */
    public String lastWkups;

    /**
     * Stays null unless the CUSTOM_NGRAM_BAD_CASE config yields at least one named entry; when a
     * failed grammar result's text contains one of these names, the ngram result is not tried.
     */
    public ArrayList<String> customNgramBadCase;
    public JSONObject errorHandle;
    /**
     * Product "dm.globalExit" config; its "globalExitWords" array supplies the random farewell
     * line when an utterance matches a global exit phrase.
     */
    public JSONObject globalExit;
    /**
     * Built from errorHandle as {"TIPS": {errId: [lines]}, "RETRY": n, "RETRYTIMES": {}};
     * handleError, getTipsArray, setErrorConfig and getErrorConfig read it without null checks, so
     * errorHandle must be configured.
     */
    public JSONObject errorConfig;
    /**
     * Recognizer network file name derived from product id and version; passed to the grammar
     * generator and to every asr.init.
     */
    public String netBinName;

    public LocalAsr.AsrOutputCallback asrListener;
    public NluSession.NluResultCallback nluCallback;
    public LocalDmEngine.LdmResultCallback cdmCallback;
    public GramGenerator gramGenerator;
    public GramGenerator.GramListener gramCallback;
    /**
     * Directory of the latest generated grammar files, taken from each generation-finish event and
     * moved into the recognizer resources by copyGramRes.
     */
    public String gramBackupPath;

    public boolean ready = false;
    /**
     * When true, recognized text goes out as var text with eof 0, error replies are published
     * directly, and publishOutput sends an empty LDM result instead of dm output.
     */
    public boolean runMix;
    /**
     * Set true only when publishOutput publishes an error object in mix mode, and set false
     * whenever it publishes preLdmRet; stop() also resets it.
     */
    public boolean outputting = false;
    /**
     * Marks vocabulary or wake-word changes still waiting for a grammar generation; generateGram
     * clears it, and stop() starts a generation if it is still set.
     */
    public boolean vocabChanged = false;
    /**
     * Number of generations started but not yet finished; handleGramGenerateFinish applies a
     * finish only when this drops to zero, so results from superseded requests are discarded.
     */
    public AtomicInteger gramGenerateCount = new AtomicInteger(0);
    public String sessionId;
    public String recordId;

    /**
     * NLU result of the current turn; it becomes the "nlu" part of the dialog manager input and
     * the NLU upload.
     */
    public JSONObject nluRet;
    /**
     * Skill NLU matched this turn; null after a feed means no skill was found, and its "id" and
     * "version" select the dialog manager file and fill the input.
     */
    public JSONObject nluSkill;
    /**
     * Non-null when the last NLU or navigation feed failed; the feed cascade in handleAsrResult
     * widens its search while this stays set.
     */
    public JSONObject nluError;
    public JSONObject naviRet;
    /**
     * Only read here: when non-empty it is stripped from recognized text before that text is
     * published or fed.
     */
    public String skillId;
    //当前CDM的结果
    public JSONObject curLdmRet;
    //上一次播报CDM结果
    public JSONObject preLdmRet;

    /**
     * Set when generated grammar files arrive while recognition is running; stop() then moves them
     * and reinitializes the recognizer and NLU.
     */
    public boolean netBinChange = false;
    public boolean builtinSkill;

    /**
     * "idle", "start" or "stop"; audio is fed only in "start", and new grammar resources are
     * applied right away only in "idle".
     */
    public String asrState = "idle";

    /**
     * Audio chunks of the current utterance, kept in order; handleAsrUpload joins them for upload
     * and then replaces the list.
     */
    public ArrayList<byte[]> audioBuffer = new ArrayList<>();

    /**
     * When equal to "asr", handleAsrResult stops after publishing the recognized text and feeds
     * neither NLU nor the dialog manager; stop() resets it to null.
     */
    public String feedMode;

    /**
     * Consecutive error replies in this session; handleError ends the session once it exceeds
     * errorConfig "RETRY", and a completed turn resets it to 0.
     */
    public int retryCount = 0;

    /**
     * "busy" from the start of a speech, text or intent request until stop(); while busy,
     * vocabulary and wake-word updates only set vocabChanged and generation waits for stop().
     */
    public String uploadState = "idle";
    /**
     * Starts null, which stop() treats as not "idle", so the first stop always calls nlu.cancel().
     */
    public String nluState;

    /**
     * Each dialog owns its own holder, created by the instance initializer; the shared instance
     * from getInstance is not the one used here.
     */
    public HandlerHolder handler;

    {
        handler = new HandlerHolder();
    }

    /**
     * Pairs a HandlerThread with a Handler on its looper; posts are silently dropped until
     * startThread has created the handler.
     */
    static class HandlerHolder {
        public HandlerThread thread;
        public Handler handler;

        /**
         * volatile so the double-checked locking in getInstance never returns a partly built
         * holder to another thread.
         */
        public volatile static HandlerHolder INSTANCE = null;

        public HandlerHolder() {
        }

        public static HandlerHolder getInstance() {
            if (INSTANCE == null) {
                synchronized (HandlerHolder.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new HandlerHolder();
                    }
                }
            }
            return INSTANCE;
        }

        public static void postTo(HandlerHolder to, Runnable what) {
            to.post(what);
        }

        /**
         * With a null handler the runnable is dropped, so input and audio posted to a disabled
         * dialog are never run.
         */
        private void post(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            }
        }

        /**
         * Must run before any post; calling it again would start a second thread and repoint the
         * handler to it.
         */
        private void initHandlerThread() {
            BusLogger.debug(TAG, "Ldm initHandlerThread...");
            thread = new HandlerThread("dds-Ldm");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static void startThread(HandlerHolder to) {
            to.initHandlerThread();
        }
    }

    /**
     * initLocalSkills must run first because it decides enabled, which controls whether the worker
     * thread exists at all.
     */
    public LocalDialog(BusClient bus) {
        super(bus);
        initLocalSkills();

        if (isEnabled()) {
            HandlerHolder.startThread(handler);
            // The looper runs tasks in posting order, so this first task runs before any input or
            // audio task posted later.
            HandlerHolder.postTo(handler, new TtsEngine(this));
        } else {
            BusLogger.debug(TAG, "do not support ldm, return...");
        }
    }

    /**
     * Example: the config [{"name":"ab"},{"name":""}] gives the list ["ab"]; an empty array leaves
     * the field null, and a parse error keeps whatever names were added before it.
     */
    private void initCustomNgramBadCase() {
        BusLogger.debug(TAG, "initCustomNgramBadCase start...");
        String value = PlayerConfig.getInstance().getValue("CUSTOM_NGRAM_BAD_CASE");
        BusLogger.debugObjs(TAG, "initCustomNgramBadCase", StringUtils2.defaultIfNull(value, ""));
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray array = new JSONArray(value);
                if (array.length() > 0) {
                    customNgramBadCase = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String name = object.optString("name");
                        if (!TextUtils.isEmpty(name)) {
                            BusLogger.verboseObjs(TAG, "initCustomNgramBadCase", "add", name);
                            customNgramBadCase.add(name);
                        }
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        StringUtils2.logBuilder(new StringBuilder().append("initCustomNgramBadCase end, mCustomNgramBadCase = "), null != customNgramBadCase ? customNgramBadCase.toString() : "null", TAG);
    }

    /**
     * 语法文件相关
     */
    private void initGram() {
        BusLogger.debug(TAG, "initGram start...");
        gramCallback = new GramBuildListener(this);
        StringUtils2.logBuilder(new StringBuilder().append("initGram mNetBinName = "), netBinName, TAG);

        // initLdmParams normally sets the name already; it is recomputed here only when still
        // empty, for example when a generator is created again later.
        if (TextUtils.isEmpty(netBinName)) {
            initNetBinName();
        }
        gramGenerator = new GramGenerator(busClient, netBinName, gramCallback);
        BusLogger.debug(TAG, "initGram end...");
    }

    /**
     * 初始化LDM参数
     */
    private void initLdmParams() {
        // Order matters: the data directory comes first, then skill vocabularies, wake words,
        // network name, bad cases and error settings; initNlu later needs the skillMap filled
        // here.
        BusLogger.infoObjs(TAG, "init", "initLdmParams start...");
        vocabsPath = PlayerConfig.getInstance().getDataPath("ldm");
        // A directory failure is only logged; later vocabulary writes then fail on their own.
        if (!FileUtils.createOrExistsDir(vocabsPath)) {
            BusLogger.errorObjs(TAG, "initVocabsParams failed", vocabsPath);
        }
        initVocabs();

        initWkups(false);

        initNetBinName();

        initCustomNgramBadCase();

        // Restores the wake-word string from the last finished generation, so an unchanged
        // wake-word update after restart is skipped.
        lastWkups = LocalKeysStore.getInstance().get("/local_keys/ldm_lastwkups");

        errorHandle = JsonBuilder.parse(ProductConfig.getInstance().getConfig("dm", "errorHandle"));
        globalExit = JsonBuilder.parse(ProductConfig.getInstance().getConfig("dm", "globalExit"));

        if (null != errorHandle) {
            errorConfig = JsonBuilder.create()
                    .put("TIPS", JsonBuilder.create()
                            .put("070801", errorHandle.optJSONArray("asrEmptyWords"))
                            .put("070802", errorHandle.optJSONArray("offlineWords"))
                            .put("070803", errorHandle.optJSONArray("nluEmptyWords"))
                            .put("070804", errorHandle.optJSONArray("exitWords"))
                            .build())
                    .put("RETRY", Integer.valueOf(errorHandle.optString("retryTimes", "3")))
                    .put("RETRYTIMES", new JSONObject())
                    .build();
        }
        BusLogger.debugObjs(TAG, "initLdm mVocabsPath = ", vocabsPath);
        BusLogger.debugObjs(TAG, "initLdm mLastwkups = ", lastWkups);
        BusLogger.debugObjs(TAG, "initLdm mGlobalExit", null != globalExit ? globalExit.toString() : "null");
        BusLogger.debugObjs(TAG, "initLdm mError", null != errorConfig ? errorConfig.toString() : "null");

        BusLogger.infoObjs(TAG, "init", "initLdmParams end...");
    }

    /**
     * 初始化本地DM
     */
    private void initLocalDm() {
        BusLogger.debug(TAG, "initLocalDM start...");
        // The forwarder holds this dialog, so dialog manager results can come back through
        // setCurLdmRet while cdm.feed runs.
        cdmCallback = new LdmResultForwarder(this);
        cdm = new LocalDmEngine(cdmCallback);
        BusLogger.debug(TAG, "initLocalDM end...");
    }

    /**
     * 初始化netBinName
     */
    private void initNetBinName() {
        // Example: PRODUCT_ID "p1" and a meta-data version "2.0" give "net_p1_2.0.bin"; if either
        // value is empty the name is "net.bin".
        String productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
        String productVersion = getProductVersion();
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productVersion)) {
            netBinName = "net.bin";
        } else {
            netBinName = "net_" + productId + '_' + productVersion + ".bin";
        }
        StringUtils2.logBuilder(new StringBuilder().append("initNetBinName productId : ").append(productId).append("   productVersion : ").append(productVersion).append("   mNetBinName : "), netBinName, TAG);
    }

    /**
     * 初始化Nlu
     */
    private void initNlu() {
        // skillMap must be filled before nlu.init(), which is why initLdmParams runs earlier in
        // initLdmAll.
        long start = System.currentTimeMillis();
        BusLogger.info(TAG, "init nlu start...");
        nluCallback = new NluResultForwarder(this);
        nlu = new NluSession(nluCallback);
        nlu.setSkillMap(skillMap);
        nlu.init();
        BusLogger.info(TAG, "init nlu end, cost = " + (System.currentTimeMillis() - start));
    }

    /**
     * The dialog is enabled only by a non-empty array; an empty config, "[]" or a parse error
     * leaves it disabled.
     */
    private void initLocalSkills() {
        String skills = ProductConfig.getInstance().getLocalSkills();
        try {
            if (!TextUtils.isEmpty(skills)) {
                localSkillList = new JSONArray(skills);

                if (localSkillList != null && localSkillList.length() > 0) {
                    BusLogger.debugObjs(TAG, "mLocalSkillList", localSkillList.length() + "");
                    enabled = true;
                }
            }
            BusLogger.info(TAG, "ldm mIsEnable = " + enabled);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 解析Vocabs
     */
    private void initVocabs() {
        // Each skill has its own try, so one bad entry does not stop the rest. Example: skills A
        // with lexicons ["x","y"] and B with ["y"] give vocabs {x, y}, plus dispatch flags and map
        // entries for both ids.
        BusLogger.debug(TAG, "initVocabs start...");
        if (null != localSkillList && localSkillList.length() > 0) {
            for (int i = 0; i < localSkillList.length(); i++) {
                try {
                    JSONObject skillObj = localSkillList.getJSONObject(i);
                    skillDispatch.put(skillObj.optString("id"), skillObj.optBoolean("dispatchSupport", true));
                    skillMap.put(skillObj.optString("id"), skillObj);
                    JSONArray lexicons = skillObj.optJSONArray("lexicons");
                    if (lexicons != null && lexicons.length() > 0) {
                        for (int j = 0; j < lexicons.length(); j++) {
                            JSONObject lexicon = lexicons.optJSONObject(j);
                            if (null != lexicon) {
                                String name = lexicon.optString("name");
                                if (!TextUtils.isEmpty(name) && vocabs.get(name) == null) {
                                    BusLogger.debugObjs(TAG, "lexicon name", name);
                                    vocabs.put(name, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }
        StringUtils2.logBuilder(new StringBuilder().append("initVocabs mSkillDispatch = "), null != skillDispatch ? skillDispatch.toString() : "null", TAG);
        StringUtils2.logBuilder(new StringBuilder().append("initVocabs mSkillMap = "), null != skillMap ? skillMap.toString() : "null", TAG);
        StringUtils2.logBuilder(new StringBuilder().append("initVocabs mVocabs = "), null != vocabs ? vocabs.toString() : "null", TAG);
        BusLogger.debug(TAG, "initVocabs end...");
    }

    /**
     * 对各模块进行资源清理
     */
    @Override
    public void release() {
        BusLogger.debug(TAG, "release");
        if (null != asr) {
            asr.release();
        }
        if (null != nlu) {
            nlu.release();
        }
        if (null != gramGenerator) {
            gramGenerator.release();
        }
    }

    /**
     * Returns the same value as getNluSkillId: the matched skill's id, or "" when NLU matched
     * nothing.
     */
    private String getCurrentSkillId() {
        if (null != nluSkill) {
            return getNluSkillId();
        } else {
            return "";
        }
    }

    private String getNluSkillVersion() {
        if (null != nluSkill) {
            return nluSkill.optString("version");
        } else {
            return "";
        }
    }

    private String getNluSkillId() {
        if (null != nluSkill) {
            return nluSkill.optString("id");
        } else {
            return "";
        }
    }

    /**
     * The custom home is taken from the local key, then the CUSTOM_HOME config, then the data path
     * "custom"; the version comes from its meta-data.info JSON. Any missing file or read or parse
     * error gives "".
     */
    private String getProductVersion() {
        String home = LocalKeysStore.getInstance().get("/local_keys/custom_home");
        if (TextUtils.isEmpty(home)) {
            home = PlayerConfig.getInstance().getValue("CUSTOM_HOME");
        }
        if (TextUtils.isEmpty(home)) {
            home = PlayerConfig.getInstance().getDataPath("custom");
        }
        if (FileUtils.isDir(home)) {
            try {
                String metaInfo = FileIOUtils.readFile2String(home + "/meta-data.info");
                if (!TextUtils.isEmpty(metaInfo)) {
                    CheckUpdateResultBean.ResultBean.MetaDataBean dataBean = parseMetaData(metaInfo);
                    return dataBean.getVersion();
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        return "";
    }

    private CheckUpdateResultBean.ResultBean.MetaDataBean parseMetaData(String json) {
        return (CheckUpdateResultBean.ResultBean.MetaDataBean) JsonHelper.getInstance()
                .fromJson(json, CheckUpdateResultBean.ResultBean.MetaDataBean.class);
    }

    /**
     * Returns null for an errId with no tips configured, which handleError then turns into an
     * empty nlg.
     */
    private JSONArray getTipsArray(String errId) {
        return errorConfig.optJSONObject("TIPS").optJSONArray(errId);
    }

    /**
     * 结束会话，清楚cdm bundles
     */
    private void clearBundles() {
        if (null != preLdmRet && null != preLdmRet.optJSONObject("bundles")) {
            try {
                preLdmRet.remove("bundles");
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * 处理netbin文件路径改变
     */
    private void handleNetBinChange() {
        BusLogger.debug(TAG, "handleNetBinChange");
        if (null != nlu) {
            nlu.updateVocabBins(vocabsPath);
        }

        if (null != asr) {
            asr.init(JsonBuilder.create()
                    .put("net_bin_name", netBinName)
                    .build());
        }
    }

    /**
     * 初始化ldm相关
     */
    private void initLdmAll() {
        // Order matters: parameters fill skillMap and netBinName, NLU needs the skillMap,
        // generateGram here only creates the generator, and the recognizer and dialog manager come
        // last.
        BusLogger.info(TAG, "ldm init start...");
        initLdmParams();
        initNlu();
        generateGram();
        initAsr();
        initLocalDm();
        BusLogger.info(TAG, "ldm init end...");
    }

    /**
     * 初始化Asr
     */
    private void initAsr() {
        // The dispatcher holds this dialog, so recognizer output can reach handleAsrResult through
        // the static handleAsrFeedback.
        BusLogger.debug(TAG, "init asr start...");
        asrListener = new AsrResultDispatcher(this);
        asr = new LocalAsr(asrListener);
        asr.init(JsonBuilder.create()
                .put("net_bin_name", netBinName)
                .build());
        BusLogger.debug(TAG, "init asr end...");
    }

    /**
     * 初始化唤醒词
     */
    private void initWkups(boolean oneshotEnabled) {
        BusLogger.debug(TAG, "initWkups start");
        ArrayList<String> wkupList = new ArrayList<>();
        Map<String, Boolean> wkupMap = new HashMap<>();
        addWkups(wkupList, wkupMap, LocalKeysStore.getInstance().get("/local_keys/wakeup_quickstart"));
        if (oneshotEnabled || LocalKeysConfig.isOneshotEnabled()) {
            BusLogger.debugObjs(TAG, "initWkups", "support oneshot");
            String mainWord = LocalKeysStore.getInstance().get("/local_keys/wakeup_mainword");
            BusLogger.debugObjs(TAG, "initWkups", "wakeup_mainword", StringUtils2.defaultIfNull(mainWord, ""));
            if (!TextUtils.isEmpty(mainWord)) {
                addWkups(wkupList, wkupMap, mainWord);
            } else {
                // Pickup words are read only when no main word is stored, and only from a pickup
                // config whose "enable" is the string "true".
                if (TextUtils.equals(ProductConfig.getInstance().getConfig("pickup", "far", "enable"), "true")) {
                    String farWakeup = ProductConfig.getInstance().getConfig("pickup", "far", "wakeup");
                    BusLogger.debugObjs(TAG, "initWkups", "pickup_far_enable", StringUtils2.defaultIfNull(farWakeup, ""));
                    if (!TextUtils.isEmpty(farWakeup)) {
                        try {
                            JSONArray majorWords = new JSONObject(farWakeup).optJSONArray("majorword");
                            if (majorWords != null && majorWords.length() > 0) {
                                for (int i = 0; i < majorWords.length(); i++) {
                                    String name = majorWords.getJSONObject(i).optString("name");
                                    // The map only ever holds true, so this amounts to "not added
                                    // yet": a word is listed once however many sources name it.
                                    if (!TextUtils.isEmpty(name) && (wkupMap.get(name) == null || !wkupMap.get(name))) {
                                        wkupList.add(name);
                                        wkupMap.put(name, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        }
                    }
                }
                if (TextUtils.equals(ProductConfig.getInstance().getConfig("pickup", "near", "enable"), "true")) {
                    String nearWakeup = ProductConfig.getInstance().getConfig("pickup", "near", "wakeup");
                    BusLogger.debugObjs(TAG, "initWkups", "pickup_near_enable", StringUtils2.defaultIfNull(nearWakeup, ""));
                    if (!TextUtils.isEmpty(nearWakeup)) {
                        try {
                            JSONArray majorWords = new JSONObject(nearWakeup).optJSONArray("majorword");
                            if (majorWords != null && majorWords.length() > 0) {
                                for (int i = 0; i < majorWords.length(); i++) {
                                    String name = majorWords.getJSONObject(i).optString("name");
                                    if (!TextUtils.isEmpty(name) && (wkupMap.get(name) == null || !wkupMap.get(name))) {
                                        wkupList.add(name);
                                        wkupMap.put(name, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        }
                    }
                }
            }
            String minorWord = LocalKeysStore.getInstance().get("/local_keys/wakeup_minorword");
            BusLogger.debugObjs(TAG, "initWkups", "minorword_json", StringUtils2.defaultIfNull(minorWord, ""));
            // The minor word is one JSON object with a "name", unlike the key-to-object maps that
            // addWkups reads.
            if (!TextUtils.isEmpty(minorWord)) {
                try {
                    String name = new JSONObject(minorWord).optString("name");
                    if (!TextUtils.isEmpty(name) && (wkupMap.get(name) == null || !wkupMap.get(name))) {
                        wkupList.add(name);
                        wkupMap.put(name, true);
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }
        // An empty list gives "" rather than "[]", so handleWkupWords compares against "" when no
        // wake words are configured.
        if (wkupList.size() == 0) {
            wkups = "";
            return;
        }
        wkups = "[" + joinWithSeparator(wkupList, "|") + "]";
        BusLogger.debugObjs(TAG, "initWkups end", "mWkups", wkups);
    }

    /**
     * @return boolean  LocalDialog是否可用
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 处理ASR识别结果
     *
     * @param ret_asr asr识别结果
     */
    private void handleAsrResult(JSONObject ret_asr, JSONObject errorMsg, JSONObject speech_text) {
        // With no result, the upload call only clears the audio buffer. Handling continues only if
        // speech_text carries a non-empty "speech_text", and that path always returns before the
        // final-result logic.
        if (null == ret_asr) {
            BusLogger.debugObjs(TAG, "handleAsrFeedback", "asrret is null logic");
            handleAsrUpload(ret_asr, null, null, null, null);
            if (null == speech_text || TextUtils.isEmpty(speech_text.optString("speech_text"))) {
                return;
            }
        } else {
            BusLogger.infoObjs(TAG, "asr result:", ret_asr.toString());
            BusLogger.debugObjs(TAG, "asr grammar:", ret_asr.optString("grammar", "grammar is null"));
            BusLogger.debugObjs(TAG, "asr ngram:", ret_asr.optString("ngram", "ngram is null"));
            BusLogger.debugObjs(TAG, "asr err:", null != errorMsg ? errorMsg.toString() : "asrerr is null");
            TopicPublisher.publishAsrResult(busClient, ret_asr);
        }
        // A recognizer error becomes a spoken error reply right away, published inside
        // handleError, and no NLU runs.
        if (null != errorMsg) {
            JSONObject nluError = handleError(errorMsg, errorConfig.optJSONObject("TIPS").optJSONArray(errorMsg.optString("errId")));
            handleAsrUpload(ret_asr, null, nluError, null, null);
            return;
        }
        //发布speech_text
        if (null != speech_text && null != speech_text.optJSONObject("speech_text")) {
            JSONObject speechTextRet = speech_text.optJSONObject("speech_text");
            BusLogger.debugObjs(TAG, "handle speech_text", speechTextRet.toString());
            String rec = speechTextRet.optString("rec");
            if (!TextUtils.isEmpty(rec)) {
                rec = rec.replace(" ", "");
                if (!TextUtils.isEmpty(skillId) && rec.contains(skillId)) {
                    String reftext = rec.replace(skillId, "");
                    BusLogger.debugObjs(TAG, "speech_text", "reftext:", reftext);
                    JSONObject result = JsonBuilder.create()
                            .put("text", reftext)
                            .put("eof", 0)
                            .put("sessionId", sessionId)
                            .put("recordId", recordId)
                            .build();
                    BusLogger.debugObjs(TAG, "speech_text", speechTextRet.toString());
                    TopicPublisher.publishSpeechText(busClient, result);
                }
            }
            return;
        }

        if (null == ret_asr) {
            BusLogger.logFailure(TAG, "asrret is null Never Happened!!!");
            return;
        }
        // True only when NLU has a builtin skill and its current skill is the navigation one.
        boolean isBulitinSkill = false;
        if (nlu.hasBuiltinSkill()) {
            //curskill is builtin skill
            isBulitinSkill = nlu.isNaviSkill();
        }

        BusLogger.debugObjs(TAG, "is_builtin_skill", "end", "" + isBulitinSkill);
        JSONObject ret_ngram = ret_asr.optJSONObject("ngram");
        JSONObject ret_gram = JsonBuilder.parse(ret_asr.optString("grammar"));
        boolean ngram_nlu_valid = false;

        // Inside a skill that does not allow dispatch, and that is not navigation, the ngram
        // result is dropped so only the grammar result can continue the dialog.
        if (nlu.hasCurrentSkill() &&
                !skillDispatch.get(nlu.getCurSkillId()) &&
                !isBulitinSkill) {
            BusLogger.debug(TAG, "curskill not support dispatch, and not navi skill, so skip ret_ngram");
            ret_ngram = null;
        }

        // The ngram text is tried through navigation only when a builtin skill exists. A failed
        // grammar result whose text contains a configured bad-case name blocks the attempt.
        if (ret_ngram != null && nlu.hasBuiltinSkill()) {
            String grammar_rec = null != ret_gram ? ret_gram.optString("rec") : "";
            JSONObject grammar_err = null != ret_gram ? ret_gram.optJSONObject("grammar_errorMsg") : null;
            boolean use_ngram_bad_case = false;
            if (!TextUtils.isEmpty(grammar_rec) && null != grammar_err
                    && null != customNgramBadCase && customNgramBadCase.size() > 0) {
                String tmp = grammar_rec.replace(" ", "");
                for (String v : customNgramBadCase) {
                    if (tmp.contains(v)) {
                        use_ngram_bad_case = true;
                        BusLogger.debugObjs(TAG, "useNgramBadCase", use_ngram_bad_case + "",
                                "grammar_rec", tmp, "v", v);
                        break;
                    }
                }
            }

            if (!use_ngram_bad_case) {
                String ngram_rec = ret_ngram.optString("rec");
                if (!TextUtils.isEmpty(ngram_rec)) {
                    navigateFeed(ngram_rec.replace(" ", ""), true);
                    // Relies on nluError and nluSkill being set through their setters while
                    // feedNavi runs; a matched skill with no error makes the ngram result final.
                    boolean final_nlu_valid = null == nluError && null != nluSkill;

                    if (final_nlu_valid) {
                        ngram_nlu_valid = true;
                        BusLogger.debug(TAG, "ngram nlu is valid, can use");
                        nlu.syncTask(nluSkill, "地图");
                    }
                }
            }
        }

        // Selection order: a valid ngram result, then the grammar result unless it carries an
        // error, then the ngram result, which may be null.
        JSONObject final_ret;
        if (ngram_nlu_valid) {
            BusLogger.debugObjs(TAG, "final_ret1", "ret_ngram");
            final_ret = ret_ngram;
        } else if (ret_gram != null) {
            JSONObject grammar_error = ret_gram.optJSONObject("grammar_errorMsg");
            if (null != grammar_error) {
                String code = grammar_error.optString("errId");
                String ngram_reftext = "";
                if (ret_ngram != null) {
                    ngram_reftext = ret_ngram.optString("rec");
                }
                // For errId 070802, whose tips are filled from "offlineWords", the ngram text is
                // still published as the user's words before the error reply.
                if (TextUtils.equals("070802", code) && !TextUtils.isEmpty(ngram_reftext)) {
                    ngram_reftext = ngram_reftext.replace(" ", "");
                    BusLogger.debugObjs(TAG, "err_reftext", ngram_reftext);
                    if (runMix) {
                        JSONObject event = JsonBuilder.create()
                                .put("var", ngram_reftext)
                                .put("eof", 0)
                                .put("sessionId", sessionId).
                                        put("recordId", recordId)
                                .put("from", "ldm")
                                .build();
                        TopicPublisher.publishVarText(busClient, event);
                    } else {
                        JSONObject event = JsonBuilder.create()
                                .put("text", ngram_reftext)
                                .put("eof", 1)
                                .put("sessionId", sessionId)
                                .put("recordId", recordId)
                                .build();
                        TopicPublisher.publishSpeechText(busClient, event);
                        TopicPublisher.publishTextFromLdm(busClient, JsonBuilder.create()
                                .put("text", ngram_reftext)
                                .put("eof", 1)
                                .put("sessionId", sessionId)
                                .put("from", "ldm")
                                .build());
                    }
                }
                // Grammar errors end the turn with an error reply and an upload of the grammar
                // result.
                JSONObject error = handleError(grammar_error, getTipsArray(grammar_error.optString("errId")));
                handleAsrUpload(ret_gram, null, error, null, null);
                return;
            } else {
                BusLogger.debugObjs(TAG, "final_ret2", "ret_gram");
                final_ret = ret_gram;
            }
        } else {
            BusLogger.debugObjs(TAG, "final_ret3", "ret_ngram");
            final_ret = ret_ngram;
        }
        // No usable result at all becomes a 070801 error, the id whose tips come from
        // "asrEmptyWords".
        if (null == final_ret) {
            JSONObject error = handleError(StringUtils2.jsonOf("errId", "070801", "errInfo", "asr result is null"), getTipsArray("070801"));
            handleAsrUpload(ret_asr, null, error, null, null);
            return;
        }
        BusLogger.debugObjs(TAG, "---------", "final_ret selected ---------");
        String reftext = final_ret.optString("rec");
        String final_pinyin = final_ret.optString("pinyin");
        JSONObject post = final_ret.optJSONObject("post");
        String skill = "";
        // The skill id from the grammar semantics is used below to pick which skill NLU is fed
        // first.
        if (post != null && post.optJSONObject("sem") != null) {
            skill = post.optJSONObject("sem").optString("skill_id");
        }

        reftext = reftext.replace(" ", "");
        if (!TextUtils.isEmpty(skillId) && reftext.contains(skillId)) {
            reftext = reftext.replace(skillId, "");
            BusLogger.debugObjs(TAG, "remove WakeupWord 2", reftext);
        }
        JSONObject event = JsonBuilder.create()
                .put("text", reftext)
                .put("eof", 1)
                .put("sessionId", sessionId)
                .put("recordId", recordId)
                .build();
        BusLogger.debugObjs(TAG, "final speech_text", event.toString());
        // In mix mode only var text with eof 0 is published; otherwise the final speech text and
        // the text-from-LDM event both go out with eof 1.
        if (runMix) {
            JSONObject e = JsonBuilder.create()
                    .put("var", reftext)
                    .put("eof", 0)
                    .put("sessionId", sessionId)
                    .put("recordId", recordId)
                    .put("from", "ldm")
                    .build();
            TopicPublisher.publishVarText(busClient, e);
        } else {
            TopicPublisher.publishSpeechText(busClient, event);
            TopicPublisher.publishTextFromLdm(busClient, JsonBuilder.create()
                    .put("text", reftext)
                    .put("eof", 1)
                    .put("sessionId", sessionId)
                    .put("from", "ldm")
                    .build());
        }

        if (TextUtils.equals(feedMode, "asr")) {
            BusLogger.info(TAG, "only asr, skip feed nlu and ldm, return");
            return;
        }

        // A global exit phrase ends the session with a random farewell line and error 070805; NLU
        // is skipped and nothing is uploaded for this turn.
        if (isGlobalExit(reftext)) {
            JSONArray globalExitWords = globalExit.optJSONArray("globalExitWords");
            String exitNlg = "";
            if (null != globalExitWords && globalExitWords.length() > 0) {
                int index = new Random().nextInt(globalExitWords.length());
                exitNlg = globalExitWords.optString(index);
            }
            preLdmRet = JsonBuilder.create()
                    .put("sessionId", sessionId)
                    .put("recordId", recordId)
                    .put("dm", JsonBuilder.create()
                            .put("shouldEndSession", true)
                            .put("nlg", exitNlg)
                            .build())
                    .put("error", JsonBuilder.create()
                            .put("errId", "070805")
                            .put("errInfo", "meet exiting command")
                            .build())
                    .build();

            publishOutput(null);
            return;
        }

        BusLogger.debugObjs(TAG, "will feed nlu", reftext, final_pinyin, skill);

        // Feed cascade, widening while nluError stays set: a non-dispatchable current skill gets
        // only navigation or itself; a grammar skill is tried first, then the current skill,
        // navigation or all skills; otherwise navigation, then the current skill, then all skills.
        if (!ngram_nlu_valid) {
            BusLogger.debug(TAG, "ngram_nlu_valid not valid, feed all logic");
            BusLogger.debugObjs(TAG, "curskill info", null != nlu.getCurrentSkill() ? nlu.getCurrentSkill().toString() : "cur sill is null");
            // getCurSkillId must be a key of skillDispatch here, because the Boolean is unboxed
            // directly.
            if (!TextUtils.isEmpty(nlu.getCurSkillId()) && !skillDispatch.get(nlu.getCurSkillId())) {
                BusLogger.debugObjs(TAG, "Dispatch", skillDispatch.get(nlu.getCurSkillId()));
                BusLogger.debug(TAG, "curskill not support dispatch");
                if (isBulitinSkill) {
                    navigateFeed(reftext, false);
                } else {
                    feedNlu(reftext, final_pinyin, 1, "");
                }
            } else if (!TextUtils.isEmpty(skill)) {
                //在bundle生成之前，使用语法最优匹配到的技能进行dispatch
                feedNlu(reftext, final_pinyin, 0, skill);
                if (null != nluError) {
                    BusLogger.debugObjs(TAG, "feed err", "playerconf.BUILTIN_SKILL_PATH", PlayerConfig.getInstance().getValue("BUILTIN_SKILL_PATH"));
                    if (nlu.hasBuiltinSkill()) {
                        if (isBulitinSkill) {
                            BusLogger.debug(TAG, "feed_all 0");
                            // feedNluWithCase tries navigation first and falls back to all skills
                            // only if navigation finds no skill.
                            feedNluWithCase(reftext, final_pinyin, 2, skill);
                        } else {
                            feedNlu(reftext, final_pinyin, 1, skill);
                            if (null != nluError) {
                                BusLogger.debug(TAG, "feed_all 1");
                                feedNluWithCase(reftext, final_pinyin, 2, skill);
                            }
                        }
                    } else {
                        feedNlu(reftext, final_pinyin, 1, skill);
                        if (null != nluError) {
                            feedNlu(reftext, final_pinyin, 2, skill);
                        }
                    }
                }
            } else if (isBulitinSkill) {
                BusLogger.debug(TAG, "feed_all 2");
                feedNluWithCase(reftext, final_pinyin, 2, skill);
            } else if (nlu.hasCurrentSkill()) {
                feedNlu(reftext, final_pinyin, 1, skill);
                if (null != nluError) {
                    BusLogger.debug(TAG, "feed_all 3");
                    feedNluWithCase(reftext, final_pinyin, 2, skill);
                }
            } else {
                BusLogger.debug(TAG, "feed_all 4");
                feedNlu(reftext, final_pinyin, 2, skill);
                if (null != nluError) {
                    navigateFeed(reftext, false);
                }
            }
            builtinSkill = isBulitinSkill;
            BusLogger.debug(TAG, "nlu end");

            // A cascade that still failed answers with the tips for its errId and uploads the NLU
            // and navigation results.
            if (null != nluError) {
                JSONObject nluErrorObj = handleError(nluError, getTipsArray(nluError.optString("errId")));
                handleAsrUpload(ret_asr, nluRet, nluErrorObj, naviRet, null);
                return;
            }
            // No current skill and no match on a first turn: nluError is null at this point, so
            // the reply uses the 070803 tips ("nluEmptyWords") and carries a null error unless the
            // retry limit is passed.
            if (!nlu.hasCurrentSkill() && null == nluSkill) {
                BusLogger.debug(TAG, "_handle_error with nil mskill in first dialog");
                JSONObject error = handleError(nluError, errorConfig.optJSONObject("TIPS").optJSONArray("070803"));
                handleAsrUpload(ret_asr, nluRet, error, naviRet, null);
                return;
            }

        }

        // The dialog manager input carries this turn's NLU result and the bundles kept from the
        // previous reply; the same object is also published as NLU output and uploaded.
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", JsonBuilder.create()
                        .put("nlu", nluRet)
                        .build())
                .put("bundles", buildBundles(getNluSkillId()))
                .put("skillId", getCurrentSkillId())
                .put("skillVersion", getNluSkillVersion())
                .build();
        BusLogger.infoObjs(TAG, "ldm nlu.output = ", cdmInput.toString());
        TopicPublisher.publishNluOutput(busClient, cdmInput);
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null");
        // curLdmRet must be set through setCurLdmRet while cdm.feed runs; syncCurLdmRet then makes
        // it the new preLdmRet.
        syncCurLdmRet("handleAsrFeedback");

        //控制对话次数
        int retrytimes = errorConfig.optJSONObject("RETRYTIMES").optInt(null != curLdmRet ? curLdmRet.optString("skillId") : "", -1);
        BusLogger.debugObjs(TAG, "ERROR.RETRYTIMES[ldmret.skillId]", retrytimes + "");
        if (retrytimes == -1 && null != curLdmRet) {
            retrytimes = errorConfig.optInt("RETRY");
            curLdmRet.optInt("RETRYTIMES", retrytimes);
        }

        publishOutput(null);
        handleAsrUpload(ret_asr, nluRet, preLdmRet, naviRet, cdmInput);
        // A completed turn clears the error count, so handleError's limit counts only consecutive
        // failures.
        retryCount = 0;
    }

    /**
     * When the previous reply has bundles, that same object is updated in place, so preLdmRet sees
     * these puts too. "context" is device_info, or instead system_settings when present; per-skill
     * settings are added as skill.settings only when system_settings exists. Example:
     * system_settings {"a":1} plus skill settings {"b":2} give context
     * {"a":1,"skill":{"settings":{"b":2}}}.
     */
    private JSONObject buildBundles(String skillId) {
        JSONObject bundles = null == preLdmRet ? null : preLdmRet.optJSONObject("bundles");
        if (null == bundles) {
            bundles = JsonBuilder.create().build();
        }
        try {
            bundles.put("errorHandle", errorHandle);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

        JSONObject settings = null;
        JSONObject skill = null;
        String info = LocalKeysStore.getInstance().get("/local_keys/device_info");
        if (!TextUtils.isEmpty(info)) {
            settings = JsonBuilder.parse(info);
        }

        String system_settings = LocalKeysStore.getInstance().get("/local_keys/system_settings");
        if (!TextUtils.isEmpty(system_settings)) {
            skill = JsonBuilder.parse(system_settings);
        }

        if (!TextUtils.isEmpty(skillId)) {
            String skill_settings = LocalKeysStore.getInstance().get("/local_keys/" + skillId);

            if (!TextUtils.isEmpty(skill_settings)) {
                JSONObject tmp = JsonBuilder.parse(skill_settings);
                if (tmp != null && skill != null) {
                    try {
                        skill.put("skill", JsonBuilder.create()
                                .put("settings", tmp)
                                .build());
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }

        //优先使用system_settings的内容
        if (skill != null) settings = skill;
        if (settings != null) {
            try {
                bundles.put("context", settings);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        return bundles;
    }

    /**
     * 判断文本是否为全局退出语句
     *
     * @return boolean
     */
    public boolean isGlobalExit(String reftext) {
        BusLogger.debugObjs(TAG, "isGlobalExit", reftext);
        reftext = reftext.replace(" ", "");
        String matchResults = "FAIL";
        String globalExitUtterances = ProductConfig.getInstance().getConfig("dm", "globalExit", "globalExitUtterances");
        BusLogger.debugObjs(TAG, "globalExitUtterances", globalExitUtterances);
        try {
            JSONArray gExitUtterances = new JSONArray(globalExitUtterances);
            for (int i = 0; i < gExitUtterances.length(); i++) {
                if (TextUtils.equals(reftext, gExitUtterances.optString(i))) {
                    matchResults = "PASS";
                }
            }
        } catch (Exception e) {
            String error = "wrong globalExitUtterances : ";
            StringUtils2.logError(error, globalExitUtterances, TAG);
        }
        BusLogger.debugObjs(TAG, "isGlobalExit", matchResults);
        return matchResults.equals("PASS");
    }

    @Override
    public void onInputData(final JSONObject params) {
        // Posting keeps all request handling on the dialog thread, in the same order as the audio
        // tasks.
        HandlerHolder.postTo(handler, new InputDataTask(this, params));
    }

    @Override
    public void onAudio(byte[] data, String id) {
        // The id argument is not used; chunks are queued on the dialog thread in arrival order.
        HandlerHolder.postTo(handler, new AudioDataTask(this, data));
    }

    @Override
    public void stop(int reason) {
        BusLogger.debug(TAG, "stop");
        if (TextUtils.equals(uploadState, "idle")) {
            BusLogger.debug(TAG, "already stopped");
            return;
        }
        nluRet = null;
        nluSkill = null;
        nluError = null;
        naviRet = null;
        sessionId = null;
        recordId = null;
        retryCount = 0;
        preLdmRet = null;
        feedMode = null;
        nlu.reset();
        if (!TextUtils.equals(asrState, "idle")) {
            asr.stop();
            asrState = "idle";
        }
        if (!TextUtils.equals("idle", nluState)) {
            nlu.cancel();
            nluState = "idle";
        }
        uploadState = "idle";
        // Generated files that arrived during recognition are applied here; the order matters,
        // because files must be moved before the recognizer is reinitialized.
        if (netBinChange) {
            StringUtils2.logBuilder(new StringBuilder().append("onstop self.isnetbinchange = "), netBinChange, TAG);
            copyGramRes();
            handleNetBinChange();
            netBinChange = false;
            BusLogger.debug(TAG, "onstop asr init success");
        }
        if (vocabChanged) {
            generateGram();
        }
        setRunMix(false);
        outputting = false;
    }

    @Override
    public String getName() {
        return "local_dm";
    }

    /**
     * 根据传入的nlgs，获取一段对话内容
     *
     * @param error   错误信息
     * @param nlgs    nlg集合
     * @return JSONObject
     */
    private JSONObject handleError(JSONObject error, JSONArray nlgs) {
        BusLogger.debugObjs(TAG, "_handle_error", null == error ? "errinfo is null" : error.toString(),
                null == nlgs ? "errnlg is null" : nlgs.toString());
        retryCount++;
        int retry = errorConfig.optInt("RETRY");
        JSONObject result = JsonBuilder.create()
                .put("sessionId", sessionId)
                .put("recordId", recordId)
                .put("dm", JsonBuilder.create().put("shouldEndSession",
                        retryCount > retry)
                        .put("nlg", retryCount > retry ? errorConfig.optJSONObject("TIPS").optJSONArray("070804") : nlgs)

                        .put("error", retryCount > retry ? JsonBuilder.create().put("errId", "070804").put("errInfo", "error retry max").build() : error)
                        .build())
                .build();

        // With RETRY 0, a 070801 error uses its own tips even though the session is ending.
        if (errorConfig.optInt("RETRY") == 0
                && TextUtils.equals("070801", null == error ? "" : error.optString("errId"))) {
            JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", errorConfig.optJSONObject("TIPS").optJSONArray("070801"));
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // Within the same session, a reply that keeps the session open always uses the 070801 tips
        // and carries over the previous reply's intentName and widget.
        if (null != preLdmRet
                && TextUtils.equals(preLdmRet.optString("sessionId"), sessionId)
                && !result.optJSONObject("dm").optBoolean("shouldEndSession")) {
            JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", errorConfig.optJSONObject("TIPS").optJSONArray("070801"));
                //获取前一轮的对话内容并填充进这轮的nlg中
                JSONObject curdm = preLdmRet.optJSONObject("dm");
                if (null != curdm) {
                    String intentName = curdm.optString("intentName");
                    if (!TextUtils.isEmpty(intentName)) {
                        dm.put("intentName", intentName);
                    }
                    JSONObject widget = curdm.optJSONObject("widget");
                    if (null != widget) {
                        dm.put("widget", widget);
                    }
                    result.put("dm", dm);
                }
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        JSONArray nlg = result.optJSONObject("dm").optJSONArray("nlg");
        if (nlg != null && nlg.length() > 0) {
            JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", nlg.optString(new Random().nextInt(nlg.length())));
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        } else {
            JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", "");
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // In mix mode the reply is published as an error object and preLdmRet is unchanged;
        // otherwise it inherits the previous bundles, becomes preLdmRet and is published.
        if (runMix) {
            publishOutput(result);
        } else {
            if (hasPreBundles(result)) {
                BusLogger.debug(TAG, "_handle_error use pre dialog bundles");
                try {
                    result.put("bundles", preLdmRet.optJSONObject("bundles"));
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
            preLdmRet = result;
            publishOutput(null);
        }
        return result;
    }

    /**
     * Pinyin is passed as "", so navigation matches on the text alone; the result arrives through
     * the dialog's NLU setters.
     */
    private void navigateFeed(String reftext, boolean isNgram) {
        BusLogger.debugObjs(TAG, "navi_feed", reftext);
        nlu.feedNavi(reftext, "", isNgram);
    }

    /**
     * Navigation goes first, and the NLU case runs only if navigation produced an error or no
     * skill.
     */
    private void feedNluWithCase(String reftext, String pinyin, int i, String skill) {
        navigateFeed(reftext, false);
        if (null != nluError || null == nluSkill) {
            feedNlu(reftext, pinyin, i, skill);
        }
    }

    /**
     * feedCase 0：按指定技能feed，1：按当前技能feed，2：feed全部
     */
    private void feedNlu(String reftext, String pinyin, int feedCase, String skill) {
        BusLogger.debugObjs(TAG, "nlu_feed skill_id =>", skill, "nlu feed", "case", "" + feedCase);
        if (!TextUtils.isEmpty(skill) && feedCase == 0) {
            nlu.feed(reftext, pinyin, skill);
            return;
        }
        String curSkillId = nlu.getCurSkillId();
        if (feedCase == 1) {
            if (!TextUtils.isEmpty(curSkillId)) {
                nlu.feed(reftext, pinyin, curSkillId);
            } else {
                BusLogger.errorObjs(TAG, "nlu_feed error: ", "invalid mCurSkillId");
            }
            return;
        }
        if (feedCase == 2) {
            nlu.feed(reftext, pinyin, "");
        }
    }

    /**
     * Only errId "-1" is handled. A synthetic empty result with a 070801 error goes through the
     * listener, producing the usual error reply; the generation counter is then zeroed so the next
     * finish event is applied, and a generation is requested.
     */
    private void handleAsrError(JSONObject errorMsg) {
        BusLogger.debugObjs(TAG, "handleAsrCallbackError", null == errorMsg ? "errorMsg is null" : errorMsg.toString());
        if (null != errorMsg && TextUtils.equals(errorMsg.optString("errId"), "-1")) {
            BusLogger.debug(TAG, "retry close dialog");
            JSONObject ret_asr = new JSONObject();
            JSONObject testErrorMsg = StringUtils2.jsonOf("errId", "070801",
                    "errInfo", "asr result is null");
            asrListener.onResult(ret_asr, testErrorMsg, null);
            BusLogger.debug(TAG, "retry init gram&asr");
            gramGenerateCount = new AtomicInteger(0);
            generateGram();
        }
    }

    /**
     * Posts the array under the given system vocab name, calling saveVocab directly, so the
     * lexicon check and segmentation in handleVocab do not apply. vocabChanged is set only
     * by calls that carry data.
     */
    private void handleVocabByKey(JSONObject data, String type, String checktype) {
        JSONObject tmp = JsonBuilder.create().build();
        JSONArray vocab = data.optJSONArray(checktype);
        if (null != vocab && vocab.length() > 0) {
            try {
                tmp.put("vocabName", type);
                tmp.put("vocabs", vocab);
                tmp.put("method", "POST");
                vocabChanged = saveVocab(vocabsPath, tmp) || vocabChanged;
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * ACTION_CLEAR_AND_INSERT first sends a DELETE with no entries, which removes the file, then a
     * POST of the contents. ACTION_CLEAR_ALL is the same DELETE alone. An unknown action carries
     * no method and changes nothing. The result is true if any action changed a file.
     */
    private boolean handleVocabActions(JSONArray actions) {
        boolean changeFlag = false;
        for (int i = 0; i < actions.length(); i++) {
            JSONObject tmp = JsonBuilder.create().build();
            JSONObject action = actions.optJSONObject(i);
            try {
                String name = action.optString("name");
                String action_type = action.optString("action");
                JSONArray contents = action.optJSONArray("contents");
                tmp.put("vocabName", name);

                if (TextUtils.equals("ACTION_INSERT", action_type)) {
                    tmp.put("method", "POST");
                    tmp.put("vocabs", contents);
                } else if (TextUtils.equals("ACTION_REMOVE", action_type)) {
                    tmp.put("method", "DELETE");
                    tmp.put("vocabs", contents);
                } else if (TextUtils.equals("ACTION_CLEAR_AND_INSERT", action_type)) {
                    tmp.put("method", "DELETE");
                    changeFlag = handleVocab(tmp) || changeFlag;
                    tmp.put("method", "POST");
                    tmp.put("vocabs", contents);
                } else if (TextUtils.equals("ACTION_CLEAR_ALL", action_type)) {
                    tmp.put("method", "DELETE");
                }
                changeFlag = handleVocab(tmp) || changeFlag;
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        return changeFlag;
    }


    /**
     * Reads a JSON object whose values are objects with "name"; keys are ignored. A value that is
     * not an object throws and stops the remaining keys.
     */
    private void addWkups(ArrayList<String> wkupList, Map<String, Boolean> wkupMap, String json_array) {
        if (StringUtils2.logAndCheck("addWkups =", json_array, TAG, json_array))
            return;

        try {
            JSONObject jsons = new JSONObject(json_array);
            Iterator<String> it = jsons.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject json = jsons.getJSONObject(key);
                String value = json.optString("name");
                if (!TextUtils.isEmpty(value) && (wkupMap.get(value) == null || !wkupMap.get(value))) {
                    wkupList.add(value);
                    wkupMap.put(value, true);
                }
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Example: ["a","b","c"] with "|" gives "a|b|c"; an empty list gives "" and no separator is
     * added after the last element.
     */
    private String joinWithSeparator(ArrayList<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i)).append(separator);
            }
        }
        return builder.toString();
    }

    private String removeSymbols(String s) {
        String regEx = "[\\u00A0\\s\"`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

    /**
     * 对CDM返回结果中的rawNlu做统一过滤
     */
    private JSONObject normalizeLdmResult(JSONObject result) {
        if (null != result) {
            BusLogger.infoObjs(TAG, "before norm ldm result:", result.toString());
            if (result.has("nlu")) {
                JSONObject nluObj = result.optJSONObject("nlu");
                if (nluObj.has("rawNlu")) {
                    nluObj.remove("rawNlu");
                }
                if (nluObj.has("nlu")) {
                    JSONObject _nlu = nluObj.optJSONObject("nlu");
                    try {
                        result.put("nlu", _nlu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 保证feed的CDM结果是Sdk规范的
     */
    private void syncCurLdmRet(String methodName) {
        BusLogger.debugObjs(TAG, "mSessionId", sessionId,
                "mRecordId", recordId,
                null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null ");
        try {
            if (null == curLdmRet) {
                BusLogger.debugObjs(TAG, "syncCurLdmRet", "mCurLdmRet is null !!!");
                return;
            }
            curLdmRet.put("sessionId", sessionId);
            curLdmRet.put("recordId", recordId);
            curLdmRet.put("skillId", getNluSkillId());

            //change cdm result to sdk declared
            JSONObject outputObj = curLdmRet.optJSONObject("output");
            String key_name = "dm";
            curLdmRet.put(key_name, outputObj);
            curLdmRet.remove("output");
            if (hasPreBundles(curLdmRet)) {
                BusLogger.debug(TAG, "use pre dialog bundles");
                curLdmRet.put("bundles", preLdmRet.optJSONObject("bundles"));
            }
            preLdmRet = curLdmRet;
        } catch (Exception e) {
            BusLogger.errorObjs(TAG, methodName, " Exception");
        }
    }

    /**
     * 当前支持6种系统词汇，分别是：
     * 联系人、电话归属地、电话运营商、电话类型、电话标记、电话号码
     *
     * @param data dds json 请求
     */
    private void addSystemVocabs(JSONObject data) {
        // 联系人
        handleVocabByKey(data, "sys.联系人", "names");
        // sys.电话归属地
        handleVocabByKey(data, "sys.电话归属地", "locations");
        // sys.电话运营商
        handleVocabByKey(data, "sys.电话运营商", "operators");
        //  sys.电话类型
        handleVocabByKey(data, "sys.电话类型", "types");
        // sys.电话标记
        handleVocabByKey(data, "sys.电话标记", "flags");
        // sys.电话号码
        handleVocabByKey(data, "sys.电话号码", "nums");
    }

    @Override
    public void setRunMix(boolean runMix) {
        // stop() sets this back to false at the end of every session.
        BusLogger.debugObjs(TAG, "run_mix", runMix + "");
        this.runMix = runMix;
    }

    /**
     * 设置不同场景下的提示语
     *
     * @param errorConfig
     */
    @Override
    public void setErrorConfig(String errorConfig) {
        BusLogger.debugObjs(TAG, "setErrorConfig", errorConfig);
        try {
            JSONObject json = new JSONObject(errorConfig);
            JSONArray asrEmptyWords = json.optJSONArray("asrEmptyWords");
            if (asrEmptyWords != null && asrEmptyWords.length() > 0)
                setTipsArray("070801", asrEmptyWords);
            JSONArray offlineWords = json.optJSONArray("offlineWords");
            if (offlineWords != null && offlineWords.length() > 0)
                setTipsArray("070802", offlineWords);
            JSONArray nluEmptyWords = json.optJSONArray("nluEmptyWords");
            if (nluEmptyWords != null && nluEmptyWords.length() > 0)
                setTipsArray("070803", nluEmptyWords);
            JSONArray exitWords = json.optJSONArray("exitWords");
            if (exitWords != null && exitWords.length() > 0)
                setTipsArray("070804", exitWords);
            int retry = json.optInt("retryTimes");
            if (json.has("retryTimes"))
                this.errorConfig.put("RETRY", retry);
        } catch (Exception e) {
            BusLogger.debugObjs(TAG, "setErrorConfig failed", errorConfig);
        }
    }

    private void setTipsArray(String errId, JSONArray tips) {
        try {
            errorConfig.optJSONObject("TIPS").put(errId, tips);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 获取不同场景下的提示语
     */
    @Override
    public String getErrorConfig() {
        String tmp = JsonBuilder.create()
                .put("asrEmptyWords", errorConfig.optJSONObject("TIPS").optJSONArray("070801"))
                .put("offlineWords", errorConfig.optJSONObject("TIPS").optJSONArray("070802"))
                .put("nluEmptyWords", errorConfig.optJSONObject("TIPS").optJSONArray("070803"))
                .put("exitWords", errorConfig.optJSONObject("TIPS").optJSONArray("070804"))
                .put("retryTimes", errorConfig.optInt("RETRY"))
                .build().toString();
        BusLogger.debugObjs(TAG, "getErrorConfig", tmp);
        return tmp;
    }

    @Override
    public boolean isOutputting() {
        return outputting;
    }

    /**
     * 返回字符串的所有后缀，长度不超过2时只返回原串
     */
    private JSONArray splitSuffixes(String string) {
        JSONArray arrays = new JSONArray();
        int strLength = string.length();
        if (strLength <= 2) {
            arrays.put(string);
            return arrays;
        }

        for (int i = 0; i < strLength; i++) {
            arrays.put(string.substring(i));
        }

        return arrays;
    }

    /**
     * Both wake-word topics go to the same handler. Unknown topics and null data are ignored.
     */
    private void dispatchTopic(String topic, JSONObject dataObj) {
        BusLogger.debugObjs(TAG, topic, null == dataObj ? "dataObj is null" : dataObj.toString());

        if (null == dataObj) {
            BusLogger.debugObjs(TAG, "handleTopic", topic, "dataObj is null !!!");
            return;
        }

        if (TextUtils.equals(topic, "local_update.gram")) {
            handleLocalGram(dataObj);
        } else if (TextUtils.equals(topic, "upload.vocab")) {
            handleVocabUpload(dataObj);
        } else if (TextUtils.equals(topic, "upload.vocabs")) {
            handleVocabs(dataObj);
        } else if (TextUtils.equals(topic, "update.ldm.wkup_words")) {
            handleWkupWords(dataObj);
        } else if (TextUtils.equals(topic, "oneshot.ctrl")) {
            handleWkupWords(dataObj);
        } else if (TextUtils.equals(topic, "local_dm.input.text")) {
            handleNluTextInput(dataObj);
        } else if (TextUtils.equals(topic, "local_dm.input.data")) {
            handleNluDataInput(dataObj);
        } else if (TextUtils.equals(topic, "local_dm.input.sync")) {
            handleNluSyncInput(dataObj);
        } else if (TextUtils.equals(topic, "local_dm.input.event")) {
            handleNluEventInput(dataObj);
        } else if (TextUtils.equals(topic, "local_dm.input.intent")) {
            handleNluIntentInput(dataObj);
        } else if (TextUtils.equals(topic, "sys.dialog.end")) {
            clearBundles();
        } else if (TextUtils.equals(topic, "gram.generate.finish")) {
            handleGramGenerateFinish(dataObj);
        }
    }

    @Override
    public void onTopic(String topic, JSONObject dataObj) {
        dispatchTopic(topic, dataObj);
    }

    /**
     * Example: two generations in flight (count 2); the first finish drops the count to 1 and is
     * discarded, the second reaches 0 and is applied. A finish at 0 is also applied. The backup
     * path is read even from discarded finishes, so the latest one is kept.
     */
    private void handleGramGenerateFinish(JSONObject dataObj) {
        BusLogger.debugObjs(TAG, "handleGramGenerateFinish", "nlu init", "asr init", gramGenerateCount + "");
        if (gramGenerateCount.get() > 0) {
            gramGenerateCount.decrementAndGet();
        }

        gramBackupPath = dataObj.optString("grambackuppath");
        BusLogger.debugObjs(TAG, "grambackuppath", gramBackupPath);
        if (gramGenerateCount.get() == 0) {
            BusLogger.debugObjs(TAG, "right logic", gramGenerateCount + "");
            // The generator is released after each applied generation; the next generateGram only
            // creates a new one.
            if (gramGenerator != null) {
                gramGenerator.release();
                gramGenerator = null;
            }
            if (!TextUtils.isEmpty(lastWkups)) {
                LocalKeysStore.getInstance().put("/local_keys/ldm_lastwkups", lastWkups);
            }
            // New resources replace the recognizer's files only while it is idle; otherwise
            // netBinChange defers them to stop().
            if ("idle".equals(asrState)) {
                copyGramRes();
                handleNetBinChange();
                netBinChange = false;
                LocalKeysStore.getInstance().saveValue("/local_keys/asr/netBinName", netBinName, false);
                BusLogger.debug(TAG, "handleGramGenerateFinish, asr init success...");
            } else {
                netBinChange = true;
                StringUtils2.logBuilder(new StringBuilder().append("handleGramGenerateFinish, self.isnetbinchange = "), netBinChange, TAG);
            }
        } else {
            BusLogger.debugObjs(TAG, "drop gram generate finish with gramGenerateCount", gramGenerateCount + "");
        }
    }

    /**
     * Each generated file replaces the same-named file under the recognizer's "asr/" resources,
     * then the backup directory is deleted, so a second call with the same path does nothing.
     */
    private void copyGramRes() {
        if (!TextUtils.isEmpty(gramBackupPath) && FileUtils.isDir(gramBackupPath)) {
            List<File> files = FileUtils.listFilesInDir(gramBackupPath);
            for (File file : files) {
                String name = file.getName();
                String ldmFileName = PlayerConfig.getInstance().getDuicoreResPath("asr/" + name);
                BusLogger.debug(TAG, "delete ldm res" + ldmFileName);
                FileUtils.deleteFile(ldmFileName);
                FileUtils.moveFile(file.getAbsolutePath(), PlayerConfig.getInstance().getDuicoreResPath("asr/" + name));
                BusLogger.debug(TAG, "copy " + file.getAbsolutePath() + " to asr");
            }
            FileUtils.deleteDir(gramBackupPath);
            BusLogger.info(TAG, "gram res copy success");
        }
    }

    /**
     * Typed text skips recognition. An exit phrase ends the session; otherwise NLU is fed by the
     * current skill (navigation when it is the navigation skill) or all skills, with navigation as
     * a fallback. The dialog manager result is published, and nothing is uploaded.
     */
    private void handleNluTextInput(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleNluTextInput start");
        sessionId = dataObj.optString("sessionId");
        recordId = dataObj.optString("recordId");
        String reftext = dataObj.optString("refText");
        String final_pinyin = dataObj.optString("pinyin");
        BusLogger.infoObjs(TAG, "feed nlu:", reftext, final_pinyin);

        if (isGlobalExit(reftext)) {
            JSONArray globalExitWords = globalExit.optJSONArray("globalExitWords");
            String exitNlg = "";
            if (null != globalExitWords && globalExitWords.length() > 0) {
                int index = new Random().nextInt(globalExitWords.length());
                exitNlg = globalExitWords.optString(index);
            }
            preLdmRet = JsonBuilder.create()
                    .put("sessionId", sessionId)
                    .put("recordId", recordId)
                    .put("dm", JsonBuilder.create()
                            .put("shouldEndSession", true)
                            .put("nlg", exitNlg)
                            .build())
                    .put("error", JsonBuilder.create()
                            .put("errId", "070805")
                            .put("errInfo", "meet exiting command")
                            .build())
                    .build();

            publishOutput(null);
            return;
        }

        //由历史的消息来决定下一条消息走向
        if (nlu.hasCurrentSkill()) {
            if (nlu.isNaviSkill()) {
                //Navi skill(map) only feed navi logic
                navigateFeed(reftext, false);
            } else {
                //feed current skill logic
                feedNlu(reftext, final_pinyin, 1, "");
            }
        } else {
            //no mskill feed all
            feedNlu(reftext, final_pinyin, 2, "");
        }

        BusLogger.infoObjs(TAG, "handleNluTextInput nlu_feed:",
                (null != nluRet ? nluRet.toString() : "mNluret is null "),
                (null != nluSkill ? nluSkill.toString() : "mNluSkill is null "));
        if (null != nluError && nlu.hasBuiltinSkill()) {
            navigateFeed(reftext, false);
        }
        BusLogger.infoObjs(TAG, "handleNluTextInput navi_feed:",
                (null != nluRet ? nluRet.toString() : "mNluret is null "),
                (null != nluSkill ? nluSkill.toString() : "mNluSkill is null "));

        // When the request carries "cdm_asrret", an NLU failure is reported as an error result
        // instead of a spoken error reply.
        if (null != nluError) {
            String cdm_asrret = dataObj.optString("cdm_asrret", "");
            BusLogger.infoObjs(TAG, "hanlde nlu result:", "param.cdm_asrret", cdm_asrret);
            if (!TextUtils.isEmpty(cdm_asrret)) {
                JSONObject mix_err = StringUtils2.jsonOf("msg", "current dialog do not support mix", "code", "-1");
                BusLogger.infoObjs(TAG, "hanlde nlu result:", "mix_err", mix_err.toString());
                TopicPublisher.publishErrorRet(busClient, mix_err);
                return;
            }
            handleError(nluError, errorConfig.optJSONObject("TIPS").optJSONArray(nluError.optString("errId")));
            return;
        }
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", JsonBuilder.create()
                        .put("nlu", nluRet)
                        .build())
                .put("bundles", buildBundles(getCurrentSkillId()))
                .build();
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null ");
        syncCurLdmRet("handleNluTextInput");
        publishOutput(null);
    }

    private void handleVocabUpload(JSONObject dataObj) {
        // The flag is overwritten by this update's outcome; while busy, generation is left to
        // stop().
        vocabChanged = handleVocab(dataObj);
        if (!vocabChanged) {
            BusLogger.logFailure(TAG, "vocab not changed, skip");
            return;
        }
        BusLogger.debugObjs(TAG, "upload.vocab", uploadState);
        if (TextUtils.equals("idle", uploadState)) {
            generateGram();
        }
    }

    private void handleLocalGram(JSONObject dataObj) {
        // Contact data is ignored unless some local skill declares the "sys.联系人" lexicon.
        if (vocabs.get("sys.联系人") == null) {
            BusLogger.logFailure(TAG, "no sys.联系人 vocab, skip");
            return;
        }
        addSystemVocabs(dataObj);

        if (!vocabChanged) {
            BusLogger.logFailure(TAG, "vocab not changed, skip");
            return;
        }
        if (TextUtils.equals("idle", uploadState)) {
            generateGram();
        }
    }

    private void setUploadState(String state) {
        uploadState = state;
    }

    /**
     * The widget data goes to the dialog manager as an event tagged with the previous reply's
     * skill id; sessionId is kept from the running session.
     */
    private void handleNluDataInput(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleNluDataInput start");
        recordId = dataObj.optString("recordId");
        JSONObject inputEvent = StringUtils2.wrap("event",
                JsonBuilder.create()
                        .put("widget", dataObj.optJSONObject("data"))
                        .put("skillId", null != preLdmRet ? preLdmRet.optString("skillId") : "")
                        .build());
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", inputEvent)
                .put("bundles", buildBundles(getCurrentSkillId()))
                .build();
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", (null == curLdmRet ? "mCurLdmRet is null" : curLdmRet.toString()));
        syncCurLdmRet("handleNluDataInput");
        publishOutput(null);
    }

    private void handleVocabs(JSONObject dataObj) {
        JSONArray actions = dataObj.optJSONArray("vocabs");
        if (null != actions && actions.length() > 0) {
            vocabChanged = handleVocabActions(actions);
        } else {
            BusLogger.info(TAG, "_handle_vocabs empty data");
        }

        if (!vocabChanged) {
            BusLogger.logFailure(TAG, "vocab not changed, skip");
            return;
        }
        BusLogger.debugObjs(TAG, "upload.vocabs", uploadState);
        if (TextUtils.equals("idle", uploadState)) {
            generateGram();
        }
    }

    /**
     * The skill is resolved by "skillId" among local skills, then by "skill" matched against skill
     * names; an unknown id is cleared so the name lookup runs. Example: skillId "x" not found and
     * skill "Music" matching a skill with id "m" gives "m". NLU is synced to that skill and task
     * before the intent is fed.
     */
    private void handleNluIntentInput(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleNluIntentInput start intentObj = " + (null != dataObj ? dataObj.toString() : "null"));
        sessionId = dataObj.optString("sessionId");
        recordId = dataObj.optString("recordId");

        JSONObject data = dataObj.optJSONObject("data");
        if (null == data) {
            BusLogger.warn(TAG, "handleNluIntentInput dataObj is null, return...");
            return;
        }
        String skill_id = data.optString("skillId");
        boolean isfind = false;
        if (!TextUtils.isEmpty(skill_id)) {
            for (int i = 0; i < localSkillList.length(); i++) {
                if (TextUtils.equals(skill_id, localSkillList.optJSONObject(i).optString("id"))) {
                    BusLogger.infoObjs(TAG, "find this skillId ", skill_id, " in local skill");
                    nlu.syncTask(localSkillList.optJSONObject(i), data.optString("task"));
                    isfind = true;
                    break;
                }
            }
            if (!isfind) {
                BusLogger.infoObjs(TAG, "not find skillId ", skill_id);
                skill_id = null;
            }
        }
        if (TextUtils.isEmpty(skill_id)) {
            for (int i = 0; i < localSkillList.length(); i++) {
                if (TextUtils.equals(data.optString("skill"), localSkillList.optJSONObject(i).optString("name"))) {
                    skill_id = localSkillList.optJSONObject(i).optString("id");
                    nlu.syncTask(localSkillList.optJSONObject(i), data.optString("task"));
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(skill_id)) {
            BusLogger.errorObjs(TAG, "handleNluIntentInput", "if not local skill");
            return;
        }
        JSONObject skill = JsonBuilder.create()
                .put("skillId", skill_id)
                .put("task", data.optString("task"))
                .put("intent", data.optString("intent"))
                .put("slots", data.optJSONObject("slots"))
                .build();

        JSONObject input = StringUtils2.wrap("triggerIntent", skill);
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", input)
                .put("bundles", buildBundles(getCurrentSkillId()))
                .build();
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null");
        syncCurLdmRet("handleNluIntentInput");
        publishOutput(null);
        // The try also covers preLdmRet being null, in which case only a warning is logged.
        try {
            TopicPublisher.publishUploadIntent(busClient, cdmInput.toString(), preLdmRet.toString());
        } catch (Exception e) {
            BusLogger.warn(TAG, "publishUploadIntent failed");
        }
    }

    /**
     * Missing "eventId" and "id" fall back to the previous reply's values, and its skillId is
     * always read, so preLdmRet must be non-null here.
     */
    private void handleNluEventInput(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleNluEventInput start");
        sessionId = dataObj.optString("sessionId");
        recordId = dataObj.optString("recordId");
        String eventId = dataObj.optString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            eventId = preLdmRet.optString("eventId");
        }
        String id = dataObj.optString("id");
        if (TextUtils.isEmpty(id)) {
            id = preLdmRet.optString("id");
        }
        JSONObject input = JsonBuilder.create()
                .put("id", id)
                .put("eventId", eventId)
                .put("widget", dataObj.optJSONObject("widget"))
                .put("extra", dataObj.optJSONObject("extra"))
                .put("skillId", preLdmRet.optString("skillId"))
                .build();
        JSONObject inputEvent = JsonBuilder.create().put("event", input).build();
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", inputEvent)
                .put("bundles", buildBundles(getCurrentSkillId()))
                .build();

        //有事件就直接feedCDM不需要其他过程了
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null");
        syncCurLdmRet("handleNluEventInput");
        publishOutput(null);
        // String.valueOf accepts a null reply, so the record is published in any case.
        TopicPublisher.publishEventRecord(busClient, String.valueOf(cdmInput), String.valueOf(preLdmRet));
    }

    /**
     * The request's "data" goes in under "async"; sessionId is kept from the running session.
     */
    private void handleNluSyncInput(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleNluSyncInput start");
        recordId = dataObj.optString("recordId");
        JSONObject inputEvent = JsonBuilder.create()
                .put("async", dataObj.optJSONObject("data"))
                .build();
        JSONObject cdmInput = JsonBuilder.create()
                .put("input", inputEvent)
                .put("bundles", buildBundles(getCurrentSkillId()))
                .build();
        BusLogger.infoObjs(TAG, "feed input text ldm:", cdmInput.toString());
        feedCustomDm(getNluSkillId(), cdmInput);
        BusLogger.infoObjs(TAG, "hanlde ldm result:", null != curLdmRet ? curLdmRet.toString() : "mCurLdmRet is null");
        syncCurLdmRet("handleNluSyncInput");
        publishOutput(null);
    }

    /**
     * Uses "<custom res>/cdm/<skillId>.json". With no skill id, the first listed file whose name
     * contains ".json" is used, in listing order, or a null path if none exists.
     */
    private void feedCustomDm(String skillId, JSONObject cdmInput) {
        BusLogger.infoObjs(TAG, "_init_ldm", skillId);
        BusLogger.verboseObjs(TAG, "aiconf.customrespath:", PlayerConfig.getInstance().getCustomResPath(""));
        if (TextUtils.isEmpty(skillId)) {
            String configPath = PlayerConfig.getInstance().getCustomResPath("/cdm/");
            String cdmPath = null;
            List<File> files = FileUtils.listFilesInDir(configPath);
            for (File file : files) {
                if (file.getName().contains(".json")) {
                    cdmPath = file.getAbsolutePath();
                    break;
                }
            }
            cdm.feed(cdmPath, cdmInput);
            return;
        }
        cdm.feed(PlayerConfig.getInstance().getCustomResPath("/cdm/") + skillId + ".json", cdmInput);
    }

    @Override
    public void publishOutput(JSONObject errorObj) {
        BusLogger.debugObjs(TAG, "_publish_output", "run_mix", runMix + "", "ldmret", (null == preLdmRet) ? "mPreLdmRet is null" : preLdmRet.toString(), "errorret", (null == errorObj) ? "errorret is null" : errorObj.toString());
        if (null == errorObj) {
            outputting = false;
        } else if (runMix) {
            outputting = true;
        }
        if (null != errorObj) {
            JSONObject error = errorObj.optJSONObject("error");
            if (null != error && runMix) {
                BusLogger.info(TAG, "publish error topic in dm mix");
                TopicPublisher.publishErrorTopic(busClient, error);
            }
        }

        //normalize for ldm api output
        JSONObject payload = normalizeLdmResult(null == errorObj ? preLdmRet : errorObj);
        if (!runMix && null != payload) {
            DmsTopicUtil.publishDmOutput(busClient, payload);
        }
        if (runMix) {
            JSONObject rawNLUResult = JsonBuilder.create().build();
            TopicPublisher.publishLdmRet(busClient, rawNLUResult);
        }
    }

    /**
     * 上传asr音频及nlu、dm结果，并清空音频缓存
     */
    private void handleAsrUpload(JSONObject asrRet, JSONObject nluResult, JSONObject dmResult, JSONObject naviResult, JSONObject dmInput) {
        if (asrRet != null) {
            if (TextUtils.isEmpty(asrRet.optString("recordId"))) {
                if (TextUtils.isEmpty(recordId)) {
                    recordId = UuidUtils.randomId();
                }
                try {
                    asrRet.put("recordId", recordId);
                    String audioId = asr.getAudioId();
                    ArrayList<byte[]> buffer = audioBuffer;
                    if (buffer != null && buffer.size() > 0 && !TextUtils.isEmpty(audioId)) {
                        int total = 0;
                        for (byte[] chunk : audioBuffer) {
                            total += chunk.length;
                        }
                        byte[] audio = new byte[total];
                        int offset = 0;
                        for (byte[] chunk : audioBuffer) {
                            System.arraycopy(chunk, 0, audio, offset, chunk.length);
                            offset += chunk.length;
                        }
                        TopicPublisher.publishAsrUpload(busClient, audioId, asrRet.toString(), audio);
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLogger.warn(TAG, "_handle_asr_upload asr failed by empty recordId");
                }
            }
            if (naviResult != null && nluResult != null) {
                try {
                    nluResult.put("recordId", recordId);
                    TopicPublisher.publishNluUpload(busClient, naviResult.toString(), nluResult.toString());
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLogger.warn(TAG, "_handle_asr_upload nlu failed by empty recordId");
                }
            }
            if (dmInput != null && dmResult != null) {
                try {
                    dmResult.put("recordId", recordId);
                    TopicPublisher.publishDmUpload(busClient, dmInput.toString(), dmResult.toString());
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLogger.warn(TAG, "_handle_asr_upload dm failed by empty recordId");
                }
            }
        }
        audioBuffer = new ArrayList<>();
    }

    /**
     * Without a generator this only creates one and returns, leaving vocabChanged set. Otherwise
     * it counts one generation in flight, starts it with the current vocabulary path and wake
     * words, and clears vocabChanged.
     */
    private synchronized void generateGram() {
        synchronized (LocalDialog.this) {
            BusLogger.infoObjs(TAG, "_generate_start func", vocabsPath, wkups);
            if (null == gramGenerator) {
                BusLogger.debug(TAG, "should init gram first");
                initGram();
                return;
            }
            gramGenerateCount.incrementAndGet();
            gramGenerator.generate(vocabsPath, wkups, null);
            BusLogger.debugObjs(TAG, "_generate_start with count", "" + gramGenerateCount);
            vocabChanged = false;
        }
    }

    /**
     * "enable" forces oneshot words on; any other value, or none, follows LocalKeysConfig. An
     * unchanged wake-word string is skipped; while busy the change waits for stop() through
     * vocabChanged.
     */
    private void handleWkupWords(JSONObject dataObj) {
        String enableStatus = dataObj.optString("enableStatus");
        if (!TextUtils.isEmpty(enableStatus)) {
            initWkups(TextUtils.equals("enable", enableStatus));
        } else {
            initWkups(false);
        }
        if (TextUtils.equals(lastWkups, wkups)) {
            BusLogger.logFailure(TAG, "wkups not changed, skip");
            return;
        }
        lastWkups = wkups;
        if (TextUtils.equals("idle", uploadState)) {
            generateGram();
        } else {
            vocabChanged = true;
        }
    }

    /**
     * True when the new result has no bundles of its own and the previous reply has some to carry
     * over.
     */
    private boolean hasPreBundles(JSONObject result) {
        return null != preLdmRet
                && null != preLdmRet.optJSONObject("bundles")
                && null == result.optJSONObject("bundles");
    }


    /**
     * update vocabs file and return if it is changed!
     *
     * @param dataObj vocab data
     * @return vocab changed or not
     */
    private boolean handleVocab(JSONObject dataObj) {
        BusLogger.debugObjs(TAG, "_handle_vocab", null == dataObj ? "vocab is null" : dataObj.toString());
        if (null == dataObj) {
            BusLogger.debugObjs(TAG, "_handle_vocab", "vocab is null !!!");
            return false;
        }

        /*
        词表动态更新
        存储ldm目录下，以词表名存储
         */
        String vocabName = dataObj.optString("vocabName", "");
        if (!TextUtils.isEmpty(vocabName) && vocabs.get(dataObj.optString("vocabName")) != null) {
            boolean needSegment = dataObj.optBoolean("needSegment");
            String noNeedSeg = PlayerConfig.getInstance().getString("USE_CONTACT_VOCAB_SEGMENT", "true");
            if ((!noNeedSeg.equals("false")
                    && TextUtils.equals("sys.联系人", vocabName)) || needSegment) {
                BusLogger.debugObjs(TAG, "_handle_vocab", "handle special case");
                JSONArray vocabs = dataObj.optJSONArray("vocabs");
                if (null != vocabs && vocabs.length() > 0) {
                    JSONArray newSegedVocabs = new JSONArray();

                    for (int i = 0; i < vocabs.length(); i++) {
                        String normalized;
                        try {
                            normalized = TextSegmenter.getInstance().normalize(vocabs.getString(i));
                        } catch (JSONException e) {
                            BusLogger.debugObjs(TAG, "_handle_vocab", "continue", i);
                            continue;
                        }

                        for (String seg : TextSegmenter.getInstance().split(normalized)) {
                            newSegedVocabs.put(seg);
                        }
                    }
                    try {
                        dataObj.put("vocabs", newSegedVocabs);
                    } catch (JSONException e) {
                        BusLogger.debugObjs(TAG, "_handle_vocab", "update vocabs err");
                    }
                }
            }
            return saveVocab(vocabsPath, dataObj);
        } else {
            BusLogger.errorObjs(TAG, "not offline vocab, skip", vocabName);
            return false;
        }
    }

    /**
     * The first argument is the directory, and the file is "<dir>/<vocabName>.txt". "word:v1,v2"
     * entries expand to "v1:word" and "v2:word". POST appends entries not yet in the file. DELETE
     * removes exact line matches and every "entry:name" line whose name equals a request item.
     * With no entries, DELETE removes the file.
     */
    private boolean saveVocab(String vocabName, JSONObject dataObj) {
        if (TextUtils.isEmpty(vocabName)) {
            BusLogger.logFailure(TAG, "invalid vocabsPath to save vocab, skip");
            return false;
        }

        boolean changed = false;
        String vocabPath = StringUtils2.joinBuilder(vocabName, "/").append(dataObj.optString("vocabName")).append(".txt").toString();

        BusLogger.debugObjs(TAG, "_save_vocab", vocabPath, dataObj.toString());
        JSONArray vocabRet = dataObj.optJSONArray("vocabs");
        String method = dataObj.optString("method");

        if (null != vocabRet && vocabRet.length() > 0) {
            ArrayList<String> vocabList = new ArrayList<>();
            HashMap<String, Integer> vocabMap = new HashMap<>();

            if (!FileUtils.isFileExists(vocabPath)) {
                if (!FileUtils.createOrExistsFile(vocabPath)) {
                    BusLogger.errorObjs(TAG, "open error!", vocabName);
                    return false;
                }
            } else {
                // When a line appears twice in the file, the map keeps its last index, so an exact
                // DELETE match clears only that copy.
                vocabList = (ArrayList<String>) FileIOUtils.readFile2List(vocabPath);
                for (int v = 0; v < vocabList.size(); v++) {
                    vocabMap.put(vocabList.get(v), v);
                }
            }

            //将word:v1,v2格式的vocab展开为v1:word、v2:word
            ArrayList<String> realVocabs = new ArrayList<>();
            for (int i = 0; i < vocabRet.length(); i++) {
                String vValue = vocabRet.optString(i);
                if (vValue.contains(":")) {
                    String[] vocabAndEntry = vValue.split(":");
                    String vocabO = vocabAndEntry[0];
                    String[] entries = vocabAndEntry[1].split(",");
                    for (String entry : entries) {
                        realVocabs.add(entry + ":" + vocabO);
                    }
                } else {
                    realVocabs.add(vValue);
                }
            }


            // Example: a file ["1:Al"] and a POST of "Al:1,2" add only "2:Al", so changed is true
            // and the file is rewritten.
            if (TextUtils.equals(method, "POST")) {
                for (String vocab : realVocabs) {
                    if (vocabMap.get(vocab) == null) {
                        vocabList.add(vocab);
                        changed = true;
                    }
                }
            } else if (TextUtils.equals(method, "DELETE")) {
                //构建电话本缓存，方便多个按key删除
                HashMap<String, JSONArray> vocabEntryMap = new HashMap<>();
                // Example: lines ["1:Al","2:Al","Bo"] give {"Al": [index 0, index 1]}, so deleting
                // "Al" removes both lines and keeps "Bo".
                for (int k = 0; k < vocabList.size(); k++) {
                    String v = vocabList.get(k);
                    if (v.contains(":")) {
                        String[] items = v.split(":");
                        String entry = items[0];
                        String name = items[1];
                        JSONArray indexes = vocabEntryMap.get(name);
                        if (indexes == null) {
                            indexes = new JSONArray();
                        }
                        JSONObject index = JsonBuilder.create()
                                .put("idx", k)
                                .put("val", entry)
                                .build();
                        indexes.put(index);
                        vocabEntryMap.put(name, indexes);
                    }
                }
                // 先标记要删除的行，保证索引在删除过程中不变
                for (String vocab : realVocabs) {
                    // 有可能该删除项属于单个name删除
                    if (vocabMap.get(vocab) != null) {
                        int index = vocabMap.get(vocab);
                        if (index >= 0 && index < vocabList.size()) {
                            vocabList.set(index, null);
                            changed = true;
                        }
                    }
                    if (vocabEntryMap.get(vocab) != null) {
                        JSONArray indexes = vocabEntryMap.get(vocab);
                        for (int k1 = 0; k1 < indexes.length(); k1++) {
                            int deleleIndex = indexes.optJSONObject(k1).optInt("idx");
                            if (deleleIndex >= 0 && deleleIndex < vocabList.size()) {
                                vocabList.set(deleleIndex, null);
                                changed = true;
                            }
                        }
                    }
                }
                // Lines are marked null first and all removed together, so the stored indexes stay
                // valid during the marking loop.
                vocabList.removeAll(Collections.singleton((String) null));
            }

            // 重新写dict
            if (changed) {
                String contents = joinWithSeparator(vocabList, "\n");
                BusLogger.debugObjs(TAG, "_save_vocab write", contents);
                FileIOUtils.writeFileFromString(vocabPath, contents);
            }
        } else {
            //only valid when empty vocab is deleted
            if (FileUtils.isFileExists(vocabPath)) {
                if (TextUtils.equals(method, "DELETE")) {
                    changed = FileUtils.deleteFile(vocabPath);
                }
            }
        }

        return changed;
    }


    // ---- members the dialog's helper classes (tasks, listeners) call ----

    static HandlerHolder getHandler(LocalDialog dialog) {
        return dialog.handler;
    }

    static String getUploadState(LocalDialog dialog) {
        return dialog.uploadState;
    }

    static void handleAsrFeedback(LocalDialog dialog, JSONObject asrRet, JSONObject errorMsg, JSONObject speechText) {
        dialog.handleAsrResult(asrRet, errorMsg, speechText);
    }

    static void handleAsrError(LocalDialog dialog, JSONObject errorMsg) {
        dialog.handleAsrError(errorMsg);
    }

    /** Run first on the dialog thread (see the constructor): brings up nlu, grammar, asr and dm. */
    static void initAll(LocalDialog dialog) {
        dialog.initLdmAll();
    }

    /** An input request, on the dialog thread: speech starts recognition, the others go to nlu. */
    void handleInputData(JSONObject params) {
        String requestType = params.optString("requestType");
        BusLogger.debugObjs(TAG, "input", requestType);
        if (TextUtils.equals(requestType, "speech")) {
            sessionId = params.optString("sessionId");
            recordId = params.optString("recordId");
            uploadState = "busy";
            audioBuffer = new ArrayList<>();
            asr.start();
            asrState = "start";
        } else if (TextUtils.equals(requestType, "text")) {
            uploadState = "busy";
            handleNluTextInput(params);
        } else if (TextUtils.equals(requestType, "data")) {
            handleNluDataInput(params);
        } else if (TextUtils.equals(requestType, "intent")) {
            uploadState = "busy";
            handleNluIntentInput(params);
        } else if (TextUtils.equals(requestType, "event")) {
            handleNluEventInput(params);
        } else if (TextUtils.equals(requestType, "sync")) {
            handleNluSyncInput(params);
        }
    }

    /** Recorder audio, on the dialog thread: fed to recognition while it runs; empty ends it. */
    void handleAudioData(byte[] data) {
        // Audio is fed only while recognition is in "start"; null chunks are ignored, and an empty
        // chunk stops recognition without being buffered.
        if (!TextUtils.equals(asrState, "start") || data == null) {
            return;
        }
        if (data.length == 0) {
            asr.stop();
            asrState = "stop";
            return;
        }
        // Each chunk is buffered as well as fed, so handleAsrUpload can upload the whole utterance
        // later.
        audioBuffer.add(data);
        asr.feed(data);
    }

    public void publishTopic(String topic, JSONObject data) {
        busClient.publish(topic, data);
    }

    public boolean isVocabChanged() {
        return vocabChanged;
    }

    public String getNetBinName() {
        return netBinName;
    }

    public void startGenerate() {
        // Same as a vocabulary-triggered generation, including creating the generator without
        // generating when none exists.
        generateGram();
    }

    public JSONObject getNluRet() {
        return nluRet;
    }

    /**
     * handleAsrResult and handleNluTextInput read this field right after each NLU feed, so it must
     * be set before feed returns.
     */
    public void setNluRet(JSONObject nluRet) {
        this.nluRet = nluRet;
    }

    public JSONObject getNluSkill() {
        return nluSkill;
    }

    public void setNluSkill(JSONObject nluSkill) {
        this.nluSkill = nluSkill;
    }

    /**
     * The feed cascade checks this field right after each feed, so a failure must be set, and a
     * success cleared, before feed returns.
     */
    public void setNluError(JSONObject nluError) {
        this.nluError = nluError;
    }

    public void setNaviRet(JSONObject naviRet) {
        this.naviRet = naviRet;
    }

    /**
     * Set during cdm.feed; syncCurLdmRet then turns it into preLdmRet.
     */
    public void setCurLdmRet(JSONObject curLdmRet) {
        this.curLdmRet = curLdmRet;
    }
}
