/*
 * Notification hooks whose methods accept an event name and arguments but do nothing.
 */
package com.quavador.dm;

public class Notifier {

    public void notifyEmpty() {
    }

    public void notify(String eventName, Object... args) {
    }
}
