/*
 * Declares the speech service reached through ARouter. It also carries the IVoicePrintAction
 * recording calls, plus init and isInit inherited from BaseRouterService.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.app.Activity
import android.content.Context

import com.lanvirel.common.abstractdevice.AbstractDevice

/**
 * 功能：语音service路由
 */
interface ISpeechRouterService : BaseRouterService ,IVoicePrintAction{


    /**
     * The family id is a Long, matching getFamilyId in IMimemexDeviceRouterService.
     */
    fun updateFamilyInfo(familyId: Long)

    /**
     * 更新设备列表。
     */
    fun syncDevices(devices: List<AbstractDevice>)

    /**
     * 设置用户信息，用户更换后需要调用。
     */
    fun setUserInfo(uid: String, name: String ,token : String,miClientId: String,miUid: String)

    fun startSpeechService()


    fun hasInitialized(): Boolean

    /**
     * To remove a callback, pass the same lambda object that was added, because a new lambda with
     * the same body is a different object.
     */
    fun addInitCallback(callback: (result: Boolean) -> Unit)

    fun removeInitCallback(callback: (result: Boolean) -> Unit)


    /**
     * 初始化语音的service
     * @param context 上下文
     * @param uuid  安卓id
     * @param mac
     * @param callback 返回一个boolean
     */
    fun init(context: Context, uuid: String, mac: String, callback: ((result: Boolean) -> Unit)?)

    /**
     * This adds skipGuide, which defaults to false. A call that leaves skipGuide out resolves to
     * the overload above, since Kotlin prefers the candidate that needs no default values.
     */
    fun init(context: Context, uuid: String, mac: String,skipGuide: Boolean = false, callback: ((result: Boolean) -> Unit)?)


    fun isSwitch(): Boolean

    fun sendText(context: Context, text: String, testDid: String?)

    fun setDebugMode(level: Int)

    fun getGuideTipState(): Boolean

    fun setGuideTipState(enable: Boolean)

    fun startWork()

    fun stopWorker()

    fun disableWakeup()

    fun enableWakeup()

    fun startDialog(activity: Activity)

    fun stopSpeech()

    fun getCacheAudioFolderList(context: Context): List<String>

    fun cleanCacheAudioFile(context: Context)

    fun checkSpeechService(): Boolean

    fun stopSpeechService()
}
