/*
 * A Runnable that passes a progress percentage to the listener behind a sentence engine's
 * ListenerWrapper. The listener is fetched at run time, and nothing happens when getListener
 * returns null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

public final class SentenceProgressTask implements Runnable {
    public AICloudASRSentenceEngine.ListenerWrapper callback;
    public int progress;

    public SentenceProgressTask(AICloudASRSentenceEngine.ListenerWrapper callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (AICloudASRSentenceEngine.ListenerWrapper.getListener(callback) != null) {
            AICloudASRSentenceEngine.ListenerWrapper.getListener(callback).onProgress(this.progress);
        }
    }
}
