// Stand-in for the Talletro route library SDK: the state of one request (its client, the OkHttp
// call in flight and whether it was cancelled).
package com.talletro.requestUtils.routelibrary.controller;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ExecutionContext {
    private final OkHttpClient client;
    private volatile Call call;
    private volatile boolean cancelled;

    public ExecutionContext(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setCall(Call call) {
        this.call = call;
        if (cancelled && call != null) {
            call.cancel();
        }
    }

    public Call getCall() {
        return call;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Marks the request cancelled and cancels its call if one was started. */
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
