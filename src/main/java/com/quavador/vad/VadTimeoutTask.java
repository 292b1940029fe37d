/*
 * Runnable run when VAD times out. It stops VAD first, then logs the configured timeout, and
 * finally publishes the timeout as a VAD event and on the dialog topic through the proxy's bus
 * client.
 */
package com.quavador.vad;

import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus.VadEvents;
import com.quavador.bus3.BusLogger;

public class VadTimeoutTask implements Runnable {
    public final VadProxy vad;

    public VadTimeoutTask(VadProxy vadProxy) {
        vad = vadProxy;
    }

    @Override
    public void run() {
        vad.stopVad(true);
        BusLogger.errorStamped(VadProxy.TAG, "VAD.TIMEOUT: " + vad.getVadConfig().getTimeout());
        VadEvents.publishVadTimeout(VadProxy.getBusClient(vad));
        DialogTopicUtil.publishVadTimeout(VadProxy.getBusClient(vad));
    }
}
