package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message

import com.alibaba.fastjson.JSON
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.SpecRpcResult
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotConvertResultEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.math.roundToInt

import org.json.JSONArray
import org.json.JSONObject

class VMDeviceSkill {

    companion object {
        internal val TAG = VMDeviceSkill::class.java.simpleName
    }

    /**
     * Index of the step in methodList being run. It is advanced only after a successful non-final
     * step and is never reset in this method.
     */
    private var mIndex = 0
    private var mReply: String = ""
    private var mIntentName: String? = null
    /**
     * Values from the latest intermediate get_properties step. The next step's precondition reads
     * them.
     */
    private var mParams: ArrayList<Any>? = null


    private fun sendMIotSpecMethod(context: Context, methodList: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?, device: AbstractDevice, handler: Handler? = null) {
        mReply = reply
        // A precondition is checked only when an earlier query left values. A failed check sends
        // failedMsg and stops the chain before any request is made.
        if (!mParams.isNullOrEmpty()) {
            val entity = methodList?.get(mIndex)?.precondition
            entity?.run {
                if (!checkResult(operator, reduceValue, mParams?.get(arrayIndex))) {
                    if (handler != null) {
                        // Every reply to the handler, success or failure, uses what = 14 with the
                        // text as obj.
                        val msg = Message.obtain(handler, 14, failedMsg)
                        msg.sendToTarget()
                    }
                    return
                }
            }
        }

        // Only the current step is sent. Later steps are started one by one from onNext.
        Observable.just(methodList!![mIndex])
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap { voiceIotMethodEntity: VoiceIotMethodEntity ->
                    val body = JSONObject()
                    with(body) {
                        put("method", voiceIotMethodEntity.method)
                        put("id",1)

                        val array = JSONArray()
                        voiceIotMethodEntity.params?.forEach {
                            // The cast does not copy, so "did" is written into the stored params
                            // entity itself.
                            val json = it as? com.alibaba.fastjson.JSONObject
                            json?.put("did",device.deviceId)
                            array.put(JSONObject(json?.toJSONString() ?: ""))
                        }
                        // An action step sends its first param as a single object instead of the
                        // params array.
                        if (voiceIotMethodEntity.method == "action" && (voiceIotMethodEntity.params?.size ?: 0) > 0) {
                            val json = voiceIotMethodEntity.params!!.get(0) as? com.alibaba.fastjson.JSONObject
                            json?.put("did", device.deviceId)
                            put("params", JSONObject(json?.toJSONString() ?: ""))
                        } else {
                            put("params", array)
                        }
                    }
                    // For the phone config type, the client id and token are read per device.
                    // Otherwise they come from the config and SpeechUtil.
                    val clientId = if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE){
                        getTokenInfo(context, "MiClientID", device)
                    }else{
                        MimemexSpeechManager.getInstance().config?.miClientId
                    }

                    val toKen = if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE){

                        getTokenInfo(context, "MiToken",device)
                    }else{
                        SpeechUtil.getMiToken(context)
                    }

                    val speechApi = SpeechApiClient.getInstance().speechApi
                    speechApi?.miSpecOpen("openapp/device/rpc/" + device.deviceId,
                            body.toString(),
                            clientId,
                            toKen)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : Observer<SpecRpcResult> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Code 0 is success, -2 means the device is offline, and any other code is
                    // reported as a failed query.
                    override fun onNext(specRpcResult: SpecRpcResult) {
                        if (specRpcResult.code == 0) {
                            // Only the last step builds and sends the spoken reply.
                            if (mIndex == (methodList.size - 1)) { // 已执行最后一条指令
                                val method = methodList[mIndex].method
                                if (method == "get_properties" && !specRpcResult.result.isNullOrEmpty()) {
                                    val valueList = ArrayList<Any>()
                                    specRpcResult.result?.forEach {
                                        valueList.add(it.value)
                                    }

                                    val formula = methodList[mIndex].formula
                                    if (formula.isNullOrBlank() && methodList[mIndex].extend.isNullOrEmpty()) {
                                        // Without formula or extend, the raw values fill the
                                        // reply's placeholders in order.
                                        mReply = String.format(mReply, *valueList.toTypedArray())
                                    } else {
                                        if (!formula.isNullOrBlank()) {
                                            // Appending "+0.0" makes Aviator return a Double so
                                            // the cast holds. Negative results are clamped to 0.
                                            var result = AviatorEvaluator.execute((fillStringByList(formula, valueList) + "+0.0")) as Double
                                            if (result < 0.0) {
                                                result = 0.0
                                            }
                                            // Whole numbers are shown without a decimal, so 25.0
                                            // becomes "25" while 25.5 stays "25.5".
                                            val showStr = if (result.roundToInt() - result == 0.0)
                                                result.roundToInt().toString()
                                            else
                                                result.toString()
                                            mReply = String.format(mReply, showStr)
                                        } else {
                                            if (!methodList[mIndex].extend.isNullOrEmpty()) {
                                                val extendValueList = ArrayList<Any>()
                                                methodList[mIndex].extend?.forEach {
                                                    // Each extend expression is evaluated over the same
                                                    // values, and its Double is passed to the reply
                                                    // unchanged.
                                                    var result = AviatorEvaluator.execute((fillStringByList(it, valueList) + "+0.0")) as Double
                                                    if (result < 0.0) {
                                                        result = 0.0
                                                    }
                                                    extendValueList.add(result)
                                                }
                                                mReply = String.format(mReply, *extendValueList.toTypedArray())
                                            }
                                        }
                                    }

                                    // 再次判断是否有转换任务
                                    if (convert.isNullOrBlank()) {
                                        if (handler != null) {
                                            val msg = Message.obtain(handler, 14, mReply)
                                            msg.sendToTarget()
                                        }
                                        return
                                    }
                                    // A convert task formats the original reply, not mReply, so
                                    // any formula or extend output is not used here.
                                    val entity = JSON.parseObject<VoiceIotConvertEntity>(convert, VoiceIotConvertEntity::class.java)

                                    // type = enum 时使用
                                    if (entity.type == "enum") {
                                        entity.parseResult()
                                        val convertValues = ArrayList<String>()
                                        valueList.forEach {
                                            // Each raw value is looked up by its string form. A
                                            // missing key yields an empty string.
                                            convertValues.add(entity.jsonObject?.getString(it.toString()) ?: "")
                                        }
                                        if (handler != null) {
                                            val msg = Message.obtain(handler, 14, String.format(reply, *convertValues.toTypedArray()))
                                            msg.sendToTarget()
                                        }
                                        return
                                    }

                                    // type != enum 时使用
                                    entity.parseResult2()
                                    // A range conversion uses only the first value as an Int. The
                                    // first result entity whose inclusive range holds it supplies
                                    // the reply. With no match, nothing is sent.
                                    val responseStr = valueList.get(0)
                                    entity.result?.let {
                                        for (resultEntity: VoiceIotConvertResultEntity in it) {
                                            resultEntity.run {
                                                if (beginKey <= responseStr.toString().toInt() && endKey >= responseStr.toString().toInt()) {
                                                    if (handler != null) {
                                                        val msg = Message.obtain(handler, 14, String.format(Locale.getDefault(), reply, value))
                                                        msg.sendToTarget()
                                                    }
                                                    return
                                                }
                                            }
                                        }
                                        return
                                    }

                                    return
                                }
                                // A final query that returns no values is reported as a failed
                                // query for mIntentName.
                                if (methodList[mIndex].method == "get_properties" && specRpcResult.result.isNullOrEmpty()) {
                                    if (handler != null) {
                                        val msg2 = Message.obtain(handler, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName))
                                        msg2.sendToTarget()
                                    }
                                    return
                                }

                                // A final step that is not a query sends the reply text
                                // unformatted.
                                if (handler != null) {
                                    val msg = Message.obtain(handler, 14, reply)
                                    msg.sendToTarget()
                                }
                            } else {
                                // An intermediate query replaces mParams with its values for the
                                // next step's precondition.
                                if (methodList[mIndex].method == "get_properties" && !specRpcResult.result.isNullOrEmpty()) {
                                    if (mParams == null) {
                                        mParams = ArrayList()
                                    } else {
                                        mParams!!.clear()
                                    }
                                    specRpcResult.result?.forEach {
                                        mParams!!.add(it.value)
                                    }
                                }
                                // Advance first, so the delay and the next call both use the
                                // following step's preWaitSec.
                                mIndex++
                                sendMethodDelay(context, methodList, reply, convert, device, handler, methodList[mIndex]?.preWaitSec, "mi_spec")
                            }
                            return
                        } else if (specRpcResult.code == -2) {
                            if (handler != null) {
                                val msg2 = Message.obtain(handler, 14, String.format(context.resources.getString(R.string.reply_device_offline), device.name))
                                msg2.sendToTarget()
                            }
                        } else {
                            if (handler != null) {
                                val msg2 = Message.obtain(handler, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName))
                                msg2.sendToTarget()
                            }
                        }
                    }

                    // Any stream error is reported to the user as the network being offline.
                    override fun onError(e: Throwable) {
                        if (handler != null) {
                            val msg2 = Message.obtain(handler, 14, context.resources.getString(R.string.reply_network_offline))
                            msg2.sendToTarget()
                        }
                        VLogUtil.e(TAG, e.message ?: "")
                    }
                })

    }
}
