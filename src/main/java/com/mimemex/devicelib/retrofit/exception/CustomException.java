/*
 * Wraps any throwable, whatever its type, in an ApiException with code NETWORK_ERROR and the app's
 * localized network-error string, keeping the original throwable as the cause for logging.
 */
package com.mimemex.devicelib.retrofit.exception;

import com.blankj.utilcode.util.Utils;
import com.mimemex.devicelib.R;

/**
 * 功能：自定义处理异常
 */
public class CustomException {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;

    /**
     * 将任意异常统一包装为网络错误
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        ex = new ApiException(Utils.getApp().getString(R.string.common_network_error),NETWORK_ERROR,e);
        return ex;
    }
}
