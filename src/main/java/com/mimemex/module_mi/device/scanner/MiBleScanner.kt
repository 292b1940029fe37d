/*
 * Runs a Bluetooth search through MiotManager's Bluetooth manager and turns advertisements
 * carrying one of two known kettle product ids into ScanMiDevice entries. Each result reaches
 * onDeviceFounded, which, under one lock, drops addresses already seen in this scan, reads the
 * product id from the service data and skips devices already in DeviceCentre's remote list. It
 * then checks the id against IotModelManager, compareModel, the channel type and the connect type.
 * Accepted devices are appended to a list, and the whole list goes to the callback on every new
 * find. stopScan ends the search and clears both lists, so a following startScan reports every
 * device again.
 */
package com.mimemex.module_mi.device.scanner

import android.content.Context

import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import com.lanvirel.api.MiotManager
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.lanvirel.common.device.ConnectionType
import com.lanvirel.common.device.Device
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.device.scanner.BaseScanner
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.internal.and

class MiBleScanner(context: Context, compareModel: Map<String, DeviceAddInfo>, callback: ScanDeviceCallback?) :
    BaseScanner<ScanMiDevice>(context, compareModel, emptyMap(), callback) {
    private lateinit var bleSearchResponse: SearchResponse
    /**
     * Maps a model string to its product id; only advertisements whose id equals one of these
     * values, such as 887 or 131 from the companion constants, go on to be matched.
     */
    private val mNativeBleDeviceInfo = HashMap<String, Int>()
    /**
     * Every address seen since the last stopScan, whether it was accepted or rejected, so each
     * device is judged once per scan.
     */
    private val miBleDevices= CopyOnWriteArrayList<SearchResult>()
    private val scanMiDevices = CopyOnWriteArrayList<ScanMiDevice>()
    /**
     * Guards the check-then-add on miBleDevices and the append to scanMiDevices, so two results
     * for one address cannot both pass the duplicate check.
     */
    private val lockObj = Object()

    init {
        mNativeBleDeviceInfo[RENMELIO_KETTLE_V6] = RENMELIO_KETTLE_V6_PID
        mNativeBleDeviceInfo[RENMELIO_KETTLE_V1] = RENMELIO_KETTLE_V1_PID
        bleSearchResponse = object : SearchResponse {
            override fun onSearchStarted() {
                VAppLog.d(TAG, "ble onSearchStarted")
            }

            override fun onDeviceFounded(device: SearchResult) {
                try {
                    synchronized(lockObj) {
                        // Because synchronized is inline, a return inside it leaves
                        // onDeviceFounded entirely, and the lock is released on the way out.
                        if (checkContain(device)) {
                            return
                        }
                        // The address is recorded before any filtering, so a rejected or failing
                        // advertisement is not looked at again until stopScan clears the list.
                        miBleDevices.add(device)

                        // The record must be longer than 24 bytes and hold the service UUID at
                        // offsets 5 and 6. The product id is then byte 9 as the low half and byte
                        // 10 as the high half; for example, byte 9 = 0x77 and byte 10 = 0x03 give
                        // 3 * 256 + 119 = 887.
                        val scanRecord = device.scanRecord
                        // Xiaomi service data (UUID 0xFE95) in the advertisement
                        if (scanRecord?.size?: 0 > 24
                            && scanRecord!![5] == 0x95.toByte() && scanRecord!![6] ==
                            0xFE.toByte()
                        ) {
                            //获取pid
                            val pid: Int =
                                (scanRecord!![10].toInt() and 0xff) * 256 + (scanRecord!![9].toInt() and 0xff)

                            var modelName = ""
                            var nativeJoin = false
                            // The loop stops after the first key whose id matches; the two ids
                            // differ, so at most one key can match.
                            outer@ for (key in mNativeBleDeviceInfo.keys) {
                                if (pid == mNativeBleDeviceInfo[key]) {
                                    // A device whose address is already among DeviceCentre's
                                    // remote devices is dropped without a log line.
                                    for(item in DeviceCentre.getInstance().remoteDevices){
                                        if(device.address == item.device.address) return
                                    }
                                    VLog.d(TAG, "扫到设备, pid=$pid, mac=${device.address}")
                                    // Each lookup from here on ends onDeviceFounded with a log
                                    // line when it fails. Only a device with a material entry, a
                                    // compareModel entry, a MIOT_PROFLIE or MIOT_SPEC channel and
                                    // a known connect type is reported.
                                    val iotModel = IotModelManager.INSTANCE.getIotModelByPid(pid)
                                        ?: run{
                                            VLog.d(TAG, "扫到设备但是从物料表里面没有查到")
                                            return
                                        }
                                    compareModel[iotModel.modelName ]?: run {
                                        VLog.d(TAG, "扫到设备但是从model表里面没有查到，请确定已经创建了对应的产品以及是否有权限")
                                        return
                                    }

                                    val channelType = ChannelType.getChannelType(iotModel.channelType)
                                        ?.takeIf { it == ChannelType.MIOT_PROFLIE || it == ChannelType.MIOT_SPEC }
                                        ?: run{
                                            VLog.d(TAG, "channelType=${iotModel.channelType}, 设备平台类型不匹配")
                                            return
                                        }

                                    val connectType = ConnectType.getConnectType(iotModel.connectType) ?: run{
                                        VLog.d(TAG, "connectType=${iotModel.connectType}, 设备配网类型不匹配")
                                        return
                                    }

                                    val addInfo = compareModel[iotModel.modelName]
                                    // An entry with isDisplayProductAdd false hides the device
                                    // even though every earlier check passed.
                                    if (addInfo != null && !addInfo.isDisplayProductAdd) {
                                        VLog.d(TAG, "云端配置不被发现")
                                        return
                                    }

                                    // The wrapped Device gets the scanned address, the model name
                                    // and newName from the material entry, a BLE connection type
                                    // and MINE ownership.
                                    val abstractDevice = AbstractDevice()
                                    val mDevice = Device()
                                    mDevice.address = device.address
                                    mDevice.deviceModel = iotModel.modelName
                                    mDevice.name = iotModel.newName
                                    mDevice.connectionType = ConnectionType.BLE
                                    mDevice.ownership = Device.Ownership.MINE
                                    abstractDevice.device = mDevice
                                    val isConnecting: Boolean = (scanRecord[8] and 2) == 2

                                    val scanMiDevice = ScanMiDevice(
                                        modelName,
                                        iotModel.modelName,
                                        device.address,
                                        pid,
                                        iotModel.productNameV2,
                                        iotModel.normalImg,
                                        channelType,
                                        connectType,
                                        nativeJoin,
                                        abstractDevice
                                    )
                                    VAppLog.i(TAG, "discoverDevice " + scanMiDevice.toString())
                                    scanMiDevices.add(scanMiDevice)
                                    // The callback receives the full accumulated list, not only
                                    // the new entry, so the receiver can replace its copy each
                                    // time.
                                    callback?.discoverDevice(scanMiDevices)
                                    break@outer

                                }
                            }
                        }
                    }
                }catch (e: Exception){
                    // Any exception is only logged; the address stays in miBleDevices, so that
                    // device is not retried during this scan.
                    VAppLog.w(TAG, "onDeviceFounded error, reason=${e.message}")
                }
            }

            override fun onSearchStopped() {
                VAppLog.d(TAG, "ble onSearchStopped")

            }

            override fun onSearchCanceled() {
                VAppLog.d(TAG, "ble onSearchCanceled")
            }
        }
    }

    private fun checkContain(device: SearchResult): Boolean {
        // Equality on SearchResult is checked first, then a case-insensitive address comparison,
        // so the same MAC in different letter case counts as a duplicate; a stored null address
        // never matches.
        if(miBleDevices.contains(device)) return true
        miBleDevices.forEach {
            if(it.address?.equals(device.address, true) == true){
                return true
            }
        }
        return false
    }

    override fun startScan() {
        val request = SearchRequest.Builder()
            .searchBluetoothLeDevice(10000, 1) // 先扫BLE 10s.
            .searchBluetoothClassicDevice(5000) // 再扫经典蓝牙 5s.
            .searchBluetoothLeDevice(3000) // 再扫BLE 3s.
            .build()

        // All search events go to bleSearchResponse; if the manager is not available, only an
        // error is logged and nothing is scanned.
        MiotManager.getBluetoothManager()?.search(request, bleSearchResponse)
            ?: run {
                VAppLog.e(TAG, "bluetoothManager not init")
            }
    }

    override fun stopScan() {
        MiotManager.getBluetoothManager()?.stopSearch()
        // Clearing both lists after stopping means the next scan starts with no known addresses
        // and an empty result list.
        miBleDevices.clear()
        scanMiDevices.clear()
    }

    companion object {
        private const val TAG: String = "MiBleScanner"

        private const val RENMELIO_KETTLE_V6: String = "renmelio.kettle.v6"
        private const val RENMELIO_KETTLE_V6_PID: Int = 887
        private const val RENMELIO_KETTLE_V1: String = "renmelio.kettle.v1"
        private const val RENMELIO_KETTLE_V1_PID: Int = 131
    }
}
