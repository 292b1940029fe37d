/*
 * Acts on the pre-scan reset info. A null or empty productResetInfos list leads straight to
 * connectScanDevice. Otherwise goDeviceRest is started, passing along the source.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.module_device.data.entity.DeviceAddResetInfo

internal class PreScanResultHandler(
    private val context: Activity,
    private val deviceAddInfo: DeviceAddInfo,
    private val source: Int
) : (DeviceAddResetInfo) -> Unit {
    override fun invoke(it: DeviceAddResetInfo) {
        //查看设备是否需要重置
        if (it.productResetInfos.isNullOrEmpty()) {
            //不需要重置直接进行扫描
            ConnectDeviceUtil.connectScanDevice(context, deviceAddInfo)
        } else {
            //去重置
            ConnectDeviceUtil.goDeviceRest(context, deviceAddInfo, source)
        }
    }
}
