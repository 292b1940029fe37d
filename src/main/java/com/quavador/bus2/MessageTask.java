/*
 * Delivers one bus message to the node on whichever thread runs it, and reports any exception
 * through AIJavaException so that it does not escape run.
 */
package com.quavador.bus2;

import com.quavador.dui.manager.AIJavaException;

public class MessageTask implements Runnable {
    public final BusHandler handler;
    public final String eventName;
    public final Object[] args;

    public MessageTask(BusHandler handler, String eventName, Object[] args) {
        this.handler = handler;
        this.eventName = eventName;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            handler.node.onMessage(eventName, args);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
