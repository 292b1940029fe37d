/*
 * Handles messages on the given Looper for the speech service and routes each msg.what value to
 * the service's view handler, recorder handler or speech implementation. The service is held
 * through a WeakReference, and most branches reach it through safe calls, so once it has been
 * collected their UI updates do nothing. The branches show and hide the chat layout and send
 * matching broadcasts, refresh ASR text and chat items, and post TTS text on SpeechRxBus. They
 * also show update and unzip progress, which is mirrored to a system property on the fridge device
 * types. For guide or feedback data on phones, they open VMChatActivity again.
 */
package com.mimemex.speech.handler

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mimemex.speech.R
import com.mimemex.speech.entity.DmTaskTTSResult
import com.mimemex.speech.entity.GuideOrFeedback
import com.mimemex.speech.entity.SpeechWeatherEntity
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.SystemPropertiesProxy
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.view.activity.VMChatActivity
import com.mimemex.vlog.Vlog
import java.lang.ref.WeakReference

class SpeechHandler(service: VMSpeechService?, looper: Looper) : Handler(looper) {

    /**
     * A weak reference, so that queued messages do not keep the service alive.
     */
    private var weakReference: WeakReference<VMSpeechService?>? = null

    init {
        weakReference = WeakReference(service)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // This may be null once the service has been collected; each branch must tolerate that.
        val service: VMSpeechService? = weakReference?.get()
        VLogUtil.d(TAG, "handleMessage: ${msg.what}.")
        when (msg.what) {
            2 -> {
                sendDialogShowOrHideBroadcast(service?.applicationContext, true)
                // msg.obj is cast without a check, so the sender must post a non-null String.
                val text = msg.obj as String
                service?.pViewHandler?.showChatLayout(text)
            }
            3 -> {
                val result = msg.obj
                service?.pViewHandler?.refreshContent(result?.toString())
                service?.pViewHandler?.updateAsrResult(result?.toString(), 4)
            }
            4 -> {
                val result = msg.obj
                service?.pViewHandler?.refreshContent(result?.toString())
                service?.pViewHandler?.setContentVisible(1)
                service?.pViewHandler?.updateAsrResult(result?.toString(), 4)
            }
            5 -> {
                val result = msg.obj
                service?.pViewHandler?.refreshContent(result?.toString())
                service?.pViewHandler?.addChatItem(result?.toString(), 1)
                service?.pViewHandler?.hideListenTips()
            }
            6, 7, 13, 14 -> {
                // TTS text is dropped entirely while the stored chat-dialog status is false.
                if (!SpeechPreference.getChatDialogStatus(service?.applicationContext)) {
                    return
                }
                val tts = msg.obj as? String
                tts?.let {
                    // For what 7 only the first line is kept for display; for example,
                    // "Sunny\nHigh 20" is shown as "Sunny", but the full text is still sent.
                    val shortTTS = if (msg.what == 7) it.split("\n".toRegex()).toTypedArray()[0] else it
                    // For what 13 the text is passed with an empty display string, so it is sent
                    // but nothing is shown.
                    val showTTS = if (msg.what != 13) shortTTS else ""
                    //end dialog after speaking
                    if (msg.what == 14 && !MimemexSpeechManager.getInstance().mulRoundChat) {
                        // This is set only when multi-round chat is off; with it on, the dialog
                        // stays open after the speech.
                        service?.pInitHandler?.pVMSpeechImpl?.pIsStopDialog = true
                        Vlog.d(TAG, "MSG_END_DIALOG_AFTER_SPEAK,pIsStopDialog=${service?.pInitHandler?.pVMSpeechImpl?.pIsStopDialog}")
                    }
                    //发送播放文字
                    SpeechRxBus.getInstance().post(1016, DmTaskTTSResult(it, showTTS))
                }
            }
            8 -> {
                service?.pViewHandler?.showUpdateLayout()
            }
            9 -> {
                // On the two fridge types the property is set to "100" before the update layout is
                // hidden.
                when (MimemexSpeechManager.getInstance().config?.type) {
                    MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC,
                    MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC -> SystemPropertiesProxy.set(service?.applicationContext, "persist.mimemex.aisdata", "100")
                    else -> {}
                }
                service?.pViewHandler?.hideUpdateLayout()
                // JNI recording restarts here only on a television that has finished init.
                if (MimemexSpeechManager.getInstance().isInitSuccess) {
                    when (MimemexSpeechManager.getInstance().config?.type) {
                        MimemexSpeechConfig.Type.DEVICE_TELEVISION -> {
                            service?.pRecordHandler?.startJniRecord()
                        }
                        else -> {}
                    }
                }
            }
            //语音录制界面隐藏
            1 -> {
                // The hide broadcast is always sent, even when the layout itself stays visible.
                sendDialogShowOrHideBroadcast(service?.applicationContext, false)
                if (MimemexSpeechManager.getInstance().pIsRealStopDialog) {
                    // The layout hides only when pIsRealStopDialog is set and msg.obj equals
                    // Boolean true; a null or false payload keeps it shown.
                    if (msg.obj == true && service != null) {
                        service.pViewHandler?.hideChatLayout()
                    }
                }
            }
            10 -> {
                service?.pViewHandler?.showUpdateLayout()
                // The cast to Map is unchecked; a missing or non-Int "progress" leaves percent
                // null.
                val value = msg.obj as? Map<String, Any?>
                val percent = value?.get("progress") as? Int
                when (MimemexSpeechManager.getInstance().config?.type) {
                    MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC,
                    MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC -> {
                        // Only multiples of ten are written, so 30 becomes "30", while 35 and null
                        // are skipped.
                        if (percent != null && percent % 10 == 0) {
                            if (service != null) {
                                SystemPropertiesProxy.set(service.applicationContext, "persist.mimemex.aisdata", "$percent")
                            }
                        }
                    }
                    else -> {}
                }
                // refreshProgress still receives every value, including null.
                service?.pViewHandler?.refreshProgress(percent)
            }
            12 -> {
                service?.pViewHandler?.showUpdateLayout()
                // Inside this safe-call chain the argument is evaluated only when service is
                // non-null, so service.resources is safe here.
                service?.pViewHandler?.refreshTip(service.resources?.getString(R.string.speech_unzipping))
            }
            11 -> {
                val weatherEntity = msg.obj as? SpeechWeatherEntity
                service?.pViewHandler?.addWeatherChatItem(weatherEntity)
            }
            21 -> {
                service?.pViewHandler?.showListenTips()
            }
            16 -> {
                service?.pViewHandler?.hideTips()
            }
            15 -> {
                val request = msg.obj as? String
                // A payload that is not a String is ignored, so no empty item is added.
                if (request != null) {
                    service?.pViewHandler?.addChatItem(request, 1)
                }
            }
            18 -> {
                val response = msg.obj
                service?.pViewHandler?.setContentVisible(0)
                // A null payload passes null text to addChatItem rather than the string "null".
                service?.pViewHandler?.addChatItem(response?.toString(), 0)
            }
            19 -> {
                service?.pViewHandler?.clearChatList()
            }
            20 -> {
                val guideOrFeedback = msg.obj
                if (guideOrFeedback is GuideOrFeedback) {
                    if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE
                            && SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.getCanonicalName())) {
                        val activityIntent = Intent(service, VMChatActivity::class.java)
                        // NEW_TASK is required because the start comes from a Service context
                        // rather than from an Activity.
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activityIntent.putExtra("guideSampleOrFeedback", guideOrFeedback)
                        service?.startActivity(activityIntent)
                    }
                }
            }
        }
    }

    private fun sendDialogShowOrHideBroadcast(context: Context?, isShow: Boolean) {
        val intent = Intent().apply {
            // Two fixed action strings tell receivers whether the dialog is being shown or hidden.
            action = if (isShow) {
                "com.mimemex.speech.dialog.show"
            } else {
                "com.mimemex.speech.dialog.hide"
            }
        }
        context?.sendBroadcast(intent)
    }

    companion object {
        private val TAG = SpeechHandler::class.java.simpleName
    }
}
