package com.mimemex.linkvisual_lib.bean

/**
 * 设备信息: the partner (Ali) side of a device; partnerId is its Ali iotId.
 */
data class DeviceInfoBean(
    var did: String? = null,
    var partnerId: String? = null,
    var model: String? = null,
    var name: String? = null
)
