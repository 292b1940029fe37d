/*
 * Gates device network setup behind login, Mi account authorization and location prompts, and logs
 * analytics events along the way. loginMi first runs checkLogin. When no user exists, checkLogin
 * opens the login screen and loginMi passes false to the callback. When a user exists, loginMi
 * shows a grant dialog whose confirm button hands the callback to the routed account service for
 * binding. openGps shows a dialog that opens GPS settings, and isWifiConnect reports whether Wi-Fi
 * is connected.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.alibaba.android.arouter.launcher.ARouter
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.confignetwork.R
import com.mimemex.iot.utils.StatisticsUtils
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils
import io.reactivex.functions.Consumer
import org.json.JSONArray

object AuthorityUtils {
  /**
   * Callers pass these as source, and the events log them as net_source.
   */
  const val SOURCE_AUTO = "0"
  const val SOURCE_HANDLER = "1"

  /**
   * 判断是否登陆
   */
  private fun checkLogin(context: Context): Boolean {
    // A null user counts as logged out, so the login screen opens and a sign-in show event with
    // source 2 is recorded.
    if (MimemexUserManager.getUser(context) == null) {
      ARouter.getInstance()
          .build("/app/LoginMainActivity")
          .navigation()

      StatisticsUtils.writeShowStatistics(
          "comp_sign_in_page_show",
          null,
          MParams().add("source", "2").getJson())
      return false
    }
    return true
  }

  /**
   * 登陆小米账号弹窗
   * @param model String
   * @param source String SOURCE_AUTO or SOURCE_HANDLER
   * @param activity Activity
   * @param callBack Consumer<Boolean>?
   */
  fun loginMi(model: String, source: String, activity: Activity, callBack: Consumer<Boolean>?) {
    if (checkLogin(activity)) {
      // Wraps the single model in an array, so the show and grant events log models as a list, as
      // openGps does.
      val array = JSONArray()
      array.put(MParams().add("model", model).getJson())
      StatisticsUtils.writeClickStatistics("show_devpub_netdevpage_xiaomigrantpop", null,
          MParams().add("model", array)
              .add("net_source", source)
              .getJson()
      )
      // Declining does nothing and never calls callBack. If the routed service is not an
      // IMiAccountService, the as? cast gives null and callBack is not called either.
      DialogUtils.showMiCommonDialog(
          activity,
          R.drawable.icon_mi,
          "授权小米帐号",
          "该设备联网需要登录小米帐号并授权，获得链接设备的权限",
          "暂不",
          "去授权",
          { _ ->
            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_xiaomigrantpop_grant",
                null,
                MParams().add("grant_model", array)
                    .add("net_source", source)
                    .getJson())
            (RouterUtil.navigation("/viomidevice/miaccount_service") as? IMiAccountService)?.bindMiAccount(
                activity,
                callBack)
          },
          { _ ->

          }
      )
    } else {
      // This is the only path where callBack is called directly.
      callBack?.accept(false)
    }
  }

  /**
   * 展示打开gps权限弹窗
   *
   * @param models
   * @param source
   * @param activity
   */
  fun openGps(models:JSONArray,source: String,activity: Activity) {
    StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_locpop", null,
        MParams().add("net_source", source).add("model", models).getJson())
    // Only the confirm button opens GPS settings and logs a click event. Declining just closes the
    // dialog.
    DialogUtils.showAllAuthorizeDialog(
        activity,
        "设备联网，需要打开手机定位",
        R.mipmap.img_location, "暂不", "去设置",
        { _ ->
          GpsUtil.openGPS(activity)
          StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_locpop_sure", null,
              MParams().add("net_source", source).add("model", models).getJson())
        },
        { _ ->
        })
  }

  fun isWifiConnect(activity: Activity): Boolean{
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null result, such as on a device without Wi-Fi, counts as not connected.
    val info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    return info != null && info.isConnected
  }
}
