/*
 * Delivers one topic message to one node on the bus worker thread and logs it under the verb
 * nodeName plus suffix; node n1 with $publish gives n1$publish.
 */
package com.quavador.bus3;

import com.quavador.dui.manager.AIJavaException;

public class PublishTask implements Runnable {
    public final BusManager bus;
    public final String nodeName;
    public final String suffix;
    public final String topic;
    public final Object[] args;
    public final BusNode node;

    public PublishTask(BusManager bus, String nodeName, String suffix, String topic, Object[] args, BusNode node) {
        this.bus = bus;
        this.nodeName = nodeName;
        this.suffix = suffix;
        this.topic = topic;
        this.args = args;
        this.node = node;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            BusLog.logOutgoing(nodeName + suffix, topic, args);
            node.getBcHandler().onMessage(topic, args);
            long cost = System.currentTimeMillis() - start;
            BusManager.Worker2.logCost(BusManager.getWorker(bus), topic, nodeName, cost);
        } catch (Exception e) {
            // When the handler throws, the exception is logged and no cost is recorded, so no name
            // is removed from the worker's queue for this task.
            AIJavaException.printException(e);
        }
    }
}
