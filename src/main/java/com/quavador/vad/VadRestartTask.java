/*
 * Runnable that restarts VAD by passing the held proxy to VadProxy's static invokeStart.
 */
package com.quavador.vad;

public class VadRestartTask implements Runnable {
    public final VadProxy vad;

    public VadRestartTask(VadProxy vadProxy) {
        vad = vadProxy;
    }

    @Override
    public void run() {
        VadProxy.invokeStart(vad);
    }
}
