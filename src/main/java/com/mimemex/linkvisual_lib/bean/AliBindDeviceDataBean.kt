package com.mimemex.linkvisual_lib.bean

/**
 * 绑定设备的返回数据: the iotId of the device now bound to the user.
 */
data class AliBindDeviceDataBean(
    var iotId: String? = null,
    var productKey: String? = null,
    var deviceName: String? = null
)
