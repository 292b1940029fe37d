/*
 * A Runnable that delivers a recognition result for one sentence id, or an error, to the listener
 * behind a sentence engine's ListenerWrapper. The listener is looked up when run executes, and the
 * call is skipped if none is returned.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudASRSentenceEngine;

public final class SentenceResultTask implements Runnable {
    public AICloudASRSentenceEngine.ListenerWrapper callback;
    public String sentenceId;
    public String result;
    public AIError error;

    public SentenceResultTask(AICloudASRSentenceEngine.ListenerWrapper callback, String sentenceId, String result, AIError error) {
        this.callback = callback;
        this.sentenceId = sentenceId;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        if (AICloudASRSentenceEngine.ListenerWrapper.getListener(callback) != null) {
            AICloudASRSentenceEngine.ListenerWrapper.getListener(callback).onAsrSentenceResult(this.sentenceId, this.result, this.error);
        }
    }
}
