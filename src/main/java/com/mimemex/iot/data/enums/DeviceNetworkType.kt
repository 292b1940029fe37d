/*
 * Device network kinds; BLE_MESH's string is BleMesh, not its name.
 */
package com.mimemex.iot.data.enums

enum class DeviceNetworkType(val type: String) {
    BLE("BLE"),
    AP("AP"),
    BLE_MESH("BleMesh"),

}
