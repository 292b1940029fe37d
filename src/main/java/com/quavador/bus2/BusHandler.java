/*
 * Runs bus calls on the node's inner thread: onCall posts an RpcCallTask and waits on a latch for
 * its result in node.mRpcResultMap, while onMessage posts a MessageTask without waiting.
 */
package com.quavador.bus2;

import android.os.SystemClock;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class BusHandler implements BusClient.Handler {
    public final BaseNode node;

    /**
     * Incremented once per call, so each call gets a distinct key in the shared result map.
     */
    private static final AtomicLong sNextRequestId = new AtomicLong(SystemClock.elapsedRealtime());

    public BusHandler(BaseNode node) {
        this.node = node;
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        long requestId = sNextRequestId.incrementAndGet();
        CountDownLatch mDoneSignal = new CountDownLatch(1);
        BaseNode.InnerThread.post(node.mInnerThread, new RpcCallTask(this, method, args, requestId, mDoneSignal));
        // Waits at most five seconds; on timeout the lookup below may find no entry and null is
        // returned.
        mDoneSignal.await(5, TimeUnit.SECONDS);
        BusClient.RPCResult rpcResult = (BusClient.RPCResult) node.mRpcResultMap.get(requestId);
        node.mRpcResultMap.remove(requestId);
        return rpcResult;
    }

    @Override
    public void onMessage(String eventName, Object... args) throws Exception {
        BaseNode.InnerThread.post(node.mInnerThread, new MessageTask(this, eventName, args));
    }
}
