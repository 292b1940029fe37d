/*
 * Device record with required did, name and room id, and nullable room name, floor and floor name.
 */
package com.mimemex.module_device.data.entity

data class DeviceInfo(
    val did: String,
    val name: String,
    val roomId:Int,
    val roomName:String?,
    val floor:Int?,
    val floorName:String?

)
