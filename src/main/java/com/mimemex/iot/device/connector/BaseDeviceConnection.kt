/*
 * Runs one device's connection attempt and holds its state. connectDevice stores the device,
 * builds a fresh ConfigDeviceInfo and records the retry settings. It then calls the subclass's
 * startConnect and arms a one-shot timer. If that timer fires after timeoutTimed seconds,
 * stopConnectDevice runs and then connectTimeout. release cancels the timer, drops the callback,
 * stops the connection and clears compositeDisposable. Subclasses report progress through
 * connectDeviceCallback, which setConnectListener sets.
 */
package com.mimemex.iot.device.connector

import android.content.Context

import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.VLog

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Description: 连接的具体执行实现类，该类需要继承BaseDeviceConnection，该类中不需要操作回调，回调统一由IConnector类处理
 */
abstract class BaseDeviceConnection<T: ScanCommonDevice>(val context: Context): ConnectionBehavior<T>, IConnectionState{
    companion object {
        const val QUERY_TIME_MAX_COUNT:Long = 30
        const val SINGLE_QUERY_TIME:Long = 2 // 轮询单次超时时间
    }

    val TAG = this.javaClass.name
    protected val compositeDisposable = CompositeDisposable()
    /**
     * lateinit, so getData throws if it is called before connectDevice has assigned a device.
     */
    protected lateinit var scanCommonDevice: T // 设备公共模型
    var wifiInfo: WiFiInfo?=null //供AP http协议使用
    var wiFiExtras =  mutableListOf<WiFiExtraInfo>()// AP 扫描之后返回的wifi列表，供模板选择WiFi 使用
    protected var connectDeviceCallback: ConnectDeviceCallback<T>? = null
    protected lateinit var configInfo: ConfigDeviceInfo<T>
    protected var connectRetryCount = 1// 连接重试次数
    protected var retryInterval = 1 // 重试时间间隔
    protected var connectTimeDisposable: Disposable? =null
    /**
     * This value is read only when connectDevice arms the timer, so a change applies to later
     * connectDevice calls. With the default of 100 the limit is 100 seconds.
     */
    var timeoutTimed = 100L // 连接超时时间，单位秒

    override fun getData(): T {
        return scanCommonDevice
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun connectDevice(device: T, connectRetryCount: Int, retryInterval: Int) {
        VAppLog.d(TAG,"connectDevice device:$device")
        scanCommonDevice = device
        configInfo = ConfigDeviceInfo(scanCommonDevice)
        this.connectRetryCount = connectRetryCount
        this.retryInterval = retryInterval
        ConfigDeviceEventReport.instance.currentDevice = device
        startConnect()
        // The timer emits once. connectTimeDisposable keeps its handle so that release can cancel
        // it before it fires.
        Observable.timer(timeoutTimed, TimeUnit.SECONDS)
            .doOnSubscribe { connectTimeDisposable = it }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe {
                VLog.d(TAG,"connectTimeout")
                stopConnectDevice()
                // An exception thrown by the subclass's connectTimeout is logged here instead of
                // reaching the subscriber.
                try {
                    connectTimeout()
                }catch (e: Exception){
                    VLog.e(TAG,e.message)
                }
            }
    }

    override fun setConnectListener(callback: ConnectDeviceCallback<T>) {
        this.connectDeviceCallback = callback
    }

    abstract fun connectTimeout()

    abstract fun startConnect()

    override fun release() {
        wifiInfo = null
        wiFiExtras.clear()
        connectTimeDisposable.disposeSafely()
        connectDeviceCallback = null
        stopConnectDevice()
        // This uses clear rather than dispose, so compositeDisposable can still take new
        // subscriptions if this instance is used again.
        this.compositeDisposable.clear()
    }

}
