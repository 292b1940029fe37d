/*
 * Runnable that calls onRecordStart on the listener obtained from a RecordListener, doing nothing
 * when that lookup returns null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudVprintEngine;

public final class RecordStartNotifier implements Runnable {

    public AICloudVprintEngine.RecordListener listener;

    public RecordStartNotifier(AICloudVprintEngine.RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Looked up again for the call itself.
        if (AICloudVprintEngine.RecordListener.getListener(listener) != null) {
            AICloudVprintEngine.RecordListener.getListener(listener).onRecordStart();
        }
    }
}
