/*
 * Performs one RPC on the bus worker thread for a caller blocked in BusManager.call. The result is
 * stored in rpcResults under the request id before the latch is released, so the caller can read
 * it as soon as its wait returns.
 */
package com.quavador.bus3;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

import java.util.concurrent.CountDownLatch;

public class CallTask implements Runnable {
    public final BusManager bus;
    public final BusNode node;
    public final String method;
    public final Object[] args;
    public final long requestId;
    public final String nodeName;
    public final CountDownLatch latch;

    public CallTask(BusManager bus, BusNode node, String method, Object[] args, long requestId, String nodeName, CountDownLatch latch) {
        this.bus = bus;
        this.node = node;
        this.method = method;
        this.args = args;
        this.requestId = requestId;
        this.nodeName = nodeName;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            // If onCall throws, nothing is stored, and the caller gets its placeholder result.
            BusClient.RPCResult result = node.getBcHandler().onCall(method, args);
            // A null handler result is replaced with an empty-string RPCResult so the caller still
            // finds an entry.
            if (result == null) {
                result = new BusClient.RPCResult("");
            }
            BusManager.getRpcResults(bus).put(requestId, result);
            long cost = System.currentTimeMillis() - start;
            // Cost is logged before the countdown, so the caller stays blocked while the worker's
            // queue is trimmed.
            BusManager.Worker2.logCost(BusManager.getWorker(bus), method, nodeName, cost);
            latch.countDown();
        } catch (Exception e) {
            // On exception the latch is still counted down, so the caller is released at once
            // instead of waiting out the full five seconds.
            AIJavaException.printException(e);
            latch.countDown();
        }
    }
}
