package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.devicev3.UserToken
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.R
import com.mimemex.speech.entity.ExtraDeviceEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.GetPropParseUtil
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 9 of 9 of the class VMDeviceSkill. This part handles setting alarms,
// cloud-sent skills, and the reading of query results and token information.
// Used here, declared in other parts:
//   private fun checkStatus(result: String): JSONObject?
class VMDeviceSkill private constructor() {

    /**
     * Fills the %s in the query-fail reply.
     */
    private var mIntentName: String? = null

    companion object {
        private val TAG = VMDeviceSkill::class.java.simpleName
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: VMDeviceSkill by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VMDeviceSkill() }

    }

    /**
     * 设置闹钟
     */
    private fun setAlarm(context: Context, deviceList: ArrayList<VoiceIotMethodEntity>, replyStr: String, device: AbstractDevice, handler: Handler?) {
        // On the phone type the token comes from the device's own extras. Otherwise it comes from
        // the speech config.
        val tokenInfo: String?
        tokenInfo = if (MimemexSpeechManager.instance.config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            getTokenInfo(context, "MimemexToken", device)
        } else {
            MimemexSpeechManager.instance.config?.mimemexToken
        }
        val api = SpeechApiClient.instance.speechApi
        // When there is no API client, this returns without sending anything to the handler, so no
        // reply is spoken.
        if (api == null) {
            return
        }
        // deviceList must be non-empty. The alarm time is the first param of the first entry.
        val subTime = deviceList[0].params?.get(0)
        val time = GetPropParseUtil.parseString(subTime)
        api.iotSetAlarm(time, tokenInfo,
                device.device.manufacturerUrl,
                device.device.deviceId)
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : io.reactivex.Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: String) {
                        val checkStatus = checkStatus(result)
                        if (checkStatus == null) {

                            if (handler != null) {
                                val replyStr = context.resources.getString(R.string.reply_device_query_fail)
                                val reply = String.format(replyStr, mIntentName)
                                // Success and failure both use message 14. Failure replies fill
                                // the query-fail template with mIntentName.
                                Message.obtain(handler, 14, reply).sendToTarget()
                            }

                        } else {
                            if (handler != null) {
                                Message.obtain(handler, 14, replyStr).sendToTarget()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (handler != null) {
                            val replyStr = context.resources.getString(R.string.reply_device_query_fail)
                            val reply = String.format(replyStr, mIntentName)
                            Message.obtain(handler, 14, reply).sendToTarget()
                        }

                        VLogUtil.e(TAG, e.message ?: "")
                    }

                    override fun onComplete() {

                    }
                })

    }


    /**
     * Compares a current property value against an expected one. -2, -1, 1 and 2 compare as
     * integers (cur <= expected, <, >, >=), 0 compares as strings, and 3 is true when the current
     * value matches any element of a List. A null on either side, an unknown operator or a
     * non-List for 3 gives false.
     */
    private fun checkResult(operator: Int?, result: Any?, curResult: Any?): Boolean {

        if (result == null || curResult == null) {
            return false
        }

        when (operator) {

            -2 -> {
                if (GetPropParseUtil.parseInt(curResult) <= GetPropParseUtil.parseInt(result)) {
                    return true
                }
            }
            -1 -> {
                if (GetPropParseUtil.parseInt(curResult) < GetPropParseUtil.parseInt(result)) {
                    return true
                }
            }
            0 -> {
                if (GetPropParseUtil.parseString(curResult) == GetPropParseUtil.parseString(result)) {
                    return true
                }
            }
            1 -> {
                if (GetPropParseUtil.parseInt(curResult) > GetPropParseUtil.parseInt(result)) {
                    return true
                }
            }
            2 -> {
                if (GetPropParseUtil.parseInt(curResult) >= GetPropParseUtil.parseInt(result)) {
                    return true
                }
            }
            3 -> {
                if (result is List<*>) {
                    for (elem in result) {
                        // Null list elements stay null rather than being parsed, so they only
                        // match if the parsed current value is also null.
                        val e = if (elem == null) null else GetPropParseUtil.parseString(elem)
                        if (e == GetPropParseUtil.parseString(curResult)) {
                            return true
                        }
                    }
                }

            }

        }

        return false
    }


    /**
     * Returns true only for the listed light and switch intents, which are sent to the cloud. Any
     * other intent returns false so the caller can handle it some other way.
     */
    private fun cloudHandleSkill(context: Context?, intentName: String, optPosition: String, handler: Handler?, extraDevices: List<ExtraDeviceEntity>?): Boolean {
        when (intentName) {

            "开启所有开关",
            "开启所有灯光",
            "关灯",
            "开灯",
            "开关关闭",
            "开关开启",
            "关闭所有开关",
            "关闭所有灯光" -> {
                sendCloudMethod(context, intentName, optPosition, handler, extraDevices)
            }
            else -> return false
        }

        return true
    }


    /**
     * 云侧动作处理
     * @param optPosition 位置
     */
    private fun sendCloudMethod(context: Context?, intentName: String, optPosition: String, handler: Handler?, extraDevices: List<ExtraDeviceEntity>?) {

        // The request body is built on the io scheduler, and the reply is delivered on the main
        // thread.
        Observable.just(JSONObject())
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .map { jsonObject:JSONObject ->
                    jsonObject.put("clientId", SpeechUtil.getMacAddress())
                    jsonObject.put("did", MimemexSpeechManager.instance.IOTDid)
                    // 意图名称
                    jsonObject.put("intentName", intentName)
                    val roomNames = JSONArray()
                    // A blank position is sent as "当前", so roomNames always holds exactly one
                    // entry.
                    var location: String
                    // 位置
                    if (optPosition.isBlank()) {
                        location = "当前"
                    } else {
                        location = optPosition
                    }
                    roomNames.put(location)
                    jsonObject.put("roomNames", roomNames)
                    // 家庭ID
                    if (MimemexSpeechManager.instance.config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                        val familyID = DeviceCentre.getInstance().familyManager?.currentFamily
                        if (familyID != null) {
                            jsonObject.put("familyId", familyID.familyId)
                        }

                    } else {
                        // Outside the phone type, the family ID is the user ID minus its first two
                        // characters, e.g. "xy42" gives "42". IDs of two characters or fewer add
                        // no familyId.
                        val mUserID = MimemexSpeechManager.instance.mUserID
                        if (mUserID != null && !mUserID.isBlank() && mUserID.length > 2) {
                            val family = mUserID.substring(2)
                            jsonObject.put("familyId", family)
                        }
                    }
                    // 多设备数据
                    val devices = JSONArray()
                    extraDevices?.forEach {
                        val iotdeviceinfoDTO = JSONObject()
                        iotdeviceinfoDTO.put("did", it.did)
                        iotdeviceinfoDTO.put("siid", it.siid)
                        iotdeviceinfoDTO.put("piid", it.piid)
                        iotdeviceinfoDTO.put("voiceJson", it.voiceJson)
                        devices.put(iotdeviceinfoDTO)
                    }
                    // targetDevices is left out entirely when there are no extra devices, rather
                    // than sent as an empty array.
                    if (devices.length() != 0) {
                        jsonObject.put("targetDevices", devices)
                    }

                    var requestBody: RequestBody = SpeechApiClient.instance.getRequestBody(jsonObject)
                    return@map  requestBody
                }
                .onTerminateDetach()
                .flatMap (SendCloudMethodFlatMap())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCloudMethodObserver(handler, context))
    }


    //查询解析
    private fun getQueryResult(result: JSONObject, queryKey: String): String? {
        // A missing "result" object and an empty value both come back as null, so callers test
        // only for null.
        val jsonResult = result.optJSONObject("result")
        var queryResult: String? = null
        if (jsonResult != null) {
            queryResult = jsonResult!!.optString(queryKey)
            if (TextUtils.isEmpty(queryResult)) {
                queryResult = null
            }
        }
        return queryResult
    }


    /**
     * 获取用户账号的token
     */
    private fun getTokenInfo(context: Context, key: String, device: AbstractDevice?): String? {
        var tokenInfo = ""
        // Each key reads the JSON stored under "key_user_token" in the device extras. When the
        // parsed field is null or empty, it falls back to the config or the stored Mi token. An
        // unknown key returns "".
        when (key) {
            "MimemexToken" -> {
                val mimemexToken = device?.device?.extra?.get("key_user_token").toString()
                tokenInfo = GsonUtils.fromJson(mimemexToken, UserToken::class.java).mimemexToken
                if (tokenInfo == null || tokenInfo == "") {
                    tokenInfo = "${MimemexSpeechManager.instance.config?.mimemexToken}"
                }
            }
            "MiToken" -> {
                val miToken = device?.device?.extra?.get("key_user_token").toString()
                tokenInfo = GsonUtils.fromJson(miToken, UserToken::class.java).miToken
                if (tokenInfo == null || tokenInfo == "") {
                    tokenInfo = "${SpeechUtil.getMiToken(context)}"
                }
            }
            "MiClientID" -> {
                val clientID = device?.device?.extra?.get("key_user_token").toString()
                tokenInfo = GsonUtils.fromJson(clientID, UserToken::class.java).clientId
                if (tokenInfo == null || tokenInfo == "") {
                    tokenInfo = "${MimemexSpeechManager.instance.config?.miClientId}"
                }
            }
        }
        // Only whether the token is empty is logged, never its value.
        VLogUtil.d(TAG, "tokenInfo isEmpty = ${tokenInfo.isEmpty()}")
        return tokenInfo

    }

}
