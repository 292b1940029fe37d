/*
 * Runnable posted by AsrResultDispatcher.onError that passes the error JSON, possibly null, to
 * LocalDialog.handleAsrError; any exception goes to AIJavaException.postException instead of
 * escaping.
 */
package com.quavador.asr;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class ErrorCallbackTask implements Runnable {
    public final AsrResultDispatcher controller;
    public final JSONObject error;

    public ErrorCallbackTask(AsrResultDispatcher controller, JSONObject error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            LocalDialog.handleAsrError(controller.controller, error);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
