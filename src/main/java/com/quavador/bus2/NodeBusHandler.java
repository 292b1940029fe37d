/*
 * Forwards bus calls and messages straight to the node on the calling thread, unlike BusHandler,
 * which posts them to the node's inner thread.
 */
package com.quavador.bus2;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

public class NodeBusHandler implements BusClient.Handler {
    public final BaseNode node;

    public NodeBusHandler(BaseNode node) {
        this.node = node;
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        try {
            return node.onCall(method, args);
        } catch (Exception e) {
            AIJavaException.postException(e);
            return new BusClient.RPCResult("");
        }
    }

    @Override
    public void onMessage(String eventName, Object... args) throws Exception {
        try {
            node.onMessage(eventName, args);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
