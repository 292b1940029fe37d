/*
 * Helpers for Mi home devices: deriving a device address from the reported one, and handing a
 * device to a routed configuration service for room assignment. getDeviceAddress rewrites
 * abstractDevice.device.address in place before returning it, so a second call on the same device
 * subtracts again.
 */
package com.mimemex.commondevice.util

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.ConvertUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.lanvirel.common.device.ConnectionType
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.service.IConfigDeviceService

/**
 * 处理米家设备
 */
class MiDeviceIntent {
    companion object {
        const val TAG = "MiDeviceIntent"
        fun getDeviceAddress(abstractDevice: AbstractDevice): String {
            if (!TextUtils.isEmpty(abstractDevice.device.address)) {
                // For BLE the last octet is reduced by 2, and for other connection types the first
                // octet is. Example: BLE AA:BB:CC:DD:EE:0F becomes AA:BB:CC:DD:EE:0D.
                if (abstractDevice.connectionType == ConnectionType.BLE) {
                    val address = abstractDevice.device.address
                    val addressList = address.split(":")
                    // Subtracting 2 from 00 or 01 would wrap below zero, so an empty string is
                    // returned and the address stays unchanged.
                    if (addressList[addressList.size - 1] == "00" || addressList[addressList.size - 1] == "01") {
                        return ""
                    }
                    val byte = ConvertUtils.hexString2Bytes(addressList[addressList.size - 1])
                    val last = ConvertUtils.bytes2HexString(byteArrayOf(( byte[0] - 2).toByte()))
                    val stringBuilder = StringBuilder()
                    // Copies every octet except the last, each followed by a colon, before the new
                    // last octet is appended.
                    for (i in 1 until addressList.size) {
                        stringBuilder.append(addressList[i - 1]).append(":")
                    }
                    stringBuilder.append(last)
                    abstractDevice.device.address = stringBuilder.toString()
                    VAppLog.d(TAG, "address==" + abstractDevice.device.address)
                } else {
                    val address = abstractDevice.device.address
                    val addressList = address.split(":")
                    // Same guard and subtraction on the first octet; for example,
                    // 0F:BB:CC:DD:EE:FF becomes 0D:BB:CC:DD:EE:FF.
                    if (addressList[0] == "00" || addressList[0] == "01") {
                        return ""
                    }
                    val byte = ConvertUtils.hexString2Bytes(addressList[0])
                    val last = ConvertUtils.bytes2HexString(byteArrayOf((byte[0] - 2).toByte()))
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(last).append(":")
                    for (i in 1 until addressList.size - 1) {
                        stringBuilder.append(addressList[i]).append(":")
                    }
                    stringBuilder.append(addressList[addressList.size - 1])
                    abstractDevice.device.address = stringBuilder.toString()
                    VAppLog.d(TAG, "address==" + abstractDevice.device.address)
                }
            }
            // An empty address is returned untouched.
            return abstractDevice.device.address

        }


        /**
         * 米家设备分配房间
         * @param context Context
         * @param abstractDevice AbstractDevice
         * @param deviceName String
         */
        fun intentAssignRoom(context: Context, abstractDevice: AbstractDevice, deviceName: String) {
            // If the route does not yield an IConfigDeviceService, the cast gives null and the
            // sync call is skipped without error.
            val configService =RouterUtil.navigation("/app/config_device_service") as? IConfigDeviceService
            configService?.syncSigneDevice(context,abstractDevice, deviceName, null)
        }
    }
}
