package com.quavador.clouddm;

/**
 * Fires after a stop's delay: the stopped session's connection to the cloud is closed.
 */
public class StopTimerCallback implements Runnable {
    public final CloudDmService service;

    public StopTimerCallback(CloudDmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.closeBridge();
    }
}
