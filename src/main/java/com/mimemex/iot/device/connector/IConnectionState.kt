package com.mimemex.iot.device.connector

/**
 * 连接过程随页面暂停、恢复
 */
interface IConnectionState {
    fun onResume()
    fun onPause()
}
