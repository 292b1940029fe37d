package com.mimemex.linkvisual_lib.bean

/**
 * 配网token检查结果: the device that reported the token, once one has.
 */
data class AliTokenCheckBean(
    var productKey: String? = null,
    var deviceName: String? = null,
    var token: String? = null
)
