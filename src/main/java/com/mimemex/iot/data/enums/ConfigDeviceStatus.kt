package com.mimemex.iot.data.enums

/**
 * 设备配网状态
 */
enum class ConfigDeviceStatus {
    NONE,//未开始
    CONFIGURING,//配网中
    BINDING,//绑定中
    SUCCESS,//成功
    FAIL//失败
}
