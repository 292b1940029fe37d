/*
 * Runnable fired when the maximum timer runs out. It logs the timeout as a failure, ends VAD
 * through the proxy, and then publishes the max-timeout event on the proxy's bus client.
 */
package com.quavador.vad;

import com.quavador.bus.VadEvents;
import com.quavador.bus3.BusLogger;

public class MaxTimerTask implements Runnable {
    public final VadProxy vad;

    public MaxTimerTask(VadProxy vadProxy) {
        vad = vadProxy;
    }

    @Override
    public void run() {
        BusLogger.logFailure(VadProxy.TAG, "maxTimer timeout");
        VadProxy.invokeVadEnd(vad);
        VadEvents.publishVadMaxTimeout(VadProxy.getBusClient(vad));
    }
}
