/*
 * Maps a failure from a request pipeline to an ApiException with one of four numeric codes,
 * keeping the original message, which may be null. ResponseTransformer's error-resume functions
 * call it.
 */
package com.mimemex.qihuiot.lib.cloud.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 捕获网络请求异常
 */
public class CustomException {
    public static final int UNKNOWN = 1000;//未知错误
    public static final int PARSE_ERROR = 1001;//解析错误
    public static final int NETWORK_ERROR = 1002;//网络错误
    public static final int HTTP_ERROR = 1003;//协议出错

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof JsonParseException //Json解析异常
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, e.getMessage());
            return ex;
        } else if (e instanceof ConnectException//链接异常
                || e instanceof UnknownHostException) {//未知host
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
            return ex;
        } else if (e instanceof HttpException) {// HTTP错误
            ex = new ApiException(HTTP_ERROR, e.getMessage());
            return ex;
        } else {
            // Anything unmatched lands here. For example, a SocketTimeoutException from the
            // client's 8-second timeouts is not a ConnectException, so it yields code 1000.
            ex = new ApiException(UNKNOWN, e.getMessage());
            return ex;
        }
    }
}
