/*
 * Receives either a device list or a failure code with a reason.
 */
package com.mimemex.devicelib.manager.inter;

import com.lanvirel.common.abstractdevice.AbstractDevice;

import java.util.List;

public interface IDeviceImmediatelyCallBack {
    void onDeviceCallback(List<AbstractDevice> deviceList);
    void onRequestFail(int code, String reason);
}
