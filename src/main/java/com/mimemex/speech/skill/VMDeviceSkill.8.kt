package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.alibaba.fastjson.JSON
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject

class VMDeviceSkill {

    companion object {
        val TAG = VMDeviceSkill::class.java.simpleName
    }

    /**
     * Fills the failure replies in control and query.
     */
    private var mIntentName: String? = null

    /**
     * 确定什么时候执行
     */
    private fun sendMethodDelay(context: Context, list: ArrayList<VoiceIotMethodEntity>,
                                reply: String, convert: String, device: AbstractDevice,
                                handler: Handler, delay: Int?, type: String) {
        // A null delay falls back to 1 second, and 0 fires at once. The value is read as seconds.
        val delays = delay?.toLong() ?: 1L
        // The timer emits once on an io thread, so every send method below runs off the main
        // thread.
        Observable.timer(delays, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Long) {
                        // Any other type sends nothing, and no reply reaches the handler.
                        when (type) {
                            "mi_profile" -> {
                                val config2 = MimemexSpeechManager.getInstance().config
                                // Only these two panel models use the New variants. A null config
                                // takes the older path.
                                if (config2?.model == "viot.controlPanel.m2" || config2?.model == "viot.controlPanel.s") {
                                    sendMIotMethodNew(context, list, reply, convert, device, handler)
                                } else {
                                    sendMIotMethod(context, list, reply, convert, device, handler)
                                }

                            }
                            "mi_spec" -> {
                                val config2 = MimemexSpeechManager.getInstance().config
                                if (config2?.model == "viot.controlPanel.m2" || config2?.model == "viot.controlPanel.s") {
                                    sendMIotSpecMethodNew(context, list, reply, convert, device, handler)
                                } else {
                                    sendMIotSpecMethod(context, list, reply, convert, device, handler)

                                }

                            }

                            "viot_spec" -> sendVIotMethod(context, list, reply, convert, device, handler)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // Errors here are only logged, and no reply message is sent.
                        VLogUtil.e(TAG, throwable.message ?: "")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Replaces {n} in str with list[n] and returns the result. str must not be null.
     */
    private fun fillStringByList(str: String?, list: List<*>?): String {
        // Only single-digit placeholders {0} to {9} match, and the digit is the list index. For
        // example, "{0} degrees" with list ["25"] gives "25 degrees". With a null list each
        // placeholder becomes "null".
        val pattern = Pattern.compile("\\{(\\d)\\}")
        val matcher: Matcher = pattern.matcher(str!!)
        var reply = str
        while (matcher.find()) {
            //key是{0}
            val key: String = matcher.group()
            var value: Any? = null
            if (list != null) {
                value = list[matcher.group(1)?.toInt() ?: 0]
            }
            // This replaces every copy of the key at once, so later matches of the same key change
            // nothing.
            reply = reply.replace(key, value.toString())
        }

        return reply
    }

    /**
     * 检查操作的结果
     * @param result JSON字符串
     *
     * @return 检查后获取对应的 mobBaseRes 对象
     */
    private fun checkStatus(result: String?): JSONObject? {
        if (result != null) {
            val resultJson = JSONObject(result)
            val mobBaseResJson: JSONObject? = resultJson.optJSONObject("mobBaseRes")
            // Only code 100 counts as success. A missing mobBaseRes or any other code returns
            // null.
            if (mobBaseResJson != null && mobBaseResJson.optInt("code") == 100) {
                return mobBaseResJson
            }
        }
        return null
    }

    /**
     * 设备发送控制请求
     *
     * @param context 上下文
     * @param list 对应的 VoiceIotMethodEntity 对象列表
     * @param reply 回复的语句
     * @param device 小米设备
     * @param handler 指定对应的 [Handler] 进行消息处理（message.what = 14）
     */
    private fun control(context: Context, list: ArrayList<VoiceIotMethodEntity>?,
                        reply: String, device: AbstractDevice?, handler: Handler?) {
        val params = JSONObject()
        params.put("deviceId", device?.device?.deviceId)
        params.put("gatewayId", device?.device?.manufacturerUrl)
        params.put("deviceType", device?.device?.modelDescription)
        params.put("channel", device?.device?.manufacturer)
        // Only the first entity is sent. Its params[0] is the control type and params[1] is the
        // value.
        params.put("controlType", list?.get(0)?.params?.get(0))
        params.put("controlValue", list?.get(0)?.params?.get(1))

        var token: String? = null
        // On DEVICE_PHONE the token comes from getTokenInfo. Otherwise the configured mimemexToken
        // is used.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            token = getTokenInfo(context, "MimemexToken", device)
        } else {
            token = MimemexSpeechManager.getInstance().config?.mimemexToken
        }

        // If speechApi is null, no request is made and the handler gets no message.
        SpeechApiClient.getInstance().speechApi?.iotOperate(token, SpeechApiClient.getInstance().getRequestBody(params))
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: String) {
                        if (checkStatus(result) == null) {
                            handler?.apply {
                                val reply = String.format(context.resources
                                        .getString(R.string.reply_device_query_fail), mIntentName)
                                // Message what 14 carries the reply text. Failures send the fail
                                // string, formatted with mIntentName.
                                Message.obtain(this, 14, reply).sendToTarget()
                            }
                        } else {
                            handler?.apply {
                                // On success the caller's reply is sent unchanged.
                                Message.obtain(this, 14, reply).sendToTarget()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        VLogUtil.e(TAG, throwable.message ?: "")
                        handler?.apply {
                            val reply = String.format(context.resources
                                    .getString(R.string.reply_device_query_fail), mIntentName)
                            Message.obtain(this, 14, reply).sendToTarget()
                        }
                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * 设备发送查询请求
     *
     * @param context 上下文
     * @param reply 回复的语句
     * @param device 小米设备（必传）
     * @param handler 指定对应的 [Handler] 进行消息处理（message.what = 14）
     */
    private fun query(context: Context, reply: String, convert: String,
                      device: AbstractDevice, handler: Handler?) {
        var token: String? = null
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            token = getTokenInfo(context, "MimemexToken", device)
        } else {
            token = MimemexSpeechManager.getInstance().config?.mimemexToken
        }

        SpeechApiClient.getInstance().speechApi?.iotQueryStatus(
                device.device.manufacturerUrl,
                device.device.deviceId,
                device.device.modelDescription,
                token
        )
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: String) {
                        val mobBaseResJson = checkStatus(result)
                        if (mobBaseResJson == null) {
                            handler?.apply {
                                val replyString = String.format(context.resources
                                        .getString(R.string.reply_device_query_fail), mIntentName)
                                Message.obtain(this, 14, replyString).sendToTarget()
                            }
                        } else {
                            var replyString = reply
                            val convertEntity = JSON
                                    .parseObject(convert, VoiceIotConvertEntity::class.java)
                            // result2 is read only after parseResult3() has run on the parsed
                            // entity.
                            convertEntity.parseResult3()
                            convertEntity.result2?.forEach { result ->
                                //对应的 textString 映射
                                val textString = getQueryResult(mobBaseResJson, result.field)
                                if (result.convertMap == null) {
                                    // Without a convertMap the raw field value fills {field}, and
                                    // a missing value becomes "null".
                                    replyString = replyString
                                            .replace(Regex("\\{${result.field}\\}"),
                                                    textString ?: "null")
                                } else {
                                    result.convertMap?.let { convertMap ->
                                        for (convert in convertMap) {
                                            // The value is read as an Int, and a missing value
                                            // counts as 0. Ranges are inclusive and the first
                                            // match wins. For example, 30 against 0–20 and 21–40
                                            // picks the second range's value. If no range matches,
                                            // the placeholder stays in the reply.
                                            if ((textString?.toInt() ?: 0) >= convert.beginKey
                                                    && (textString?.toInt() ?: 0) <= convert.endKey) {
                                                replyString = replyString
                                                        .replace(Regex("\\{${result.field}\\}"),
                                                                convert.value ?: "")
                                                break
                                            }
                                        }
                                    }

                                }
                            }

                            // The reply is sent once, after every field in result2 has been
                            // filled.
                            handler?.apply {
                                Message.obtain(this, 14, replyString).sendToTarget()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        VLogUtil.e(TAG, throwable.message ?: "")
                        handler?.apply {
                            val reply = String.format(context.resources
                                    .getString(R.string.reply_device_query_fail), mIntentName)
                            Message.obtain(this, 14, reply).sendToTarget()
                        }
                    }

                    override fun onComplete() {

                    }

                })
    }
}
