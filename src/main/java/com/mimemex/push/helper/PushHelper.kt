/*
 * Sets up the push SDK in two phases on a shared PushAgent. preInit registers the app key, message
 * secret and fixed channel name, and init must follow it. init completes setup with the build
 * channel, installs message and click handlers through pushSetting, and starts device
 * registration. It then registers a vendor push channel picked by device brand or build channel. A
 * successful registration logs the device token and has PushManager apply the user's push
 * settings, while custom-action clicks are rebroadcast to the app's own receivers.
 */
package com.mimemex.push.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build

import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import com.mimemex.base.utils.ChannelUtil
import com.mimemex.base.utils.VAppLog
import com.mimemex.push.PushConstants
import com.mimemex.push.manager.PushManager

import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.apache.commons.lang.StringUtils

object PushHelper {

    private const val TAG = "PushHelper"

    fun preInit(context: Context) {
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET)
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL)
    }

    fun init(context: Context) {
        //DEVICE_TYPE_BOX,DEVICE_TYPE_PHONE
        UMConfigure.init(
                context,
                PushConstants.APP_KEY,
                ChannelUtil.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET
        )

        // PushAgent.getInstance returns the same agent that pushSetting configures again below, so
        // settings made here and there apply to one object.
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.isPackageListenerEnable = false//不注册监听安装的广播（false表示禁止注册）
        pushAgent.setResourcePackageName(context.packageName)//通知栏资源文件放在包中处理
        // Handlers are installed before register is called, so they are already in place when
        // registration starts.
        pushSetting(context)

        // register returns without waiting, and the outcome arrives later in this callback.
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                VAppLog.i(TAG, "deviceToken --> $deviceToken")
                PushManager.getInstance().userPushSet()
            }

            // On failure only the SDK's code and description are logged; there is no retry, and
            // PushManager is not called.
            override fun onFailure(code: String, desc: String) {
                VAppLog.e(TAG, "register failure：--> code:$code,desc:$desc")
            }
        })
        // Vendor registration runs right after register is called and does not wait for its
        // callback.
        registerDeviceChannel(context)
    }

    /**
     * Creates a notification channel with id "high_system" only on Android 8.0 and above; earlier
     * versions have no channel API.
     */
    private fun registerNotificationChannel(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0
            val notificationManager : NotificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager);
            val importance = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                NotificationManager.IMPORTANCE_HIGH
            }else{
                NotificationManager.IMPORTANCE_DEFAULT
            }
            val notificationChannel : NotificationChannel = NotificationChannel("high_system", "服务提醒",importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private fun registerDeviceChannel(context: Context) {
        // The brand check comes first, so an Honor device uses Honor push whatever the channel.
        // For example, brand "HONOR" with channel "huawei" registers Honor, not Huawei.
        if (StringUtils.containsIgnoreCase(Build.BRAND, "HONOR")) {
            // 注册荣耀推送
            HonorRegister.register(context)
        } else {
            // Any channel string other than the five listed registers no vendor channel, and the
            // device then relies on the SDK's own connection alone.
            when (ChannelUtil.getChannel()) {
                "huawei" -> {
                    HuaWeiRegister.register(context)
                }
                "xiaomi" -> {
                    MiPushRegistar.register(
                            context,
                            PushConstants.MI_ID,
                            PushConstants.MI_KEY,
                            false
                    )
                }
                "oppo" -> {
                    OppoRegister.register(
                            context,
                            PushConstants.OPPO_KEY,
                            PushConstants.OPPO_SECRET
                    )
                }
                "vivo" -> {
                    VivoRegister.register(context)
                }
                "honor" -> {
                    HonorRegister.register(context)
                }
            }
        }
    }

    private fun pushSetting(context: Context) {
        val pushAgent = PushAgent.getInstance(context)
        //推送通知数
        pushAgent.displayNotificationNumber = 0
        pushAgent.setMessageHandler(object : UmengMessageHandler() {
            // Calling super first keeps the SDK's default notification display, and the raw
            // payload is then only logged.
            override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
                super.dealWithNotificationMessage(context, msg)
                //自定义
                VAppLog.i(TAG, "notification receiver:${msg.raw}")
            }

            override fun getNotification(context: Context, msg: UMessage): Notification {
                return super.getNotification(context, msg)
            }

            // Custom (non-notification) messages get the SDK default handling plus a log line, and
            // nothing else reads their content here.
            override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                super.dealWithCustomMessage(context, msg)
                //自定义
                VAppLog.i(TAG, "custom receiver:${msg.raw}")
            }
        })
        // Lets notifications show even while the app is in the foreground.
        pushAgent.setNotificationOnForeground(true)

        /** 点击通知分发的处理 */
        pushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun openActivity(context: Context, msg: UMessage) {
                super.openActivity(context, msg)
                VAppLog.i(TAG, "click openActivity: ${msg.raw}")
            }

            override fun launchApp(context: Context, msg: UMessage) {
                super.launchApp(context, msg)
                VAppLog.i(TAG, "click launchApp: ${msg.raw}")
            }

            // Both arguments are nullable here, so every use below goes through a safe call.
            override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                super.dealWithCustomAction(context, msg)
                VAppLog.i(TAG, "deal push action")
                var intent = Intent("com.mimemex.fridge.action.ACTION_PUSH_MESSAGE_RECEIVE")
                // setPackage limits delivery to receivers in this app. If context is null, no
                // broadcast is sent at all.
                intent.setPackage(context?.packageName)
                // The extra holds the raw payload as a string, or null when msg or its raw payload
                // is null.
                intent.putExtra("EXTRA_MESSAGE", msg?.raw?.toString())
                context?.sendBroadcast(intent)
            }

            override fun dismissNotification(context: Context, msg: UMessage) {
                super.dismissNotification(context, msg)
                VAppLog.i(TAG, "click dismissNotification: ${msg.raw}")
            }
        }
    }
}
