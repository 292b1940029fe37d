/*
 * Chooses a follow-up prompt after the user comes back from a device plugin: family-share
 * guidance, an NPS survey, a WeChat group invite or a WeChat subscription notice. checkAppBusiness
 * reads and clears the static DeviceReactActivity.isClickPlugin flag, then chains the private
 * checks through Boolean callbacks. In these callbacks, true means a prompt was shown and false
 * lets the next check run. The network and router lookups are asynchronous, so the order of
 * prompts follows callback nesting, not call order.
 */
package manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.SharedPreferencesHelper
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.bean.enums.GuidanceState
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.viomidevice.activity.DeviceReactActivity
import com.mimemex.viomidevice.dialog.InviteFamilyControlDialog
import com.mimemex.viomidevice.manager.NPSRecordManager
import dialog.NPSDialog

class AppBusinessManager {

    companion object {
        private const val GUIDANCE_TYPE = "AfterUsed_FamilyShare"
        private const val TAG = "AppBusinessManager"
    }

    fun checkAppBusiness(activity: Activity) {
        // The last step: if the NPS and WeChat checks showed nothing, the share guidance is tried
        // with ENTER_THE_PLUGIN_PAGE.
        val callback: (Boolean) -> Unit = {
            //满足分享条件，却没有弹窗，调用分享接口
            if (!it) {
                checkShowShareWindow(GuidanceState.ENTER_THE_PLUGIN_PAGE.code)
            }
        }

        if (DeviceReactActivity.isClickPlugin) {
            // Cleared before any check, so one plugin click leads to one pass through this branch.
            DeviceReactActivity.isClickPlugin = false
            val currentFamily = DeviceCentre.getInstance().familyManager.currentFamily
            if (currentFamily == null) {
                // With no family, the share fallback in callback ends at once with false, because
                // checkShowShareWindow also needs a current family.
                checkNpsActivity(activity, callback)
                return
            }

            val clickPlugin = SharedPreferencesHelper.getInstance(activity).getIntValue(GlobalParams.Key_Plugin_Click, 0)
            // A stored count below 1 (0 by default when the key is missing) tries the
            // FIRST_BIND_DEVICE guidance first. NPS follows only if that guidance shows nothing,
            // and then without the plugin-page share fallback.
            if (clickPlugin < 1) {
                checkShowShareWindow(GuidanceState.FIRST_BIND_DEVICE.code) {
                    if (!it) checkNpsActivity(activity, callback)
                }
                return
            }

            checkNpsActivity(activity, callback)
        } else {
            // Without a plugin click, only the NPS and WeChat prompts are tried, and no share
            // fallback follows.
            checkNpsActivity(activity)
        }
    }

    /**
     * 检查分享弹窗引导
     * @param  route 引导路由
     * @param  callback 是否显示了分享窗口的回调
     * */
    private fun checkShowShareWindow(route: Int, callback: ((Boolean) -> Unit)? = null) {
        val currentFamily = DeviceCentre.getInstance().familyManager.currentFamily
        if (currentFamily == null) {
            callback?.invoke(false)
            return
        }

        val familyId = currentFamily.familyId
        MimemexApiRequest().isShowShareWindow(familyId, GUIDANCE_TYPE, route)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe({
                    var isShow = false
                    // Only state 1 means show; isShow also stays false when the config-device
                    // service cannot be resolved.
                    if (it.result?.state == 1) {
                        (RouterUtils.getService("/app/config_device_service") as? IConfigDeviceService)?.apply {
                            val firstBoundDevices = it.result.firstBoundDevices
                            // Prefers the model of the first device in firstBoundDevices.
                            // Otherwise it uses the model stored on DeviceReactActivity and clears
                            // it, so that model is used only once.
                            if (firstBoundDevices != null && firstBoundDevices.size > 0) {
                                showDeviceShare(familyId, firstBoundDevices[0].model, route.toString(), null)
                            } else {
                                showDeviceShare(familyId, DeviceReactActivity.currentDeviceModel, route.toString(), null)
                                DeviceReactActivity.currentDeviceModel = null
                            }
                            isShow = true
                        }
                    }
                    callback?.invoke(isShow)
                }, {
                    // Request errors are logged and reported as nothing shown, so the caller's
                    // next step still runs.
                    VAppLog.e(TAG, it.message)
                    callback?.invoke(false)
                })
    }

    private fun checkNpsActivity(activity: Activity, callback: ((Boolean) -> Unit)? = null) {
        // Set before the asynchronous NPS call returns, so the direct WeChat check below is
        // skipped whenever the NPS request is made; that request's callback does its own WeChat
        // check.
        var showActivity = false
        if (NPSRecordManager.INSTANCE.checkNeedActivity()) {
            // -1 stands for no family; in that case NPS is skipped and only the WeChat check runs.
            val familyId = DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: -1L
            if (familyId != -1L) {
                showActivity = true
                NPSRecordManager.INSTANCE.npsActivity(familyId) { needNps, needWxGroup, bean ->
                    if (needNps) {
                        val npsDialog = NPSDialog()
                        npsDialog.bean = bean
                        // The cast requires the activity to be a FragmentActivity; a plain
                        // Activity would throw ClassCastException here.
                        npsDialog.show((activity as FragmentActivity).supportFragmentManager, "NPSDialog")
                        callback?.invoke(true)
                    } else {
                        checkWxSubscribe { showWx ->
                            if (showWx) {
                                callback?.invoke(true)
                            } else {
                                // When the subscription notice is not shown, the group invite
                                // appears only if needWxGroup is set, and that same flag is what
                                // the callback reports.
                                if (needWxGroup) {
                                    showWxDialog(activity, familyId)
                                }
                                callback?.invoke(needWxGroup)
                            }
                        }
                    }
                }
            }
        }
        if (!showActivity) {
            checkWxSubscribe { show ->
                callback?.invoke(show)
            }
        }
    }

    /**
     * 检查一下是否需要展示公众号关注成功的接口
     * */
    private fun checkWxSubscribe(callback:(Boolean)->Unit) {
        (RouterUtils.getService("/viomidevice/service") as? IMimemexDeviceRouterService)?.apply {
            // If the device router service is not found, this block never runs and callback is
            // never called, so the caller's chain stops without an answer.
            this.checkWxSubscribeState { show ->
                callback.invoke(show)
            }
        }
    }

    private fun showWxDialog(activity: Activity, familyId: Long) {
        // Cancelling the invite dialog triggers no further action.
        val dialog = InviteFamilyControlDialog(activity, familyId, object : InviteFamilyControlDialog.DialogCallBack {
            override fun cancel() {
            }
        })
        dialog.show()
    }
}
