/*
 * Callback for an Event whose type has type T.
 */
package com.mimemex.iot.bluetooth.sub.mesh.foundation;

public interface EventListener<T> {
    void performed(Event<T> event);
}
