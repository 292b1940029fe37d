/*
 * Callbacks for a configuration run: a check on an error code, an asynchronous yes/no reply, and
 * the configured device results.
 */
package com.mimemex.iot.api

import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice

interface IConfigListener {

    fun checkInterceptConfig(errorCode: Int): Boolean
    fun onIntercept(callback: (Boolean) -> Unit)
    fun <T : ScanCommonDevice> onConfigure(configDeviceInfoList: List<ConfigDeviceInfo<T>>)
}
