/*
 * Splits each Retrofit reply wrapped in BaseResponse into two abstract callbacks: onResponse gets
 * the payload when both the HTTP call and the envelope's code succeed, and onFailed gets a code
 * and message otherwise. Transport failures become 403 for a refused connection, the HTTP status
 * for an HttpException, and 405 for anything else.
 */
package com.realsil.ota.http.response;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 基础回调，OK成功的code为100
 */

public abstract class OkBaseCallBack<T> implements Callback<BaseResponse<T>> {
    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {

        BaseResponse<T> body = response.body();
        // A non-2xx status or an empty body reports the HTTP status and reason, so the envelope is
        // never read while null.
        if (!response.isSuccessful() || body == null) {
            onFailed(response.code(), response.message());
            return;
        }
        if (body.getCode() == 100) {
            onResponse(body.getResult());
        } else {
            onFailed(body.getCode(), body.getDesc());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof ConnectException) {
            onFailed(403, t.getMessage());
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            onFailed(httpException.code(), httpException.message());
        } else {
            onFailed(405, t.getMessage());
        }
    }

    public abstract void onResponse(T result);
    public abstract void onFailed(final int failCode, final String failMsg);
}
