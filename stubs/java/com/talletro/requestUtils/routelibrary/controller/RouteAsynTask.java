// Stand-in for the Talletro route library SDK: handle of an asynchronous route request, pairing
// its Future with its ExecutionContext so that it can be cancelled.
package com.talletro.requestUtils.routelibrary.controller;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class RouteAsynTask<T> {
    private final Future<T> future;
    private final ExecutionContext context;

    private RouteAsynTask(Future<T> future, ExecutionContext context) {
        this.future = future;
        this.context = context;
    }

    public static <T> RouteAsynTask<T> wrapRequestTask(Future<T> future, ExecutionContext context) {
        return new RouteAsynTask<>(future, context);
    }

    public void cancel() {
        context.cancel();
        future.cancel(true);
    }

    public boolean isCanceled() {
        return context.isCancelled();
    }

    public boolean isCompleted() {
        return future.isDone();
    }

    /** Waits for the request to finish. */
    public T getResult() throws InterruptedException, ExecutionException {
        return future.get();
    }
}
