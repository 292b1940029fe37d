/*
 * Maps the two device log report kinds to their lowercase string keys.
 */
package com.mimemex.iot.data.enums

/**
 * 设备日志上报类型
 */
enum class DeviceEventTrackingType(val type: String) {
    CONNECT("connect"),
    SCAN("scan"),
}
