/*
 * Declares the ARouter provider through which other modules read account credentials, device
 * identifiers and the family id. It also opens device, room, voice and Wi-Fi pages and handles
 * WeChat subscriptions, Mi account binding and family sharing.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState
import com.xiaomi.smarthome.common.plug.utils.Action

import io.reactivex.functions.Consumer

interface IMimemexDeviceRouterService : IProvider {
    /**
     * 是否支持灰度测试
     */
    fun isGreyTest() :Boolean

    /**
     * The Mi and Mimemex credentials have separate getters, and each returns a non-null String.
     */
    fun getMiToken() :String

    fun getMiUserId() :String

    fun getMiClientId() :String

    fun getMimemexToken():String

    fun getMimemexUserId():String

    fun getMimemexUserName() :String

    fun getMimemexUid() :String

    /**
     * 首次启动
     */
    fun isFirstStart() :Boolean

    fun getMac() :String

    fun getUuid(context: Context) :String

    /**
     * 获取风味
     */
    fun getFlavor() :String
    /**
     * 获取厂商ID
     */
    fun getOaId():String
    /**获取应用商店*/
    fun getOsId():String

    /**当前家庭id*/
    fun getFamilyId(): Long

    /**点击设备
     * @param did 设备id
     * @param delayTime 延时发送服务号通知消息
     * @param extraBundle 跳转设备时需要传递的参数
     * @param failEvent 失败后的回调
     */
    fun clickDevice(did:String,delayTime : Long = 2L,extraBundle: Bundle? =null,failEvent: (() -> Unit)? =null)


    /**
     * 获取家庭的设备列表
     */
    fun getActionDevices(context: Context) : List<AbstractDevice>




    /**
     * 打开房间管理
     */
    fun goRoomManager(context: Context)
    fun openAppPrivacyAgreement(context: Context)

    fun openUrl(
        context: Context,
        url:String,
        name:String)

    fun setWxSubscribeParam(
       param :SubWeChatParamBean
    )

    /**
     * The first overload takes the parameter bean, a template bean and an optional Action callback
     * that defaults to null. The overload below takes only a path string.
     */
    fun goWxSubscribe (
        param :SubWeChatParamBean,
        data: SubWeChatTemplateBean,
        callback: Action<Any>? = null
    )

    fun goWxSubscribe (path :String )

    /**
     * The callback is required here and receives the subscription state as a Boolean.
     */
    fun checkWxSubscribeState( callback: (result: Boolean) -> Unit)

    fun goHomeBluetooth(context: Context)

    fun gotoVoiceDemo(context: Context)

    fun goToVoicePrintUserList(context: Context)

    fun goToVoicePrintManager(context: Context)

    fun goToVoiceSceneTry(context: Context,sceneName: String)

    fun goWiFiIntroduction(context: Context)


    /**
     * The binding outcome comes back through an RxJava Consumer rather than a Kotlin lambda, so
     * Kotlin callers pass Consumer { ok -> ... }.
     */
    fun bindMiAccount(
        activity: Activity,
        mimemexToken: String,
        mimemexAccount: String,
        callBack: Consumer<Boolean>
    )
    /**
     * Same signature and SHARED_REJECT default as IUserRouterService.shareFamilyBatchUpdate. The
     * ids are a primitive LongArray, so callers convert a List<Long> with toLongArray().
     */
    fun shareFamilyBatchUpdate(
        ids: LongArray,
        state: ShareFamilyState = ShareFamilyState.SHARED_REJECT,
        callback: (Boolean) -> Unit)
}
