/*
 * A Runnable that hands an init result (code and message) to the listener behind a LASR
 * ListenerWrapper. The listener is looked up when run executes, not when the task is built, and
 * the call is skipped if none is returned.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎初始化结果
 */

public final class LasrInitTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public int code;
    public String message;

    public LasrInitTask(AICloudLASREngine.ListenerWrapper callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onInit(this.code, this.message);
        }
    }

}
