/*
 * Carries a connection's progress to its connector. In BaseDeviceConnector, 100 means a final
 * result and lower values are interim updates.
 */
package com.mimemex.iot.device.connector

import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice

/**
 * Description: 连接单个设备的回调，该类对需要对连接操作结果对回调处理
 *
 */
interface ConnectDeviceCallback<T: ScanCommonDevice> {
    fun configDevice(progress:Int, configInfoList: MutableList<ConfigDeviceInfo<T>>)
}
