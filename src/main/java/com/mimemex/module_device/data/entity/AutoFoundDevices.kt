/*
 * Groups scanned MultiScanDeviceBean entries under one shared name, model, MAC and untyped icon.
 */
package com.mimemex.module_device.data.entity

data class AutoFoundDevices(
    var name :String?,
    var model:String?,
    var mac:String?,
    var icon:Any?,
    val devices:MutableList<MultiScanDeviceBean>
) {

}
