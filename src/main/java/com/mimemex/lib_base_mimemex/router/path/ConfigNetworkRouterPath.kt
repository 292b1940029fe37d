/*
 * Defines the route to the device discovery list, under the "/config_network" prefix.
 */
package com.mimemex.lib_base_mimemex.router.path

object ConfigNetworkRouterPath {
    private const val CONFIG_NETWORK = "/config_network"

    object ActivityPath {
        /**
         * 设备发现列表
         */
        const val ADD_DEVICE_LIST = "$CONFIG_NETWORK/deviceadd/devicelist"
    }
}
