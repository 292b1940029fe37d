package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.VoiceIotEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class VMDeviceSkill {

    private var mParams: ArrayList<Any>? = null
    private var mVoiceJson: String? = null
    private var mIndex = 0

    companion object {
        internal val TAG = VMDeviceSkill::class.java.simpleName
    }

    /**
     * 获取设备方法
     */
    @Throws(JSONException::class)
    internal fun getMethod(context: Context, device: AbstractDevice, handler: Handler?) {
        val obj = JSONObject()
        obj.put("model", device.deviceModel)
        // When mVoiceJson is null, JSONObject.put removes the key, so the request goes out without
        // voiceJson.
        obj.put("voiceJson", mVoiceJson)
        val api = SpeechApiClient.getInstance().speechApi
        // If speechApi is null the chain never runs, and the handler gets no reply at all.
        api?.getIotMethod(SpeechApiClient.getInstance().getRequestBody(obj))
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<VoiceIotEntity> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(entity: VoiceIotEntity) {
                        // The response succeeds only when code is 100 and at least one method is
                        // returned; anything else is reported as a failure.
                        if (entity.code == 100 && !entity.methods.isNullOrEmpty()) {
                            // These fields persist across calls, so each new method list starts
                            // from index 0 with no leftover params.
                            mIndex = 0
                            mParams = null
                            //获取设备信息
                            val deviceInfo = device.device
                            // The manufacturer check comes before the protocol checks, so an fbee
                            // device always takes this route whatever protocol the server reports.
                            if (deviceInfo.manufacturer == "fbee") {
                                //fbee设备
                                sendIotMethod(context, entity.methods!!,
                                        entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                            } else if (entity.protocol == 2) {
                                //小米Spec设备
                                if (MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.m2" ||
                                        MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.s") {
                                    // Only these two panel models use the New variants; every
                                    // other model, including a null config, uses the older
                                    // senders.
                                    sendMIotSpecMethodNew(context, entity.methods!!,
                                            entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                                } else {
                                    sendMIotSpecMethod(context, entity.methods!!,
                                            entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                                }
                            } else if (entity.protocol == 1) {
                                //小米设备
                                if (MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.m2" ||
                                        MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.s") {
                                    sendMIotMethodNew(context, entity.methods!!,
                                            entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                                } else {
                                    sendMIotMethod(context, entity.methods!!,
                                            entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                                }
                            } else if (entity.protocol == 3) {
                                //VIoT设备
                                sendVIotMethod(context, entity.methods!!,
                                        entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                            } else {
                                //其他设备
                                handler?.let {
                                    Message.obtain(handler, 14,
                                            context.resources?.getString(R.string.reply_device_no_support)).sendToTarget()
                                }
                            }
                        } else {
                            handler?.let {
                                // Message 14 carries the spoken reply text. It uses the server's
                                // desc when that is not blank, otherwise a generic failure string.
                                Message.obtain(handler, 14,
                                        if (entity.desc.isNullOrBlank())
                                            context.resources?.getString(R.string.reply_operate_device_fail)
                                        else
                                            entity.desc).sendToTarget()
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                    // Every error is reported to the user as network offline, whatever its cause;
                    // the real message only goes to the log.
                    override fun onError(throwable: Throwable) {
                        handler?.let {
                            Message.obtain(handler, 14,
                                    context.resources?.getString(R.string.reply_network_offline)).sendToTarget()
                        }

                        VLogUtil.e(TAG, throwable.message ?: "")
                    }
                })
    }

}
