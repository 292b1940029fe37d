/*
 * Maps incoming broadcasts to speech-assistant control. Call status turns wakeup off when a call
 * is answered and back on when it ends. The voice key hands recording from the JNI recorder to the
 * audio recorder while held. Exit-chat stops the dialog, and enable/unable broadcasts set the
 * temporary voice switch. State is shared through the MimemexSpeechManager singleton and the
 * service's handlers.
 */
package com.mimemex.speech.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Message

import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.viodui.VioDui

import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.util.VLogUtil
import com.mimemex.vlog.Vlog

/**
 * service may be null; then only the recorder and handler steps are skipped, and the VioAI calls
 * still run.
 */
class SpeechReceiver(private val service: VMSpeechService?) : BroadcastReceiver() {

    companion object {

        private val TAG = SpeechReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        VLogUtil.d(TAG, "action: " + intent?.action + '.')
        when (intent?.action) {
            "com.action.audiocall.callstatus.result" -> {
                // A missing extra yields "", so any value other than "true" or "false" changes
                // nothing.
                val status: String? = intent.extras?.getString("callstatus", "")
                if ("true" == status) {
                    VLogUtil.d(TAG, "phone answer.")
                    // Wakeup is only changed once the manager reports successful initialisation.
                    if (MimemexSpeechManager.getInstance().isInitSuccess) {
                        VioAI.disableWakeup()
                    }
                } else if ("false" == status) {
                    VLogUtil.d(TAG, "phone hang up.")
                    /**
                     * 电话挂断后根据设置界面的开关来恢复唤醒
                     */
                    if (MimemexSpeechManager.getInstance().isInitSuccess && SpeechPreference.getSwitch(context)) {
                        VioAI.enableWakeup()
                    }
                }
            }
            "android.intent.action.CONTROLLER_VOICE_KEY_DOWN" -> {
                VioAI.keyPress()
                // The JNI recorder is stopped before the audio recorder starts; key up reverses
                // this order.
                service?.pRecordHandler?.stopJniRecord()
                service?.pRecordHandler?.startAudioRecord()
            }
            "android.intent.action.CONTROLLER_VOICE_KEY_UP" -> {
                VioAI.keyRelease()
                service?.pRecordHandler?.stopAudioRecord()
                service?.pRecordHandler?.startJniRecord()
            }
            "com.mimemex.fridge.action.ACTION_EXIT_CHAT" -> {
                // The flag is set before the handler message (what 1, obj true) is sent and
                // stopDialog is called.
                MimemexSpeechManager.getInstance().pIsRealStopDialog = true
                service?.pHandler?.let { Message.obtain(it, 1, true).sendToTarget() }
                VioAI.getInstance().stopDialog()
            }
            "com.mimemex.speech.voice.enable" -> handleVoiceState(context, true)
            "com.mimemex.speech.voice.unable" -> handleVoiceState(context, false)
        }
    }

    /**
     * 接收外部广播，控制语音助手临时开关。
     * 此开关起作用的前提是语音助手的全局开关是打开的！
     */
    private fun handleVoiceState(context: Context?, isVoiceOpen: Boolean) {
        Vlog.d(TAG, "接收外部广播，控制语音助手临时开关: $isVoiceOpen")
        // The VioDui flag is recorded even when the global switch is off.
        VioDui.setIsOuterBroadcastVoiceEnable(isVoiceOpen)
        if (SpeechPreference.getSwitch(context)) {
            MimemexSpeechManager.getInstance().setStartDialogState(isVoiceOpen)
            MimemexSpeechManager.getInstance().enableWakeup(isVoiceOpen)
        } else {
            Vlog.d(TAG, "接收外部广播，语音助手开关原本为关闭，无需处理")
        }
    }
}
