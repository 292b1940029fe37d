/*
 * Runnable for a VAD timeout. It stops VAD with the true flag and logs the configured timeout. It
 * then publishes the timeout both as a VAD event and on the dialog topic, through the proxy's bus
 * client. Its body is the same as VadTimeoutTask's.
 */
package com.quavador.vad;

import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.VadEvents;
import com.quavador.bus3.BusLogger;

public class VadTimeoutFallbackTask implements Runnable {
    public final VadProxy vad;

    public VadTimeoutFallbackTask(VadProxy vadProxy) {
        vad = vadProxy;
    }

    @Override
    public void run() {
        // 取消 Vad 检测
        vad.stopVad(true);
        BusLogger.errorStamped(VadProxy.TAG, "VAD.TIMEOUT: " + vad.getVadConfig().getTimeout());
        VadEvents.publishVadTimeout(VadProxy.getBusClient(vad));
        DialogTopicUtil.publishVadTimeout(VadProxy.getBusClient(vad));
    }
}
