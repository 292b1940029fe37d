/*
 * Merges Wi-Fi access-point and BLE scan results into one list for a single listener. Both
 * sub-scanners report through their own callbacks, and each callback replaces its cache and calls
 * notifyDevices. notifyDevices pairs a BLE device with a same-model AP device whose MAC or base
 * MAC matches, copies the AP's Wi-Fi data onto the BLE entry and drops that AP entry.
 */
package com.mimemex.iot.device.scanner

import android.content.Context

import com.mimemex.iot.api.IScanner
import com.mimemex.iot.bean.VModel
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.utils.ConfigDeviceUtils
import com.mimemex.iot.utils.ScanUtils
import com.mimemex.iot.utils.VLog

import java.util.concurrent.CopyOnWriteArrayList

class VIotDeviceScanner(
    val context: Context,
    val compareModel: Map<String, VModel>,
    val findModel: Map<String, DeviceAddInfo>
) : IScanner<ScanCommonDevice> {

    companion object {
        private const val TAG = "VIotDeviceScanner"
    }

    private var apScanner: BaseScanner<ScanCommonDevice>? = null
    private var bleScanner: BaseScanner<ScanCommonDevice>? = null

    /**
     * CopyOnWriteArrayList lets notifyDevices remove from apDevices while looping over it without
     * ConcurrentModificationException.
     */
    private val allDevices = CopyOnWriteArrayList<ScanCommonDevice>()
    private val apDevices = CopyOnWriteArrayList<ScanCommonDevice>()
    private val bleDevices = CopyOnWriteArrayList<ScanCommonDevice>()
    private var discoveryListener: ScanDeviceCallback? = null

    private var apScannerCallback: ScanDeviceCallback = object : ScanDeviceCallback {
        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            // Each report is the scanner's full current list, so the cache is replaced rather than
            // appended, and an empty report clears it.
            apDevices.clear()
            if (devices.isNotEmpty()) {
                apDevices.addAll(devices)
            }
            notifyDevices()
        }

        override fun scanFinish() {
        }

    }

    private var bleScannerCallback: ScanDeviceCallback = object : ScanDeviceCallback {
        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            bleDevices.clear()
            if (devices.isNotEmpty()) {
                bleDevices.addAll(devices)
            }
            notifyDevices()
        }

        override fun scanFinish() {
        }
    }

    init {
        apScanner = VIotApScanner(context, compareModel, findModel, apScannerCallback)
        bleScanner = VIotBleScanner(context, compareModel,findModel, bleScannerCallback)
    }

    /**
     * Synchronized because either callback may trigger it. Example: BLE model M at ..:10 and AP
     * model M at ..:11 become one entry.
     */
    @Synchronized
    private fun notifyDevices(){
        allDevices.clear()
        for (bleDevice in bleDevices) {
            for (apDevice in apDevices) {
                if (bleDevice.model == apDevice.model && ScanUtils.matchMacEqu2(bleDevice,apDevice)) {
                    bleDevice.vIoTWifiDevice = apDevice.vIoTWifiDevice
                    // The BLE entry carries the match, so the AP entry is removed and the device
                    // is listed once. The loop walks a snapshot, so removal is allowed.
                    apDevices.remove(apDevice)
                }
            }
        }
        allDevices.addAll(apDevices)
        allDevices.addAll(bleDevices)
        discoveryListener?.discoverDevice(allDevices)
    }


    override fun startScan(scanAp: Boolean) {
        VLog.d(TAG, "startScan scanAp=$scanAp")
        // The AP scan runs only when asked for and when the wifiOpen check passes, while BLE
        // scanning starts in every case.
        if (scanAp && ConfigDeviceUtils.wifiOpen(context)) {
            apScanner!!.startScan()
        }
        bleScanner!!.startScan()
    }

    override fun setDiscoverListener(listener: ScanDeviceCallback) {
        discoveryListener = listener
    }

    override fun stopScan() {
        apScanner!!.stopScan()
        bleScanner!!.stopScan()
        // Caches are emptied without notifying the listener.
        allDevices.clear()
        bleDevices.clear()
        apDevices.clear()
    }

    override fun release() {
        discoveryListener = null
        stopScan()
    }

}
