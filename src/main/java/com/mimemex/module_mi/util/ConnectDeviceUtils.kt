/*
 * Starts pairing a scanned Mi device once a Mi account is bound. connectDevice checks the login
 * and uploads the family id, then doConnectDevice runs a MiDeviceConnection whose listener shows a
 * progress dialog on the UI thread. At 100 percent with success, that listener opens the
 * connect-success page through the device router service. connectMiSingleBleDevice instead
 * navigates to a BLE discovery screen for the model. Without a Mi user, both entry points ask the
 * account service to bind one and drop the requested action, so the caller must start again after
 * binding.
 */
package com.mimemex.module_mi.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.device.connector.ConnectDeviceCallback
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.lib_base_mimemex.router.service.IDeviceRouterService
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_mi.R
import com.mimemex.module_mi.device.connector.MiDeviceConnection
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import kotlin.jvm.JvmStatic

internal object ConnectDeviceUtils {

    private const val TAG = "MiConnectDeviceUtils"

    @JvmStatic
    fun connectDevice(device: ScanMiDevice, context: Activity, source: Int = 0) {

        VLog.d(TAG, "connectMiBleDevice -->  ${device}")

        // The login check comes first, so an unbound account triggers no family-id upload and no
        // connection.
        if (!checkMiLogin(context)) {
            return
        }
        FamilyUtils.uploadFamilyId()
        doConnectDevice(device, context, source)

    }

    fun doConnectDevice(device: ScanMiDevice, context: Activity, source: Int = 0) {
        // Shared by successive progress callbacks. It is written and read only inside
        // runOnUiThread blocks, so the later dismiss reaches the dialog created earlier.
        var dialog: XQProgressDialog? = null
        MiDeviceConnection(Utils.getApp()).apply {
            setConnectListener(object : ConnectDeviceCallback<ScanMiDevice> {
                override fun configDevice(
                    progress: Int,
                    configInfoList: MutableList<ConfigDeviceInfo<ScanMiDevice>>
                ) {
                    VAppLog.d(TAG, "onConfigure $configInfoList")
                    if (configInfoList.isNullOrEmpty()) {
                        return
                    }
                    // Only the first entry is read. For example, progress 100 with SUCCESS opens
                    // the success page, progress 100 with any other status only releases and
                    // dismisses, progress 40 shows the dialog, and progress 0 or below does
                    // nothing.
                    configInfoList.takeIf { it.isNotEmpty() }?.get(0)?.let { deviceInfo ->
                        if (deviceInfo.progress == 100) {
                            if(deviceInfo.status == ConfigDeviceStatus.SUCCESS){
                                // If the route does not resolve to an IDeviceRouterService, the
                                // success page is skipped silently, but the release and dismiss
                                // below still run.
                                val service = RouterUtils.navigation("/module_device/service")
                                (service as? IDeviceRouterService)?.let { deviceService ->
                                    val configList = arrayListOf<ConfigModel>()
                                    configList.add(
                                        ConfigModel(device.model, device.mac, device.did).apply {
                                            this.proName = device.productName
                                            this.image = device.icon
                                        }

                                    )
                                    deviceService.intoConnectSuccessPage(source, configList)
                                }
                            }
                            // release runs for every update that reaches progress 100, whether it
                            // succeeded or not.
                            release()
                            ThreadUtils.runOnUiThread {
                                dialog?.takeIf { true ==  true}?.dismiss()
                            }

                        } else if (deviceInfo.progress > 0) {
                            // Only create a new dialog when none is currently showing
                            ThreadUtils.runOnUiThread {
                                // The elvis binds before show, so a dialog that is still showing
                                // is left untouched. A new one is attached to the current top
                                // activity, and the passed context supplies only the message text.
                                dialog?.takeIf { it.isShowing } ?: XQProgressDialog(
                                    ActivityUtils.getTopActivity()
                                ).apply {
                                    this.setShowProgress(true)
                                    this.setMessage(context.getString(R.string.wait_loading))
                                    dialog = this
                                }.show()
                            }
                        }
                    }
                }
            })
            connectDevice(device)
        }
    }

    @JvmStatic
    fun connectMiSingleBleDevice(device: ScanMiDevice, context: Activity) {
        VLog.d(TAG, "connectMiBleDevice -->  ${device}")
        if (!checkMiLogin(context)) {
            return
        }
        ARouter.getInstance().build("/viomidevice/BleFoundAcitivity").withString("model", device.model).navigation()
    }


    @JvmStatic
    private fun checkMiLogin(context: Activity): Boolean {
        if (MiUserManager.getMiUser(context) == null) {
            val accountService = (RouterUtil.navigation("/viomidevice/miaccount_service") as? IMiAccountService)
            accountService?.bindMiAccount(context) {
            }
            return false
        }
        return true
    }

}
