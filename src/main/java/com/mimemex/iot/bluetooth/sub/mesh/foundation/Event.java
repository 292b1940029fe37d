/*
 * An immutable pair of the object that raised a mesh event and its type; MeshService builds one
 * for each report, with itself as sender.
 */
package com.mimemex.iot.bluetooth.sub.mesh.foundation;

/**
 * A mesh event named by its type.
 */
public class Event<T> {
    private final Object sender;
    private final T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public Object getSender() {
        return sender;
    }

    public T getType() {
        return type;
    }
}
