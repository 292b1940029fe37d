/*
 * Passes callbacks from the on-device recognizer to the bus and to the owning node, in the same
 * way as the cloud listener. Init completion starts the engine at once, VAD and audio events are
 * republished, and each result is handed to the node's result handler, which ends the session.
 */
package com.quavador.asr3;

import com.quavador.json.JsonBuilder;
import com.quavador.asr.LocalAsr;
import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class LocalAsrListener implements LocalAsr.AsrOutputCallback {
    public final LocalAsrNode.LocalAsrEngine owner;

    @Override
    public void onError(JSONObject err) {
        this.owner.node.onError(err.toString());
    }

    public LocalAsrListener(LocalAsrNode.LocalAsrEngine localAsrEngine) {
        this.owner = localAsrEngine;
    }

    @Override
    public void onInit() {
        this.owner.start();
    }

    @Override
    public void rmsChanged(float rmsdB) {
        // Reads the flag from the owner on each call; LocalAsrEngine.init sets it before it
        // creates the recognizer.
        if (this.owner.volumeEnabled) {
            DmsTopicUtil.publishAsrVolume(this.owner.node.getBusClient(), (int) rmsdB);
        }
    }

    @Override
    public void beginningOfSpeech() {
        DialogTopicUtil.publishVadBegin(this.owner.node.getBusClient(), "", false);
    }

    @Override
    public void bufferReceived(byte[] buffer) {
        AudioPcmEvents.publishRecorderStream(this.owner.node.getBusClient(), buffer);
    }

    @Override
    public void onResult(JSONObject result, JSONObject errorDetail, JSONObject rawResult) {
        try {
            BusLogger.debug("AsrNode", "asrret = " + result.toString());
            // The recognizer's rec field becomes text, and eof is copied as a string, whereas the
            // cloud listener sends it as an int.
            this.owner.node.onResultText(JsonBuilder.create().put("eof", result.optString("eof")).put("text", result.optString("rec")).put("pinyin", result.optString("pinyin")).build().toString());
        } catch (Exception e) {
            // On failure the exception is posted and the node is not called, so input stays
            // subscribed and the engine stays held.
            AIJavaException.postException(e);
        }
    }

    @Override
    public void endOfSpeech() {
        DialogTopicUtil.publishVadEnd(this.owner.node.getBusClient(), "");
    }
}
