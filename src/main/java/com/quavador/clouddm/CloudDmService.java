/*
 * Runs dialogue requests against a cloud service over a socket bridge, building the connection URL
 * and per-request start messages from configuration and local keys, streaming microphone audio,
 * and holding context uploads until they are confirmed. startRequest connects the bridge if
 * needed, flushes stored system settings and queued context, then sends the JSON that
 * buildStartData produces for the request type. For speech rounds, asrActive and streaming track
 * the current round: feedAudio encodes audio through the optional AudioChunker and sends it, and
 * an empty chunk ends the round. Stop, pause and VAD callbacks change those flags and send cancel
 * messages, and the stop timer set by stopWithDelay is tracked in timerId. AsrConfig holds the
 * settings and owns the encoder choice, while CacheManager holds pending context uploads keyed by
 * record id.
 */
package com.quavador.clouddm;

import android.text.TextUtils;

import com.quavador.common.ConstantsHelper;
import com.quavador.common.DuplexModeUtil;
import com.quavador.json.JsonBuilder;
import com.quavador.common.ModeChecker;
import com.quavador.node.CostTimeTracker;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus.RawTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.util2.ByteChunks;
import com.quavador.chunk.AudioChunker;
import com.quavador.dms.DmEngine;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils2;
import com.quavador.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端对话管理相关实现
 */
public class CloudDmService extends DmEngine {

    /**
     * Topic names written into outgoing messages; startRequest also checks whether the built start
     * string contains startTopic to decide whether to reset streaming.
     */
    public static final String startTopic = "recorder.stream.start";
    public static final String nluInputTopic = "nlu.input.text";
    public static final String dmInputDataTopic = "dm.input.data";
    public static final String dmInputIntentTopic = "dm.input.intent";
    public static final String dmInputErrorTopic = "dm.input.error";
    public static final String dmContextSyncTopic = "dm.context.sync";
    public final String logTag = ConstantsHelper.tagOf("cdm");
    /**
     * Created by the field initializer and filled by init through refresh; its initAudioType also
     * replaces streamHelper, so the encoder always follows the current audio type.
     */
    public AsrConfig config = new AsrConfig();

    public boolean sessionStarted;
    /**
     * Request lifecycle gate: startRequest calls start, onPause calls pause and stopWithDelay
     * calls stop. feedAudio drops audio unless canFeed allows it, and an unforced stop returns
     * early while the state is idle.
     */
    public ModeChecker state = new ModeChecker();
    /**
     * Socket connection to the cloud service, created in init with bridgeListener, which is given
     * this service.
     */
    public Bridge bridge;
    public BridgeListener bridgeListener = new BridgeListenerImpl(this);
    // 当前是否处于识别中
    public boolean asrActive = false;

    /**
     * Holds context uploads until the cloud confirms them; flushed at every startRequest and
     * updated by handleResult.
     */
    public CacheManager cinfoCache = new CacheManager();
    public boolean dmMix = false;

    /**
     * Passes the bus client to DmEngine, then calls init, so config, encoder and bridge are ready
     * before any request arrives.
     */
    public CloudDmService(BusClient busClient) {
        super(busClient);
        init();
    }

    /**
     * Order matters: config.refresh loads settings and creates the encoder, then the bridge is
     * built with its listener and initialised, and only then is the module registered.
     */
    private void init() {
        BusLogger.debug(logTag, "cdm init...");
        config.refresh();
        bridge = new Bridge(bridgeListener);
        bridge.init();
        registerModule("dds_dms", "cdm");
    }


    /**
     * In full duplex each new speech segment starts a fresh round without a new startRequest. If
     * no round is active it marks one active, restarts the encoder and resends the last speech
     * start message held in startParams. startParams is changed in place, so wakeupWord is gone
     * for this and every later resend, and phraseHints are reloaded from local keys each time.
     * Outside full duplex, or while a round is active, nothing happens.
     */
    @Override
    public void onVadBegin() {
        // 全双工下VAD开始时重新发送识别开始参数
        if (DuplexModeUtil.isFullDuplex(config.communicationType) && !asrActive) {
            asrActive = true;
            if (streamHelper != null) {
                streamHelper.start();
            }
            // 开始识别
            if (startParams != null) {
                if (startParams.has("wakeupWord")) {
                    startParams.remove("wakeupWord");
                }
                JSONArray phraseHints = buildPhraseHints();
                try {
                    JSONObject asrParams = startParams.optJSONObject("asrParams");
                    asrParams.put("phraseHints", phraseHints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridge.sendStart(startParams.toString());
                StringUtils2.logJson(startParams, StringUtils2.newBuilder("vadBegin startDm = "), logTag);
            }
        }
    }

    /**
     * Last speech start message built by buildStartData, kept so onVadBegin can resend it in full
     * duplex; it is replaced by each new speech request.
     */
    public JSONObject startParams;

    /**
     * Reads phrase hints from local keys as a JSON array string. A missing or empty value becomes
     * "[]" and an unparsable one falls back to an empty array, so the result is never null.
     */
    private JSONArray buildPhraseHints() {
        String phraseHintsTemp = LocalKeysStore.getInstance().get("/local_keys/dms/phrasehints");
        if (TextUtils.isEmpty(phraseHintsTemp)) {
            phraseHintsTemp = "[]";
        }
        JSONArray phraseHints;
        try {
            phraseHints = new JSONArray(phraseHintsTemp);
            String msg = "phraseHints is " + phraseHints.toString();
            BusLogger.debug(logTag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            phraseHints = new JSONArray();
        }

        return phraseHints;
    }

    /**
     * In full duplex a VAD end becomes an empty audio chunk, which feedAudio treats as the end of
     * the round: it drains the encoder, sends the end marker and clears asrActive.
     */
    @Override
    public void onVadEnd() {
        //全双工VAD结束发送一个空音频
        if (DuplexModeUtil.isFullDuplex(config.communicationType)) {
            byte[] data = new byte[0];
            feedAudio(data, null);
            BusLogger.debug(logTag, "vadEnd in fullDuplex");
        }
    }

    /**
     * Frees the encoder and the bridge and kills any pending stop timer.
     */
    @Override
    public void release() {
        if (streamHelper != null) {
            streamHelper.release();
        }
        if (bridge != null) {
            bridge.release();
        }
        stopTimer();
    }

    /**
     * Unlike stopWithDelay, pausing cancels the cloud round whatever asrActive is and sets no
     * timer; cancelBridge itself skips when the bridge is down.
     */
    @Override
    public void onPause() {
        BusLogger.debug(logTag, "onPause...");
        state.pause();
        if (streamHelper != null) {
            streamHelper.stop();
        }
        cancelBridge();
        asrActive = false;
    }

    @Override
    public void closeBridge() {
        if (bridge != null) {
            BusLogger.debug(logTag, "closeBridge...");
            bridge.close();
        }
    }

    @Override
    public boolean isBridgeRunning() {
        return bridge != null && bridge.isRunning();
    }

    /**
     * Id of the pending stop timer from bus.setTimer; 0 means none, which stopTimer checks before
     * killing.
     */
    public long timerId;

    /**
     * Kills the pending stop timer and resets the id, so a new request is not cut off by the timer
     * of an earlier stop.
     */
    private void stopTimer() {
        if (bus != null) {
            if (timerId != 0) {
                bus.killTimer(timerId);
                timerId = 0;
            }
        }
    }

    /**
     * Starts a request: marks the state started, drops any pending stop timer, and connects the
     * bridge with a URL built for the request type when it is down. A failed connect is only
     * logged, and the flush and send below still run. When the built message contains the speech
     * start topic, streaming is reset so the first audio of the new round marks it again.
     */
    @Override
    public void startRequest(JSONObject jsonObject) {
        state.start();
        stopTimer();

        if (!bridge.isRunning()) {
            try {
                String value = jsonObject.optString("requestType");
                String url = buildUrl(value);
                bridge.connect(url);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        BusLogger.debug(logTag, "bridge is ready");
        // Flushed before the start data so stored settings and queued context are sent ahead of
        // this request's own message.
        cinfoCache.flushPending();
        String startData = buildStartData(jsonObject);
        if (!TextUtils.isEmpty(startData)) {
            bridge.sendStart(startData);
            if (startData.contains(startTopic)) {
                streaming = false;
            }
        }
    }

    /**
     * Reconnects with a URL built for no request type when the bridge is down, and reports whether
     * it runs afterwards; buildUrl gives null when the device has no name.
     */
    @Override
    public boolean isAlive() {

        BusLogger.debug(logTag, "isAlive, start...");
        boolean data = bridge.isRunning();
        if (!data) {
            String url = buildUrl(null);
            data = bridge.connect(url);
        }
        StringUtils2.logBool("isAlive, data = ", data, logTag);
        return data;
    }

    @Override
    public boolean isSessionStarted() {
        return sessionStarted;
    }

    @Override
    public void handleResult(JSONObject input) {
        cinfoCache.applyResult(input);
    }

    /**
     * The stop type is passed on as the delay in seconds and never as a forced stop;
     * setCommunicationType uses 0 for an immediate timer.
     */
    @Override
    public void stop(int stopType) {
        stopWithDelay(stopType, false);
    }

    @Override
    public void setDmMix(boolean dmMix) {
        BusLogger.debugObjs(logTag, "setDmMix", dmMix);
        this.dmMix = dmMix;
    }

    /**
     * Unless forced, a stop while idle is ignored. Otherwise it replaces any pending timer, stops
     * the state and encoder, cancels an active cloud round and schedules StopTimerCallback after
     * delayTime seconds; for example delayTime 3 gives a 3000 ms timer. The cast to long comes
     * before the multiply, so the product is computed in long.
     */
    public void stopWithDelay(int delayTime, boolean forceStop) {
        BusLogger.debug(logTag, "onStop delay = " + delayTime + ", isForce = " + forceStop);
        if (!forceStop && state.isIdle()) {
            BusLogger.logFailure(logTag, "state is idle, return...");
            return;
        }
        stopTimer();
        state.stop();
        if (streamHelper != null) {
            streamHelper.stop();
        }
        if (asrActive) {
            cancelBridge();
            asrActive = false;
        }
        timerId = bus.setTimer(new StopTimerCallback(this), (long) delayTime * 1000);
    }

    /**
     * Recomputes the audio type and, with it, replaces or drops the encoder; only an external
     * recorder mode with SBC or OPUS moves the type away from ogg.
     */
    @Override
    public void setCustomRecorderMode(String customRecorderMode) {
        StringUtils2.logStr("setCustomRecorderMode = ", customRecorderMode, logTag);
        config.initAudioType(customRecorderMode);
    }

    /**
     * Only the language model lists and two flags are taken from the object; see updateAsrParams.
     */
    @Override
    public void setAsrParams(JSONObject asrParams) {

        BusLogger.debugObjs(logTag, "updateAsrParams", asrParams.toString());
        config.updateAsrParams(asrParams);
    }

    /**
     * A non-empty shot model takes precedence over asrModel in getAsrModel.
     */
    @Override
    public void setShotAsrModel(String asrModel) {
        config.shotAsrModel = asrModel;
    }


    /**
     * Sends one payload on the bridge. With the weak network setting and non-empty data it is cut
     * by ByteChunks.split with 400 and each non-empty piece is sent in order; otherwise, including
     * the empty end marker, the data goes out in a single send.
     */
    public void publishAudio(byte[] data) {
        BusLogger.verbose(logTag, StringUtils2.newBuilder("publishAudio USE_WEAK_NETWORK = ").
                append(config.useWeakNetwork).append(", data = ").append(data.length).toString());
        // 弱网下分块发送
        if (config.useWeakNetwork && data.length != 0) {
            List<byte[]> chunks = ByteChunks.split(data, 400);
            if (chunks.size() > 0) {
                for (byte[] chunk : chunks) {
                    if (chunk.length > 0) {
                        StringUtils2.logLen(StringUtils2.newBuilder("recorder.stream.data = "), chunk.length, logTag);
                        bridge.sendBytes(chunk);
                    }
                }
            }
        } else {
            StringUtils2.logLen(StringUtils2.newBuilder("recorder.stream.data = "), data.length, logTag);
            bridge.sendBytes(data);
        }
    }

    /**
     * Takes one audio chunk from the recorder, where an empty array marks the end of speech. Input
     * is dropped when the state forbids feeding, the bridge is down or bytes is null. Every
     * accepted chunk goes to onAudio, and in asr-only mode raw PCM is also published on the bus
     * even when no round is active; audio reaches the cloud only while asrActive.
     */
    @Override
    public void feedAudio(byte[] bytes, String text) {

        if (!state.canFeed() || !bridge.isRunning() || bytes == null) {
            BusLogger.logFailure(logTag, "invalid bridge, skip feed");
            return;
        }
        onAudio(bytes);
        boolean isEnd = (bytes.length == 0);
        // 仅识别模式下将音频转发出去
        if (config.asrOnly) {
            BusLogger.verbose(logTag, "isAsrOnly...");
            AudioPcmEvents.publishRecorderStream(bus, bytes);
        }
        if (!asrActive) {
            BusLogger.warn(logTag, "now is not in asring, return...");
            return;
        }
        StringUtils2.logLen(StringUtils2.newBuilder("pcm.length = "), bytes.length, logTag);
        // The encoder path is used only when an encoder exists and text is empty; a non-empty
        // text, or no encoder, sends raw bytes instead.
        if (streamHelper != null && TextUtils.isEmpty(text)) {
            // At the end the encoder's buffered tail is drained, and it is sent only if this round
            // already sent audio, so a round that never streamed sends just the end marker.
            if (isEnd) {
                List<byte[]> endByteList = streamHelper.drain();
                BusLogger.verbose(logTag, StringUtils2.newBuilder("endByteList = ").append(endByteList.size()).toString());
                if(streaming){
                    for (byte[] byteArr : endByteList) {
                        if (byteArr.length > 0) {
                            publishAudio(byteArr);
                        }
                    }
                }

            } else {
                //压缩编码
                byte[] syncFeed = streamHelper.feed(bytes);
                BusLogger.verbose(logTag, StringUtils2.newBuilder("syncFeed length = ").append(syncFeed.length).toString());
                // The first fed chunk marks the round as streaming even when the encoder has
                // produced no output yet.
                if (!streaming) {
                    streaming = true;
                }
                // Encoder output can be empty while it buffers; it is skipped so that only the end
                // step sends an empty payload.
                if (syncFeed.length > 0) {
                    publishAudio(syncFeed);
                }
            }

        } else {
            // Without an encoder the empty end chunk is not forwarded here; the end step below
            // sends the marker.
            if (!isEnd) {
                if (!streaming) {
                    streaming = true;
                }
                publishAudio(bytes);
            }
        }


        // End of round: records the end time, clears asrActive and streaming so later chunks are
        // dropped until a new start, sends an empty payload as the end marker and leaves asr-only
        // mode.
        if (isEnd) {
            BusLogger.errorStamped(logTag, "[ASR.END]");
            CostTimeTracker.getInstance().asrTimer.onAsrEnd();
            asrActive = false;
            streaming = false;

            byte[] data = "".getBytes();
            publishAudio(data);
            setAsrOnly(false);
        }
    }

    // 本轮识别是否已开始上传音频
    public volatile boolean streaming = false;

    /**
     * Builds the JSON for one request by requestType, publishes it on the bus under its topic when
     * a topic is set, and returns its string for the bridge. Each branch carries recordId and
     * sessionId. A null return means nothing is sent: required data missing, the cinfo type, a
     * type with no branch, or any exception.
     */
    private String buildStartData(JSONObject input) {
        StringUtils2.logJson(input, StringUtils2.newBuilder("start params = "), logTag);
        String topic = null;
        JSONObject data = null;
        try {
            String requestType = input.optString("requestType");
            String recordId = input.optString("recordId");
            String sessionId = input.optString("sessionId");
            //用于区分cloudDmService是否工作在asrOnly模式下
            boolean isAsrOnly = input.optBoolean("asrOnly", false);
            // Applied for every request type before branching, so a text or data request also
            // clears asr-only mode left by an earlier speech request.
            setAsrOnly(isAsrOnly);
            if (TextUtils.equals(requestType, "speech")) {
                prepareSpeech();
                JSONArray phraseHints = buildPhraseHints();
                String res = config.getAsrModel();
                BusLogger.debug(logTag, "asrModel = " + res);
                String wakeupWord = input.optString("wakeupWord");
                BusLogger.debug(logTag, "asrNotDropWords = " + config.notDropWakeup);
                // Words to drop from the transcript: with notDropWakeup none are sent; otherwise
                // the configured drop words are appended after the wake word, so wake word "hi"
                // with drop words "a,b" becomes "hi,a,b". An empty result is passed as null.
                if (config.notDropWakeup) {
                    wakeupWord = "";
                } else {
                    BusLogger.debug(logTag, "asrDropWords = " + config.dropWords);
                    if (!TextUtils.isEmpty(config.dropWords)) {
                        if (!TextUtils.isEmpty(wakeupWord)) {
                            wakeupWord += "," + config.dropWords;
                        } else {
                            wakeupWord = config.dropWords;
                        }
                    }
                }
                BusLogger.debug(logTag, "wakeupWord = " + wakeupWord);
                boolean vadEnable = config.enableCloudVad;
                //全双工下cloudVadEnalbe始终打开
                if (DuplexModeUtil.isFullDuplex(config.communicationType)) {
                    vadEnable = true;
                }

                BusLogger.debug(logTag, "vadEnable = " + vadEnable);

                String aiType = input.optString("aiType");
                BusLogger.debug(logTag, "aiType = " + aiType);

                boolean fullDuplexNear = input.optBoolean("fullDuplexNear", false);

                String skillId = input.optString("cur_permanent_skill");
                // Audio is declared as 16000 Hz, mono, 2 bytes per sample; only audioType comes
                // from configuration.
                JSONObject audio = JsonBuilder.builder()
                        .put("audioType", config.audioType)
                        .put("sampleRate", 16000)
                        .put("channel", 1)
                        .put("sampleBytes", 2)
                        .build();


                // An empty model name or custom wake score is passed as null rather than as an
                // empty string.
                JSONObject asrParams = JsonBuilder.builder()
                        .put("enableCloudVAD", config.enableCloudVad2)
                        .put("vadEnable", vadEnable)
                        .put("realBack", config.realBack)
                        .put("enablePunctuation", config.enablePunctuation)
                        .put("toneEnable", config.enableTone)
                        .put("res", TextUtils.isEmpty(res) ? null : res)
                        .put("enableConfidence", config.enableConfidence)
                        .put("enableNumberConvert", config.enableNumberConvert)
                        .put("phraseHints", phraseHints)
                        .put("enableEmotion", config.enableEmotion)
                        .put("enableAudioDetection", config.enableAudioDetection)
                        .put("customWakeupScore", TextUtils.isEmpty(config.customWakeupScore) ? null : config.customWakeupScore)
                        .put("enableNluRec", config.enableNluRec)
                        .put("enableAlignment", config.enableAlignment)
                        .put("vadPauseTime", getVadPauseTime())
                        .build();
                // Language model lists are added only when set and non-empty.
                if (config.cLmIdList != null && config.cLmIdList.length() > 0) {
                    JsonBuilder.put(asrParams, "cLmId", config.cLmIdList);
                }
                if (config.abLmIdList != null && config.abLmIdList.length() > 0) {
                    JsonBuilder.put(asrParams, "abLmId", config.abLmIdList);
                }
                //全双工参数
                JSONObject dispatchParams = JsonBuilder.builder().put("fullDuplexNear", fullDuplexNear).build();
                //是否支持流式url参数
                JSONObject ttsParams = JsonBuilder.builder().put("enableStreamURL", config.enableStreamUrl).build();
                JSONObject dm = JsonBuilder.builder().put("widget", config.enableWidget).build();
                JSONObject responseTemplate = JsonBuilder.builder().put("dm", dm).build();
                JSONObject skill = JsonBuilder.builder().put("skillId", TextUtils.isEmpty(skillId) ? null : skillId).build();
                JSONObject context = JsonBuilder.builder().put("skill", skill).build();
                // Optional extra ASR settings come from local keys as a JSON object string; a
                // malformed value throws, and the outer catch then makes the method return null.
                String asrPlusString = LocalKeysStore.getInstance().get("/local_keys/asr/AsrPlus");
                JSONObject asrPlus = null;
                if (!TextUtils.isEmpty(asrPlusString)) {
                    asrPlus = new JSONObject(asrPlusString);
                }
                com.quavador.json.JsonBuilder dataBuilder = JsonBuilder.builder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("wakeupWord", TextUtils.isEmpty(wakeupWord) ? null : wakeupWord)
                        .put("simulateOneshot", config.simulateOneshot)
                        .put("aiType", TextUtils.isEmpty(aiType) ? null : aiType)
                        .put("audio", audio)
                        .put("asrParams", asrParams)
                        .put("asrPlus", asrPlus)
                        .put("dispatchParams", dispatchParams)
                        .put("ttsParams", ttsParams)
                        .put("responseTemplate", responseTemplate)
                        .put("context", context);

                topic = startTopic;
                data = dataBuilder.put("topic", startTopic).build();

                boolean resetDialog = input.optBoolean("resetDialog");
                if (asrActive || resetDialog) {// 当前为识别状态或需重置对话时，先取消上一轮识别
                    cancelBridge();
                }
                // The encoder is restarted for every speech round, and the message is kept in
                // startParams for full duplex resends before asrActive is set.
                if (streamHelper != null) {
                    streamHelper.start();
                }
                startParams = data;
                asrActive = true;
            } else if (TextUtils.equals(requestType, "text")) {
                // Text input is sent to NLU as refText, taken from the request's data field.
                String text = input.optString("data");
                topic = nluInputTopic;
                com.quavador.json.JsonBuilder dataBuilder = JsonBuilder.builder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("refText", text);

                data = dataBuilder.put("topic", nluInputTopic).build();
                BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[NLU.INPUT], data = ").
                        append(data.toString()).toString());
            } else if (TextUtils.equals(requestType, "data")) {
                // The caller's data object is extended in place with the ids and topic and sent as
                // is.
                data = input.optJSONObject("data");
                if (data == null) {
                    BusLogger.logFailure(logTag, "dm.input.data cloud request data need.");
                    return null;
                }
                topic = dmInputDataTopic;
                data.put("recordId", recordId);
                data.put("sessionId", sessionId);
                data.put("topic", dmInputDataTopic);
                BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[dm.input.data], data = ")
                        .append(data.toString()).toString());
            } else if (TextUtils.equals(requestType, "intent")) {
                JSONObject dataTemp = input.optJSONObject("data");
                String skillId = null, skill = null, eventId = null, intent = null;
                Object slots = null;
                // Slots may be an object or an array and are passed through as found; with no data
                // object every field stays null and the check below rejects the request.
                if (dataTemp != null) {
                    skillId = dataTemp.optString("skillId");
                    skill = dataTemp.optString("skill");
                    eventId = dataTemp.optString("task");
                    intent = dataTemp.optString("intent");
                    if (dataTemp.optJSONObject("slots") != null) {
                        slots = dataTemp.optJSONObject("slots");
                    } else {
                        slots = dataTemp.optJSONArray("slots");
                    }
                }
                // Requires task and intent plus at least one of skill or skillId, since && binds
                // tighter than ||; for example task, intent and only skillId pass.
                if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(intent) || TextUtils.isEmpty(skill) && TextUtils.isEmpty(skillId)) {
                    BusLogger.logFailure(logTag, "dm.input.intent cloud request eventId need.");
                    return null;
                }

                topic = dmInputIntentTopic;

                com.quavador.json.JsonBuilder dataBuilder = JsonBuilder.builder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("skillId", skillId)
                        .put("skill", skill)
                        .put("task", eventId)
                        .put("intent", intent);
                data = dataBuilder.put("topic", dmInputIntentTopic).put("slots", slots).build();
                BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[dm.input.intent], data = ")
                        .append(data.toString()).toString());
            } else if (TextUtils.equals(requestType, "error")) {
                // The caller's error object is sent nested under error together with the ids and
                // topic.
                JSONObject error = input.optJSONObject("error");
                if (error == null) {
                    BusLogger.logFailure(logTag, "dm.input.error cloud request error need.");
                    return null;
                }
                topic = dmInputErrorTopic;
                com.quavador.json.JsonBuilder dataBuilder = JsonBuilder.builder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("topic", dmInputErrorTopic)
                        .put("error", error);
                data = dataBuilder.build();
                BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[dm.input.error], data = ")
                        .append(data.toString()).toString());
            } else if (TextUtils.equals(requestType, "sync")) {
                // Sync leaves topic null, so the message is returned for the bridge but not
                // published on the bus; requestId is copied in besides the ids.
                data = input.optJSONObject("data");
                if (data == null) {
                    BusLogger.logFailure(logTag, "dm.context.sync cloud request data need.");
                    return null;
                }
                data.put("requestId", input.optString("requestId"));
                data.put("recordId", recordId);
                data.put("sessionId", sessionId);
                data.put("topic", dmContextSyncTopic);
                BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[dm.context.sync], data = ")
                        .append(data.toString()).toString());
            } else if (TextUtils.equals(requestType, "cinfo")) {
                // cinfo requests build no start message; context goes through cacheCinfo and
                // CacheManager.
                return null;
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
            return null;
        }

        // A requestType matching no branch arrives here with data null and ends with null
        // returned.
        try {
            if (!TextUtils.isEmpty(topic)) {
                RawTopicUtil.publishRaw(bus, topic, data);
            }
            String start = data.toString();
            BusLogger.errorStamped(logTag, "[ASR.BEGIN], data = " + start);
            return start;
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

        return null;
    }

    /**
     * Pause time in ms by priority: local key, then the configured cloud value, then 500, with -1
     * meaning unset at each level. Full duplex adds 500, so with nothing set the result is 500 in
     * half duplex and 1000 in full duplex; a local key of 800 gives 800 or 1300.
     */
    private int getVadPauseTime() {
        int defaultSliceTime = 500;
        int deafultPauseTime = -1;
        int pauseTime = LocalKeysStore.getInstance().getInt("/local_keys/vad/pausetime", deafultPauseTime);
        if (pauseTime == deafultPauseTime) {
            //使用WBS配置的值
            pauseTime = config.cloudVadPauseTime;
            //WBS中没有设置,设置默认值
            if (pauseTime == deafultPauseTime) {
                pauseTime = 500;
            }
        }
        return DuplexModeUtil.isFullDuplex(config.communicationType) ? pauseTime + defaultSliceTime : pauseTime;
    }

    /**
     * Builds the socket URL as address/alias?serviceType=websocket&productId=…&deviceName=…, then
     * either the device profile or an access token, then user id, product version and the full
     * duplex flag when present, then custom parameters. Without a device name it returns null and,
     * except for cinfo requests, publishes a cdm error on the bus.
     */
    private String buildUrl(String requestType) {
        String addr = config.cbridgeAddress;
        String product = config.productId;
        String alias = config.aliasKey;
        String deviceName = DeviceInfo.getInstance().getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            if (!TextUtils.equals(requestType, "cinfo")) {
                DmsTopicUtil.publishCdmError(bus, "071319", null);
            }
            StringUtils2.logWarnStr("deviceName is nil, return with requestType = ", requestType, logTag);
            return null;
        }
        // Local keys override the configured auth type, and further down the configured user id.
        String auth = LocalKeysStore.getInstance().get("/local_keys/auth_type", config.authType);
        BusLogger.debug(logTag, "_get_wbaddr auth_type = " + auth);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(addr).append("/").append(alias)
                .append("?serviceType=websocket").append("&productId=").append(product)
                .append("&deviceName=").append(deviceName);
        // For profile auth the profile string is appended after & with no key name of its own.
        if (TextUtils.equals(auth, "profile")) {
            String profile = DeviceInfo.getInstance().getProfile();
            urlBuilder.append("&").append(profile);
        } else {
            String accessToken = LocalKeysStore.getInstance().get("/local_keys/auth/access_token");
            urlBuilder.append("&accessToken=").append(accessToken);
        }
        String auid = LocalKeysStore.getInstance().get("/local_keys/quavador_user_id", config.quavadorUserId);
        if (!TextUtils.isEmpty(auid)) {
            urlBuilder.append("&userId=").append(auid);
        }

        if (!TextUtils.isEmpty(config.productVersion)) {
            urlBuilder.append("&productVersion=").append(config.productVersion);
        }


        if (DuplexModeUtil.isFullDuplex(config.communicationType)) {
            urlBuilder.append("&communicationType=").append("fullDuplex");
        }
        // Custom parameters are appended with no separator, so they need their own leading & to
        // form separate parameters.
        if (!TextUtils.isEmpty(config.dmWssCustomParams)) {
            urlBuilder.append(config.dmWssCustomParams);
        }
        String url = urlBuilder.toString();
        // 只打印地址，不打印携带凭证的参数
        StringUtils2.logStr("url = ", addr + "/" + alias, logTag);
        return url;
    }

    @Override
    public void setAsrOnly(boolean asrOnly) {
        StringUtils2.logBool("setAsrOnly = ", asrOnly, logTag);
        config.asrOnly = asrOnly;
    }

    @Override
    public void setAsrModel(String asrModel) {
        config.asrModel = asrModel;
    }

    @Override
    public void setEnablePunctuation(boolean enablePunctuation) {
        StringUtils2.logBool("enablePunctuation = ", enablePunctuation, logTag);
        config.enablePunctuation = enablePunctuation;
    }

    @Override
    public boolean cacheCinfo(String recordId, JSONObject input) {
        return cinfoCache.storeCinfo(recordId, input);
    }

    /**
     * Changing duplex mode stops the current round with no delay and closes the bridge, so the
     * next connect builds a URL with the new communicationType and later rounds use the matching
     * VAD and pause settings.
     */
    @Override
    public void setCommunicationType(String input) {
        config.communicationType = input;
        stop(0);
        closeBridge();
    }

    @Override
    public String getEngineType() {
        return "cloud_dm";
    }

    /**
     * Cancels the cloud round by sending the stream cancel topic on the bridge and then publishing
     * the cancel on the bus; when the bridge is down neither message is sent.
     */
    public void cancelBridge() {

        BusLogger.debug(logTag, StringUtils2.newBuilder("cancelBridge bridge.isRunning = ").append(bridge.isRunning()).toString());

        //可能 出现重复cancel
        if (!bridge.isRunning()) {
            return;
        }
        JSONObject params = StringUtils2.jsonOf("topic", "recorder.stream.cancel");
        bridge.sendText(params.toString());

        DmsTopicUtil.publishRecorderStreamCancel(bus);
    }

    // 音频编码器，不需要编码时为null
    public AudioChunker streamHelper;

    /**
     * Recognition and connection settings read from PlayerConfig by refresh, some later changed by
     * setters and updateAsrParams; it also decides which encoder streamHelper holds through
     * initAudioType.
     */
    private class AsrConfig {
        public String communicationType;
        public final String oggOpusType = "ogg_opus";
        public final String oggType = "ogg";
        public boolean enablePunctuation;
        public boolean realBack;
        public boolean enableTone;
        public boolean enableConfidence;
        public boolean enableNumberConvert;
        /**
         * 是否支持流式url
         */
        public boolean enableStreamUrl;

        public boolean enableEmotion;

        public boolean enableWidget;

        public boolean asrDebug;

        public String asrModel;
        public String shotAsrModel;

        public boolean simulateOneshot;

        public boolean enableAudioDetection;

        /**
         * Two separate flags: enableCloudVad feeds vadEnable, which full duplex forces true, and
         * enableCloudVad2 feeds enableCloudVAD in the start message.
         */
        public boolean enableCloudVad;
        public boolean enableCloudVad2;


        public boolean enableNluRec = false;
        public boolean enableAlignment = false;

        // VAD尾点延迟时间
        public int cloudVadPauseTime;
        //使用外部AudioRecord时，录音的格式
        public String audioType = oggType;
        public String recorderMode;

        // 默认该值为false，表示需要将唤醒词drop;
        // true表示不需要将该值drop。
        public boolean notDropWakeup;
        /**
         * Comma-separated words appended to the wake word unless notDropWakeup is set.
         */
        public String dropWords;

        /**
         * Makes publishAudio split non-empty audio before sending.
         */
        public boolean useWeakNetwork;

        // 是否仅识别
        public boolean asrOnly = false;
        public String cbridgeAddress = null;
        public String dmWssCustomParams;
        public String productId = null;
        public String aliasKey = null;
        public String authType = null;
        public String quavadorUserId = null;
        public String productVersion = null;

        public String customWakeupScore = null;

        public JSONArray cLmIdList;
        public JSONArray abLmIdList;

        /**
         * -1 for cloudVadPauseTime means unset, the same sentinel getVadPauseTime checks.
         */
        AsrConfig() {
            cLmIdList = null;
            abLmIdList = null;
            cloudVadPauseTime = -1;
            dropWords = null;
            recorderMode = null;
            customWakeupScore = null;
            dmWssCustomParams = null;
        }

        /**
         * Settings are loaded first because initAudioType reads recorderMode; the null custom mode
         * resets the type to ogg.
         */
        void refresh() {
            loadSettings();
            initAudioType(null);
        }

        /**
         * Most flags default to false through getBoolean, but realBack and enableWidget stay true
         * unless the value is exactly "false". A non-empty, non-numeric pause time makes parseInt
         * throw NumberFormatException.
         */
        private void loadSettings() {
            enablePunctuation = PlayerConfig.getInstance().getBoolean("ENABLE_PUNCTUATION");

            realBack = !TextUtils.equals(PlayerConfig.getInstance().getValue("ENABLE_REALBACK"), "false");

            enableTone = PlayerConfig.getInstance().getBoolean("ENABLE_TONE");

            enableConfidence = PlayerConfig.getInstance().getBoolean("ENABLE_CONFIDENCE");

            enableNumberConvert = PlayerConfig.getInstance().getBoolean("ENABLE_NUMBER_CONVERT");

            enableStreamUrl = PlayerConfig.getInstance().getBoolean("ENABLE_STREAM_URL");

            enableEmotion = PlayerConfig.getInstance().getBoolean("ENABLE_CLOUD_ASRPP");

            enableWidget = !TextUtils.equals(PlayerConfig.getInstance().getValue("ENABLE_WIDGET"), "false");

            simulateOneshot = PlayerConfig.getInstance().getBoolean("ASR_SIMULATE_ONESHOT");

            enableAudioDetection = PlayerConfig.getInstance().getBoolean("ENABLE_AUDIO_DETECTION");

            customWakeupScore = PlayerConfig.getInstance().getValue("CUSTOM_WAKEUP_SCORE");

            enableCloudVad = PlayerConfig.getInstance().getBoolean("ENABLE_CLOUD_VAD");

            enableCloudVad2 = PlayerConfig.getInstance().getBoolean("ENABLE_CLOUD_VAD2");

            asrDebug = PlayerConfig.getInstance().getBoolean("ASR_DEBUG");

            String pauseTime = PlayerConfig.getInstance().getValue("CLOUD_VAD_PAUSE_TIME");
            if (!TextUtils.isEmpty(pauseTime)) {
                cloudVadPauseTime = Integer.parseInt(pauseTime);
            }

            recorderMode = PlayerConfig.getInstance().getValue("RECORDER_MODE");

            dropWords = PlayerConfig.getInstance().getValue("ASR_DROP_WORDS");

            notDropWakeup = PlayerConfig.getInstance().getBoolean("ASR_NOT_DROP_WAKEUP");

            useWeakNetwork = PlayerConfig.getInstance().getBoolean("USE_WEAK_NETWORK");
            // Address and alias fall back to built-in defaults when unset; the other connection
            // values may stay null.
            cbridgeAddress = PlayerConfig.getInstance().getString("CBRIDGE_ADDR", "wss://dds.dui.ai/dds/v3");
            productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
            aliasKey = PlayerConfig.getInstance().getString("ALIAS_KEY", "prod");
            authType = PlayerConfig.getInstance().getValue("AUTH_TYPE");
            quavadorUserId = PlayerConfig.getInstance().getValue("QUAVADOR_USER_ID");
            productVersion = PlayerConfig.getInstance().getValue("PRODUCT_VERSION");
            dmWssCustomParams = PlayerConfig.getInstance().getValue("DM_WSS_CUSTOM_PARAMS");
        }


        /**
         * Shot model first, then the regular model, which may be null or empty.
         */
        String getAsrModel() {
            StringUtils2.logTo(StringUtils2.newBuilder("getAsrModel mShotAsrModel = ").append(shotAsrModel).append(", mAsrModel = ")
                    , asrModel, logTag);
            if (!TextUtils.isEmpty(shotAsrModel)) {
                return shotAsrModel;
            }
            return asrModel;
        }


        /**
         * Resets audioType to ogg and switches to sbc or opus only when recorderMode is external
         * and the custom mode is exactly SBC or OPUS. For ogg the old encoder is released and
         * replaced by a new AudioChunker(5); for sbc or opus the encoder is released and set to
         * null, so feedAudio sends raw bytes.
         */
        private void initAudioType(String customRecorderMode) {
            audioType = oggType;
            StringUtils2.logStr("initAudioType customRecorderMode = ", customRecorderMode, logTag);
            if (!TextUtils.isEmpty(recorderMode) && TextUtils.equals(recorderMode, "external")) {
                if (!TextUtils.isEmpty(customRecorderMode) && TextUtils.equals(customRecorderMode, "SBC")) {
                    audioType = "sbc";
                }
                if (!TextUtils.isEmpty(customRecorderMode) && TextUtils.equals(customRecorderMode, "OPUS")) {
                    audioType = "opus";
                }
            }
            if (TextUtils.equals(audioType, oggType)) {
                if (streamHelper != null) {
                    streamHelper.release();
                }
                streamHelper = new AudioChunker(5);
            } else if (TextUtils.equals(audioType, oggOpusType)) {
                streamHelper = new AudioChunker(3);
            } else if (streamHelper != null) {
                streamHelper.release();
                streamHelper = null;
            }

            BusLogger.info(logTag, StringUtils2.newBuilder("initAudioType audioType = ").append(audioType).toString());
        }

        /**
         * Partial update: each list is replaced only when its key holds an array, and each flag
         * keeps its current value when absent, so an empty object changes nothing.
         */
        public void updateAsrParams(JSONObject asrParams) {
            BusLogger.debug(logTag, "InnerInit updateAsrParams");

            JSONArray cLmIdListTem = asrParams.optJSONArray("cLmId");
            if (cLmIdListTem != null) {
                cLmIdList = cLmIdListTem;
            }
            BusLogger.debugObjs(logTag, "mAsrCLmId", cLmIdList == null ? "mAsrCLmId is null" : cLmIdList.toString());
            JSONArray abLmId = asrParams.optJSONArray("abLmId");
            if (abLmId != null) {
                abLmIdList = abLmId;
            }
            BusLogger.debugObjs(logTag, "mAsrAbLmId", abLmIdList == null ? "mAsrAbLmId is null" : abLmIdList.toString());

            enableNluRec = asrParams.optBoolean("enableNluRec", enableNluRec);
            BusLogger.debugObjs(logTag, "mEnableNluRec", enableNluRec);

            enableAlignment = asrParams.optBoolean("enableAlignment", enableAlignment);
            BusLogger.debugObjs(logTag, "mEnableAlignment", enableAlignment);
        }
    }


    /**
     * Keeps context uploads until the cloud confirms them. System settings are persisted in local
     * keys and merged across calls; other context is queued in pending by id and resent at each
     * startRequest until applyResult removes it.
     */
    private class CacheManager {
       /**
        * Concurrent map, so flushPending can iterate while results add or remove entries.
        */
       public Map<String, CinfoCacheBean> pending = new ConcurrentHashMap<>();

        /**
         * 本地持久存储system_setting
         *
         * @param recordId
         * @param data     key格式为 key:value
         */
        private void cacheSystemSetting(String recordId, JSONObject data) {
            // Merges new settings into the stored ones by key with new values winning: stored
            // volume=5 plus new volume=7 and mode=x gives volume=7 and mode=x, in no fixed order
            // and without empty keys. The merged list replaces data's settings and data, minus
            // option, becomes the stored value; when nothing is stored yet data is stored as
            // given. A JSON failure leaves the stored value unchanged.
            try {
                data.remove("option");
                Map<String, Object> map = new HashMap<>();

                String systemSetting = LocalKeysStore.getInstance().get("/local_keys/dms/system_settings", "");
                String msg = "cacheSystemSetting start = " + systemSetting;
                BusLogger.debug(logTag, msg);
                if (!TextUtils.isEmpty(systemSetting)) {
                    JSONObject o = new JSONObject(systemSetting);
                    JSONArray settings = o.optJSONArray("settings");
                    int length = settings == null ? 0 : settings.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject opt = settings.optJSONObject(i);
                        map.put(opt.optString("key"), extractValue(opt));
                    }

                    JSONArray newSettings = data.optJSONArray("settings");
                    int length2 = newSettings == null ? 0 : newSettings.length();
                    for (int i = 0; i < length2; i++) {
                        JSONObject opt = newSettings.optJSONObject(i);
                        map.put(opt.optString("key"), extractValue(opt));
                    }

                    JSONArray array = new JSONArray();
                    for (String key : map.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            JSONObject opt = new JSONObject();
                            opt.put("key", key);
                            opt.put("value", map.get(key));
                            array.put(opt);
                        }
                    }
                    data.put("settings", array);
                }

                String msg2 = "cacheSystemSetting end = " + data.toString();
                BusLogger.debug(logTag, msg2);
                LocalKeysStore.getInstance().put("/local_keys/dms/system_settings", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the value's JSON type: an object, else an array, else its string form, so a number
         * becomes a string and a missing value an empty string.
         */
        private Object extractValue(JSONObject opt){
            Object value;
            JSONObject o = opt.optJSONObject("value");
            if (o != null) {
                value = o;
            } else {
                JSONArray array = opt.optJSONArray("value");
                if (array != null) {
                    value = array;
                } else {
                    value = opt.optString("value");
                }
            }
            return value;
        }

        /**
         * System settings not marked delete are persisted, and the result says whether the bridge
         * can send them now. Anything else, including a settings delete, is queued under
         * requestId, replacing an earlier entry with the same id, and returns true. Null input or
         * missing data queues an empty object.
         */
        private boolean storeCinfo(String requestId, JSONObject input) {

            JSONObject data;
            if (input != null && input.optJSONObject("data") != null) {
                data = input.optJSONObject("data");
            } else {
                data = new JSONObject();
            }
            String topic = data.optString("topic");
            String option = StringUtils2.logJsonField(data, StringUtils2.newBuilder("cacheCinfo = "), logTag, "option");
            if (TextUtils.equals(topic, "system.settings") && !TextUtils.equals(option, "delete")) {
                cacheSystemSetting(requestId, data);
                return bridge.isRunning();
            } else {
                CinfoCacheBean cinfoCacheBean = new CinfoCacheBean();
                cinfoCacheBean.data = data;
                pending.put(requestId, cinfoCacheBean);
                return true;
            }
        }

        /**
         * Sends the stored system settings first, then each queued entry not already uploading
         * while the bridge runs, marking it uploading so later flushes skip it until applyResult
         * clears the flag. Sent entries stay queued until confirmed.
         */
        private void flushPending() {
            String systemSetting = LocalKeysStore.getInstance().get("/local_keys/dms/system_settings", "");
            if (!TextUtils.isEmpty(systemSetting)) {
                BusLogger.errorStamped(logTag, "[ASR.BEGIN], data = " + systemSetting);
                bridge.sendStart(systemSetting);
            }
            Set<String> recordIds = pending.keySet();
            for (String id : recordIds) {
                CinfoCacheBean cinfoCacheBean = pending.get(id);
                if (cinfoCacheBean != null && !cinfoCacheBean.uploading && bridge.isRunning()) {
                    cinfoCacheBean.uploading = true;
                    JSONObject data = cinfoCacheBean.data;
                    if (data == null) {
                        BusLogger.logFailure(logTag, "dm.context.cinfo cloud request data need.");
                        return;
                    }
                    StringUtils2.logJson(data, StringUtils2.concat("handleCacheReqs recordId = ", id, ", data = ")
                            , logTag);
                    BusLogger.errorStamped(logTag, StringUtils2.newBuilder("[ASR.BEGIN], data = ")
                            .append(data.toString()).toString());
                    bridge.sendStart(data.toString());
                }
            }
        }

        /**
         * A settings result whose recordId matches the stored settings clears them so they are not
         * resent. Then a pending entry is removed when the result has a record id and either no
         * error or errId 1; any other result resets that entry's uploading flag so the next
         * startRequest resends it.
         */
        private void applyResult(JSONObject input) {
            String recordId = input.optString("recordId");
            String topic = input.optString("topic");
            if (TextUtils.equals(topic, "system.settings.result")) {
                String setting = LocalKeysStore.getInstance().get("/local_keys/dms/system_settings", "");
                if (!TextUtils.isEmpty(setting)) {
                    try {
                        JSONObject o = new JSONObject(setting);
                        String recordIdLocal = o.optString("recordId");
                        if (TextUtils.equals(recordId, recordIdLocal)) {
                            LocalKeysStore.getInstance().put("/local_keys/dms/system_settings", "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            JSONObject error = input.optJSONObject("error");
            int errId = 0;
            if (error != null) {
                errId = error.optInt("errId");
            }
            if (!TextUtils.isEmpty(recordId) && (error == null || errId == 1)) {
                pending.remove(recordId);
            } else {
                CinfoCacheBean cinfoCacheBean = pending.get(recordId);
                if (cinfoCacheBean != null) {
                    cinfoCacheBean.uploading = false;
                }
            }
        }
    }

    /**
     * One queued context upload; uploading is true from its send in flushPending until applyResult
     * either removes it or clears the flag.
     */
    private class CinfoCacheBean {
        public boolean uploading;
        public JSONObject data;
        @Override
        public String toString() {
            return StringUtils2.closeBean(StringUtils2.newBuilder("CinfoCacheBean{data=").append(data.toString())
                    .append(", isUploading="), uploading, '}');
        }
    }
}
