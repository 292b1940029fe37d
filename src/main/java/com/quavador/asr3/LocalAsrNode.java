/*
 * Bus node that runs one speech recognition session at a time. It uses a cloud engine when a
 * usable network type has been reported and an on-device engine otherwise. An asr.ctrl start
 * message builds and initializes the engine, then subscribes to the PCM input topic chosen by
 * AsrState, and audio arriving on that topic is fed to the engine. The listeners report back
 * through onResultText and onError, which unsubscribe the input and release the engine. AsrState
 * holds pickup mode, VAD model path, network type and input topic, and it is created in onJoin,
 * before messages are handled.
 */
package com.quavador.asr3;

import android.text.TextUtils;

import com.quavador.util2.UuidUtils;
import com.quavador.json.JsonBuilder;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.jsonreader.JsonValueReader;
import com.quavador.asr.LocalAsr;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.RawTopicUtil;
import com.quavador.bus.RecorderEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.strings.StringUtils2;

import org.json.JSONObject;

public class LocalAsrNode extends BaseNode {
    public static final String TAG = "AsrNode";
    /**
     * Engine of the current session, or null when idle; it is set on a start request and cleared
     * by releaseEngine.
     */
    public AsrEngine engine;
    public AsrState state;
    /**
     * Control topics are subscribed in onJoin and dropped in onExit; the PCM input topic is
     * managed separately by AsrState.
     */
    public String[] subscribedTopics = {"asr.ctrl", "sys.network.type", "pickup.switch"};

    /**
     * Lifecycle shared by both engines: init, then start (called by the listener once init
     * completes), feed per buffer, stop or cancel, and finally release.
     */
    private interface AsrEngine {
        void cancel();

        void feed(byte[] bArr);

        void init(JSONObject jSONObject);

        void release();

        void start();

        void stop();
    }

    /**
     * Wraps the factory's cloud engine, created when the wrapper is constructed; every call below
     * skips a null engine.
     */
    class CloudAsrEngine implements AsrEngine {
        public ICloudAsrEngine cloudEngine = EngineFactory.createCloudAsrEngine();
        // outer node, reachable from the listener classes
        final LocalAsrNode node = LocalAsrNode.this;

        public CloudAsrEngine() {
        }

        @Override
        public void init(JSONObject configJson) {
            try {
                // The volume flag goes to the listener rather than to the engine config.
                boolean enableVolume = configJson.optBoolean("enableVolume");
                // The server value is the bridge address and the alias key joined by "/". Any
                // failure here is logged and reported as an error, which releases the engine.
                this.cloudEngine.init(JsonBuilder.create().put("vadPath", LocalAsrNode.this.state.vadPath).put("server", PlayerConfig.getInstance().getString("CBRIDGE_ADDR", "wss://dds.dui.ai/dds/v3") + "/" + PlayerConfig.getInstance().getString("ALIAS_KEY", "prod")).put("startParams", LocalAsrNode.this.buildRecognizeParams(configJson)).put("enableVad", configJson.optBoolean("enableVad")).put("noSpeechTimeOut", configJson.optInt("noSpeechTimeOut")).put("enablePunctuation", configJson.optBoolean("enablePunctuation")).put("enableNumberConvert", configJson.optBoolean("enableNumberConvert")).put("resource", configJson.optString("resource")).build(), new CloudAsrListener(this, enableVolume));
            } catch (Exception e) {
                AIJavaException.printException(e);
                this.node.onError(String.valueOf(e));
            }
        }

        @Override
        public void start() {
            if (this.cloudEngine != null) {
                this.cloudEngine.start();
            }
        }

        @Override
        public void feed(byte[] buf) {
            if (this.cloudEngine != null) {
                this.cloudEngine.feed(buf);
            }
        }

        @Override
        public void stop() {
            if (this.cloudEngine != null) {
                this.cloudEngine.stop();
            }
        }

        @Override
        public void cancel() {
            if (this.cloudEngine != null) {
                this.cloudEngine.cancel();
            }
        }

        @Override
        public void release() {
            if (this.cloudEngine != null) {
                this.cloudEngine.destroy();
            }
        }
    }

    /**
     * Wraps LocalAsr; the wrapped engine stays null when no model is configured, and then every
     * call below does nothing.
     */
    class LocalAsrEngine implements AsrEngine {
        public LocalAsr localAsrEngine;
        public boolean volumeEnabled;
        /**
         * Built during field initialization with this wrapper as owner, before init runs.
         */
        public LocalAsr.AsrOutputCallback listener = new LocalAsrListener(this);
        // outer node, reachable from the listener classes
        final LocalAsrNode node = LocalAsrNode.this;

        public LocalAsrEngine() {
        }

        @Override
        public void init(JSONObject cfg) {
            boolean vad = cfg.optBoolean("enableVad");
            int noSpeechTimeOut = cfg.optInt("noSpeechTimeOut");
            // Set before the recognizer is created so that its callbacks read the current value.
            this.volumeEnabled = cfg.optBoolean("enableVolume");
            this.localAsrEngine = new LocalAsr(this.listener);
            String netBinPath = LocalKeysStore.getInstance().get("/local_keys/asr/netBinName");
            // With no stored model name the recognizer is discarded and init returns quietly, so
            // this wrapper reports neither result nor error.
            if (TextUtils.isEmpty(netBinPath)) {
                this.localAsrEngine = null;
                return;
            }
            this.localAsrEngine.init(JsonBuilder.create().put("net_bin_name", netBinPath).put("vadPath", LocalAsrNode.this.state.vadPath).put("enableVad", vad).put("noSpeechTimeOut", noSpeechTimeOut).build());
        }

        @Override
        public void start() {
            if (this.localAsrEngine != null) {
                this.localAsrEngine.start();
            }
        }

        @Override
        public void feed(byte[] buf) {
            if (this.localAsrEngine != null) {
                this.localAsrEngine.feed(buf);
            }
        }

        @Override
        public void stop() {
            if (this.localAsrEngine != null) {
                // Stop is signalled by feeding zero bytes; LocalAsr.stop is what cancel uses.
                this.localAsrEngine.feed("".getBytes());
            }
        }

        @Override
        public void cancel() {
            if (this.localAsrEngine != null) {
                this.localAsrEngine.stop();
            }
        }

        @Override
        public void release() {
            if (this.localAsrEngine != null) {
                this.localAsrEngine.release();
            }
        }
    }

    @Override
    public String getName() {
        return "local_asr";
    }

    @Override
    public void onExit() {
        super.onExit();
        // bc may still be null if the node exits without having joined.
        if (this.bc != null) {
            this.bc.unsubscribe(this.subscribedTopics);
        }
        releaseEngine();
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // Control topics are subscribed before the state is built; the input topic is added only
        // when a session starts.
        this.bc.subscribe(this.subscribedTopics);
        initState();
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if (TextUtils.equals(topic, "asr.ctrl")) {
            onAsrCtrl((JSONObject) args[0]);
        } else if (TextUtils.equals(topic, "sys.network.type")) {
            onNetworkTypeChange((JSONObject) args[0]);
        } else if (TextUtils.equals(topic, this.state.inputTopic)) {
            if (this.engine != null) {
                this.engine.feed((byte[]) args[0]);
            }
        } else if ("pickup.switch".equals(topic)) {
            String pickup = JsonValueReader.getString((JSONObject) args[0], "pickup");
            // A new pickup mode re-runs state init, which recomputes the VAD path and input topic
            // and unsubscribes the old topic; the new topic is subscribed at the next start.
            if (!TextUtils.equals(pickup, this.state.pickup)) {
                this.state.pickup = pickup;
                this.state.init();
            } else {
                StringUtils2.log(StringUtils2.builder("pickup not changed, ignore "), this.state.pickup, TAG);
            }
        }
    }

    private void initState() {
        this.state = new AsrState();
        this.state.init();
    }

    private void onNetworkTypeChange(JSONObject json) {
        // The type is only stored; it is read when the next engine is created, so a change during
        // a session does not switch engines.
        this.state.networkType = StringUtils2.optStringLogged(json, StringUtils2.builder("networkTypeChange = "), TAG, "type");
        StringUtils2.log(StringUtils2.builder("current network type "), this.state.networkType, TAG);
    }

    private void onAsrCtrl(JSONObject data) {
        String ctrl = StringUtils2.optStringLogged(data, StringUtils2.builder("asrCtrl data = "), TAG, "ctrl");
        if (TextUtils.equals(ctrl, "start")) {
            // createEngine releases any running engine first, so a second start replaces the first
            // session.
            this.engine = createEngine();
            this.engine.init(data);
            if (this.engine != null) {
                // Input is subscribed after init, so buffers arriving earlier are not fed.
                this.state.subscribeInput();
            }
        } else {
            // Every control other than start, stop and cancel included, unsubscribes the input
            // first, so no more audio reaches the engine.
            this.state.unsubscribeInput();
        }
        // Cancel discards the session at once, while stop keeps the engine so that it can still
        // deliver its final result, which then releases it.
        if (TextUtils.equals(ctrl, "cancel")) {
            if (this.engine != null) {
                this.engine.cancel();
                releaseEngine();
                return;
            }
        }
        if (TextUtils.equals(ctrl, "stop") && this.engine != null) {
            this.engine.stop();
        }
    }

    /**
     * Called by both listeners for a final result: publishes it, stops input, asks the recorder to
     * stop, and frees the engine.
     */
    public void onResultText(String text) {
        RawTopicUtil.publishRaw(this.bc, "asr.speech.result", text);
        this.state.unsubscribeInput();
        RecorderEvents.publishRecorderCtrl(this.bc, "stop", "asr", false);
        releaseEngine();
    }

    /**
     * Publishes the error as a dialog error and frees the engine; unlike onResultText, it sends no
     * recorder stop.
     */
    public void onError(String error) {
        DialogTopicUtil.publishDialogError(this.bc, JsonBuilder.create().put("error", error).build(), null);
        this.state.unsubscribeInput();
        releaseEngine();
    }

    /**
     * Safe to call repeatedly, because the engine is nulled after release.
     */
    private void releaseEngine() {
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }
    }

    /**
     * For example, network type wifi gives a cloud engine, while null, empty, none or null-as-text
     * gives the local engine.
     */
    private AsrEngine createEngine() {
        releaseEngine();
        if (this.state.isNetworkTypeValid()) {
            return new CloudAsrEngine();
        }
        return new LocalAsrEngine();
    }

    /**
     * Builds the cloud start parameters with new random record and session ids on every call.
     * Audio is described as ogg, 16000 Hz, mono, with 2-byte samples. An empty resource is passed
     * as null, and any exception makes the method return null.
     */
    private JSONObject buildRecognizeParams(JSONObject attachedData) {
        try {
            String recordId = UuidUtils.randomId();
            String sessionId = UuidUtils.randomId();
            String resource = attachedData.optString("resource");
            JSONObject audio = JsonBuilder.create().put("audioType", "ogg").put("sampleRate", 16000).put("channel", 1).put("sampleBytes", 2).build();
            JSONObject asrParams = JsonBuilder.create().put("realBack", true).put("enablePunctuation", attachedData.optBoolean("enablePunctuation")).put("res", TextUtils.isEmpty(resource) ? null : resource).put("enableNumberConvert", attachedData.optBoolean("enableNumberConvert")).build();
            return JsonBuilder.create().put("recordId", recordId).put("sessionId", sessionId).put("aiType", "asr").put("audio", audio).put("asrParams", asrParams).put("topic", "recorder.stream.start").build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Per-node recognition settings, rebuilt on join and refreshed by init when the pickup mode
     * changes.
     */
    private class AsrState {
        public String inputTopic = "";
        public String networkType;
        public String pickup;
        public int micType;
        public String vadPath;

        public AsrState() {
        }

        private void init() {
            BusLogger.debug("AsrNode", "init start ...");
            initPickup();
            initMicInput();
            BusLogger.debug("AsrNode", "init end ...");
        }

        private void initPickup() {
            // A pickup mode already set, for example by pickup.switch, is kept; otherwise it comes
            // from the global config, or near when there is none.
            if (TextUtils.isEmpty(this.pickup)) {
                BusLogger.debug("AsrNode", "initPickup...");
                GlobalConfig config = ProductConfig.getInstance().getGlobalConfig();
                this.pickup = config != null ? config.getPickupStr() : "near";
                StringUtils2.log(StringUtils2.builder("initPickup : pickup = "), this.pickup, LocalAsrNode.TAG);
            }
            this.vadPath = PlayerConfig.getInstance().getValue("VAD_BIN");
            // A VAD_BIN value overrides the default; otherwise far pickup uses /vad/vad_far.bin
            // and any other mode uses /vad/vad.bin under the resource path.
            if (TextUtils.isEmpty(this.vadPath)) {
                this.vadPath = PlayerConfig.getInstance().getDuicoreResPath(StringUtils2.builder("/vad/").append("far".equals(this.pickup) ? "vad_far.bin" : "vad.bin").toString());
            }
            StringUtils2.log(StringUtils2.builder("initPickup : vadPath = "), this.vadPath, LocalAsrNode.TAG);
        }

        private void initMicInput() {
            GlobalConfig config = ProductConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean.FarNearBean bean;
            if (config != null) {
                bean = config.getFarNearBean(this.pickup);
            } else {
                bean = null;
            }
            // On an incomplete config, micType and inputTopic keep their old values; on the first
            // init the topic stays empty, so no input is subscribed.
            if (bean == null || bean.getVad() == null || bean.getModule() == null) {
                BusLogger.logFailure("AsrNode", "Never Happened, Invalid Config..");
                return;
            }
            this.micType = PlayerConfig.getInstance().getMicType(this.pickup);
            StringUtils2.logInt(StringUtils2.builder("getMicTypeWithUserConfig = "), this.micType, LocalAsrNode.TAG);
            // The old topic is dropped before being replaced so that its subscription is not left
            // behind.
            unsubscribeInput();
            // Mic type 0 reads raw recorder PCM; any other type reads the echo-cancelled stream.
            if (this.micType == 0) {
                this.inputTopic = "local_recorder.pcm";
            } else {
                this.inputTopic = "local_aec.pcm";
            }
            StringUtils2.log(StringUtils2.builder("mInputTopic = "), this.inputTopic, LocalAsrNode.TAG);
        }

        private void subscribeInput() {
            // An empty topic means the mic config was invalid, so nothing is subscribed.
            if (!TextUtils.isEmpty(this.inputTopic)) {
                StringUtils2.log(StringUtils2.builder("subscribeInput = "), this.inputTopic, LocalAsrNode.TAG);
                LocalAsrNode.this.bc.subscribe(this.inputTopic);
            }
        }

        private void unsubscribeInput() {
            if (!TextUtils.isEmpty(this.inputTopic)) {
                StringUtils2.log(StringUtils2.builder("unSubscribeInput = "), this.inputTopic, LocalAsrNode.TAG);
                LocalAsrNode.this.bc.unsubscribe(this.inputTopic);
            }
        }

        private boolean isNetworkTypeValid() {
            // An empty type, none, or the text null all count as no network.
            return !TextUtils.isEmpty(this.networkType) && !TextUtils.equals(this.networkType, "none") && !TextUtils.equals(this.networkType, "null");
        }
    }
}
