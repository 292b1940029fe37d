/*
 * Contract for configuring scanned devices: start with a list, stop, and report through an
 * IConfigListener, with connection state from IConnectionState.
 */
package com.mimemex.iot.api

import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.device.connector.IConnectionState

interface IConnector<T : ScanCommonDevice?>: IConnectionState {

    /**
     * @desc 开始配网
     */
    fun startConfigure(devices: List<T>)

    /**
     * @desc 停止配网
     */
    fun stopConfigure()

    fun setConfigListener(listener: IConfigListener)


}
