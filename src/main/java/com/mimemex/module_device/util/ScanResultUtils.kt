/*
 * Maps a Wi-Fi frequency in MHz to a channel number and tells whether it lies in the 2.4 GHz or 5
 * GHz band.
 */
package com.mimemex.module_device.util

import kotlin.jvm.JvmStatic

object ScanResultUtils {

    @JvmStatic
    fun getChannelByFrequency(frequency: Int): Int {
        // Integer division truncates: 2437 → 25/5+1 = 6, 5180 → 34+1*2 = 36, 5765 → 149+1*4 = 153.
        // Frequencies outside the listed ranges return -1.
        return when (frequency) {
            in 2412..2472 -> // 2.4G 所有频道
                (frequency - 2412) / 5 + 1
            in 5170..5240 -> // 5G China 36，40，44，48
                34 + (frequency - 5170) / 10 * 2
            in 5745..5825 -> // 5G 149，153，157，161，165
                149 + (frequency - 5745) / 20 * 4
            2484 -> // 日本2.4G频道
                14
            else -> -1
        }
    }

    @JvmStatic
    fun is24G(frequency: Int): Boolean {
        // The band checks are wider than the channel ranges, so a frequency can count as 2.4G or
        // 5G and still give channel -1.
        return frequency in 2401..2499
    }

    @JvmStatic
    fun is5G(frequency: Int): Boolean {
        return frequency in 4901..5899
    }
}
