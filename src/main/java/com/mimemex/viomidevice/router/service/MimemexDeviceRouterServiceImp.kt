/*
 * Exposes device, account and navigation features to other modules as a router service registered
 * under the main service path. Almost every method delegates to a shared singleton such as
 * DeviceRouter, LoginManager, DeviceGlobalParams, DeviceInfoUtils, SubWeChatManager or
 * WxSubscribeUtils, and the class keeps no state of its own. The string getters that can receive
 * null turn it into an empty string, so callers always get a non-null value. clickDevice has the
 * only real flow: it opens a device already known to DeviceCentre, or else shows a progress
 * dialog, waits two seconds, refreshes the remote device list and looks the device up again.
 */
package com.mimemex.viomidevice.router.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.util.PhoneMsgUtil
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack
import com.mimemex.lib_base.util.MacUtils
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState
import com.mimemex.lib_base_mimemex.router.path.MimemexDeviceRouterPath
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.api.retorfit.DeviceRequest
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.manager.LoginManager
import com.mimemex.viomidevice.manager.SubWeChatManager
import com.mimemex.viomidevice.model.bean.HomeModels
import com.mimemex.viomidevice.model.bean.WebBaseModel
import com.mimemex.viomidevice.react.device.util.DeviceHelper
import com.mimemex.viomidevice.util.DeviceGlobalParams
import com.mimemex.viomidevice.util.DeviceInfoUtils
import com.mimemex.viomidevice.util.WxSubscribeUtils
import com.xiaomi.smarthome.common.plug.utils.Action
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

//<editor-fold desc="mimemex_device 对外提供服务列表">
@Route(path = MimemexDeviceRouterPath.ServicePath.MAIN_SERVICE)
class MimemexDeviceRouterServiceImp : IMimemexDeviceRouterService {
    companion object {
        /**
         * Full class name, used as the log tag when clickDevice cannot find a device after a
         * refresh.
         */
        private val TAG = MimemexDeviceRouterServiceImp::class.java.name

        /**
         * Posts the dismiss to the UI thread, so the dialog is closed on the main thread whichever
         * thread the refresh callback runs on.
         */
        private fun dismissDialog(dialog: XQProgressDialog) {
            ThreadUtils.runOnUiThread { dialog.dismiss() }
        }
    }

    /**
     * Any null from DeviceRouter becomes "", and the other string getters below that use the elvis
     * operator follow the same rule.
     */
    override fun getMimemexUid(): String {
        return DeviceRouter.getInstance().getMimemexUid() ?: ""
    }

    override fun getMimemexUserId(): String {
        return DeviceRouter.getInstance().getMimemexUserId() ?: ""
    }

    override fun getMimemexUserName(): String {
        return DeviceRouter.getInstance().getMimemexUserName() ?: ""
    }

    override fun getMimemexToken(): String {
        return DeviceRouter.getInstance().getMimemexToken() ?: ""
    }

    override fun getMiUserId(): String {
        return DeviceRouter.getInstance().getMiUserId() ?: ""
    }

    /**
     * Unlike the other account getters, the Mi token comes from LoginManager rather than
     * DeviceRouter.
     */
    override fun getMiToken(): String {
        return LoginManager.getInstance().miToken ?: ""
    }

    override fun getUuid(context: Context): String {
        return PhoneMsgUtil.getPseudo(context)
    }

    override fun getMac(): String {
        return MacUtils.getMacAddress() ?: ""
    }

    override fun isGreyTest(): Boolean {
        return DeviceGlobalParams.getInstance().isGreyTest
    }

    /**
     * Intentionally empty: no setup is needed here before the other methods are called.
     */
    override fun init(context: Context) {
    }

    /**
     * Builds HomeModels lazily from the given context on the first call where its instance is
     * null. Later calls reuse that instance and only read the action devices from it.
     */
    override fun getActionDevices(context: Context): List<AbstractDevice> {
        if (HomeModels.instance == null) {
            HomeModels.initHomeModels(context)
        }
        return HomeModels.getActionDevices()
    }

    override fun bindMiAccount(activity: Activity, mimemexToken: String, mimemexAccount: String, callBack: Consumer<Boolean>) {
        LoginManager.getInstance().bindMiAccount(activity, mimemexToken, mimemexAccount, callBack)
    }

    /**
     * An empty did does nothing at all, and failEvent is not invoked in that case.
     */
    override fun clickDevice(did: String, delayTime: Long, extraBundle: Bundle?, failEvent: (() -> Unit)?) {
        if (did.isNotEmpty()) {
            // The top activity must be a FragmentActivity, because it supplies the dialog's
            // context, its strings and the fragment manager used to open the page.
            val topActivity = ActivityUtils.getTopActivity() as FragmentActivity
            val xiaoMiDevice = DeviceCentre.getInstance().getDevice(did)
            // Fast path: when the device is already cached, its page opens on the UI thread and
            // the method returns, so no dialog is shown and no refresh is made.
            xiaoMiDevice?.let {
                ThreadUtils.runOnUiThread {
                    DeviceHelper.openDeviceRNPage(it, topActivity, topActivity.supportFragmentManager, extraBundle)
                }
                return
            }
            // The dialog is not cancelable so the user stays on screen while the refresh runs.
            // Both refresh callbacks dismiss it.
            val progressDialog = XQProgressDialog(topActivity)
            progressDialog.setMessage(
                    topActivity.getString(R.string.loading_wait))
            progressDialog.setCancelable(false)
            progressDialog.show()
            // Waits 2 seconds, on the schedulers set by applySchedulers, and only then asks
            // DeviceCentre to refresh its remote devices.
            val ob = Observable.timer(2, TimeUnit.SECONDS)
            val seconds = ob.compose(SchedulerProvider.applySchedulers())
            seconds.subscribe {
                DeviceCentre.getInstance().refreshRemoteDevices(object : IDeviceImmediatelyCallBack {
                    // The list passed in is not used. Instead the device is looked up again by did
                    // in DeviceCentre, which the refresh has just updated.
                    override fun onDeviceCallback(list: List<AbstractDevice?>?) {
                        dismissDialog(progressDialog)
                        val device = DeviceCentre.getInstance().getDevice(did)
                        if (device != null) {
                            ThreadUtils.runOnUiThread {
                                DeviceHelper.openDeviceRNPage(device, topActivity, topActivity.supportFragmentManager, extraBundle)
                            }
                        } else {
                            // If the device is still missing after a successful refresh, the code
                            // logs an error and shows a toast, but it does not call failEvent.
                            VAppLog.e(TAG, "device not found !")
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(topActivity, topActivity.getString(R.string.not_have_this_device_tip), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // Only a failed refresh request calls failEvent, and only when the caller
                    // supplied one.
                    override fun onRequestFail(code: Int, msg: String) {
                        dismissDialog(progressDialog)
                        failEvent?.invoke()
                    }
                })
            }
        }
    }

    //语音声纹管理
    override fun goToVoicePrintManager(context: Context) {
        DeviceRouter.getInstance().goToVoicePrintManager(context)
    }

    override fun goToVoicePrintUserList(context: Context) {
        DeviceRouter.getInstance().goToVoicePrintUserList(context)
    }

    override fun goToVoiceSceneTry(context: Context, sceneName: String) {
        DeviceRouter.getInstance().goToVoiceSceneTry(context, sceneName)
    }

    override fun goWiFiIntroduction(context: Context) {
        DeviceRouter.getInstance().goWiFiIntroduction(context)
    }

    /**
     * This overload passes only a path to WxSubscribeUtils, while the overload below passes the
     * full parameter and template beans plus an optional callback.
     */
    override fun goWxSubscribe(path: String) {
        WxSubscribeUtils.goWxSubscribe(path)
    }

    override fun goWxSubscribe(param: SubWeChatParamBean, data: SubWeChatTemplateBean, callback: Action<Any>?) {
        WxSubscribeUtils.goWxSubscribe(param, data, callback)
    }

    override fun gotoVoiceDemo(context: Context) {
        DeviceRouter.getInstance().goToVoiceDemo(context)
    }

    override fun goRoomManager(context: Context) {
        DeviceRouter.getInstance().goRoomManager(context)
    }

    override fun getFlavor(): String {
        return DeviceRouter.getInstance().flavor
    }

    override fun isFirstStart(): Boolean {
        return DeviceGlobalParams.getInstance().getIsFirstStart()
    }

    override fun getOsId(): String {
        return DeviceInfoUtils.getInstance().osId ?: ""
    }

    override fun getOaId(): String {
        return DeviceInfoUtils.getInstance().oaid ?: ""
    }

    override fun getFamilyId(): Long {
        return DeviceRouter.getInstance().familyId
    }

    override fun openAppPrivacyAgreement(context: Context) {
        DeviceRouter.getInstance().openAppPrivacyAgreement(context)
    }

    /**
     * Every page opened here uses the same flags: not full screen, visible, and with back presses
     * handled by the web page. Only the url and name come from the caller.
     */
    override fun openUrl(context: Context, url: String, name: String) {
        val webBaseModel = WebBaseModel()
        webBaseModel.url = url
        webBaseModel.isFullScreen = false
        webBaseModel.isVisible = true
        webBaseModel.webHandleBack = true
        webBaseModel.name = name
        DeviceRouter.getInstance().openUrl(context, webBaseModel)
    }

    /**
     * Stores the parameter on the shared SubWeChatManager instance, the same object that
     * checkWxSubscribeState calls into.
     */
    override fun setWxSubscribeParam(param: SubWeChatParamBean) {
        SubWeChatManager.INSTANCE.data = param
    }

    override fun checkWxSubscribeState(callback: (Boolean) -> Unit) {
        SubWeChatManager.INSTANCE.checkWxSubscribeState(callback)
    }

    override fun goHomeBluetooth(context: Context) {
        DeviceRouter.getInstance().goHomeBluetooth(context)
    }

    /**
     * Creates a new DeviceRequest on each call. The callback receives the boolean result of the
     * batch update for the given ids and state.
     */
    override fun shareFamilyBatchUpdate(ids: LongArray, state: ShareFamilyState, callback: (Boolean) -> Unit) {
        DeviceRequest().shareFamilyBatchUpdate(ids,state,callback)
    }

    /**
     * Returns a fixed string literal that is not read from any configuration.
     */
    override fun getMiClientId(): String {
        return "YOUR_MI_CLIENT_ID"
    }
}
//</editor-fold>
