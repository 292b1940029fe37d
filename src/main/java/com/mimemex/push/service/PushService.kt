/*
 * A bound service that keeps push settings in sync and turns push payloads into page jumps. On
 * create it registers a receiver for the fridge push actions, then syncs the accept time,
 * marketing and user push settings through PushManager; onDestroy unregisters the receiver.
 * Payloads arrive either as the bind intent's "push_message" extra or as a receive broadcast. Both
 * reach the receiver's handleCustomMessage, which may switch the current family before jumping.
 */
package com.mimemex.push.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.push.manager.PushManager
import com.mimemex.viomidevice.util.StatisticsUtil2

/**
 *@description 推送service
 */
class PushService : Service() {
    companion object {
        private val TAG = PushService::class.java.simpleName
    }

    /**
     * Created in register() during onCreate; handleMessage forwards to it and does nothing while
     * it is null.
     */
    private var mBraodcastReceiver: BraodcastReceiver? = null
    /**
     * The same binder is returned from every onBind, so a bound client reaches this instance
     * through MyBinder.service.
     */
    private val mBinder = MyBinder()

    inner class MyBinder : Binder() {
        val service: PushService
            get() = this@PushService
    }

    /**
     * The payload is handled before the binder is returned; a bind intent without the extra passes
     * null into handleMessage.
     */
    override fun onBind(intent: Intent?): IBinder {
        intent?.run {
            val message = this.getStringExtra("push_message")
            VAppLog.d(TAG, "onStartCommand,message=$message")
            handleMessage(message)
        }
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        init()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * The receiver is registered first, then each setting is synced once; later report broadcasts
     * repeat the same PushManager calls.
     */
    private fun init() {
        register()
        /**
         * 同步推送接受时间段
         */
        PushManager.getInstance().setAcceptTime()
        /**
         * 同步营销推送
         */
        PushManager.getInstance().advertPushSet()
        /**
         * 同步用户推送
         */
        PushManager.getInstance().userPushSet()
    }

    private fun register() {
        mBraodcastReceiver = BraodcastReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE")
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER")
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_REPORT_PUSH_ADVERT")
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_REPORT_PUSH_SET_TIME")
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_PUSH_MESSAGE_RECEIVE")
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_REPORT_PUSH_INTELLIGENT")
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to this receiver.
        ContextCompat.registerReceiver(this, mBraodcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun unRegister() {
        // Mirrors register(); Android throws if this receiver was never registered.
        unregisterReceiver(mBraodcastReceiver)
    }

    fun handleMessage(message: String?) {
        mBraodcastReceiver?.handleCustomMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegister()
    }

    class BraodcastReceiver : BroadcastReceiver {
        private var mService: PushService? = null

        constructor() {}

        constructor(pushService: PushService) {
            mService = pushService
        }

        /**
         * Actions that carry data read it from the EXTRA_MESSAGE string extra.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_ALL"//用户相关+营销相关
                -> {
                    val userId = intent.getStringExtra("EXTRA_MESSAGE")
                    VAppLog.d(TAG, "ACTION_REPORT_PUSH_ALL,userId=$userId")
                    PushManager.getInstance().userPushSet()
                    PushManager.getInstance().advertPushSet()
                }
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE"//设备相关
                -> {
                    val deviceId = intent.getStringExtra("EXTRA_MESSAGE")
                    VAppLog.d(TAG, "ACTION_REPORT_PUSH_DEVICE,userId=$deviceId")
                }
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER"//用户相关
                -> {
                    VAppLog.d(TAG, "ACTION_REPORT_PUSH_USER")
                    PushManager.getInstance().userPushSet()
                }
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_ADVERT"//营销相关
                -> {
                    VAppLog.d(TAG, "ACTION_REPORT_PUSH_ADVERT")
                    PushManager.getInstance().advertPushSet()
                }
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_SET_TIME"//设定时间段
                -> {
                    VAppLog.d(TAG, "ACTION_REPORT_PUSH_SET_TIME")
                    PushManager.getInstance().setAcceptTime()
                }
                "com.mimemex.fridge.action.ACTION_PUSH_MESSAGE_RECEIVE"//推送数据处理
                -> {
                    // Same path as a bind-time payload: the raw JSON string goes to
                    // handleCustomMessage.
                    val message = intent.getStringExtra("EXTRA_MESSAGE")
                    VAppLog.d(TAG, "ACTION_PUSH_MESSAGE_RECEIVE,message=$message")
                    handleCustomMessage(message)
                }
                "com.mimemex.fridge.action.ACTION_REPORT_PUSH_INTELLIGENT" -> {
                }
            }
        }

        /**
         * 推送自定义消息的处理，包括跳转页面
         */
        fun handleCustomMessage(message: String?) {
            // Expected shape is an object whose body.custom holds optional extra.familyId and
            // data.link. Any exception, including the cast failing on a non-object top level, is
            // logged and the message dropped.
            try {
                VAppLog.d(TAG, "handleCustomMessage = $message")
                StatisticsUtil2.writeClickStatistics("click_APP_message", MParams().add("info", message).json)
                val messageObject = JSON.parse(message)
                // A missing body or custom falls back to an empty object, so doPushJump later
                // passes "{}" to pushJumpActivity.
                val customMessage: JSONObject =
                    (messageObject as JSONObject?)?.getJSONObject("body")?.getJSONObject("custom")
                        ?: JSON.parse("{}") as JSONObject
                //处理是否切换家庭并跳转页面
                var familyTgId: Long = -1
                if(customMessage.containsKey("extra")){
                    try {
                        customMessage.getJSONObject("extra")?.run {
                            // familyId may be a number or a numeric string: 12 and "12" both
                            // become 12L, while "abc" throws and resets the target to -1.
                            val rawFamilyId = get("familyId")
                            val familyId = rawFamilyId?.toString()
                            if (rawFamilyId != null && familyId != null) {
                                familyTgId = familyId.toLong()
                            }
                        }
                    } catch (e: Exception) {
                        VAppLog.w(TAG, "messageToJump format Extra error, " + e.message)
                        familyTgId = -1
                    }
                }
                if (familyTgId != -1L) {
                    val familyManager = DeviceCentre.getInstance().familyManager
                    var familyMe = false
                    // A null family manager or no current family counts as not current, so a
                    // switch is attempted.
                    familyManager?.currentFamily?.run {
                        if (this.familyId == familyTgId) {
                            familyMe = true
                        }
                    }
                    if (!familyMe) {
                        //切换家庭
                        FamilyUtils.switchFamily(ActivityUtils.getTopActivity(), familyTgId
                        ) { success: Boolean, msg: String? ->
                            if (success) {
                                //跳转并携带参数
                                doPushJump(customMessage)
                            } else {
                                if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
                            }
                        }
                        return
                    }
                }
                /**
                 * 跳转页面
                 */
                doPushJump(customMessage)
            } catch (e: Exception) {
                e.printStackTrace()
                VAppLog.e(TAG, e.message)
            }
        }

        private fun doPushJump(custom: JSONObject) {
            // Prefers custom.data.link, so data {"link":"x"} passes "x"; otherwise the whole
            // custom object goes as a JSON string.
            if (custom.containsKey("data") && custom.getJSONObject("data").containsKey("link")) {
                PushManager.getInstance().pushJumpActivity(custom.getJSONObject("data").getString("link"))
            } else {
                PushManager.getInstance().pushJumpActivity(custom.toString())
            }
        }
    }
}
