package com.quavador.clouddm;

/**
 * Events of the cloud-dialogue {@link Bridge}.
 */
public interface BridgeListener {
    void onError(String error);
}
