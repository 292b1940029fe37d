/*
 * Starts pairing for one config request by replacing any current MiDeviceConnection with a new
 * one. Requests that are already finished or that are not on a Miot channel are rejected.
 * connectDevice returns true only when a new connection was started.
 */
package com.mimemex.module_mi.device.connector

import com.blankj.utilcode.util.Utils
import com.mimemex.iot.api.IConfigListener
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.device.connector.BaseDeviceConnector
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice

class MiDeviceConnector : BaseDeviceConnector<ScanMiDevice>() {

    override fun setConfigListener(listener: IConfigListener) {
        this.listener = listener
    }

    /**
     * 设备配网
     */
    override fun connectDevice(configInfo: ConfigDeviceInfo<ScanMiDevice>): Boolean {
        // The previous connection is released before the checks, so it is dropped even when this
        // request is rejected.
        this.deviceConnection?.release()
        if (configInfo.status == ConfigDeviceStatus.FAIL
                || configInfo.status == ConfigDeviceStatus.SUCCESS) {
            return false
        }
        val scanDevice = configInfo.commonDevice
        if (scanDevice.channelType != ChannelType.MIOT_PROFLIE
                && scanDevice.channelType != ChannelType.MIOT_SPEC) {
            // An unsupported channel is recorded as FAIL on the caller's configInfo, not just
            // returned as false.
            configInfo.status = ConfigDeviceStatus.FAIL
            return false
        }
        this.deviceConnection = MiDeviceConnection(Utils.getApp())
        // The listener is attached before connectDevice so that the first progress report reaches
        // the callback.
        this.deviceConnection?.setConnectListener(this.connectDeviceCallback)
        this.deviceConnection?.connectDevice(scanDevice)
        return true
    }
}
