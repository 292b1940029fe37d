/*
 * Contract for one device connection: connect with retry settings (3 and 3 by default), stop,
 * report through a callback, and release.
 */
package com.mimemex.iot.device.connector

import com.mimemex.iot.data.entity.ScanCommonDevice

/**
 * Description: 连接操作类需要继承的接口
 *
 */
interface ConnectionBehavior<T: ScanCommonDevice> : IConnectionState {
    fun getData(): T
    fun connectDevice(device: T, connectRetryCount: Int = 3, retryInterval: Int = 3)
    fun stopConnectDevice()
    fun setConnectListener(callback: ConnectDeviceCallback<T>)
    fun release()
}
