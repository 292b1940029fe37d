/*
 * Runnable that delivers a stored error code and message to the listener obtained from a
 * RecordListener, skipping delivery when that lookup yields null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudVprintEngine;

public final class EngineErrorNotifier implements Runnable {
    public AICloudVprintEngine.RecordListener listener;
    public String message;
    public int errorCode;

    public EngineErrorNotifier(AICloudVprintEngine.RecordListener listener,
                               int errorCode, String message) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is looked up twice, once for the check and once for the call.
        if (AICloudVprintEngine.RecordListener.getListener(listener) != null) {
            AICloudVprintEngine.RecordListener.getListener(listener).onError(this.errorCode, this.message);
        }
    }
}
