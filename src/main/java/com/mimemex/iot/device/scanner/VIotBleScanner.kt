/*
 * Discovers BLE advertisements through the SDK's Bluetooth manager and reports the ones that match
 * the user's products. Under lockObj, each advertisement is parsed into a MeshBleDevice and kept
 * only if it carries the expected ascii marker and its BluetoothDevice is unseen. It is then
 * resolved by pid in the material table, matched against compareModel by model name, limited to
 * VIOT channels with a known connect type, and checked against findModel. Accepted entries
 * accumulate in scanDevices and the whole list goes to the callback, while stopScan empties both
 * collections.
 */
package com.mimemex.iot.device.scanner

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bean.IotModel
import com.mimemex.iot.bean.VModel
import com.mimemex.iot.bluetooth.ScanListener
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.utils.VLog

import iot.espressif.esp32.model.device.ble.MeshBleDevice

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class VIotBleScanner(
    context: Context,
    compareModel: Map<String, VModel>,
    findModel: Map<String, DeviceAddInfo>,
    callback: ScanDeviceCallback?
) : BaseScanner<ScanCommonDevice>(context, compareModel, findModel, callback) {

    companion object {
        private const val TAG = "BleScanner"
        //mac prev
        private const val MESH_PREV_MAC = "00:00:"

        //ascii
        private const val ASCII_FLAG = "mimemex"
    }

    //已经扫描到的设备以及去重
    private val scanDevices = CopyOnWriteArrayList<ScanCommonDevice>()

    //已经扫描到的设备以及去重
    private val bleSet = CopyOnWriteArraySet<BluetoothDevice>()

    //control the data
    private val lockObj = Any()

    //扫描监听
    private var scanListener: ScanListener =
        ScanListener { device, rssi, scanRecord ->
            try {
                // Only one callback holds the lock at a time, so the seen-check, the set add and
                // the list append cannot interleave. The advertisement is parsed before any
                // filtering, even for devices already seen.
                synchronized(lockObj) {
                    //将设备经过各种处理和转换
                    val meshBleDevice =
                        MeshBleDevice(
                            device,
                            rssi,
                            scanRecord
                        )
                    // Advertisements whose ascii is not "mimemex" are dropped before deduplication,
                    // so they never enter bleSet.
                    if (ASCII_FLAG != meshBleDevice.ascii) {
                        return@ScanListener
                    }
                    //是否扫描到并且没有存在的
                    if (checkContain(device)) {
                        // The device is recorded before the model checks. One dropped by any later
                        // check stays in bleSet, and its further advertisements stop here until
                        // stopScan clears the set.
                        return@ScanListener
                    } else {
                        bleSet.add(device)
                    }
                    VLog.d(TAG, "扫到设备, mac=${meshBleDevice.staMac}, pid=${meshBleDevice.pid}")
                    //从本地缓存的物料表里面查
                    val iotModel: IotModel = IotModelManager.INSTANCE.getIotModelByPid(meshBleDevice.pid)
                        ?: run {//物料表为空
                            VLog.d(TAG, "扫到设备但是从物料表里面没有查到")
                            // The material table is searched by the pid parsed from the
                            // advertisement, not by a model string.
                            return@ScanListener
                        }
                    //寻找当前用户所拥有的设备范围是否包括该产品
                    val vModel: VModel = compareModel[iotModel.modelName] ?: run {
                        // compareModel is keyed by the table's modelName, so this check depends on
                        // the pid lookup having succeeded.
                        VLog.d(TAG, "扫到设备但是从model表里面没有查到，请确定已经创建了对应的产品以及是否有权限")
                        return@ScanListener
                    }
                    //channelType
                    val channelType = ChannelType.getChannelType(iotModel.channelType)
                        ?: run {
                            VLog.d(TAG, "channelType=${iotModel.channelType}, 设备平台类型不匹配")
                            return@ScanListener
                        }
                    //申明临时变量
                    val temChannelType: ChannelType
                    val temConnectType: ConnectType
                    //只处理VIOT平台的设备
                    when (channelType) {
                        // Only VIOT_NEW and VIOT_OLD pass; other channels are dropped just like
                        // unrecognized ones.
                        ChannelType.VIOT_NEW, ChannelType.VIOT_OLD -> {
                            temChannelType = channelType
                        }
                        else -> {
                            VLog.d(TAG, "channelType=${iotModel.channelType}, 设备平台类型不匹配")
                            return@ScanListener
                        }
                    }
                    //connectType
                    temConnectType = ConnectType.getConnectType(iotModel.connectType)
                        ?: run {
                            VLog.d(TAG, "connectType=${iotModel.connectType}, 设备配网类型不匹配")
                            return@ScanListener
                        }
                    //在云端控制当前的id下能不能显示出来
                    findModel[iotModel.modelName]?.apply {
                        // Hidden only when findModel has an entry with isDisplayProductAdd false;
                        // a model absent from findModel is still shown.
                        if (!isDisplayProductAdd) {
                            VLog.d(TAG, "云端配置不被发现")
                            return@ScanListener
                        }
                    }
                    //是否属于AP系列
                    val isApType = (temConnectType == ConnectType.WIFI_BLE) || (temConnectType == ConnectType.AP_BLE)
                            || (temConnectType == ConnectType.OTHER) || (temConnectType == ConnectType.GATEWAY)
                    //蓝牙设备插入到列表中
                    val scanCommonDevice = ScanCommonDevice("",
                        iotModel.modelName,
                        //mesh设备的mac加上前缀
                        if (temConnectType == ConnectType.MESH_BLE) "$MESH_PREV_MAC${meshBleDevice.staMac}" else meshBleDevice.staMac,
                        pid = meshBleDevice.pid,
                        productName = iotModel.productNameV2,
                        icon = iotModel.normalImg,
                        channelType = temChannelType,
                        connectType = temConnectType,
                        needWifiInfo = isApType,
                        meshBleDevice = meshBleDevice,
                        vIoTWifiDevice = null,
                        isSupport5G = vModel.isSupported5GFlag,
                        version = meshBleDevice.version //固件版本
                    )
                    // needWifiInfo was set true for WIFI_BLE, AP_BLE, OTHER and GATEWAY. For
                    // MESH_BLE the address gets the prefix, so a staMac of 11:22:33:44 becomes
                    // 00:00:11:22:33:44; other types keep staMac unchanged.
                    VAppLog.i(TAG, "discoverDevice $scanCommonDevice")
                    scanDevices.add(scanCommonDevice)
                    // Passes the cumulative list accepted since the last stopScan, which grows by
                    // one entry per accepted advertisement and is the same instance stopScan
                    // clears.
                    callback?.discoverDevice(scanDevices)
                }
            } catch (e: Exception) {
                // A failure is logged and only this advertisement is dropped; a device already
                // added to bleSet stays there.
                VAppLog.w(TAG, "scan error, reason=${e.message}")
            }
        }

    /**
     * True for an equal BluetoothDevice or any stored one whose address matches ignoring case,
     * walking the whole set.
     */
    private fun checkContain(device: BluetoothDevice): Boolean {
        if (bleSet.contains(device)) {
            return true
        } else {
            bleSet.forEach {
                if (it.address?.equals(device.address, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    //扫描
    override fun startScan() {
        try {
            // A failure to start is caught and only logged; it is not reported to the callback.
            ViotSDK.getInstance().bluetoothManager.startScanBle(scanListener)
        } catch (e: Exception) {
            VLog.e(TAG, "蓝牙扫描异常, error: ${e.message}")
        }
    }

    //停止
    override fun stopScan() {
        // The same listener instance given to startScanBle is passed to stop it. Clearing both
        // collections lets the next scan report the same devices again.
        ViotSDK.getInstance().bluetoothManager.stopScanBle(scanListener)
        bleSet.clear()
        scanDevices.clear()
    }

    /**
     * Adds nothing to the base release, which calls stopScan and then clears the subscriptions.
     */
    override fun release() {
        super.release()
    }
}
