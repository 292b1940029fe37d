package com.mimemex.commonviomi.api.retrofit.exception;

/**
 * 功能：http请求后服务器返回错误异常
 */
public class ApiException extends Exception {
    /**
     * 请求成功标记
     */
    public static final int SUCCESS = 100;

    /**
     * The server code from the reply, or a CustomException code for local failures.
     */
    private int code;

    public int getCode() {
        return code;
    }

    /**
     * cause is null for server-side errors and holds the original throwable for wrapped ones.
     */
    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
