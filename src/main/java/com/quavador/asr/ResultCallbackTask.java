/*
 * Runnable posted by AsrResultDispatcher.onResult. It hands the three result objects to
 * LocalDialog.handleAsrFeedback unless that dialog's upload state is "idle", in which case the
 * result is dropped. The state is read when the task runs, not when it was posted. Exceptions are
 * passed to AIJavaException.postException.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class ResultCallbackTask implements Runnable {
    public final AsrResultDispatcher controller;
    public final JSONObject result;
    public final JSONObject grammarResult;
    public final JSONObject ngramResult;

    public ResultCallbackTask(AsrResultDispatcher controller, JSONObject result,
                       JSONObject grammarResult, JSONObject ngramResult) {
        this.controller = controller;
        this.result = result;
        this.grammarResult = grammarResult;
        this.ngramResult = ngramResult;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.equals("idle", LocalDialog.getUploadState(controller.controller))) {
                LocalDialog.handleAsrFeedback(controller.controller, result, grammarResult, ngramResult);
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
