/*
 * Sorts WiFiExtraInfo by rssi from strongest to weakest by comparing o2 before o1.
 */
package com.mimemex.module_device.ui.activity

import com.mimemex.iot.data.entity.WiFiExtraInfo

/**
 * 名称：NearbyRssiDescendingComparator
 * 说明：wifi信号强度比较器
 */
class NearbyRssiDescendingComparator<T>: Comparator<WiFiExtraInfo> {
    override fun compare(o1: WiFiExtraInfo, o2: WiFiExtraInfo) =
        compareValues(o2.rssi, o1.rssi)
}
