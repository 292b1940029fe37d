package com.mimemex.viomidevice.model.bean

import java.io.Serializable

/**
 * The account a device is bound to; an empty nickName means the device is bound to nobody.
 */
data class BindMimemexUser(
    var userId: String? = null,
    var nickName: String? = null,
    var status: Int = 0
) : Serializable
