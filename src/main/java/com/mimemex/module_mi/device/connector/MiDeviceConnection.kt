/*
 * Pairs one scanned device through the Miot cloud connector and reports each step through the
 * shared configInfo. For WIFI_BLE devices a strong-bind Bluetooth config is set first, and then
 * connectToCloud is called. A cloud success reports BINDING at 40 and hands off to
 * MiDeviceManager.operateSucceed, whose callback ends the run with SUCCESS or FAIL at 100.
 * stateDisposable holds an 8000 ms timer started by onResume that reports FAIL unless success or
 * stopConnectDevice disposes it first.
 */
package com.mimemex.module_mi.device.connector

import android.content.Context

import com.lanvirel.api.IConfigHandler
import com.lanvirel.api.MiotManager
import com.lanvirel.api.bluetooth.BindStyle
import com.lanvirel.api.bluetooth.BluetoothDeviceConfig
import com.lanvirel.api.bluetooth.XmBluetoothManager
import com.lanvirel.common.exception.MiotException
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.util.VAppLog
import com.mimemex.commonviomi.api.AppCallback
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.device.connector.BaseDeviceConnection
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.module_mi.device.MiDeviceManager

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class MiDeviceConnection(context: Context) : BaseDeviceConnection<ScanMiDevice>(context) {

    private var stateDisposable: Disposable? = null

    override fun startConnect() {
        VAppLog.d(TAG, "connectDevice model:${scanCommonDevice.model}")
        // Only WIFI_BLE devices get a Bluetooth config, and it is set before connectToCloud is
        // called.
        if (scanCommonDevice.connectType == ConnectType.WIFI_BLE) {
            XmBluetoothManager.getInstance().apply {
                val deviceConfig = BluetoothDeviceConfig().apply {
                    bindStyle = BindStyle.STRONG
                    model = scanCommonDevice.model
                    productId = scanCommonDevice.pid
                }
                setDeviceConfig(deviceConfig)
            }
        }
        try {
            MiotManager.getDeviceConnector().connectToCloud(scanCommonDevice.abstractDevice, object : IConfigHandler.Stub() {
                // The cloud connection has succeeded, but pairing is not finished: BINDING at 40
                // is reported and the result waits on operateSucceed.
                override fun onSucceed(did: String) {
                    VAppLog.d(TAG, "connectDevice onSucceed")
                    // 绑定状态
                    callDeviceConfigure(ConfigDeviceStatus.BINDING, 40)

                    // 绑定成功之后执行的操作
                    MiDeviceManager.getInstance().operateSucceed(scanCommonDevice, object : AppCallback<Any> {
                        override fun onSuccess(data: Any?) {
                            // Disposing the resume timer here stops it from firing later and
                            // overwriting this SUCCESS with FAIL.
                            stateDisposable.disposeSafely()
                            callDeviceConfigure(ConfigDeviceStatus.SUCCESS, 100)
                        }

                        override fun onFail(errorCode: Int, msg: String) {
                            VAppLog.w(TAG, "connectDevice failed, errCode: $errorCode, description: $msg")
                            // A failed post-bind step ends the run as FAIL, but it leaves any
                            // pending resume timer running.
                            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, errorCode, msg)
                        }
                    })
                }

                override fun onFailed(errCode: Int, description: String) {
                    VAppLog.w(TAG, "connectDevice failed, errCode: $errCode, description: $description")
                    callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, errCode, description)
                }
            })
        } catch (e: MiotException) {
            // A MiotException thrown synchronously by connectToCloud is reported as FAIL with
            // error code -100 and an empty message when e.message is null.
            VAppLog.e(TAG, "connectDevice error, reason: ${e.message}")
            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, -100, e.message ?: "")
        }
    }

    /**
     * Every status report passes through here and overwrites all four fields of the one shared
     * configInfo, so the defaults matter. For example, callDeviceConfigure(BINDING, 40) resets
     * errorCode to -1 and msg to "".
     */
    private fun callDeviceConfigure(status: ConfigDeviceStatus, progress: Int, errCode: Int = -1, msg: String = "") {
        this.configInfo.status = status
        this.configInfo.progress = progress
        this.configInfo.errorCode = errCode
        this.configInfo.msg = msg
        this.connectDeviceCallback?.configDevice(progress, arrayListOf(this.configInfo))
    }

    override fun stopConnectDevice() {
        // Only the resume timer is cancelled here.
        stateDisposable.disposeSafely()
    }

    override fun connectTimeout() {
        // The timeout error code combines the mesh BLE device type with 220, using type 0 when
        // meshBleDevice is null.
        callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, DeviceConnectError.genErrorCode(scanCommonDevice.meshBleDevice?.type ?: 0, 220))
    }

    override fun onPause() {
        // Pausing disposes the base class's connect-timeout subscription, not stateDisposable.
        connectTimeDisposable.disposeSafely()
    }

    override fun onResume() {
        // Disposing the old timer first keeps a single timer alive, so each onResume restarts the
        // full 8000 ms wait.
        stateDisposable.disposeSafely()
        Observable.timer(RESUME_DELAY_TIME, TimeUnit.MILLISECONDS)
                .doOnSubscribe {
                    // The subscription is captured on subscribe so that success or
                    // stopConnectDevice can cancel the timer before it fires.
                    stateDisposable = it
                }
                .subscribe(
                        {
                            VAppLog.e(TAG, "onResume00: ${scanCommonDevice.toString()}")
                            // If the timer fires, the run is reported as FAIL at 100 with the
                            // default error code -1.
                            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100)
                        },
                        {
                            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100)
                        }
                )
    }

    companion object {
        const val SUCCESS_DELAY_TIME = 2000L
        private const val RESUME_DELAY_TIME = 8000L
    }
}
