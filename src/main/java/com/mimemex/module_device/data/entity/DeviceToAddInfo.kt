/*
 * Describes a device that is waiting to be added. All fields are required, and the class is
 * Serializable so it can be stored or passed as a whole.
 */
package com.mimemex.module_device.data.entity

import java.io.Serializable

/**
 * 待添加设备信息
 */

data class DeviceToAddInfo(
    var uid: String,
    var model: String,
    var name: String,
    var imgUrl: String,
    var orderTime: String,
    var connectType: Int,
    var newTag: Int,
    var deviceCount: Int,
    var modelName: String,
    var orderDate: String
) : Serializable{
    companion object {
        /**
         * Fixed ID lets stored forms still be read after the class changes. Changing it makes
         * older streams fail to deserialize.
         */
        private const val serialVersionUID = -1223593136L
    }
}
