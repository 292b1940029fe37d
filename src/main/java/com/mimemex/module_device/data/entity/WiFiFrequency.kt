package com.mimemex.module_device.data.entity

import com.mimemex.module_device.util.ScanResultUtils
import java.io.Serializable

/**
 * Band of a scanned network, from its frequency in MHz (0 while unknown).
 */
class WiFiFrequency(var frequency: Int = 0) : Serializable {

    fun is24G(): Boolean = ScanResultUtils.is24G(frequency)

    fun is5G(): Boolean = ScanResultUtils.is5G(frequency)
}
