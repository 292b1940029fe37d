package com.mimemex.speech.skill

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import com.alibaba.fastjson.JSON
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.RPCResultSpec
import com.mimemex.speech.R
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

class VMDeviceSkill
{

    companion object
    {
        private val TAG = VMDeviceSkill::class.java.simpleName
    }

    private var mIntentName: String? = null
    private var mParams: ArrayList<Any>? = null//调用方法获得的属性值
    private var mIndex: Int = 0//循环次数
    private var mReply: String = ""//回复词
    // Runs the method at mIndex; on success the next method is scheduled through sendMethodDelay,
    // so one call walks the whole list. Every outcome is reported to the handler as message 14
    // carrying the reply text.
    @SuppressLint("CheckResult")
    private fun sendMIotSpecMethodNew(context: Context,
                                      methodEntityList: ArrayList<VoiceIotMethodEntity>?,//组装后的描述
                                      reply: String,//调用方法后的配置回复词
                                      convert: String?,//配置解析
                                      device: AbstractDevice,
                                      handler: Handler?)
    {

        // mReply is rebuilt from the template on every step, while mIndex and mParams carry over
        // between steps and are not reset here.
        mReply = reply

        // Before each step after the first, a precondition compares one value read by an earlier
        // get_properties step (picked by arrayIndex, default 0) with reduceValue; on failure its
        // failedMsg is sent and the remaining methods are not called.
        if (mParams?.isNotEmpty() == true && methodEntityList?.get(mIndex)?.precondition != null)
        {
            val operator = methodEntityList[mIndex].precondition?.operator
            val actValue = methodEntityList[mIndex].precondition?.reduceValue
            val eleValue = mParams?.get(methodEntityList[mIndex].precondition?.arrayIndex ?: 0)
            if (!checkResult(operator, actValue, eleValue))
            {
                //上一个方法调用，没有达到预期要求
                //不继续调用后面的方法
                handler?.sendMessage(handler.obtainMessage(14, methodEntityList[mIndex].precondition?.failedMsg))
                return
            }
        }

        Observable.just(methodEntityList?.get(mIndex))
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(SpecMethodFunction(device))
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : Observer<RPCResultSpec>
                {
                    override fun onSubscribe(d: Disposable)
                    {

                    }

                    override fun onNext(specRpcResult: RPCResultSpec)
                    {
                        when (specRpcResult.code)
                        {
                            0 ->
                            {
                                // A null list gives size 0, so the target is -1 and no step counts
                                // as the last one.
                                if (mIndex == (methodEntityList?.size ?: 0) - 1)
                                {
                                    //获取属性方法
                                    if (methodEntityList?.get(mIndex)?.method == "get_properties" && specRpcResult.getResult()?.isNotEmpty() == true)
                                    {
                                        val properties = ArrayList<Any?>()
                                        specRpcResult.getResult()?.forEach { properties.add(it.value) }

                                        if (methodEntityList[mIndex].formula.isNullOrBlank() && methodEntityList[mIndex].extend.isNullOrEmpty())
                                        {
                                            //最后一个方法
                                            mReply = String.format(mReply, *properties.toTypedArray())
                                        } else if (methodEntityList[mIndex].formula.isNullOrBlank().not())
                                        {
                                            //最后一个方法,有公式
                                            val expr = fillStringByList(methodEntityList[mIndex].formula, properties) + "+0.0"
                                            // Appending "+0.0" forces a floating result, so the
                                            // cast to Double holds even when the filled formula is
                                            // pure integer arithmetic.
                                            val value = AviatorEvaluator.execute(expr) as Double
                                            // Negative results are reported as 0.
                                            val execute =if (value < 0.0) 0.0 else value
                                            // Whole numbers drop the fraction, e.g. 25.0 becomes
                                            // "25" while 25.5 stays "25.5".
                                            val executeString = if (execute.roundToInt()-execute==0.0) {
                                                execute.roundToInt().toString()
                                            }else{
                                                execute.toString()
                                            }
                                            mReply = String.format(mReply, executeString)
                                        }else{
                                            //最后一个方法，有扩展字段
                                            val extendList = ArrayList<Any?>()
                                            methodEntityList[mIndex].extend?.forEach {
                                                val expr = fillStringByList(it, properties) + "+0.0"
                                                val value = AviatorEvaluator.execute(expr) as Double
                                                val execute =if (value < 0.0) 0.0 else value
                                                // Extended values are clamped the same way but
                                                // passed to the reply as Double, without the
                                                // whole-number trimming.
                                                extendList.add(execute);
                                            }
                                            mReply = String.format(mReply, *extendList.toTypedArray())
                                        }

                                        if (convert.isNullOrBlank())
                                        {
                                            handler?.sendMessage(handler.obtainMessage(14, mReply))
                                            return
                                        }
                                        val convertEntity = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                        if (convertEntity.type == "enum")
                                        {
                                            convertEntity.parseResult()
                                            val propertiesExtra = ArrayList<String>()//给reply的解析目标
                                            properties.forEach {
                                                // Enum mode formats the original reply template with
                                                // the mapped texts, so any formula or extend result
                                                // above is not used; a value with no mapping becomes
                                                // an empty string.
                                                propertiesExtra.add(convertEntity.jsonObject?.getString(it.toString()) ?: "")
                                            }
                                            //回复状态信息
                                            handler?.sendMessage(handler.obtainMessage(14, String.format(reply, *propertiesExtra.toTypedArray())))
                                            return
                                        }
                                        //result 方式-用于数值范围
                                        convertEntity.parseResult2()
                                        // Range mode looks only at the first property, which must
                                        // be integer text for toInt; bounds are inclusive and the
                                        // first matching range wins.
                                        val eleValue = properties[0].toString()
                                        convertEntity.result?.forEach {
                                            if (it.beginKey <= eleValue.toInt() && it.endKey >= eleValue.toInt()){
                                                //回复状态信息
                                                handler?.sendMessage(handler.obtainMessage(14, String.format(Locale.getDefault(), reply, it.value)))
                                                return
                                            }
                                        }

                                        // When no range matches, no reply is sent.
                                        return
                                    }

                                    //回复状态信息
                                    if (methodEntityList?.get(mIndex)?.method != "get_properties" || specRpcResult.getResult()?.isNotEmpty() == true)
                                    {
                                        handler?.sendMessage(handler.obtainMessage(14, reply))
                                    } else
                                    {
                                        handler?.sendMessage(handler.obtainMessage(14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)))
                                    }

                                } else
                                {
                                    // Only get_properties results replace mParams, so a later
                                    // precondition sees the most recent property read.
                                    if (methodEntityList?.get(mIndex)?.method == "get_properties" && specRpcResult.getResult()?.isNotEmpty() == true)
                                    {
                                        if (mParams == null)
                                        {
                                            mParams = ArrayList()
                                        }
                                        else
                                        {
                                            mParams?.clear()
                                        }

                                        specRpcResult.getResult()?.forEach { mParams?.add(it.value) }
                                    }
                                    // The index is advanced before the lookup so the wait comes
                                    // from the next method's preWaitSec.
                                    mIndex += 1
                                    sendMethodDelay(context, methodEntityList, reply, convert, device, handler, methodEntityList?.get(mIndex)?.preWaitSec,"mi_spec")
                                }
                            }

                            -2 ->
                            {
                                //回复状态信息
                                handler?.sendMessage(handler.obtainMessage(14, String.format(context.resources.getString(R.string.reply_device_offline), device.name)))
                            }

                            else ->
                            {
                                //回复状态信息
                                handler?.sendMessage(handler.obtainMessage(14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)))
                            }
                        }

                    }

                    override fun onError(e: Throwable)
                    {
                        // Any error in the call chain is reported as a network-offline reply.
                        handler?.sendMessage(handler.obtainMessage(14, context.resources.getString(R.string.reply_network_offline)))
                        VLogUtil.e(TAG, e.message ?: "")
                    }

                    override fun onComplete()
                    {

                    }
                })
    }

}
