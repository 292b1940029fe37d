package com.quavador.dms;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

/**
 * Base of the two dialogue engines the dms node routes between: the cloud one (clouddm
 * CloudDmService) and the local one (asr LocalDialog). DmsNode talks to both through the public
 * calls here; each engine implements the hooks that apply to it, the rest do nothing.
 */
public abstract class DmEngine {
    public final BusClient bus;
    /** The same client, under the name the local engine uses. */
    public final BusClient busClient;
    public String moduleName = "";
    public String engineType = "";

    public DmEngine(BusClient bus) {
        this.bus = bus;
        this.busClient = bus;
    }

    /** Names this engine (e.g. "dds_dms" / "cdm") for routing logs. */
    public void registerModule(String moduleName, String engineType) {
        this.moduleName = moduleName;
        this.engineType = engineType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getName() {
        return moduleName;
    }

    public String getEngineType() {
        return engineType;
    }

    // ---- what DmsNode calls ----

    public boolean isAvailable() {
        return isEnabled();
    }

    /** Usable for a new request right now (cloud: the bridge is up or can be brought up). */
    public boolean isUsable() {
        return isAlive();
    }

    public boolean isConnected() {
        return isBridgeRunning();
    }

    public boolean isAuthFailed() {
        return false;
    }

    /** The local engine waits for the cloud's asr while it runs in mix mode and is outputting. */
    public boolean isWaitingCdmAsr() {
        return isOutputting();
    }

    public void setMixEnabled(boolean enabled) {
        setDmMix(enabled);
        setRunMix(enabled);
    }

    public void feedPcm(byte[] data, String codec) {
        feedAudio(data, codec);
    }

    public void feedRequest(JSONObject request) {
        startRequest(request);
    }

    public boolean feedCinfo(String recordId, JSONObject request) {
        return cacheCinfo(recordId, request);
    }

    public void updateResult(JSONObject result) {
        if (result == null) {
            publishOutput(null);
        } else {
            handleResult(result);
        }
    }

    public void onSettingResult(JSONObject result) {
        handleResult(result);
    }

    public void onEvent(String topic, JSONObject data) {
        onTopic(topic, data);
    }

    public void updateAsrParams(JSONObject params) {
        setAsrParams(params);
    }

    public void setAsrResource(String resource) {
        setShotAsrModel(resource);
    }

    public void pause() {
        onPause();
    }

    public void cancel() {
        stop(0);
    }

    // ---- hooks ----

    public boolean isEnabled() {
        return true;
    }

    public boolean isAlive() {
        return false;
    }

    public boolean isBridgeRunning() {
        return false;
    }

    public boolean isSessionStarted() {
        return false;
    }

    public boolean isOutputting() {
        return false;
    }

    public void closeBridge() {
    }

    public void setDmMix(boolean dmMix) {
    }

    public void setRunMix(boolean runMix) {
    }

    public void feedAudio(byte[] bytes, String text) {
        onAudio(bytes, text);
    }

    public void onAudio(byte[] data, String id) {
    }

    /** Audio accepted by the cloud engine, on its way up. */
    public void onAudio(byte[] data) {
        publishAudio(data);
    }

    public void publishAudio(byte[] data) {
    }

    public void startRequest(JSONObject request) {
        onInputData(request);
    }

    public void onInputData(JSONObject params) {
    }

    public boolean cacheCinfo(String recordId, JSONObject input) {
        return false;
    }

    public void handleResult(JSONObject input) {
    }

    public void publishOutput(JSONObject errorObj) {
    }

    public void onTopic(String topic, JSONObject dataObj) {
    }

    public void setAsrParams(JSONObject asrParams) {
    }

    public void setShotAsrModel(String asrModel) {
    }

    public void setAsrModel(String asrModel) {
    }

    public void setAsrOnly(boolean asrOnly) {
    }

    public void setEnablePunctuation(boolean enablePunctuation) {
    }

    public void setCustomRecorderMode(String customRecorderMode) {
    }

    public void setDuplexMode(String duplexMode) {
    }

    public void setCommunicationType(String input) {
    }

    public void setErrorConfig(String errorConfig) {
    }

    public String getErrorConfig() {
        return "";
    }

    /** Prepares a speech request (cloud: before the request starts streaming). */
    public void prepareSpeech() {
        BusLogger.debug(getModuleName(), "prepareSpeech");
    }

    public void onVadBegin() {
    }

    public void onVadEnd() {
    }

    public void onPause() {
    }

    public void stop(int reason) {
    }

    public void release() {
    }
}
