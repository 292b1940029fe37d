/*
 * Mutable holder of a device id, its gateway id, two scene-level values and a name; every field is
 * nullable.
 */
package com.mimemex.viomidevice.model.bean

data class GatewayDeviceBean(
    var did: String?,
    var gatewayDid: String?,
    var supportedLocalSceneLevel: Int?,
    var supportedLanLocalSceneLevel: Int?,
    var lanName: String?
)
