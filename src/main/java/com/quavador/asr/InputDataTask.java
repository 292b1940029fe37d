/*
 * Runs one input request on the local dialog's thread by passing its JSON params to
 * handleInputData. Any exception goes to AIJavaException.postException instead of leaving run.
 */
package com.quavador.asr;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

/**
 * Handles one input request on the local dialog's thread.
 */
public class InputDataTask implements Runnable {
    public final LocalDialog owner;
    public final JSONObject params;

    public InputDataTask(LocalDialog owner, JSONObject params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            owner.handleInputData(params);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
