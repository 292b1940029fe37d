/*
 * Classifies scanned CommonDevice entries into numeric type codes and reorders a scan list by
 * those codes. getDeviceType checks which device field is set, Mi Wi-Fi first, then viot Wi-Fi,
 * then the BLE sub-type. mergeDevice calls it for each device, buckets the results, then
 * concatenates the buckets in a fixed order into one SearchDevice.
 */
package com.mimemex.commondevice.util

import com.mimemex.commondevice.device.CommonDevice
import com.mimemex.commondevice.device.SearchDevice
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.utils.VLog

class DeviceTypeUtil {

    companion object {

        private const val TAG = "DeviceTypeUtil"
        const val DEVICE_TYPE_UN_KNOW = -1
        const val DEVICE_TYPE_MI_WIFI = 1
        const val DEVICE_TYPE_VIOT_WIFI = 2
        const val DEVICE_TYPE_PAD_BLE = 3
        const val DEVICE_TYPE_MESH_BLE = 4
        const val DEVICE_TYPE_MESH_GATE_CHILD = 5
        const val DEVICE_TYPE_ALI_AP=6

        /**
         * 根据设备信息，判断设备的类型。
         *
         * 小米wifi设备：type=1
         * viot Wi-Fi设备：type=2
         * Pad直连的BLE设备：type=3
         * mesh网关外的BLE设备：type=4
         * mesh网关下的子设备： type=5
         * 阿里AP设备：type=6
         *
         * @param data Device
         * @return Int
         */
        @JvmStatic
        fun getDeviceType(data: CommonDevice?): Int {
            if (data == null) {
                return DEVICE_TYPE_UN_KNOW
            }
            var deviceType = DEVICE_TYPE_UN_KNOW
            // Branch order matters: a device with both Wi-Fi fields set is classified as Mi Wi-Fi,
            // and the BLE sub-type is read only when both Wi-Fi fields are null.
            when {
                data.miWifiDevice != null -> {
                    deviceType = DEVICE_TYPE_MI_WIFI
                }
                data.viotWifiDevice != null -> {
                    deviceType = if (data.connectType==ConnectType.WIFI_AP.type) { //判断是不是阿里的
                        DEVICE_TYPE_ALI_AP
                    } else {
                        DEVICE_TYPE_VIOT_WIFI
                    }

                }
                // BLE sub-type 3 maps to mesh BLE (4), 2 or 4 map to pad BLE (3), and 5 maps to
                // gateway child (5); any other value, such as 1, is logged and returns -1.
                data.padBleDevice.type == 3 -> {
                    deviceType = DEVICE_TYPE_MESH_BLE
                }
                data.padBleDevice.type == 2 || data.padBleDevice.type == 4 -> {
                    deviceType = DEVICE_TYPE_PAD_BLE
                }
                data.padBleDevice.type == 5 ->{
                    deviceType = DEVICE_TYPE_MESH_GATE_CHILD
                }
                else->{
                    VLog.d(TAG, "Can not handle this type:    ${data.padBleDevice}")
                }
            }
            return deviceType
        }

        /**
         * 按设备类型依次合并扫描到的设备，放入同一个SearchDevice中返回
         * @param scanDevices List<CommonDevice>
         * @return MutableList<SearchDevice>
         */
        @JvmStatic
        fun mergeDevice(scanDevices: List<CommonDevice>): MutableList<SearchDevice> {
            // Every bucket is built with the mesh BLE code, but only mergedDevices is returned;
            // the other buckets just group devices by type.
            val mergedDevices = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val googlemesh = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val meshGatewayOutSide = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val meshGatewayChild = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val xiaomiWifiDevices = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val greenWifiDevices = SearchDevice(DEVICE_TYPE_MESH_BLE)
            val aliWifiDevices = SearchDevice(DEVICE_TYPE_MESH_BLE)

            for (per in scanDevices) {
                when (getDeviceType(per)) {
                    DEVICE_TYPE_PAD_BLE -> {
                        googlemesh.scanDevice.add(per)
                    }
                    DEVICE_TYPE_VIOT_WIFI -> {
                        greenWifiDevices.scanDevice.add(per)
                    }
                    DEVICE_TYPE_MESH_BLE -> {
                        meshGatewayOutSide.scanDevice.add(per)
                    }
                    DEVICE_TYPE_MESH_GATE_CHILD -> {
                        meshGatewayChild.scanDevice.add(per)
                    }
                    DEVICE_TYPE_MI_WIFI -> {
                        xiaomiWifiDevices.scanDevice.add(per)
                    }
                    DEVICE_TYPE_ALI_AP -> {
                        aliWifiDevices.scanDevice.add(per)
                    }
                    else -> {
                        // Only BLE devices with an unmapped sub-type reach here, because Wi-Fi
                        // devices always get a code; they are dropped from the result.
                        VLog.e(
                            TAG, "mergeDevice, " +
                                    "can not handle this device, " +
                                    "type is -->  " + per.padBleDevice.type
                        )
                    }
                }
            }
            // Concatenation order sets the final order: gateway children, pad BLE, mesh BLE
            // outside a gateway, viot Wi-Fi, Ali AP, then Mi Wi-Fi. Example: input [Mi Wi-Fi A,
            // pad BLE B] yields [B, A]. Scan order is kept within each bucket.
            mergedDevices.scanDevice.addAll(meshGatewayChild.scanDevice)
            mergedDevices.scanDevice.addAll(googlemesh.scanDevice)
            mergedDevices.scanDevice.addAll(meshGatewayOutSide.scanDevice)
            mergedDevices.scanDevice.addAll(greenWifiDevices.scanDevice)
            mergedDevices.scanDevice.addAll(aliWifiDevices.scanDevice)
            mergedDevices.scanDevice.addAll(xiaomiWifiDevices.scanDevice)
            // The list always holds exactly one SearchDevice, even for empty input.
            val result: MutableList<SearchDevice> = ArrayList()
            result.add(mergedDevices)
            return result


        }
    }
}
