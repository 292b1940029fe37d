/*
 * Configures a batch of scanned devices by running connectors one at a time, sending VIoT-channel
 * devices to ViotDeviceConnector instances and the rest to the others. startConfigure records a
 * status entry per device and starts the first connector; when the last entry in a connector's
 * report reaches progress 100, the next connector starts. Each report is merged into the shared
 * entries by MAC under lockObj, and the whole list goes to configListener. stopConfigure resets
 * this state, and pause or resume reach only the running connector.
 */
package com.mimemex.iot.device

import com.mimemex.iot.api.IConfigListener
import com.mimemex.iot.api.IConnector
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.device.connector.IConnectionState
import com.mimemex.iot.device.connector.ViotDeviceConnector

class DeviceConnector<T : ScanCommonDevice> : IConnectionState {
    var configListener: IConfigListener? = null
    private var innerConfigListener: IConfigListener? = null
    /**
     * Run in list order; each ViotDeviceConnector gets the VIoT devices and every other connector
     * gets the rest.
     */
    var connectors: List<IConnector<T>> = mutableListOf()
    /**
     * Index of the running connector; -1 means none has started.
     */
    private var connectorIndex = -1
    /**
     * One entry per device, VIoT devices first; only stopConfigure clears it, so entries build up
     * if startConfigure runs twice.
     */
    private val configInfoList = mutableListOf<ConfigDeviceInfo<T>>()
    private val lockObj = Any()

    fun startConfigure(devices: List<T>) {
        val viotDevices: MutableList<T> = mutableListOf()
        val otherDevices: MutableList<T> = mutableListOf()
        devices.forEach { device ->
            val channel = device.channelType
            if (channel == ChannelType.VIOT_NEW || channel == ChannelType.VIOT_OLD) {
                viotDevices.add(device)
            } else {
                otherDevices.add(device)
            }
        }
        val finalDevices = mutableListOf<T>()
        // Empty groups add nothing, so the order is VIoT devices then the rest.
        val viotDev: List<T>? = if (viotDevices.isNotEmpty()) viotDevices else null
        viotDev?.run { finalDevices.addAll(this) }
        val otherDev: List<T>? = if (otherDevices.isNotEmpty()) otherDevices else null
        otherDev?.run { finalDevices.addAll(this) }

        initData(finalDevices)
        configSequentially(viotDevices, otherDevices)
    }

    private fun initData(devices: List<T>) {
        devices.forEach { d ->
            configInfoList.add(ConfigDeviceInfo(d, ConfigDeviceStatus.NONE, 0, -1, ""))
        }
    }

    private fun configSequentially(viotDevices: List<T>, otherDevices: List<T>) {
        // With two connectors, index 1 is the last and the next call returns; an empty list
        // returns at once, since -1 >= -1.
        if (connectorIndex >= connectors.size - 1) {
            return
        }
        connectorIndex++
        val connector = connectors[connectorIndex]
        // Built once and reused for every connector; it keeps the device lists of the call that
        // built it until stopConfigure clears it.
        if (innerConfigListener == null) {
            innerConfigListener = object : IConfigListener {
                override fun <T : ScanCommonDevice> onConfigure(configInfos: List<ConfigDeviceInfo<T>>) {
                    // Only the last entry's progress is checked: at 100 the next connector starts,
                    // before this report is merged and forwarded.
                    val status = configInfos[configInfos.lastIndex].progress
                    if (status == 100) {
                        configSequentially(viotDevices, otherDevices)
                    }

                    synchronized(lockObj) {
                        // Entries already SUCCESS or FAIL are frozen; later reports, such as from
                        // the next connector, cannot change them.
                        configInfoList.forEach { deviceInfo ->
                            if (deviceInfo.status == ConfigDeviceStatus.SUCCESS || deviceInfo.status == ConfigDeviceStatus.FAIL) return@forEach
                            // Matched by MAC; a device missing from this report keeps its previous
                            // values.
                            configInfos.find { info ->
                                info.commonDevice.mac == deviceInfo.commonDevice.mac
                            }?.let { info ->
                                deviceInfo.status = info.status
                                deviceInfo.progress = info.progress
                                deviceInfo.errorCode = info.errorCode
                                deviceInfo.msg = info.msg
                            }
                        }
                        configListener?.apply {
                            onConfigure(configInfoList)
                        }
                    }
                }

                override fun checkInterceptConfig(errorCode: Int): Boolean {
                    var action = false
                    // Without an outer listener the error is never intercepted and false is
                    // returned.
                    configListener?.run {
                        action = checkInterceptConfig(errorCode)
                    }
                    return action
                }

                override fun onIntercept(callback: (Boolean) -> Unit) {
                    configListener?.run {
                        onIntercept(callback)
                    }
                }
            }
        }
        connector.setConfigListener(innerConfigListener!!)
        if (connector is ViotDeviceConnector) {
            if (viotDevices.isNotEmpty()) {
                connector.startConfigure(viotDevices)
            } else {
                // No devices for this connector, so it is skipped by moving straight to the next
                // one.
                configSequentially(viotDevices, otherDevices)
            }
        } else {
            if (otherDevices.isNotEmpty()) {
                connector.startConfigure(otherDevices)
            } else {
                configSequentially(viotDevices, otherDevices)
            }
        }
    }

    fun stopConfigure() {
        connectorIndex = -1
        innerConfigListener = null
        configListener = null
        configInfoList.clear()
        connectors.forEach { connector ->
            connector.stopConfigure()
        }
    }

    override fun onPause() {
        // Reaches only the running connector; nothing happens before start or after stopConfigure
        // sets the index back to -1.
        connectors?.takeIf { it.size > connectorIndex && connectorIndex >= 0 }?.get(connectorIndex)
            ?.onPause()
    }

    override fun onResume() {
        connectors?.takeIf { it.size > connectorIndex && connectorIndex >= 0 }?.get(connectorIndex)
            ?.onResume()
    }
}
