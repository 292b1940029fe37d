/*
 * Makes sure a user is logged in and, if so, asks them to authorize a Mi account before a device
 * joins the network. loginMi first calls checkLogin. With no user, checkLogin opens the login
 * screen and logs a show event, and loginMi reports false. With a user, loginMi logs a popup-show
 * event and shows a confirm dialog. On confirm it logs a click event and passes the callback to
 * the account service's bindMiAccount, which then owns the result.
 */
package com.mimemex.module_device.util

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.R

import io.reactivex.functions.Consumer

import org.json.JSONArray

/**
 * 获取指定权限
 */
object AuthorityUtils {

    /**
     * Values for the source argument of loginMi, written into both statistics events as
     * net_source.
     */
    const val SOURCE_AUTO = "0"
    const val SOURCE_HANDLER = "1"

    /**
     * 登录小米帐号
     */
    fun loginMi(
        model: String,
        source: String,
        activity: Activity,
        callBack: Consumer<Boolean>?
    ) {
        if (checkLogin(activity)) {
            // The model is wrapped as a one-element JSON array of {"model": model}, which is
            // reused by the show event and the grant-click event.
            val array = JSONArray()
            array.put(MParams().add("model", model).json)
            StatisticsUtils.writeClickStatistics(
                "show_devpub_netdevpage_xiaomigrantpop",
                null,
                MParams()
                    .add("model", array)
                    .add("net_source", source).json
            )
            com.xiaomi.smarthome.common.ui.dialog.DialogUtils.showMiCommonDialog(
                activity,
                R.drawable.icon_mi,
                "授权小米帐号",
                "该设备联网需要登录小米帐号并授权，获得链接设备的权限",
                "暂不",
                "去授权",
                {
                    StatisticsUtils.writeClickStatistics(
                        "click_devpub_netdevpage_xiaomigrantpop_grant",
                        null,
                        MParams()
                            .add("grant_model", array)
                            .add("net_source", source).json
                    )
                    (RouterUtil.navigation("/viomidevice/miaccount_service") as? IMiAccountService)?.bindMiAccount(
                        activity, callBack
                    )
                },
                {

                }
            )
        } else {
            // Only reached when no user is logged in, after checkLogin has already opened the
            // login screen.
            callBack?.accept(false)
        }
    }

    private fun checkLogin(context: Context): Boolean {
        // Any non-null user counts as logged in. Otherwise this navigates and records a
        // sign-in-page show event with source "2" as side effects before returning false.
        if (MimemexUserManager.getUser(context) == null) {
            ARouter.getInstance().build("/app/LoginMainActivity").navigation()
            StatisticsUtils.writeShowStatistics(
                "comp_sign_in_page_show", null, MParams()
                    .add("source", "2").json
            )
            return false
        }
        return true
    }
}
