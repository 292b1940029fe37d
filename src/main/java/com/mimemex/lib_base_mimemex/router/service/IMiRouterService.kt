package com.mimemex.lib_base_mimemex.router.service

import android.app.Activity

import com.mimemex.iot.api.IScanner
import com.mimemex.iot.device.connector.BaseDeviceConnector
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice

/**
 * Both getters may return null. When connectDevice is called without a source, it uses 0.
 */
interface IMiRouterService : BaseRouterService {
    /**
     * 获取扫描器
     */
    fun getScanner(): IScanner<ScanMiDevice>?

    /**
     * 连接设备连接器
     */
    fun getBaseDeviceConnector(): BaseDeviceConnector<ScanMiDevice>?

    /**
     *
     * 设备连接
     * @param device [ScanMiDevice]
     * @param context activity of parameters
     * @param source
     * 0: 商店
     * 1: 配网
     * 2: 状态改变之后
     */
    fun connectDevice(device: ScanMiDevice, context: Activity, source: Int = 0)


}
