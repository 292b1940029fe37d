/*
 * Drives AP-mode Wi-Fi provisioning of a scanned device through a wifi manager, turning each
 * listener update into a status report on the shared configInfo. A factory sets the Wi-Fi
 * credentials and extras. startConnect then passes the device, the SDK user id and those
 * credentials to startConfig with one listener. Each update is mapped to a status, forwarded
 * through callDeviceConfigure, and configuration is stopped once the status is final.
 */
package com.mimemex.iot.device.connector

import android.content.Context

import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bean.ViotWifiDevice
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.DeviceNetworkType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.MParamsUtils
import com.mimemex.iot.utils.VLog
import com.mimemex.iot.wifi.ViotWifiManager
import com.mimemex.iot.wifi.inter.IVIotWifiManager

class ViotApDeviceConnection constructor(context: Context) :
    BaseDeviceConnection<ScanCommonDevice>(context) {
    private lateinit var iotWifiManager: IVIotWifiManager
    private var configListener: IVIotWifiManager.ConfigListener

    init {
        iotWifiManager = ViotWifiManager(context)
        // A non-success code becomes FAIL with progress forced to 100. Success at 100 becomes
        // SUCCESS and stores the returned did. Anything else stays NONE with the reported
        // progress, e.g. success at 40 gives NONE, 40.
        configListener = IVIotWifiManager.ConfigListener { code, progress, errorCode, did ->
            var progress = progress
            VLog.e(
                TAG,
                "apConfig , code=" + code + ", progress=" + progress + ", errorCode=" + errorCode + ", did=" + did
            )
            var configDeviceStatus = ConfigDeviceStatus.NONE
            if (code != ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                configDeviceStatus = ConfigDeviceStatus.FAIL
                // A failure ends the configuration, so report it as finished
                progress = 100
            } else if (progress == 100) {
                configDeviceStatus = ConfigDeviceStatus.SUCCESS
                configInfo.commonDevice.did = did
            }
            callDeviceConfigure(configDeviceStatus, progress, errorCode, "")
            if (configDeviceStatus == ConfigDeviceStatus.FAIL ||
                configDeviceStatus == ConfigDeviceStatus.SUCCESS) {
                // Stopping only on a final status keeps configuration running through intermediate
                // updates.
                stopConnectDevice()
            }
        }
    }

    override fun startConnect() {
        // The !! throws if the scanned device has no vIoTWifiDevice; a null wifiInfo sends an
        // empty ssid and password.
        val iVIotWifiDevice: ViotWifiDevice = scanCommonDevice.vIoTWifiDevice!!
        iotWifiManager.startConfig(iVIotWifiDevice, ViotSDK.getInstance().mimemexUser.userId,
                wifiInfo?.ssid ?: "", wifiInfo?.pwd ?: "", configListener)
    }

    /**
     * Only progress 100 records a result event, whose success flag comes from the status. Every
     * call overwrites configInfo and hands it, in a new one-item list, to the callback if one is
     * set.
     */
    private fun callDeviceConfigure(status: ConfigDeviceStatus, progress: Int, errCode: Int, msg: String) {
        if (progress == 100) {
            ConfigDeviceEventReport.instance.addConnectEvent(DeviceEventType.CommonEvent.APP_CONNECT_RESULT.type,
                    DeviceNetworkType.AP, MParamsUtils.createDeviceEventParams(status == ConfigDeviceStatus.SUCCESS,
                    "errCode=$errCode").json)
        }
        configInfo.status = status
        configInfo.progress = progress
        configInfo.errorCode = errCode
        configInfo.msg = msg
        connectDeviceCallback?.configDevice(progress, arrayListOf(configInfo))
    }

    override fun stopConnectDevice() {
        iotWifiManager.stopConfig()
    }

    override fun connectTimeout() {
        // Reports a final FAIL at progress 100, so a result event is recorded too.
        callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, DeviceConnectError.genErrorCode(1, 108), "")
    }

    companion object {

        private val TAG = "ViotApDeviceConnection"

        fun createConnection(
            context: Context,
            wiFiInfo: WiFiInfo?,
            wiFiExtraInfos: List<WiFiExtraInfo>?
        ): ViotApDeviceConnection {
            val connection = ViotApDeviceConnection(context)
            connection.wifiInfo = wiFiInfo
            // A null list leaves wiFiExtras as it was; otherwise the entries are appended.
            if (wiFiExtraInfos != null) {
                connection.wiFiExtras.addAll(wiFiExtraInfos)
            }
            return connection
        }
    }

}
