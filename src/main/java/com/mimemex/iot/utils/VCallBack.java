package com.mimemex.iot.utils;

import com.mimemex.iot.inter.ViotSDKErrorCode;

/**
 * SDK 结果回调
 */
public interface VCallBack<T> {
    void call(T data, ViotSDKErrorCode code, String msg);
}
