/*
 * Lets the caller decide whether a given device counts as online.
 */
package com.mimemex.devicelib.manager.inter;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public interface IBluetoothDeviceListener {
    boolean isOnline(AbstractDevice device);
}
