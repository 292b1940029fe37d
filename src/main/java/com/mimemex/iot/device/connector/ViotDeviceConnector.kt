/*
 * Picks and starts a provisioning connection for each scanned device, based on its channel type
 * and connect type, and passes it the Wi-Fi credentials, extra Wi-Fi entries and mesh config set
 * on this connector. initData wraps every device in a ConfigDeviceInfo with status NONE and
 * separately keeps those whose connect type is OTHER. connectDevice releases whatever connection
 * was held, builds a BLE, AP or mesh connection, and stores it in the single deviceConnection
 * field, so only one connection is kept at a time. wifiInfo, wiFiExtraInfos and meshInfo are read
 * when a connection is created, so they must be set before connecting; stopConfigure clears only
 * the Wi-Fi fields.
 */
package com.mimemex.iot.device.connector

import android.content.Context

import com.mimemex.iot.bean.VModel
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.utils.VLog

class ViotDeviceConnector(val context: Context, private val vModels: Map<String, VModel>) :
  BaseDeviceConnector<ScanCommonDevice>() {

  var wifiInfo: WiFiInfo? = null
  var wiFiExtraInfos: List<WiFiExtraInfo>? = null
  var meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null

  /**
   * Collects, during initData, the devices whose connect type is OTHER.
   */
  private val bleFastDevices: MutableList<ScanCommonDevice> = mutableListOf()

  override fun initData(devices: List<ScanCommonDevice>) {
    devices.forEach {
      val configDeviceInfo =
        ConfigDeviceInfo(it, ConfigDeviceStatus.NONE, 0, -1, "")
      configInfoList.add(configDeviceInfo)
      if (it.connectType == ConnectType.OTHER) {
        bleFastDevices.add(it)
      }
    }
  }

  override fun connectDevice(configInfo: ConfigDeviceInfo<ScanCommonDevice>): Boolean {
    // The previous connection is released before any check, so it is released even when this call
    // returns false.
    deviceConnection?.release()
    val device = configInfo.commonDevice
    // Devices that already finished are skipped with false, and their status is left as it is.
    if (configInfo.status == ConfigDeviceStatus.FAIL ||
      configInfo.status == ConfigDeviceStatus.SUCCESS
    ) {
      return false
    }
    // Marking unsupported channels as FAIL means a later call for the same device returns false at
    // the check above.
    if (device.channelType != ChannelType.VIOT_NEW &&
      device.channelType != ChannelType.VIOT_OLD
    ) {
      configInfo.status = ConfigDeviceStatus.FAIL
      return false
    }
    when (device.connectType) {
      ConnectType.OTHER,
      ConnectType.WIFI_BLE,
      ConnectType.BLE -> {
        // 广播报文配网
        val connection = ViotBleDeviceConnection.createConnection(context, wifiInfo, wiFiExtraInfos)
        deviceConnection = connection
      }
      ConnectType.AP_BLE -> {
        // AP_BLE prefers the BLE route when a mesh BLE device is present and falls back to AP for
        // a Wi-Fi device. With neither present it returns false without touching the status.
        val connection = when {
          device.meshBleDevice != null -> {
            ViotBleDeviceConnection.createConnection(context, wifiInfo, wiFiExtraInfos)
          }
          device.vIoTWifiDevice != null -> {
            ViotApDeviceConnection.createConnection(context, wifiInfo, wiFiExtraInfos)
          }
          else -> return false
        }
        deviceConnection = connection
      }
      ConnectType.AP,
      ConnectType.WIFI_AP -> {
        // AP配网
        val connection = ViotApDeviceConnection.createConnection(context, wifiInfo, wiFiExtraInfos)
        deviceConnection = connection
      }
      ConnectType.MESH_BLE -> {
        // A mesh device can't be provisioned without meshInfo, so the call returns false and the
        // status stays unchanged.
        if (meshInfo == null) {
          VLog.e(TAG, "meshInfo null")
          return false
        }
        // mesh配网
        val connection = ViotMeshDeviceConnection(context, vModels, meshInfo!!)
        deviceConnection = connection
      }
      else -> return false
    }
    // The listener is attached before connectDevice, so callbacks raised during the start of the
    // connection reach connectDeviceCallback.
    deviceConnection?.setConnectListener(connectDeviceCallback)
    deviceConnection?.connectDevice(device)
    return true
  }

  /**
   * Always uses the AP connection, whatever the device's channel, connect type or current status.
   */
  override fun specialConnect(configInfo: ConfigDeviceInfo<ScanCommonDevice>) {
    deviceConnection?.release()
    val device = configInfo.commonDevice
    val connection = ViotApDeviceConnection.createConnection(context, wifiInfo, wiFiExtraInfos)
    deviceConnection = connection
    deviceConnection?.connectDevice(device)
  }

  /**
   * meshInfo is kept, so a new session can reuse it; the Wi-Fi credentials must be set again.
   */
  override fun stopConfigure() {
    super.stopConfigure()
    wifiInfo = null
    wiFiExtraInfos = null
  }
}
