/*
 * Drives a voice dialog session from bus events. The constructor subscribes to the topics in
 * subscribedEvents, and onEvent sends each topic to a handler that updates dialog state, drives
 * TTS and ASR, and sends requests upstream through sendEvent. Cloud results (dm.output, rt.output,
 * ASR text) pass through sendTaskEvent to the event processor, whose result goes either to the
 * local DM handler or to dispatchOutput. OutputProcessor runs a fixed sequence of do* steps over
 * each output object. Work that must wait for playback is stored per TTS id in pendingTasks and
 * run by handlePlayerState when the player reports "wait". SpeechBuffer accumulates recognition
 * text and republishes it as context input.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.util2.TextSegmenter;
import com.quavador.util2.UuidUtils;
import com.quavador.common.Config;
import com.quavador.common.EventFactory;
import com.quavador.common.PendingTasks;
import com.quavador.common.TextEncoder;
import com.quavador.dm.OneShotHandler;
import com.quavador.json.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.node.LocalKeysStore;
import com.quavador.dmresult.DmResultProcessor;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.bus.DialogEvents;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.RawTopicUtil;
import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.bus3.BusManager;
import com.quavador.event.EventProcessor;
import com.quavador.logutil.StringUtils2;
import com.quavador.skill.DelayListenController;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogController extends BaseDialogController {

    /**
     * Skill id of the last output seen by doNativeApi. Any output whose non-empty skillId differs
     * from it triggers resetInput. Dialog start and dialog end set it back to "", so the first
     * skill of a new dialog always counts as a change.
     */
    public String preTaskSkillId = "";

    /**
     * Deferred work keyed by TTS id, filled by addPendingTask and by the close branch of
     * handleDialogCtrl, and read by handlePlayerState. It is cleared on every wakeup, on start,
     * close and break, on stopSpeaking and on avatar clicks, so an interrupted reply never runs
     * its deferred command or end-of-session.
     */
    public PendingTasks pendingTasks = new PendingTasks();
    /**
     * Delay-listen controller. Its isDelayState lets command and hotword wakeups start a round
     * while the dialog is busy. It also makes OutputProcessor check cloud input for hotwords.
     */
    public DelayListenController hotWordHandler;
    public SpeechBuffer speechBuffer = new SpeechBuffer();

    //持有消息集合
    public String[] subscribedEvents = {
            "dm.rt.output",
            "local_wakeup.result",
            "dm.output",
            "dm.timeout",
            "local_tts.timeout",
            "local_player.audio.timeout",
            "sys.vad.begin",
            "sys.vad.end",
            "sys.vad.timeout",
            "sys.asr.begin",
            "sys.asr.end",
            "local_recorder.volume",
            "asr.speech.text",
            "asr.speech.result",
            "nlu.output",
            "cdm.error",
            "local_player.state",
            "local_player.qsg_stop",
            "kernel.ready",
            "sys.network.type",
            "sys.tts.mode",
            "oneshot.ctrl",
            "dms.wait.operation",
            "input.text",
            "input.intent",
            "input.dm.data",
            "input.dm.error",
            "input.dm.sync",
            "dialog.ctrl",
            "list.item.select",
            "recommendation.item.select",
            "content.card.button.click",
            "list.page.switch",
            "ui.avatar.click",
            "asr.speech.sentence",
            "update.dispatch.event",
            "agent.settings"
    };

    /**
     * Callback given to the OneShotHandler created at the end of the constructor, built with a
     * reference to this controller.
     */
    public OneShotHandler.OneShotCallback widgetListener = new OneShotRoundListener(this);

    public DialogController(BusClient busClient) {
        super(busClient);
        tag = ConstantsHelper.getTag("qsg");
        // The event processor is created before TtsEngine because the engine takes it as a
        // constructor argument.
        eventProcessor = new EventProcessor(busClient);
        ttsEngine = new TtsEngine(busClient, eventProcessor);
        outputProcessor = new OutputProcessor();
        hotWordHandler = new DelayListenController(busClient);

        busClient.subscribe(subscribedEvents);
        oneShotHandler = new OneShotHandler(busClient, widgetListener);
    }

    /**
     * Static bridge that lets code holding only a controller reference reach the private
     * doOneshotQuickStart.
     */
    public static void callOneshotQuickStart(DialogController controller, int round, JSONObject dataObj) {
        controller.doOneshotQuickStart(round, dataObj);
    }

    public static String getPreTaskSkillId(DialogController controller) {
        return controller.preTaskSkillId;
    }

    public static DelayListenController getHotWordHandler(DialogController controller) {
        return controller.hotWordHandler;
    }

    /**
     * Returns the id it stored, so a caller can assign and use the value in one expression.
     */
    public static String setPreTaskSkillId(DialogController controller, String skillId) {
        controller.preTaskSkillId = skillId;
        return skillId;
    }

    /**
     * Stores the flag and broadcasts it on the bus. handleWakeupResult reads the stored flag to
     * decide whether an interrupt wakeup during an open session is dropped or turned into a speech
     * request.
     */
    public void setSimulateHalfDuplex(boolean value) {
        dialogState.simulateHalfDuplex = value;
        DialogEvents.publishDuplexSimulate(busClient, value);
    }

    @Override
    public void onEvent(String event, Object... args) {
        // The base class sees every topic first; the switch below only adds this controller's
        // handling.
        super.onEvent(event, args);
        switch (event) {
            // With local wakeup enabled, the result goes only to localWakeupHandler, and the
            // return skips the cloud-oriented handleWakeupResult completely.
            case "local_wakeup.result":
                // 本地唤醒模式下交给本地处理
                if (Config.getInstance().isLocalWakeupEnabled()) {
                    localWakeupHandler.handleWakeupResult(args[0].toString());
                    return;
                }
                handleWakeupResult(args[0].toString());
                break;
            case "dm.output":
                handleDmOutput(args[0].toString());
                break;
            case "dm.rt.output":
                handleRtOutput(args[0].toString());
                break;
            case "dm.timeout":
                handleDmTimeOut();
                break;
            case "local_tts.timeout":
                handleTtsTimeOut();
                break;
            case "local_player.audio.timeout":
                handleAudioTimeOut();
                break;
            case "sys.vad.begin":
                handleVadBegin();
                break;
            case "sys.vad.end":
                handleVadEnd();
                break;
            case "sys.vad.timeout":
                handleVadTimeOut();
                break;
            case "sys.asr.begin":
                handleAsrBegin();
                break;
            case "sys.asr.end":
                handleAsrEnd();
                break;
            case "local_recorder.volume":
                // Handlers reached through a cast expect a JSONObject payload, while string
                // handlers accept any payload through toString. A payload of the wrong type throws
                // ClassCastException out of onEvent.
                handleVolume((JSONObject) args[0]);
                break;
            case "asr.speech.text":
                handleAsrSpeechText(args[0].toString());
                break;
            case "asr.speech.result":
                handleAsrResult(args[0].toString());
                break;
            case "nlu.output":
                handleNluOutput(args[0].toString());
                break;
            case "cdm.error":
                handleCdmError((JSONObject) args[0]);
                break;
            case "local_player.state":
                handlePlayerState((JSONObject) args[0]);
                break;
            case "local_player.qsg_stop":
                handlePlayerQsgStop();
                break;
            case "kernel.ready":
                handleKernelReady();
                break;
            case "sys.network.type":
                handleNetworkType((JSONObject) args[0]);
                break;
            case "sys.tts.mode":
                handleTtsMode((JSONObject) args[0]);
                break;
            case "oneshot.ctrl":
                handleOneshotCtrl((JSONObject) args[0]);
                break;
            case "dms.wait.operation":
                handleWaitOperation((JSONObject) args[0]);
                break;
            case "input.text":
                handleInputText((JSONObject) args[0]);
                break;
            case "input.intent":
                handleInputIntent((JSONObject) args[0]);
                break;
            case "input.dm.data":
                handleInputData((JSONObject) args[0]);
                break;
            case "input.dm.error":
                handleInputDmError((JSONObject) args[0]);
                break;
            case "input.dm.sync":
                handleInputDmSync((JSONObject) args[0]);
                break;
            case "dialog.ctrl":
                handleDialogCtrl((JSONObject) args[0]);
                break;
            case "agent.settings":
                handleAgentSetting((JSONObject) args[0]);
                break;
            case "list.item.select":
                handleListItemSelect(args[0].toString());
                break;
            case "recommendation.item.select":
                handleRecommendationItemSelect(args[0].toString());
                break;
            case "content.card.button.click":
                handleButtonClick(args[0].toString());
                break;
            case "list.page.switch":
                handleListPageSwitch(args[0].toString());
                break;
            case "ui.avatar.click":
                handleAvatarClick((JSONObject) args[0]);
                break;
            case "asr.speech.sentence":
                handleAsrSpeechSentence();
                break;
            case "update.dispatch.event":
                handleUserEndSkill((JSONObject) args[0]);
                break;
            default:
                break;
        }

    }

    /**
     * In ASR-only mode, whether set globally or per dialog, each finished sentence flushes the
     * buffered recognition text as context input, because no DM reply will arrive to trigger the
     * flush.
     */
    private void handleAsrSpeechSentence() {
        StringUtils2.logFlag(StringUtils2.startMsg("handleAsrSpeechSentence ASRONLY = ").append(Config.asrOnly)
                .append(", mInit.isAsrOnly = "), dialogState.asrOnlyMode, tag);
        if (Config.asrOnly || dialogState.asrOnlyMode) {
            speechBuffer.discardSpeech(null);
        }
    }

    /**
     * Plays the "notice" tip only when Config.playTipsBeforeAsr is set; otherwise it does nothing.
     */
    private void playTipsBeforeAsr() {
        if (Config.playTipsBeforeAsr) {
            BusLogger.d(tag, "play tips before asr");
            playTip("notice");
        }
    }

    /**
     * 云数据通知
     *
     * @param data cmd-result数据
     */
    public void handleDmOutput(String data) {
        // Cloud DM result handler. It parses the string, tags it, and either hands it to a partner
        // (when the partner owns DM) or feeds it to the task event pipeline. Empty input is logged
        // and ignored, and malformed JSON is caught and printed.
        BusLogger.e(tag, "[DM.OUTPUT], data = " + data);
        if (TextUtils.isEmpty(data)) {
            BusLogger.w(tag, "handleDmOutput data is null, return...");
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            // The "from" tag lets later steps tell cloud DM output from rt.output:
            // forwardDmOutput, doInputText, doVadTimeOut and the local-DM check in sendTaskEvent
            // all branch on it.
            dataObj.put("from", "dm.output");

            // When a partner has taken over DM, the original string (without the added tag) is
            // republished and the avatar goes silent. No local output processing happens in that
            // case.
            if (dialogState.isPartnerTakesOver()) {
                updateState("avatar.silence", null);
                DialogTopicUtil.publishDmResult(busClient, data);
            } else {

                // 对云端返回的结果进行改写
                if (dialogState.dmResultEnabled) {
                    // DmResultProcessor may return a rewritten result. An empty return keeps the
                    // tagged original. A non-empty one replaces dataObj entirely, so the "from"
                    // tag survives only if the rewritten text carries it.
                    String value = DmResultProcessor.process(busClient, dataObj);
                    BusLogger.d(tag, "updated dmResult = " + value);
                    if (!TextUtils.isEmpty(value)) {
                        dataObj = new JSONObject(value);
                    }
                }

                // 麦克风被释放了，在收到dm返回后重新启动语音请求
                if (dialogState.micReleased) {
                    ttsEngine.cancelTtsRequest(JsonBuilder.builder().put("useTimeOut", false).build());
                    sendEvent(buildRequestJson("speech", null, null));
                    dialogState.micReleased = false;
                }

                sendTaskEvent("event.dm", dataObj);
            }

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    private void handleRtOutput(String data) {
        BusLogger.e(tag, "[RT.OUTPUT], data = " + data);
        if (TextUtils.isEmpty(data)) {
            BusLogger.w(tag, "handleRtOutput data is null, return...");
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            dataObj.put("from", "rt.output");
            sendTaskEvent("event.rt", dataObj);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Builds {"requestType": type, "data": ...}. An empty string for data is omitted, and a
     * non-null jsonData overwrites a string data because put replaces the key. Example: ("text",
     * "hi", null) gives {"requestType":"text","data":"hi"}; ("speech", null, null) gives only the
     * requestType.
     */
    public JSONObject buildRequestJson(String type, String data, JSONObject jsonData) {
        JSONObject result = new JSONObject();
        try {
            result.put("requestType", type);
            if (!TextUtils.isEmpty(data)) {
                result.put("data", data);
            }
            if (jsonData != null) {
                result.put("data", jsonData);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return result;
    }

    /**
     * 接到唤醒，传递唤醒信息
     *
     * @param data 唤醒结果
     */
    @Override
    public void handleWakeupResult(String data) {
        // Applies a chain of gates (network, empty data, wakeup type against dialog state), then
        // interrupts current output, reports dialog start according to the wakeup type, optionally
        // sends a speech request, and finally passes the wakeup to the one-shot handler or the
        // task pipeline.
        BusLogger.e(tag, "[handleWakeupResult], data = " + data);

        // The network check runs before parsing. handleCdmError with an empty object has an empty
        // errId, so outside partner mode it reaches the "event.network" branch with netvalid
        // "false".
        if (!dialogState.isNetworkValid()) {
            BusLogger.w(tag, "handleWakeupResult network is null");

            // 通知网络无效
            handleCdmError(new JSONObject());
            return;
        }

        if (TextUtils.isEmpty(data)) {
            BusLogger.w(tag, "handleWakeupResult data is null, return...");
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            String wakeupType = dataObj.optString("type");

            // 非空闲状态下跳过quickstart
            if (TextUtils.equals("quickstart", wakeupType) && !stateMachine.isIdle()) {
                BusLogger.w(tag, "skip quickstart when not idle");
                return;
            }

            boolean isSendSpeech = false;

            // A speech request is needed when no cloud session exists yet or the dialog is frozen.
            // Later branches can also set this, for example a delay-listening hotword or a major
            // wakeup.
            if (TextUtils.isEmpty(eventProcessor.sessionId)
                    || eventProcessor.freeze) {
                isSendSpeech = true;
            }

            String shouldWkup = dataObj.optString("should_wkup");
            // should_wkup "true" bypasses the interrupt, command and hotword gating below. Any
            // other value, including a missing key, applies it.
            if (!TextUtils.equals(shouldWkup, "true")) {
                if (TextUtils.equals("interrupt", wakeupType)
                        && stateMachine.isIdle()) {
                    BusLogger.w(tag, "skip interrupt wakeup when state = "
                            + stateMachine.getState());
                    return;
                }
                // In delay-listening state, a command or hotword starts a new round and requests
                // speech, with the payload marked isDelayListening. Outside that state such
                // wakeups are accepted only while idle.
                if (TextUtils.equals("command", wakeupType) || TextUtils.equals("hotword", wakeupType)) {
                    if (hotWordHandler.isDelayState()) {
                        dataObj.put("isDelayListening", true);
                        eventProcessor.startRound();
                        isSendSpeech = true;
                    } else {
                        if (!stateMachine.isIdle()) {
                            BusLogger.w(tag, "drop cmd when not idle, return...");
                            return;
                        }
                    }
                }
            }

            // 中途唤醒：清除待执行任务并打断正在进行的TTS
            pendingTasks.clear();
            stopSpeaking("wakeup when speaking, break tts");

            /*
             * quickstart 和 should_wkup == true 的情况下，不在这里更新状态
             */
            if (!TextUtils.equals(shouldWkup, "true")
                    && !TextUtils.equals("quickstart", wakeupType)) {
                BusLogger.d(tag, "shouldWkup not true update state");
                setAvatarState("avatar.listening");
            }

            resetInput();

            // wakeup.interrupt，并且当前不在模拟半双工，则丢弃
            if (!isSendSpeech && TextUtils.equals("interrupt", wakeupType)) {
                if (!dialogState.simulateHalfDuplex) {
                    BusLogger.w(tag, "drop interrupt wakeup, use asr...");
                    return;
                }
            }

            // A major wakeup always starts a new round and requests speech. The gender and age
            // fields of the wakeup are forwarded in the dialog-start broadcast.
            if (TextUtils.equals(wakeupType, "major")) {
                eventProcessor.startRound();

                String gender = dataObj.optString("gender");
                String age = dataObj.optString("age");
                notifyDialogStart(JsonBuilder.builder()
                        .put("reason", "wakeup.major")
                        .put("gender", gender)
                        .put("age", age)
                        .build());
                isSendSpeech = true;

            } else if (TextUtils.equals(wakeupType, "command")) {
                JSONObject eventObj = EventFactory.createReason("wakeup.command");
                eventObj.put("should_wkup", shouldWkup);
                notifyDialogStart(eventObj);
            } else if (TextUtils.equals(wakeupType, "hotword")) {
                JSONObject eventObj = EventFactory.createReason("wakeup.hotword");
                eventObj.put("should_wkup", shouldWkup);
                notifyDialogStart(eventObj);
            } else if (TextUtils.equals(wakeupType, "partner")) {
                // 伙伴
                eventProcessor.startRound();

                JSONObject eventObj = EventFactory.createReason("api.startDialog");
                eventObj.put("custom", dataObj.optJSONObject("custom"));
                notifyDialogStart(eventObj);
            } else if (TextUtils.equals(wakeupType, "ui.avatar.click")) {
                eventProcessor.startRound();
                notifyDialogStart(EventFactory.createReason("api.avatarClick"));
            } else if (TextUtils.equals(wakeupType, "quickstart")) {
                // The wakeup word is removed for quickstart, so the speech request below carries
                // an empty wakeupWord for this type.
                dataObj.remove("word");
                notifyDialogStart(EventFactory.createReason("wakeup.quickstart"));
            } else if (TextUtils.equals(wakeupType, "shadow")) {
                // Shadow wakeups return here, after the interrupt and reset steps but before any
                // speech request or task event.
                handleShadow();
                return;
            }

            // && binds tighter than ||, so this reads (wakeupMajor && type == major) || type ==
            // quickstart. Example: wakeupMajor false with type "major" gives false, and the wakeup
            // goes to "event.wakeup" instead of the one-shot handler.
            boolean isWakeupMajor = dialogState.wakeupMajor && TextUtils.equals(wakeupType, "major")
                    || TextUtils.equals(wakeupType, "quickstart");

            // 发送speech
            if (isSendSpeech) {
                // The whole wakeup payload becomes the request data, so fields such as
                // isDelayListening reach the speech request.
                JSONObject json = buildRequestJson("speech", null, dataObj);
                if (isWakeupMajor) {
                    json.put("wakeupWord", dataObj.optString("word"));
                }
                sendEvent(json);
            }

            // Major wakeups (when wakeupMajor is set) and quickstarts go to the one-shot handler.
            // Every other type reaching this point is fed through the task pipeline as
            // "event.wakeup".
            if (isWakeupMajor) {
                oneShotHandler.handleWakeup(dataObj);
            } else {
                sendTaskEvent("event.wakeup", dataObj);
            }

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 外部用户命令控制对话
     * @param dialogObj 控制参数
     *
     * {
     *      "type" : "start/close/break/freeze/resume",
     *      "remainSpeaking" : "false",
     *      "speakText" : ""
     * }
     */
    @Override
    public void handleDialogCtrl(JSONObject dialogObj) {
        // Handles external commands. "start" is turned into a synthetic "partner" wakeup. "close"
        // ends the dialog, either now or after speaking speakText. "break" stops output but keeps
        // the dialog. "freeze" stops output and pauses events. "resume" asks for speech again.
        // Unknown types only store speakText.
        if (dialogObj == null) {
            return;
        }
        BusLogger.i(tag, StringUtils2.startMsg("handleDialogCtrl data = ").append(dialogObj.toString()).toString());
        try {
            String type = dialogObj.optString("type");
            boolean remainSpeaking = dialogObj.optBoolean("remainSpeaking");
            String ttsCtrl = dialogObj.optString("ttsCtrl");
            // speakText is stored for every type before dispatch; the close branch decides between
            // an immediate end and a spoken farewell from it.
            dialogState.speakText = dialogObj.optString("speakText");

            if (TextUtils.equals("start", type)) {
                BusLogger.d(tag, "handleDialogCtrl is press = " + dialogState.pressed);

                // A start request is ignored while the dialog state's pressed flag is set.
                if (dialogState.pressed) {
                    return;
                }

                if (Config.forceDialogStart) {
                    BusLogger.i(tag, "force dialog start, state = " + stateMachine.getState());

                    // 当前不是idle，则强行关闭会话
                    if (!stateMachine.isIdle()) {
                        handleDialogCtrl(EventFactory.createCtrlWithReason("close", "stop_then_start"));
                    }
                }

                resetInput();

                pendingTasks.clear();

                // The start request reuses the wakeup path as a "partner" wakeup carrying the
                // request object. speakText and customEndReason are cleared before that call so no
                // farewell or end reason carries over.
                String event = EventFactory.createWakeupEvent("partner", dialogObj.optString("speakText"), dialogObj);
                dialogState.speakText = null;
                dialogState.customEndReason = null;
                handleWakeupResult(event);
            } else if (TextUtils.equals("close", type)) {

                BusLogger.d(tag, "force dialog end state = " + stateMachine.getState());

                // 无播报时直接结束对话，否则播报speakText后再结束
                dialogState.invokeDialogEnd = TextUtils.isEmpty(dialogState.speakText);
                dialogState.customEndReason = dialogObj;
                BusLogger.d(tag, "invokeDialogEnd = " + dialogState.invokeDialogEnd);

                resetInput();

                // 停止当前的播放
                stopPlayback();

                speechBuffer.discardSpeech(null);

                // 清空缓存的客户端指令
                pendingTasks.clear();

                // Current TTS is cancelled unless remainSpeaking is true; playback was already
                // stopped above either way.
                if (!remainSpeaking) {
                    ttsEngine.cancelTts(null);
                }

                if (!dialogState.invokeDialogEnd) {

                    // Event processing is disabled before the farewell, so a late DM reply cannot
                    // replace it. The pending entry with shouldEndSession true is stored under the
                    // fresh TTS id, and handlePlayerState calls notifyDialogEnd when that id
                    // reports "wait".
                    ttsEngine.endTts();

                    eventProcessor.setEnabled(false);

                    // 更新状态
                    setAvatarState("avatar.speaking");

                    // 播放speakText，播放完成后结束对话
                    String ttsId = UuidUtils.randomId();

                    JSONObject pendingJson = new JSONObject();
                    pendingJson.put("shouldEndSession", true);
                    pendingJson.put("ttsId", ttsId);
                    pendingTasks.put(ttsId, pendingJson);
                    ttsEngine.speak(dialogState.speakText, null, null, ttsId);

                } else {

                    // 无播报，直接dialogend
                    notifyDialogEnd(JsonBuilder.builder()
                            .put("reason", "interrupt")
                            .put("custom", dialogState.customEndReason)
                            .build());
                }

            } else if (TextUtils.equals("break", type)) {

                BusLogger.d(tag, "break cur dialog state = " + stateMachine.getState());

                // Break is a no-op when idle. Unlike close it never ends the dialog: it only drops
                // deferred tasks and stops playback and TTS.
                if (stateMachine.isIdle()) {
                    BusLogger.w(tag, "dialog idle, ignore");
                    return;
                }

                pendingTasks.clear();

                // 停止当前的播放
                stopPlayback();

                ttsEngine.cancelTts(null);

            } else if (TextUtils.equals("freeze", type)) {

                BusLogger.d(tag, "freeze cur dialog state = " + stateMachine.getState());

                // freeze is set first: processInput returns early while it is true, and
                // handleWakeupResult treats a frozen dialog as needing a new speech request. The
                // "freeze" reason makes stopSpeaking act even when not speaking.
                eventProcessor.freeze = true;

                stopSpeaking("freeze");

                eventProcessor.pauseEvents();

                setAvatarState("avatar.silence");
            } else if (TextUtils.equals("resume", type)) {

                BusLogger.d(tag, "resume cur dialog state = " + stateMachine.getState());

                // 触发input.speech
                sendEvent(JsonBuilder.builder().put("requestType", "speech").build());

                // 更改头像为监听
                setAvatarState("avatar.listening");

            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 用户接口的意图输入，允许用户指定业务task & skillId
     */
    public void handleInputIntent(JSONObject dataObj) {
        // Injects an intent request chosen by the caller. It opens a dialog when idle, stops TTS
        // if speaking, resets and restarts ASR, then sends the object as an "intent" request. A
        // null argument is ignored.
        if (dataObj == null) {
            return;
        }

        StringUtils2.logJson(dataObj, StringUtils2.startMsg("handleInputIntent data = "), tag);

        try {
            // 当前为初始态，提醒前端开启对话
            if (stateMachine.isIdle()) {
                JSONObject broadcast = new JSONObject();
                broadcast.put("reason", "api.triggerIntent");
                broadcast.put("data", dataObj);

                notifyDialogStart(broadcast);
            }

            // 如果正在播放，停止
            if (stopSpeaking("input.intent, break tts"))
                setAvatarState("avatar.listening");

            asrController.resetAsr();
            asrController.restartAsr();

            JSONObject originData = buildRequestJson("intent", null, dataObj);
            sendEvent(originData);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Sends a text query as if spoken. The caller must pass a non-null object, since its "text"
     * field is read without a check. handleVadTimeOut reuses this with empty text, so the cloud
     * receives an empty utterance.
     */
    public void handleInputText(JSONObject handObj) {
        StringUtils2.logJson(handObj, StringUtils2.startMsg("handleInputText data = "), tag);

        // 当前为初始态，提醒前端开启对话
        if (stateMachine.isIdle()) {
            notifyDialogStart(EventFactory.createReason("api.sendText"));
        }

        // 如果正在播放，停止
        if (stopSpeaking("input.text, break tts"))
            setAvatarState("avatar.listening");

        // 向云端发送文本请求
        resetInput();
        oneShotHandler.reset();

        setAvatarState("avatar.understanding");

        asrController.resetAsr();
        asrController.startAsr();

        JSONObject json = buildRequestJson("text", handObj.optString("text"), null);
        sendEvent(json);
    }

    /**
     * Accepts results only for native APIs that beginNativeApi registered in pendingNativeApi. The
     * one exception is partner mode, where unknown results are forwarded without touching timers.
     * A known result cancels its timeout timer and is removed, so a second copy of the same result
     * is ignored.
     */
    public void handleInputData(JSONObject dataObj) {
        String nativeApi = StringUtils2.logJsonKey(dataObj,
                StringUtils2.startMsg("handleInputData data = "), tag, "nativeApi");
        if (!pendingNativeApi.containsKey(nativeApi) && !dialogState.isPartnerTakesOver()) {
            BusLogger.w(tag, "Not care about this nativeapi result, ignore return data.");
            return;
        }
        if (!pendingNativeApi.containsKey(nativeApi) && dialogState.isPartnerTakesOver()) {
            BusLogger.w(tag, "Just send nativeapi to bridge, partner takes over DM.");
        } else {
            busClient.killTimer(pendingNativeApi.get(nativeApi));
            pendingNativeApi.remove(nativeApi);
        }

        // The sticky copy of input.dm.data is removed so later subscribers do not receive an
        // already-consumed result.
        busClient.removeSticky("input.dm.data");

        // widget结构检查
        JSONObject duiWidgetObj = dataObj.optJSONObject("duiWidget");
        // A missing duiWidget is only logged; the data is still sent to the cloud.
        if (duiWidgetObj == null) {
            BusLogger.w(tag, "Lost duiWidget in nativeapi result");
        }

        BusLogger.e(tag, StringUtils2.joinMsg("NATIVEAPI.END api = ",
                nativeApi, ", data = ").append(dataObj.toString()).toString());

        // The avatar is not switched to listening while TTS is speaking, so a native API result
        // does not cut into a reply that is playing.
        if (!stateMachine.isSpeaking()) {
            setAvatarState("avatar.listening");
        }

        asrController.resetAsr();
        asrController.restartAsr();

        JSONObject originData = buildRequestJson("data", null, dataObj);
        sendEvent(originData);
    }

    /**
     * Error counterpart of handleInputData. There is no partner exception: an error for an API not
     * in pendingNativeApi is ignored. The error payload is sent under the "error" key of an
     * "error" request.
     */
    public void handleInputDmError(JSONObject handDmObj) {
        String nativeApi = StringUtils2.logJsonKey(handDmObj,
                StringUtils2.startMsg("handleInputDmError "), tag, "nativeApi");
        if (!pendingNativeApi.containsKey(nativeApi)) {
            BusLogger.w(tag, "Not care about this nativeapi result, ignore return data.");
            return;
        }
        busClient.killTimer(pendingNativeApi.get(nativeApi));
        pendingNativeApi.remove(nativeApi);

        setAvatarState("avatar.listening");
        asrController.resetAsr();
        asrController.restartAsr();

        try {
            JSONObject originData = buildRequestJson("error", null, null);
            originData.put("error", handDmObj);
            sendEvent(originData);

        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Buffers recognition text. appendRec accumulates final text segments, and asrVar holds the
     * latest variable (partial) text. Both are published as context input and cleared together by
     * clearBuffers.
     */
    private class SpeechBuffer {

        // 暂存的识别文本，主要是模拟varlen的输入
        public String appendRec = "";
        public String asrVar = "";

        public SpeechBuffer() {
        }

        // 未传入文本时，使用累积的appendRec或asrVar
        public void discardSpeech(String speechText) {
            // Chooses the text to publish in this order: the argument, then appendRec, then
            // asrVar. Example: argument null, appendRec "turn on", asrVar "light" publishes "turn
            // on". The buffers are cleared before publishing, so when everything is empty nothing
            // is sent.
            String curSpeechText = speechText;
            BusLogger.d(tag, StringUtils2.joinMsg("discardSpeech speak = ", speechText, ", mAppendRec = ")
                    .append(appendRec).append(", mAsrVar = ").append(asrVar).toString());
            if (TextUtils.isEmpty(curSpeechText)) {
                if (!TextUtils.isEmpty(appendRec)) {
                    curSpeechText = appendRec;
                } else if (!TextUtils.isEmpty(asrVar)) {
                    curSpeechText = asrVar;
                } else {
                    curSpeechText = "";
                }
            }

            clearBuffers();

            if (!TextUtils.isEmpty(curSpeechText)) {
                String inputTextEvent = EventFactory.createInputText(curSpeechText, 1, "",
                        eventProcessor.dialogId);
                StringUtils2.logMsg("CONTEXT_INPUT_TEXT = ", inputTextEvent, tag);
                DialogEvents.publishContextInputText(busClient, inputTextEvent);
            }
        }

        /**
         * Merges one speech fragment into the buffers and publishes the result. A "var" fragment
         * is appended to appendRec only in the output, not in storage. A "text" fragment grows
         * appendRec. Example: appendRec "hello ", then var "wor" publishes var "hellowor" after
         * stripSpaces, and asrVar becomes "wor".
         */
        public void mockVarInputText(JSONObject dataObj) {
            StringUtils2.logJson(dataObj, StringUtils2.startMsg("mockVarInputText data = "), tag);
            try {
                String var = dataObj.optString("var", "");
                String text = dataObj.optString("text", "");
                String topic = dataObj.optString("topic", "");
                int eof = dataObj.optInt("eof");
                String type = dataObj.optString("type", "");

                String contentToSend = "";
                if (!TextUtils.isEmpty(var)) {
                    asrVar = var;
                    if (!TextUtils.isEmpty(appendRec)) {
                        contentToSend = appendRec + var;
                    } else {
                        contentToSend = var;
                    }
                } else if (!TextUtils.isEmpty(text)) {
                    if (TextUtils.isEmpty(appendRec)) {
                        appendRec = text;
                    } else {
                        appendRec = appendRec + text;
                    }
                    contentToSend = appendRec;
                } else {
                    contentToSend = appendRec;
                }

                // 去除空格，再次存储到var
                String var2 = TextSegmenter.stripSpaces(contentToSend);
                String dialogId = eventProcessor.dialogId;

                // eof defaults to 0 when missing. With eof 1 and no topic, the fragment is
                // forwarded unchanged and both buffers are emptied. With eof 1 and a topic, eof is
                // forced to 0 and var carries the stripped accumulated text, so the buffers stay.
                if (eof == 1) {
                    if (TextUtils.isEmpty(topic)) {
                        contentToSend = dataObj.toString();

                        // 清空所有
                        clearBuffers();
                    } else {
                        // 保留原始的var + topic
                        dataObj.remove("text");
                        dataObj.put("var", var2);
                        dataObj.put("eof", 0);

                        contentToSend = dataObj.toString();
                    }
                } else {
                    // 保留原始的var + topic
                    dataObj.remove("text");
                    dataObj.put("var", var2);

                    contentToSend = dataObj.toString();
                }

                DialogEvents.publishContextInputText(busClient, contentToSend);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        private void clearBuffers() {
            asrVar = "";
            appendRec = "";
        }

        /**
         * Clears both buffers and publishes the DM's own view of the input on the raw
         * "context.input.result" topic. discardSpeech uses the context input text topic instead.
         */
        public void discardDmSpeech(String speak) {
            BusLogger.d(tag, "discardDmSpeech");

            clearBuffers();

            if (!TextUtils.isEmpty(speak)) {
                String content = EventFactory.createInputText(speak, 1, "",
                        eventProcessor.dialogId);

                RawTopicUtil.publishRaw(busClient, "context.input.result", content);
            }
        }

    }

    /**
     * Turns one DM or RT output into effects, working on the inherited data, pendingObj,
     * needAddPending, taskName and skillId. The order of the steps matters, because later steps
     * read what earlier ones set.
     */
    public class OutputProcessor extends OutputBase {

        public OutputProcessor() {
            super();
        }

        @Override
        public void processInput(JSONObject data) {
            // Output is dropped when checkData rejects it or the dialog is frozen.
            if (!checkData(data)) return;

            if (eventProcessor.freeze) {
                BusLogger.i(tag, "current is freeze, return...");
                return;
            }

            // 延时监听状态下，云端识别为热词时模拟热词唤醒
            if (checkHotWordInput()) {
                BusLogger.i(tag, "current is HotWord, return...");
                return;
            }

            forwardDmOutput();

            // doSpeakTextList must run before doTts so handlePlayerState sees the new list.
            // doShouldEndSession and doEndSkillDm come after doTts because they read
            // needAddPending, which doTts sets. addPendingTask stores the deferred work after all
            // of them. doRefText and finishRound run last.
            doSpeakTextList();
            doVadTimeOut();
            doInputText();
            doOutputText();
            doWidget();
            doCustom();
            doNativeApi();
            doCommand();
            // In silent mode the avatar goes to listening here, because doTts will remove the
            // speech fields and never set speaking.
            if (Config.getInstance().isSilent())
                setAvatarState("avatar.listening");
            doTts();
            doTips();
            doError();
            doShouldEndSession();
            doEndSkillDm();
            addPendingTask();
            doRefText();
            finishRound();
        }

        /**
         * Only in delay-listening state with a non-empty dmInput. The text goes through
         * DmResultProcessor.processText, and a parsed result with is_hotword "true" is published
         * as a local wakeup result. Any other outcome returns false and processing continues.
         */
        private boolean checkHotWordInput() {
            boolean isDelayListening = hotWordHandler != null && hotWordHandler.isDelayState();
            BusLogger.kv(tag, "checkInputIsDelayListeningHotWordIn", "isDelayListening", isDelayListening);
            if (isDelayListening && data != null) {
                String dmInput = data.optString("dmInput");
                BusLogger.kv(tag, "checkInputIsDelayListeningHotWordIn", "dmInput", dmInput);
                if (!TextUtils.isEmpty(dmInput)) {

                    String ret = DmResultProcessor.processText(busClient, dmInput);
                    BusLogger.kv(tag, "checkInputIsDelayListeningHotWordIn", "ret", ret);
                    if (!TextUtils.isEmpty(ret)) {
                        JSONObject parse = JsonBuilder.parse(ret);
                        String isHotword = parse.optString("is_hotword");
                        if (TextUtils.equals(isHotword, "true")) {
                            BusLogger.d(tag, "will simulate hotword wakeup by cloud asr ret");

                            WakeupTopicUtil.publishLocalWakeupResult(busClient, ret);
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Only cloud DM output (from "dm.output") reaches the delay-listen controller's skill
         * data; RT output is skipped.
         */
        private void forwardDmOutput() {
            if (!TextUtils.equals(data.optString("from"), "dm.output")) {
                return;
            }

            hotWordHandler.handleSkillData(data);
        }

        /**
         * Plays the spoken part of the output. With noTts, ASR-only or silent mode, nlg and
         * audioUrl are removed first. nlg wins over audioUrl, and speakUrl is used instead of
         * synthesis only when Config.useSpeakUrl is set. Whenever something plays, needAddPending
         * is set so the deferred work is stored under the new TTS id.
         */
        public boolean doTts() {
            BusLogger.d(tag, StringUtils2.startMsg("NO_TTS = ").append(Config.noTts)
                    .append(", ASRONLY = ").append(Config.asrOnly)
                    .append(", isAsrOnly = ").append(dialogState.asrOnlyMode)
                    .append(", isPlayerSience = ").append(Config.getInstance().isSilent()).toString());

            if (Config.noTts || Config.asrOnly
                    || dialogState.asrOnlyMode
                    || Config.getInstance().isSilent()) {
                data.remove("nlg");
                data.remove("audioUrl");
            }

            String nlg = data.optString("nlg");
            String audioUrl = data.optString("audioUrl");

            BusLogger.d(tag, "doTts... nlg = " + nlg + ", audioUrl = " + audioUrl);
            if (!TextUtils.isEmpty(nlg)) {
                String from = data.optString("from");

                // A reply to a major wakeup (from "oneshot.major" or "wakeup.major") turns on
                // simulated half duplex unless wakeupHalfDuplex is already set.
                if (!dialogState.wakeupHalfDuplex &&
                        (TextUtils.equals(from, "oneshot.major")
                                || TextUtils.equals(from, "wakeup.major"))) {

                    BusLogger.d(tag, "wakeup nlg, simulateHalfDuplex...");
                    setSimulateHalfDuplex(true);
                }

                // 清空之前的播放
                stopSpeaking("last tts speaking, break tts");

                setAvatarState("avatar.speaking");
                needAddPending = true;

                String ttsId = newTtsId();

                String speakUrl = data.optString("speakUrl");
                if (!TextUtils.isEmpty(speakUrl) && Config.useSpeakUrl) {
                    ttsEngine.speakAudio(speakUrl, ttsId);
                } else {
                    ttsEngine.speak(data.optString("nlg"),
                            data.optString("ssml"),
                            data.optString("speakUrl"),
                            ttsId);
                }

            } else if (!TextUtils.isEmpty(audioUrl)) {

                stopSpeaking("last tts speaking, break tts");
                needAddPending = true;
                setAvatarState("avatar.speaking");

                String ttsId = newTtsId();
                ttsEngine.speakAudio(audioUrl, ttsId);
            }
            return true;
        }

        /**
         * Publishes the display text together with task and skill details. taskName and skillId
         * are refreshed only past the display check, and handleListPageSwitch reads them later.
         * dialogState.taskInfo is rebuilt on every pass.
         */
        public boolean doOutputText() {
            String display = data.optString("display");
            if (StringUtils2.logCheck("doOutputText, display = ",
                    display, tag, display)) {
                return true;
            }

            taskName = data.optString("task");
            skillId = data.optString("skillId");

            dialogState.taskInfo = new JSONObject();
            try {
                dialogState.taskInfo.put("taskName", taskName);
                dialogState.taskInfo.put("skillId", skillId);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }

            JSONObject nlu = data.optJSONObject("nlu");
            String nluInput = (nlu != null) ? nlu.optString("input") : null;

            JSONArray speakList = data.optJSONArray("speakList");
            // The marker is the string "speakList" when the output carries a speak list and null
            // otherwise.
            String isSpeakList = (speakList != null) ? "speakList" : null;

            String outputContent = EventFactory.createOutputText(display, skillId,
                    data.optString("skillName"),
                    taskName,
                    data.optString("intentName"),
                    nluInput,
                    isSpeakList);

            StringUtils2.logMsg("doOutputText, outputTextStr = ", outputContent, tag);
            DialogEvents.publishContextOutputText(busClient, outputContent);
            return true;
        }

        /**
         * A "speech" fragment is merged by mockVarInputText. Cloud DM output then flushes the
         * buffered text. A non-empty dmInput is then published as the DM's input result after
         * clearing the buffers again.
         */
        public boolean doInputText() {
            BusLogger.d(tag, "doInputText...");
            JSONObject speechData = data.optJSONObject("speech");
            if (speechData != null) {
                speechBuffer.mockVarInputText(speechData);
            }

            String dmInput = data.optString("dmInput");
            boolean isOutput = TextUtils.equals("dm.output",
                    data.optString("from"));

            if (isOutput) {
                speechBuffer.discardSpeech(null);
            }

            if (!TextUtils.isEmpty(dmInput)) {
                speechBuffer.discardDmSpeech(dmInput);
            }

            return true;
        }

        /**
         * Handles a skill change and native API calls. The skill id is stored even when empty, so
         * an output without skillId makes the next non-empty id count as a change and call
         * resetInput.
         */
        public boolean doNativeApi() {

            // 切换技能时重置输入
            String taskSkillId = data.optString("skillId");
            if (!TextUtils.isEmpty(taskSkillId) && !TextUtils.equals(preTaskSkillId, taskSkillId)) {
                BusLogger.kv(tag, "doNativeApi check skillId",
                        "mPreTaskSkillId", preTaskSkillId, "taskSkillId", taskSkillId);
                resetInput();
            }
            preTaskSkillId = taskSkillId;

            JSONObject nativeApiObj = data.optJSONObject("nativeapi");
            StringUtils2.logValue(StringUtils2.startMsg("doNativeApi, nativeApiObj = "),
                    nativeApiObj != null ? nativeApiObj.toString() : "null", tag);
            if (nativeApiObj != null) {
                String api = nativeApiObj.optString("api");
                JSONObject paramObj = nativeApiObj.optJSONObject("param");
                // A missing param is sent as "{}". The API topic is published before the
                // subscriber check, so with no subscribers the call goes nowhere and error
                // "071311" is published.
                String param = (paramObj == null) ? "{}" : paramObj.toString();

                if (!TextUtils.isEmpty(api)) {
                    RawTopicUtil.publishRaw(busClient, api, param);
                }
                BusLogger.e(tag, "NATIVEAPI.BEGIN -> api = " + api + ", param = " + param);

                resetInput();
                // beginNativeApi registers the API as pending, so its later input.dm.data or
                // input.dm.error result is accepted.
                beginNativeApi(api);

                if (!BusManager.getInstance().hasTopic(api)) {
                    BusLogger.w(tag, api + " has not subscribers");

                    JSONObject errObj = JsonBuilder.builder()
                            .put("errId", "071311")
                            .put("errMsg", "nativeapi no subscribers")
                            .put("recordId", data.optString("recordId"))
                            .build();

                    DialogTopicUtil.publishDialogError(busClient, errObj, null);
                    BusLogger.e(tag, "NATIVEAPI.ERROR -> nativeapi no subscribers");
                }
            }
            return true;
        }

        public boolean doWidget() {
            JSONObject widgetObj = data.optJSONObject("widget");
            StringUtils2.logValue(StringUtils2.startMsg("doWidget, widgetObj = "),
                    widgetObj != null ? widgetObj.toString() : "null", tag);
            if (widgetObj != null) {

                String type = widgetObj.optString("type");

                String duiWidgetValue = widgetObj.optString("duiWidget");

                // The widget's topic comes from its type, or else from its duiWidget value. When
                // neither maps to an id, the widget is not published.
                WidgetParser widgetParser = new WidgetParser(this);
                String key = widgetParser.getWidgetId(type);
                if (TextUtils.isEmpty(key)) {
                    key = widgetParser.getWidgetId(duiWidgetValue);
                }

                if (!TextUtils.isEmpty(key)) {
                    RawTopicUtil.publishRaw(busClient, key, widgetObj.toString());
                }
            }
            return true;
        }

        public boolean doCustom() {
            JSONObject customObj = data.optJSONObject("custom");
            StringUtils2.logValue(StringUtils2.startMsg("doCustom, customObj = "),
                    customObj != null ? customObj.toString() : "null", tag);
            if (customObj != null) {
                RawTopicUtil.publishRaw(busClient, "context.dm.custom", customObj.toString());
            }
            return true;
        }

        /**
         * RT commands run at once: "interrupt" stops TTS and listens, "discardResponse" flushes
         * buffered speech, and the command is then published as a full-duplex command. Other
         * commands wait for playback when the output also has nlg or audioUrl, unless runSequence
         * is "commandFirst".
         */
        public boolean doCommand() {
            JSONObject commandObj = data.optJSONObject("command");
            StringUtils2.logValue(StringUtils2.startMsg("doCommand, commandObj = "),
                    commandObj != null ? commandObj.toString() : "null", tag);
            if (commandObj != null) {
                String from = data.optString("from");
                if (TextUtils.equals(from, "rt.output")) {
                    String command = commandObj.optString("rtapi");

                    if (TextUtils.equals(command, "interrupt")) { // 打断
                        stopSpeaking("rt_command_api = interrupt");
                        setAvatarState("avatar.listening");

                    } else if (TextUtils.equals(command, "discardResponse")) { // 丢弃
                        // The notice tip plays only when Config.discardResponse is exactly the
                        // string "false".
                        if (TextUtils.equals(Config.discardResponse, "false")) playTip("notice");
                        speechBuffer.discardSpeech(null);
                    }

                    String commandStr = EventFactory.createRtCommand(command);
                    DialogTopicUtil.publishFullduplexCommand(busClient, commandStr);
                } else {
                    String api = commandObj.optString("api");
                    JSONObject paramObj = commandObj.optJSONObject("param");
                    String param = (paramObj == null) ? "{}" : paramObj.toString();

                    String audioUrl = data.optString("audioUrl");
                    String nlg = data.optString("nlg");
                    String runSequence = data.optString("runSequence");

                    // 有播报时，指令等播报结束后再执行
                    if ((!TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(nlg))
                            && !TextUtils.equals(runSequence, "commandFirst")) {
                        try {
                            // Example: nlg "ok" with command api "x" puts the command into
                            // pendingObj. handlePlayerState publishes "x" when that TTS id reaches
                            // "wait".
                            pendingObj.put("command", commandObj);
                        } catch (JSONException e) {
                            AIJavaException.printException(e);
                        }
                    } else {
                        RawTopicUtil.publishRaw(busClient, api, param);
                        BusLogger.e(tag, "COMMAND -> api = " + api + ", param = " + param);
                    }
                }
            }
            return true;
        }

        /**
         * Ending a session always starts a new round. Without speech this round the dialog ends
         * now with endSessionReason. Otherwise the flag and reason go into pendingObj and the end
         * happens after playback.
         */
        public boolean doShouldEndSession() {
            boolean shouldEndSession = data.optBoolean("shouldEndSession");
            StringUtils2.logBool("doShouldEndSession, shouldEndSession = ",
                    shouldEndSession, tag);

            if (shouldEndSession) {
                BusLogger.d(tag, "dialog end");
                eventProcessor.startRound();

                if (!needAddPending) {
                    BusLogger.d(tag, "null speak this round");
                    notifyDialogEnd(data.optJSONObject("endSessionReason"));

                } else {
                    try {
                        pendingObj.put("shouldEndSession",
                                data.optBoolean("shouldEndSession"));
                        pendingObj.put("endSessionReason",
                                data.optJSONObject("endSessionReason"));
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }

                }
            }
            return true;
        }

        /**
         * Same rule as session end: with no speech this round the skill ends now, otherwise
         * endSkillDm waits in pendingObj until playback reaches "wait".
         */
        public boolean doEndSkillDm() {
            boolean endSkillDm = data.optBoolean("endSkillDm");
            StringUtils2.logBool("doEndSkillDm, endSkillDm = ",
                    endSkillDm, tag);
            if (endSkillDm) {
                if (!needAddPending) { // 无播报，立即执行
                    hotWordHandler.endSkill();
                } else { // 等播报结束后执行
                    try {
                        pendingObj.put("endSkillDm", endSkillDm);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            }

            return true;
        }

        public boolean doTips() {
            String tips = data.optString("tips");
            BusLogger.d(tag, "doTips, tips = " + tips);

            // A tip counts as present only when TextEncoder.encode returns a non-empty array.
            // Disabled tips are removed from the data; otherwise the tips avatar state is shown
            // and the tip played.
            byte[] tipsNocode = TextEncoder.encode(tips);
            if (tipsNocode != null && tipsNocode.length > 0) {
                BusLogger.d(tag, StringUtils2.joinMsg("doTips, tips = ", tips, ", raw = ")
                        .append(tipsNocode.length).toString());
                if (Config.getInstance().isTipsDisabled()) {
                    data.remove("tips");
                } else {
                    setAvatarState("avatar.tips");
                    playTip(tips);
                }
            }
            return true;
        }

        /**
         * Stores a multi-part reply for handlePlayerState, starting at index 0, and publishes the
         * texts of its items. Items without text are left out of the published list. A single nlg
         * or audioUrl clears any old list so playback does not continue a stale one. Output with
         * neither leaves the list untouched.
         */
        public boolean doSpeakTextList() {
            try {
                BusLogger.d(tag, "doSpeakTextList...");
                JSONArray speakList = data.optJSONArray("speakList");
                if (speakList != null && speakList.length() > 0) {
                    dialogState.speakList = speakList;
                    dialogState.speakIndex = 0;

                    JSONArray speakTextList = new JSONArray();
                    for (int i = 0; i < speakList.length(); i++) {
                        // getJSONObject throws for an item that is not an object; the catch below
                        // then skips the rest of the list, and nothing is published.
                        JSONObject speak = speakList.getJSONObject(i);
                        if (speak == null) {
                            continue;
                        }

                        String speakText = speak.optString("text");
                        if (!TextUtils.isEmpty(speakText)) {
                            JSONObject speakTextObj = new JSONObject().put("text", speakText);
                            speakTextList.put(speakTextObj);
                        }
                    }
                    if (speakTextList.length() > 0) {
                        RawTopicUtil.publishRaw(busClient, "context.output.speakList",
                                speakTextList.toString());
                    }
                } else if (!TextUtils.isEmpty(data.optString("nlg"))
                        || !TextUtils.isEmpty(data.optString("audioUrl"))) {
                    dialogState.speakList = null;
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            return true;
        }

        /**
         * Only an error with a non-empty errId is published, with the output's recordId and the
         * ASR error info attached.
         */
        public boolean doError() {
            JSONObject errObj = data.optJSONObject("error");
            StringUtils2.logValue(StringUtils2.startMsg("doError, errObj = "),
                    errObj == null ? "null" : errObj.toString(), tag);

            if (errObj != null) {
                String errId = errObj.optString("errId");
                if (!TextUtils.isEmpty(errId)) {

                    String recordId = data.optString("recordId");
                    if (!TextUtils.isEmpty(recordId)) {
                        try {
                            errObj.put("recordId", recordId);
                        } catch (JSONException e) {
                            AIJavaException.printException(e);
                        }
                    }

                    DialogTopicUtil.publishDialogError(busClient, errObj, asrController.getErrorInfo());

                }
            }
            return true;
        }

        /**
         * Handles the first cloud DM output after a VAD timeout: the flag is cleared once. Unless
         * the session is ending, a new speech request goes out and any outstanding TTS request is
         * cancelled, so listening goes on after the empty-text turn.
         */
        public void doVadTimeOut() {
            BusLogger.d(tag, "doVadTimeOut...");
            if (dialogState.vadTimeout &&
                    TextUtils.equals("dm.output",
                            data.optString("from"))) {

                dialogState.vadTimeout = false;
                if (!data.optBoolean("shouldEndSession")) {

                    sendEvent(buildRequestJson("speech", null, null));
                    ttsEngine.cancelTtsRequest(null);
                }
            }
        }

        /**
         * A non-empty refText turns off simulated half duplex and is sent back as a text request.
         */
        public boolean doRefText() {
            String refText = data.optString("refText");
            if (StringUtils2.logCheck("doRefText, refText = ", refText, tag, refText)) {
                return true;
            }

            setSimulateHalfDuplex(false);

            JSONObject json = buildRequestJson("text", refText, null);
            sendEvent(json);
            return true;
        }

        /**
         * Stores pendingObj under its ttsId whenever this round played something. An entry with
         * the same id is replaced. The output's simulateHalfDuplex flag is applied here.
         */
        public void addPendingTask() {
            StringUtils2.logJson(pendingObj, StringUtils2.startMsg("checkAddPendingTask mNeedAddPendingTask = ")
                    .append(needAddPending)
                    .append(", innerPendingObj = "), tag);
            if (needAddPending) {
                if (data.optBoolean("simulateHalfDuplex")) {
                    setSimulateHalfDuplex(true);
                }

                // 每次播报tts、audioUrl，都要保存pendingTask，用于播放回调
                String ttsId = pendingObj.optString("ttsId");
                pendingTasks.put(ttsId, pendingObj);
            }
        }
    }

    /**
     * Stops output only while speaking, or always for the "freeze" reason. The cloud is told
     * before anything stops, while the state is still speaking, so "off" is sent. Returns whether
     * anything was stopped.
     */
    public boolean stopSpeaking(String reason) {
        StringUtils2.logMsg("stopSpeaking -> ", reason, tag);
        if (stateMachine.isSpeaking()
                || TextUtils.equals(reason, "freeze")) {
            BusLogger.d(tag, "stopSpeaking...");

            syncTtsToCloud("avatar.silence");

            stopPlayback();
            pendingTasks.clear();
            ttsEngine.cancelTts(null);
            return true;
        }
        return false;
    }

    /**
     * Acts only on the player "wait" state. It first advances through a stored speak list, reusing
     * the same TTS id so the pending entry is still found after the last item. Then it runs the
     * deferred command, session end and skill end of that TTS id.
     */
    public void handlePlayerState(JSONObject dataObj) {
        StringUtils2.logJson(dataObj, StringUtils2.startMsg("handlePlayerState data = "), tag);

        try {
            String state = dataObj.optString("state");
            if (TextUtils.equals("wait", state)) {
                String ttsId = dataObj.optString("ttsId");

                // speakList模式：继续播报下一条
                if (dialogState.speakList != null && dialogState.speakList.length() > (dialogState.speakIndex + 1)) {
                    dialogState.speakIndex++;

                    JSONObject speakItem = dialogState.speakList.getJSONObject(dialogState.speakIndex);
                    if (speakItem != null) {
                        String type = speakItem.optString("type");
                        String text = speakItem.optString("text");
                        String speakText = null;
                        if (!TextUtils.equals("audio", type)) {
                            speakText = text;
                        }
                        String speakUrl = speakItem.optString("speakUrl");
                        String audioUrl = speakItem.optString("audioUrl");
                        String ssml = speakItem.optString("ssml");

                        if (!TextUtils.isEmpty(text)) {
                            DialogEvents.publishContextOutputText(busClient,
                                    EventFactory.createSpeakList(text, "speakList"));
                        }

                        if (!TextUtils.isEmpty(speakText)) {
                            ttsEngine.speak(speakText, ssml, speakUrl, ttsId);
                        } else if (!TextUtils.isEmpty(audioUrl)) {
                            ttsEngine.speakAudio(audioUrl, ttsId);
                        }
                    }
                    return;
                }

                JSONObject pendingObj = pendingTasks.get(ttsId);
                if (pendingObj == null) {
                    BusLogger.w(tag, "pendingTask is null, return...");
                    return;
                }
                BusLogger.d(tag, "pendingObj = " + pendingObj.toString());

                // Pending work runs only while speaking or waiting, so a late wait after the
                // dialog moved on is ignored.
                if (!stateMachine.isSpeaking() && !stateMachine.isWaiting()) {
                    BusLogger.w(tag, "not speaking, ignore");
                    return;
                }

                busClient.setTimer(new PlayerWaitTask(this), 200L);

                // 执行播报结束后待执行的指令
                JSONObject commandObj = pendingObj.optJSONObject("command");
                if (commandObj != null) {
                    String api = commandObj.optString("api");
                    JSONObject paramObj = commandObj.optJSONObject("param");
                    RawTopicUtil.publishRawJson(busClient, api, (paramObj != null) ? paramObj : new JSONObject());
                    BusLogger.e(tag, "COMMAND -> api = " +
                            api + ", command = " + ((paramObj != null) ? paramObj.toString() : "{}"));
                    pendingObj.remove("command");
                }

                boolean shouldEndSession = pendingObj.optBoolean("shouldEndSession");
                if (shouldEndSession) {
                    BusLogger.d(tag, "dialog end when local_player.state wait");

                    // The close request stored in customEndReason is merged into the end reason
                    // under "custom". The flags are reset after ending for the same reason the
                    // command is removed above.
                    JSONObject customObj = pendingObj.optJSONObject("endSessionReason");
                    if (customObj == null) {
                        customObj = new JSONObject();
                    }
                    customObj.put("custom", dialogState.customEndReason);

                    notifyDialogEnd(customObj);

                    stopPlayback();
                    pendingTasks.clear();
                    ttsEngine.cancelTts(null);

                    pendingObj.put("shouldEndSession", false);
                    pendingObj.remove("endSessionReason");

                } else {
                    setAvatarState("avatar.listening");
                }

                boolean endSkillDm = pendingObj.optBoolean("endSkillDm");
                if (endSkillDm) {
                    hotWordHandler.endSkill();
                }
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Needs the task and skill from the last displayed output. The page number is sent as a
     * string, and a missing pageNumber becomes "0".
     */
    public void handleListPageSwitch(String data) {
        StringUtils2.logMsg("handleListPageSwitch data = ", data, tag);
        try {
            JSONObject dataObj = new JSONObject(data);
            if (TextUtils.isEmpty(outputProcessor.taskName) || TextUtils.isEmpty(outputProcessor.skillId)) {
                BusLogger.w(tag, "handleListPageSwitch taskName or skillId is nil, return...");
                return;
            }

            JSONObject syncJson = EventFactory.createPageSync(outputProcessor.taskName,
                    outputProcessor.skillId,
                    dataObj.optInt("pageNumber") + "");
            BusLogger.d(tag, "input.dm.sync = " + syncJson);
            DialogEvents.publishInputDmSync(busClient, syncJson);

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

    }

    public void handleRecommendationItemSelect(String data) {
        StringUtils2.logMsg("handleRecommendationItemSelect data = ", data, tag);
        try {
            JSONObject dataObj = new JSONObject(data);
            DialogEvents.publishInputText(busClient, dataObj.optString("text"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Sends the Chinese ordinal phrase for the selected index as text input; index 2 gives "第2个",
     * and a missing index gives "第0个".
     */
    public void handleListItemSelect(String data) {
        StringUtils2.logMsg("handleListItemSelect data = ", data, tag);
        try {
            JSONObject dataObj = new JSONObject(data);

            // 发送inputText
            StringBuilder sb = new StringBuilder();
            sb.append("第").append(dataObj.optInt("index")).append("个");
            DialogEvents.publishInputText(busClient, sb.toString());

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleButtonClick(String data) {
        StringUtils2.logMsg("handleButtonClick data = ", data, tag);
        try {
            JSONObject dataObj = new JSONObject(data);
            DialogEvents.publishInputText(busClient, dataObj.optString("text"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Attaches the product config of the named skill, restarts ASR and sends the object as a
     * "sync" request. Any exception is caught and printed.
     */
    public void handleInputDmSync(JSONObject dataObj) {
        StringUtils2.logJson(dataObj, StringUtils2.startMsg("handleInputDmSync data = "), tag);
        try {
            JSONObject skillConfig = ProductConfig.getInstance().getSkill(dataObj.optString("skillId"));
            dataObj.put("skillConfig", skillConfig);

            asrController.resetAsr();
            asrController.restartAsr();

            JSONObject originData = buildRequestJson("sync", null, dataObj);
            sendEvent(originData);

        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Avatar click actions. "tap" toggles: from idle it starts a dialog with the greeting,
     * otherwise it closes. "press" stops TTS, starts a dialog if idle, and requests near-field
     * full-duplex speech. "release" only marks the mic released for handleDmOutput. Only tap
     * returns early; the others fall through to the final warning log.
     */
    public void handleAvatarClick(JSONObject dataObj) {

        BusLogger.d(tag, StringUtils2.startMsg("handleAvatarClick dataObj = ").append(dataObj.toString()).toString());

        String action = dataObj.optString("action", "tap");
        String greeting = dataObj.optString("greeting");

        DialogEvents.publishAvatarClickQsg(busClient, action, greeting);
        BusLogger.i(tag, "handleAvatarClick action = " + action + ", greeting = " + greeting);
        // The click is published before this default applies, so an explicit empty action is
        // broadcast empty but handled as a tap.
        if (TextUtils.isEmpty(action)) {
            action = "tap";
        }

        pendingTasks.clear();

        if (TextUtils.equals(action, "tap")) {
            BusLogger.e(tag, StringUtils2.startMsg("MIC.TAP state = ").append(stateMachine.getState()).toString());

            if (stateMachine.isIdle()) {
                handleDialogCtrl(EventFactory.createReasonWithGreeting("ui.avatar.click", greeting));
            } else {
                handleDialogCtrl(EventFactory.createCtrl("close"));
            }

            return;
        }

        if (TextUtils.equals(action, "press")) {
            BusLogger.e(tag, StringUtils2.startMsg("MIC.PRESS state = ").append(stateMachine.getState()).toString());

            // 打断
            stopSpeaking("press, break tts");
            if (stateMachine.isIdle()) {
                notifyDialogStart(EventFactory.createReason("api.avatarPress"));
            }
            setAvatarState("avatar.listening");

            if (!Config.getInstance().isTipsDisabled()) {
                playTip("notice");
            }

            JSONObject requestJson = buildRequestJson("speech", null, null);
            try {
                requestJson.put("fullDuplexNear", true);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            sendEvent(requestJson);
        } else if (TextUtils.equals(action, "release")) {
            BusLogger.e(tag, StringUtils2.startMsg("MIC.RELEASE state = ").append(stateMachine.getState()).toString());
            dialogState.micReleased = true;
        }

        BusLogger.w(tag, StringUtils2.startMsg("Never Happened! state = ")
                .append(stateMachine.getState()).append(", action = ").append(action).toString());

    }

    /**
     * Sends a dispatch event to the cloud as an async sync request. Example:
     * {"playerState":"on","requestId":"r1"} becomes
     * {"requestType":"sync","data":{"async":{"dispatchEvent":{...}}},"requestId":"r1"}. It is
     * dropped when there is no session id.
     */
    private void handleUserEndSkill(JSONObject dispatchEvent) {
        if (TextUtils.isEmpty(eventProcessor.sessionId)) {
            BusLogger.w(tag, "sessionId is nil, drop handleUserEndSkill...");
            return;
        }

        try {
            String requestId = dispatchEvent.optString("requestId");
            dispatchEvent = JsonBuilder.builder().put("dispatchEvent", dispatchEvent).build();
            dispatchEvent = JsonBuilder.builder().put("async", dispatchEvent).build();

            JSONObject originData = buildRequestJson("sync", null, dispatchEvent);
            originData.put("requestId", requestId);

            BusLogger.d(tag, "handleUserEndSkill = " + dispatchEvent.toString());
            sendEvent(originData);

        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Reports playback to the cloud: "on" when the new state is speaking, and "off" for any other
     * state while the state machine still says speaking. Since updateState calls this before
     * changing state, leaving speaking sends "off", and re-entering speaking sends "on" again.
     */
    public void syncTtsToCloud(String type) {
        if (TextUtils.isEmpty(eventProcessor.sessionId)) {
            BusLogger.warn(tag, "sessionId is nil, drop sync_tts_to_cloud...");
            return;
        }

        String playerState = null;
        if (TextUtils.equals(type, "avatar.speaking")) {
            playerState = "on";
        } else if (stateMachine.isSpeaking()) {
            playerState = "off";
        }

        // 将播报状态同步到云端
        if (!TextUtils.isEmpty(playerState)) {
            JSONObject dispatchEvent = JsonBuilder.builder()
                    .put("playerState", playerState)
                    .put("requestId", UuidUtils.randomId())
                    .build();
            handleUserEndSkill(dispatchEvent);
        }
    }

    /**
     * Adds the current dialog state to the data (null data is passed as-is), runs it through the
     * event processor, and gives up on a null result. In local DM mode, results from dm.output,
     * cdm.error or rt.output go to the local DM handler instead of dispatchOutput.
     */
    public void sendTaskEvent(String event, JSONObject dataObj) {
        StringUtils2.logValue(StringUtils2.joinMsg("sendTaskEvent event = ", event, ", data = "),
                dataObj != null ? dataObj.toString() : "null", tag);
        if (dataObj != null) {
            try {
                dataObj.put("dialog_state", stateMachine.getState());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject result = eventProcessor.handleEvent(event, dataObj);
        if (result == null) {
            BusLogger.w(tag, "dm return null, return...");
            return;
        }
        String from = result.optString("from");
        // 本地DM模式下，云端结果交给本地处理
        if (Config.getInstance().isLocalDmEnabled() && (TextUtils.equals(from, "dm.output")
                || TextUtils.equals(from, "cdm.error") || TextUtils.equals(from, "rt.output"))) {
            localDmHandler.handleOutput(result);
            return;
        }
        dispatchOutput(result);
    }

    /**
     * Unsubscribes the same topic array used at construction, then releases the event processor
     * and TTS engine.
     */
    @Override
    public void release() {
        BusLogger.d(tag, "release...");
        if (busClient != null)
            busClient.unsubscribe(subscribedEvents);
        eventProcessor.release();
        ttsEngine.release();
    }

    public void handleKernelReady() {
        ttsEngine.onKernelReady();
    }

    public void handlePlayerQsgStop() {
        BusLogger.d(tag, "handlePlayerQsgStop");
    }

    /**
     * With local DDS the network type is not updated, so network changes never raise an error
     * there. Otherwise an invalid network is reported through handleCdmError as soon as it is
     * seen.
     */
    public void handleNetworkType(JSONObject typeObj) {
        StringUtils2.logJson(typeObj, StringUtils2.startMsg("handleNetworkType data = "), tag);

        if (Config.enableLocalDds) {
            StringUtils2.logValue(StringUtils2.startMsg("ENABLE_LOCAL_DDS current network type = "),
                    dialogState.networkType, tag);
            return;
        }

        dialogState.networkType = typeObj.optString("type");

        // 根据网络状况动态更新
        if (!dialogState.isNetworkValid()) {
            handleCdmError(new JSONObject());
        }

        StringUtils2.logValue(StringUtils2.startMsg("currentNetworkType = "),
                dialogState.networkType, tag);
    }

    @Override
    public void onDialogIdle() {
    }

    /**
     * Half duplex simulation is turned off and TTS requests are cancelled even when the partner
     * owns DM. Only past the partner check is the dialog marked active and the VAD timeout and
     * custom end reason cleared. Quickstart is not broadcast here; handleVadBegin broadcasts it
     * when speech begins.
     */
    public void notifyDialogStart(JSONObject dataObj) {
        BusLogger.d(tag, "notifyDialogStart reason = " + dataObj);
        setSimulateHalfDuplex(false);

        ttsEngine.cancelTtsRequest(null);

        if (dialogState.isPartnerTakesOver()) {
            BusLogger.d(tag, "partner takes over DM, skip");
            return;
        }

        dialogState.dialogActive = true;
        dialogState.vadTimeout = false;
        dialogState.customEndReason = null;

        // wakeup quickstart 不做广播
        if (!TextUtils.equals(dataObj.optString("reason"), "wakeup.quickstart")) {
            if (!TextUtils.equals(dataObj.optString("should_wkup"), "true")) {
                BusLogger.d(tag, "notifyDialogStart shouldWkup not true update state");
                setAvatarState("avatar.listening");
            }

            DialogTopicUtil.publishDialogStart(busClient, dataObj);
        }

        hotWordHandler.onDialogStart(dataObj);
        preTaskSkillId = "";
    }

    /**
     * Input, ASR and TTS are reset and event processing disabled before the partner check, so late
     * DM output is blocked in both modes. In partner mode dialogActive and the avatar are left
     * unchanged. The broadcast is skipped when the data's "type" (not "reason") is "quickstart".
     */
    public void notifyDialogEnd(JSONObject dataObj) {
        BusLogger.d(tag, "notifyDialogEnd reason = " + dataObj);

        resetInput();

        asrController.resetAsr();

        ttsEngine.endTts();

        // 阻断dm.output
        eventProcessor.setEnabled(false);

        // 当伙伴接管DM，不反馈
        if (dialogState.isPartnerTakesOver()) {
            BusLogger.d(tag, "partner takes over DM, skip");
            return;
        }

        dialogState.dialogActive = false;
        setAvatarState("avatar.silence");

        String type = dataObj.optString("type");
        if (!TextUtils.equals(type, "quickstart")) {
            DialogTopicUtil.publishDialogEnd(busClient, dataObj);
        }

        dialogState.customEndReason = null;

        hotWordHandler.resetSkillId();
        preTaskSkillId = "";
    }

    /**
     * asr 后，nlu输出阶段
     */
    public void handleNluOutput(String nlu) {
        // NLU output marks the end of this ASR turn and restarts ASR for the next.
        StringUtils2.logMsg("handleNluOutput data = ", nlu, tag);
        asrController.endAsr();
        asrController.restartAsr();
    }

    /**
     * TTS timeout stops playback. Only in partner mode is it reported, as error "071301", with the
     * avatar silenced.
     */
    public void handleTtsTimeOut() {
        BusLogger.d(tag, "handleTtsTimeOut data...");
        stopPlayback();
        if (dialogState.isPartnerTakesOver()) {
            setAvatarState("avatar.silence");
            DialogTopicUtil.publishDmError(busClient, "071301", "tts timeout");
        }
    }

    /**
     * Audio timeout stops playback. In partner mode it is reported as error "071321"; otherwise it
     * goes to the task pipeline as "event.audio.timeout" with no data.
     */
    public void handleAudioTimeOut() {
        BusLogger.d(tag, "handleAudioTimeOut data...");
        stopPlayback();
        if (dialogState.isPartnerTakesOver()) {
            setAvatarState("avatar.silence");
            DialogTopicUtil.publishDmError(busClient, "071321", "audio timeout");
            return;
        }
        sendTaskEvent("event.audio.timeout", null);
    }

    /**
     * In partner mode a DM timeout is reported as "071302". Otherwise an invalid network without
     * local DDS is routed through onEvent as cdm.error, which runs the base handler and then
     * handleCdmError with an empty object; any other case becomes "event.dm.timeout".
     */
    public void handleDmTimeOut() {
        BusLogger.d(tag, StringUtils2.startMsg("handleDmTimeOut dmRouterIsPartner = ")
                .append(dialogState.isPartnerTakesOver()).toString());
        if (dialogState.isPartnerTakesOver()) {
            setAvatarState("avatar.silence");
            DialogTopicUtil.publishDmError(busClient, "071302", "dm timeout");
            return;
        }
        StringUtils2.logFlag(StringUtils2.startMsg("currentNetworkType = ").append(dialogState.networkType)
                .append(", ENABLE_LOCAL_DDS = "), Config.enableLocalDds, tag);
        if (!dialogState.isNetworkValid() && !Config.enableLocalDds) {
            onEvent("cdm.error", new JSONObject());
        } else {
            sendTaskEvent("event.dm.timeout", null);
        }
    }

    public void handleAsrBegin() {
        BusLogger.d(tag, "handleAsrBegin...");
    }

    public void handleAsrEnd() {
        BusLogger.d(tag, "handleAsrEnd...");
    }

    public void handleAsrResult(String result) {
        StringUtils2.logMsg("[ASR.RESULT], data = ", result, tag);
    }

    public void handleAsrSpeechText(String data) {
        StringUtils2.logMsg("handleAsrSpeechText..., data = ", data, tag);
        try {
            if (TextUtils.isEmpty(data)) {
                BusLogger.w(tag, "handleAsrSpeechText data is null, return...");
                return;
            }
            // Non-empty ASR text is parsed and fed to the task pipeline as "event.asr". Malformed
            // JSON is caught and printed.
            sendTaskEvent("event.asr", new JSONObject(data));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void handleVadEnd() {
        BusLogger.i(tag, "handleVadEnd...");

        // The end of speech in ASR-only mode silences the avatar, tells the TTS engine, and clears
        // the per-dialog ASR-only flag.
        if (dialogState.asrOnlyMode) {
            setAvatarState("avatar.silence");
            ttsEngine.onVadEnd();
            dialogState.asrOnlyMode = false;
        }
    }

    /**
     * 声音级别回调
     */
    public void handleVolume(JSONObject volumeObj) {
        // Volume is reported only while input is active and an object is given. updateState
        // republishes it even when the state stays "avatar.listening".
        if (!stateMachine.isInputActive()) {
            return;
        }

        if (volumeObj == null) {
            return;
        }

        BusLogger.v(tag, StringUtils2.startMsg("handleVolume = ").append(volumeObj.toString()).toString());
        updateState("avatar.listening", volumeObj);

    }

    /**
     * 用户说话超时，以空文本发起请求
     */
    public void handleVadTimeOut() {
        BusLogger.i(tag, "handleVadTimeOut...");
        // vadTimeout is read by doVadTimeOut on the next cloud DM output, which then restarts
        // listening unless the session ends.
        dialogState.vadTimeout = true;
        JSONObject textObj = JsonBuilder.builder()
                .put("text", "")
                .build();
        handleInputText(textObj);
    }

    public void handleAgentSetting(JSONObject dataObj) {
        StringUtils2.logJson(dataObj, StringUtils2.startMsg("handleAgentSetting data = "), tag);
        ttsEngine.applySettings(dataObj);
    }

    /**
     * When speech starts after a quickstart, the start broadcast skipped by notifyDialogStart is
     * published with the listening avatar. A pending one-shot is announced as well. The one-shot
     * state is then reset, so each flag acts once.
     */
    public void handleVadBegin() {
        BusLogger.d(tag, "handleVadBegin...");

        if (oneShotHandler.quickstartPending) {

            setAvatarState("avatar.listening");

            JSONObject start = EventFactory.createReason("wakeup.quickstart");
            DialogTopicUtil.publishDialogStart(busClient, start);
        }

        if (oneShotHandler.oneshotPending)
            DialogTopicUtil.publishWakeupOneshot(busClient);

        oneShotHandler.reset();
    }

    public void handleCdmError(JSONObject errObj) {
        BusLogger.e(tag, StringUtils2.startMsg("[CDM.ERROR], data = ").append(errObj.toString()).toString());

        // 清空所有Oneshot数据
        oneShotHandler.reset();

        String errId = errObj.optString("errId");
        String errMsg = errObj.optString("errMsg");

        // In partner mode the avatar is silenced and errors are mapped: "code 401" becomes
        // "071322" when the auth type is "profile", otherwise "071320"; "071319" passes through;
        // anything else becomes "071303". The auth type comes from the local key store, falling
        // back to the player config when empty.
        if (dialogState.isPartnerTakesOver()) {
            setAvatarState("avatar.silence");
            if (TextUtils.equals("code 401", errId)) {
                String authType = LocalKeysStore.getInstance().get("/local_keys/auth_type");
                String type = TextUtils.isEmpty(authType) ? (PlayerConfig.getInstance().getValue("AUTH_TYPE")) : authType;
                if (TextUtils.equals(type, "profile")) {
                    DialogTopicUtil.publishDmError(busClient, "071322", "auth failed");
                } else {
                    DialogTopicUtil.publishDmError(busClient, "071320", "invalid access token, please refresh token");
                }
            } else if (TextUtils.equals("071319", errId)) {
                DialogTopicUtil.publishDmError(busClient, "071319", "not authed, please do auth first");
            } else {
                DialogTopicUtil.publishDmError(busClient, "071303", "dm unreachable");
            }
        } else {
            // 未授权情况单独处理
            if (TextUtils.equals("code 401", errId)) {
                BusLogger.d(tag, "cdm.error -> 401 not authed");

                sendTaskEvent("event.auth.invalid", null);
            } else if (TextUtils.equals("code 403", errId)) {
                BusLogger.d(tag, "cdm.error -> 403 EVENT_EXCEED_USAGE");

                sendTaskEvent("event.exceed.usage", null);
            } else {
                try {
                    JSONObject event = new JSONObject();
                    event.put("mode", dialogState.mode);
                    event.put("networktype", dialogState.networkType);
                    event.put("netvalid", "false");

                    if (TextUtils.equals(errId, "071319")) {

                        BusLogger.w(tag, "cdm.error -> 071319 not authed");

                        event.put("errId", "071319");
                        sendTaskEvent("event.auth.invalid", event);
                    } else {

                        String networkReport = event.toString();
                        BusLogger.w(tag, "cdm.error -> " + networkReport);
                        sendTaskEvent("event.network", event);

                    }

                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
        }
    }

    public void handleShadow() {
        BusLogger.d(tag, "handleShadow");
    }

    private void doOneshotQuickStart(int round, JSONObject dataObj) {
        StringUtils2.logJson(dataObj,
                new StringBuilder().append("doOneshotQuickStart round = ").append(round).append(", dataObj = "), tag);
        // Only round 1 ends the dialog; every other round is just logged.
        if (round != 0 && round == 1) {
            notifyDialogEnd(dataObj);
        }
    }

    @Override
    public void updateState(String state, JSONObject dataObj) {
        BusLogger.v(tag, StringUtils2.joinMsg("updateState state = ", state, ", dataObj = ")
                .append(dataObj != null ? dataObj.toString() : "null").toString());
        syncTtsToCloud(state);
        if (!stateMachine.isState(state)) {
            BusLogger.i(tag, StringUtils2.startMsg("state update ").append(stateMachine.getState())
                    .append(" -> ").append(state).toString());
            stateMachine.setState(state);
            DialogTopicUtil.publishState(busClient, state);
            DialogTopicUtil.publishStateData(busClient, state, dataObj);
            onDialogIdle();
        }
        RawTopicUtil.publishRawJson(busClient, state, dataObj);
    }

}
