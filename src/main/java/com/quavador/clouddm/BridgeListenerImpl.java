package com.quavador.clouddm;

import com.quavador.bus3.BusLogger;

/**
 * Receives the {@link Bridge} events for a {@link CloudDmService}.
 */
public class BridgeListenerImpl implements BridgeListener {
    private final CloudDmService service;

    public BridgeListenerImpl(CloudDmService service) {
        this.service = service;
    }

    @Override
    public void onError(String error) {
        BusLogger.logFailure(service.logTag, "bridge error: " + error);
    }
}
