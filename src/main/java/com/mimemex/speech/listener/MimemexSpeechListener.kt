/*
 * Callback contract that a speech host implements to follow every stage of a voice session:
 * authorization, initialization, wake-up, dialog start and stop, pause and resume errors, NLU and
 * NLP results, TTS playback, dialog visibility and statistics writing. Most string parameters are
 * nullable, so implementations must tolerate null.
 */
package com.mimemex.speech.listener

import android.content.Context

import com.lanvirel.common.abstractdevice.AbstractDevice

interface MimemexSpeechListener {
    fun onAuthSuccess()
    fun onAuthFailed(deviceId: String?, message: String?)

    fun onInitResult(isOK: Boolean)
    fun onInitError(errorCode: Int, errorMessage: String?)
    fun onEventError(errorCode: Int, errorMessage: String?)

    fun wakeUp(context: Context?, word: String?, degree: String?)
    fun onListenError()

    fun onStartDialogError(error: String?)
    fun onStartDialog()

    fun onStopDialogError(error: String?)
    fun onResumeDialogError(error: String?)
    fun onPauseDialogError(error: String?)

    fun onEnableWakeupError(error: String?)
    fun onDisableWakeupError(error: String?)

    /**
     * The DeviceCallback is passed along so that the implementation can hand the devices it
     * extracts back through onExtraDevices.
     */
    fun onDeviceResult(result: String?, callback: DeviceCallback?)
    fun onDeviceControl(result: String?, device: AbstractDevice?)

    fun onNluResult(context: Context?, result: String?)
    fun onNluError(error: String?)
    /**
     * Unlike onNlpResult, the domain here is non-null.
     */
    fun onMimemexNlpResult(context: Context?, domain: String, nlpRes: String?)
    fun onNlpResult(context: Context?, domain: String?, nlpRes: String?)

    fun endDialog(context: Context?)

    fun onTTSStart(content: String?)
    fun onTTSEnd(content: String?, errorCode: Int)
    fun onTTSError(content: String?)

    //开启声纹识别页面
    fun gotoVoiceprintManager(context: Context?)

    /**
     * All six parameters are non-null, so callers cannot pass null for any of them.
     */
    fun onAsrEndFrameCallBack(recordId: String, asrType: String, service: String, domain: String, engine: String, message: String)

    fun onShowDialog()
    fun onHideDialog()

    /*写入统计  category：类别； business：业务；actionType：动作类型； key、value：统计项及其取值*/
    fun onWriteStatistics(category: String?, business: String?, actionType: String?, key: String?, value: String?)
}
