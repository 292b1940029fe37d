/*
 * Merges the results of a MiScanner and a MiBleScanner into one list for a single listener. Each
 * sub-scanner's callback replaces only its own list, then rebuilds allDevices with the MiScanner
 * entries first and the BLE entries after, holding the same monitor as notifyDevices. Starting and
 * stopping both scanners requires AccountUtils.checkMiLogin to pass.
 */
package com.mimemex.module_mi.device.scanner

import android.content.Context

import com.mimemex.base.utils.VAppLog
import com.mimemex.iot.api.IScanner
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.device.scanner.BaseScanner
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.module_mi.util.AccountUtils

import java.util.concurrent.CopyOnWriteArrayList

class MiDeviceScanner(val context: Context, val compareModel: Map<String, DeviceAddInfo>) : IScanner<ScanMiDevice> {
    private var discoveryListener: ScanDeviceCallback? = null
    private val allDevices = CopyOnWriteArrayList<ScanMiDevice>()
    private val miDevices = CopyOnWriteArrayList<ScanMiDevice>()
    private val bleDevices = CopyOnWriteArrayList<ScanMiDevice>()
    private val miScannerCallback = object : ScanDeviceCallback {
        // Items must be ScanMiDevice, or the cast throws. The sub-scanner sends its whole current
        // list, so clearing first leaves no stale entries.
        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            VAppLog.i(TAG, "discoverDevice " + devices.toString())
            synchronized(this@MiDeviceScanner) {
                miDevices.clear()
                if (devices.isNotEmpty()) {
                    for (device in devices) {
                        miDevices.add(device as ScanMiDevice)
                    }
                }
                notifyDevices()
            }
        }

        override fun scanFinish() {
        }
    }

    /**
     * Property initializers run top to bottom, so the callback above must be declared before this
     * scanner is built.
     */
    private var miScanner: BaseScanner<ScanMiDevice>? = MiScanner(context, compareModel, miScannerCallback)

    private val bleScannerCallback = object : ScanDeviceCallback {
        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            VAppLog.i(TAG, "discoverDevice singleBle " + devices.toString())
            synchronized(this@MiDeviceScanner) {
                bleDevices.clear()
                if (devices.isNotEmpty()) {
                    for (device in devices) {
                        bleDevices.add(device as ScanMiDevice)
                    }
                }
                notifyDevices()
            }
        }

        override fun scanFinish() {
        }
    }

    private var bleScanner: BaseScanner<ScanMiDevice>? = MiBleScanner(context, compareModel, bleScannerCallback)

    @Synchronized
    private fun notifyDevices() {
        allDevices.clear()
        allDevices.addAll(miDevices)
        allDevices.addAll(bleDevices)
        // The listener gets allDevices itself, and that list is cleared and refilled on the next
        // notify.
        discoveryListener?.discoverDevice(allDevices)
    }

    override fun setDiscoverListener(listener: ScanDeviceCallback) {
        this.discoveryListener = listener
    }

    override fun startScan(scanAp: Boolean) {
        // If the login check fails, neither scanner starts.
        if (!AccountUtils.checkMiLogin(context)) {
            VAppLog.e(TAG, "startScan fail! getDeviceManager null!")
            return
        }
        miScanner?.startScan()
        bleScanner?.startScan()
    }

    override fun stopScan() {
        // The same check gates stopping: when it fails, the sub-scanners keep running and no list
        // is cleared.
        if (!AccountUtils.checkMiLogin(context)) {
            VAppLog.e(TAG, "stopScan fail! getDeviceManager null!")
            return
        }
        miScanner?.stopScan()
        bleScanner?.stopScan()
        allDevices.clear()
        miDevices.clear()
        bleDevices.clear()
    }

    override fun release() {
        // The listener is dropped first, so results arriving during or after the stop are not
        // forwarded.
        discoveryListener = null
        stopScan()
    }

    companion object{
        private const val TAG = "MiDeviceScanner"
    }
}
