/*
 * Describes one network by BSSID, with nullable sec, chan, band and rssi that default to -1 or
 * -127.
 */
package com.mimemex.iot.data.entity

import java.io.Serializable

data class WiFiExtraInfo(
    val bssid: String = "",
    val sec: Int? = -1,
    val chan: Int? = -1,
    val band: Int? = -1,//是否5G 2.4G
    val rssi: Int? = -127//信号强度
) :Serializable{
    /**
     * Lowercased to match equals, so BSSIDs that differ only in case hash alike.
     */
    override fun hashCode(): Int {
        return bssid.lowercase().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return bssid.equals((other as? WiFiExtraInfo)?.bssid,true)

    }
}
