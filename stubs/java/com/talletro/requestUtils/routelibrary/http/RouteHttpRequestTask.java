// Stand-in for the Talletro route library SDK: the asynchronous form of RouteHttpSyncRequestTask;
// runs the same request on the library's executor and hands the text to the listener.
package com.talletro.requestUtils.routelibrary.http;

import com.talletro.requestUtils.routelibrary.common.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.ExecutionContext;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RouteHttpRequestTask<V> implements Callable<V> {
    private final RouteHttpSyncRequestTask task;
    private final TaskResultListener listener;
    private final ExecutionContext context;

    public RouteHttpRequestTask(String endPoint, String userAgent, RouteApiType apiType,
                                TaskResultListener listener, HashMap<String, String> params,
                                ExecutionContext context) {
        this.task = new RouteHttpSyncRequestTask(endPoint, userAgent, apiType, params, context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public V call() {
        String result = task.ExecRequest();
        if (listener == null || context.isCancelled()) {
            return null;
        }
        int errorCode = errorCodeOf(result);
        if (errorCode == 0) {
            listener.OnSuccess(result);
        } else {
            listener.OnFail(errorCode, result);
        }
        return null;
    }

    /** The error_code of a {"state":0,"error_code":N} result, else 0. */
    private static int errorCodeOf(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has("state") && obj.optInt("state", 1) == 0 && obj.has("error_code")) {
                return obj.optInt("error_code");
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
