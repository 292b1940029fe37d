/*
 * Implements the device-configuration service interface and is registered with ARouter under the
 * path in its Route annotation, so other modules can look it up by that path. Each method passes
 * the work to an app-side helper: dialogs, pop-ups, routing to the assign-room page, QR code
 * handling, SDK start-up through AppStartInit, opening the app market and plugin consent checks.
 * The dialog and pop-up methods show their views on the activity that ActivityUtils reports as
 * topmost. syncSigneDevice first syncs a device, then opens the assign-room page for it.
 */
package service

import com.alibaba.android.arouter.facade.annotation.Route

import activity.block.main.PopManager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.core.CommonCallback
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.model.bean.PluginSecretBean
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.manager.NetworkConnectHelper
import com.mimemex.viomidevice.dialog.InviteFamilyControlByAppletDialog
import com.mimemex.viomidevice.util.DeviceClickUtil

import device.AppStartInit

import devicepage.v2.utils.PopUtils

import libs.espressif.app.AppUtil

import manager.PluginSecretManager
import manager.QrcodeManager

import utils.AppMarketUtils

@Route(path = "/app/config_device_service")
class ConfigDeviceService :IConfigDeviceService {
    override fun init(context: Context) {

    }

    /**
     * Development mode is read from the global HTTP debug flag and is not stored here.
     */
    override fun inDevMode(): Boolean = GlobalParams.HTTP_DEBUG

    override fun showDeviceOfflinePage(
        context: Activity,
        configModel: ConfigModel,
        commonCallback: CommonCallback<Boolean>?
    ) {
        // The offline dialog needs a live window, so a finishing or destroyed activity gets a
        // short toast with the offline title instead.
        if (!context.isFinishing && !context.isDestroyed)
            DeviceClickUtil.showOfflineDialog(context, configModel)
        else
            Toast.makeText(
                context,
                context.getString(com.mimemex.push.R.string.title_device_offline),
                Toast.LENGTH_SHORT
            ).show()
    }

    override fun showRecentPurchasesPop(topView: View) {
        // The pop gets true only when PopManager.currentPage is 0 or 1, and false for any other
        // page.
        PopUtils(ActivityUtils.getTopActivity())
            .showRecentPurchasesPop(PopManager.currentPage == 0 || PopManager.currentPage == 1)
    }

    override fun showDeviceShare(familyId: Long, model: String?, type: String?, sourceType: String?) {
        // The dialog is built and shown on the UI thread, so callers may come from a background
        // thread; its cancel callback does nothing.
        ThreadUtils.runOnUiThread {
            InviteFamilyControlByAppletDialog(ActivityUtils.getTopActivity(),familyId,model,type,sourceType,object : InviteFamilyControlByAppletDialog.DialogCallBack{
                override fun cancel() {
                }

            }).show()
        }
    }

    override fun goAssignRoom(
        context: Context,
        configModelList: ArrayList<ConfigModel>,
        sourceType: Int?
    ) {
        RouterUtils.intoAssignRoomPage(configModelList, sourceType)
    }

    override fun syncSigneDevice(
        context: Context,
        device: AbstractDevice,
        deviceName: String,
        callback: ((AbstractDevice) -> Unit)?
    ) {
        // When the sync finishes, the synced device becomes a single ConfigModel and the
        // assign-room page opens for it. After that, the caller's callback receives the device.
        NetworkConnectHelper.syncSigneDevice(device, deviceName) {
            val list = ArrayList<ConfigModel>()
            val model = ConfigModel().apply {
                this.did = it.deviceId
                this.model = it.deviceModel
                // Room id and name come from the device's extra map. A missing or differently
                // typed value falls back to 0 or to an empty string.
                roomId = it.device.extra["roomId"] as? Long ?: 0L
                room = it.device.extra["room"] as? String ?: ""
                proName = it.name
                // The image is set only when DeviceTypeData knows an IoT model for this device
                // model; otherwise it keeps its default.
                val iotmodel = DeviceTypeData.getIotModel(it.deviceModel)
                iotmodel?.let {
                    image = it.normalImg
                }
            }

            list.add(model)
            goAssignRoom(context, list)
            callback?.invoke(it)
        }
    }

    override fun handleQrcode(activity: Activity, result: String, model: String?) {
        QrcodeManager.handle(activity, result, model, false)
    }

    override fun videoCallInit(app: Application) {
        AppStartInit.getInstance().initVideoAndMsg(app)
    }

    override fun a2CameraInit(app: Application) {
        AppStartInit.getInstance().initA2Camera(app)
    }

    override fun goMarket(context: Context) {
        AppMarketUtils.launchAppDetail(context, AppUtil.getPkgName(context))
    }

    override fun checkAgree(
        context: Context,
        secretBean: PluginSecretBean,
        callback: (Boolean, String) -> Unit
    ) {
        PluginSecretManager.instance.checkAgree(
            context,
            secretBean,
            callback
        )
    }

    override fun initMap(context: Context) {
        //包括高德地图
        AppStartInit.getInstance().initAMapSdk(context)
    }

    override fun isSingleBleDevice(device: AbstractDevice): Boolean {
        return DeviceClickUtil.isSingleBleDevice(device)
    }
}
