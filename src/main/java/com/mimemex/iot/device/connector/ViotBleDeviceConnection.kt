/*
 * Provisions a BLE mesh device onto Wi-Fi over Blufi, together with any extra fast-config devices,
 * then polls the cloud device topology until each one shows up as bound. startConnect builds the
 * Blufi parameters on a scheduled stream, puts the primary device first in both tracking lists,
 * and calls connectBle. Each Blufi progress callback is scaled to a 0–40 share, turned into a
 * status, and, once it reaches 40, starts a single topology poll. The poll marks matching entries
 * SUCCESS; finishing, timing out or failing calls stopConnectDevice, which releases the poll, the
 * Blufi client and the SDK Bluetooth manager. configInfoList is shared by the progress callbacks
 * and the poll, and it is passed live to connectDeviceCallback.
 */
package com.mimemex.iot.device.connector

import android.content.Context

import blufi.espressif.params.BlufiConfigureParams

import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.iot.action.EspActionDeviceConfigure2
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bean.VTopo
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.DeviceNetworkType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.retrofit.response.ResponseTransformer
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.MParamsUtils
import com.mimemex.iot.utils.ScanUtils
import com.mimemex.iot.utils.VLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import iot.espressif.esp32.model.device.ble.MeshBleDevice
import iot.espressif.esp32.model.device.ble.MeshBlufiClient

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 配网
 */
class ViotBleDeviceConnection(context: Context) : BaseDeviceConnection<ScanCommonDevice>(context) {

    companion object {

        private const val MAC_REPLACE_FLAG = ":"

        /**
         * Extras are appended to the inherited wiFiExtras rather than replacing them; a null list
         * leaves it as it was.
         */
        fun createConnection(context: Context, wiFiInfo: WiFiInfo?, wiFiExtraInfos: List<WiFiExtraInfo>?): ViotBleDeviceConnection {
            val connection = ViotBleDeviceConnection(context)
            connection.wifiInfo = wiFiInfo
            wiFiExtraInfos?.let { connection.wiFiExtras.addAll(it) }
            return connection
        }

    }

    /**
     * Extra devices configured in the same Blufi session. After startConnect it also holds the
     * primary device at index 0, and its size is the number of finished entries the poll waits
     * for.
     */
    var bleFastDevices: MutableList<ScanCommonDevice> = mutableListOf()

    /**
     * One entry per device, in the same order as bleFastDevices, with the inherited configInfo at
     * index 0.
     */
    private val configInfoList: MutableList<ConfigDeviceInfo<ScanCommonDevice>> = mutableListOf()
    /**
     * Non-null once a poll has started, which stops repeated 40–99 progress callbacks from
     * starting more polls; stopConnectDevice leaves it set.
     */
    private var queryDisposable: Disposable? = null
    private var blufi: MeshBlufiClient? = null

    /**
     * 开始连接设备
     */
    override fun startConnect() {
        compositeDisposable.add(
                Observable.just(scanCommonDevice)
                        .doOnNext {

                            ConfigDeviceEventReport.getInstance().apply {
                                this.addConnectEvent(DeviceEventType.BleConnectEvent.APP_BLE_CONNECT.type,
                                        DeviceNetworkType.BLE, "")
                            }

                            // Drops any entry with the primary's MAC before the primary is
                            // inserted. For example, [A, B] with primary A becomes [B] and then
                            // [A, B], so A is not whitelisted or tracked twice.
                            if (bleFastDevices.isNotEmpty()
                            ) {
                                val filtered = bleFastDevices.filter { it ->
                                    scanCommonDevice.mac != it.mac
                                }
                                bleFastDevices.clear()
                                bleFastDevices.addAll(filtered)
                            }

                            // The other devices get fresh entries before the primary's configInfo
                            // is inserted at 0, which keeps both lists index-aligned.
                            for (startSubDevice in bleFastDevices) {
                                configInfoList.add(ConfigDeviceInfo(startSubDevice))
                            }
                            bleFastDevices.add(0, scanCommonDevice)
                            configInfoList.add(0, configInfo)

                            val params = BlufiConfigureParams()
                            params.pId = scanCommonDevice.pid
                            params.opMode = 1
                            params.wiFiInfo = wifiInfo ?: WiFiInfo("", "")
                            params.wiFiExtras = wiFiExtras
                            params.userId = ViotSDK.getInstance().getMimemexUser().userId
                            // The mesh ID comes from the first extra's BSSID, or is empty when
                            // there are no extras.
                            params.meshID = wiFiExtras.getOrNull(0)?.bssid ?: ""
                            params.staDomainPrefix = VIotConfigManager.INSTANCE.domainPrefix
                            params.staDomainSuffix = VIotConfigManager.INSTANCE.domainSuffix
                            params.staCountryCode = VIotConfigManager.INSTANCE.region
                            // Every tracked device, the primary included, is whitelisted for the
                            // session.
                            for (device in bleFastDevices) {
                                params.addWhiteAddress(device.mac)
                            }

                            VLog.d(TAG, "connectDevice params:$params")

                            // The retry count and interval come from the base connection.
                            connectBle(params, connectRetryCount, retryInterval)
                        }
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe()
        )
    }

    //连接蓝牙设备
    private fun connectBle(params: BlufiConfigureParams, retryConnectCount: Int, retryInterval: Int) {
        val blufiDevice = EspActionDeviceConfigure2()
        // Throws if the scanned device has no mesh BLE device; the progress lambda reads
        // scanCommonDevice.meshBleDevice again on each callback.
        val meshBleDevice = scanCommonDevice.meshBleDevice!!
        blufi = blufiDevice.doActionConfigureBlufi2(meshBleDevice.mac, scanCommonDevice.version, params, retryConnectCount, retryInterval)
        { progress: Int, status: Int, errCode: Int, message -> onBleProgressGet(scanCommonDevice.meshBleDevice!!, progress, status, errCode, message) }
    }

    private fun onBleProgressGet(meshBleDevice: MeshBleDevice, progress: Int, status: Int, errCode: Int, msg: String) {

        // Integer scaling into a 0–40 share: 100 gives 40, 99 gives 39, 50 gives 20.
        val progressNew = progress * 40 / 100

        // -1 is passed through unchanged; it is also the no-error code used on the poll's success
        // path. Any other code is mapped together with the device type.
        val errorCodeNew = if (-1 == errCode) {
            errCode
        } else {
            val type = meshBleDevice.type
            VLog.d(TAG, "startConfigureBlufi type $type")
            DeviceConnectError.genErrorCode(type, errCode)
        }

        VLog.d(TAG, String.format(
                Locale.ENGLISH, "onBleProgressGet progress=%d, status=%d, errCode=%s, msg=%s",
                progressNew, status, errorCodeNew, msg))

        // Any status below 300 ends the session with FAIL at 100 and does not go on to the
        // progress checks.
        if (status < 300) {
            VLog.d(TAG, "startConfigureBlufi error 停止配网")
            stopConnectDevice()
            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, errorCodeNew, "")
            return
        }

        // Raw progress 100 scales to 40, so a finished Blufi stage reports BINDING and starts the
        // topology poll.
        if (progressNew in 40..99) {
            callDeviceConfigure(ConfigDeviceStatus.BINDING, progressNew, errorCodeNew, "")
            //开始轮询配网结果
            queryDeviceTopo()
        } else if (progressNew >= 100) {//进度条结束后停止蓝牙配网
            callDeviceConfigure(ConfigDeviceStatus.SUCCESS, progressNew, errorCodeNew, "")
            stopConnectDevice()
        } else {
            callDeviceConfigure(ConfigDeviceStatus.BINDING, progressNew, errorCodeNew, "")
        }
    }

    /**
     * 回调连接进度
     */
    private fun callDeviceConfigure(status: ConfigDeviceStatus, progress: Int, errCode: Int, msg: String) {
        // The result event is recorded only for final progress 100, and its success flag comes
        // from the status.
        if (progress == 100) {
            ConfigDeviceEventReport.getInstance().apply {
                this.addConnectEvent(DeviceEventType.CommonEvent.APP_CONNECT_RESULT.type,
                        DeviceNetworkType.BLE, MParamsUtils
                        .createDeviceEventParams(status == ConfigDeviceStatus.SUCCESS,
                                "errCode=$errCode").json)
            }
        }
        // Every entry is overwritten with the same values, including entries the poll already
        // marked SUCCESS.
        for (subConfig in configInfoList) {
            subConfig.status = status
            subConfig.progress = progress
            subConfig.errorCode = errCode
            subConfig.msg = msg
        }
        // The callback gets the live list, which later polls and callbacks keep changing.
        connectDeviceCallback?.configDevice(progress, configInfoList)
    }

    //查询设备did
    private fun queryDeviceTopo() {
        if (queryDisposable != null) return
        ConfigDeviceEventReport.getInstance().apply {
            this.addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_START.type,
                    DeviceNetworkType.BLE, "")
        }
        // Emits 0 to 30, one every 2 s starting after 2 s: counts 0–29 each query the topology
        // (about 30 queries over a minute), and count 30 raises a timeout error. Any query error
        // also ends the stream and reaches the error handler.
        queryDisposable = Observable
                .intervalRange(0, 31, 2, 2, TimeUnit.SECONDS)
                .flatMap { count ->
                    if (count >= 30) {
                        ConfigDeviceEventReport.getInstance().apply {
                            this.addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_RESULT.type,
                                    DeviceNetworkType.BLE, MParamsUtils.createDeviceEventParams(
                                    false,
                                    "timeout").json)
                        }
                        return@flatMap Observable.error<List<VTopo>>(Exception("timeout"))
                    }
                    return@flatMap ViotApi.getService().queryDeviceTopo().compose(ResponseTransformer.handleResult())
                }.subscribe({
                    // it is the topology list for one tick; successNum counts entries that are
                    // finished, whether earlier or on this tick.
                    VLog.d(TAG, "queryDeviceTopo size: ${it?.size ?: 0}")
                    var hasNewbinding = false
                    var successNum = 0
                    if (!it.isNullOrEmpty()) {
                        for (subConfig in configInfoList) {
                            val startSubDevice = subConfig.commonDevice
                            // Entries already FAIL or SUCCESS count as finished and are not
                            // matched again.
                            if (subConfig.status == ConfigDeviceStatus.FAIL || subConfig.status == ConfigDeviceStatus.SUCCESS) {
                                successNum++
                                continue
                            }

                            for (topo in it) {
                                VLog.d(TAG, "queryDeviceTopo mac: ${topo.mac}")
                                if (topo.mac.isNullOrEmpty()) continue
                                // A topology entry matches when its MAC equals the device's MAC
                                // ignoring case, or when ScanUtils.matchMacEqu accepts the pair.
                                if (!topo.mac.equals(startSubDevice.mac, true)
                                        && !ScanUtils.matchMacEqu(topo.mac, startSubDevice.mac)) continue
                                // Only status 1 counts as bound; other statuses keep the entry
                                // pending for later ticks.
                                if (topo.status != 1) continue
                                successNum++
                                hasNewbinding = true
                                // The bound device's did is stored on the scanned device object,
                                // which the caller's list entry holds.
                                startSubDevice.did = topo.did
                                subConfig.status = ConfigDeviceStatus.SUCCESS
                                subConfig.progress = 100
                                break
                            }
                        }
                    }

                    // Sizes line up because configInfoList has one entry per bleFastDevices item.
                    // For example, with three devices, two bound earlier and one bound now, the
                    // count reaches 3 and overall success is reported.
                    if (successNum == bleFastDevices.size) {
                        ConfigDeviceEventReport.getInstance().apply {
                            this.addConnectEvent(DeviceEventType.CommonEvent.APP_QUERY_DEV_RESULT.type,
                                    DeviceNetworkType.BLE, MParamsUtils.createDeviceEventParams(
                                    true,
                                    "").json)
                        }
                        callDeviceConfigure(ConfigDeviceStatus.SUCCESS, 100, -1, "")
                        stopConnectDevice()
                    } else if (hasNewbinding) {
                        // Partial progress: some device bound on this tick but others are still
                        // pending, so the caller gets the updated list at 40.
                        connectDeviceCallback?.configDevice(40, configInfoList)
                    }
                }, { error ->
                    VLog.e(TAG, "queryDeviceTopo error ${error.message}")
                    //轮询不到did,报220找不到设备
                    callDeviceConfigure(ConfigDeviceStatus.FAIL, 100,
                            DeviceConnectError.genErrorCode(scanCommonDevice.meshBleDevice?.type
                                    ?: 0, 220), "")
                    // Reached on timeout or on any failed query. The whole group is reported FAIL
                    // with code 220, mapped by device type (0 when there is no mesh device),
                    // before cleanup.
                    stopConnectDevice()
                })
    }

    /**
     * 主动停止连接设备
     */
    override fun stopConnectDevice() {
        // Safe to reach from several paths; blufi is nulled so a second close does not touch the
        // old client.
        VLog.e(TAG, "stopConfigureBlufi")
        queryDisposable.disposeSafely()
        blufi?.close()
        blufi = null
        // Closes the SDK-wide Bluetooth manager, not only this session's client.
        ViotSDK.getInstance().bluetoothManager?.close()
    }

    /**
     * 连接超时
     */
    override fun connectTimeout() {
        // Reports the same not-found FAIL as a poll failure but does not call stopConnectDevice
        // itself.
        callDeviceConfigure(ConfigDeviceStatus.FAIL, 100,
                DeviceConnectError.genErrorCode(scanCommonDevice.meshBleDevice?.type ?: 0, 220), "")
    }

}
