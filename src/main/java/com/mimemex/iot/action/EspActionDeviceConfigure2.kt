package com.mimemex.iot.action

import blufi.espressif.params.BlufiConfigureParams
import iot.espressif.esp32.model.device.ble.MeshBlufiClient

/**
 * 蓝牙(Blufi)配网动作: opens a Blufi client to the device and passes its progress on as
 * (progress 0..100, status, errCode, message); a status below 300 is a failure.
 */
class EspActionDeviceConfigure2 {

    fun doActionConfigureBlufi2(
        mac: String,
        version: Int,
        params: BlufiConfigureParams,
        retryConnectCount: Int,
        retryInterval: Int,
        callback: (Int, Int, Int, String) -> Unit
    ): MeshBlufiClient {
        val client = MeshBlufiClient(mac)
        client.configure(params, retryConnectCount, retryInterval) { progress, status, errCode, message ->
            callback(progress, status, errCode, message ?: "")
        }
        return client
    }
}
