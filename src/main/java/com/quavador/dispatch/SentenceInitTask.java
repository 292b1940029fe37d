/*
 * A Runnable that hands a sentence engine's init result (code and message) to the listener behind
 * its ListenerWrapper. The listener is looked up when run executes, and the call is skipped if
 * getListener returns null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

public final class SentenceInitTask implements Runnable {
    public AICloudASRSentenceEngine.ListenerWrapper callback;
    public int code;
    public String message;

    public SentenceInitTask(AICloudASRSentenceEngine.ListenerWrapper callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (AICloudASRSentenceEngine.ListenerWrapper.getListener(callback) != null) {
            AICloudASRSentenceEngine.ListenerWrapper.getListener(callback).onInit(this.code, this.message);
        }
    }

}
