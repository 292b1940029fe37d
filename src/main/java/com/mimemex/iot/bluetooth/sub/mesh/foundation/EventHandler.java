package com.mimemex.iot.bluetooth.sub.mesh.foundation;

/**
 * Receives what MeshService reports.
 */
public interface EventHandler {
    void onEventHandle(Event<String> event);
}
