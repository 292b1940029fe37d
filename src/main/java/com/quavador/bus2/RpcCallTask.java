/*
 * Runs one RPC on the node's inner thread for BusHandler.onCall and stores the result in
 * node.mRpcResultMap under the request id. It then releases the latch that the caller waits on.
 */
package com.quavador.bus2;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

import java.util.concurrent.CountDownLatch;

public class RpcCallTask implements Runnable {
    public final BusHandler handler;
    public final String method;
    public final Object[] args;
    public final long requestId;
    public final CountDownLatch latch;

    public RpcCallTask(BusHandler handler, String method, Object[] args, long requestId, CountDownLatch latch) {
        this.handler = handler;
        this.method = method;
        this.args = args;
        this.requestId = requestId;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            BusClient.RPCResult rpcResult = handler.node.onCall(method, args);
            handler.node.mRpcResultMap.put(requestId, rpcResult);
        } catch (Exception e) {
            AIJavaException.postException(e);
        } finally {
            // Placed in finally so the waiting caller is released even when onCall throws; in that
            // case no entry is stored and the caller reads null.
            latch.countDown();
        }
    }
}
