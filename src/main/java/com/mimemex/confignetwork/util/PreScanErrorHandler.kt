/*
 * When the pre-scan request fails, goes on to scan for the device anyway, ignoring the error
 * itself.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import com.mimemex.iot.data.entity.DeviceAddInfo

internal class PreScanErrorHandler(
    private val context: Activity,
    private val deviceAddInfo: DeviceAddInfo
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ConnectDeviceUtil.connectScanDevice(context, deviceAddInfo)
    }
}
