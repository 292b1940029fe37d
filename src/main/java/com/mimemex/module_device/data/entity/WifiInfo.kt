/*
 * Serializable Wi-Fi record where only ssid is required; updatedTime defaults to the current time
 * formatted as yyyy-MM-dd HH:mm:ss when the object is built.
 */
package com.mimemex.module_device.data.entity

import com.blankj.utilcode.util.TimeUtils
import com.mimemex.iot.data.entity.WiFiExtraInfo
import java.io.Serializable

/**
 * Both ids default to -1, and wiFiExtras starts as an empty LinkedHashSet that keeps insertion
 * order.
 */
data class WifiInfo(
    val id: Long = -1,
    val familyId: Long = -1,
    val netType: Int = 1,
    val ssid: String,
    var pwdEncrypted: String = "",
    var secretGroup: String = "A004",
    var algorithm: String = "",
    var updatedTime: String = TimeUtils.date2String(
        TimeUtils.getNowDate(),
        "yyyy-MM-dd HH:mm:ss"
    ),
    var wiFiFrequency: WiFiFrequency = WiFiFrequency(),
    var wiFiExtras: MutableSet<WiFiExtraInfo> = LinkedHashSet()
) : Serializable
