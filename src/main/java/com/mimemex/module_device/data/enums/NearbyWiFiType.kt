/*
 * Int codes for the three states of the nearby Wi-Fi view.
 */
package com.mimemex.module_device.data.enums

enum class NearbyWiFiType(val type: Int) {
    SHOW_NEARBY_WIFI(0),        //能展示附近wifi
    OPEN_WIFI(1),               //没有打开wifi
    NEARBY_NO_WIFI(2),          //附近没有wifi
}
