/*
 * Runs an on-device speech recognizer as an audio pipe stage. init loads per-phrase confidence
 * thresholds, finds the network and resource binaries, and either creates the engine or swaps its
 * network binary. start, feed and stop then run one recognition, and cancel or release end it
 * early. Each of these sets the state string that LocalAsrListener checks before forwarding a
 * result, and the listener reads the confidence settings and flags through the static accessors
 * here. Results leave through the AsrOutputCallback given to the constructor.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.common.ConstantsHelper;
import com.quavador.node.AudioPipe;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;
import com.quavador.util.StringUtils2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalAsr extends AudioPipe {
    public final static String STATE_IDLE = "idle";
    public final static String STATE_START = "start";
    public final static String STATE_STOP = "stop";
    public final static String STATE_CANCEL = "cancel";

    public static final String TAG = ConstantsHelper.tagOf("ldm_asr");
    public static final byte[] EMPTY_PCM = "".getBytes();
    private ILocalAsrEngine engine2;
    private AsrOutputCallback outputCallback;
    private ILocalAsrEngine.OnAsrListener listener;
    private String configJson;
    private String netBinPath;
    private String resBinPath;
    private String engineOptions;
    private boolean initialized;
    /**
     * Read from USE_FRAME_SPLIT in init. When it is true, LocalAsrListener forwards results during
     * a started recognition as plain speech_text instead of parsing them.
     */
    private boolean useFrameSplit;
    /**
     * Set by a successful start and cleared only by cancel, not by stop. LocalAsrListener needs
     * it, together with started and useFrameSplit, for the speech_text path.
     */
    private boolean recognizing;
    private String lastText;
    /**
     * Global grammar-confidence threshold, read from ASR_CONFIDENCE in init with 0.63 as the
     * default. It applies when customConfidences has no entry for the recognized phrase.
     */
    private double confidenceThreshold = 0.0;
    private Map<String, Double> customConfidences = new HashMap<>();
    /**
     * True between a successful start and the next stop or cancel. feed refuses data while it is
     * false.
     */
    private boolean started = false;
    /**
     * Written only by updateState. LocalAsrListener accepts results in STATE_STOP, or in
     * STATE_START when VAD is enabled.
     */
    private String state = STATE_IDLE;
    private boolean enableVad = false;

    /**
     * As LocalAsrListener calls onResult, the first argument is the parsed result, the second is
     * an error object with errId and errInfo, and the third is a speech_text object used in
     * frame-split mode. Any of the three may be null.
     */
    public interface AsrOutputCallback {
        void onInit();

        void onResult(JSONObject result, JSONObject errInfo, JSONObject lastResult);

        void onError(JSONObject error);

        void beginningOfSpeech();

        void endOfSpeech();

        void bufferReceived(byte[] data);

        void rmsChanged(float rms);
    }

    /** Id of the audio of the current recognition, made at each start. */
    public String audioId;

    public String getAudioId() {
        return audioId;
    }

    public LocalAsr(AsrOutputCallback callback) {
        outputCallback = callback;
    }

    public static boolean setInitialized(LocalAsr asr, boolean initialized) {
        asr.initialized = initialized;
        return initialized;
    }

    public static AsrOutputCallback getOutputCallback(LocalAsr asr) {
        return asr.outputCallback;
    }

    public static String getState(LocalAsr asr) {
        return asr.state;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean getStarted(LocalAsr asr) {
        return asr.started;
    }

    public static boolean getUseFrameSplit(LocalAsr asr) {
        return asr.useFrameSplit;
    }

    public static boolean getRecognizing(LocalAsr asr) {
        return asr.recognizing;
    }

    public static String getLastText(LocalAsr asr) {
        return asr.lastText;
    }

    public static Map<String, Double> getCustomConfidences(LocalAsr asr) {
        return asr.customConfidences;
    }

    public static double getConfidenceThreshold(LocalAsr asr) {
        return asr.confidenceThreshold;
    }

    public static boolean getEnableVad(LocalAsr asr) {
        return asr.enableVad;
    }

    public static String setLastText(LocalAsr asr, String lastText) {
        asr.lastText = lastText;
        return lastText;
    }

    /**
     * Parses ASR_CUSTOM_CONF as a JSON array of name and confidence objects. For example,
     * [{"name":"play","confidence":0.8}] puts play→0.8 in the map. A later duplicate name
     * overwrites an earlier one. A malformed entry ends the loop but keeps entries already added.
     * The map is never cleared, so entries from earlier init calls remain.
     */
    private void loadCustomConfidences() {
        String configStr = PlayerConfig.getInstance().getString("ASR_CUSTOM_CONF", "");
        BusLogger.warnObjs(TAG, "asr_custom_conf", configStr);

        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONArray jsonArray = new JSONArray(configStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    customConfidences.put(obj.optString("name"), obj.optDouble("confidence"));
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    private void createListener() {
        listener = new LocalAsrListener((this));
    }

    /**
     * Uses the bundled asr/ebnfr.bin unless BUILTIN_SKILL_PATH is non-empty, in which case
     * ngram.df.bin under that directory replaces it.
     */
    private void initResBin() {
        resBinPath = PlayerConfig.getInstance().getDuicoreResPath("asr/ebnfr.bin");
        String builtinDir = PlayerConfig.getInstance().getValue("BUILTIN_SKILL_PATH");
        if (!TextUtils.isEmpty(builtinDir)) {
            resBinPath = StringUtils2.concat(builtinDir, "/asr/ngram.df.bin");
        }
    }

    /**
     * Looks for asr/<net_bin_name> in the resource directory first, then for the file named by
     * CUSTOM_ASR_NETBIN. If neither exists, it clears initialized and returns false, and init
     * stops before touching the engine.
     */
    private boolean checkNetBin(JSONObject jsonConf) {
        netBinPath = PlayerConfig.getInstance().getDuicoreResPath(
                StringUtils2.newBuilder("asr/").append(jsonConf.optString("net_bin_name")).toString());
        boolean netBinExists = FileUtils.isFileExists(netBinPath);

        BusLogger.debugObjs(TAG, "netbin_exists", netBinExists + "", netBinPath);

        if (!netBinExists) {
            String customASRNetbinPath = PlayerConfig.getInstance().getString("CUSTOM_ASR_NETBIN", "");
            BusLogger.debugObjs(TAG, "net.bin not exists", customASRNetbinPath);
            if (!TextUtils.isEmpty(customASRNetbinPath) && FileUtils.isFileExists(customASRNetbinPath)) {
                netBinPath = customASRNetbinPath;
            } else {
                BusLogger.warn(TAG, "drop asr init with none net.bin, should generate gram first or use CUSTOM_ASR_NETBIN correct");
                initialized = false;
                return false;
            }
        }
        return true;
    }

    /**
     * listener must already exist, because it is passed to engine init. Without an output
     * callback, the newly created engine is dropped and engine2 stays null, so every later
     * readiness check fails. configJson keeps the config exactly as sent to the engine.
     */
    private void createEngine(JSONObject json) {
        engine2 = EngineFactory.createLocalAsrEngine();

        if (outputCallback == null) {
            BusLogger.logFailure(TAG, "Never Happened! mOnAsrOutputCallback is null");
            engine2 = null;
            return;
        }

        LocalAsrConfig config = new LocalAsrConfig();
        config.setNetBin(netBinPath);
        config.setResBin(resBinPath);
        config.setEnableVad(json.optBoolean("enableVad"));
        enableVad = config.isEnableVad();
        config.setVadPath(json.optString("vadPath"));
        config.setNoSpeechTimeOut(json.optInt("noSpeechTimeOut"));
        configJson = config.toJSON().toString();

        BusLogger.debugObjs(TAG, "createCore", config.toString());
        engine2.init(config, listener);
    }

    /**
     * The net binary must be found before anything else is set, and createListener must run before
     * createEngine. If an engine exists and is still flagged initialized, a repeat call only
     * points it at the new net binary; otherwise a fresh engine is created.
     */
    public void init(JSONObject jsonConf) {

        BusLogger.debugObjs(TAG, "init", jsonConf.toString());

        //init customConfidences
        loadCustomConfidences();

        if (!checkNetBin(jsonConf)) {
            BusLogger.warn(TAG, "net bin is not exist, return");
            return;
        }

        BusLogger.infoObjs(TAG, "netbinPath", netBinPath);

        initResBin();

        useFrameSplit = TextUtils.equals("true",
                PlayerConfig.getInstance().getString("USE_FRAME_SPLIT", ""));
        engineOptions = "use_xbnf_rec=1;use_conf_dnn=1;use_pinyin=1;" +
                (useFrameSplit ? "use_frame_split=1;" : "");

        // Double.valueOf throws NumberFormatException for a non-numeric ASR_CONFIDENCE, and that
        // exception propagates out of init.
        confidenceThreshold = Double.valueOf(
                PlayerConfig.getInstance().getString("ASR_CONFIDENCE", "0.63"));

        String expandFnPath = PlayerConfig.getInstance().getDuicoreResPath("asr/slot_bin.map");
        if (FileUtils.isFileExists(expandFnPath)) {
            engineOptions += "expand_fn=" + expandFnPath + ";";
        }

        createListener();

        if (!initialized || engine2 == null) {
            BusLogger.debug(TAG, "create asr core");
            createEngine(jsonConf);
            // Set as soon as init is requested. LocalAsrListener.onInit sets it again, and an
            // onError with id -1 clears it so the next init builds a new engine.
            initialized = true;
        } else {
            BusLogger.debug(TAG, "update asr netbin");
            engine2.updateNetBinPath(netBinPath);
        }
    }

    public void feed(byte[] data) {
        // Data is rejected when there is no engine, when the buffer is null, or when start has not
        // succeeded.
        if (!checkEngineReady("feed")) {
            return;
        }

        if (data == null) {
            BusLogger.errorObjs(TAG, "feed", "invalid pcm data");
            return;
        }

        if (!started) {
            BusLogger.logFailure(TAG, "asr before call feed must call start!");
            return;
        }

        BusLogger.verboseObjs(TAG, "asr feed", data.length + "");
        // The end-marker buffer is still fed to the engine before stop runs. stop then moves the
        // state to STATE_STOP, the state in which LocalAsrListener accepts the final result.
        engine2.feed(data);
        BusLogger.verbose(TAG, "asr result");

        // an empty buffer marks the end of the audio
        if (Arrays.equals(data, EMPTY_PCM)) {
            BusLogger.debug(TAG, "do core stop");
            stop();
        }
    }

    public String getVersion() {
        if (!checkEngineReady("getVersion")) {
            return "";
        }
        return engine2.getVersion();
    }

    public void release() {
        BusLogger.debugObjs(TAG, "asr.release", engine2 + "");
        // cancel runs before destroy so the state leaves STATE_START. engine2 is then nulled so
        // every later call fails checkEngineReady.
        if (!checkEngineReady("release")) {
            return;
        }
        cancel();
        engine2.destroy();
        engine2 = null;
    }

    public void start() {
        String action = "start";
        BusLogger.logFailure(TAG, "asr." + action);

        if (!checkEngineReady(action)) {
            return;
        }

        // cancel discards any recognition in progress and sets STATE_CANCEL, then the state
        // becomes STATE_START and a new audioId is made. started and recognizing turn true only if
        // engine2.start does not throw. If it does throw, the state stays STATE_START with started
        // false, so feed refuses data.
        cancel();

        updateState(STATE_START);
        audioId = com.quavador.util2.UuidUtils.randomId();

        LocalAsrParams params = new LocalAsrParams();
        params.setUseConf(true);
        params.setUseFrameSplit(useFrameSplit);
        String expandFnPath = PlayerConfig.getInstance().getDuicoreResPath("asr/slot_bin.map");
        if (FileUtils.isFileExists(expandFnPath)) {
            params.setExpandFnPath(expandFnPath);
        }

        try {
            engine2.start(params);
            started = true;
            recognizing = true;
        } catch (Exception e) {
            AIJavaException.printException(e);
            BusLogger.logFailure(TAG, "asr start core start failed");
        }
    }

    public void stop() {
        String action = "stop";
        BusLogger.logFailure(TAG, "asr." + action);
        // The state is updated before the readiness check, so it changes even when there is no
        // engine.
        updateState(STATE_STOP);
        if (!checkEngineReady(action)) {
            return;
        }
        engine2.stop();
        started = false;
    }

    public void cancel() {
        String action = "cancel";
        BusLogger.logFailure(TAG, "asr." + action);
        updateState(STATE_CANCEL);
        if (!checkEngineReady(action)) {
            return;
        }
        engine2.cancel();
        started = false;
        recognizing = false;
    }

    public String getConfigJson() {
        return configJson;
    }

    public boolean checkEngineReady(String action) {
        if (engine2 == null) {
            StringUtils2.logConcat("asr is nil when call ", action, TAG);
            return false;
        }
        return true;
    }

    private void updateState(String newState) {
        BusLogger.debugObjs(TAG, "updateState", "mState", ">>>", newState);
        state = newState;
    }

    public boolean getInitialized() {
        return this.initialized;
    }
}
