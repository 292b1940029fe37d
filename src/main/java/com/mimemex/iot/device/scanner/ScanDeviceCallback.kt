/*
 * Callback through which scanners report matched devices and the end of a scan.
 */
package com.mimemex.iot.device.scanner

import com.mimemex.iot.data.entity.ScanCommonDevice

interface ScanDeviceCallback {
    /**
     * discover
     */
    fun <T : ScanCommonDevice> discoverDevice(devices: List<T>)

    //scan Finish
    fun scanFinish()
}
