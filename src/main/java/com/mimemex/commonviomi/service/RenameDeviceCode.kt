package com.mimemex.commonviomi.service

/**
 * Rename outcomes: success, plain failure, and two specific failure reasons.
 */
enum class RenameDeviceCode {
    SUCCESS,
    FAIL,
    FAIL_DEVICE_INFO_ABNORMAL,//设备描述符报错或者设备信息错误
    FAIL_DEVICE_NOT_SUPPORT,//设备不支持
}
