package com.mimemex.iot.inter;

/**
 * 灰度调试: 上报接口错误时所需的设备与用户信息
 */
public interface IGreyDebugCallBack {
    String imei();

    String userId();

    void reportHttpError(String event);
}
