/*
 * Discovers VIOT devices from Wi-Fi manager scan batches and reports the ones that match the
 * user's products. Under lockObj, each unseen device is recorded in wifiDevices. It is then
 * resolved by its model string through compareModel and the material table, limited to VIOT
 * channels with a known connect type, and checked against findModel. Accepted devices are appended
 * to scanDevices and the whole list goes to the callback. stopScan empties both collections, so
 * the next scan reports everything again.
 */
package com.mimemex.iot.device.scanner

import android.content.Context

import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.bean.IotModel
import com.mimemex.iot.bean.VModel
import com.mimemex.iot.bean.ViotWifiDevice
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.utils.VLog
import com.mimemex.iot.wifi.ViotWifiManager
import com.mimemex.iot.wifi.inter.IVIotWifiManager

import io.reactivex.disposables.Disposable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class VIotApScanner(
    context: Context,
    compareModel: Map<String, VModel>,
    findModel: Map<String, DeviceAddInfo>,
    callback: ScanDeviceCallback?
) : BaseScanner<ScanCommonDevice>(context, compareModel, findModel, callback) {

    companion object {
        private const val TAG = "ApScanner"
    }

    private var disposable: Disposable? = null

    //已经扫描到的设备以及去重
    private val wifiDevices = CopyOnWriteArraySet<ViotWifiDevice>()

    //已经扫描到的设备以及去重
    private val scanDevices = CopyOnWriteArrayList<ScanCommonDevice>()

    //control the data
    private val lockObj = Any()

    //wifi manager
    private var iotWifiManager: IVIotWifiManager = ViotWifiManager(context)

    //扫描监听
    private var scanListener: IVIotWifiManager.ScanListener = object : IVIotWifiManager.ScanListener {
        // Called with each batch from the Wi-Fi manager. A null or empty batch returns before the
        // lock is taken, so the callback is not invoked.
        override fun scan(viotWifiDevices: List<ViotWifiDevice>?) {
            if (viotWifiDevices.isNullOrEmpty())
                return
            try {
                // The lock lets only one batch at a time run the seen-check, filtering and append.
                // In the filter, a device is recorded as soon as it passes the seen-check, before
                // any model check. A device dropped below therefore stays remembered and is not
                // examined again until stopScan. The set add also drops an equal device repeated
                // within one batch.
                synchronized(lockObj) {
                    //将设备经过各种处理和转换
                    val scanCommonDevices = viotWifiDevices
                        .filter { !checkContain(it) && wifiDevices.add(it) } //是否扫描到并且没有存在的
                        .mapNotNull {
                            // Each rejection below returns null from this lambda, which drops only
                            // the current device while the rest of the batch continues.
                            VLog.d(
                                TAG,
                                "扫到设备 ${it.bssid}, model=${it.model}, threadName:${Thread.currentThread().name}"
                            )
                            //设备model匹配
                            //寻找当前用户所拥有的设备范围是否包括该产品
                            val vModel: VModel = compareModel[it.model] ?: run {
                                VLog.d(
                                    TAG,
                                    "扫到设备但是从model表里面没有查到，请确定已经创建了对应的产品以及是否有权限"
                                )
                                return@mapNotNull null
                            }
                            //从本地缓存的物料表里面查
                            val iotModel: IotModel = IotModelManager.INSTANCE.getIotModelByModel(it.model)
                                ?: run {//物料表为空
                                    // The material table is also searched by the device's own
                                    // model string, and a miss drops the device.
                                    VLog.d(TAG, "扫到设备但是从物料表里面没有查到")
                                    return@mapNotNull null
                                }
                            //channelType
                            val channelType = ChannelType.getChannelType(iotModel.channelType)
                                ?: run {
                                    VLog.d(TAG, "channelType=${iotModel.channelType}, 设备平台类型不匹配")
                                    return@mapNotNull null
                                }
                            //申明临时变量
                            val temChannelType: ChannelType
                            val temConnectType: ConnectType
                            //只处理VIOT平台的设备
                            when (channelType) {
                                // Only VIOT_NEW and VIOT_OLD pass; any other recognized channel is
                                // dropped just like an unrecognized one.
                                ChannelType.VIOT_NEW, ChannelType.VIOT_OLD -> {
                                    temChannelType = channelType
                                }
                                else -> {
                                    VLog.d(
                                        TAG,
                                        "channelType=${iotModel.channelType}, 设备平台类型不匹配"
                                    )
                                    return@mapNotNull null
                                }
                            }
                            //connectType
                            temConnectType = ConnectType.getConnectType(iotModel.connectType)
                                ?: run {
                                    VLog.d(TAG, "connectType=${iotModel.connectType}, 设备配网类型不匹配")
                                    return@mapNotNull null
                                }
                            //在云端控制当前的id下能不能显示出来
                            findModel[iotModel.modelName]?.apply {
                                // findModel is keyed by the material table's modelName. A device
                                // is hidden only when an entry exists and its isDisplayProductAdd
                                // is false, so a model missing from findModel is still shown.
                                if (!isDisplayProductAdd) {
                                    VLog.d(TAG, "云端配置不被发现")
                                    return@mapNotNull null
                                }
                            }
                            // True for AP, AP_BLE, OTHER, GATEWAY and WIFI_AP; for example,
                            // WIFI_BLE or MESH_BLE gives false here.
                            val isApType = (temConnectType == ConnectType.AP) || (temConnectType == ConnectType.AP_BLE)
                                || (temConnectType == ConnectType.OTHER) || (temConnectType == ConnectType.GATEWAY)
                                    || (temConnectType == ConnectType.WIFI_AP)
                            // Product fields come from the material table, the address from the
                            // scanned bssid and 5G support from the compareModel entry. The raw
                            // ViotWifiDevice is kept in the entry.
                            ScanCommonDevice(
                                "",
                                iotModel.modelName,
                                it.bssid,
                                iotModel.viotPid,
                                iotModel.productNameV2,
                                iotModel.normalImg,
                                temChannelType,
                                temConnectType,
                                isApType,
                                null,
                                it,
                                vModel.isSupported5GFlag
                            )
                        }
                    // If every device in the batch was dropped, nothing is appended and the
                    // callback is skipped.
                    if (scanCommonDevices.isNullOrEmpty())
                        return
                    scanDevices.addAll(scanCommonDevices)
                    VAppLog.i(TAG, "discoverDevice $scanCommonDevices")
                    // The callback gets every device accepted since the last stopScan, not just
                    // this batch: batches accepting 2 and then 1 devices deliver lists of 2 and
                    // then 3. It is the same list instance that stopScan later clears.
                    callback?.discoverDevice(scanDevices)
                }
            } catch (e: Exception) {
                // An exception drops the rest of the batch after logging. Devices the filter
                // already recorded stay in wifiDevices.
                VAppLog.w(TAG, "scan error, reason=${e.message}")
            }
        }

        override fun onFail(code: ViotSDKErrorCode) {
        }
    }

    /**
     * True for an equal stored device or any stored device whose bssid matches ignoring case; a
     * null bssid never matches. Each call walks the whole set.
     */
    private fun checkContain(device: ViotWifiDevice): Boolean {
        if (wifiDevices.contains(device)) {
            return true
        } else {
            wifiDevices.forEach {
                if (it.bssid?.equals(device.bssid, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    //扫描
    override fun startScan() {
        //扫描behavior
        iotWifiManager.scanWifiDevices(scanListener)
    }

    //停止
    override fun stopScan() {
        //停止扫描
        iotWifiManager.stopScan()
        // Clearing both collections lets a following startScan rediscover and report the same
        // devices.
        wifiDevices.clear()
        scanDevices.clear()
    }

    /**
     * close
     */
    override fun release() {
        //dispose
        disposable.disposeSafely()
        super.release()
    }
}
