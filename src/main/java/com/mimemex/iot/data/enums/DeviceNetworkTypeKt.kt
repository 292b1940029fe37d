/*
 * Classifies a scanned device by network kind.
 */
@file:JvmName("DeviceNetworkTypeKt")

package com.mimemex.iot.data.enums

import com.mimemex.iot.data.entity.ScanCommonDevice

fun getType(device: ScanCommonDevice): DeviceNetworkType{
    // A non-null VIoT Wi-Fi device wins: AP is returned even when connectType is MESH_BLE.
    return if(device.vIoTWifiDevice != null){
        DeviceNetworkType.AP
    }else{
        if(device.connectType==ConnectType.MESH_BLE){
            DeviceNetworkType.BLE_MESH
        }else{
            DeviceNetworkType.BLE
        }
    }
}
