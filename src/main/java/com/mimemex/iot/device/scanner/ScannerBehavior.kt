package com.mimemex.iot.device.scanner

/**
 * 单个扫描器的行为
 */
interface ScannerBehavior {
    fun startScan()
    fun stopScan()
    fun release()
}
