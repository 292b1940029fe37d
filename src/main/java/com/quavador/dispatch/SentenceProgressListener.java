/*
 * Implements the sentence engine's UploadProgressListener, which is the type FileRequestBody calls
 * after each chunk it writes. Each percentage is logged and then passed to the engine's listener
 * wrapper, if one is set.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

import com.quavador.util.StringUtils2;

public final class SentenceProgressListener implements AICloudASRSentenceEngine.UploadProgressListener {
    public AICloudASRSentenceEngine engine;

    public SentenceProgressListener(AICloudASRSentenceEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onProgress(int progress) {
        StringUtils2.log(progress, "process ", "AICloudASRSentenceEngine");
        if (engine.listenerWrapper != null) {
            engine.listenerWrapper.onProgress(progress);
        }
    }
}
