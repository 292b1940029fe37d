/*
 * Lists the ways the app connects to a device while pairing, each with an integer code and a
 * description, parcelable; codes run 1 to 5, then 11 to 13, 15 and 17.
 */
package com.mimemex.iot.data.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 连接设备方式
 */
@Parcelize
enum class ConnectType(var type: Int, var desc: String) : Parcelable {
    AP(1, "AP"),//AP方式
    BLE(2, "BLE"),//蓝牙方式
    WIFI_BLE(3, "WiFi Ble"),//WiFi蓝牙方式
    SCAN_QR_CODE(4, "扫设备二维码配网"),//扫描二维码配网
    OTHER(5, "其他，如阿里门锁、摄像头扫二维码配网、蓝牙快连等"),
    GATEWAY(11, "物联设备网关"),
    ZIGBEE(12, "物联设备Zigbee"),//物联设备zigbee
    MESH_BLE(13, "mesh子设备"),//mesh子设备
    AP_BLE(15, "WiFi AP+BLE配网"),
    WIFI_AP(17, "阿里云专用，如门锁 Master 3Max"),
    ;

    companion object {
        @JvmStatic
        fun getConnectType(type: Int): ConnectType? {
            // Returns the first constant whose code matches, or null, for example for 0 or 14.
            values().forEach {
                if (type == it.type) {
                    return it
                }
            }
            return null
        }
    }
}
