package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.alibaba.fastjson.JSON
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.ViotRpcResult
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.roundToInt

class VMDeviceSkill {

    private var mIntentName: String? = null
    private var mReply: String = ""
    private var mIndex = 0
    private var mParams: ArrayList<Any>? = null

    private fun sendVIotMethod(
            context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
            device: AbstractDevice, handler: Handler?) {

        mReply = reply
        // Preconditions are only checked once mParams holds values, which a previous
        // get_properties step stores. arrayIndex picks which stored value is tested and defaults
        // to 0.
        if (mParams != null && mParams!!.isNotEmpty()) {
            if (list?.get(mIndex)?.precondition != null) {
                if (!checkResult(list[mIndex].precondition?.operator,
                                list[mIndex].precondition?.reduceValue,
                                mParams?.get(list[mIndex].precondition?.arrayIndex ?: 0))) {
                    handler?.let {
                        Message.obtain(it, 14, list[mIndex].precondition?.failedMsg).sendToTarget()
                    }
                    return
                }
            }
        }

        // onTerminateDetach drops upstream and downstream references on termination, so the
        // observer does not keep the context and handler alive.
        Observable.just(list?.get(mIndex))
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(SendVIotMethodFunction(device))
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : Observer<ViotRpcResult> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(viotRpcResult: ViotRpcResult) {
                        var status = 0
                        viotRpcResult.result?.forEach {
                            // The last non-100 code in the result decides: -6401 marks the device
                            // offline and any other code marks the call as failed.
                            if (it.code == -6401) status = 1
                            else if (it.code != 100) status = 2
                        }

                        if (status == 0) {
                            // Only the last method in the list produces a reply. Earlier steps
                            // feed mParams and advance the cursor.
                            if (mIndex == (list?.size ?: 0) - 1) {
                                if (list != null && list[mIndex].method == "get_properties") {
                                    if (!viotRpcResult.result.isNullOrEmpty()) {
                                        val data = ArrayList<Any>()
                                        viotRpcResult.result?.forEach { data.add(it.value) }

                                        if (list[mIndex].formula.isNullOrBlank() and list[mIndex].extend.isNullOrEmpty()) {
                                            // With neither formula nor extend, the raw property
                                            // values fill the reply's placeholders in order.
                                            mReply = String.format(mReply, *data.toTypedArray())
                                        } else if (list[mIndex].formula.isNullOrBlank()) {
                                            val extend = ArrayList<Any>()
                                            list[mIndex].extend?.forEach {
                                                // Adding "+0.0" makes Aviator return a Double even
                                                // for an integer expression, so the cast holds.
                                                // Negative results are clamped to 0.
                                                var value = AviatorEvaluator.execute(fillStringByList(it, data) + "+0.0") as Double
                                                if (value < 0) value = 0.0;
                                                extend += value
                                            }
                                            mReply = String.format(mReply, *extend.toTypedArray())
                                        } else {
                                            var value = AviatorEvaluator.execute(fillStringByList(list[mIndex].formula
                                                    ?: "", data) + "+0.0") as Double
                                            if (value < 0) value = 0.0
                                            // Whole numbers drop the fraction, e.g. 25.0 becomes
                                            // "25" while 25.5 stays "25.5".
                                            val mValue = if (value.roundToInt() - value == 0.0) value.roundToInt().toString() else value.toString()
                                            mReply = String.format(mReply, mValue)
                                        }

                                        if (convert.isNullOrBlank()) {
                                            handler?.let { Message.obtain(it, 14, mReply).sendToTarget() }
                                        } else {
                                            val viotConvert = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                            if (viotConvert.type == "enum") {
                                                viotConvert.parseResult()
                                                val list = ArrayList<String>()
                                                data.forEach {
                                                    // Each value is looked up as a string key in the
                                                    // enum map, and a missing key becomes an empty
                                                    // string. This branch formats the raw reply, not
                                                    // mReply.
                                                    list += viotConvert.jsonObject?.getString(it.toString())
                                                            ?: ""
                                                }
                                                handler?.let { Message.obtain(it, 14, String.format(reply, *list.toTypedArray())).sendToTarget() }
                                            } else {
                                                viotConvert.parseResult2()
                                                val value = data[0].toString()
                                                viotConvert.result?.forEach {
                                                    val begin = it.beginKey
                                                    val end = it.endKey

                                                    // The range bounds are inclusive, only the first
                                                    // returned value is checked, and it must parse as an
                                                    // integer. The first matching range sends its reply
                                                    // and ends onNext. If no range matches, nothing is
                                                    // sent.
                                                    if (begin <= value.toInt() && end >= value.toInt()) {
                                                        val mResult = it.value
                                                        handler?.let { Message.obtain(it, 14, String.format(Locale.getDefault(), reply, mResult)).sendToTarget() }
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                        return
                                    }
                                }

                                // Reached when the last step is not a query or the query returned
                                // nothing. An empty query result is reported as a failed query.
                                if (list?.get(mIndex)?.method == "get_properties") {
                                    if (viotRpcResult.result.isNullOrEmpty()) {
                                        handler?.let { Message.obtain(it, 14,
                                                String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)).sendToTarget()}
                                        return
                                    }
                                }

                                // Non-query methods reply with the template as given.
                                handler?.let { Message.obtain(it, 14, reply).sendToTarget() }
                            } else {
                                if (list?.get(mIndex)?.method == "get_properties") {
                                    if (!viotRpcResult.result.isNullOrEmpty()) {
                                        // Values from an intermediate get_properties call replace
                                        // the previous ones, so the next step's precondition sees
                                        // only the latest query.
                                        if (mParams == null) mParams = ArrayList()
                                        else mParams?.clear()

                                        viotRpcResult.result?.forEach { mParams?.add(it.value) }
                                    }
                                }

                                mIndex++
                                val delay = list?.get(mIndex)?.preWaitSec
                                sendMethodDelay(context, list, reply, convert, device, handler, delay, "viot_spec")
                            }
                        } else if (status == 1) {
                            handler?.let { Message.obtain(it, 14, String.format(context.resources.getString(R.string.reply_device_offline), device.name)).sendToTarget() }
                        } else {
                            handler?.let { Message.obtain(it, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)).sendToTarget() }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // Any error in the chain is reported as a network problem.
                        handler?.let { Message.obtain(it, 14, context.resources.getString(R.string.reply_network_offline)).sendToTarget() }
                        VLogUtil.e(TAG, throwable.message ?: "")
                    }
                })
    }

    private fun sendIotMethod(context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
                              device: AbstractDevice?, handler: Handler?) {
        // An offline device and a missing device both get the offline reply, which uses a
        // different message code than the other replies.
        if (device != null && device.isOnline) {
            if (list.isNullOrEmpty() || (device.device == null)) {
                handler?.let { Message.obtain(it, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)).sendToTarget() }
                return
            }

            // Dispatch uses only the first entry's method. Any other method value sends no reply.
            when (list[0].method) {
                "control" -> control(context, list, reply, device, handler)
                "status" -> query(context, reply, convert, device, handler)
                "alarm" -> setAlarm(context, list, reply, device, handler)
            }
        } else {
            handler?.let { Message.obtain(it, 6, String.format(context.resources.getString(R.string.reply_device_offline), device?.name)).sendToTarget() }
        }
    }

    companion object {
        val TAG: String = VMDeviceSkill::class.java.simpleName
    }
}
