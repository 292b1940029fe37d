/*
 * Runs the local TTS node on the message bus. On join it subscribes to speak, control and command
 * topics and to getter RPC paths, then builds the proxy, the player and the config syncer around
 * the shared bus client. onMessage and onCall dispatch by topic to handlers that mostly log and
 * forward JSON to the proxy or the player. The helper callbacks created with this node reach back
 * through the static accessors, so player state changes, engine audio and sync results all land
 * here. Every state change is written to the ModeChecker and broadcast on the bus.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.constants.ConstantsHelper;
import com.quavador.base.ModeChecker;
import com.quavador.ttscore.TtsCore;
import com.quavador.node.LocalKeysStore;
import com.quavador.node.NodeEnableChecker;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus.BusStateNotifier;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils2;

import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文本合成节点
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class TtsNode extends BaseNode {
    public static final String TAG = ConstantsHelper.getConstant("node");

    // Null until onJoin; init hands it to the proxy, the player and the syncer.
    public BusClient busClient;
    public TtsProxy ttsProxy;
    public TtsPlayer ttsController;
    public TtsConfigSyncer configSyncer;
    // Created in init and set to idle there; setMode, the sync callbacks and setState read it.
    public ModeChecker state;

    // Every topic here has a case in onMessage. params[0] is cast to JSONObject for each handler
    // that takes one, except setCustomAudio, which expects a JSONArray.
    public String[] subscribeTopics = {
            "speak",
            "shutup",
            "tts.ctrl",
            "command://sys.tts.setspeaker",
            "command://sys.tts.setspeed",
            "command://sys.tts.setmode",
            "command://sys.tts.setCustomAudio",
            "command://sys.tts.setvolume",
            "command://sys.tts.setstyle",
            "command://sys.tts.setserver",
            "command://sys.tts.sync_cloudtts",
            "local_auth.finish",
            "change.auth.type",
            "sys.kernel.ready"
    };

    // Each path maps to one getter in onCall, and the getter's string becomes the RPC result.
    public String[] callTopics = {
            "/local_tts/getspeaker",
            "/local_tts/getspeed",
            "/local_tts/getvolume",
            "/local_tts/getCustomAudio",
            "/local_tts/getStyle"
    };

    // Receives audio from the TTS engine and forwards it to the player
    public TtsCore.TtsCoreCallback audioCallback = new AudioCallback(this);
    // Given to the player. Only updates whose source is "update_state" change this node's state.
    public StateListener stateListener = new StateUpdateListener(this);
    // Passed to every configSyncer.syncTtsConfig call made by syncCloudTts.
    public SyncConfigCallback syncConfigCallback = new SyncConfigHandler(this);

    // The static accessors below let the callback classes in this package reach the node's fields
    // and private methods.
    public static void updateState(TtsNode node, String state) {
        node.setState(state);
    }

    public static TtsPlayer getTtsController(TtsNode node) {
        return node.ttsController;
    }

    public static TtsProxy getTtsProxy(TtsNode node) {
        return node.ttsProxy;
    }

    public static String getTag() {
        return TAG;
    }

    public static ModeChecker getStateMachine(TtsNode node) {
        return node.state;
    }

    // Returns false and logs the caller's text when the proxy is null.
    public static boolean checkProxy(TtsNode node, String text) {
        return node.isProxyAvailable(text);
    }

    // busClient must be set before init, which hands it to the proxy, the player and the syncer.
    @Override
    public void onJoin() {
        super.onJoin();
        busClient = getBusClient();
        busClient.subscribe(subscribeTopics);
        busClient.subscribeCall(callTopics);
        init();
    }

    @Override
    public void onMessage(String message, Object... params) throws Exception {
        // The handlers called here dereference the proxy or the player, so they rely on init
        // having run in onJoin.
        switch (message) {
            case "speak":
                speak((JSONObject) params[0]);
                break;
            case "shutup":
                shutup((JSONObject) params[0]);
                break;
            case "tts.ctrl":
                ttsCtrl((JSONObject) params[0]);
                break;
            case "change.auth.type":
                changeAuthType();
                break;
            case "command://sys.tts.sync_cloudtts":
                // Commanded syncs pass a null source, so SyncConfigHandler applies their result
                // through its ordinary branch. Only kernel-ready tags its sync with
                // FROM_KERNEL_READY.
                syncCloudTts(null);
                break;
            case "command://sys.tts.setmode":
                setMode((JSONObject) params[0]);
                break;
            case "command://sys.tts.setspeed":
                setSpeed((JSONObject) params[0]);
                break;
            case "command://sys.tts.setvolume":
                setVolume((JSONObject) params[0]);
                break;
            case "command://sys.tts.setspeaker":
                setSpeaker((JSONObject) params[0]);
                break;
            case "command://sys.tts.setserver":
                setServer((JSONObject) params[0]);
                break;
            case "command://sys.tts.setCustomAudio":
                setCustomAudio((JSONArray) params[0]);
                break;
            case "command://sys.tts.setstyle":
                applyStyle((JSONObject) params[0]);
                break;
            case "local_auth.finish":
                authFinish();
                break;
            case "sys.kernel.ready":
                onKernelReady();
                break;
            default:
                break;
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... params) {
        // An unknown method returns an empty string rather than an error.
        String result = "";
        switch (method) {
            case "/local_tts/getCustomAudio":
                result = getCustomAudio();
                break;
            case "/local_tts/getStyle":
                result = getStyle();
                break;
            case "/local_tts/getvolume":
                result = getVolume();
                break;
            case "/local_tts/getspeed":
                result = getSpeed();
                break;
            case "/local_tts/getspeaker":
                result = getVoice();
                break;
            default:
                break;
        }

        BusLogger.debug(TAG, method + " onCallResult = " + result);

        return new BusClient.RPCResult(result);
    }

    // If onJoin never ran, busClient is null, and only the release in destroy runs.
    @Override
    public void onExit() {
        super.onExit();
        if (busClient != null) {
            busClient.unsubscribe(subscribeTopics);
            busClient.unsubscribeCall(callTopics);
        }

        destroy();
    }

    // Synchronized like start, so the two cannot run at the same time on one node. The proxy is
    // released before the player.
    private synchronized void destroy() {
        BusLogger.debug(TAG, "destory...");
        if (ttsProxy != null) ttsProxy.release();
        if (ttsController != null) ttsController.release();
    }

    private void speak(JSONObject params) {
        // Requests from the speak topic are queued with origin "speak", and those from tts.ctrl
        // with "dialog".
        startTts(params.toString(), "speak");
    }

    private void applyStyle(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setStyle = "), TAG);
        ttsProxy.updateStyle(params);
    }

    public void setCustomAudio(JSONArray params) {
        BusLogger.debug(TAG, StringUtils2.builder("setCustomAudio = ")
                .append(params.toString())
                .toString());
        ttsController.setCustomAudioSource(params.toString());
    }

    public void setServer(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setServer = "), TAG);
        ttsProxy.setServer(params);
    }

    public void setSpeaker(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setSpeaker = "), TAG);
        ttsProxy.updateSpeaker(params);
    }

    private void authFinish() {
        BusLogger.debug(TAG, "authFinish...");
        String productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
        // Compares the product id that SyncConfigHandler saves after a sync. A new sync runs only
        // when the ids differ, for example on the first auth or after the product changes.
        if (!TextUtils.equals(LocalKeysStore.getInstance().get("/local_keys/sync_config"), productId)) {
            syncCloudTts(null);
        }
    }

    public void setVolume(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setVolume = "), TAG);
        ttsProxy.updateVolume(params);
    }

    public void setSpeed(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setSpeed = "), TAG);
        ttsProxy.updateSpeed(params);
    }

    public void setMode(JSONObject params) {
        StringUtils2.logJson(params, StringUtils2.builder("setMode = "), TAG);
        ttsProxy.updateMode(params, state.getState());
    }

    public void shutup(JSONObject params) {
        String ttsId = StringUtils2.logJsonKey(params, StringUtils2.builder("shutup = "), TAG, "ttsId");
        // Every branch notifies shutup with the requested ttsId. Playback stops only when
        // something is playing and the id is empty, "0", or the current one. With "a7" playing, a
        // request for "b2" is rejected and "a7" keeps playing.
        if (ttsController.currentTts == null) {
            BusLogger.error(TAG, "shutup, no target");
            BusStateNotifier.notifyShutup(busClient, ttsId);
        } else if (!TextUtils.isEmpty(ttsId)
                && !ttsId.equals("0")
                && !ttsId.equals(ttsController.currentTts.ttsId)) {
            BusLogger.error(TAG, "shutup, invalid target");
            BusStateNotifier.notifyShutup(busClient, ttsId);
        } else {
            stopTts();
            BusStateNotifier.notifyShutup(busClient, ttsId);
        }
    }

    private void ttsCtrl(JSONObject params) {
        String ctrl = StringUtils2.logJsonKey(params, StringUtils2.builder("ttsCtrl = "), TAG, "ctrl");
        String jsonText = params.toString();
        // Values of ctrl other than start and stop are ignored.
        if (TextUtils.equals(ctrl, "start")) {
            startTts(jsonText, "dialog");
        } else if (TextUtils.equals(ctrl, "stop")) {
            stopTts();
        }
    }

    private void changeAuthType() {
        BusLogger.debug(TAG, "changeAuthType...");
        // An auth change always triggers a resync, unlike authFinish, which checks the saved
        // product id first.
        ttsProxy.updateAuthType();
        syncCloudTts(null);
    }

    private void onKernelReady() {
        syncCloudTts("FROM_KERNEL_READY");
    }

    private void syncCloudTts(String from) {
        BusLogger.debug(TAG, "syncCloudTts...");
        // The sync flag is raised before the request so that SyncConfigHandler will apply the
        // result. While the flag is false, the result is only logged.
        ttsProxy.updateConfSyncState(true);
        configSyncer.syncTtsConfig(from, syncConfigCallback);
    }

    private boolean isProxyAvailable(String from) {
        if (ttsProxy == null) {
            StringUtils2.logText("proxy is nil when call ", from, TAG);
            return false;
        }
        return true;
    }

    private void setState(String state) {
        // Reads the previous state for the log, so state must already exist. Each call broadcasts,
        // even when the state is unchanged.
        BusLogger.info(TAG, "state update " + this.state.getState() + " -> " + state);
        this.state.setState(state);
        BusStateNotifier.notifyState(busClient, state);
    }

    private void init() {
        BusLogger.debug(TAG, "init...");
        // state must exist before setState runs, and the proxy must exist before the player, which
        // takes it as a constructor argument.
        state = new ModeChecker();
        setState("idle");

        ttsProxy = new TtsProxy(busClient, audioCallback);
        ttsController = new TtsPlayer(ttsProxy, busClient, stateListener);
        configSyncer = new TtsConfigSyncer(busClient);
    }

    @Override
    public synchronized boolean start() {
        // Returns false whether or not the node is enabled; only an enabled node reaches
        // super.start.
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            super.start();
            return false;
        }
        return false;
    }

    @Override
    public String getName() {
        return "local_tts";
    }

    public void startTts(String text, String fromTopics) {
        BusLogger.debug(TAG, "startTts req = " + text + ", from = " + fromTopics);
        ttsController.addRequest(text, fromTopics);
    }

    public void stopTts() {
        BusLogger.debug(TAG, "stopTts...");
        // Idle is set and broadcast before the proxy and the player are stopped.
        setState("idle");
        ttsProxy.stop();
        ttsController.stop();
    }

    @Override
    public void dump(PrintWriter writer, String command) {
        // The command argument is only logged, not interpreted.
        writer.println("ttsProxy:\t" + (ttsProxy != null ? ttsProxy.dumpResult() : "is null"));

        if (!TextUtils.isEmpty(command)) {
            StringUtils2.logText("dump extra string: -> ", command, TAG);
        }
    }

    public String getSpeed() {
        // Speed and volume are turned into strings by concatenation.
        return ttsProxy.getConfig().getSpeed() + "";
    }

    public String getVoice() {
        return ttsProxy.getConfig().getVoice();
    }

    public String getVolume() {
        return ttsProxy.getConfig().getVolume() + "";
    }

    public String getStyle() {
        return ttsProxy.getConfig().getStyle();
    }

    public String getCustomAudio() {
        return ttsController.getCustomAudioState();
    }

    // Called by the player with a source tag and a new state name.
    public interface StateListener {
        void onUpdate(String from, String state);
    }

    // Receives a fetched config body together with the source tag passed to syncTtsConfig, or
    // onNotFound when the server reports an empty result.
    public interface SyncConfigCallback {
        void onCallback(String from, String ttsConfJson);

        void onNotFound();
    }
}
