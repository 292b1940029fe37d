/*
 * Plays text-to-speech requests one at a time. Requests parsed from JSON go into pendingQueue, and
 * currentTts holds the utterance being spoken, so while it is set new requests just wait. playNext
 * either streams custom audio registered for the text or asks the TtsProxy to synthesize it;
 * synthesized PCM comes back through onTtsCallback and is published on the bus with optional
 * leading silence and gain. A zero-length chunk ends the utterance: endTts reports cost and end,
 * clears currentTts, the state goes idle and the next queued request starts. stop empties the
 * queue and pushes an interrupt through the same callback path.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.BusStateNotifier;
import com.quavador.bus.UploadEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.node.CostTimeTracker;
import com.quavador.config2.PlayerConfig;
import com.quavador.constant.ConstantsHelper;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.bean.tts.TtsReq;
import com.quavador.util2.ByteChunks;
import com.quavador.util2.JsonHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("CharsetObjectCanBeUsed")
public class TtsPlayer {

    private final String tag = ConstantsHelper.buildTag("TextProxy");
    /**
     * FIFO of waiting requests: added with addLast and taken with pollFirst.
     */
    private LinkedList<TtsReq> pendingQueue = new LinkedList<>();
    /**
     * Set by startTts and cleared by endTts; it decides whether new requests wait and whether PCM
     * may be published.
     */
    public TtsReq currentTts;

    private CustomAudioManager customAudioSource = new CustomAudioManager();
    private BusClient busClient;
    private TtsProxy ttsManager;
    private TtsErrorHandler errorHandler = new TtsErrorHandler();
    private TtsNode.StateListener listener;
    private TtsCostTracker ttsProfiler = new TtsCostTracker();
    /**
     * Set at the start of each utterance and cleared after the first padding is sent or at endTts,
     * so silence is added at most once per utterance.
     */
    private boolean needHeadPadding = false;

    public TtsPlayer(TtsProxy ttsManager, BusClient busClient, TtsNode.StateListener listener) {
        this.ttsManager = ttsManager;
        this.busClient = busClient;
        this.listener = listener;
    }

    public void addRequest(String ttsReqStr, String action) {
        TtsReq ttsReq = JsonHelper.getInstance().fromJson(ttsReqStr, TtsReq.class);

        // A non-empty action overrides the request's origin; the origin "speak" later selects
        // publishTtsSpeakPcm.
        if (!TextUtils.isEmpty(action)) {
            ttsReq.from = action;
        }

        BusLogger.debug(tag, "TTS.START req = " + ttsReq.toString());

        // The request is queued even when idle, because playNext always takes its request from the
        // head of the queue.
        pendingQueue.addLast(ttsReq);
        if (currentTts != null) {
            BusLogger.warn(tag, "tts pending -> current = " + currentTts.toString() + ", req = " + ttsReqStr);
            return;
        }
        playNext();
    }

    public void onTtsCallback(int errorId, byte[] pcm, String type, String errDetail, boolean isSpeCharacter) {
        BusLogger.verbose(tag, "ttsCb errId = " + errorId
                + ", pcm = " + (pcm != null ? (pcm.length) : "null")
                + ", type = " + type
                + ", errDetail = " + errDetail
                + ", isSpeCharacter = " + isSpeCharacter
        );
        if (currentTts == null) {
            BusLogger.logFailure(tag, "Never Happened, no current");
        } else {
            // A non-zero error is reported, but the chunk is still processed below, so the
            // utterance can still end normally.
            if (errorId != 0) {
                errorHandler.notifyError(errorId, errDetail);
            }
            // A missing buffer is reported as a failure and then treated as an empty chunk, which
            // ends the utterance.
            if (pcm == null) {
                BusLogger.logFailure(tag, "tts failed errId = " + errorId);
                BusStateNotifier.notifyTtsFailed(busClient);
                pcm = new byte[0];
            }
            // Interrupts publish nothing; any other type, including the empty end chunk, is sent
            // on to listeners.
            if (!"interrupt".equals(type)) {
                sendPcm(pcm);
            }
            // An empty chunk marks the end of the current utterance
            if (pcm.length == 0) {
                endTts(type, errorId, isSpeCharacter);
                listener.onUpdate("update_state", "idle");
                ttsManager.resetTts();

                // Runs after resetTts, so the next request starts on a reset engine.
                playPending();
            }
            if (pcm.length > 0) {
                // Only chunks with data are recorded as cost samples; the final sample is recorded
                // in endTts.
                ttsProfiler.recordCost(false);
            }
        }
    }

    public void stop() {
        BusLogger.debug(tag, "TTS.STOP -> current = " + (currentTts != null ? currentTts.toString() : "")
                + ", size = " + pendingQueue.size());
        // The queue is cleared before the interrupt so that the playPending inside onTtsCallback
        // finds nothing and the player ends idle.
        pendingQueue.clear();
        if (currentTts != null) {
            BusLogger.debug(tag, "self.current not null, cb interrupt...");
            onTtsCallback(0, "".getBytes(), "interrupt", "", false);
        }
    }


    public String getCustomAudioState() {
        return customAudioSource.toJson();
    }

    public void setCustomAudioSource(String customTtsPairsStr) {
        customAudioSource.setCustomAudio(customTtsPairsStr);
    }

    public void release() {
        BusLogger.debug(tag, "release...");
    }

    public void playPending() {
        // The guard matters because playNext reports "busy" before it polls, so an empty queue
        // would leave the state busy.
        if (pendingQueue.size() > 0) {
            playNext();
        }
    }

    private void playNext() {
        BusLogger.debug(tag, "realStart...");
        listener.onUpdate("update_state", "busy");
        ttsProfiler.setEngine(ttsManager.getConfig().getType());
        TtsReq ttsReq = pendingQueue.pollFirst();
        if (ttsReq == null) {
            BusLogger.logFailure(tag, "Never Happened, ttsReq is null");
            return;
        }
        // startTts has not run yet, so currentTts is null and notifyError returns after logging
        // without reporting to the bus.
        if (!ttsManager.isCoreReady("text_proxy_start")) {
            errorHandler.notifyError(71152, "");
            listener.onUpdate("update_state", "idle");
            // The unplayable request is dropped and the next one is tried, so while the core is
            // not ready the whole queue is drained this way.
            playPending();
            return;
        } else {
            startTts(ttsReq);
        }

        // Custom audio registered for this text replaces synthesis
        byte[] customAudio = customAudioSource.loadAudio(ttsReq.text);
        if (customAudio != null && customAudio.length > 0) {
            BusLogger.info(tag, "use custom for tts!");
            // Custom audio is published and its utterance ended within this call, because no
            // engine callback will follow.
            handleAudio(customAudio, AUDIO_CHUNK_SIZE);
            // Because no callback will arrive, the next queued request has to be started here.
            if (pendingQueue.size() > 0) {
                playNext();
            }
        } else {
            int startCode = ttsManager.start(ttsReq.text, ttsReq.speakUrl, ttsReq.type);
            // A negative start code is reported while currentTts is set; otherwise the utterance
            // waits for onTtsCallback chunks.
            if (startCode < 0) {
                errorHandler.notifyError(71101, "");
            }
        }
    }

    private void startTts(TtsReq ttsReq) {
        if (ttsReq == null) {
            BusLogger.logFailure(tag, "req is null, return...");
            return;
        }
        BusLogger.errorStamped(tag, "[TTS.START], data = " + ttsReq.toString());
        CostTimeTracker tracker = CostTimeTracker.getInstance();
        CostTimeTracker.TtsTimer ttsTimer = tracker.ttsTimer;
        ttsTimer.onAvatarSpeakingStart(ttsReq.toString());

        // Padding is armed before currentTts is set, so the first chunk of this utterance gets the
        // leading silence.
        needHeadPadding = true;

        ttsProfiler.markStart();

        // From here on, new requests queue instead of starting, and PCM is accepted for this
        // request.
        currentTts = ttsReq;
        BusStateNotifier.notifyTtsStart(busClient, ttsReq.text, ttsReq.ttsId);
    }

    private void endTts(String type, int errId, boolean isSpecial) {
        BusLogger.errorStamped(tag, "[TTS.END], data = " + (currentTts != null ? currentTts.toString() : "current is null"));
        CostTimeTracker tracker = CostTimeTracker.getInstance();
        CostTimeTracker.TtsTimer ttsTimer = tracker.ttsTimer;
        ttsTimer.onTtsEnd(currentTts != null ? currentTts.toString() : "current is null");


        needHeadPadding = false;

        ttsProfiler.recordCost(true);
        String ttsProxyDump = ttsManager.dumpResult();
        TtsCostTracker.CostReport costReport = ttsProfiler.buildReport();
        if (costReport != null) {
            String ttsProfileDump = costReport.toJson();
            // Cost is uploaded only for error-free, non-special endings; handleAudio passes
            // isSpecial true, so custom audio never uploads cost.
            if (!TextUtils.isEmpty(ttsProfileDump) && errId == 0 && !isSpecial) {
                String costName = costReport.name + "_cost";
                BusLogger.debug(tag, "upload.tts.cost ttsProxyDump = " + ttsProxyDump + ", ttsProfileDump = " + ttsProfileDump);
                UploadEvents.publishUploadTtsCost(busClient, costName, ttsProxyDump, ttsProfileDump);
            }
        }

        // The end event carries 1 for interrupted utterances and 0 otherwise, with "" and "0" used
        // when there is no current request.
        BusStateNotifier.notifyTtsEnd(busClient, currentTts != null ? currentTts.text : "", currentTts != null ? currentTts.ttsId : "0", "interrupt".equals(type) ? 1 : 0);

        // Clearing this lets addRequest and playNext start the next utterance.
        currentTts = null;

    }

    private void sendPcm(byte[] pcm) {

        if (currentTts == null) {
            BusLogger.logFailure(tag, "Never Happened, no current when sendPcm");
            return;
        }
        PlayerConfig config = PlayerConfig.getInstance();

        // Optional leading silence before the first chunk of an utterance
        String zeroLen = config.getValue("TTS_HEAD_NULL_WAV");
        // The padding is sent only when TTS_HEAD_NULL_WAV is set and this is the first chunk since
        // startTts.
        if (!TextUtils.isEmpty(zeroLen) && needHeadPadding) {
            needHeadPadding = false;
            // The buffer holds 32 zero bytes per configured unit; for example, "100" gives 3200
            // bytes of silence.
            byte[] nullPcm = new byte[32 * Integer.parseInt(zeroLen)];
            publishPcm(nullPcm);
        }
        publishPcm(pcm);
    }

    private void publishPcm(byte[] pcm) {
        if (currentTts == null) {
            BusLogger.warn(tag, "now is in error..., mCurrent is null, return...");
            return;
        }
        try {
            BusLogger.verbose(tag, "publishPcm pcm = " + pcm.length + ", currentTts = " + currentTts.toString());
            String priority = currentTts.priority;
            // Empty fields fall back to defaults: priority "1", ttsId "0" and audiofocus "3".
            if (TextUtils.isEmpty(priority)) {
                priority = "1";
            }
            String ttsId = currentTts.ttsId;
            if (TextUtils.isEmpty(ttsId)) {
                ttsId = "0";
            }
            String audiofocus = currentTts.audiofocus;
            if (TextUtils.isEmpty(audiofocus)) {
                audiofocus = "3";
            }

            // TTS_GAIN defaults to 1; any exception in this block, including a non-integer gain,
            // is caught below and the chunk is dropped.
            pcm = ByteUtils.applyGain(pcm, Integer.parseInt(PlayerConfig.getInstance().getString("TTS_GAIN", "1")));

            if ("speak".equals(currentTts.from)) {
                AudioPcmEvents.publishTtsSpeakPcm(busClient, pcm, ttsId, priority, audiofocus);
            } else {
                AudioPcmEvents.publishTtsPcm(busClient, pcm, ttsId);
            }
        } catch (Exception e) {
            BusLogger.logFailure(tag, "now is in error..., mCurrent is null, return...");
        }
    }

    private void handleAudio(byte[] pcm, int size) {
        List<byte[]> pcmList = ByteChunks.split(pcm, size);
        // When the split yields nothing, no chunks and no end marker are sent, but the utterance
        // is still ended below.
        if (pcmList.size() > 0) {
            ttsProfiler.recordCost(false);
            for (byte[] single : pcmList) {
                BusLogger.errorStamped(tag, "tts sendPcm = " + single.length);
                sendPcm(single);
            }
            // The empty chunk is the same end marker that onTtsCallback forwards from the engine.
            sendPcm("".getBytes());
        }
        // The type "handAudio" is not "interrupt", so the end event reports 0; unlike the callback
        // path, resetTts is not called.
        endTts("handAudio", 0, true);
        listener.onUpdate("update_state", "idle");
    }

    private static final int AUDIO_CHUNK_SIZE = 3200;

    /**
     * Inner class that reads the outer player's currentTts, busClient, ttsManager and ttsProfiler.
     */
    private class TtsErrorHandler {

        /**
         * Codes not in this map give a null message from get.
         */
        private Map<Integer, String> errorMessages;

        public TtsErrorHandler() {
            errorMessages = new HashMap<>();
            errorMessages.put(0, "");
            errorMessages.put(29249, "cloud tts server connect refuse");
            errorMessages.put(29250, "network error, cloud tts server connect failed");
            errorMessages.put(29251, "cloud tts timeout");
            errorMessages.put(29252, "cloud tts internal error");
            errorMessages.put(29253, "cloud tts auth error");
            errorMessages.put(29254, "cloud tts not authed, please do auth first");
            errorMessages.put(29289, "local tts connect refuse");
            errorMessages.put(29290, "local tts internal error");
            errorMessages.put(29291, "local tts resource error");
            errorMessages.put(29292, "custom audio file error");
            errorMessages.put(29293, "local tts not ssml");
        }

        private void notifyError(int errorId, String errorDetail) {
            BusLogger.warn(tag, "TTS.ERROR -> errorId = " + errorId + ", errorDetail = " + errorDetail);
            TtsReq req = currentTts;
            // Without a current request there is nothing to attribute the error to, so only the
            // warning above is logged.
            if (req == null) {
                return;
            }

            BusStateNotifier.notifyTtsError(busClient, req.text, req.ttsId, errorId + "", errorMessages.get(errorId), errorDetail);

            String ttsProxyDump = ttsManager.dumpResult();
            String costName;
            TtsCostTracker.CostReport costReport = ttsProfiler.buildReport();
            // The exception record is uploaded only when the profiler returns a report with a
            // non-empty name.
            if (costReport != null) {
                costName = costReport.name;
                JSONObject error = new JSONObject();
                try {
                    error.put("errId", errorId);
                    error.put("errMsg", errorMessages.get(errorId));
                    error.put("errDetial", errorDetail);
                    error.put("text", req.text);
                    error.put("ttsId", req.ttsId);
                } catch (JSONException e) {
                    // A put that fails leaves the record partly filled, and that partial record is
                    // still uploaded.
                    AIJavaException.printException(e);
                }
                if (!TextUtils.isEmpty(costName)) {
                    String exname = costName + "_exception";
                    UploadEvents.publishUploadTtsException(busClient, exname, ttsProxyDump, error.toString());
                }
            }
        }
    }

}
