package com.quavador.dui.dds.agent;

/**
 * Receives the bus messages of the topics it was subscribed to through Agent.subscribe.
 */
public interface MessageObserver {
    void onMessage(String topic, String data);
}
