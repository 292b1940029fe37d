/*
 * Wraps a list of WiFiExtraInfo entries under the field wifiExtraInfo.
 */
package com.mimemex.iot.data.entity

data class WiFiExtraBean(
    val wifiExtraInfo:List<WiFiExtraInfo>
)
