package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.alibaba.fastjson.JSON
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.RPCParams
import com.mimemex.devicelib.bean.RPCResult
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.R
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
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

/**
 * description : 米家设备技能
 */
class VMDeviceSkill {

    //最终播报的回复内容
    private var mReply: String = ""
    companion object {
        val TAG: String = VMDeviceSkill::class.java.simpleName
    }
    //用于命令集的索引
    private var mIndex = 0
    //承接上一指令返回的结果
    private var mParams: ArrayList<Any>? = null
    //意图名称，用于查询失败的提示
    private var mIntentName: String? = null

    /**
     * Runs the command at mIndex and, on success, schedules the next one, so a multi-step intent
     * is driven by mIndex and mParams across calls; every outcome reaches the handler as message
     * 14 with the reply text.
     */
    private fun sendMIotMethodNew(
        context: Context,
        list: ArrayList<VoiceIotMethodEntity>?,
        reply: String,
        convert: String?,
        device: AbstractDevice,
        handler: Handler?
    ) {
        mReply = reply
        // The precondition is only checked when an earlier get_prop left results; it tests the
        // value at arrayIndex (0 when unset) and a failure ends the chain with failedMsg.
        if (mParams != null && mParams!!.size > 0 && list?.get(mIndex)?.precondition != null
        ) {
            val operator = list?.get(mIndex)?.precondition?.operator
            val reduceValue = list?.get(mIndex)?.precondition?.reduceValue
            val result = mParams?.get(list?.get(mIndex)?.precondition?.arrayIndex ?: 0)
            if (!(checkResult(operator, reduceValue, result))) {
                handler?.let {
                    Message.obtain(it, 14, list?.get(mIndex)?.precondition?.failedMsg)
                        .sendToTarget()
                }
                return
            }
        }

        // A get_prop step queries fresh state, so values carried over from an earlier step are
        // dropped before the request.
        if (list?.get(mIndex)?.method == "get_prop" &&  (mParams != null &&  mParams!!.size > 0)){
            //get_prop 不使用上一步暂存的结果
            mParams=null
        }
        Observable.just(list?.get(mIndex))
            .subscribeOn(Schedulers.io())
            .onTerminateDetach()
            .flatMap(object : Function<VoiceIotMethodEntity, ObservableSource<RPCResult>> {
                @Throws(Exception::class)
                override fun apply(it: VoiceIotMethodEntity): ObservableSource<RPCResult> {
                    val rpcArr = JSONObject()
                    rpcArr.put("method", it.method)
                    rpcArr.put("did", device.getDeviceId())
                    rpcArr.put("id", 1)
                    val params = JSONArray()
                    it.params?.let {
                        for (m in it) {
                            params.put(m)
                        }
                    }
                    mParams?.let {
                        // Values carried over from the previous get_prop are appended after the
                        // step's own params, unless the precondition sets isNotAdd to true.
                        if (list?.get(mIndex)?.precondition == null ||!(list?.get(mIndex)?.precondition?.isNotAdd!!)) {//isNotAdd 为 true 时不追加暂存的结果
                            for (m in it) {
                                params.put(m)
                            }
                        }
                        //set/get等方法清空中间变量值
                        mParams?.clear()
                        // Carried values are consumed by exactly one request, so the step after
                        // this one starts without them.
                        mParams = null
                    }
                    rpcArr.put("params", params)

                    return DeviceCentre.getInstance().setDeviceProp(
                        device,
                        RPCParams(it.method, device.getDeviceId(), it.params)
                    )
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(object : Observer<RPCResult> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                }

                // Any exception in the request is reported as the network being offline; the cause
                // only goes to the log.
                override fun onError(throwable: Throwable) {
                    handler?.let {
                        Message.obtain(
                            it,
                            14,
                            context.resources.getString(R.string.reply_network_offline)
                        )
                            .sendToTarget()
                    }
                    VLogUtil.e(TAG, throwable.message ?: "")
                }

                override fun onNext(rpcResult: RPCResult) {
                    // Code 0 is success and -2 means the device is offline; every other code is
                    // reported as a query failure for mIntentName.
                    if (rpcResult.code == 0) {
                        // Only the last command builds the spoken reply; earlier ones just feed
                        // their results forward.
                        if (mIndex == (list?.size ?: 0) - 1) {
                            //同时拥有formula 和 extend ，以formula为准
                            if (list?.get(mIndex)?.method == "get_prop" && rpcResult.result != null && rpcResult.result.size > 0) {
                                // With neither formula nor extend, the raw query results fill the
                                // reply placeholders in order.
                                if (list?.get(mIndex)?.formula.isNullOrBlank() && (list?.get(mIndex)?.extend == null || list?.get(
                                        mIndex
                                    )?.extend?.isEmpty()!!)
                                ) {
                                    //formula 和 extend 均为空时，直接以查询结果填充回复中的占位符
                                    mReply = java.lang.String.format(
                                        mReply, *(rpcResult.result.toTypedArray())
                                    )
                                } else if (!list?.get(mIndex)?.formula.isNullOrBlank()) {
                                    //针对 formular中有表达式
                                    val va =
                                        AviatorEvaluator.execute(
                                            fillStringByList(
                                                list?.get(mIndex)?.formula,
                                                rpcResult.result
                                            ) + "+0.0"
                                        ) as Double
                                    // Negative results are spoken as 0.
                                    val dest: Double = if (va < 0) {//结果为负数时，默认为0
                                        0.0
                                    } else {
                                        va
                                    }
                                    val `in`: String
                                    //结果为整数时去掉小数部分
                                    `in` = if (dest!!.roundToInt() - dest == 0.0 / 1.0) {
                                        dest!!.roundToInt().toString()
                                    } else {
                                        dest.toString()
                                    }
                                    mReply =
                                        java.lang.String.format(mReply, `in`)

                                } else if (!(list?.get(mIndex)?.extend == null || list?.get(
                                        mIndex
                                    )?.extend?.isEmpty()!!)
                                ) {//将得到的值，取出并作为 replay 提示词的参数
                                    // Each extend expression is evaluated on its own and clamped
                                    // at 0, giving one format argument per expression, in list
                                    // order.
                                    var reulst1: MutableList<Double> = ArrayList()
                                    if (list?.get(mIndex)?.extend != null) {
                                        for (temp in list?.get(mIndex)?.extend!!) {
                                            var va = AviatorEvaluator.execute(
                                                fillStringByList(
                                                    temp,
                                                    rpcResult.result
                                                ) + "+0.0"
                                            ) as Double
                                            if (va < 0) {
                                                va = 0.0
                                            }
                                            reulst1.add(va)
                                        }
                                    }
                                    mReply =
                                        java.lang.String.format(mReply, *reulst1.toTypedArray())
                                }

                                // A convert rule replaces the computed mReply, so a formula or
                                // extend result is not spoken in that case.
                                if (!convert.isNullOrBlank()) {
                                    var convertEntity: VoiceIotConvertEntity? =
                                        JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                    if (convertEntity?.type == "enum") {
                                        // 相同参数值，多语义提示
                                        convertEntity?.parseResult()
                                        // Each result is looked up as a string key in the enum
                                        // map, and a missing key becomes an empty string; the
                                        // original reply template is formatted, not mReply.
                                        var resultList: MutableList<String> = ArrayList()
                                        if (rpcResult.result != null) {
                                            for (tmp in rpcResult.result) {
                                                resultList.add(
                                                    convertEntity?.jsonObject?.getString(
                                                        tmp.toString()
                                                    ) ?: ""
                                                )
                                            }
                                            handler?.let {
                                                Message.obtain(
                                                    it,
                                                    14,
                                                    java.lang.String.format(
                                                        reply,
                                                        *(resultList.toTypedArray())
                                                    )
                                                ).sendToTarget()
                                            }

                                            return
                                        }
                                    } else {
                                        // 不同参数值，多语义提示，数字区间 [beginKey, endKey] 内取对应的值
                                        convertEntity?.parseResult2()
                                        // The range lookup reads only the first result, which must
                                        // parse as an integer; the first entity whose inclusive
                                        // [beginKey, endKey] holds it supplies the text.
                                        val value = rpcResult.result.get(0).toString()

                                        if (convertEntity != null) {
                                            convertEntity.result?.let {
                                                for (entity in it) {
                                                    var value1 = entity.beginKey
                                                    var value2 = entity.endKey

                                                    if (value1 <= value.toInt() && value2 >= value.toInt()) {
                                                        handler?.let {
                                                            Message.obtain(
                                                                it,
                                                                14,
                                                                java.lang.String.format(
                                                                    Locale.getDefault(),
                                                                    reply,
                                                                    entity.value
                                                                )
                                                            ).sendToTarget()
                                                        }
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                        // When no range matches, nothing is sent to the handler
                                        // for this command.
                                        return
                                    }
                                }

                                handler?.let {
                                    Message.obtain(
                                        it,
                                        14,
                                        mReply
                                    ).sendToTarget()
                                }
                                return
                            } else {
                                //最后一个不是query ，就直接返回最后一次的reply
                                if (list?.get(mIndex)?.method == "get_prop" && rpcResult.result.isNullOrEmpty()) {
                                    handler?.let {
                                        Message.obtain(
                                            it,
                                            14, java.lang.String.format(
                                                context.resources.getString(R.string.reply_device_query_fail),
                                                mIntentName
                                            )
                                        )
                                            .sendToTarget()
                                    }
                                    return
                                }
                            }
                            // A final step that is not a query speaks the reply template
                            // unchanged.
                            handler?.let {
                                Message.obtain(
                                    it,
                                    14,
                                    reply
                                ).sendToTarget()
                            }
                        } else {
                            // Only a non-empty get_prop result is kept for the next step,
                            // replacing any earlier one; other methods leave mParams as it is.
                            if (list?.get(mIndex)?.method == "get_prop" && rpcResult.result != null && rpcResult.result.size > 0) {
                                if (mParams == null) {
                                    mParams = ArrayList()
                                } else {
                                    mParams?.clear()
                                }
                                rpcResult?.result?.let {
                                    mParams?.addAll(it)
                                }
                            }
                            //进入下一条指令
                            mIndex++
                            var delay = list?.get(mIndex)?.preWaitSec
                            sendMethodDelay(
                                context,
                                list,
                                reply,
                                convert,
                                device,
                                handler,
                                delay,
                                "mi_profile"
                            )
                        }
                    } else if (rpcResult.code == -2){//设备离线
                        handler?.let {
                            Message.obtain(
                               it,
                                14,
                                java.lang.String.format(
                                    context.resources.getString(R.string.reply_device_offline),
                                    device.getName()
                                )
                            ).sendToTarget()
                        }
                    } else {
                        handler?.let {
                            Message.obtain(
                                it,
                                14, java.lang.String.format(
                                    context.resources.getString(R.string.reply_device_query_fail),
                                    mIntentName
                                )
                            )
                                .sendToTarget()
                        }

                    }
                }
            })
    }

   
}
