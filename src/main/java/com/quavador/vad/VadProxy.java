/*
 * Wraps a local voice-activity-detection engine (LocalVad) and drives it with audio from the bus.
 * feed() passes each PCM chunk through the cloud oneshot cache, the oneshot buffer and
 * VadAudioCache, and only then to the engine, and only while state is busy. The engine listener
 * publishes VAD begin and end events and forwards speech buffers to the bus in chunks of at most
 * 3200 bytes. Two string states are kept: actionState follows engine initialization and holds back
 * start and stop requests made before onInit, while state (idle, busy, wait) is published on each
 * update. VadConfigurator builds the configuration from PlayerConfig and local keys before the
 * engine is created, and BusClient timers drive timeouts and deferred restarts.
 */
package com.quavador.vad;

import android.text.TextUtils;

import com.quavador.util2.ByteChunks;
import com.quavador.node.CostTimeTracker;
import com.quavador.node.LocalKeysConfig;
import com.quavador.node.LocalKeysStore;
import com.quavador.common.ConstantsHelper;
import com.quavador.common.DuplexModeUtil;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.vad2.LocalVad;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.VadEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
import com.quavador.util.StringUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VadProxy {
    static final String TAG = ConstantsHelper.buildTag("Proxy");
    private LocalVad core;

    private BusClient busClient;
    public static final String STATE_INITIALIZING = "initializing";
    /**
     * The INITIALIZ* constants are only used as values of actionState; BUSY, IDLE and WAIT go into
     * state, and updateState publishes them as they are.
     */
    public static final String STATE_INITIALIZED = "initializied";
    public static final String STATE_INITIALIZED_THEN_START = "initializied_then_start";
    public static final String STATE_INITIALIZED_THEN_STOP = "initializied_then_stop";
    public static final String STATE_BUSY = "busy";
    public static final String STATE_IDLE = "idle";
    public static final String STATE_WAIT = "wait";
    /**
     * Stays idle until initVad starts creating an engine. startVad and stopVad act only when this
     * equals STATE_INITIALIZED; otherwise they record a deferred request that onInit replays.
     */
    private String actionState = STATE_IDLE;
    /**
     * Busy from doStart until stopVad or disableVad. feed drops live audio unless busy.
     */
    private String state = STATE_IDLE;
    private VadConfigurator configHolder = new VadConfigurator();
    /**
     * Holds audio received before VAD begin so that it can be flushed to the cloud when speech
     * starts.
     */
    private OneshotAudioBuffer oneshotCache = new OneshotAudioBuffer();
    /**
     * Set in handleVadBegin to whether the mode is full duplex, and cleared by stopVad; while
     * true, handleVadBegin will not replay the oneshot cache again.
     */
    private volatile boolean oneshotActive = false;
    /**
     * Set after the oneshot cache is flushed at VAD begin, so the next onBuffer callback is
     * dropped once.
     */
    private volatile boolean skipBuffer = false;
    CloudOneshotProcessor cloudCache = new CloudOneshotProcessor();
    /**
     * True from doStart until the first VAD begin; onKillVadTimeout only rearms the timeout while
     * this is true.
     */
    private volatile boolean enableStartTimeout = false;
    private VadAudioCache signalProcessor;

    private long endTimer;
    private long startTimer;
    private long vadTimeoutTimer;
    private long oneshotTimer;
    private VadEngineListener listener;
    /**
     * Set by onKillVadTimeout; the next feedVadEngine call kills the timeout timer, but only when
     * VAD is allowed in full duplex.
     */
    private volatile boolean killTimeoutPending;
    /**
     * Set by startVad and cleared by stopVad. While oneshot is running, feedDuplex uses it to
     * flush the oneshot cache instead of sending the live chunk.
     */
    private volatile boolean startPending;

    // Accessors for the timer tasks of this package.
    static BusClient getBusClient(VadProxy vad) {
        return vad.busClient;
    }

    static OneshotAudioBuffer getOneshotCache(VadProxy vad) {
        return vad.oneshotCache;
    }

    static void invokeVadEnd(VadProxy vad) {
        vad.handleVadEnd();
    }

    static void invokeStart(VadProxy vad) {
        vad.startVad();
    }

    /**
     * Engine creation starts before signalProcessor exists, and state is published as idle right
     * away. Initialization completes later through the onInit callback.
     */
    public VadProxy(BusClient client) {
        busClient = client;
        initVad();
        updateState(STATE_IDLE);
        signalProcessor = new VadAudioCache(new PcmForwarder());
    }

    /**
     * Rebuilds the configuration on every call. An engine is created only when VAD is enabled;
     * otherwise actionState never reaches initialized, so later start and stop calls are only
     * recorded as deferred.
     */
    public void initVad() {
        configHolder.initConfig();
        if (getVadConfig().isVadEnable()) {
            updateActionState(STATE_INITIALIZING);
            configHolder.createEngine();
        }
    }

    /**
     * Unlike disableVad, this keeps the core reference, so checkCoreReady still passes afterwards.
     */
    public void releaseCore() {
        if (core != null) {
            core.release();
        }
    }

    /**
     * Adds fixed version fields to the engine's parameter JSON. If that text is not a JSON object,
     * the raw parameter string is returned; with no engine, the result is empty.
     */
    public String getVersionInfo() {
        if (core == null) {
            return "";
        }
        String info = core.getParams();
        try {
            JSONObject json = new JSONObject(info);
            json.put("libVersion", "v1.23.0");
            json.put("resVadVersion", "vad_aicar_v0.14.bin");
            json.put("resVadFarVersion", "vad_aihome_v0.10b.bin");
            return json.toString();
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return info;
    }

    /**
     * Order matters here: the cloud cache sees every non-null chunk first, even while idle, and
     * the oneshot buffer copies it next. The signal processor may then consume the chunk. Only
     * after that does the busy check decide whether live audio reaches the engine.
     */
    public void feed(byte[] data) {
        if (data == null) {
            BusLogger.verbose(TAG, "null data, ignore");
            return;
        }
        if (!checkCoreReady("feed") && core!=null &&!core.isRunning()) {
            BusLogger.debug(TAG, "feed error isRunning = false, return...");
            return;
        }

        cloudCache.feed(data);
        // Both oneshot times at -1 mark the second-round mode that doStart reads from the local
        // key. In that mode, speech heard while not busy is queued, and once the buffer reports
        // oneshot active the queue is replayed into the engine and emptied.
        if (getVadConfig().isOneshotAvailable()) {
            if (oneshotCache.isReady()) {
                oneshotCache.addToCache(data);
            }
            if (getVadConfig().getOneshotMidTime() == -1 && getVadConfig().getOneshotEndTime() == -1) {
                if (oneshotCache.isSpeaking() && !state.equals(STATE_BUSY)) {
                    oneshotCache.addToOneshot(data);
                }
                if (oneshotCache.isOneshotActive() && oneshotCache.getOneshotBytes() > 0) {
                    BusLogger.debug(TAG, "feed secondRound cache size " + oneshotCache.getOneshotBytes());
                    List<byte[]> vc = oneshotCache.getOneshotBlocks();
                    for (byte[] aVc : vc) {
                        feedVadEngine(aVc);
                    }
                    oneshotCache.clearOneshotQueue();
                }
            }
        }

        // A true result means VadAudioCache took the chunk; its own output reaches the engine
        // through PcmForwarder.
        if (signalProcessor != null && signalProcessor.feedAudio(data)) {
            BusLogger.debug(TAG, "feed error mVadSignalError, return...");
            return;
        }

        if (!state.equals(STATE_BUSY)) {
            BusLogger.debug(TAG, "feed error not busy, return...");
            return;
        }
        // When either cloud cache held blocks, those blocks are fed instead, and the current chunk
        // is not passed on in this call.
        if (drainFirstCloudCache()) {
            BusLogger.debug(TAG, "feed error feedFirstCloudOneshot, return...");
            return;
        }
        if (drainSecondCloudCache()) {
            BusLogger.debug(TAG, "feed error feedSecondCloudOneshot, return...");
            return;
        }

        // Simulated oneshot in full duplex bypasses the engine: chunks go to the cloud directly
        // through feedDuplex.
        if (getVadConfig().isSimulateOneshot() && DuplexModeUtil.isFullDuplex(getVadConfig().getDuplexMode())) {
            feedDuplex(data);
        } else {
            feedData(data);
        }
    }

    private void feedData(byte[] data) {
        feedVadEngine(data);
    }

    /**
     * The timeout timer is killed on every chunk, so a steady stream of audio keeps the timeout
     * from firing. With oneshot running and a start pending, the cache is flushed instead;
     * flushOneshotCache clears the running flag, so the following chunks go to sendToCloud.
     */
    private void feedDuplex(byte[] data) {
        if (state.equals(STATE_IDLE)) {
            BusLogger.warn(TAG, "vad is already stopped, should not feed data");
            return;
        }
        busClient.killTimer(vadTimeoutTimer);
        BusLogger.debug(TAG, "_feedDuplex: " + data.length);
        if (getVadConfig().isOneshotAvailable() && getVadConfig().isOneshotRunning()) {
            if (startPending) {
                flushOneshotCache();
                return;
            }
        }
        sendToCloud(data);
    }

    /**
     * Before initialization the request is only recorded, and onInit calls this method again. For
     * hw 2 or 3 with oneshot running, VadRestartTask is scheduled after 100 ms instead. The old
     * startTimer is killed first, so at most one such retry is pending.
     */
    public void startVad() {
        BusLogger.debug(TAG, "startVad...");
        if (!TextUtils.equals(actionState, STATE_INITIALIZED)) {
            BusLogger.debug(TAG, "will start vad after vad initializied");
            updateActionState(STATE_INITIALIZED_THEN_START);
            return;
        }

        busClient.killTimer(startTimer);
        if (getVadConfig().getHw() == 2 || getVadConfig().getHw() == 3) {
            if (getVadConfig().isOneshotAvailable() && getVadConfig().isOneshotRunning()) {
                startTimer = busClient.setTimer(new VadRestartTask(this), 100);
                return;
            }
        }

        startPending = true;
        doStart();
    }

    /**
     * The secondround local key is read only in second-round mode. Its value becomes cacheFull,
     * and when true the cache is cleared with mode 1 and oneshot is marked active. The signal
     * cache and its byte count are reset before every start.
     */
    private void doStart() {
        if (!getVadConfig().isVadEnable()) {
            BusLogger.debug(TAG, "not support, ignore");
            return;
        }
        oneshotCache.setSpeaking(false);
        boolean secondRound = false;
        if (getVadConfig().getOneshotMidTime() == -1 && getVadConfig().getOneshotEndTime() == -1) {
            secondRound = Boolean.parseBoolean(getSetting("/local_keys/asr/secondround", false));
        }
        BusLogger.logFailure(TAG, "second round " + secondRound);
        oneshotCache.setCacheFull(secondRound);
        if (oneshotCache.isCacheFull()) {
            oneshotCache.clearCache(1);
            oneshotCache.setOneshotActive(true);
        }

        if (signalProcessor != null) {
            signalProcessor.clearCache();
            signalProcessor.resetVadCacheLength();
        }

        // stopVad(false) keeps oneshot running but clears startPending, so the flag is set again
        // here.
        if (state.equals(STATE_BUSY)) {
            BusLogger.debug(TAG, "vad is already running, stop first");
            stopVad(false);
            startPending = true;
        }

        BusLogger.debug(TAG, "onStart");
        // The same three topics are unsubscribed in disableVad and handleProcessorResult; keep all
        // three lists in step.
        String[] topics = {getVadConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm"};
        busClient.subscribe(topics);
        core.start();
        updateState(STATE_BUSY);
        enableStartTimeout = true;
        killTimeoutPending = false;
        busClient.killTimer(vadTimeoutTimer);
        // The fallback timeout uses the configured timeout in the same units that
        // BusClient.setTimer takes. The timer is killed at VAD begin, at stop, and by feedDuplex
        // on each chunk.
        vadTimeoutTimer = busClient.setTimer(new VadTimeoutFallbackTask(this), getVadConfig().getTimeout());
        oneshotCache.setEnabled(true);

        if (getVadConfig().isOneshotAvailable()) {
            if (getVadConfig().isOneshotRunning() && oneshotCache.getCacheBytes() > 0) {
                // Gives cached oneshot audio a deadline. With a mid time of -1 the delay is 500;
                // with 800 it is 800.
                long delay = getVadConfig().getOneshotMidTime() > 0 ? getVadConfig().getOneshotMidTime() : 500;
                oneshotTimer = busClient.setTimer(new IgnoreCachedOneshotTask(this), delay);
            }
        }

        // ONESHOT_CACHE_TIME is multiplied by 32 to give a byte count. With no value it is 3200; a
        // value of 200 gives 6400. Here the result is only logged.
        int bytes = 32 * 100;
        if (PlayerConfig.getInstance().getValue("ONESHOT_CACHE_TIME") != null) {
            bytes = 32 * Integer.parseInt(PlayerConfig.getInstance().getValue("ONESHOT_CACHE_TIME"));
        }
        BusLogger.debug(TAG, "oneshot cache time is : " + bytes + "bytes");
    }

    /**
     * Deferred the same way as startVad until initialization. It does nothing when VAD is disabled
     * or already idle. Passing true also ends oneshot and clears its cache with mode 4. Topics
     * stay subscribed, and every timer is killed.
     */
    public void stopVad(boolean flag) {
        BusLogger.debugObjs(TAG, "stopVad...", flag);
        if (!TextUtils.equals(actionState, STATE_INITIALIZED)) {
            BusLogger.debug(TAG, "will stop vad after vad initializied");
            updateActionState(STATE_INITIALIZED_THEN_STOP);
            return;
        }

        busClient.killTimer(startTimer);
        if (!getVadConfig().isVadEnable()) {
            BusLogger.debug(TAG, "not support, ignore");
            return;
        }

        if ("idle".equals(state)) {
            BusLogger.debug(TAG, "vad is already stopped");
            return;
        }

        updateState(STATE_IDLE);

        if (flag) {
            BusLogger.debug(TAG, "reset oneshot.running to false");
            getVadConfig().setOneshotRunning(false);
            oneshotCache.clearCache(4);
        }

        core.stop();
        startPending = false;
        oneshotActive = false;
        busClient.killTimer(vadTimeoutTimer);
        busClient.killTimer(endTimer);
        busClient.killTimer(oneshotTimer);
    }

    /**
     * Every path into the engine passes through here. A pending timeout kill is applied first,
     * then audio is dropped while idle.
     */
    private void feedVadEngine(byte[] data) {
        if (killTimeoutPending && getVadConfig().isUseVadInFullDuplexMode()) {
            busClient.killTimer(vadTimeoutTimer);
            killTimeoutPending = false;
        }

        if (state.equals(STATE_IDLE)) {
            BusLogger.warn(TAG, "vad is already stopped, should not feed data");
            return;
        }

        core.feed(data, data.length);
    }

    /**
     * Has effect only in full duplex. kill_status true defers the kill to the next engine feed.
     * false, or a missing key (optBoolean returns false), rearms the timeout with VadTimeoutTask,
     * but only while busy and before the first VAD begin.
     */
    public void onKillVadTimeout(JSONObject object) {
        BusLogger.debug(TAG, "killVadTimeout = " + object.toString());
        boolean killStatus = object.optBoolean("kill_status");
        if (DuplexModeUtil.isFullDuplex(getVadConfig().getDuplexMode())) {
            if (killStatus) {
                BusLogger.debug(TAG, "killVadTimeout...");
                killTimeoutPending = true;
            } else {
                StringUtils2.appendFlagAndLog(new StringBuilder("startVadTimeout, mState = ").append(state)
                        .append(", mEnableStartVadTimeout = "), enableStartTimeout, TAG);
                if (state.equals(STATE_BUSY) && enableStartTimeout) {
                    killTimeoutPending = false;
                    busClient.killTimer(vadTimeoutTimer);
                    vadTimeoutTimer = busClient.setTimer(new VadTimeoutTask(this), getVadConfig().getTimeout());
                }
            }
        }
    }

    /**
     * When oneshot is unavailable, the audio topics are unsubscribed here, so nothing keeps
     * feeding after the processor result.
     */
    public void handleProcessorResult(JSONObject json) {
        if (signalProcessor != null) {
            signalProcessor.handleSignalError(json);
        }
        if (!configHolder.vadConfig.isOneshotAvailable()) {
            String[] topics = {getVadConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm"};
            busClient.unsubscribe(topics);
        }
    }

    public int getTimeout() {
        return getVadConfig().getTimeout();
    }

    public int getPauseTime() {
        return getVadConfig().getPauseTime();
    }

    /**
     * Only the stored value and the config change. A timer already running keeps its old delay,
     * and the new value applies the next time a timeout is armed.
     */
    public void setTimeout(int newTimeout) {
        int oldTimeout = getVadConfig().getTimeout();
        if (oldTimeout != newTimeout) {
            BusLogger.debug(TAG, "setTimeout " + oldTimeout + " -> " + newTimeout);
            putSetting("/local_keys/vad/timeout", newTimeout);
            getVadConfig().setTimeout(newTimeout);
        }
    }

    /**
     * Requires an engine. The new value goes to the config, the running engine and the local key,
     * and state becomes wait when VAD is enabled, idle otherwise.
     */
    public void setPauseTime(int newPauseTime) {
        if (!checkCoreReady("setPauseTime")) {
            return;
        }

        if (getVadConfig().getPauseTime() == newPauseTime) {
            BusLogger.info(TAG, "pauseTime is not changed, return...");
            return;
        }

        int oldPauseTime = getVadConfig().getPauseTime();
        BusLogger.debug(TAG, "setPauseTime " + oldPauseTime + " ->  " + newPauseTime);
        getVadConfig().setPauseTime(newPauseTime);
        core.setPauseTime(newPauseTime);
        putSetting("/local_keys/vad/pausetime", newPauseTime);

        if (getVadConfig().isVadEnable()) {
            updateState(STATE_WAIT);
        } else {
            updateState(STATE_IDLE);
        }
    }

    public VadConfig2 getVadConfig() {
        return configHolder.vadConfig;
    }

    public void startOneshotCache() {
        oneshotCache.clearCache(2);
    }

    public void clearOneshotCache() {
        oneshotCache.clearOneshotQueue();
    }

    /**
     * Persists and publishes the disabled flag, then releases and nulls the engine, so
     * checkCoreReady fails from then on. The audio topics are unsubscribed.
     */
    public void disableVad() {
        if (!getVadConfig().isVadEnable()) {
            BusLogger.debug(TAG, "already disable vad, ignore set enable");
            return;
        }
        LocalKeysStore.getInstance().put("/local_keys/vad/enable", false);
        VadEvents.publishVadKeysEnable(busClient, "false");
        getVadConfig().setVadEnable(false);
        if (core != null) {
            core.release();
            core = null;
        }
        busClient.killTimer(vadTimeoutTimer);
        busClient.killTimer(oneshotTimer);
        updateState(STATE_IDLE);
        String[] topics = {getVadConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm"};
        busClient.unsubscribe(topics);
    }

    /**
     * Refused in full duplex unless VAD is allowed there. Because the local key is written first,
     * initVad rereads it as enabled and creates a new engine.
     */
    public void enableVad() {
        if (DuplexModeUtil.isFullDuplex(getVadConfig().getDuplexMode())
                && !getVadConfig().isUseVadInFullDuplexMode()) {
            BusLogger.warn(TAG, "full duplex disable vad, ignore when enable");
            return;
        }

        if (getVadConfig().isVadEnable()) {
            BusLogger.debug(TAG, "already enable vad, ignore set enable");
            return;
        }
        LocalKeysStore.getInstance().put("/local_keys/vad/enable", true);
        VadEvents.publishVadKeysEnable(busClient, "true");
        getVadConfig().setVadEnable(true);
        updateState(STATE_WAIT);

        initVad();
    }

    /**
     * Changes only the buffer's block size; the config's oneshot mid time, which selects
     * second-round mode, stays as it is.
     */
    public void setOneshotMidTime(int millis) {
        if (oneshotCache != null) {
            oneshotCache.setBlockSize(millis);
        }
    }

    /**
     * Returns true only when at least one block was fed; a null or empty list gives false.
     * drainSecondCloudCache follows the same rule for the oneshot cache.
     */
    private boolean drainFirstCloudCache() {
        List<byte[]> vc = cloudCache.drainWakeupCache();
        if (vc == null || vc.size() <= 0) {
            return false;
        }

        for (byte[] aVc : vc) {
            feedVadEngine(aVc);
            StringUtils2.appendCountAndLog(new StringBuilder("feedFirstCloudOneshot = "), aVc.length, TAG);
        }
        return true;
    }

    private boolean drainSecondCloudCache() {
        List<byte[]> vc = cloudCache.drainOneshotCache();
        if (vc == null || vc.size() <= 0) {
            return false;
        }

        for (byte[] aVc : vc) {
            feedVadEngine(aVc);
            StringUtils2.appendCountAndLog(new StringBuilder("feedSecondCloudOneshot = "), aVc.length, TAG);
        }

        return true;
    }

    private boolean checkCoreReady(String methodTag) {
        if (core == null) {
            StringUtils2.logFailureWithValue("VadProxy.core is null when call ", methodTag, TAG);
            return false;
        }
        return true;
    }

    /**
     * Oneshot replay at begin needs all of these: oneshot available, buffer enabled, oneshot
     * running, cloud oneshot off, and no earlier replay still marked active. The result goes out
     * with the begin event.
     */
    private void handleVadBegin() {
        BusLogger.errorStamped(TAG, "[VAD.BEGIN], " +
                "isOneshotOrQuickStartEnalbe = " + getVadConfig().isOneshotAvailable() +
                ", isOneshotRunning = " + getVadConfig().isOneshotRunning());
        CostTimeTracker.getInstance().asrTimer.onVadBegin();
        boolean needOneshot = getVadConfig().isOneshotAvailable() &&
                oneshotCache.isEnabled() &&
                getVadConfig().isOneshotRunning()
                && !LocalKeysConfig.isCloudOneshotEnabled() && !oneshotActive;
        StringUtils2.logWithFlag("_vadBegin needOneshot = ", needOneshot, TAG);
        DialogTopicUtil.publishVadBegin(busClient, "", needOneshot);

        if (getVadConfig().getMaxTimeout() > 0) {
            // The max timer is set only when maxTimeout is positive; handleVadEnd kills it.
            endTimer = busClient.setTimer(new MaxTimerTask(this), getVadConfig().getMaxTimeout());
        }

        busClient.killTimer(vadTimeoutTimer);
        busClient.killTimer(oneshotTimer);

        if (needOneshot) {
            flushOneshotCache();
            skipBuffer = true;
        }
        // In half duplex this becomes false at once. In full duplex it stays true until stopVad,
        // which blocks further replays.
        oneshotActive = DuplexModeUtil.isFullDuplex(getVadConfig().getDuplexMode());
        enableStartTimeout = false;
    }

    /**
     * Sends the merged cache only when it is strictly larger than the threshold: with the default
     * 3200, a cache of 3200 bytes is not sent but 3201 bytes are. The running flag and the cache
     * (mode 3) are cleared either way, so a small cache is dropped.
     */
    private void flushOneshotCache() {
        BusLogger.debug(TAG, "start to feed cache oneshot data  " + oneshotCache.getCacheBytes());

        int bytes = 32 * 100;
        if (PlayerConfig.getInstance().getValue("ONESHOT_CACHE_TIME") != null) {
            bytes = 32 * Integer.parseInt(PlayerConfig.getInstance().getValue("ONESHOT_CACHE_TIME"));
        }
        BusLogger.debug(TAG, "vad begin, oneshot cache time is : " + bytes + "bytes");

        if (oneshotCache.getCacheBytes() > bytes) {
            byte[] data = oneshotCache.mergeCacheBlocks();
            sendToCloud(data);
            if (signalProcessor != null) {
                signalProcessor.incrementVadCacheLength(data.length);
            }
            StringUtils2.appendCountAndLog(new StringBuilder("publish wkpData "), data.length, TAG);
        }

        getVadConfig().setOneshotRunning(false);
        oneshotCache.clearCache(3);
    }

    /**
     * Only half duplex stops on VAD end; full duplex keeps the engine running. The signal
     * processor caches again only when fewer than 64000 bytes were forwarded since its last reset,
     * the router is not partner, and signal is not disabled.
     */
    private void handleVadEnd() {
        busClient.killTimer(endTimer);
        BusLogger.errorStamped(TAG, "[VAD.END]");
        CostTimeTracker.getInstance().asrTimer.onVadEnd();
        DialogTopicUtil.publishVadEnd(busClient, "");

        if (DuplexModeUtil.isHalfDuplex(getVadConfig().getDuplexMode())) {
            if (signalProcessor != null) {
                if (signalProcessor.getVadCacheLength() < 32 * 2000
                        && !"partner".equals(PlayerConfig.getInstance().getValue("DM_ROUTER"))
                        && !getVadConfig().isDisableSignal()) {
                    signalProcessor.setNeedCache(true);
                }
                signalProcessor.setNeedFeed(false);
                signalProcessor.resetVadCacheLength();
            }
            stopVad(true);
        }

        // In second-round mode the buffer is marked as speaking unless the cache is full, and feed
        // then queues speech into the oneshot queue.
        if (getVadConfig().getOneshotMidTime() == -1 && getVadConfig().getOneshotEndTime() == -1) {
            oneshotCache.setSpeaking(!oneshotCache.isCacheFull());
        }
    }

    // Publishes the audio in chunks of at most 3200 bytes
    private void sendToCloud(byte[] data) {
        // Empty input publishes nothing. Exactly 3200 bytes go out in one publish; longer data is
        // split with ByteChunks and any empty piece is skipped.
        if (data.length == 0) {
            return;
        }

        if (data.length <= 32 * 100) {
            VadEvents.publishVadPcm(busClient, data);
        } else {
            byte[][] datas = ByteChunks.split(data, 32 * 100).toArray(new byte[0][]);
            int i = 0;
            while (i < datas.length) {
                if (datas[i].length > 0) {
                    VadEvents.publishVadPcm(busClient, datas[i]);
                }
                i++;
            }
        }
    }

    private void updateActionState(String newActionState) {
        BusLogger.info(TAG, "VadActionState update " + actionState + " -> " + newActionState);
        actionState = newActionState;
    }

    /**
     * state is assigned before the event is built, so a failure to publish is only logged and the
     * new state still holds. The payload has the form {"state": newState}.
     */
    private void updateState(String newState) {
        try {
            BusLogger.info(TAG, "state update " + state + " -> " + newState);
            state = newState;
            JSONObject obj = new JSONObject();
            obj.put("state", newState);
            VadEvents.publishVadState(busClient, obj.toString());
        } catch (Exception e) {
            BusLogger.logFailure(TAG, "updateState crash error -> " + e.getMessage());
        }
    }

    private void putSetting(String key, Object value) {
        LocalKeysStore.getInstance().put(key, value);
    }

    /**
     * The default is passed as text, and an empty stored value also falls back to it. For example,
     * a default of -1 gives "-1", which callers parse as "not set".
     */
    private String getSetting(String key, Object defaultValue) {
        String value = LocalKeysStore.getInstance().get(key, defaultValue.toString());
        BusLogger.debug(TAG, key + " get value is " + value);

        if (TextUtils.isEmpty(value)) {
            value = defaultValue.toString();
        }
        return value;
    }

    /**
     * Engine callbacks. Each one except onInit and onError catches exceptions and posts them, so a
     * failure here does not propagate into the engine.
     */
    private class VadEngineListener implements IVadEngine.VadListener {
        @Override
        public void onError(String errInfo, String s1) {
            BusLogger.debugObjs(TAG, "onError", errInfo, s1);
        }

        @Override
        public void onInit(int error) {
            // Replays whichever request startVad or stopVad deferred; stopVad is replayed with
            // true. In every case actionState ends as initialized.
            BusLogger.debugObjs(TAG, "onInit", error, "mVadActionState", actionState);
            if (TextUtils.equals(STATE_INITIALIZED_THEN_START, actionState)) {
                updateActionState(STATE_INITIALIZED);
                startVad();
            } else if (TextUtils.equals(STATE_INITIALIZED_THEN_STOP, actionState)) {
                updateActionState(STATE_INITIALIZED);
                stopVad(true);
            } else {
                updateActionState(STATE_INITIALIZED);
            }
        }

        /**
         * Each buffer is copied before it is published. Its length is added to the signal byte
         * count that handleVadEnd compares with 64000.
         */
        @Override
        public void onBuffer(byte[] data) {
            try {
                if (skipBuffer) {
                    skipBuffer = false;
                    return;
                }
                byte[] copy = new byte[data.length];
                System.arraycopy(data, 0, copy, 0, data.length);
                BusLogger.verbose(TAG, "bin callback: data.length: " + copy.length);
                sendToCloud(copy);
                if (signalProcessor != null) {
                    signalProcessor.incrementVadCacheLength(data.length);
                }
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }

        @Override
        public void onVadBegin() {
            try {
                handleVadBegin();
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }

        @Override
        public void onRms(float rms) {
        }

        @Override
        public void onVadEnd() {
            try {
                // The cloud cache is advanced before the end is handled, so draining in later
                // feeds sees the new stage.
                cloudCache.advanceState();
                handleVadEnd();
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }
    }

    /**
     * Builds vadConfig in this order: PlayerConfig values, then a duplex mode from the local key
     * that overrides the default. Full duplex without VAD permission disables VAD and returns
     * early, skipping mic, oneshot and resource setup.
     */
    private class VadConfigurator {
        protected VadConfig2 vadConfig;

        private void initConfig() {
            if (vadConfig == null) {
                vadConfig = new VadConfig2();
            }
            String timeout = PlayerConfig.getInstance().getValue("VAD_TIMEOUT");
            if (!TextUtils.isEmpty(timeout)) {
                vadConfig.setTimeout(Integer.parseInt(timeout));
            }
            String maxTimeout = PlayerConfig.getInstance().getValue("VAD_MAX_TIMEOUT");
            if (!TextUtils.isEmpty(maxTimeout)) {
                vadConfig.setMaxTimeout(Integer.parseInt(maxTimeout));
            }
            String disableSignal = PlayerConfig.getInstance().getValue("VAD_DISABLE_SIGNAL");
            if (!TextUtils.isEmpty(disableSignal)) {
                vadConfig.setDisableSignal(Boolean.parseBoolean(disableSignal));
            }
            String useVadInFullDuplex = PlayerConfig.getInstance().getValue("USE_VAD_IN_FULLDUPLEX");
            if (!TextUtils.isEmpty(useVadInFullDuplex)) {
                vadConfig.setUseVadInFullDuplexMode(Boolean.parseBoolean(useVadInFullDuplex));
            }
            String duplexType = PlayerConfig.getInstance().getString("DUPLEX_MODE", "HALF_DUPLEX");
            String duplexTypeLocalKey = getSetting("/local_keys/processor/policy", "");
            if (!TextUtils.isEmpty(duplexTypeLocalKey)) {
                duplexType = duplexTypeLocalKey;
            }
            vadConfig.setDuplexMode(duplexType);

            StringUtils2.logWithValue("duplex mode -> ", duplexType, TAG);
            StringUtils2.logWithValue("useVadInFullDuplex -> ", useVadInFullDuplex, TAG);
            if (DuplexModeUtil.isFullDuplex(vadConfig.getDuplexMode())
                    && !vadConfig.isUseVadInFullDuplexMode()) {
                vadConfig.setVadEnable(false);
                BusLogger.warn(TAG, "vad is disable in duplex mode");
                return;
            }

            loadVadSettings();
            configureMicType();
            configureMic();
            configureOneshot();

            BusLogger.debug(TAG, "vad is support: " + vadConfig.isVadEnable());

            // VAD_BIN overrides the resource path. Otherwise the path depends on pickup: far uses
            // the far model file, anything else the default one.
            String pickup = "far".equals(vadConfig.getPickup()) ? "vad_far.bin" : "vad.bin";
            String vadBinPath = PlayerConfig.getInstance().getValue("VAD_BIN");
            if (TextUtils.isEmpty(vadBinPath)) {
                vadBinPath = PlayerConfig.getInstance().getDuicoreResPath("/vad/" + pickup);
            }
            vadConfig.setResBinPath(vadBinPath);
            BusLogger.debug(TAG, "_init_config: " + vadConfig.getResBinPath() + " " + vadConfig.getPauseTime());
            BusLogger.debug(TAG, "_vad_config: " + vadConfig.toString());
        }

        /**
         * Local keys override PlayerConfig: pause time and timeout apply unless stored as -1, and
         * the enable flag defaults to true when the key is missing or empty.
         */
        private void loadVadSettings() {
            int pauseTimeLocal = Integer.parseInt(getSetting("/local_keys/vad/pausetime", -1));
            int timeoutLocal = Integer.parseInt(getSetting("/local_keys/vad/timeout", -1));
            boolean vadEnable = Boolean.parseBoolean(getSetting("/local_keys/vad/enable", true));
            String duplexTypeLocalValue = getSetting("/local_keys/processor/policy", "");

            if (pauseTimeLocal != -1) {
                vadConfig.setPauseTime(pauseTimeLocal);
            }
            if (timeoutLocal != -1) {
                vadConfig.setTimeout(timeoutLocal);
            }

            BusLogger.info(TAG, "vadEnable " + vadEnable);
            vadConfig.setVadEnable(vadEnable);
            if (!TextUtils.isEmpty(duplexTypeLocalValue)) {
                vadConfig.setDuplexMode(duplexTypeLocalValue);
            }
        }

        /**
         * Runs only when no pickup is set yet. Without a global config it falls back to near and
         * hw 0.
         */
        private void configureMicType() {
            if (TextUtils.isEmpty(vadConfig.getPickup())) {
                GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
                String pickup = globalConfig != null ? globalConfig.getPickupStr() : "near";
                int hw = 0;
                if (globalConfig != null) {
                    hw = globalConfig.getMicType(pickup);
                }
                vadConfig.setPickup(pickup);
                vadConfig.setHw(hw);
            }
        }

        /**
         * Does nothing when VAD is disabled. Otherwise the mic type from PlayerConfig replaces the
         * one from the global config, and the old input topic is unsubscribed before the input is
         * switched: nonzero hw uses the AEC stream, 0 the raw recorder.
         */
        private void configureMic() {
            if (!vadConfig.isVadEnable()) {
                BusLogger.debug(TAG, "VAD disabled");
                return;
            }

            int hw = PlayerConfig.getInstance().getMicType(vadConfig.getPickup());
            vadConfig.setHw(hw);
            BusLogger.debug(TAG, "getMicTypeWithUserConfig " + hw);

            PlayerConfig.getInstance().getValue("NR_ENABLE");
            if (busClient != null && !TextUtils.isEmpty(getVadConfig().getInput())) {
                busClient.unsubscribe(getVadConfig().getInput());
            }

            if (hw != 0) {
                vadConfig.setInput("local_aec.pcm");
            } else {
                vadConfig.setInput("local_recorder.pcm");
            }

            String oneshotMidTime = PlayerConfig.getInstance().getValue("ONESHOT_MIDTIME");
            if (!TextUtils.isEmpty(oneshotMidTime)) {
                vadConfig.setOneshotMidTime(Integer.parseInt(oneshotMidTime));
            }
            String oneshotEndTime = PlayerConfig.getInstance().getValue("ONESHOT_ENDTIME");
            if (!TextUtils.isEmpty(oneshotEndTime)) {
                vadConfig.setOneshotEndTime(Integer.parseInt(oneshotEndTime));
            }
            BusLogger.debug(TAG, "input is : " + vadConfig.getInput());
        }

        private void configureOneshot() {
            boolean oneshot = LocalKeysConfig.isOneshotEnabled();
            vadConfig.setOneshotEnable(oneshot);
            BusLogger.info(TAG, "oneshot : " + vadConfig.isOneshotEnable());

            boolean quickStart = LocalKeysConfig.isWakeupQuickstart();
            vadConfig.setOneshotForced(quickStart);
            BusLogger.info(TAG, "quickWakeupEnable : " + vadConfig.isOneshotForced());

            boolean simulateOneshot = PlayerConfig.getInstance().getBoolean("ASR_SIMULATE_ONESHOT");
            vadConfig.setSimulateOneshot(simulateOneshot);
        }

        /**
         * Takes a snapshot of pause time, resource path, duplex mode and hw, so later config
         * changes reach the engine only through explicit calls such as setPauseTime. Any earlier
         * engine is released before a new engine and a new listener are created.
         */
        private boolean createEngine() {
            VadConfig vadConfigOut = new VadConfig.Builder()
                    .setPauseTime(vadConfig.getPauseTime())
                    .setResBinPath(vadConfig.getResBinPath())
                    .setUseFullMode(DuplexModeUtil.isFullDuplex(vadConfig.getDuplexMode()))
                    .setHw(vadConfig.getHw())
                    .create();

            if (core != null) {
                core.release();
                core = null;
            }

            core = new LocalVad();

            if (listener != null) {
                listener = null;
            }
            listener = new VadEngineListener();
            return core.init(vadConfigOut, listener);
        }
    }

    /**
     * Feeds VadAudioCache output through feedVadEngine, so it obeys the same idle check and
     * pending timeout kill as live audio.
     */
    private class PcmForwarder implements VadAudioCache.Feeder {
        @Override
        public void feed(byte[] buffer) {
            feedVadEngine(buffer);
        }
    }
}
