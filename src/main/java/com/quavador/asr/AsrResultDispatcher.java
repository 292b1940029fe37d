/*
 * Receives LocalAsr output and defers only results and errors, wrapping each in a task that is
 * posted to the handler of the LocalDialog passed in. Each task keeps a reference to this
 * dispatcher and reaches that LocalDialog through it. Init, speech boundaries, raw buffers and
 * volume changes are ignored.
 */
package com.quavador.asr;

import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

public class AsrResultDispatcher implements LocalAsr.AsrOutputCallback {
    public final LocalDialog controller;

    public AsrResultDispatcher(LocalDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onResult(JSONObject result, JSONObject grammarResult, JSONObject ngramResult) {
        BusLogger.debugObjs(LocalDialog.TAG,"mOnAsrOutputCallback", "onResult");
        LocalDialog.HandlerHolder.postTo(LocalDialog.getHandler(controller), new ResultCallbackTask(this, result,grammarResult,ngramResult));
    }

    @Override
    public void onError(JSONObject error) {
        BusLogger.debugObjs(LocalDialog.TAG,"mOnAsrOutputCallback", "onError",error==null ? "errorMsg is null" : error.toString());
        LocalDialog.HandlerHolder.postTo(LocalDialog.getHandler(controller), new ErrorCallbackTask(this, error));
    }

    @Override
    public void beginningOfSpeech() {
    }

    @Override
    public void endOfSpeech() {
    }

    @Override
    public void bufferReceived(byte[] data) {
    }

    @Override
    public void rmsChanged(float rms) {
    }
}
