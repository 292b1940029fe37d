/*
 * Serializable pair of SSID and password, where only the password can be reassigned.
 */
package com.mimemex.iot.data.entity

import java.io.Serializable

data class WiFiInfo(
    val ssid: String,
    var pwd: String
) : Serializable
