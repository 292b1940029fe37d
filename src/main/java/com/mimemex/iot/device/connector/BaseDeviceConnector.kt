/*
 * Queues devices and configures them one at a time. startConfigure merges new devices by mac into
 * scanCommonDevices and configInfoList. It starts connecting only when no device has been started
 * yet. configIndex walks the queue, and the subclass's connectDevice starts each device or returns
 * false to skip it. Progress comes back through ConfigCallback into updateConfigList, which at
 * progress 100 moves on, retries or asks the listener.
 */
package com.mimemex.iot.device.connector

import com.blankj.utilcode.util.ThreadUtils
import com.mimemex.iot.api.IConfigListener
import com.mimemex.iot.api.IConnector
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.ConnectType

/**
 * Description: 连接控制入口：一组连接和单个连接分发调度，由继承该类的子类控制
 *
 */
abstract class BaseDeviceConnector<T: ScanCommonDevice> :IConnector<T>, IConnectionState{
    protected val TAG = this.javaClass.name
    protected var connectDeviceCallback: ConnectDeviceCallback<T> = ConfigCallback()
    protected var deviceConnection: ConnectionBehavior<T> ?= null
    protected var listener: IConfigListener? = null
    /**
     * -1 means no device has been started. Any value of 0 or more, including one past the last
     * device, makes startConfigure only append.
     */
    private var configIndex = -1 // 连接索引，标记当前连接设备
    protected val configInfoList = mutableListOf<ConfigDeviceInfo<T>>()
    protected var scanCommonDevices: MutableList<T> = mutableListOf()// 批量连接上传的设备列表

    override fun setConfigListener(listener: IConfigListener) {
        this.listener = listener
    }

    override fun startConfigure(devices: List<T>) {
        if (devices.isEmpty()) return
        // Devices are merged by mac, so a repeated mac is not queued twice here. configInfoList
        // gets an entry only for each device newly queued.
        val newDevices = if (scanCommonDevices.isEmpty()) devices.toMutableList() else mutableListOf()
        if (scanCommonDevices.isEmpty()) scanCommonDevices.addAll(devices) else {
            for (device in devices){
                var have = false
                for (scanDevice in scanCommonDevices){
                    if (device.mac == scanDevice.mac){
                        have = true
                        break
                    }
                }
                if (!have){
                    scanCommonDevices.add(device)
                    newDevices.add(device)
                }
            }
        }
        initData(newDevices)
        if (configIndex >= 0) return //连接中则只添加数据
        startConnect()
    }

    /**
     * Each new entry starts as NONE with progress 0, error code -1 and an empty message, the same
     * values that recoverConnect restores.
     */
    open fun initData(devices: List<T>){
        for (device in devices) {
            configInfoList.add(
                ConfigDeviceInfo(
                    device,
                    ConfigDeviceStatus.NONE,
                    0,
                    -1, ""
                )
            )
        }
    }

    override fun stopConfigure() {
        // Going back to -1 lets the next startConfigure begin a fresh queue at index 0.
        configIndex = -1
        deviceConnection?.release()
        deviceConnection = null
        listener = null
        scanCommonDevices.clear()
        configInfoList.clear()
    }

    /**
     * The index is advanced before the check, so the first call from -1 starts device 0. A false
     * return from connectDevice recurses to the next device. Past the end the method returns
     * without resetting the index.
     */
    open fun startConnect(){
        configIndex++
        if (configIndex > scanCommonDevices.size - 1) {
            return
        }
        val isStart = connectDevice(configInfoList[configIndex])
        if (!isStart){
            startConnect()
        }
    }

    private val configLock = Object()
    /**
     * configLock keeps concurrent updates from interleaving. Entries that are already SUCCESS or
     * FAIL stay frozen, and each incoming entry is matched by mac.
     */
    open fun updateConfigList(progress:Int, configInfos: MutableList<ConfigDeviceInfo<T>>){
        synchronized(configLock){
            for (configInfo in configInfoList){
                //已经配置成功的设备，不再更新状态
                if (configInfo.status != ConfigDeviceStatus.SUCCESS && configInfo.status != ConfigDeviceStatus.FAIL){
                    for (newConfigInfo in configInfos){
                        // 找到需要更新的配置信息
                        if (newConfigInfo.commonDevice.mac == configInfo.commonDevice.mac){
                            configInfo.status = newConfigInfo.status
                            configInfo.progress = newConfigInfo.progress
                            configInfo.errorCode = newConfigInfo.errorCode
                            configInfo.msg = newConfigInfo.msg
                            break
                        }
                    }
                }
            }
            ThreadUtils.runOnUiThread {
                // At 100, only configInfos[0] decides the outcome. Any status other than FAIL
                // moves to the next device. FAIL releases the connection and asks the listener
                // whether to intercept for that error code; with no listener, the failure counts
                // as not intercepted.
                if (progress == 100){//直接继续下一个设备连接
                    val info = configInfos[0]
                    info?.let {
                        if (it.status == ConfigDeviceStatus.FAIL){
                            // 如果连接失败，根据错误码进行是否拦截操作
                            val wifiDevice = deviceConnection?.getData()
                            val isWifi = (wifiDevice!= null && wifiDevice.connectType == ConnectType.AP_BLE && wifiDevice.vIoTWifiDevice!= null)

                            // Only an AP_BLE device with a vIoTWifiDevice, handled by a
                            // ViotBleDeviceConnection, gets specialConnect instead of configNext
                            // after a failure that is not intercepted.
                            val isBleWiFi = isWifi && (deviceConnection is ViotBleDeviceConnection)
                            deviceConnection?.release()
                            val result = listener?.checkInterceptConfig(it.errorCode)?:false
                            if (result){
                                listener?.onIntercept {iInterceptConfig->
                                    //iInterceptConfig为true就重连
                                    if (iInterceptConfig) recoverConnect() else configNext()
                                }
                            }else {
                                if (isBleWiFi) specialConnect(configInfoList[configIndex]) else configNext()
                            }
                        }else { // 成功进行下一个连接
                            configNext()
                        }
                    }
                }else{
                    callConfig() //未确定为最终更新结果再通知
                }
            }
        }
    }

    /**
     * Empty by default. A subclass decides here how the queue continues after a BLE WiFi failure.
     */
    open fun specialConnect(configInfo: ConfigDeviceInfo<T>){}

    protected fun callConfig(){
        listener?.onConfigure(configInfoList)
    }

    /**
     * Reports the whole list to the listener, releases the finished connection and then starts the
     * next device.
     */
    fun configNext() {
        callConfig()
        deviceConnection?.release()
        startConnect()
    }

    /**
     * Restores the current entry to its initial values and reconnects the same device without
     * moving configIndex. The return value of connectDevice is not checked.
     */
    open fun recoverConnect() { // 重连，恢复
        val configDeviceInfo = configInfoList[configIndex]
        configDeviceInfo.status = ConfigDeviceStatus.NONE
        configDeviceInfo.progress = 0
        configDeviceInfo.errorCode = -1
        configDeviceInfo.msg = ""
        connectDevice(configDeviceInfo)
    }

    abstract fun connectDevice(configInfo: ConfigDeviceInfo<T>): Boolean

    inner class ConfigCallback: ConnectDeviceCallback<T> {
        override fun configDevice(progress:Int, configInfoList: MutableList<ConfigDeviceInfo<T>>) {
            updateConfigList(progress, configInfoList)
        }
    }

    override fun onResume() {
        deviceConnection?.onResume()
    }

    override fun onPause() {
        deviceConnection?.onPause()
    }

}
