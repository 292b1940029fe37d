/*
 * One default-room entry: a room type code with its room and product type names, all non-null.
 */
package com.mimemex.module_device.data.entity

data class DeviceDefaultRoomBeanItem(
    val roomType: Int,
    val roomTypeName: String,
    val productTypeName: String
)
