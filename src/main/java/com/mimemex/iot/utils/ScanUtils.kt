/*
 * Decides whether a BLE entry and an AP entry are one physical device. It first compares MAC
 * strings under offset rules, then rebuilds the BLE station MAC from the AP's BSSID and SSID.
 */
package com.mimemex.iot.utils

import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.bean.ViotWifiDevice
import com.mimemex.iot.data.entity.ScanCommonDevice

import iot.espressif.esp32.model.device.ble.MeshBleDevice

/**
 * 扫描工具类
 */
object ScanUtils {
    /**
     * 蓝牙设备的sta mac 与 ap设备的BSSID 规律：差一个index 1
     * 例：XX:XX:XX:XX:XX:XX 与 XX:XX:XX:XX:XX:(XX+1)
     *
     * 如果相等则说明是同一个设备
     * @param bleMac String 蓝牙设备mac
     * @param apMac String ap设备mac
     * @return Boolean true-同一设备
     */
    fun matchMacEqu(bleMac:String, apMac:String): Boolean {
        if (bleMac.replace(":", "").equals(apMac.replace(":", ""), true)) {
            return true
        }
        // Compares all but the first and last byte, and needs at least four characters, otherwise
        // substring throws.
        val bleMacPrefix = bleMac.substring(2, bleMac.length - 2)
        val apMacPrefix = apMac.substring(2, apMac.length - 2)
        if (bleMacPrefix.equals(apMacPrefix, true)) {
            val bleSuffix1 = bleMac.substring(0, 2)
            val bleSuffix2 = bleMac.substring(bleMac.length - 2)
            val apSuffix1 = apMac.substring(0, 2)
            val apSuffix2 = apMac.substring(apMac.length - 2)
            if (bleSuffix1.equals(apSuffix1, true)) {
                if (bleSuffix2.equals(apSuffix2, true)) {
                    return true
                } else if (bleSuffix2 == "ff" || bleSuffix2 == "FF") {
                    // Wrap-around case, where ..:ff pairs with ..:00. Only all-lower or all-upper
                    // ff qualifies.
                    return ((bleMac.substring(0, bleMac.length - 2) + "00").equals(apMac, ignoreCase = true))
                } else {
                    try {
                        // Example: AA:BB:CC:DD:EE:10 parses to 0xAABBCCDDEE10, and adding one
                        // gives ..EE:11, so the result is true. Non-hex text falls through to
                        // false.
                        if (bleMac.replace(":", "").toLong(16) + 1 == apMac.replace(":", "").toLong(16)) {
                            return true
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            } else if (bleSuffix2.equals(apSuffix2, true)) {
                // 首字节不同：蓝牙 5C，ap 5E，其余相同
                val apSuffixBlePublic = "5C"
                val apSuffixApPublic = "5E"
                if (bleSuffix1.equals(apSuffixBlePublic, ignoreCase = true)
                        && apSuffix1.equals(apSuffixApPublic, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Either rule suffices. For the base-MAC check, each side takes whichever device carries a
     * mesh or Wi-Fi object.
     */
    fun matchMacEqu2(device:ScanCommonDevice, compareDevice: ScanCommonDevice): Boolean {
        return matchMacEqu(device.mac, compareDevice.mac)
                || matchBaseMac(device.meshBleDevice ?: compareDevice.meshBleDevice,
            device.vIoTWifiDevice ?: compareDevice.vIoTWifiDevice)
    }



    /**
     * baseMac
     * 相等情况：ble.sta_mac = ap.bssid[:-4] + ap.ssid[-4:] 去掉“：”
     */
    private fun matchBaseMac(bleDevice: MeshBleDevice?, apDevice: ViotWifiDevice?): Boolean {
        try {
            val baseMac = bleDevice?.staMac?.replace(":","")
            val ssidLast4 = apDevice?.ssid?.takeLast(4)
            val bssidFront = apDevice?.bssid?.replace(":","")?.dropLast(4)
            // Example: staMac AA:BB:CC:DD:12:34, BSSID AA:BB:CC:DD:EE:FF and an SSID ending 1234
            // give AABBCCDD plus 1234, which matches. A missing staMac gives null, which never
            // equals the joined string.
            if (baseMac.equals(bssidFront+ssidLast4,true)){
                return true
            }

        } catch (e: Exception) {
            // Any exception is logged and counts as no match.
            VAppLog.w("MatchMacEqu", "error, ${e.message}")
        }
        return false
    }



}
