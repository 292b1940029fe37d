/*
 * Turns callbacks from the cloud recognizer into bus messages and calls on the owning node. Audio
 * buffers, speech start and end, and volume go straight to the node's bus client. Results are
 * reshaped into a small JSON object: final ones go to the node, which ends the session, and
 * partial ones are published as raw text events. Errors go to the node, and a successful init
 * callback starts the engine.
 */
package com.quavador.asr3;

import com.quavador.json.JsonBuilder;
import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus.RawTopicUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ICloudAsrEngine;

import org.json.JSONObject;

public class CloudAsrListener implements ICloudAsrEngine.OnAsrListener {
    /**
     * Engine that created this listener; its node field reaches the bus client and the node's
     * result and error handlers.
     */
    public final LocalAsrNode.CloudAsrEngine owner;
    public final boolean volumeEnabled;

    public CloudAsrListener(LocalAsrNode.CloudAsrEngine cloudAsrEngine, boolean enableVolume) {
        this.owner = cloudAsrEngine;
        this.volumeEnabled = enableVolume;
    }

    @Override
    public void bufferReceived(byte[] buffer) {
        AudioPcmEvents.publishRecorderStream(this.owner.node.getBusClient(), buffer);
    }

    @Override
    public void beginningOfSpeech() {
        DialogTopicUtil.publishVadBegin(this.owner.node.getBusClient(), "", false);
    }

    @Override
    public void endOfSpeech() {
        DialogTopicUtil.publishVadEnd(this.owner.node.getBusClient(), "");
    }

    @Override
    public void rmsChanged(float rmsdB) {
        // Volume is published only when enableVolume was set in the start request; the float is
        // truncated, so 42.7 dB is sent as 42.
        if (this.volumeEnabled) {
            DmsTopicUtil.publishAsrVolume(this.owner.node.getBusClient(), (int) rmsdB);
        }
    }

    @Override
    public void onResult(boolean isLast, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int eof = jsonObject.optInt("eof");
            JSONObject result = JsonBuilder.create().put("recordId", jsonObject.optString("recordId")).put("sessionId", jsonObject.optString("sessionId")).put("eof", eof).build();
            // optInt gives 0 for a missing eof, so a result without that key is treated as partial
            // and published on asr.speech.text with its var field.
            if (eof == 1) {
                result.put("text", jsonObject.optString("text"));
                result.put("pinyin", jsonObject.optString("pinyin"));
                this.owner.node.onResultText(result.toString());
                return;
            }
            result.put("var", jsonObject.optString("var"));
            RawTopicUtil.publishRaw(this.owner.node.getBusClient(), "asr.speech.text", result.toString());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void error(String error) {
        this.owner.node.onError(error);
    }

    @Override
    public void onInit(int i) {
        // Only init code 0 starts recognition; any other code is ignored here.
        if (i == 0) {
            this.owner.start();
        }
    }
}
