/*
 * Runs on-device wakeup as a bus node: onJoin subscribes the topics and RPC URLs, then initConfig
 * builds the word proxy, the settings object, the engine and three byte-bounded PCM caches that
 * later handlers rely on. Recorder chunks are cached, optionally copied to the asrpp cache, and
 * fed to the engine. processPcm republishes processed audio and flushes the beamforming cache into
 * an upload when its active flag is set. A wakeup result passes through wakeupSuccess, which waits
 * for any required asrpp and vprint results, then through applyVprintResult and
 * handleWakeupResult, which throttle uploads and publish. onExit releases everything.
 */
package com.quavador.wakeup;

import android.text.TextUtils;

import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.common.ConstantsHelper;
import com.quavador.common.DuplexModeUtil;
import com.quavador.common.ModeChecker;
import com.quavador.config2.PlayerConfig;
import com.quavador.util2.ByteChunks;
import com.quavador.util2.JsonHelper;
import com.quavador.engine.EngineFactory;
import com.quavador.json.JsonValueReader;
import com.quavador.R.WakeupCallback;
import com.quavador.node.CostTimeTracker;
import com.quavador.node.LocalKeysStore;
import com.quavador.node.NodeEnableChecker;
import com.quavador.util.StringUtils2;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.mimemex.vlog.Vlog;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all per-node state. Most message handlers assume onJoin has run, and several guard with
 * isNotReady because onExit nulls proxy, engine and busClient.
 */
public class LocalWakeupNode extends BaseNode {
    private static final String TAG = ConstantsHelper.tagOf("node");
    /**
     * Tracks busy or idle so that repeated start or stop messages do not start or stop the engine
     * twice.
     */
    private ModeChecker stateMachine;
    private WakeupProxy proxy;
    private BusClient busClient;
    private InnerConfig config;
    private WakeupEngine engine;
    private BeamformingQueue beamformingQueue;
    private WakeupQueue wakeupQueue;
    /**
     * The three locks are static, so one lock is shared by all node instances and by every queue
     * of the matching type.
     */
    private static Object beamformingLock = new Object();
    private static Object wakeupLock = new Object();
    /**
     * Built with a reference to this node and handed to WakeupEngine in initConfig.
     */
    private WakeupCallback engineListener = new com.quavador.wakeup.WakeupCallback(this);
    private AsrppQueue asrppQueue;
    private static Object asrppLock = new Object();
    /**
     * Set from EngineFactory on every handleWakeupResult call and attached to upload JSON in
     * reportWakeupIO; it is null until the first handled wakeup.
     */
    private String recordId;
    /**
     * The wakeup waiting for asrpp or vprint results; the asrpp and vprint handlers in onMessage
     * ignore their input while it is null, and wakeupSuccess clears it once its target is met.
     */
    private WakeupResult lastWakeupResult;
    private String lastResultString;
    /**
     * Number of asrpp and vprint results received for the pending wakeup; it is reset to 0 only
     * when wakeupSuccess reaches its target.
     */
    private int wakeupCount = 0;
    /**
     * Latest vprint string; it is kept after a delivered wakeup and read again by
     * applyVprintResult until a newer string replaces it.
     */
    private String vprintResult;
    /**
     * Subscribed in onJoin and unsubscribed in onExit; local_recorder.pcm is also subscribed and
     * unsubscribed separately by onWakeupStart and onWakeupStop when mHw is 0.
     */
    private String[] subscribeTopics = new String[]{
            "command://sys.action.update_wakeupword",
            "command://DUI.Core.Wakeup.SetMinorWord",
            "command://sys.action.rename",
            "command://sys.action.update_mainword",
            "command://sys.action.update_cmdword",
            "command://sys.action.update_fixword",
            "command://sys.action.update_quickstart",
            "command://sys.action.setShadowWords",

            "command://sys.action.fdm.setMode",
            "command://sys.action.uca.setDoa",
            "command://sys.action.setWakeupWordStatus",
            "sys.action.fixwords",
            "pickup.switch",
            "local_asrpp.result",
            "asr.wakeup.ctrl",
            "command://vprint.start_intent",
            "command://vprint.stop",
            "sys.vprint.result",
            "catch.wakeup_result",
            "local_keys.vad.enable",
            "command://setWakeupSwitch",
            "local.dialog.state",
            "sys.network.type",
            "local_recorder.pcm",
            "sys.vprint.error",
            "sys.dialog.end",
            "command://setEnableNearWakeup",
            "sys.dialog.start",
            "sys.processor.setPolicy",
            "command://setNearWakeupParams",
            "update.wakeup.router",
            "local_wakeup.start",
            "local_wakeup.stop",
            "sys.dialog.endSkillDm",
    };
    /**
     * The RPC URLs answered by onCall.
     */
    private String[] callUrls = new String[]{
            "/local_wakeup/getVersion",
            "/local_wakeup/getVprintInfo",
            "/local_wakeup/getWakeupWords"
    };

    /**
     * These static bridges expose private fields and methods to code that holds a node reference;
     * they add no checks, so a field read before onJoin or after onExit returns null.
     */
    public static BusClient busClientOf(LocalWakeupNode node) {
        return node.busClient;
    }

    public static AsrppQueue asrppQueueOf(LocalWakeupNode node) {
        return node.asrppQueue;
    }

    public static WakeupEngine engineOf(LocalWakeupNode node) {
        return node.engine;
    }

    public static void sendDialogEnd(LocalWakeupNode node) {
        node.sendDialogEnd();
    }

    public static WakeupQueue wakeupQueueOf(LocalWakeupNode node) {
        return node.wakeupQueue;
    }

    public static BeamformingQueue beamformingQueueOf(LocalWakeupNode node) {
        return node.beamformingQueue;
    }

    public static String lastResultStringOf(LocalWakeupNode node) {
        return node.lastResultString;
    }

    public static InnerConfig configOf(LocalWakeupNode node) {
        return node.config;
    }

    public static WakeupProxy proxyOf(LocalWakeupNode node) {
        return node.proxy;
    }

    public static byte[] extractAsrppPcm(LocalWakeupNode node, WakeupResult result) {
        return node.extractAsrppPcm(result);
    }

    public static String getTag() {
        return TAG;
    }

    public static Object getAsrppLock() {
        return asrppLock;
    }

    public static Object getBeamformingLock() {
        return beamformingLock;
    }

    public static Object getWakeupLock() {
        return wakeupLock;
    }

    public static void wakeupSuccess(LocalWakeupNode node, WakeupResult result, String vprintStr, boolean haveAsrppResult) {
        node.wakeupSuccess(result, vprintStr, haveAsrppResult);
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static String setLastResultString(LocalWakeupNode node, String value) {
        node.lastResultString = value;
        return value;
    }

    public static WakeupResult setLastWakeupResult(LocalWakeupNode node, WakeupResult result) {
        node.lastWakeupResult = result;
        return result;
    }

    /**
     * Returns the same chunk after it has been published and cached, so a caller can pass it on.
     */
    public static byte[] processPcm(LocalWakeupNode node, byte[] data, int drop) {
        return node.processPcm(data, drop);
    }

    public static boolean isUploadCandidate(LocalWakeupNode node, WakeupResult result) {
        return node.isUploadCandidate(result);
    }

    public static void reportWakeupIO(LocalWakeupNode node, WakeupResult result, byte[] audio, boolean isWakeup) {
        node.reportWakeupIO(result, audio, isWakeup);
    }

    public static boolean checkBreakWakeup(LocalWakeupNode node, String wakeupResultString) {
        return node.checkBreakWakeup(wakeupResultString);
    }

    /**
     * Answers the three URLs in callUrls; any other URL falls through the switch and returns an
     * RPCResult wrapping an empty string.
     */
    @Override
    public BusClient.RPCResult onCall(String url, Object... args) {
        BusLogger.debug(TAG, "onCall url = " + url);
        String result = "";
        switch (url) {
            case "/local_wakeup/getVersion":
                result = engine.getVersion();
                break;
            case "/local_wakeup/getVprintInfo":
                result = engine.getEngineInfo();
                break;
            case "/local_wakeup/getWakeupWords":
                // A null proxy, before join or after exit, or a null word collection yields "[]"
                // instead of failing.
                Collection<WordBean> collection = null;
                if (proxy != null) {
                    collection = proxy.getWakeupWordBeans();//获取唤醒词
                }
                Iterator<WordBean> wordIterator = (collection == null ? new ArrayList<WordBean>() : collection).iterator();
                JSONArray array = new JSONArray();
                while (wordIterator.hasNext()) {//输出唤醒词
                    JSONObject object = new JSONObject();
                    WordBean word = wordIterator.next();
                    // A failing put is caught per word, so a partly filled object is still
                    // appended and the remaining words are still listed.
                    try {
                        object.put("name", word.getName());
                        object.put("action", word.getAction());
                        object.put("dcheck", word.getDcheck());
                        object.put("greeting", word.getGreeting());
                        object.put("major", word.getMajor());
                        object.put("pinyin", word.getPinyin());
                        object.put("thresh2", word.getThresh2());
                        object.put("threshold", word.getThreshold());
                        object.put("type", word.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    array.put(object);
                }
                result = array.toString();
                break;
        }
        return new BusClient.RPCResult(result);
    }

    @Override
    public void dump(PrintWriter writer, String prefix) {
        writer.println(proxy.describeWords());
        writer.println(engine.dumpConfig());
        if (!TextUtils.isEmpty(prefix)) {
            StringUtils2.logExtra("dump extra string: -> ", prefix, TAG);
        }
    }

    @Override
    public String getName() {
        return "local_wakeup";
    }

    /**
     * Returns true unconditionally; handlers that need the real support state read
     * config.isWakeupEnable, which initConfig copies from proxy.mIsSupport.
     */
    public boolean isWakeupEnabled() {
        return true;
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    @Override
    public void onExit() {
        super.onExit();
        if (proxy != null) {
            proxy.release();
            proxy = null;
        }
        if (engine != null) {
            engine.release();
            engine = null;
        }
        if (busClient != null) {
            busClient.unsubscribe(subscribeTopics);
            busClient.unsubscribeCall(callUrls);
            busClient = null;
        }
    }

    @Override
    public void onJoin() {
        super.onJoin();
        busClient = getBusClient();
        busClient.subscribe(subscribeTopics);
        busClient.subscribeCall(callUrls);
        initConfig();//初始化参数
    }


    @Override
    public void onMessage(String action, Object... param) throws Exception {
        if ("local_wakeup.start".equals(action)) {
            onWakeupStart();
        } else if ("local_wakeup.stop".equals(action)) {
            onWakeupStop();
        } else if ("command://setWakeupSwitch".equals(action)) {
            // A missing mode key defaults to 1.
            int mode = JsonValueReader.getInt((JSONObject) param[0], "mode", 1);
            engine.sendWakeupSwitch(mode);
        } else if ("local.dialog.state".equals(action)) {
            String state = JsonValueReader.getString((JSONObject) param[0], "state");
            config.setDialogState(state);
        } else if ("command://sys.action.update_wakeupword".equals(action)) {
            // Each word-update branch changes the proxy's word set first, then resetWords pushes
            // the proxy's full current list to the engine rather than only the changed words.
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            proxy.setWakeupWordIntents(wordStr);
            resetWords();
        } else if ("command://sys.action.rename".equals(action)) {
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            // A rename is applied as an update of the MINOR word type with the new word data.
            proxy.setWakeupWord("update", "MINOR", wordStr);
            resetWords();
        } else if ("command://DUI.Core.Wakeup.SetMinorWord".equals(action)) {
            // DUI.Core.Wakeup.SetMinorWord
            if (param != null && param.length > 0) {
                // This command's payload is used as-is through toString rather than read from a
                // JSON field; a null or empty param array is ignored.
                String wordStr = param[0].toString();
                proxy.setWakeupWord("update", "MINOR", wordStr);
                resetWords();
            }
        } else if ("command://sys.action.update_mainword".equals(action)) {
            // Main, command, shortcut and quickstart words take their update type from the
            // message, while rename, minor and shadow words always use update.
            String update_type = JsonValueReader.getString(((JSONObject) param[0]), "type");
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            proxy.setWakeupWord(update_type, "MAIN", wordStr);
            resetWords();
        } else if ("command://sys.action.update_cmdword".equals(action)) {
            String update_type = JsonValueReader.getString(((JSONObject) param[0]), "type");
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            proxy.setWakeupWord(update_type, "COMMAND", wordStr);
            resetWords();
        } else if ("command://sys.action.update_fixword".equals(action) ||
                "sys.action.fixwords".equals(action)) {
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            String type = JsonValueReader.getString(((JSONObject) param[0]), "type");
            proxy.setWakeupWord(type, "SHORTCUT", wordStr);
            resetWords();
        } else if ("command://sys.action.update_quickstart".equals(action)) {
            String wordStr = JsonValueReader.getString((JSONObject) param[0], "wakeupWordData");
            String update_type = JsonValueReader.getString(((JSONObject) param[0]), "type");
            proxy.setWakeupWord(update_type, "QUICKSTART", wordStr);
            resetWords();
        } else if ("command://sys.action.setShadowWords".equals(action)) {
            // wakeupEnable mirrors proxy.mIsSupport at join time, so shadow words are rejected
            // when the proxy reported no support.
            if (!config.isWakeupEnable()) {
                String logNotSupport = "Not enable wakeup, not support set WakeupWordStatus!";
                BusLogger.logFailure(TAG, logNotSupport);
                return;
            }
            // Shadow words take the whole of param[0] as a string, not a wakeupWordData field.
            String wordStr = JsonValueReader.getString(param[0]);
            proxy.setWakeupWord("update", "SHADOW", wordStr);
            resetWords();
        } else if ("command://sys.action.fdm.setMode".equals(action)) {
            // The requested mode is stored both in config and in the local key store before the
            // engine is told. A request for mode 0 reaches the engine as 0 only when
            // K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING is set, and as 3 otherwise; any other
            // mode, for example 2, is sent unchanged. config keeps the requested 0, which
            // sendDialogEnd checks.
            int mode = JsonValueReader.getInt((JSONObject) param[0], "mode", 0);
            config.setDriveMode(mode);
            publishValue("/local_keys/fdm_mode", mode);
            StringUtils2.logValue("setMode : ", mode, TAG);
            if (mode == 0) {
                if (PlayerConfig.getInstance().getBoolean("K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING")) {
                    engine.sendDriveMode(0);
                } else {
                    engine.sendDriveMode(3);
                }
            } else {
                engine.sendDriveMode(mode);
            }
        } else if ("command://sys.action.uca.setDoa".equals(action)) {
            if (!config.isWakeupEnable()) {
                String logNotSupport = "Not enable wakeup, not support set doa!";
                BusLogger.logFailure(TAG, logNotSupport);
                return;
            }
            String str = JsonValueReader.getString((JSONObject) param[0], "value");
            if (!StringUtils2.logValueMatch("setdoa  :", str, TAG, str)) {
                engine.sendDoa(str);
            }
        } else if ("pickup.switch".equals(action)) {
            // Ignored until initConfig has run. When the proxy reports that the pickup type
            // changed, both the engine's word list and the VAD setting are recomputed, with VAD
            // reading its stored key rather than an explicit value.
            if (isNotReady()) return;
            String type = JsonValueReader.getString((JSONObject) param[0], "pickup");
            boolean changed = proxy.setPickup(type);
            if (changed) {
                resetWords();
                configVad(null);
            }
        } else if ("local_asrpp.result".equals(action)) {
            // Gender and age results only complete a wakeup that is still pending; once
            // wakeupSuccess clears lastWakeupResult, late results are dropped.
            if (lastWakeupResult == null) {
                return;
            }
            try {
                JSONObject obj = (JSONObject) param[0];

                JSONObject rec = obj;

                // Accepts both nested and flat layouts: {"gender":{"gender":"male"}} yields male
                // from the inner object, while {"gender":"male"} makes optJSONObject return null,
                // so the lookup falls back to the top-level object and also yields male. Age is
                // read the same way, and a missing field gives an empty string.
                JSONObject gender = rec.optJSONObject("gender");

                if (gender == null) {
                    gender = rec;
                }
                String genderStr = gender.optString("gender");

                JSONObject age = rec.optJSONObject("age");
                if (age == null) {
                    age = rec;
                }
                String ageStr = age.optString("age");


                lastWakeupResult.setGender(genderStr);
                lastWakeupResult.setAge(ageStr);
                // Passing true counts this message as the asrpp arrival toward wakeupSuccess's
                // target.
                wakeupSuccess(lastWakeupResult, null, true);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        } else if ("asr.wakeup.ctrl".equals(action)) {
            // A missing enable key defaults to true, which makes handleWakeupResult skip real
            // wakeups while the dialog state is avatar.listening.
            boolean enable = JsonValueReader.getBoolean((JSONObject) param[0], "enable", true);
            config.setNoWakeupWhenAsr(enable);
        } else if ("command://sys.action.setWakeupWordStatus".equals(action)) {
            String wakeupwordType = JsonValueReader.getString((JSONObject) param[0], "wakeupWordType");
            String status = JsonValueReader.getString((JSONObject) param[0], "status");
            proxy.setWakeupWordStatus(wakeupwordType, status);
        } else if ("local_recorder.pcm".equals(action)) {
            if (isNotReady()) return;
            // Each recorder chunk is cached in the wakeup queue, optionally in the asrpp queue,
            // and only then fed to the engine.
            byte[] data = (byte[]) param[0];
            WakeupQueue.enqueue(wakeupQueue, data);//唤醒队列里面添加数据，并控制数据长度
            // The max volume state is read only when the check is on and a second JSON argument
            // came with the chunk.
            if (config.isEnableMaxVolume() && param.length >= 2) {
                String micLevelStr = JsonValueReader.getString(((JSONObject) param[1]), "maxVolumeState");
                engine.setKernelParam(micLevelStr);
            }
            // The asrpp cache is filled only for mHw 0 with gender enabled and nr disabled;
            // extractAsrppPcm later cuts the word audio from it.
            if (proxy.mHw == 0) {
                if (config.isGenderEnable() && !config.isNrEnable()) {
                    AsrppQueue.enqueue(asrppQueue, data);
                }
            }
            engine.feedAudio(data);
        } else if ("local_recorder.oggpcm".equals(action) || "local_recorder.opuspcm".equals(action)) {
            // ogg/opus pcm is not handled here
        } else if ("command://vprint.start_intent".equals(action)) {
            // A start intent with an action stores it upper-cased in config, where wakeupSuccess,
            // applyVprintResult and isUploadCandidate compare it with TEST, REGISTER, UPDATE or
            // APPEND; an intent or action that parses to null changes nothing.
            VprintIntent intent = JsonValueReader.getObject(param[0], VprintIntent.class);
            if (intent != null && intent.getAction() != null) {
                config.setVprintAction(intent.getAction());
                sendDialogEnd();
            }
        } else if ("command://vprint.stop".equals(action)) {
            // Stopping clears the action to an empty string, so none of those comparisons match.
            config.setVprintAction((VprintIntent.Action) null);
            sendDialogEnd();
        } else if ("sys.vprint.result".equals(action)) {
            // Counts as the vprint arrival for the pending wakeup; an empty string, or no pending
            // wakeup, is ignored.
            String vprintStr = JsonValueReader.getString(param[0]);
            if (!TextUtils.isEmpty(vprintStr) && lastWakeupResult != null) {
                StringUtils2.logText("vprintResult: ", vprintStr, TAG);
                wakeupSuccess(lastWakeupResult, vprintStr, false);
            }
        } else if ("sys.vprint.error".equals(action)) {
            // Only errors whose option is TEST complete the pending wakeup. The whole error
            // payload becomes the vprint string, and applyVprintResult drops the wakeup if it
            // carries an errMsg.
            String ConstrunctionStyleErrorOption = JsonValueReader.getString(((JSONObject) param[0]), "option");
            if (TextUtils.equals(ConstrunctionStyleErrorOption, "TEST") && lastWakeupResult != null) {

                LocalWakeupNode.this.wakeupSuccess(lastWakeupResult, JsonValueReader.getString(param[0]), false);

            }
        } else if ("sys.dialog.end".equals(action)) {
            sendDialogEnd();
        } else if ("sys.dialog.start".equals(action)) {
            sendDialogStart();
        } else if ("catch.wakeup_result".equals(action)) {
            // When true, handleWakeupResult still publishes the general wakeup result but skips
            // the local result topic.
            boolean isCatchWakeupResult = JsonValueReader.getBoolean((JSONObject) param[0], "isCatchWkrt", false);
            config.setDropWkpResult(isCatchWakeupResult);
        } else if ("local_keys.vad.enable".equals(action)) { //外部关闭vad
            // An explicit enable string overrides the stored key in configVad, but full duplex
            // without VAD still turns VAD off.
            String customVadEnable = JsonValueReader.getString(((JSONObject) param[0]), "enable");
            StringUtils2.logText("customVadEnable is ", customVadEnable, TAG);
            configVad(customVadEnable);
        } else if ("sys.processor.setPolicy".equals(action)) {
            // A policy change re-reads both the stored policy key and the stored VAD key.
            configVad(null);
        } else if ("sys.network.type".equals(action)) {
            String networkType = JsonValueReader.getString(param[0]);
            engine.notifyNetworkChange(networkType);
        } else if ("command://setEnableNearWakeup".equals(action)) {
            // Both the engine and config receive the flag; config's copy gates checkBreakWakeup.
            boolean enable = JsonValueReader.getBoolean((JSONObject) param[0], "enable", false);
            engine.setUseNearWakeup(enable);
            config.setUseNearWakeup(enable);
        } else if ("command://setNearWakeupParams".equals(action)) {
            String cmdStr = JsonValueReader.getString(param[0]);
            engine.sendCommand(cmdStr);
        } else if ("update.wakeup.router".equals(action)) {
            // An empty type is ignored by setRouter, which keeps the previous router.
            String routerStr = JsonValueReader.getString(((JSONObject) param[0]), "type");
            config.setRouter(routerStr);
        } else if ("sys.dialog.endSkillDm".equals(action)) {
            // sendDialogEnd only logs when this flag is set, so the flag is checked here as well
            // before calling it.
            if (!PlayerConfig.getInstance().getBoolean("K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING")) {
                BusLogger.debug(TAG, "send dialog end !");
                sendDialogEnd();
            }
        }
    }

    @Override
    public synchronized boolean start() {
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            super.start();
            return false;
        }
        return false;
    }


    /**
     * True before initConfig has built proxy and engine, and after onExit has nulled them.
     */
    private boolean isNotReady() {
        return proxy == null || engine == null || busClient == null;
    }

    /**
     * Order matters here. proxy must exist before config reads proxy.mIsSupport. config must be
     * filled before WakeupConfig reads it. engine must exist before the wakeup queue size is taken
     * from its drive mode. busClient must already be set for WakeupProxy and for configVad to read
     * stored keys.
     */
    private void initConfig() {
        // A fresh state machine and asrpp cache are made on every join.
        stateMachine = new ModeChecker();
        asrppQueue = new AsrppQueue();
        proxy = new WakeupProxy(busClient);
        // config
        config = new InnerConfig();
        // Copied once at join time.
        config.setWakeupEnable(proxy.mIsSupport);
        config.setVprintEnable(PlayerConfig.getInstance().getBoolean("VPRINT_ENABLE"))
                .setGenderEnable(PlayerConfig.getInstance().getBoolean("USE_GENDER"))
                .setAgeEnable(PlayerConfig.getInstance().getBoolean("USE_AGE"))
                .setEmotionEnable(PlayerConfig.getInstance().getBoolean("USE_EMOTION"))
                .setUseVprintInWakeup(PlayerConfig.getInstance().getBoolean("USE_VPRINT_IN_WAKEUP"))
                .setEnableMaxVolume(PlayerConfig.getInstance().getBoolean("HIGH_VOLUME_CHECK"))
                .setWakeupSpaceTime(PlayerConfig.getInstance().getValue("WAUP_SPACE_TIME"));

        // USE_NEAR_WAKEUP is passed as the default for the stored /local_keys/near_wakeup/enable
        // key.
        boolean useNearWakeupSp = LocalKeysStore.getInstance().get("/local_keys/near_wakeup/enable",
                PlayerConfig.getInstance().getBoolean("USE_NEAR_WAKEUP"));
        config.setUseNearWakeup(useNearWakeupSp);

        // An empty WAKEUP_ROUTER keeps the default router, dialog.
        String routerStr = PlayerConfig.getInstance().getValue("WAKEUP_ROUTER");
        if (!TextUtils.isEmpty(routerStr)) {
            config.setRouter(routerStr);
        }

        // Integer.parseInt throws NumberFormatException on a non-numeric value, which aborts
        // initConfig before the engine is built.
        String asrppLengthStr = PlayerConfig.getInstance().getValue("ASRPP_CACHE_PCM_LENGTH");
        if (!TextUtils.isEmpty(asrppLengthStr)) {
            config.setAsrppCacheLength(Integer.parseInt(asrppLengthStr));
        }
        config.setAsrppDebug(PlayerConfig.getInstance().getBoolean("ASRPP_DEBUG"));
        config.setWakeupDebug(PlayerConfig.getInstance().getBoolean("WAKEUP_DEBUG"));

        // UPLOAD_WAKEUP_TIME replaces the default 112000 as maxWkpCacheLen, which sizes the
        // beamforming cache and, multiplied by the drive mode, the wakeup cache.
        String timeStr = PlayerConfig.getInstance().getValue("UPLOAD_WAKEUP_TIME");
        if (!TextUtils.isEmpty(timeStr)) {
            config.setMaxWkpCacheLen(Integer.parseInt(timeStr));
        }

        BusLogger.debug(TAG, StringUtils2.startMessage("wakeup innerConfig -> ").append(config.toString()).toString());

        // engine
        WakeupConfig wakeupConfig = new WakeupConfig();
        // The engine is configured from the values just filled into config and from the proxy's
        // current words, hardware mode and pickup type.
        wakeupConfig.setRegistering(config.isUseVprintInWakeup());
        wakeupConfig.setWords(proxy.getWakeupWordBeans());
        wakeupConfig.setMode(proxy.mHw);
        wakeupConfig.setType(proxy.mPickup);
        // Status is 1 when the high volume check is on and 0 otherwise.
        wakeupConfig.setStatus(config.isEnableMaxVolume() ? 1 : 0);
        wakeupConfig.setNearWakeup(config.isNrEnable());
        wakeupConfig.setEnabled(config.isUseNearWakeup());

        engine = new WakeupEngine(wakeupConfig, engineListener);

        AsrppQueue.clearQueue(asrppQueue, 0);
        if (beamformingQueue != null) {
            beamformingQueue = null;
        }

        int wakeupCacheLen = config.getMaxWkpCacheLen();

        // The beamforming cache capacity is maxWkpCacheLen bytes.
        beamformingQueue = new BeamformingQueue(wakeupCacheLen);
        if (wakeupQueue != null) {
            wakeupQueue = null;
        }
        // Example: a drive mode of 2 with the default 112000 gives a wakeup cache capacity of
        // 224000 bytes.
        int cacheLen = engine.getDriveMode() * config.getMaxWkpCacheLen();
        wakeupQueue = new WakeupQueue(cacheLen);
        // Runs last because it reads stored keys through getConfigValue, which needs busClient.
        configVad(null);

    }

    /**
     * Sends the proxy's complete word collection, so every word-change branch in onMessage has to
     * update the proxy first.
     */
    private void resetWords() {
        Collection<WordBean> words = proxy.getWakeupWordBeans();//获取所有Wakeup词的相关信息
        BusLogger.debug(TAG, "resetWord words = " + words);
        engine.setWakeupWords(words);
    }

    /**
     * Only logs; dialog start changes no state.
     */
    private void sendDialogStart() {
        BusLogger.debug(TAG, "sendDialogStart");
    }

    /**
     * The engine is reset only when the positioning flag is off, mHw is 7 and the drive mode
     * stored in config is 0; every other combination only logs.
     */
    private void sendDialogEnd() {
        BusLogger.debug(TAG, "sendDialogEnd");
        if (isNotReady()) return;
        if (PlayerConfig.getInstance().getBoolean("K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING")) {
            Vlog.d(TAG, "enable positioning mode under delay listening !");
        } else {
            boolean isHardwareMicRecord = proxy.mHw == 7;
            boolean isCommonMode = config.getDriveMode() == 0;
            if (isHardwareMicRecord && isCommonMode) {
                engine.reset();
            }
        }
    }

    /**
     * For mHw 0 the node subscribes to recorder PCM before the support check, so audio still flows
     * into the caches and the engine when wakeup is unsupported.
     */
    private void onWakeupStart() {
        if (isNotReady()) return;
        BusLogger.debug(TAG, "onStart...");
        if (proxy.mHw == 0) {
            busClient.subscribe("local_recorder.pcm");
        }
        if (!proxy.mIsSupport) {
            return;
        }
        // A second start while busy returns early, so engine.start runs once per change from idle
        // to busy.
        if (stateMachine.isBusy()) {
            return;
        }
        changeState("busy");
        if (engine != null) {
            engine.start();
        }
    }

    /**
     * Mirrors onWakeupStart: the recorder topic is dropped first for mHw 0, and engine.stop runs
     * only on a change from busy to idle.
     */
    private void onWakeupStop() {
        if (isNotReady()) return;
        BusLogger.debug(TAG, "onStop...");
        if (proxy.mHw == 0) {
            busClient.unsubscribe("local_recorder.pcm");
        }
        if (!proxy.mIsSupport) {
            return;
        }
        if (stateMachine.isIdle()) {
            return;
        }
        changeState("idle");
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * The new state is set before it is published. If publishing throws, the exception is only
     * printed, the state stays changed, and the caller still starts or stops the engine.
     */
    private void changeState(String state) {
        try {
            BusLogger.debug(TAG, "state changed " + stateMachine.getState() + " -> " + state);
            stateMachine.setState(state);
            WakeupTopicUtil.publishLocalWakeupState(busClient, state);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Every chunk is published and cached. When the cache has been marked active, the flag is
     * cleared first, the whole cache from index 0 to cacheLen - 1 is joined into one array, the
     * cache is emptied, and the audio is reported with config's stored upload result and tag -1.
     * If that stored result is null, reportWakeupIO skips the upload, but the cache is still
     * emptied.
     */
    private byte[] processPcm(byte[] data, int drop) {
        sendPcm(data);
        BeamformingQueue.enqueue(beamformingQueue, data);//缓存到beamformingCache队列
        if (beamformingQueue.isActive()) {
            beamformingQueue.setActive(false);
            int cacheLen = BeamformingQueue.getSize(beamformingQueue);
            List<byte[]> items = BeamformingQueue.snapshotQueue(beamformingQueue);
            byte[] audio = ByteChunks.joinRange(items, cacheLen, 0, cacheLen - 1);
            BeamformingQueue.clearQueue(beamformingQueue, 0);
            reportWakeupIO(config.getUploadWakeupResult(), audio, false);
        }
        return data;
    }

    private void sendPcm(byte[] data) {
        // Empty chunks are not published.
        if (data.length == 0) return;
        WakeupTopicUtil.publishLocalAecPcm(busClient, data);
    }

    /**
     * The seconds field uses three letters, so it is zero-padded to three digits: 7 seconds prints
     * as 007.
     */
    public static String currentTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-sss", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * Nothing is uploaded for a null result. Real wakeups are tagged 1 and are also saved to disk
     * when wakeup debugging is on; other uploads are tagged -1. While recordId is still null,
     * org.json's put removes the key, so the output JSON then has no recordId. Any JSON or
     * serialization failure is printed and the upload is dropped.
     */
    private void reportWakeupIO(WakeupResult result, byte[] audio, boolean isWakeup) {
        if (result == null) {
            return;
        }
        try {
            JSONObject wakeupJSON = new JSONObject();
            String resultString = JsonHelper.getInstance().toJson(result);
            JSONObject resultJSON = new JSONObject(resultString);
            wakeupJSON.put("tag", "1");
            if (isWakeup) {
                saveWakeupPcm(audio);
            } else {
                wakeupJSON.put("tag", "-1");
            }
            wakeupJSON.put("newcfg", engine.getNewConfig());
            wakeupJSON.put("startcfg", engine.getStartConfig());
            resultJSON.put("tag", "wakeup_input_output");
            resultJSON.put("recordId", recordId);
            BusLogger.verbose(TAG, "input json " + wakeupJSON.toString());
            BusLogger.verbose(TAG, "output json " + resultJSON.toString());
            WakeupTopicUtil.publishUploadWakeup(busClient, wakeupJSON.toString(), resultJSON.toString(), audio);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Writes only when WAKEUP_DEBUG was set at join. Files go under the wakeup cache directory and
     * are named wakeup-, then the timestamp, then .pcm.
     */
    private void saveWakeupPcm(byte[] data) {

        if (!config.isWakeupDebug()) return;
        StringBuilder path = StringUtils2.startMessage(PlayerConfig.getInstance().getCachePath("wakeup/iswakeuppcm"))
                .append(File.separator).append("wakeup-").append(currentTimeString()).append(".pcm");
        if (FileIOUtils.writeFileFromBytesByStream(path.toString(), data)) {
            StringUtils2.logText("WAKEUP.WRITE_CACHE ", path.toString(), TAG);
        }
    }

    /**
     * The length to keep is the word's characters × 32 × asrppCacheLength, with 4 characters
     * assumed for an empty word. Example: a 4-character word with the default 280 gives 35840
     * bytes; if the cache holds 64000 bytes, the range 28160 to 63999 is joined, and if it holds
     * only 30000, the whole cache is used. The cache is then cleared, so each extraction sees only
     * audio cached since the previous one.
     */
    private byte[] extractAsrppPcm(WakeupResult result) {
        String word = result.getWord();
        int wordLenth = TextUtils.isEmpty(word) ? 4 : word.length();
        int wordPcmLen = wordLenth * 32;

        int asrppPcmLen = config.getAsrppCacheLength() * wordPcmLen;
        StringUtils2.logValue("wordPcmLen is ", asrppPcmLen, TAG);
        StringUtils2.logBuilderValue(StringUtils2.startMessage("asrpp cacheLen is "), asrppQueue.size, TAG);
        int cacheLen = AsrppQueue.getSize(this.asrppQueue);
        List<byte[]> items = AsrppQueue.snapshotQueue(this.asrppQueue);
        byte[] data;
        if (asrppPcmLen < cacheLen) {
            data = ByteChunks.joinRange(items, cacheLen, cacheLen - asrppPcmLen, cacheLen - 1);
        } else {
            data = ByteChunks.joinRange(items, cacheLen, 0, cacheLen - 1);//全部
        }
        StringUtils2.logBuilderValue(StringUtils2.startMessage("asrpp data size is "), data.length, TAG);
        AsrppQueue.clearQueue(asrppQueue, 0);
        // When ASRPP_DEBUG is on, the extracted audio is also written to a file named after the
        // word and the time.
        if (config.isAsrppDebug()) {
            StringBuilder path = StringUtils2.startMessage(PlayerConfig.getInstance().getCachePath("asrpp/debug"))
                    .append(File.separator).append("asrpp-").append(result.getWord()).append("-")
                    .append(currentTimeString()).append("-in.pcm");
            if (FileIOUtils.writeFileFromBytesByStream(path.toString(), data)) {
                StringUtils2.logText("asrpp pcm cache path is ", path.toString(), TAG);
            }
        }
        return data;
    }

    /**
     * Collects the extra results that a wakeup needs before it is delivered. The target is 1 for a
     * major word with gender enabled, plus 1 when vprint in wakeup is on and the action is TEST.
     * Example with both: a call with no vprint string and haveAsrppResult false adds nothing, the
     * asrpp result raises the count to 1 and returns, and the vprint result raises it to 2 and
     * proceeds. With a target of 0, the first call proceeds at once.
     */
    private void wakeupSuccess(WakeupResult result, String vprintStr, boolean haveAsrppResult) {
        BusLogger.debug(TAG, "wakeupSuccess() vprintStr: " + vprintStr + " haveAsrppResult: " + haveAsrppResult);
        if (haveAsrppResult) {
            wakeupCount++;
        }
        if (vprintStr != null) {
            wakeupCount++;
            vprintResult = vprintStr;
        }
        int targetWakeupCount = 1;
        if (TextUtils.equals(result.getType(), "major") && config.isGenderEnable()) {
            BusLogger.debug(TAG, "wakeupSuccess() Gender condition +1");
        } else {
            targetWakeupCount = 0;
        }
        boolean onlyListenVprint = config.isUseVprintInWakeup() && TextUtils.equals("TEST", config.getVprintAction());
        if (onlyListenVprint) {
            targetWakeupCount++;
            BusLogger.debug(TAG, "wakeupSuccess() vprint condition +1");
        }
        if (wakeupCount < targetWakeupCount) {
            BusLogger.debug(TAG, "wakeupSuccess() asrpp or vprint 条件未达到");

            return;
        }
        // Reaching the target resets the count and clears the pending result, so onMessage ignores
        // late asrpp or vprint messages.
        wakeupCount = 0;
        lastWakeupResult = null;
        BusLogger.debug(TAG, "wakeupSuccess() asrpp or vprint 条件达成");

        result = applyVprintResult(result, vprintResult);//校验vprint注册和识别结果是否一致
        // A null result means the vprint check rejected the wakeup, and nothing is published.
        if (result == null) {
            return;
        }
        BusLogger.debug(TAG, StringUtils2.startMessage("wakeupSuccess() final wakeup result -> ").append(result.toString()).toString());
        handleWakeupResult(result);
    }


    /**
     * Only major words qualify, and only while vprint is enabled and the stored action is
     * REGISTER, UPDATE or APPEND; a TEST or empty action returns false.
     */
    private boolean isUploadCandidate(WakeupResult result) {
        boolean isRegistering = TextUtils.equals(result.getType(), "major");
        if (!isRegistering) {
            return false;
        }
        return config.isVprintEnable() && (TextUtils.equals(config.getVprintAction(), "REGISTER")
                || TextUtils.equals(config.getVprintAction(), "UPDATE")
                || TextUtils.equals(config.getVprintAction(), "APPEND"));
    }

    /**
     * Applies the proxy's custom greeting, then decides the upload and the publication separately.
     * lastUploadWkpTime is updated on every call, even when the upload is skipped, so the 500
     * window is measured from the previous handled result. It starts at 0, so the first wakeup's
     * gap is the full epoch time and that wakeup is always uploaded.
     */
    private void handleWakeupResult(WakeupResult result) {
        if (isNotReady()) return;
        result = proxy.applyCustomGreeting(result);
        long currentTime = System.currentTimeMillis();
        long timeDuration = currentTime - config.getLastUploadWkpTime();
        config.setLastUploadWkpTime(currentTime);
        recordId = EngineFactory.getDDSLiteConvert().getRecordid();
        // Example: a result 300 ms after the previous one is skipped unless a pre-wakeup was seen
        // and the last wakeup was real. A result more than 500 ms after the previous one is
        // stored, and the upload task is scheduled with a delay of 500.
        if (timeDuration <= 500 && (!config.isHasPreWkp() || !config.isRealWkp())) {
            BusLogger.warn(TAG, "new wakeup happens within 1000ms, ignore upload");
        } else {
            WakeupResult uploadWakeupResult = result;
            config.setUploadWakeupResult(uploadWakeupResult);
            BusLogger.debug(TAG, "upload enable, invoke upload timerTask");
            busClient.setTimer(new MicOggUploadTask(this), 500);
        }

        // Status 4 marks a pre-wakeup: it sets the pre-wakeup flag, clears the real flag, and is
        // not published. Statuses 1 and 2 are real wakeups; any other status only affects the
        // upload decision above.
        if (result.getStatus() == 4) {
            config.setHasPreWkp(true);
            config.setRealWkp(false);
        } else if (result.getStatus() == 1 || result.getStatus() == 2) {
            config.setRealWkp(true);
            BusLogger.debug(TAG, StringUtils2.startMessage("wakeup result -> ").append(result.toString()).toString());
            BusLogger.debug(TAG, StringUtils2.startMessage("wakeup router -> ").append(config.getRouter()).toString());
            BusLogger.debug(TAG, StringUtils2.startMessage("wakeup DialogState -> ").append(config.getDialogState()).toString());
            // With noWakeupWhenAsr on, a real wakeup during the avatar.listening dialog state is
            // neither published nor forwarded.
            if (config.isNoWakeupWhenAsr() && TextUtils.equals(config.getDialogState(), "avatar.listening")) {
                BusLogger.warn(TAG, "skip wkp when listening");
            } else {
                String jsonString = JsonHelper.getInstance().toJson(result);

                WakeupTopicUtil.publishWakeupResult(busClient, jsonString);//唤醒词被叫醒，通知其他
                // The general result is always published. The local result is skipped for major
                // words when the router is partner, and for every word when dropWkpResult is set.
                if (!TextUtils.equals(config.getRouter(), "partner") || !TextUtils.equals(result.getType(), "major")) {
                    if (config.isDropWkpResult()) {
                        BusLogger.warn(TAG, StringUtils2.startMessage("drop output with self.isCatchWkrt ").append(config.isDropWkpResult()).toString());
                    } else {
                        StringUtils2.logData("sendWakeup..., data = ", jsonString, TAG);
                        WakeupTopicUtil.publishLocalWakeupResult(busClient, jsonString);
                        CostTimeTracker.getInstance().wakeupTimer.onSendWakeupResult(jsonString);
                    }
                }
            }

            // Within 500 of a pre-wakeup, the stored upload result is replaced by this real
            // result, so later readers such as processPcm use it instead of the pre-wakeup one.
            if (timeDuration <= 500 && config.isHasPreWkp()) {
                config.setUploadWakeupResult(result);
            }
        }
    }

    /**
     * Returns true only when near wakeup is on and the JSON carries an nwtkType of neglected. Any
     * non-empty nwtkType marks a near-wakeup result, which is republished on the near-wakeup topic
     * before the check; a result without that field, an empty string or invalid JSON returns
     * false.
     */
    private boolean checkBreakWakeup(String wakeupResultString) {
        if (!config.isUseNearWakeup()) {
            return false;
        }
        if (TextUtils.isEmpty(wakeupResultString)) {
            return false;
        }
        boolean isBreak = false;
        try {
            JSONObject object = new JSONObject(wakeupResultString);
            String nwtkType = object.optString("nwtkType");
            boolean isNear = !TextUtils.isEmpty(nwtkType);

            if (isNear) {
                WakeupTopicUtil.publishNearWakeupResult(busClient, wakeupResultString);
            }

            isBreak = false;
            if (isNear && TextUtils.equals("neglected", nwtkType)) {
                String logInfo = "now is near_wakeup, bug this device is not be selected...";
                BusLogger.logFailure(TAG, logInfo);
                isBreak = true;
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        BusLogger.errorObjs(TAG, "break_wakeup = ", isBreak);
        return isBreak;
    }

    /**
     * Acts only for major words while vprint in wakeup is on and the action is TEST; other results
     * pass through unchanged. A vprint string with a non-empty errMsg, or a result whose register
     * is others, drops the wakeup by returning null. A missing result object keeps the wakeup
     * without vprint data; otherwise the result object is attached as a string. Invalid JSON is
     * printed and the wakeup is kept.
     */
    private WakeupResult applyVprintResult(WakeupResult result, String vprintResult) {
        BusLogger.debug(TAG, StringUtils2.startMessage("wakeup result -> ").append(result.toString()).toString());
        StringUtils2.logText("vprint result -> ", vprintResult, TAG);
        BusLogger.debug(TAG, StringUtils2.startMessage("vprint action is : ").append(config.getVprintAction()).toString());
        BusLogger.debug(TAG, StringUtils2.startMessage("use vprint in wakeup ").append(config.isUseVprintInWakeup()).toString());
        if (TextUtils.equals(result.getType(), "major") && TextUtils.equals("TEST", config.getVprintAction())
                && config.isUseVprintInWakeup()) {
            try {
                JSONObject vprintObject = new JSONObject(vprintResult);
                String errMsg = vprintObject.optString("errMsg");
                if (!TextUtils.isEmpty(errMsg)) {
                    String errorInfo = "drop wakeup and vprint result as vprint error occurred";
                    BusLogger.logFailure(TAG, errorInfo);
                    return null;
                }
                JSONObject resultObject = vprintObject.optJSONObject("result");
                if (resultObject == null) {
                    return result;
                }
                String resistor = resultObject.optString("register");
                if (TextUtils.equals("others", resistor)) {
                    String errorInfo = "drop wakeup and vprint result as vprint not register";
                    BusLogger.logFailure(TAG, errorInfo);
                    return null;
                }
                result.setVprint(resultObject.toString());
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        return result;
    }


    /**
     * The duplex mode is the stored /local_keys/processor/policy value when present, else
     * DUPLEX_MODE, else HALF_DUPLEX. In full duplex without USE_VAD_IN_FULLDUPLEX, VAD is turned
     * off whatever enableStr says. Otherwise a non-empty enableStr turns VAD on only if it equals
     * true exactly, so TRUE counts as off, and a null or empty one falls back to the stored
     * /local_keys/vad/enable value, defaulting to true.
     */
    private void configVad(String enableStr) {
        String duplexMode = PlayerConfig.getInstance().getString("DUPLEX_MODE", "HALF_DUPLEX");
        String policy = getConfigValue("/local_keys/processor/policy", "");
        if (!TextUtils.isEmpty(policy)) {
            duplexMode = policy;
        }
        config.setDuplexMode(duplexMode);
        final boolean vadInFullDuplexMode = PlayerConfig.getInstance().getBoolean("USE_VAD_IN_FULLDUPLEX");
        config.setUseVadInFullDuplex(vadInFullDuplexMode);
        if (DuplexModeUtil.isFullDuplex(config.getDuplexMode()) && !config.isUseVadInFullDuplex()) {
            config.setVadEnable(false);
            BusLogger.debug(TAG, "disable vad, ignore");
            return;
        }
        boolean enable;
        if (!TextUtils.isEmpty(enableStr)) {
            enable = TextUtils.equals("true", enableStr);
        } else {
            String vadStr = getConfigValue("/local_keys/vad/enable", Boolean.TRUE);
            enable = Boolean.parseBoolean(vadStr);
        }
        config.setVadEnable(enable);
        BusLogger.debug(TAG, StringUtils2.startMessage("vad enable -> ").append(config.isVadEnable()).toString());

    }

    /**
     * Returns defValue as a string when busClient is null or the stored value is empty; for
     * example, an unset VAD key with Boolean.TRUE gives true.
     */
    private String getConfigValue(String key, Object defValue) {
        if (busClient == null) {
            return defValue.toString();
        }
        String value = LocalKeysStore.getInstance().get(key);
        BusLogger.debug(TAG, key + " get value is " + value);
        return TextUtils.isEmpty(value) ? defValue.toString() : value;
    }


    /**
     * Writes to the shared LocalKeysStore, not to the bus; busClient only serves as the sign that
     * the node has joined.
     */
    private void publishValue(String key, Object value) {
        if (busClient != null) {
            LocalKeysStore.getInstance().put(key, value.toString());
        } else {
            BusLogger.warn(TAG, "BusClient is null, ignore");
        }
    }

    /**
     * A FIFO of PCM chunks bounded by byte count and guarded by the static wakeupLock. The active
     * flag is set from outside this class and cleared by clearQueue.
     */
    public static class WakeupQueue {

        /**
         * Replaced by the constructor argument.
         */
        private int capacity = 112000;
        private Queue<byte[]> queue = new LinkedList<>();
        /**
         * Running byte total of the queued chunks; the static getSize reads it without taking the
         * lock.
         */
        int size = 0;
        private boolean active = false;

        public WakeupQueue(int cacheLen) {
            capacity = cacheLen;
        }

        public static boolean enqueue(WakeupQueue wakeupQueue, byte[] data) {
            return wakeupQueue.enqueue(data);
        }

        public static void clearQueue(WakeupQueue wakeupQueue, int debugCode) {
            wakeupQueue.clearQueue(debugCode);
        }

        public static int getSize(WakeupQueue wakeupQueue) {
            return wakeupQueue.size;
        }

        public static List<byte[]> snapshotQueue(WakeupQueue queue) {
            return queue.snapshotQueue();
        }

        private int getSize() {
            return size;
        }

        /**
         * Copies the list of chunk references under the lock; the byte arrays themselves are
         * shared with the queue.
         */
        private List<byte[]> snapshotQueue() {
            synchronized (wakeupLock) {
                return new ArrayList<>(queue);
            }
        }

        /**
         * At most one oldest chunk is evicted per call, and only once the total has reached
         * capacity, so the total can exceed capacity by up to one chunk. Example with capacity 100
         * and 30-byte chunks: totals go 30, 60, 90, 120, after which each add evicts one chunk and
         * the total stays at 120.
         */
        private boolean enqueue(byte[] data) {
            synchronized (wakeupLock) {
                if (size >= capacity) {
                    byte[] removed = queue.remove();
                    size -= removed.length;
                }
                size += data.length;
                return queue.offer(data);
            }
        }

        /**
         * Resetting active also cancels a flush that was requested but has not yet run.
         */
        private void clearQueue(int debugCode) {
            synchronized (wakeupLock) {
                BusLogger.debug(TAG, "clear wkp queue " + debugCode);
                queue.clear();
                size = 0;
                active = false;
            }
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }


    /**
     * The same byte-bounded FIFO as WakeupQueue, but under beamformingLock; processPcm flushes it
     * into an upload when its active flag is set.
     */
    public static class BeamformingQueue {

        private int capacity = 112000;
        private Queue<byte[]> queue = new LinkedList<>();
        private int size = 0;
        private boolean active = false;


        public BeamformingQueue(int cacheLen) {
            capacity = cacheLen;
        }

        public static void clearQueue(BeamformingQueue beamformingQueue, int debugCode) {
            beamformingQueue.clearQueue(debugCode);
        }

        public static List<byte[]> snapshotQueue(BeamformingQueue beamformingQueue) {
            return beamformingQueue.snapshotQueue();
        }

        public static boolean enqueue(BeamformingQueue beamformingQueue, byte[] data) {
            return beamformingQueue.enqueue(data);
        }

        public static int getSize(BeamformingQueue beamformingQueue) {
            return beamformingQueue.size;
        }

        private int getSize() {
            return size;
        }

        private List<byte[]> snapshotQueue() {
            synchronized (beamformingLock) {
                return new ArrayList<>(queue);
            }
        }

        /**
         * Same eviction rule as WakeupQueue.enqueue: at most one chunk, and only after the total
         * has reached capacity.
         */
        private boolean enqueue(byte[] data) {
            synchronized (beamformingLock) {
                if (size >= capacity) {
                    byte[] removed = queue.remove();
                    size -= removed.length;
                }
                size += data.length;
                return queue.offer(data);
            }
        }

        /**
         * Logs at failure level, even on the normal flush from processPcm.
         */
        private void clearQueue(int debugCode) {
            synchronized (beamformingLock) {
                BusLogger.logFailure(TAG, "clear beamforming queue " + debugCode);
                queue.clear();
                size = 0;
                active = false;
            }
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Returns this so the flag can be set while chaining.
         */
        public BeamformingQueue setActive(boolean active) {
            this.active = active;
            return this;
        }
    }

    /**
     * A fixed-capacity variant with no active flag and no constructor argument; it feeds
     * extractAsrppPcm.
     */
    public static class AsrppQueue {
        /**
         * Because eviction follows the same one-chunk rule, the cache can hold up to one chunk
         * more than this many bytes.
         */
        private int capacity = 64000;//Byte
        private Queue<byte[]> queue = new LinkedList<>();
        private int size = 0;

        public static void clearQueue(AsrppQueue asrppQueue, int debugCode) {
            asrppQueue.clearQueue(debugCode);
        }

        public static List<byte[]> snapshotQueue(AsrppQueue asrppQueue) {
            return asrppQueue.snapshotQueue();
        }

        public static boolean enqueue(AsrppQueue asrppQueue, byte[] data) {
            return asrppQueue.enqueue(data);
        }

        public static int getSize(AsrppQueue asrppQueue) {
            return asrppQueue.size;
        }

        private int getSize() {
            return size;
        }

        private List<byte[]> snapshotQueue() {
            synchronized (asrppLock) {
                return new ArrayList<>(queue);
            }
        }

        private boolean enqueue(byte[] data) {
            synchronized (asrppLock) {
                if (size >= capacity) {
                    byte[] removed = queue.remove();
                    size -= removed.length;
                }
                size += data.length;
                return queue.offer(data);
            }
        }

        private void clearQueue(int debugCode) {
            synchronized (asrppLock) {
                BusLogger.debug(TAG, "clear asrpp queue " + debugCode);
                queue.clear();
                size = 0;
            }
        }
    }

    /**
     * Mutable settings and wakeup bookkeeping owned by the node. Most setters return this so that
     * initConfig can chain them, and nothing here is synchronized.
     */
    public static class InnerConfig {
        private boolean vadEnable = true;
        private String duplexMode = "HALF_DUPLEX";
        private boolean useVadInFullDuplex = false;
        /**
         * Default router; handleWakeupResult treats partner specially for major words.
         */
        private String router = "dialog";
        private long lastWkpTime = 0L;
        private int lastWkpStatus = 0;
        private boolean hasPreWkp = false;
        private boolean realWkp = false;
        private boolean asrppDebug = false;
        /**
         * A multiplier for the word length rather than a byte count: extractAsrppPcm multiplies it
         * by the word's characters × 32.
         */
        private int asrppCacheLength = 280;
        private boolean useNearWakeup;
        private int driveMode;
        private boolean genderEnable = false;
        private boolean ageEnable = false;
        private boolean emotionEnable = false;
        private boolean nrEnable = false;
        private boolean wakeupEnable;
        private boolean noWakeupWhenAsr = false;
        private boolean dropWkpResult = false;
        private boolean enableMaxVolume = false;
        private boolean wakeupDebug = false;
        private boolean vprintEnable = false;
        private String vprintAction = "";
        private boolean useVprintInWakeup = false;
        /**
         * Starts at 0, so the first wakeup always falls outside the 500 window.
         */
        private long lastUploadWkpTime;
        /**
         * Set when an upload is scheduled, or replaced after a pre-wakeup; processPcm reports with
         * it when the beamforming cache is flushed.
         */
        private WakeupResult uploadWakeupResult;
        /**
         * Byte capacity of the beamforming cache and base size of the wakeup cache.
         */
        private int maxWkpCacheLen = 112 * 1000;
        private boolean useLocalPcmServer = false;
        private boolean useWakeupIncrement;
        /**
         * Default used when WAUP_SPACE_TIME is empty.
         */
        private int wakeupSpaceTime = 2000;
        // Set by the mic ogg upload task; raw audio mode is never switched on here.
        private boolean oggCaching = false;
        private boolean uploading = false;
        private boolean rawAudioMode = false;
        private String dialogState;

        public boolean isVadEnable() {
            return vadEnable;
        }

        public InnerConfig setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
            return this;
        }

        public String getDuplexMode() {
            return duplexMode;
        }

        public InnerConfig setDuplexMode(String duplexMode) {
            this.duplexMode = duplexMode;
            return this;
        }

        public boolean isUseVadInFullDuplex() {
            return useVadInFullDuplex;
        }

        public InnerConfig setUseVadInFullDuplex(boolean useVadInFullDuplex) {
            this.useVadInFullDuplex = useVadInFullDuplex;
            return this;
        }

        public String getRouter() {
            return router;
        }


        /**
         * Empty or null values are ignored, so the previous router stays.
         */
        public void setRouter(String router) {
            if (!TextUtils.isEmpty(router)) {
                this.router = router;
            }
        }

        public String getDialogState() {
            return dialogState;
        }

        public InnerConfig setDialogState(String dialogState) {
            this.dialogState = dialogState;
            return this;
        }

        public long getLastWkpTime() {
            return lastWkpTime;
        }

        public InnerConfig setLastWkpTime(long lastWkpTime) {
            this.lastWkpTime = lastWkpTime;
            return this;
        }

        public int getLastWkpStatus() {
            return lastWkpStatus;
        }

        public InnerConfig setLastWkpStatus(int lastWkpStatus) {
            this.lastWkpStatus = lastWkpStatus;
            return this;
        }

        public boolean isHasPreWkp() {
            return hasPreWkp;
        }

        public InnerConfig setHasPreWkp(boolean hasPreWkp) {
            this.hasPreWkp = hasPreWkp;
            return this;
        }

        public boolean isRealWkp() {
            return realWkp;
        }

        public InnerConfig setRealWkp(boolean realWkp) {
            this.realWkp = realWkp;
            return this;
        }

        public int getDriveMode() {
            return driveMode;
        }

        public InnerConfig setDriveMode(int driveMode) {
            this.driveMode = driveMode;
            return this;
        }

        public boolean isWakeupEnable() {
            return wakeupEnable;
        }

        public InnerConfig setWakeupEnable(boolean value) {
            wakeupEnable = value;
            return this;
        }

        public boolean isGenderEnable() {
            return genderEnable;
        }

        public InnerConfig setGenderEnable(boolean value) {
            genderEnable = value;
            return this;
        }


        public InnerConfig setAgeEnable(boolean value) {
            ageEnable = value;
            return this;
        }

        public boolean isAgeEnable() {
            return ageEnable;
        }

        public boolean isEmotionEnable() {
            return emotionEnable;
        }

        public InnerConfig setEmotionEnable(boolean emotionEnable) {
            this.emotionEnable = emotionEnable;
            return this;
        }


        public boolean isAsrppDebug() {
            return asrppDebug;
        }

        public InnerConfig setAsrppDebug(boolean asrppDebug) {
            this.asrppDebug = asrppDebug;
            return this;
        }

        public int getAsrppCacheLength() {
            return asrppCacheLength;
        }

        public InnerConfig setAsrppCacheLength(int asrppCacheLength) {
            this.asrppCacheLength = asrppCacheLength;
            return this;
        }


        public InnerConfig setNrEnable(boolean nrEnable) {
            this.nrEnable = nrEnable;
            return this;
        }

        public boolean isNrEnable() {
            return nrEnable;
        }

        public boolean isNoWakeupWhenAsr() {
            return noWakeupWhenAsr;
        }

        /**
         * Logs each change.
         */
        public InnerConfig setNoWakeupWhenAsr(boolean noWakeupWhenASR) {
            BusLogger.debugObjs(TAG, "setNoWakeupWhenASR", noWakeupWhenASR);
            this.noWakeupWhenAsr = noWakeupWhenASR;
            return this;
        }


        public boolean isDropWkpResult() {
            return dropWkpResult;
        }

        public InnerConfig setDropWkpResult(boolean dropWkpResult) {
            this.dropWkpResult = dropWkpResult;
            return this;
        }


        public InnerConfig setEnableMaxVolume(boolean enableMaxVolume) {
            this.enableMaxVolume = enableMaxVolume;
            return this;
        }

        public boolean isEnableMaxVolume() {
            return enableMaxVolume;
        }

        public boolean isWakeupDebug() {
            return wakeupDebug;
        }

        public void setWakeupDebug(boolean wakeupDebug) {
            this.wakeupDebug = wakeupDebug;
        }

        public boolean isVprintEnable() {
            return vprintEnable;
        }

        public InnerConfig setVprintEnable(boolean vprintEnable) {
            this.vprintEnable = vprintEnable;
            return this;
        }

        public String getVprintAction() {
            return vprintAction;
        }

        /**
         * Stores the action's value upper-cased, so a value of test is stored as TEST; null stores
         * an empty string, which matches none of the compared actions.
         */
        public InnerConfig setVprintAction(VprintIntent.Action vprintAction) {
            if (vprintAction == null) {
                this.vprintAction = "";
            } else {
                this.vprintAction = vprintAction.getValue().toUpperCase();
            }
            return this;
        }

        public boolean isUseVprintInWakeup() {
            return useVprintInWakeup;
        }

        public InnerConfig setUseVprintInWakeup(boolean useVprintInWakeup) {
            this.useVprintInWakeup = useVprintInWakeup;
            return this;
        }

        public boolean isUseNearWakeup() {
            return useNearWakeup;
        }

        public void setUseNearWakeup(boolean useNearWakeup) {
            this.useNearWakeup = useNearWakeup;
        }

        public long getLastUploadWkpTime() {
            return lastUploadWkpTime;
        }

        public InnerConfig setLastUploadWkpTime(long lastUploadWkpTime) {
            this.lastUploadWkpTime = lastUploadWkpTime;
            return this;
        }

        public WakeupResult getUploadWakeupResult() {
            return uploadWakeupResult;
        }

        public InnerConfig setUploadWakeupResult(WakeupResult uploadWakeupResult) {
            this.uploadWakeupResult = uploadWakeupResult;
            return this;
        }

        public int getMaxWkpCacheLen() {
            return maxWkpCacheLen;
        }


        public InnerConfig setMaxWkpCacheLen(int maxWkpCache) {
            maxWkpCacheLen = maxWkpCache;
            return this;
        }

        public boolean isUseLocalPcmServer() {
            return useLocalPcmServer;
        }

        public void setUseLocalPcmServer(boolean useLocalPcmServer) {
            this.useLocalPcmServer = useLocalPcmServer;
        }

        public boolean isUseWakeupIncrement() {
            return useWakeupIncrement;
        }

        public void setUseWakeupIncrement(boolean useWakeupIncrement) {
            this.useWakeupIncrement = useWakeupIncrement;
        }


        public InnerConfig setOggCaching(boolean oggCaching) {
            this.oggCaching = oggCaching;
            return this;
        }

        public InnerConfig setUploading(boolean uploading) {
            this.uploading = uploading;
            return this;
        }

        public boolean isRawAudioMode() {
            return rawAudioMode;
        }

        public int getWakeupSpaceTime() {
            return wakeupSpaceTime;
        }

        /**
         * Empty input keeps the current value; a non-numeric string throws NumberFormatException.
         */
        public InnerConfig setWakeupSpaceTime(String spaceTime) {
            if (!TextUtils.isEmpty(spaceTime)) {
                wakeupSpaceTime = Integer.parseInt(spaceTime);
            }
            return this;
        }

        @Override
        public String toString() {
            // The output leaves out oggCaching, uploading and rawAudioMode.
            return StringUtils2.closeField(StringUtils2.appendQuoted(StringUtils2.appendQuoted(StringUtils2.appendQuoted(StringUtils2.appendQuoted(StringUtils2.startMessage("InnerConfig{nrEnable=")
                    .append(nrEnable).append(", genderEnable=").append(genderEnable)
                    .append(", ageEnable=").append(ageEnable).append(", emotionEnable=").append(emotionEnable)
                    .append(", asrppCacheLenth=").append(asrppCacheLength)
                    .append(", asrppDebug=").append(asrppDebug)
                    .append(", vadEnable=").append(vadEnable).append(", duplexMode='"),
                    duplexMode, '\'', ", useVadInFullDuplexMode=").append(useVadInFullDuplex)
                    .append(", dialogState='"), dialogState, '\'', ", router='"), router, '\'', ", lastWkpTime=")
                    .append(lastWkpTime)
                    .append(", lastWkpStatus=").append(lastWkpStatus)
                    .append(", hasPreWkp=").append(hasPreWkp)
                    .append(", isRealWKp=").append(realWkp)
                    .append(", driveMode=").append(driveMode)
                    .append(", wakeupEnable=").append(wakeupEnable)
                    .append(", noWakeupWhenASR=").append(noWakeupWhenAsr)
                    .append(", dropWkpResult=").append(dropWkpResult)
                    .append(", enableMaxVolume=").append(enableMaxVolume)
                    .append(", wakeupDebug=").append(wakeupDebug)
                    .append(", vprintEnable=").append(vprintEnable)
                    .append(", vprintAction='"), vprintAction, '\'', ", useVprintInWakeup=").append(useVprintInWakeup)
                    .append(", lastUploadWkpTime=").append(lastUploadWkpTime)
                    .append(", uploadWakeupResult=").append(uploadWakeupResult)
                    .append(", maxWkpCacheLen=").append(maxWkpCacheLen)
                    .append(", useLocalPcmServer=").append(useLocalPcmServer)
                    .append(", wakeupSpaceTime=").append(wakeupSpaceTime)
                    .append(", useWakeupIncrement=").append(useWakeupIncrement)
                    .append(", useNearWakeup=")
                    , useNearWakeup, '}');
        }
    }
}
