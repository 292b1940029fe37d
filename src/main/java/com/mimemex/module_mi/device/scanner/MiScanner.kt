/*
 * Discovers Mi Wi-Fi devices through the MiotManager device manager and turns the ones the app
 * recognises into ScanMiDevice entries for the scan callback. startScan registers deviceHandler
 * for MIOT_WIFI discovery, and discovered devices arrive there in batches. Each batch is first
 * deduplicated against wifiDevices, then filtered by the compareModel map and by the
 * IotModelManager entry's channel and connect types. Accepted entries are appended to
 * scanMiDevices, and the whole accumulated list is handed to the callback. Batch handling is
 * serialised on lockObj, and stopScan clears both collections so that a later scan reports the
 * same devices again.
 */
package com.mimemex.module_mi.device.scanner

import android.content.Context
import com.lanvirel.api.DeviceManager
import com.lanvirel.api.MiotManager
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.lanvirel.common.device.DiscoveryType
import com.lanvirel.common.exception.MiotException
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.device.scanner.BaseScanner
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * An empty map goes to the base scanner's third argument, and compareModel, keyed by device model,
 * is the table that discovered devices are checked against in deviceHandler.
 */
class MiScanner constructor(
    context: Context,
    compareModel: Map<String, DeviceAddInfo>,
    callback: ScanDeviceCallback?
) : BaseScanner<ScanMiDevice>(context, compareModel, emptyMap(), callback) {

    companion object {
        private const val TAG = "MiApScanner"
    }

    private var disposable: Disposable? = null

    /**
     * Holds every device seen since the last stopScan. Copy-on-write lets checkContain iterate it
     * while another batch adds entries, without a ConcurrentModificationException.
     */
    private val wifiDevices = CopyOnWriteArraySet<AbstractDevice?>()
    /**
     * Accumulates accepted devices across batches, and the callback receives this full list rather
     * than only the newest batch.
     */
    private val scanMiDevices = CopyOnWriteArrayList<ScanMiDevice>()

    /**
     * Serialises onSucceed so that two batches never deduplicate and append at the same time.
     */
    private val lockObj = Object()

    /**
     * A device counts as known if wifiDevices contains it or if any stored entry has the same
     * address ignoring case, so "AA:BB" and "aa:bb" count once. A stored null entry or a null
     * address never matches by address.
     */
    private fun checkContain(device: AbstractDevice): Boolean {
        VAppLog.e(TAG, "checkContain mac=${device.address}")
        if (wifiDevices.contains(device)) {
            return true
        }

        for (next in wifiDevices) {
            if (next?.address?.equals(device.address, true) == true) {
                return true
            }
        }
        return false
    }


    /**
     * Results arrive asynchronously in deviceHandler. If getDeviceManager returns null, nothing
     * starts and nothing is logged, and a MiotException is logged and swallowed, so the caller
     * gets no failure signal.
     */
    override fun startScan() {

        try {
            val deviceManager = MiotManager.getDeviceManager()
            deviceManager?.startScan(arrayListOf(DiscoveryType.MIOT_WIFI), deviceHandler)
        } catch (e: MiotException) {
            VAppLog.e(TAG, "startScan MiotException, msg=${e.message}")
        }
    }

    /**
     * Clearing both collections after stopping lets the next startScan report devices that were
     * already found.
     */
    override fun stopScan() {
        try {
            val deviceManager = MiotManager.getDeviceManager()
            deviceManager?.stopScan()
        } catch (e: MiotException) {
            VAppLog.e(TAG, "startScan MiotException, msg=${e.message}")
        }
        wifiDevices.clear()
        scanMiDevices.clear()
    }

    override fun release() {
        disposable.disposeSafely()
        super.release()
    }

    private var deviceHandler: DeviceManager.DeviceHandler = object : DeviceManager.DeviceHandler() {
        override fun onSucceed(abstractDevices: MutableList<AbstractDevice>?) {
            // A null or empty batch returns before the lock is taken, so it neither logs nor
            // notifies.
            if (null == abstractDevices || abstractDevices.isEmpty()) {
                return
            }
            synchronized(lockObj) {
                try {
                    //找到 模块 里面添加的 model list
                    val iotScanMiDeviceList = arrayListOf<ScanMiDevice>()
                    //过滤 重复设备
                    val newList = arrayListOf<AbstractDevice>()
                    // Deduplication records every new device in wifiDevices before any filtering,
                    // so a device rejected in one batch is skipped in later batches until stopScan
                    // clears the set.
                    abstractDevices.forEach {
                        if (!checkContain(it)) {
                            newList.add(it)
                            wifiDevices.add(it)
                        }
                    }

                    newList.forEach { wifiDevice ->
                        VLog.d(
                            TAG,
                            "扫到设备, model=${wifiDevice.deviceModel}, mac=${wifiDevice.address}, connectType=${wifiDevice.connectionType}"
                        )

                        // The first filter requires the device's model to be a key in
                        // compareModel.
                        if (compareModel[wifiDevice.deviceModel] == null) {
                            VLog.d(
                                TAG,
                                "扫到设备但是从model表里面没有查到，请确定已经创建了对应的产品以及是否有权限"
                            )
                            return@forEach
                        }
                        //处理物料
                        val iotModel = IotModelManager.INSTANCE.getIotModelByModel(wifiDevice.deviceModel)
                        // The device is rejected when IotModelManager has no entry for its model.
                        if (null == iotModel) {
                            VLog.d(TAG, "扫到设备但是从物料表里面没有查到")
                            return@forEach
                        }

                        // Only MIOT_PROFLIE and MIOT_SPEC pass, and an unrecognised channel code
                        // maps to null and is rejected as well.
                        val channelType = ChannelType.getChannelType(iotModel.channelType)
                        if (null == channelType ||
                            (channelType != ChannelType.MIOT_PROFLIE
                                    && channelType != ChannelType.MIOT_SPEC)
                        ) {
                            VLog.d(
                                TAG,
                                "channelType=${iotModel.channelType}, 设备平台类型不匹配"
                            )
                            return@forEach
                        }
                        // Any non-null connect type passes this check, and its value only decides
                        // isGroupConnect below.
                        val connectType = ConnectType.getConnectType(iotModel.connectType)
                        if (null == connectType) {
                            VLog.d(
                                TAG,
                                "connectType=${iotModel.connectType}, 设备配网类型不匹配"
                            )
                            return@forEach
                        }

                        //检查是否云端已经被屏蔽
                        var isCloudForbidden = false
                        // This second lookup is keyed by the entry's modelName and reads the
                        // display flag. If no entry exists under that key, the device is not
                        // treated as hidden.
                        var deviceInfo = compareModel[iotModel.modelName]
                        if (deviceInfo != null && !deviceInfo.isDisplayProductAdd) {
                            isCloudForbidden = true
                        }

                        if (isCloudForbidden) {
                            VLog.d(TAG, "云端配置不被发现")
                            return@forEach
                        }

                        // This is true for WIFI_BLE, AP_BLE, OTHER, GATEWAY and WIFI_AP, and false
                        // for any other ConnectType.
                        val isGroupConnect =
                            ((connectType == ConnectType.WIFI_BLE)
                                    || (connectType == ConnectType.AP_BLE)
                                    || (connectType == ConnectType.OTHER)
                                    || (connectType == ConnectType.GATEWAY)
                                    || (connectType == ConnectType.WIFI_AP))

                        // Renames the SDK device object itself, so the same instance kept in
                        // wifiDevices and wrapped in ScanMiDevice carries the entry's name.
                        wifiDevice.name = iotModel.newName

                        // A null, empty or non-numeric pid becomes 0, and "123" becomes 123.
                        var scanDevice = ScanMiDevice(
                            "",
                            iotModel.modelName,
                            wifiDevice.address,
                            iotModel.pid?.ifEmpty { null }?.toIntOrNull() ?: 0,
                            iotModel.productNameV2,
                            iotModel.normalImg,
                            channelType,
                            connectType,
                            isGroupConnect,
                            wifiDevice
                        )
                        iotScanMiDeviceList.add(scanDevice)
                    }
                    // The callback fires only when this batch added at least one device. For
                    // example, a first batch accepting A and a second accepting B deliver [A] and
                    // then [A, B].
                    iotScanMiDeviceList.takeIf { it.isNotEmpty() }?.let {
                        scanMiDevices.addAll(it)
                        VAppLog.i(
                            TAG,
                            "discoverDevice $iotScanMiDeviceList"
                        )
                        callback?.discoverDevice(scanMiDevices)
                    }
                } catch (e: Exception) {
                    // An exception ends the batch. Devices already put in wifiDevices stay there,
                    // and any entries converted earlier in this batch are never reported.
                    VAppLog.w(TAG, "onDeviceFounded error, reason=${e.message}")
                }
            }
        }

        // A failure is only logged: the scan is not restarted and the callback is not told.
        override fun onFailed(errCode: Int, desc: String?) {
            VLog.e(
                TAG,
                "discover devices error, reason errCode=${errCode}, desc=${desc}"
            )
        }
    }

}
