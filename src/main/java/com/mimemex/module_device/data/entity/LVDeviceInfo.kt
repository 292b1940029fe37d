/*
 * Holds a device's name, did, model, product key and token, all non-null.
 */
package com.mimemex.module_device.data.entity

data class LVDeviceInfo(
    val deviceName: String,
    val did: String,
    val model: String,
    val productKey: String,
    val token: String
)
