// Stand-in for the Talletro route library SDK: receives the result of an asynchronous route
// request, the response text or the {"state":0,"error_code":N} error object.
package com.talletro.requestUtils.routelibrary.controller;

public interface TaskResultListener {
    void OnSuccess(String result);

    void OnFail(int errorCode, String result);
}
