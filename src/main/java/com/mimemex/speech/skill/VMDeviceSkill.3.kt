package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.alibaba.fastjson.JSON
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.RPCResult
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 3 of 9 of the VMDeviceSkill class. This part holds the method that sends
// a MIoT method call to a device, then works on the reply and passes the text to the handler.
// Members used here, declared in other parts:
// private fun sendMethodDelay(context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?, device: AbstractDevice, handler: Handler?, delay: Int?, protocol: String)
// private fun fillStringByList(str: String, list: List<Any>?): String
// private fun checkResult(operator: Int?, value: Any?, result: Any?): Boolean
// private fun getTokenInfo(context: Context, info: String, device: AbstractDevice): String
class VMDeviceSkill {
    companion object {
        private val TAG = VMDeviceSkill::class.java.simpleName
    }

    private var mIndex: Int = 0
    private var mIntentName: String? = null
    private var mParams: ArrayList<Any>? = null
    private var mReply = ""
    /**
     * Runs step mIndex of the list and, on success, either moves on to the next step or builds the
     * final reply. Every outcome reaches the handler as message 14 carrying the text. A get_prop
     * step that is not the last one leaves its result values in mParams for the next step.
     */
    private fun sendMIotMethod(context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
                               device: AbstractDevice, handler: Handler?) {
        mReply = reply
        // A precondition is tested only when the previous step left values. It compares the value
        // at arrayIndex (0 if unset) and, on failure, sends failedMsg and ends the chain.
        if (mParams != null && mParams!!.isNotEmpty()) {
            if (list?.get(mIndex)?.precondition != null) {
                if (!checkResult(list[mIndex].precondition?.operator,
                        list[mIndex].precondition?.reduceValue, mParams?.get(list[mIndex].precondition?.arrayIndex
                        ?: 0))) {
                    handler?.let {
                        Message.obtain(it,
                            14, list[mIndex].precondition?.failedMsg).sendToTarget()
                    }
                    return
                }
            }
        }
        // Values carried from an earlier step are not appended to a get_prop request.
        if (list?.get(mIndex)?.method == "get_prop") {
            if (mParams != null && mParams!!.isNotEmpty()) {
                mParams = null
            }
        }
        // The request is built and sent on the io scheduler, and the reply is handled on the main
        // thread. onTerminateDetach releases upstream and downstream references once the stream
        // ends.
        Observable.just<VoiceIotMethodEntity>(list?.get(mIndex)).subscribeOn(Schedulers.io()).onTerminateDetach().flatMap(object :
            Function<VoiceIotMethodEntity, ObservableSource<out RPCResult>> {
            override fun apply(it: VoiceIotMethodEntity): ObservableSource<out RPCResult>? {
                val jsonBody = JSONObject()
                jsonBody.put("method", it.method)
                jsonBody.put("did", device.deviceId)
                jsonBody.put("id", 1)
                val array = JSONArray()
                it.params?.forEach {
                    array.put(it)
                }
                // Carried values are used once and then cleared. With isNotAdd set, they feed only
                // the precondition and are not appended after the step's own params.
                mParams?.let {
                    if (list?.get(mIndex)?.precondition?.isNotAdd != true) {
                        it.forEach { element -> array.put(element) }
                    }
                    mParams?.clear()
                    mParams = null
                }
                jsonBody.put("params", array)
                val clientId: String?
                val token: String?
                if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                    clientId = getTokenInfo(context, "MiClientID", device)
                } else {
                    clientId = MimemexSpeechManager.getInstance().config?.miClientId
                }
                if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                    token = getTokenInfo(context, "MiToken", device)
                } else {
                    token = SpeechUtil.getMiToken(context)
                }
                return SpeechApiClient.getInstance().speechApi?.miOpen("openapp/device/rpc/${device.deviceId}",
                    jsonBody.toString(), clientId, token)
            }
        }).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
            .subscribe(object : Observer<RPCResult> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(rpcResult: RPCResult) {
                    if (rpcResult.code == 0) {
                        // Only the last step produces the spoken reply. Earlier steps advance the
                        // chain.
                        if (mIndex == (list?.size ?: 0) - 1) {
                            if (list?.get(mIndex)?.method == "get_prop" && !rpcResult.list.isNullOrEmpty()) {
                               // 判断是否配置公式
                                run {
                                    val formula = list!![mIndex].formula
                                    if (formula.isNullOrBlank()) {
                                        if (list!![mIndex].extend.isNullOrEmpty()) {
                                            // With no formula and no extend, the raw result values
                                            // fill the reply's placeholders in order.
                                            mReply = String.format(mReply, *(rpcResult.list?.toTypedArray() ?: arrayOf()))
                                            return@run
                                        }
                                    }
                                    if (!formula.isNullOrBlank()) {
                                        // Appending "+0.0" makes the expression evaluate to a
                                        // Double, so the cast holds even for integer-only
                                        // formulas. Negative results are shown as 0.
                                        var queryResult = AviatorEvaluator.execute(fillStringByList(formula,
                                            rpcResult.list).plus("+0.0")) as Double
                                        if (queryResult < 0) {
                                            queryResult = 0.0
                                        }
                                        var temp = "${queryResult}"
                                        // Whole numbers drop the fraction, so 25.0 becomes "25"
                                        // while 25.5 stays "25.5".
                                        if (queryResult.roundToInt() - queryResult == 0.0) {
                                            temp = "${queryResult.roundToInt()}"
                                        }
                                        mReply = String.format(mReply, temp)
                                    } else if (!list!![mIndex].extend.isNullOrEmpty()) {
                                        // Each extend expression yields one value, clamped at 0.
                                        // The values fill the reply's placeholders in list order
                                        // and keep their Double form.
                                        val tempLists = arrayListOf<Double>()
                                        list!![mIndex].extend?.run {
                                            forEach {
                                                var queryResult = AviatorEvaluator.execute(fillStringByList(it,
                                                    rpcResult.list).plus("+0.0")) as Double
                                                if (queryResult < 0) {
                                                    queryResult = 0.0
                                                }
                                                tempLists.add(queryResult)
                                            }
                                        }
                                        mReply = String.format(mReply, *tempLists.toTypedArray())
                                    }
                                }
                                // Without a convert rule, the reply built above is sent as is.
                                if (convert == null || convert.isNullOrBlank()) {
                                    handler?.run {
                                        Message.obtain(this, 14, mReply).sendToTarget()
                                    }
                                } else {
                                    val entity = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                    // An enum rule maps each result value, as a string key, to
                                    // text. A key with no entry becomes an empty string. The
                                    // original reply template is formatted here, not mReply.
                                    if (entity.type == "enum") {
                                        entity.parseResult()
                                        val replys = arrayListOf<String>()
                                        rpcResult.list?.forEach {
                                            replys.add(entity.jsonObject?.getString(it.toString()) ?: "")
                                        }
                                        handler?.run {
                                            val temp = String.format(reply, *replys.toTypedArray())
                                            Message.obtain(this, 14, temp).sendToTarget()
                                        }
                                    } else {
                                        entity.parseResult2()
                                        // The first result value is read as an integer, and the
                                        // first range whose bounds include it supplies the text.
                                        // If no range matches, nothing is sent.
                                        val replyCode = rpcResult.list?.get(0).toString()
                                        entity.result?.forEach {
                                            val beginKey = it.beginKey
                                            val endKey = it.endKey
                                            if (replyCode.toInt() in beginKey..endKey) {
                                                val value = it.value
                                                handler?.run {
                                                    val tempReply = String.format(Locale.getDefault(), reply, value)
                                                    Message.obtain(this, 14, tempReply).sendToTarget()
                                                }
                                                return
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A final get_prop that returns no values reports a query failure
                                // for mIntentName. Any other final step sends the reply unchanged.
                                if (list?.get(mIndex)?.method == "get_prop") {
                                    if (rpcResult.list == null || rpcResult.list!!.isEmpty()) {
                                        handler?.run {
                                            val temp = context.resources.getString(R.string.reply_device_query_fail)
                                            val tempReply: String = String.format(temp, mIntentName)
                                            Message.obtain(this, 14, tempReply).sendToTarget()
                                        }
                                        return
                                    }
                                }
                                handler?.run {
                                    Message.obtain(this, 14, reply).sendToTarget()
                                }
                            }
                        } else {
                            // Values from an intermediate get_prop replace any carried values and
                            // become input for the next step.
                            if (list?.get(mIndex)?.method == "get_prop") {
                                if (rpcResult.list != null && !rpcResult.list!!.isEmpty()) {
                                    if (mParams == null) {
                                        mParams = arrayListOf()
                                    } else {
                                        mParams?.clear()
                                    }
                                    rpcResult.list?.let {
                                        mParams?.addAll(it)
                                    }
                                }
                            }
                            // The index must advance before the next step's preWaitSec is read.
                            mIndex = mIndex.plus(1)
                            sendMethodDelay(context, list, reply, convert, device, handler,
                                list?.get(mIndex)?.preWaitSec, "mi_profile")
                        }
                    } else {
                        // Code -2 reports the device as offline by name. Any other non-zero code
                        // reports a query failure.
                        if (rpcResult.code == -2) {
                            handler?.run {
                                val temp = context.resources.getString(R.string.reply_device_offline)
                                val tempReply: String = String.format(temp, device.name)
                                Message.obtain(this, 14, tempReply).sendToTarget()
                            }
                        } else {
                            handler?.run {
                                val temp = context.resources.getString(R.string.reply_device_query_fail)
                                val tempReply: String = String.format(temp, mIntentName)
                                Message.obtain(this, 14, tempReply).sendToTarget()
                            }
                        }
                    }
                }

                // Any error in the request stream is reported as the network being offline.
                override fun onError(throwable: Throwable) {
                    handler?.run {
                        Message.obtain(this, 14,
                            context.resources.getString(R.string.reply_network_offline)).sendToTarget()
                    }
                    VLogUtil.e(TAG, throwable.message ?: "")
                }
            })
    }
}
