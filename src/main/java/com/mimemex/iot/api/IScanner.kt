/*
 * Contract for device discovery, which reports finds to the ScanDeviceCallback set by
 * setDiscoverListener. startScan defaults scanAp to true.
 */
package com.mimemex.iot.api

import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.device.scanner.ScanDeviceCallback

interface IScanner<T : ScanCommonDevice?> {

    /**
     * @desc 开始扫描
     */
    fun startScan(scanAp: Boolean = true)

    /**
     * @desc 停止扫描
     */
    fun stopScan()

    /**
     * @desc 反注册广播及其他
     */
    fun release()

    fun setDiscoverListener(listener: ScanDeviceCallback)
}
