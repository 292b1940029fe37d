/*
 * Routes bus events and RPC calls to two dialog engines, a cloud one and a local one, and in half
 * duplex can run both at once in a "mix" where a timer or the cloud connection decides which
 * output wins. onJoin subscribes the fixed topic lists and then initComponents builds InputState,
 * DmMix, the state machine, DmsBridge and DmRouter, after which InputState.initState reads duplex
 * mode, pickup, input topic, ASR model and mix settings. Audio reaches the node on the one pcm
 * topic that InputState subscribed, and handlePcm passes it on only while the state is busy.
 * Start, stop and pause requests move the state between idle, wait and busy and publish every real
 * change, while DmRouter picks its current engine again on dialog start, on a forced reset, or
 * after dmChanged has been set. The InputState flags shouldStopPromptly and authTypeChanged hold
 * back a zero-delay stop until the next stopDms call.
 */
package com.quavador.dms;

import android.text.TextUtils;

import com.quavador.asr.LocalDialog;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus.TopicPublisher;
import com.quavador.bus3.BusLogger;
import com.quavador.clouddm.CloudDmService;
import com.quavador.common.ConstantsHelper;
import com.quavador.common.DuplexModeUtil;
import com.quavador.json.JsonBuilder;
import com.quavador.common.ModeChecker;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.manager.AIScheduleExecutor;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.node.LocalKeysStore;

import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DMS 节点：订阅总线消息，在云端与本地对话引擎之间调度。
 */
public class DmsNode extends BaseNode {
    /**
     * Tag passed to every log call in this node and its inner classes.
     */
    public final String nodeName = ConstantsHelper.buildTag("node");

    @Override
    public String getName() {
        return "dms";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    public InputState inputState;
    public DmsBridge bridge;
    public DmMix dmMix;

    public ModeChecker stateMachine;//dms状态机
    public DmRouter dmRouter;

    /**
     * Fixed event topics, subscribed in onJoin and removed in onExit. The pcm input topic and the
     * six mix result topics are not in this list; InputState.subscribeCurrentInput and
     * DmMix.subscribeMix add and remove them at runtime.
     */
    public String[] subscribedEvents = new String[]{
            "sys.call.state", "sys.dialog.start", "sys.dialog.end",
            "ui.avatar.click",
            "sys.vad.begin", "sys.vad.end", "sys.vad.timeout",
            "pickup.switch", "system.settings", "skill.settings", "dms.ctrl", "dm.context.sync",
            "ui.avatar.click_qsg", "gram.generate.error", "gram.generate.finish",
            "local_update.gram", "upload.vocab", "upload.vocabs",
            "sys.network.type",
            "local_keys.vad.enable", "change.auth.type", "update.recorder.audio.mode",
            "command://dui.asr.resource.set", "command://DUI.Core.ASR.SetResource",
            "dms.asrModel.update",
            "system.settings.result", "skill.settings.result",
            "upload.phrasehints",
            "duplex.simulate", "sys.processor.setPolicy",
            "update.vocab", "asr.enablePunctuation.update",
            "update.dms.policy",
            "update.ldm.wkup_words", "oneshot.ctrl",
            "dms.set.asr_params",
    };

    /**
     * RPC paths answered by onCall and subscribed and unsubscribed together with subscribedEvents.
     */
    public String[] subscribedCalls = new String[]{
            "/dms/getAsrModel",
            "/ldm/setErrorConfig", "/ldm/getErrorConfig"};


    /**
     * Skips super.start() entirely when the DISABLE_DMS_NODE player setting is true.
     */
    @Override
    public synchronized boolean start() {
        boolean startResult = false;
        if (!isDmsEnabled()) {
            return startResult;
        }
        super.start();
        return startResult;

    }

    @Override
    public void onJoin() {
        super.onJoin();
        // Subscriptions are set up here, before initComponents, and are removed again in onExit.
        bc.subscribe(subscribedEvents);
        bc.subscribeCall(subscribedCalls);
        // Order inside initComponents matters: DmRouter's constructor writes
        // inputState.networkType, and initState calls into both dmRouter and dmMix.
        initComponents();
    }


    /**
     * Each port casts args[0] to the type it expects, a byte array for audio and a JSONObject for
     * most events, so a payload of any other type throws ClassCastException out of this method.
     * Ports with no case fall through to default and are ignored.
     */
    @Override
    public void onMessage(String port, Object... args) throws Exception {

        switch (port) {
            case "local_recorder.pcm":
            case "local_aec.pcm":
            case "local_vad.pcm":
                // All three raw topics share one handler with a null codec; InputState.initInput
                // subscribes only one of them at a time, depending on VAD and mic type.
                handlePcm((byte[]) args[0], null);
                break;
            // The encoded recorder topics are chosen only when RECORDER_MODE is "external" and the
            // recorder mode is OPUS or SBC; the codec name travels with the bytes.
            case "local_recorder.opus":
                handlePcm((byte[]) args[0], "opus");
                break;
            case "local_recorder.sbc":
                handlePcm((byte[]) args[0], "sbc");
                break;

            case "sys.vad.begin":
                handleVadBegin();
                break;
            case "sys.vad.end":

                handleVadEnd();
                break;

            case "ui.avatar.click":
                handleAvatarClick();
                break;

            case "sys.vad.timeout":
                handleVadTimeout();
                break;

            case "ui.avatar.click_qsg":
                handleClickQsg((JSONObject) args[0]);
                break;
            case "gram.generate.error":
                handleGramError();
                break;
            // These four events go only to the local engine and are dropped without a log when it
            // is unavailable, for example after forceCdm.
            case "update.ldm.wkup_words":
            case "oneshot.ctrl":
            case "local_update.gram":
            case "upload.vocab":
                if (dmRouter.isLdmAvailable()) {
                    dmRouter.ldmEngine.onEvent(port, (JSONObject) args[0]);
                }
                break;
            // dispatchEvent does its own local-availability check, so this case needs no guard.
            case "upload.vocabs":
                dmRouter.dispatchEvent(port, (JSONObject) args[0]);
                break;

            case "dms.asrModel.update":
                handleAsrModelUpdate((JSONObject) args[0]);
                break;
            case "sys.processor.setPolicy":
                handlePolicyUpdate((JSONObject) args[0]);
                break;
            case "update.recorder.audio.mode":
                handleRecorderMode((JSONObject) args[0]);
                break;

            case "upload.phrasehints":
                uploadPhraseHints((JSONObject) args[0]);
                break;
            case "duplex.simulate":
                setSimulateHalfDuplex((JSONObject) args[0]);
                break;
            case "system.settings":
                handleSystemSetting((JSONObject) args[0]);
                break;

            case "skill.settings":
                handleSkillSetting((JSONObject) args[0]);
                break;

            case "dm.context.sync":
                handleContextSync((JSONObject) args[0]);
                break;


            case "dms.ctrl":
                handleDmsCtrl((JSONObject) args[0]);
                break;
            case "local_keys.vad.enable":
               handleVadEnable((JSONObject) args[0]);
                break;

            case "change.auth.type":
                handleAuthTypeChange();
                break;

            case "command://dui.asr.resource.set":
            case "command://DUI.Core.ASR.SetResource":
                handleAsrResource((JSONObject) args[0]);
                break;

            case "sys.dialog.start":
                handleDialogStart();
                break;
            case "sys.dialog.end":

                handleDialogEnd((JSONObject) args[0]);
                break;

            case "sys.call.state":
                handleCallState((JSONObject) args[0]);
                break;

            case "pickup.switch":
                handlePickupSwitch((JSONObject) args[0]);
                break;

            case "sys.network.type":
                handleNetworkTypeChange((JSONObject) args[0]);
                break;
            // Setting results are turned into a string with String.valueOf here, because the
            // handlers parse them again with new JSONObject; a string payload and a JSONObject
            // payload both work.
            case "system.settings.result":
                BusLogger.errorStamped(nodeName, "[system.settings.result], data = " + args[0]);
                handleSystemSettingResult(String.valueOf(args[0]));
                break;

            case "skill.settings.result":
                BusLogger.errorStamped(nodeName, "[skill.settings.result], data = " + args[0]);
                handleSkillSettingResult(String.valueOf(args[0]));
                break;

            case "update.vocab":
                handleVocabUpdate();
                break;
            case "asr.enablePunctuation.update":
                handleAsrPunctuationUpdate((JSONObject) args[0]);
                break;
            case "update.dms.policy":
                handleDmsPolicyUpdate((JSONObject) args[0]);
                break;


            // These ports are delivered only while subscribeMix is in effect. The payload goes
            // through toString and JsonBuilder.parse, so the mix handlers can add fields to their
            // own copy.
            case "dm.output":
            case "asr.speech.result":
                BusLogger.errorStamped(nodeName, "[" + port + "], data = " + args[0].toString());
                dmMix.dispatchMixEvent(port, JsonBuilder.parse(args[0].toString()));
                break;

            // These mix ports cast the payload directly, so they expect a JSONObject.
            case "sys.ldm.error":
            case "asr.speech.ldm_result":
            case "dmmix.ldm_feed.finish":
            case "dmmix.ldm_text.error":
                dmMix.dispatchMixEvent(port, (JSONObject) args[0]);
                break;
            case "dms.set.asr_params":
                setAsrParams((JSONObject) args[0]);
                break;

            default:
                break;

        }
    }

    /**
     * Unknown call names return an RPCResult holding an empty string, and so do the error-config
     * calls when the local engine is unavailable.
     */
    @Override
    public BusClient.RPCResult onCall(String name, Object... args) throws Exception {
        BusLogger.debug(nodeName, "onCall url = " + name);
        String ret = "";
        switch (name) {
            case "/dms/getAsrModel":
                ret = getAsrModel();
                break;
            case "/ldm/setErrorConfig"://设置错误语法规则集
                ret = setErrorConfig(String.valueOf(args[0]));
                break;
            case "/ldm/getErrorConfig":
                ret = getErrorConfig();
                break;

            default:
                break;
        }

        return new BusClient.RPCResult(ret);
    }


    @Override
    public void onExit() {
        // The base exit runs first; after it the router releases and nulls both engines, so any
        // later isCdmAvailable or isLdmAvailable check returns false.
        super.onExit();
        if (bc != null) {
            bc.unsubscribe(subscribedEvents);
            bc.unsubscribeCall(subscribedCalls);
        }
        if (dmRouter != null) {
            dmRouter.releaseEngines();
        }
        if (dmMix != null) {
            dmMix.releaseResources();
        }
    }


    /**
     * Only logs the extra dump argument when it is non-empty; no state is written.
     */
    @Override
    public void dump(PrintWriter writer, String args) {
        if (!TextUtils.isEmpty(args)) {
            BusLogger.info(nodeName, "dump extra string: -> " + args);
        }
    }


    /**
     * The stored local key wins. initAsrModel also pushes it to the cloud engine, and only an
     * empty stored value falls back to the product config entry asr/cloud/type. Example: stored ""
     * and config "comm" gives "comm"; stored "custom" gives "custom" whatever the config holds.
     */
    private String getAsrModel() {
        String asrModel = inputState.initAsrModel();
        BusLogger.debug(nodeName, "init.asrModel = " + asrModel);
        if (TextUtils.isEmpty(asrModel)) {
            asrModel = ProductConfig.getInstance().getConfig("asr", "cloud", "type");
            BusLogger.info(nodeName, "config.asrModel = " + asrModel);
        }
        BusLogger.debug(nodeName, "getAsrModel = " + asrModel);
        return asrModel;
    }


    /**
     * DmRouter.updateAsrParams logs and drops the params when the cloud engine is unavailable.
     */
    private void setAsrParams(JSONObject data) {
        BusLogger.infoObjs(nodeName, "set asr params ", data.toString());
        if (dmRouter != null) {
            dmRouter.updateAsrParams(data);
        }
    }

    /**
     * Policy 3 (DM_POLICY_DYNAMIC_MIX) only turns mix on and leaves dmPolicy as it was. Every
     * other value turns mix off, stores the policy and sets dmChanged, so the next resetDm picks
     * the engine again. A missing "policy" gives 0 through optInt, which skips the policy rules in
     * selectEngine; 1 prefers the local engine and 2 the cloud engine.
     */
    private void handleDmsPolicyUpdate(JSONObject data) {
        BusLogger.debug(nodeName, "updateDmsPolicy = " + data);
        int policy = data.optInt("policy");
        if (policy == DmRouter.DM_POLICY_DYNAMIC_MIX) {
            this.dmMix.subscribeMix();
        } else {
            dmMix.unsubscribeMix();
            this.dmRouter.dmPolicy = policy;
            this.dmRouter.dmChanged = true;
        }
    }


    /**
     * A missing "enable" reads as false through optBoolean. Nothing is stored when the cloud
     * engine is unavailable, so the value is lost.
     */
    private void handleAsrPunctuationUpdate(JSONObject data) {
        BusLogger.debug(nodeName, "updateAsrEnablePunctuation = " + data);
        boolean enable = data.optBoolean("enable");
        if (dmRouter.isCdmAvailable()) {
            BusLogger.debug(nodeName, "startDms cdm.enablePunctuation = " + enable);
            dmRouter.cdmEngine.setEnablePunctuation(enable);
        }
    }


    /**
     * When idle the engine is stopped at once. Otherwise the flag makes the next stopDms use delay
     * 0 whatever delay its caller passed.
     */
    private void handleVocabUpdate() {
        if (stateMachine.isIdle()) {
            stopDms(0);
        } else {
            this.inputState.shouldStopPromptly = true;
        }
    }

    /**
     * The result goes to the cloud engine only when it is the current one. While busy or waiting
     * the dialog keeps running; when idle the engine is stopped with delay 60, where the
     * system-settings path uses 1. Parse errors are caught and printed, and in that case no stop
     * happens.
     */
    private void handleSkillSettingResult(String skillSettingResult) {
        try {
            JSONObject skillSettingResultObject = new JSONObject(skillSettingResult);
            BusLogger.debug(nodeName, "skillSettingResult state = " + stateMachine.getState() + ", data = " + skillSettingResultObject);
            if (dmRouter.isCdmSelected()) {
                dmRouter.cdmEngine.onSettingResult(skillSettingResultObject);
            }
            if (stateMachine.isBusy() || stateMachine.isWaiting()) {
                return;
            }
            dmRouter.stopEngineWithDelay(60);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private void handleSystemSettingResult(String systemSettingResult) {

        try {
            JSONObject systemSettingResultObject = new JSONObject(systemSettingResult);
            BusLogger.debug(nodeName, "systemSettingResult state = " + stateMachine.getState() + ", data = " + systemSettingResultObject);
            if (dmRouter.isCdmSelected()) {
                dmRouter.cdmEngine.onSettingResult(systemSettingResultObject);

            }

            if (stateMachine.isBusy() || stateMachine.isWaiting()) {
                return;
            }
            dmRouter.stopEngineWithDelay(1);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }


    /**
     * Setting requests are turned into a start request by the bridge and then take the full
     * startDms path, so they change state and engine like any other start.
     */
    private void handleSkillSetting(JSONObject skillSetting) throws JSONException {
        BusLogger.debug(nodeName, "skillSetting = " + skillSetting);
        JSONObject startReq = bridge.buildSkillSettingRequest(skillSetting);
        BusLogger.debug(nodeName, "skillSetting startReq = " + startReq);
        startDms(startReq);
    }

    /**
     * A JSONException from building the request or from startDms propagates to onMessage.
     */
    private void handleSystemSetting(JSONObject systemSetting) throws JSONException {
        BusLogger.debug(nodeName, "systemSetting = " + systemSetting);
        JSONObject startReq = bridge.buildSystemSettingRequest(systemSetting);
        BusLogger.debug(nodeName, "systemSetting startReq = " + startReq);
        startDms(startReq);
    }


    private void handleVadBegin() {
        BusLogger.debug(nodeName, "vadBegin...");
        // Only the current engine is told; when it is null the VAD begin is dropped.
        dmRouter.startEngine();
    }

    /**
     * Wrapping the payload as requestType "sync" makes startDms leave the state unchanged and skip
     * the extra full-duplex speech request.
     */
    private void handleContextSync(JSONObject contextSync) {
        BusLogger.debug(nodeName, "contextSync = " + contextSync);
        JSONObject startReq = new JSONObject();
        try {
            startReq.put("requestType", "sync");
            startReq.put("data", contextSync);
            startDms(startReq);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    private void handleGramError() {
        // After this, ldmEngine is null, so every isLdmAvailable check returns false and
        // selectEngine returns the cloud engine through forcedDm. currentDm keeps its old value
        // until a resetDm chooses again; a dialog start always forces one.
        dmRouter.forceCdm();
    }



    /**
     * Only acts in full duplex: "press" pauses the current engine, "release" feeds an empty chunk,
     * and any other action is ignored.
     */
    private void handleClickQsg(JSONObject clickQsg) {
        BusLogger.debug(nodeName, "clickQsg = " + clickQsg + ", DuplexMode = " + inputState.duplexMode);
        if (DuplexModeUtil.isFullDuplex(inputState.duplexMode)) {
            String action = clickQsg.optString("action");
            BusLogger.debug(nodeName, "click_qsg -> action = " + action);
            if (TextUtils.equals(action, "press")) {
                dmRouter.pauseEngine();
            } else if (TextUtils.equals(action, "release")) {
                feedEmptyPcm();

            }
        }
    }


    private void handleVadEnd() {
        BusLogger.debug(nodeName, "vadEnd...");
        // A VAD end outside busy is dropped, which also covers a repeated end after the state has
        // already moved to wait.
        if (!stateMachine.isBusy()) {
            BusLogger.logFailure(nodeName, "drop vad.end when idle");
            return;
        }
        DialogTopicUtil.publishAsrEnd(bc);

        // In half duplex the empty chunk is fed only when the session check lets audio through to
        // the current engine, and the state drops to wait so that later pcm is discarded by
        // handlePcm.
        if (DuplexModeUtil.isHalfDuplex(inputState.duplexMode)) {
            BusLogger.debug(nodeName, "asr begin...");
            if (dmMix.checkSessionId()) {
                feedEmptyPcm();
            }
            updateState("wait");
        }
        // asrOnly is cleared before the engine is told about the VAD end, and mix runs last so the
        // local engine gets its own empty chunk.
        dmRouter.setAsrOnly(false);
        dmRouter.flushEngine();
        dmMix.handleMixVadEnd();
    }

    /**
     * hungry is true from a speech start until the first pcm chunk arrives, so a click before any
     * audio is ignored and a click after it acts as a VAD end.
     */
    private void handleAvatarClick() {
        BusLogger.debug(nodeName, "uiAvatarClick IsHungry = " + inputState.hungry);
        if (!inputState.hungry) {
            handleVadEnd();
        }
    }


    /**
     * In full duplex a timeout only moves the state to wait without ending the utterance; in half
     * duplex it is handled like a VAD end.
     */
    private void handleVadTimeout() {
        BusLogger.debug(nodeName, "vadTimeOut DuplexMode = " + inputState.duplexMode);
        if (DuplexModeUtil.isFullDuplex(inputState.duplexMode)) {
            updateState("wait");
        } else {
            handleVadEnd();
        }
    }

    /**
     * The raw string is passed on: "true" turns VAD on, any other non-empty value turns it off,
     * and an empty one falls back to the stored local key.
     */
    private void handleVadEnable(JSONObject data) {
        BusLogger.debug(nodeName, "vadEnable = " + data);
        String enable = data.optString("enable");
        inputState.initInput(enable);
    }

    private void uploadPhraseHints(JSONObject phrasehints) {
        BusLogger.debug(nodeName, "uploadPhrasehints = " + phrasehints);
        // A missing "data" stores an empty string through optString.
        LocalKeysStore.getInstance().put("/local_keys/dms/phrasehints", phrasehints.optString("data"));
    }

    /**
     * While true in full duplex, handlePcm drops every chunk after the asr-begin publish.
     */
    private void setSimulateHalfDuplex(JSONObject simulateHalfDuplex) {
        boolean state = simulateHalfDuplex.optBoolean("state");
        inputState.simulateHalfDuplex = state;
    }

    /**
     * Only the exact value "ringing" sets the flag; any other or missing state clears it. While
     * set, selectEngine returns the local engine unless a policy or a forced engine comes first.
     */
    private void handleCallState(JSONObject callState) {
        String state = callState.optString("state");
        if (TextUtils.equals("ringing", state)) {
            inputState.ringing = true;
        } else {
            inputState.ringing = false;
        }
    }

    /**
     * With ENABLE_LOCAL_DDS the message is ignored, leaving networkType at "none" as set by the
     * DmRouter constructor. Otherwise the type is stored and dmChanged is always set. Example:
     * "wifi" then "none" stops the cloud engine at once if it is current, and the next resetDm
     * returns the local engine when it is available.
     */
    private void handleNetworkTypeChange(JSONObject networkTypeChange) {
        BusLogger.debug(nodeName, "networkTypeChange = " + networkTypeChange);
        boolean enableLocalDds = PlayerConfig.getInstance().getBoolean("ENABLE_LOCAL_DDS");
        BusLogger.debug(nodeName, "networkTypeChange enableLocalDds = " + enableLocalDds);
        if (enableLocalDds) {
            BusLogger.debug(nodeName, "ENABLE_LOCAL_DDS mCurrentNetworkType = " + inputState.networkType);
            return;
        }
        String type = networkTypeChange.optString("type");
        inputState.networkType = type;
        BusLogger.debug(nodeName, "current network type " + inputState.networkType);

        if (TextUtils.equals("none", inputState.networkType)) {
            if (dmRouter.isCdmSelected()) {
                dmRouter.stopEngineWithDelay(0);
            }
        }
        dmRouter.dmChanged = true;
    }

    /**
     * An unchanged pickup is skipped. A new one makes initInput look up the far/near config by
     * that pickup, which can change both the VAD setting and the input topic.
     */
    private void handlePickupSwitch(JSONObject pickupSwitch) {
        BusLogger.debug(nodeName, "pickupSwitch = " + pickupSwitch + ", currentPickup = " + inputState.pickup);
        String pickup = pickupSwitch.optString("pickup");
        if (TextUtils.equals(inputState.pickup, pickup)) {
            BusLogger.debug(nodeName, "pickup not changed, skip -> " + pickup);
            return;
        }
        inputState.pickup = pickup;
        BusLogger.debug(nodeName, "pickupSwitch currentPickup = " + pickup);
        inputState.initInput(null);
    }

    /**
     * An empty resource is ignored. "forever" also stores it as the ASR model. Any other type
     * lasts only until the next stopDms or pauseDms, both of which reset the cloud resource to
     * null.
     */
    private void handleAsrResource(JSONObject asrResource) {
        String type = asrResource.optString("type");
        String resource = asrResource.optString("resource");
        if (TextUtils.isEmpty(resource)) {
            return;
        }
        if (TextUtils.equals(type, "forever")) {
            updateAsrModel(resource);
        }
        dmRouter.setCdmCustomMode(resource);
    }

    /**
     * An unchanged mode is skipped. setRecorderMode already runs initInput, so the second
     * initInput below finds the same topic and only subscribes again while busy or waiting. An
     * active dialog is stopped and cancelled first, but only when the cloud engine is available.
     */
    private void handleRecorderMode(JSONObject recorderMode) {
        BusLogger.debug(nodeName, "setRecorderMode = " + recorderMode);
        String mode = recorderMode.optString("mode");
        if (TextUtils.equals(inputState.recorderMode, mode)) {
            BusLogger.info(nodeName, "recorderMode is not changed, current = " + mode);
            return;
        }
        inputState.setRecorderMode(mode);
        BusLogger.debug(nodeName, "setRecorderMode state = " + stateMachine.getState());
        if (!stateMachine.isIdle()) {
            if (dmRouter.isCdmAvailable()) {
                stopDms(0);
                dmRouter.cdmEngine.cancel();
            }
        }
        inputState.initInput(null);
        dmRouter.setCustomRecorderMode(mode);

    }

    /**
     * A missing "model" stores and applies an empty string.
     */
    private void handleAsrModelUpdate(JSONObject asrModelUpdate) {
        String newModel = asrModelUpdate.optString("model");
        updateAsrModel(newModel);
    }

    /**
     * Only matters while the cloud engine is current. When idle it is stopped at once; otherwise
     * the flag makes the next stopDms use delay 0.
     */
    private void handleAuthTypeChange() {
        BusLogger.debug(nodeName, "authTypeChange currentIsCdm = " + dmRouter.isCdmSelected());
        if (!dmRouter.isCdmSelected()) {
            return;
        }
        BusLogger.debug(nodeName, "authTypeChange state = " + stateMachine.getState());
        if (stateMachine.isIdle()) {
            stopDms(0);
        } else {
            inputState.authTypeChanged = true;
        }
    }

    /**
     * The payload's policy is only compared with the current duplex mode. initState then reads the
     * mode from the stored processor policy key or the player config, not from this message, and
     * also reruns pickup, input, ASR model and mix setup.
     */
    private void handlePolicyUpdate(JSONObject data) {

        String policy = data.optString("policy");
        if (TextUtils.equals(inputState.duplexMode, policy)) {

        } else {
            inputState.initState();
        }
    }

    /**
     * The input topic is subscribed and the engine is always picked again, so changes such as
     * forceCdm or a new policy take effect at each dialog start.
     */
    private void handleDialogStart() {
        BusLogger.debug(nodeName, "dialogStart...");
        inputState.subscribeCurrentInput();
        dmRouter.resetDm(true);
    }

    /**
     * "interrupt" stops with delay 1, and the two error ids logged as DM.TIMEOUT and
     * DM.UNREACHABLE stop with delay 0. Every other reason only reaches the local engine through
     * dispatchEvent, which runs for all cases.
     */
    private void handleDialogEnd(JSONObject properties) {
        BusLogger.debug(nodeName, "dialogEnd data = " + properties);
        String reason = properties.optString("reason");
        String errId = properties.optString("errId");
        BusLogger.debug(nodeName, "dialogEnd reason = " + reason + ", errId = " + errId);
        if (TextUtils.equals(reason, "interrupt")) {
            stopDms(1);
        } else if (TextUtils.equals(reason, "error")) {
            if (TextUtils.equals(errId, "071302")) {
                BusLogger.debug(nodeName, "DM.TIMEOUT");
                stopDms(0);
            } else if (TextUtils.equals(errId, "071303")) {
                BusLogger.debug(nodeName, "DM.UNREACHABLE");
                stopDms(0);
            }
        }
        dmRouter.dispatchEvent("sys.dialog.end", properties);
    }


    /**
     * "stop" waits 60 in half duplex. In full duplex it first feeds an empty chunk and waits only
     * 2. Actions other than start, stop and pause are ignored.
     */
    private void handleDmsCtrl(JSONObject dmsCtrl) throws JSONException {
        BusLogger.debug(nodeName, "dmsCtrl = " + dmsCtrl);
        String action = dmsCtrl.optString("action");
        JSONObject data = dmsCtrl.optJSONObject("data");
        if (TextUtils.equals(action, "start")) {
            startDms(data);
        } else if (TextUtils.equals(action, "stop")) {
            BusLogger.debug(nodeName, "dmsCtrl DuplexMode = " + inputState.duplexMode);
            int delay = 60;
            if (DuplexModeUtil.isFullDuplex(inputState.duplexMode)) {
                feedEmptyPcm();
                delay = 2;
            }
            stopDms(delay);
        } else if (TextUtils.equals(action, "pause")) {
            pauseDms();
        }
    }

    /**
     * Branches on requestType: "speech" moves to busy, subscribes input and sets hungry; "sync"
     * changes nothing; "cinfo" feeds the cloud engine and returns early when that reports false
     * while the cloud engine is current; any other type moves to wait in half duplex. Then the
     * engine is confirmed, mix is started, and the request is fed when the session check allows
     * it.
     */
    private void startDms(JSONObject startReq) throws JSONException {
        BusLogger.debug(nodeName, "startDms data = " + startReq + ", input = " + inputState.inputPcmName);
        // recordId is taken from the top level first and from a nested "data" object only when the
        // top-level value is empty.
        String recordId = startReq.optString("recordId");
        if (TextUtils.isEmpty(recordId)) {
            JSONObject js = startReq.optJSONObject("data");
            if (js != null) {
                recordId = js.optString("recordId");
            }
        }
        BusLogger.debug(nodeName, "startDms recordId = " + recordId);
        String requestType = startReq.optString("requestType");
        BusLogger.debug(nodeName, "startDms requestType = " + requestType);
        if (TextUtils.equals(requestType, "speech")) {//语音
            updateState("busy");
            inputState.subscribeCurrentInput();
            inputState.hungry = true;
        } else if (TextUtils.equals(requestType, "sync")) {

        } else if (TextUtils.equals(requestType, "cinfo")) {
            bridge.updateRecordId(recordId);
            boolean isBridgeRunning = true;
            if (dmRouter.isCdmAvailable()) {
                isBridgeRunning = dmRouter.cdmEngine.feedCinfo(recordId, startReq);
            }
            BusLogger.debug(nodeName, "isBridgeRunning = " + isBridgeRunning + ", currentIsCdm = " + dmRouter.isCdmSelected());
            if (!isBridgeRunning && dmRouter.isCdmSelected()) {
                return;
            }
        } else if (DuplexModeUtil.isHalfDuplex(inputState.duplexMode)) {//半双工
            updateState("wait");
        }
        // resetDm(false) keeps the current engine unless none is set yet or dmChanged is pending;
        // asrOnly is applied afterwards so it reaches the engine that was just chosen.
        dmRouter.resetDm(false);
        boolean asrOnly = startReq.optBoolean("asrOnly");
        dmRouter.setAsrOnly(asrOnly);

        // In full duplex, when the current engine is the local one, no request is fed: a cloud
        // error is published, with id 071319 if the cloud engine reports an auth failure and with
        // no id otherwise.
        if (DuplexModeUtil.isFullDuplex(inputState.duplexMode) && this.dmRouter.isCdmActive()) {
            if (dmRouter.cdmEngine != null && dmRouter.cdmEngine.isAuthFailed()) {
                BusLogger.logFailure(nodeName, "qsg and cdm is isAuthFailed, error...");
                DmsTopicUtil.publishCdmError(bc, "071319", null);
            } else {
                BusLogger.logFailure(nodeName, "qsg and cdm is nil, error...");
                DmsTopicUtil.publishCdmError(bc, null, null);
            }
            return;
        }
        // The request type and the chosen engine's module name are saved to local keys on every
        // start that gets this far.
        if (!TextUtils.isEmpty(requestType)) {
            LocalKeysStore.getInstance().put("/local_keys/upload/cdmrequestType", requestType);
        }
        LocalKeysStore.getInstance().put("/local_keys/upload/dmmode", dmRouter.getModuleName());

        // startMix runs before checkSessionId because it sets currentSessionId. checkSessionId may
        // clear lastSessionId as a side effect.
        dmMix.startMix(startReq);
        if (dmMix.checkSessionId()) {
            BusLogger.debug(nodeName, "startDms json = " + startReq);
            this.dmRouter.feedEngine(startReq);
        }

        // In full duplex a start that is not cinfo or sync and finds the state not yet busy also
        // opens audio: state goes to busy and a second "speech" request with the same sessionId is
        // fed. Example: a text start in full duplex feeds the text request and then
        // {"requestType":"speech","sessionId":...}.
        if (DuplexModeUtil.isFullDuplex(inputState.duplexMode) && !this.stateMachine.isBusy() && !TextUtils.equals(requestType, "cinfo") && !TextUtils.equals(requestType, "sync")) {
            //全双工
            updateState("busy");
            JSONObject json = new JSONObject();
            json.put("requestType", "speech");
            json.put("sessionId", startReq.optString("sessionId"));
            BusLogger.debug(nodeName, "startDms FullDuplex json = " + json);
            dmRouter.feedEngine(json);
        }

    }

    /**
     * Same teardown as stopDms, but the engine is paused rather than stopped, the stop flags stay
     * set, and mix is not reset.
     */
    private void pauseDms() {
        BusLogger.debug(nodeName, "onpause input = " + inputState.inputPcmName);
        updateState("idle");
        dmRouter.setCdmCustomMode(null);
        inputState.unsubscribeCurrentInput();
        inputState.hungry = false;
        dmRouter.pauseEngine();
    }

    //停止输入源
    private void stopDms(int delay) {
        BusLogger.debug(nodeName, "stopDms delay = " + delay + ", input = " + inputState.inputPcmName
                + ", ShouldStopPromptly = " + inputState.shouldStopPromptly + ", IsAuthTypeChange = "
                + inputState.authTypeChanged);
        updateState("idle");
        dmRouter.setCdmCustomMode(null);
        inputState.unsubscribeCurrentInput();
        inputState.hungry = false;
        if (inputState.shouldStopPromptly) {
            delay = 0;
            inputState.shouldStopPromptly = false;
        }
        if (inputState.authTypeChanged) {
            delay = 0;
            inputState.authTypeChanged = false;
        }
        BusLogger.debug(nodeName, "stopDms delay = " + delay);
        dmRouter.stopEngineWithDelay(delay);
    }

    /**
     * Feeds a zero-length array straight to the current engine, skipping both the busy check and
     * the mix session check in handlePcm.
     */
    private void feedEmptyPcm() {
        dmRouter.feedPcm(new byte[0], null);
    }

    private void handlePcm(byte[] args, String codec) {
        // Audio is dropped in idle and in wait, so half duplex stops forwarding audio once a VAD
        // end has moved the state to wait.
        if (!stateMachine.isBusy()) {

            BusLogger.logFailure(nodeName, "drop pcm when idle");
            return;
        }

        // The first chunk after a speech start publishes asr begin once and clears hungry, which
        // also makes avatar clicks count as VAD end from then on.
        if (inputState.hungry) {
            BusLogger.debug(nodeName, "hungry to full");
            DmsTopicUtil.publishAsrBegin(bc);
            inputState.hungry = false;
        }
        if (DuplexModeUtil.isFullDuplex(inputState.duplexMode) && inputState.simulateHalfDuplex) {
            BusLogger.debug(nodeName, "now is simulateHalfDuplex, drop pcm...");
            return;
        }

        if (dmRouter != null) {
            // The current engine gets the chunk only when the session check passes; while mix is
            // on, the local engine gets the same bytes as well, even after the local result has
            // already won.
            if (dmMix.checkSessionId()) {

                dmRouter.feedPcm(args, codec);
            }
            if (dmMix.isMixEnabled()) {
                dmRouter.ldmEngine.feedPcm(args, codec);
            }
        } else {
            BusLogger.logFailure(nodeName, "cdmProxy is null, return...");
        }
    }

    /**
     * Returns an empty string when the local engine is unavailable, otherwise whatever that engine
     * reports.
     */
    private String getErrorConfig() {
        if (!dmRouter.isLdmAvailable()) {
            BusLogger.logFailure(nodeName, "getErrorConfig ldm is null, return...");
            return "";
        }
        return dmRouter.ldmEngine.getErrorConfig();
    }


    /**
     * Returns "OK" once the config has been handed to the local engine, or an empty string when
     * that engine is unavailable.
     */
    private String setErrorConfig(String errorConfig) {
        if (!dmRouter.isLdmAvailable()) {
            BusLogger.logFailure(nodeName, "setErrorConfig ldm is null, return...");
            return "";
        }
        dmRouter.ldmEngine.setErrorConfig(errorConfig);
        return "OK";
    }

    /**
     * Reads the DISABLE_DMS_NODE player setting; any value other than true enables the node.
     */
    public boolean isDmsEnabled() {
        boolean disableDmsNode = PlayerConfig.getInstance().getBoolean("DISABLE_DMS_NODE");
        if (disableDmsNode) {
            BusLogger.info(nodeName, "dms is disable, do not create node and engine...");
            return false;
        }
        return true;
    }

    /**
     * InputState must exist before DmRouter, whose constructor writes networkType, and both DmMix
     * and DmRouter must exist before initState, which calls dmRouter.setDuplexMode and
     * dmMix.initDmMix.
     */
    private void initComponents() {

        inputState = new InputState();
        dmMix = new DmMix();
        stateMachine = new ModeChecker();
        bridge = new DmsBridge(bc);
        dmRouter = new DmRouter();
        inputState.initState();
    }


    /**
     * Setting the same state again is a no-op, so a state is published only when it really
     * changes.
     */
    private void updateState(String state) {
        if (stateMachine.isState(state)) {
            BusLogger.info(nodeName, "state is not changed, current = " + state);
            return;
        }
        BusLogger.debug(nodeName, "state update from " + stateMachine.getState() + " to " + state);
        stateMachine.setState(state);
        DmsTopicUtil.publishDmsState(bc, state);
    }





    /**
     * The model is stored even when the cloud engine is unavailable, so the next initAsrModel or
     * getAsrModel still finds it.
     */
    private void updateAsrModel(String newModel) {
        BusLogger.debug(nodeName, "update asr model to " + newModel);
        LocalKeysStore.getInstance().put("/local_keys/dms/asrModel", newModel);
        if (!dmRouter.isCdmAvailable()) {
            return;
        }
        dmRouter.cdmEngine.setAsrModel(newModel);

    }

    /**
     * Runs the local engine alongside the cloud one for the same half-duplex request. Cloud output
     * (dm.output) kills the mix timer, and a local result wins when the cloud is not connected or
     * when the timer runs out. lastSessionId equals currentSessionId only after the local side has
     * won that session, and checkSessionId uses this to keep further audio and requests away from
     * the current engine.
     */
    class DmMix {
        public boolean mixEnabled;
        public JSONObject ldmResult;
        /**
         * Id of the pending mix timer, or null when none is scheduled; publishLdmOutput,
         * killMixTimer and the local-win paths reset it to null.
         */
        public Long mixTimerId;
        public AIScheduleExecutor scheduler;
        public int mixTimeout;
        public boolean mixActive;
        public String currentSessionId;
        public String lastSessionId;

        /**
         * mixActive starts true; a local engine error clears it and resetMix sets it again.
         */
        public DmMix() {
            scheduler = AIScheduleExecutor.getInstance();
            mixActive = true;
        }

        /**
         * DM_MIX_TIMEOUT defaults to "3000" and is parsed with Integer.valueOf, so a non-numeric
         * value throws NumberFormatException here.
         */
        public void initDmMix() {
            mixEnabled = PlayerConfig.getInstance().getBoolean("DM_MIX");
            mixTimeout = Integer.valueOf(PlayerConfig.getInstance().getString("DM_MIX_TIMEOUT", "3000"));
            BusLogger.debugObjs(nodeName, "initDmMix", "" + mixEnabled, "" + mixTimeout);
            if (mixEnabled) {
                subscribeMix();
            }
        }

        /**
         * Clears the flag and drops the six mix result topics; the cloud engine is told only when
         * it is available.
         */
        public void unsubscribeMix() {
            if (dmRouter.isCdmAvailable()) {
                dmRouter.cdmEngine.setMixEnabled(false);
            }
            mixEnabled = false;
            if (bc != null) {
                bc.unsubscribe("dm.output", "asr.speech.result", "sys.ldm.error", "asr.speech.ldm_result", "dmmix.ldm_feed.finish", "dmmix.ldm_text.error");
            }
        }


        /**
         * Counterpart of unsubscribeMix: sets the flag, tells an available cloud engine, and
         * subscribes the same six topics.
         */
        public void subscribeMix() {
            if (dmRouter.isCdmAvailable()) {
                dmRouter.cdmEngine.setMixEnabled(true);
            }
            mixEnabled = true;
            if (bc != null) {
                bc.subscribe("dm.output", "asr.speech.result", "sys.ldm.error", "asr.speech.ldm_result", "dmmix.ldm_feed.finish", "dmmix.ldm_text.error");
            }
        }


        public boolean isMixEnabled() {
            BusLogger.verboseObjs(nodeName, "_mix_enable", "DM_MIX", mixEnabled, "ldm is enable", dmRouter.isLdmAvailable(), "forcedm", dmRouter.forcedDm == null ? "mForceDm is null " : dmRouter.forcedDm.getModuleName(), "current_dialog_ldm_support_mix", mixActive, "isHalfDuplex", DuplexModeUtil.isHalfDuplex(inputState.duplexMode));
            // All five conditions must hold: half duplex, mix on, cloud engine current, no forced
            // engine, and mixActive. Example: in full duplex, or after forceCdm sets forcedDm,
            // this is false whatever the config says.
            return DuplexModeUtil.isHalfDuplex(inputState.duplexMode) && mixEnabled && dmRouter.isCdmSelected() && dmRouter.forcedDm == null && mixActive;
        }

        /**
         * Events with no case are ignored.
         */
        public void dispatchMixEvent(String event, JSONObject data) {
            switch (event) {
                case "asr.speech.result":
                    handleAsrResult(data);
                    break;
                case "asr.speech.ldm_result":
                    handleLdmResult(data);
                    break;
                case "dmmix.ldm_feed.finish":
                    scheduleLdmFeedFinish();
                    break;
                case "dmmix.ldm_text.error":
                    handleLdmTextError(data);
                    break;
                case "sys.ldm.error":
                    handleLdmError();
                    break;
                case "dm.output":
                    killMixTimer();
                    break;
            }
        }

        /**
         * Mix stays off until the next resetMix.
         */
        private void handleLdmError() {
            mixActive = false;
            BusLogger.infoObjs(nodeName, "sys.ldm.error", false);
        }

        private void handleLdmTextError(JSONObject data) {
            BusLogger.debugObjs(nodeName, "ret from ldm", data);
            String code = data.optString("code");
            // Only code "-1" turns mix off and cancels the pending timer; any other code is only
            // logged.
            if (TextUtils.equals("-1", code)) {
                mixActive = false;
                if (mixTimerId != null) {
                    scheduler.killTimerById(mixTimerId);
                }
                mixTimerId = null;
            }
        }

        /**
         * Waits mixTimeout before LdmFeedFinishTask runs, or 0 when the local side has already won
         * this session (lastSessionId equals currentSessionId).
         */
        private void scheduleLdmFeedFinish() {
            long timeout = mixTimeout;
            if (!TextUtils.isEmpty(lastSessionId) && TextUtils.equals(lastSessionId, currentSessionId)) {
                timeout = 0;
            }
            BusLogger.infoObjs(nodeName, "dmmix.ldm_feed.finish", "will publish ldm output after", timeout);
            mixTimerId = scheduler.schedule(new LdmFeedFinishTask(this), timeout);
        }

        /**
         * The result is always stored. A connected cloud engine ends handling here. Otherwise, if
         * the local engine is waiting for cloud ASR the result is published unchanged; if not, the
         * local side wins: timer killed, cloud cancelled, session marked, local mix turned off,
         * and the result published as final.
         */
        private void handleLdmResult(JSONObject data) {
            BusLogger.debugObjs(nodeName, "ldm_result", String.valueOf(data));
            this.ldmResult = data;
            if (dmRouter.isCdmAvailable() && dmRouter.cdmEngine.isConnected()) {
                return;
            }
            if (dmRouter.isLdmAvailable()) {
                if (dmRouter.ldmEngine.isWaitingCdmAsr()) {
                    BusLogger.debug(nodeName, "publish ldm_result with cdm not connect and ldm output error");
                    TopicPublisher.publishLdmResult(bc, data);
                } else {

                    BusLogger.debug(nodeName, "publish ldm_result & ldm.output with cdm not connect and ldm output right");
                    if (this.mixTimerId != null) {
                        BusLogger.debug(nodeName, "kill DM_MIX_timer with cdm not connect and ldm output right");
                        this.scheduler.killTimerById(this.mixTimerId);
                        this.mixTimerId = null;
                    }
                    if (dmRouter.isCdmAvailable()) {
                        dmRouter.cdmEngine.cancel();
                    }
                    this.lastSessionId = this.currentSessionId;
                    dmRouter.ldmEngine.setMixEnabled(false);
                    try {
                        // Marks the result final and moves "var" to "text". Example:
                        // {"var":"hello"} is published as {"eof":1,"text":"hello"}.
                        data.put("eof", 1);
                        data.put("text", data.optString("var"));
                        data.remove("var");
                        TopicPublisher.publishLdmResult(bc, data);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                    dmRouter.ldmEngine.updateResult((JSONObject) null);
                }
            } else {
                BusLogger.warnObjs(nodeName, "Never happening", "ldm_result ldm is nil return");
            }
        }

        private void handleAsrResult(JSONObject data) {
            // Ignored when mix is off or the state is idle, and results whose "from" is "ldm" are
            // skipped so the local engine's own ASR is not fed back to it.
            if (!isMixEnabled()) {
                return;
            }
            if (stateMachine.isIdle()) {
                BusLogger.debug(nodeName, "throw asr ret with idle");
                return;
            }
            BusLogger.debugObjs(nodeName, data, "ldm wait_cdm_asr", dmRouter.ldmEngine.isWaitingCdmAsr());

            String from = data.optString("from");
            if (TextUtils.equals("ldm", from)) {
                return;
            }
            BusLogger.debugObjs(nodeName, "reset self.ldm_ret", this.ldmResult);
            // A new cloud ASR result drops any local result stored earlier in the session.
            this.ldmResult = null;
            if (dmRouter.ldmEngine.isWaitingCdmAsr()) {
                try {
                    // The payload is rewritten in place into a text request, with its text copied
                    // to "data" and cdm_asrret set to the string "true".
                    data.put("requestType", "text");
                    data.put("data", data.optString("text"));
                    data.put("cdm_asrret", "true");
                    BusLogger.debugObjs(nodeName, "will feed text to ldm", data);
                    dmRouter.ldmEngine.feedRequest(data);
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
        }

        /**
         * The mix timer ran out (LdmFeedFinishTask, MixStartTask): the local dialog wins, as in
         * handleLdmResult, so the cloud request is cancelled and the local output is published.
         */
        void publishLdmOutput() {
            BusLogger.debugObjs(nodeName, "dmmix timeout, publish ldm output");
            this.mixTimerId = null;
            // Setting lastSessionId makes checkSessionId return false for the rest of this
            // session, so later audio and requests skip the current engine.
            this.lastSessionId = this.currentSessionId;
            if (dmRouter.isCdmAvailable()) {
                dmRouter.cdmEngine.cancel();
            }
            if (dmRouter.isLdmAvailable()) {
                dmRouter.ldmEngine.setMixEnabled(false);
                dmRouter.ldmEngine.updateResult((JSONObject) null);
            }
        }

        /**
         * Safe to call with no timer pending; the id is cleared either way.
         */
        private void killMixTimer() {
            BusLogger.debugObjs(nodeName, "kill DM_MIX_timer timer.", this.mixTimerId);
            if (mixTimerId != null) {
                this.scheduler.killTimerById(this.mixTimerId);
            }
            this.mixTimerId = null;
        }


        /**
         * Called from every stopEngineWithDelay. The local engine is stopped only while mix is on,
         * and mixActive and both session ids are reset, so a new dialog starts with mix available
         * again.
         */
        public void resetMix() {
            if (isMixEnabled()) {
                dmRouter.ldmEngine.stop(0);
            }
            mixActive = true;
            currentSessionId = null;
            lastSessionId = null;
        }

        /**
         * With mix on, the local engine gets its own empty chunk; with mix off it is only marked
         * as out of mix.
         */
        public void handleMixVadEnd() {
            if (isMixEnabled()) {
                dmRouter.ldmEngine.setMixEnabled(true);
                dmRouter.ldmEngine.feedPcm(new byte[0], null);
                BusLogger.info(nodeName, "dm mix svadEnd");
            } else {
                if (dmRouter.isLdmAvailable()) {
                    dmRouter.ldmEngine.setMixEnabled(false);
                }
            }

        }

        /**
         * With mix on, the same request is fed to the local engine and currentSessionId taken from
         * it. Speech, cinfo and sync return at once. Other types schedule MixStartTask after
         * mixTimeout only when the local side has already won this session. Example: a text start
         * in session "s1" after the local result won "s1" publishes local output after mixTimeout.
         */
        public void startMix(JSONObject nlu) {

            if (isMixEnabled()) {
                BusLogger.debug(nodeName, "dm mix start with mix enable");
                currentSessionId = nlu.optString("sessionId");
                String requestType = nlu.optString("requestType");
                BusLogger.debug(nodeName, "startDms requestType = " + requestType);
                dmRouter.ldmEngine.setMixEnabled(true);
                dmRouter.ldmEngine.feedRequest(nlu);
                if (TextUtils.equals(requestType, "speech") || TextUtils.equals(requestType, "cinfo") || TextUtils.equals(requestType, "sync")) {
                    return;
                }
                int ldRet = mixTimeout;
                if (!TextUtils.isEmpty(lastSessionId) && TextUtils.equals(lastSessionId, currentSessionId)) {
                    BusLogger.infoObjs(nodeName, "onstart", "will publish ldm output -- ", nlu, " -- to ldm after", ldRet);
                    mixTimerId = scheduler.schedule(new MixStartTask(this), ldRet);
                }


            } else {
                if (dmRouter.isLdmAvailable()) {
                    dmRouter.ldmEngine.setMixEnabled(false);
                }
            }


        }

        /**
         * With mix off this is always true. With mix on it is false only when the non-empty
         * lastSessionId equals currentSessionId, and a true result clears lastSessionId. Example:
         * last "s1", current "s1" gives false; current "s2" gives true and clears last.
         */
        public boolean checkSessionId() {
            boolean isRunInMix = true;
            if (isMixEnabled()) {
                BusLogger.verboseObjs(nodeName, "isRunInMix session id check", currentSessionId, dmMix.lastSessionId);
                if (!TextUtils.isEmpty(lastSessionId) && TextUtils.equals(lastSessionId, currentSessionId)) {
                    isRunInMix = false;
                }
                if (isRunInMix) {
                    lastSessionId = null;
                }
            }
            return isRunInMix;
        }

        private void releaseResources() {

        }

    }

    /**
     * Holds both engines and picks currentDm, which all feed, stop, pause and VAD calls go
     * through. feedPcm, stopEngineWithDelay and feedEngine lock on this router, so feeding and
     * stopping do not interleave.
     */
    public class DmRouter {

        /**
         * Set when the local engine is unavailable at construction, when ENABLE_LOCAL_DDS is on,
         * or by forceCdm; releaseEngines clears it.
         */
        public DmEngine forcedDm;//强制使用的dm；
        public DmEngine currentDm;//当前dm;
        public DmEngine cdmEngine;
        public DmEngine ldmEngine;
        /**
         * Set by network changes and non-mix policy updates, and cleared by resetDm.
         */
        public boolean dmChanged = false;//dm是否变化；
        public int dmPolicy;//dm策略；
        public boolean asrOnly = false;//是否在ASR模式；
        /**
         * Value 3 is handled in handleDmsPolicyUpdate; values 1 and 2 are handled in selectEngine.
         */
        private static final int DM_POLICY_DYNAMIC_MIX = 3;

        /**
         * Reads and writes inputState.networkType, so InputState must already exist.
         * ENABLE_LOCAL_DDS forces the local engine and sets networkType to "none", which
         * handleNetworkTypeChange then never overwrites.
         */
        public DmRouter() {
            super();
            cdmEngine = new CloudDmService(bc);
            ldmEngine = new LocalDialog(bc);
            if (!isLdmAvailable()) {
                forcedDm = cdmEngine;
            }
            boolean enableLocalDds = PlayerConfig.getInstance().getBoolean("ENABLE_LOCAL_DDS");
            BusLogger.debug(nodeName, "enableLocalDds = " + enableLocalDds);
            if (enableLocalDds) {
                if (isLdmAvailable()) {
                    forcedDm = ldmEngine;
                    inputState.networkType = "none";
                } else {
                    BusLogger.warn(nodeName, "Never happening, ENABLE_LOCAL_DDS is true, ldm is nil");
                }
            }
        }

        /**
         * Checks in this order: policy 1 with local available, policy 2 with cloud available,
         * forced engine, invalid network with local available, ringing, usable cloud, and
         * otherwise local. Example: policy 0, no forced engine, network "wifi", not ringing and
         * cloud usable gives the cloud engine; the same with network "none" gives the local
         * engine. Local mix is turned off on every call.
         */
        private DmEngine selectEngine() {
            BusLogger.debug(nodeName, "getDm Policy = " + dmPolicy + ", CurrentNetworkType = " + inputState.networkType + ", PoolNetword = " + inputState.ringing);

            if (isLdmAvailable()) {
                ldmEngine.setMixEnabled(false);
                BusLogger.debug(nodeName, "not enable_mix");
            }
            if (dmPolicy == 1 && isLdmAvailable()) {
                BusLogger.debug(nodeName, "use mLdm 0");
                return ldmEngine;
            }
            if (dmPolicy == 2 && isCdmAvailable()) {
                BusLogger.debug(nodeName, "use mCdm 0");
                return cdmEngine;
            }
            if (forcedDm != null) {
                BusLogger.debug(nodeName, "use mForceDm");
                return forcedDm;
            }
            if (!inputState.hasValidNetworkType() && isLdmAvailable()) {
                BusLogger.debug(nodeName, "use mLdm 1");
                return ldmEngine;
            }
            if (inputState.ringing) {
                BusLogger.debug(nodeName, "use mLdm 2");
                return ldmEngine;
            }
            if (cdmEngine != null && cdmEngine.isUsable()) {
                BusLogger.debug(nodeName, "use mCdm 1");
                return cdmEngine;
            }
            BusLogger.debug(nodeName, "use mLdm 3");
            return ldmEngine;
        }

        private void forceCdm() {
            ldmEngine = null;
            forcedDm = cdmEngine;
            BusLogger.debug(nodeName, "gramGenerateError, forceDm = cdm");
        }

        /**
         * True only when the cloud engine is non-null and reports itself available.
         */
        private boolean isCdmAvailable() {
            return cdmEngine != null && cdmEngine.isAvailable();
        }

        /**
         * True only when the local engine is non-null and reports itself available; it stays false
         * after forceCdm or releaseEngines.
         */
        private boolean isLdmAvailable() {
            return ldmEngine != null && ldmEngine.isAvailable();
        }


        public void setCustomRecorderMode(String mode) {
            if (isCdmAvailable()) {
                BusLogger.debug(nodeName, "cdm setCustomRecorderMode = " + mode);
                cdmEngine.setCustomRecorderMode(mode);
            }
        }

        /**
         * null resets the cloud ASR resource; stopDms and pauseDms both pass null.
         */
        public void setCdmCustomMode(String resource) {
            if (isCdmAvailable()) {
                cdmEngine.setAsrResource(resource);
            }
        }

        public void setAsrModel(String model) {
            if (isCdmAvailable()) {
                BusLogger.debug(nodeName, "cdm setAsrModel = " + model);
                cdmEngine.setAsrModel(model);
            }

        }

        public void setDuplexMode(String duplexMode) {
            if (isCdmAvailable()) {
                BusLogger.debug(nodeName, "cdm setDuplexMode = " + duplexMode);
                cdmEngine.setDuplexMode(duplexMode);
            }
        }


        /**
         * Chooses again when no engine is set yet, when dmChanged is pending, or when forced;
         * dmChanged is cleared in every case.
         */
        public void resetDm(boolean forceReset) {
            BusLogger.debug(nodeName, "resetDm needReset = " + forceReset + ", mDmChange = " + dmChanged);
            if (currentDm == null || dmChanged || forceReset) {
                currentDm = selectEngine();
            }
            dmChanged = false;
            BusLogger.debug(nodeName, "resetDm currentDm = " + getModuleName());

        }


        /**
         * Only the engine that is current now receives the value; startDms calls this right after
         * resetDm so the newly chosen engine gets it.
         */
        public void setAsrOnly(boolean asrOnly) {
            BusLogger.debug(nodeName, "setAsrOnly = " + asrOnly);
            this.asrOnly = asrOnly;
            if (currentDm != null) {
                currentDm.setAsrOnly(asrOnly);
            }
        }

        /**
         * True when the current engine is the cloud one and that engine is still available.
         */
        public boolean isCdmSelected() {
            return (currentDm != null) && isCdmAvailable() && (currentDm == cdmEngine);
        }

        /**
         * Despite the name, true when the current engine is the local one and it is available;
         * startDms uses it to refuse starts in full duplex.
         */
        public boolean isCdmActive() {
            return (currentDm != null) && isLdmAvailable() && (currentDm == ldmEngine);
        }


        public void startEngine() {
            if (currentDm != null) {
                currentDm.onVadBegin();
            }
        }

        public void pauseEngine() {
            if (currentDm != null) {
                currentDm.pause();
            }
        }

        public void feedPcm(byte[] data, String codec) {
            synchronized (this) {
                if (currentDm != null) {
                    currentDm.feedPcm(data, codec);
                }
            }
        }

        public void flushEngine() {
            if (currentDm != null) {
                currentDm.onVadEnd();
            }
        }

        /**
         * Mix is reset together with the stop, even when no engine is current.
         */
        public void stopEngineWithDelay(int delay) {
            synchronized (this) {
                if (currentDm != null) {
                    currentDm.stop(delay);
                }
                dmMix.resetMix();
            }
        }

        public void feedEngine(JSONObject data) {
            synchronized (this) {
                if (currentDm != null) {
                    currentDm.feedRequest(data);
                }
            }
        }


        /**
         * Events go only to the local engine and are dropped when it is unavailable.
         */
        public void dispatchEvent(String event, JSONObject data) {
            if (isLdmAvailable()) {
                ldmEngine.onEvent(event, data);
            }
        }

        private void updateAsrParams(JSONObject params) {
            if (isCdmAvailable() && params != null) {
                cdmEngine.updateAsrParams(params);
            } else {
                BusLogger.debug(nodeName, "updateAsrParams failed");
            }
        }

        /**
         * Returns an empty string when no engine is current; startDms stores the result under
         * /local_keys/upload/dmmode.
         */
        public String getModuleName() {
            String module;
            if (currentDm != null) {
                module = currentDm.getModuleName();
            } else {
                module = "";
            }
            BusLogger.debug(nodeName, "getModuleName result = " + module);
            return module;
        }

        /**
         * Nulls both engines and both choices, so every later availability check is false and
         * feed, stop and pause calls find no engine.
         */
        private void releaseEngines() {
            if (ldmEngine != null) {
                ldmEngine.release();
                ldmEngine = null;
            }
            if (cdmEngine != null) {
                cdmEngine.release();
                cdmEngine = null;
            }
            currentDm = null;
            forcedDm = null;
        }
    }

    /**
     * Input and session settings read by the node and both inner classes: duplex mode, pickup,
     * chosen pcm topic, network, and the flags that adjust stopping and pcm handling.
     */
    private class InputState {
        public String networkType;
        public String recorderMode;
        public String asrModel;
        public boolean simulateHalfDuplex;
        public boolean ringing;
        public boolean shouldStopPromptly;
        public String micType;
        public boolean vadEnabled;
        public boolean hungry;
        public boolean authTypeChanged;
        public String pickup;
        public String inputPcmName;
        public String duplexMode;

        /**
         * Recorder mode starts as "PCM" and networkType as null, which hasValidNetworkType treats
         * as invalid until a network event or the ENABLE_LOCAL_DDS default sets it.
         */
        public InputState() {
            super();
            networkType = null;
            recorderMode = "PCM";
            simulateHalfDuplex = false;
            ringing = false;
            shouldStopPromptly = false;
            hungry = false;
            authTypeChanged = false;
        }

        /**
         * Duplex mode comes first because initInput uses it to force VAD off in full duplex;
         * pickup comes before initInput because the far/near config is looked up by pickup; mix
         * setup runs last.
         */
        private void initState() {

            BusLogger.debug(nodeName, "init start ...");
            initDuplexMode();
            initPickup();

            initInput(null);

            initAsrModel();

            initDm();
            BusLogger.debug(nodeName, "init end ...");
        }

        private void initDm() {
            dmMix.initDmMix();
        }

        private void initPickup() {
            BusLogger.debug(nodeName, "initPickup...");
            GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
            // Falls back to "near" when there is no global config.
            pickup = globalConfig != null ? globalConfig.getPickupStr() : "near";
            BusLogger.debug(nodeName, "initPickup : pickup = " + pickup);
        }

        private void setRecorderMode(String recorderMode) {
            this.recorderMode = recorderMode;
            initInput(null);
        }

        private boolean hasValidNetworkType() {
            // Empty, "none" and the literal string "null" all count as no network.
            return !TextUtils.isEmpty(networkType) && !TextUtils.equals(networkType, "none") && !TextUtils.equals(networkType, "null");
        }


        private void initDuplexMode() {
            BusLogger.debug(nodeName, "initDuplexMode...");
            // A non-empty stored processor policy overrides the player config, which itself
            // defaults to HALF_DUPLEX; the result is also pushed to the cloud engine when it is
            // available.
            duplexMode = PlayerConfig.getInstance().getString("DUPLEX_MODE", "HALF_DUPLEX");
            BusLogger.debug(nodeName, "initDuplexMode PlayerConfig.duplexMode = " + duplexMode);
            String localPolicy = LocalKeysStore.getInstance().get("/local_keys/processor/policy");
            BusLogger.debug(nodeName, "initDuplexMode localPolicy = " + localPolicy);
            if (!TextUtils.isEmpty(localPolicy)) {
                duplexMode = localPolicy;
            }
            dmRouter.setDuplexMode(duplexMode);
            BusLogger.debug(nodeName, "initDuplexMode : mDuplexMode = " + duplexMode);
        }

        private String initAsrModel() {
            // Defaults to an empty string when no model is stored; the cloud engine gets the value
            // only when it is available.
            asrModel = LocalKeysStore.getInstance().get("/local_keys/dms/asrModel", "");
            dmRouter.setAsrModel(asrModel);
            BusLogger.info(nodeName, "initAsrModel = " + asrModel);
            return asrModel;
        }

        private void subscribeCurrentInput() {
            BusLogger.debug(nodeName, "subscribeInput = " + inputPcmName);
            // Does nothing before initInput has chosen a topic.
            if (bc != null && !TextUtils.isEmpty(inputPcmName)) {
                bc.subscribe(inputPcmName);
            }
        }

        private void unsubscribeCurrentInput() {
            BusLogger.debug(nodeName, "unSubscribeInput = " + inputPcmName);
            if (bc != null && !TextUtils.isEmpty(inputPcmName)) {
                bc.unsubscribe(inputPcmName);
            }
        }

        /**
         * Chooses the pcm topic from VAD state, mic type and recorder mode, and subscribes it only
         * while busy or waiting. When the config is missing it returns early and keeps the old
         * topic and subscription. A stored or passed "true" turns VAD on and any other non-empty
         * value turns it off, but full duplex without USE_VAD_IN_FULLDUPLEX forces it off.
         */
        private void initInput(String customVadEnable) {
            BusLogger.debug(nodeName, "initInput customVadEnable = " + customVadEnable);
            GlobalConfig globalConfig = ProductConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean.FarNearBean currentConfig = globalConfig != null ? globalConfig.getFarNearBean(pickup) : null;
            if (currentConfig == null || currentConfig.getVad() == null || currentConfig.getModule() == null) {
                BusLogger.logFailure(nodeName, "Never Happened, Invalid Config..");
                return;
            }
            micType = String.valueOf(PlayerConfig.getInstance().getMicType(pickup));
            BusLogger.debug(nodeName, "getMicTypeWithUserConfig = " + micType);
            vadEnabled = currentConfig.getVad().isEnable();
            BusLogger.debug(nodeName, "GlobalConfig.vadEnable = " + vadEnabled);
            if (TextUtils.isEmpty(customVadEnable)) {

                customVadEnable = LocalKeysStore.getInstance().get("/local_keys/vad/enable");
                BusLogger.debug(nodeName, "LocalKeysUtil.customVadEnable = " + customVadEnable);
            }
            if (!TextUtils.isEmpty(customVadEnable)) {
                vadEnabled = TextUtils.equals(customVadEnable, "true");
            }
            BusLogger.debug(nodeName, "mIsVadEnable = " + vadEnabled);
            if (DuplexModeUtil.isFullDuplex(duplexMode) && !PlayerConfig.getInstance().getBoolean("USE_VAD_IN_FULLDUPLEX")) {
                BusLogger.info(nodeName, "isFullDuplex and not use vad...");
                vadEnabled = false;
            }
            BusLogger.debug(nodeName, "initInput : mIsVadEnable = " + vadEnabled);
            // The current topic is dropped before comparing, so when the topic is unchanged and
            // the state is idle it stays unsubscribed.
            unsubscribeCurrentInput();
            // Example: VAD off and micType "0" gives local_recorder.pcm; VAD off and micType "1"
            // gives local_aec.pcm; an external recorder in SBC mode replaces either with
            // local_recorder.sbc.
            String pcmName = vadEnabled ? "local_vad.pcm" : TextUtils.equals(micType, "0") ? "local_recorder.pcm" : "local_aec.pcm";
            BusLogger.debug(nodeName, "pcmName = " + pcmName);
            String recorderMode = PlayerConfig.getInstance().getValue("RECORDER_MODE");
            BusLogger.debug(nodeName, "recorderMode = " + recorderMode);
            if (!TextUtils.isEmpty(recorderMode) && TextUtils.equals(recorderMode, "external")) {
                if (TextUtils.equals(this.recorderMode, "SBC")) {
                    pcmName = "local_recorder.sbc";
                } else if (TextUtils.equals(this.recorderMode, "OPUS")) {
                    pcmName = "local_recorder.opus";
                }
            }
            BusLogger.debug(nodeName, "initInput : input = " + pcmName);
            if (TextUtils.equals(pcmName, inputPcmName)) {
                BusLogger.info(nodeName, "input not changed, return...");
                if (stateMachine.isBusy() || stateMachine.isWaiting()) {
                    subscribeCurrentInput();
                }
                return;
            }
            BusLogger.debug(nodeName, "state = " + stateMachine.getState());
            unsubscribeCurrentInput();
            inputPcmName = pcmName;
            // While idle the new topic is only remembered; startDms or handleDialogStart
            // subscribes it later.
            if (stateMachine.isBusy() || stateMachine.isWaiting()) {
                BusLogger.debug(nodeName, "dms busy, resubscribe from " + inputPcmName + " to " + pcmName);
                subscribeCurrentInput();
            }

        }
    }

}
