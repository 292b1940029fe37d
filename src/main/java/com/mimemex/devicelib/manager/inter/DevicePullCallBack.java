/*
 * Callback for a device pull: onSuccess gets the new list and the old one, and onFail gets a code
 * and a message.
 */
package com.mimemex.devicelib.manager.inter;

import com.lanvirel.common.abstractdevice.AbstractDevice;

import java.util.List;

public interface DevicePullCallBack {
    public void onSuccess(List<AbstractDevice> deviceList, List<AbstractDevice> oldList);
    public void onFail(int error, String message);
}
