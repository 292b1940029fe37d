/*
 * Starts a node on its inner thread in a fixed order: onCreate, then a BusClient subscribed to
 * bus.event, then onJoin.
 */
package com.quavador.bus2;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

public class NodeStartTask implements Runnable {
    public final BaseNode node;

    public NodeStartTask(BaseNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        try {
            node.onCreate();
            node.bc = new BusClient(node.getName(), node.mBCHandler, node.mInnerThread.handler);
            node.bc.subscribe("bus.event");
            node.onJoin();
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
        // Set after the catch, so a failed start still marks the node running and releases whoever
        // waits on mCountDownLatch.
        node.mIsRunning = true;
        node.mCountDownLatch.countDown();
    }
}
