/*
 * A Runnable that tells the listener behind a Vprint ListenerWrapper that recording has stopped.
 * The listener is fetched when run executes, and nothing happens if getListener returns null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudVprintEngine;

/**
 * 云端声纹识别录音结束
 */

public final class VprintRecordStopTask implements Runnable {
    public AICloudVprintEngine.ListenerWrapper callback;

    public VprintRecordStopTask(AICloudVprintEngine.ListenerWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (AICloudVprintEngine.ListenerWrapper.getListener(callback) != null) {
            AICloudVprintEngine.ListenerWrapper.getListener(callback).onRecordStop();
        }
    }
}
