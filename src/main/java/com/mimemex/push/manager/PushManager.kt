/*
 * Turns push notification payloads into in-app navigation, and keeps the device's push
 * registration (quiet hours, promotional tag, user alias) in line with saved settings. One lazily
 * created instance holds the host-supplied PushCallBack and the alias report URL. pushJumpActivity
 * reads the message type through parsePushMsg, then, per type, reads a link or device fields with
 * parsePushOrderMsg or parsePushDeviceMsg and either routes directly or hands off to the callback.
 * The settings methods read PushSetManager's stored info and apply it through PushAgent;
 * userPushSet also saves the alias it builds and, once the SDK accepts it, reports it to aliasUrl
 * through setAlias.
 */
package com.mimemex.push.manager

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.Utils
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushAliasCallback
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager
import com.mimemex.commonviomi.util.ProcessUtils
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.push.PushConstants
import com.mimemex.push.helper.PushHelper
import com.mimemex.push.message.PushMsg

import okhttp3.Call

import org.json.JSONObject

/**
 * The private constructor means the only instance is the one the companion's getInstance returns.
 */
class PushManager private constructor() {

    /**
     * Target of the POST in setAlias. It has to be assigned before userPushSet registers an alias
     * successfully, because the report is sent as soon as the SDK confirms.
     */
    var aliasUrl = ""

    /**
     * Host hooks for navigation and account ids. Every call goes through ?., so while this is
     * unset the callback-driven routes do nothing.
     */
    var callBack: PushCallBack? = null

    fun init(app: Application) {
        // In the main process PushHelper.init runs on a new background thread, so this call
        // returns at once. In other processes it runs synchronously on the caller's thread.
        if (ProcessUtils.isMainProcess(app)) {
            Thread { PushHelper.init(app) }.start()
        } else {
            PushHelper.init(app)
        }
    }

    /**
     * 设置Log
     *
     * @param enable
     */
    fun setLogEnable(enable: Boolean) {
        UMConfigure.setLogEnabled(enable)
    }

    /**
     * 友盟预初始化
     *
     * @param context
     */
    fun preInit(context: Context) {
        // Registers the app key and message secret with PushAgent, then pre-initializes
        // UMConfigure with the same key and a fixed channel name.
        PushAgent.setup(context, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET")
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "default_channel")
    }

    /**
     * 上报别名
     *
     * @param alias
     */
    private fun setAlias(alias: String) {
        VAppLog.d(TAG, "reportDeviceAlias,url=${aliasUrl},alias=${alias}")
        // Fire-and-forget: both callbacks are empty, so a failed or rejected report is not retried
        // or logged here.
        OkHttpClientManager.postAsync(aliasUrl, object : OkHttpClientManager.ResultCallback<String>() {
            override fun onError(call: Call, e: Exception) {
            }

            override fun onResponse(response: String) {}
        }, OkHttpClientManager.Param().apply {
            key = "alias"
            value = alias
        })
    }

    /**
     * 根据推送消息类型跳转对应页面
     */
    fun pushJumpActivity(msg: String?) {
        VAppLog.d(TAG, "pushJumpActivity,message=$msg")
        if (msg == null) {
            VAppLog.e(TAG, "context is null or message is null !")
            PushConstants.IS_OFFLINE_PUSH = false
            return
        }
        // parsePushMsg returns null only for unparseable JSON. A message with no type field yields
        // an empty string, which falls through to the else branch.
        val pushType = parsePushMsg(msg)
        if (pushType == null) {
            VAppLog.e(TAG, "push message is null !1")
            PushConstants.IS_OFFLINE_PUSH = false
            return
        }
        when (pushType) {
            "ai-helpful-reminder", "homemap_env", "familyAccepted" -> {
                // The whole raw JSON message is passed as the link, not an extracted field. The
                // report and alarm branch passes only data.link.
                callBack?.goToH5(msg, pushType)
            }
            "shop", "activity", "store" -> {
                PushConstants.IS_OFFLINE_PUSH = false
                val orderMessage = parsePushOrderMsg(msg)
                val url = orderMessage?.link
                // Covers a missing data object (null), a missing or blank link, and the literal
                // text "null". Any of these opens MainActivity on the shop fragment.
                if (url.isNullOrBlank() || url == "null") {
                    VAppLog.e(TAG, "push message is null !2")

                    val bundle = Bundle()
                    bundle.putString("fragment", "shop")
                    RouterUtil.navigation("/app/MainActivity", bundle)
                    return
                } else {
                    //thirdpartypage
                    if (url.contains("thirdpartypage")) {
                        val bundle = Bundle()
                        bundle.putString("fragment", "device")
                        RouterUtil.navigation("/app/MainActivity", bundle)
                    } else {
                        if (url.startsWith("http")) {
                            callBack?.goToRn(url, false)
                        } else {
                            callBack?.goToRn(url, true)
                        }
                    }
                }
            }
            "abnormal", "filter", "plug", "timer", "device" -> {
                // getMiUserID returns a non-null String, so this test is true only when callBack
                // is unset and the message did not arrive as an offline push.
                if (callBack?.getMiUserID() == null && !PushConstants.IS_OFFLINE_PUSH) {
                    VAppLog.e(TAG, "people not found !")
                    RouterUtil.navigation("/app/account/thirdaccount")
                    return
                }
                PushConstants.IS_OFFLINE_PUSH = false

                // Searches the raw JSON text, so the substring anywhere in the payload routes to
                // the third-party account page.
                if (msg.contains("thirdpartypage")) {
                    RouterUtil.navigation("/app/account/thirdaccount")
                    return
                } else {
                    //跳转设备
                    val pushMessage = parsePushDeviceMsg(msg)
                    if (pushMessage == null) {
                        VAppLog.e(TAG, "push message is null !")
                        return
                    }
                    // The safe cast gives null when the service is not registered or has a
                    // different type, and then the tap is dropped without a log.
                    val service = RouterUtils.getService("/viomidevice/service") as? IMimemexDeviceRouterService
                    if (service != null) {
                        // did comes from optString, so a payload without data.did passes an empty
                        // id here.
                        service.clickDevice(pushMessage.did)
                    }
                }
            }
            "report", "alarm" -> {
                val orderMessage = parsePushOrderMsg(msg)
                val url = orderMessage?.link
                // Without a usable link, report and alarm also open MainActivity on the shop
                // fragment.
                if (url.isNullOrEmpty() || url == "null") {
                    VAppLog.e(TAG, "push message is null !2")

                    val bundle = Bundle()
                    bundle.putString("fragment", "shop")
                    RouterUtil.navigation("/app/MainActivity", bundle)
                    return
                } else {
                    callBack?.goToH5(url, pushType)
                }
            }
            "share" -> {
                if (callBack?.getMiUserID() == null && !PushConstants.IS_OFFLINE_PUSH) {
                    VAppLog.e(TAG, "people null !")
                    return
                }
                PushConstants.IS_OFFLINE_PUSH = false
                try {
                    val jsonObject = JSONObject(msg)
                    // getInt throws when shareType is missing or not numeric. The catch below logs
                    // it, and no page is opened.
                    val shareType = jsonObject.getInt("shareType")
                    RouterUtils.intoShareInvitedPage(shareType)
                } catch (e: Exception) {
                    VAppLog.e(TAG, "PUSH_MESSAGE_TYPE_SHARE error, ${e.message}")
                }

            }
            else -> {
                VAppLog.e(TAG, "push message type =$pushType")
            }
        }
        // Clears the offline-push flag for every path that reaches the end of the when. Branches
        // that return early rely on the resets they do themselves.
        PushConstants.IS_OFFLINE_PUSH = false
    }

    /**
     * message为Json格式,
     * 其中的key为custom_type、topic或type
     *
     * @param pushMsg
     * @return
     */
    fun parsePushMsg(pushMsg: String?): String? {
        if (pushMsg == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(pushMsg)
            // optString gives an empty string, not null, for a missing key. That is why each
            // fallback tests isEmpty. For example, {"topic":"share"} has no custom_type, so
            // "share" is returned.
            var type: String? = jsonObject.optString("custom_type")
            if (type == null || type.isEmpty()) {
                type = jsonObject.optString("topic")
            }
            if (type == null || type.isEmpty()) {
                type = jsonObject.optString("type")
            }

            // If none of the three keys is present, this returns an empty string rather than null.
            return type
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun parsePushDeviceMsg(pushMsg: String?): PushMsg? {
        if (pushMsg == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(pushMsg)
            var custom_type: String? = jsonObject.optString("custom_type")
            if (custom_type == null || custom_type.isEmpty()) {
                custom_type = jsonObject.optString("type")
            }
            // getJSONObject throws when data is missing or is not an object. The method then
            // returns null, even if the type was found.
            val dataObject = jsonObject.getJSONObject("data")
            val did = dataObject.optString("did")
            val model = dataObject.optString("model")
            val parsePushMsg = PushMsg()
            parsePushMsg.did = did
            parsePushMsg.type = custom_type
            parsePushMsg.model = model
            return parsePushMsg
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun parsePushOrderMsg(pushMsg: String?): PushMsg? {
        if (pushMsg == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(pushMsg)
            val dataObject = jsonObject.getJSONObject("data")
            // A missing link becomes an empty string. pushJumpActivity treats that like a missing
            // link.
            val link = dataObject.optString("link")
            val parsePushMsg = PushMsg()
            parsePushMsg.link = link
            return parsePushMsg
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 消息推送的禁用时间
     */
    fun setAcceptTime() {
        // Each getPushSetInfo() call is made separately, so the three values are read from three
        // lookups.
        val enable = PushSetManager.getPushSetInfo().isPushBlockEnable
        val startHour = PushSetManager.getPushSetInfo().pushBlockTimeStart
        val endHour = PushSetManager.getPushSetInfo().pushBlockTimeEnd
        VAppLog.d(TAG, "enable=$enable,startHour=$startHour,endHour=$endHour")
        if (enable) {
            // Blocks delivery from startHour:00 to endHour:00. For example, start 22 and end 8
            // gives a window from 22:00 to 08:00. When blocking is off, all-zero times are passed
            // instead.
            PushAgent.getInstance(Utils.getApp()).setNoDisturbMode(startHour, 0, endHour, 0)
        } else {
            PushAgent.getInstance(Utils.getApp()).setNoDisturbMode(0, 0, 0, 0)
        }
    }

    /**
     * 推荐推送
     */
    fun advertPushSet() {
        val advertEnable = PushSetManager.getPushSetInfo().isAdvertEnable
        if (advertEnable) {
            VAppLog.d(TAG, "subscribe:" + "mimemex_activities")
            // The tag callbacks are empty, so the result of subscribing or unsubscribing is not
            // checked.
            PushAgent.getInstance(Utils.getApp()).tagManager
                    .addTags({ _, _ -> }, "mimemex_activities")
        } else {
            VAppLog.d(TAG, "unsubscribe:" + "mimemex_activities")
            PushAgent.getInstance(Utils.getApp()).tagManager
                    .deleteTags({ _, _ -> }, "mimemex_activities")

        }
    }

    /**
     * 用户别名的设置
     */
    fun userPushSet() {
        val pushSetInfo = PushSetManager.getPushSetInfo()
        val notificationManagerCompat = NotificationManagerCompat.from(Utils.getApp())
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        //通知权限关闭
        if (!notificationEnable) {
            // With notifications turned off, the last saved alias is removed from the YID alias
            // type and nothing new is registered.
            val alias = pushSetInfo.userAlias
            VAppLog.d(TAG, "unsetAlias:$alias")
            PushAgent.getInstance(Utils.getApp()).deleteAlias(alias, "YID", object : UPushAliasCallback {
                override fun onMessage(isSuccess: Boolean, message: String) {

                }
            })
            return
        }
        // An empty or missing account (including an unset callBack) also removes the saved alias.
        val mimemexAccount = callBack?.getMimemexAccount()
        if (mimemexAccount.isNullOrEmpty()) {
            val alias = pushSetInfo.userAlias
            VAppLog.d(TAG, "unsetAlias:$alias")
            PushAgent.getInstance(Utils.getApp()).deleteAlias(alias, "YID", object : UPushAliasCallback {
                override fun onMessage(isSuccess: Boolean, message: String) {

                }
            })

        } else {
            //规则 u-android_+uniId+_yid_+yid
            val alias = "u-android_" + callBack?.getUniId() + "_yid_" + mimemexAccount
            // mimemexAccount is non-empty here, so callBack was set when it was read. For example,
            // uniId "abc" and account "123" give "u-android_abc_yid_123".
            VAppLog.d(TAG, "setAlias:$alias")
            // The alias is saved before the SDK confirms it, so later removals use this value even
            // if addAlias fails.
            pushSetInfo.userAlias = alias
            PushSetManager.savePushSetInfo(pushSetInfo)
            PushAgent.getInstance(Utils.getApp()).addAlias(alias, "YID"
            ) { isSuccess, msg ->
                if (isSuccess) {
                    // The server report runs only after the SDK has accepted the alias.
                    setAlias(alias)
                } else {
                    VAppLog.e(TAG, "setAlias=$isSuccess,msg=$msg")
                }
            }
        }
    }


    companion object {
        private val TAG = PushManager::class.java.simpleName

        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build only one PushManager.
         */
        private val holder: PushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushManager()
        }

        @JvmStatic
        fun getInstance(): PushManager = holder
    }
}
