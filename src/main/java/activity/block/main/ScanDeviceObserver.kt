/*
 * Runs a nearby-device scan for a logged-in user and shows new devices that are not ignored in a
 * single ScanDeviceDialog, while recording scan events. scanDevice() registers scanDeviceListener
 * and starts the scan. Each discovery refreshes the dialog and logs devices not seen before. A
 * finished scan or a dismissed dialog removes the listener, clears the seen set and reports all
 * events. The dismiss listener sets dialog back to null, so the next discovery builds a new
 * dialog.
 */
package activity.block.main

import activity.block.util.ContainScanDeviceActivity
import activity.block.util.IgnoreDeviceUtil
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.blankj.utilcode.util.ActivityUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.iot.utils.VLog
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import device.WaterApplication
import manager.AccountManager

class ScanDeviceObserver(val context: Context) : DefaultLifecycleObserver {


    companion object {

        const val TAG = "ScanDeviceObserver"
    }

    /**
     * Devices already logged in this scan session; membership relies on ScanCommonDevice equality,
     * and stopScanDevice() clears it so a later session logs them again.
     */
    private val eventDevices = mutableSetOf<ScanCommonDevice>()


    private var dialog : ScanDeviceDialog? = null

    fun addEvent(pid : Long, mac : String, model : String) {
        ConfigDeviceEventReport.getInstance().addScanEvent(pid, mac, model)
    }

    fun scanDevice() {
        // With no user, neither the listener nor the scan is started.
        if (AccountManager.getMimemexUser(context)==null) {
            return
        }

        VLog.d(TAG, "main startScanDevice")
        ScanDeviceHelper.getInstance().addScanDeviceListener(scanDeviceListener)
        ScanDeviceHelper.getInstance().startScan2()
    }

    private fun stopScanDevice() {
        VLog.d(TAG, "main stopScanDevice")
        ScanDeviceHelper.getInstance().removeScanDeviceListener(scanDeviceListener)
        eventDevices.clear()
        ConfigDeviceEventReport.getInstance().reportAll()
    }

    private val scanDeviceListener = object : ScanDeviceCallback {
        override fun scanFinish() {
            stopScanDevice()
        }

        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            VLog.d(TAG, "scanDeviceListener didScanDevices -->  ${devices.size}")
            // The dialog is given the whole batch before de-duplication, so repeated devices still
            // appear in it.
            showDevices(devices)
            if (devices.isNotEmpty()) {
                devices.forEach { d ->
                    // 过滤重复的设备
                    if (eventDevices.add(d)) {
                        // Example: batch [A, B] makes A size 1, which creates the root event and
                        // then A's event; B only adds its own event. A later batch [A, C] skips A
                        // and logs C.
                        if (eventDevices.size==1) {
                            // 只有第一次发现设备的时候，记录事件
                            ConfigDeviceEventReport.getInstance().createScanRootEvent()
                        }
                        addEvent(d.pid.toLong(), d.mac, d.model)
                    }
                }
            }
        }
    }

    private fun showDevices(devices: List<ScanCommonDevice>) {
        VLog.d(TAG, "showDevices -->  ${devices.size}")
        val finalList =
            IgnoreDeviceUtil.filterIgnoreDevice(devices, context)
        VLog.d(TAG, "列表展示的数量： ${finalList.size}")
        // When every device is filtered out, an open dialog is dismissed, and through its listener
        // that also stops the scan.
        if (finalList.isEmpty()) {
            dialog?.dismiss()
            return
        }

        // 当前在绑定流程页面, 不显示发现设备弹窗, 直接返回
        if (WaterApplication.getInstance().currentActivity != null){
            // Skips the dialog while the current activity's class is in the scan-device activity
            // list.
            if (ContainScanDeviceActivity.getAllScanDeviceActivity().contains(WaterApplication.getInstance().currentActivity!!::class.java)) {
                return
            }
        }

        // 用户未登录
        if (AccountManager.getMimemexUser(context)==null) {
            return
        }

        // Both user lookups must return a user before a dialog is shown.
        if (DeviceCentre.getInstance().userManager?.getMimemexUser()==null) {
            return
        }

        if (dialog==null) {
            // The dialog is built on the top activity and shown before update(), so onCreate has
            // already found its views.
            dialog = ScanDeviceDialog(ActivityUtils.getTopActivity())
            dialog?.setDisMissListener(object : ScanDeviceDialogDismissListener {
                override fun dialogDismiss() {
                    VAppLog.d(TAG, "dialogDismiss")
                    // The reference is cleared before stopping, so a later discovery creates a new
                    // dialog.
                    dialog = null
                    stopScanDevice()
                }
            })
            dialog?.show()
            dialog?.update(finalList)
        } else {
            // An open dialog only receives the new filtered list.
            dialog?.update(finalList)
        }
    }



}
