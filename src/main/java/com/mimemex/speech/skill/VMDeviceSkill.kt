package com.mimemex.speech.skill

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.googlecode.aviator.AviatorEvaluator
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.RPCParams
import com.mimemex.devicelib.bean.RPCResultSpec
import com.mimemex.devicelib.bean.devicev3.UserToken
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.R
import com.mimemex.speech.entity.ExtraDeviceEntity
import com.mimemex.speech.entity.RPCResult
import com.mimemex.speech.entity.SpecRpcResult
import com.mimemex.speech.entity.ViotRpcResult
import com.mimemex.speech.entity.VoiceIotConvertEntity
import com.mimemex.speech.entity.VoiceIotConvertResultEntity
import com.mimemex.speech.entity.VoiceIotEntity
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.GetPropParseUtil
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import com.mimemex.vlog.Vlog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.roundToInt
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Voice skill that gathers matching devices, then replies with a choice or dispatches a control command.
class VMDeviceSkill {
    /**
     * Reply template of the running method chain. Each of the four multi-step senders resets it to
     * the configured reply on entry, and the last get step overwrites it with the formatted text.
     * pReply exposes it.
     */
    private var mReply = ""
    /**
     * Device name (deviceName, or task when deviceName is blank) stored at the end of the previous
     * handle call. Comparing it with the current name decides whether SkillHandler's pCacheDevice
     * is reused or cleared.
     */
    private var mCacheDeviceName: String? = null

    /**
     * Both list and extraList are in-out parameters: handle clears and refills list, and may
     * narrow or clear extraList, so the caller sees the final candidates. JSONException escapes
     * when a device's "extraInfoList" extra is not valid JSON array text.
     */
    @Throws(JSONException::class)
    internal fun handle(
            context: Context,
            task: String,
            taska: String,
            data: String?,
            intentName: String,
            optPosition: String,
            deviceName: String,
            deviceCustomName: String,
            list: MutableList<AbstractDevice>,
            extraList: MutableList<AbstractDevice>,
            handler: Handler?,
            listener: MimemexSpeechListener?
    ) {
        // Lookup name: deviceName when it has text, otherwise the task slot. Messages later in
        // handle recompute the name from deviceName and task, so they show the spoken name even
        // after the rewrite below.
        var deviceInternalName = if (!deviceName.isNullOrBlank()) deviceName else task

        // Handling requires either a configured mimemexId or at least one caller-supplied cloud
        // device. When both are absent, only the login reply is posted and no lookup happens.
        if (MimemexSpeechManager.getInstance().config?.mimemexId.isNullOrBlank() && extraList.isEmpty()) {
            handler?.let {
                Message.obtain(
                        handler,
                        14,
                        context.resources.getString(R.string.reply_account_no_login)
                ).sendToTarget()
            }
            return
        }

        // The cloud shortcut is tried only when the custom name equals the spoken name.
        // cloudHandleSkill returns true just for its eight switch and light intents, and it has
        // already sent a cloud request with no targetDevices when it does. Example: intentName
        // "开灯" with equal names sends the cloud request and leaves list untouched.
        if ((deviceCustomName == deviceName) && cloudHandleSkill(context, intentName, optPosition, handler, null)) {
            return
        }

        // Stored before any lookup, because ExtraDeviceEntity construction, getMethod and
        // listener.onDeviceControl all read mVoiceJson later in this call.
        this.mVoiceJson = data
        this.mIntentName = intentName
        mActionIntentName = intentName

        // list is cleared first so that candidates left from a previous call never mix with this
        // lookup.
        list.clear()
        deviceInternalName.let {
            // The name "灯光" is queried as "开关". Later reply text still uses deviceName or task,
            // not this rewritten value.
            if (deviceInternalName == "灯光") {
                deviceInternalName = "开关"
            }

            // Collects the sub-entries listed in each matching device's "extraInfoList" extra.
            // Only entries whose name equals deviceCustomName are later sent as cloud targets.
            val extraDeviceBeanList = mutableListOf<ExtraDeviceEntity>()

            // A blank position queries every device with the name. Otherwise DeviceCentre also
            // receives optPosition, which narrows the candidates in list.
            if (optPosition.isBlank()) {
                list.addAll(DeviceCentre.getInstance().getVoiceDevices(deviceInternalName))
            } else {
                list.addAll(DeviceCentre.getInstance().getVoiceDevices(deviceInternalName, optPosition))
            }

            list.forEach {
                Vlog.d(TAG, "device:${it.device?.extra?.toString()}")
            }

            // This second query never passes optPosition. Sub-entries are therefore gathered from
            // same-named devices in every position, even when a position was spoken.
            val tempList = DeviceCentre.getInstance()
                    .getVoiceDevices(deviceInternalName)
            tempList.forEach { device ->
                var extraListJson: JSONArray? = null
                // The extra value is converted with toString and parsed as a JSON array. A device
                // with no such extra leaves extraListJson null, and its length then counts as 0.
                device.device?.extra?.get("extraInfoList")?.toString()?.let {
                    extraListJson = JSONArray(it)
                }
                (if ((extraListJson?.length() ?: 0) > 0) this else null)?.let {
                    for (i in 0 until (extraListJson?.length() ?: 0)) {
                        val jsonObject = extraListJson?.optJSONObject(i)
                        // One ExtraDeviceEntity per array element, holding name, piid, siid, the
                        // owning deviceId and the current voice JSON. optInt yields 0 for an
                        // absent piid or siid, and optJSONObject yields null for a non-object
                        // element, which passes nulls through.
                        extraDeviceBeanList.add(ExtraDeviceEntity(
                                jsonObject?.optString("name"),
                                jsonObject?.optInt("piid"),
                                jsonObject?.optInt("siid"),
                                device.deviceId,
                                it.mVoiceJson
                        ))
                    }
                }
            }

            (if (taska.isNotBlank()) this else null)?.let { skill ->
                if (optPosition.isBlank()) {
                    // A second task name (taska) adds its devices to the same list with the same
                    // position rule. Devices that match both names are not de-duplicated.
                    val list1 = DeviceCentre.getInstance().getVoiceDevices(taska)
                    list.addAll(list1)
                } else {
                    val list2 = DeviceCentre.getInstance().getVoiceDevices(taska, optPosition)
                    list.addAll(list2)
                }

                // Repeats the sub-entry extraction for taska devices, again ignoring optPosition,
                // so filteredList can mix entries from both names.
                DeviceCentre.getInstance().getVoiceDevices(taska).forEach { device ->
                    val extra = device.device?.extra?.get("extraInfoList")?.toString()
                    var extraInfoList: JSONArray? = null
                    extra?.let {
                        extraInfoList = JSONArray(it)
                    }
                    (if ((extraInfoList?.length() ?: 0) > 0) skill else null)?.apply {
                        for (i in 0 until (extraInfoList?.length() ?: 0)) {
                            val jsonObject = extraInfoList?.optJSONObject(i)
                            extraDeviceBeanList.add(ExtraDeviceEntity(
                                    jsonObject?.optString("name"),
                                    jsonObject?.optInt("piid"),
                                    jsonObject?.optInt("siid"),
                                    device.deviceId,
                                    this.mVoiceJson
                            ))
                        }
                    }
                }
            }

            // Name matches among the caller's cloud devices win over every other path. Each match
            // is passed to listener.onDeviceControl in order, and return@let ends handle, because
            // the let block is handle's last statement.
            val tempCloudList = mutableListOf<AbstractDevice>()
            extraList.forEach {
                if (it.name == deviceCustomName) {
                    tempCloudList.add(it)
                }
            }
            if (tempCloudList.isNotEmpty()) {
                tempCloudList.forEach {
                    listener?.onDeviceControl(mVoiceJson, it)
                }
                return@let
            }

            // With no cloud-device match, sub-entries whose name equals deviceCustomName are sent
            // in one cloud request as targetDevices, and handle ends without building a choice
            // list.
            val filteredList =
                    extraDeviceBeanList.filter {
                        it.name == deviceCustomName
                    }.toMutableList()
            if (filteredList.isNotEmpty()) {
                sendCloudMethod(context, intentName, optPosition, handler, filteredList)
                return@let
            }

            // If some local candidates carry exactly deviceCustomName, list is narrowed to just
            // those. With no such match, list keeps every candidate from the name lookups.
            val tempLocalList = mutableListOf<AbstractDevice>()
            list.forEach {
                if (it.name == deviceCustomName) {
                    tempLocalList.add(it)
                }
            }
            if (tempLocalList.isNotEmpty()) {
                list.clear()
                list.addAll(tempLocalList)
            }
            if (tempCloudList.isNotEmpty()) {
                extraList.clear()
                extraList.addAll(tempCloudList)
            }
            // When local name matches exist, extraList is cleared, so only the matched local
            // devices remain as candidates for the count checks below.
            if (tempLocalList.isNotEmpty() && tempCloudList.isEmpty()) {
                extraList.clear()
            }
            if (tempLocalList.isEmpty() && tempCloudList.isNotEmpty()) {
                list.clear()
            }

            // A different device name than last time discards the cached pick in
            // SkillHandler.pCacheDevice, so a pick made for one device is never applied to
            // another.
            if (mCacheDeviceName?.isNotBlank() == true && (mCacheDeviceName != if (deviceName.isBlank()) task else deviceName)) {
                SkillHandler.getInstance().pCacheDevice?.clear()
            }
            // Same name as last time with a non-empty cache reuses the earlier pick and skips the
            // choice list. The entry under key true goes to getMethod and the one under key false
            // goes to the listener; if neither key is present, nothing is sent and handle still
            // ends.
            if (mCacheDeviceName?.isNotBlank() == true && (mCacheDeviceName == if (deviceName.isBlank()) task else deviceName)) {
                if (SkillHandler.getInstance().pCacheDevice?.isNullOrEmpty() == false) {
                    if (SkillHandler.getInstance().pCacheDevice[true] != null){
                        getMethod(context, SkillHandler.getInstance().pCacheDevice.getValue(true), handler)
                    } else if (SkillHandler.getInstance().pCacheDevice[false] != null) {
                        listener?.onDeviceControl(this.mVoiceJson, SkillHandler.getInstance().pCacheDevice[false])
                    }
                    return@let
                }
            }
            // Stored after the cache check so the next call compares against this call's name. It
            // is set even when the lookup below finds no device.
            mCacheDeviceName = if (deviceName.isBlank()) task else deviceName

            // No local or cloud candidate left: the no-connect reply names the spoken device
            // (deviceName, or task when deviceName is blank).
            if (list.isEmpty() && extraList.isEmpty()) {
                // 未找到设备
                handler?.let {
                    Message.obtain(
                            handler,
                            14,
                            String.format(
                                    context.resources.getString(R.string.reply_device_no_connect),
                                    if (deviceName.isBlank()) task else deviceName
                            )
                    ).sendToTarget()
                }
                return@let
            }

            // The three-way test reduces to a combined count above one; the sum alone covers both
            // single-list cases. Example: one local device plus one cloud device gives 2 and leads
            // to the choice list.
            if (list.size > 1 || extraList.size > 1 || (list.size + extraList.size) > 1) {
                // 选择设备
                val replyBuilder = StringBuilder()
                var replyText: String? = null
                // Home-pad special case for the two status-query intents. Devices whose address
                // equals the configured mac are removed from list, and with a position, cloud
                // devices whose "room" extra is present but different are removed. A cloud device
                // with no room survives, because the null check makes the comparison null rather
                // than false.
                if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_HOME_PAD &&
                        ((intentName == "查询灯光状态" && deviceName == "灯光") || (intentName == "查询开关状态" && deviceName == "开关"))) {
                    // deviceList serves as a reusable removal buffer. It is cleared after each
                    // removeAll so the two filters do not share entries.
                    val deviceList = ArrayList<AbstractDevice>()
                    deviceList.clear()
                    for ((index, device) in list.withIndex()) {
                        if (device.address == MimemexSpeechManager.getInstance().config?.mac) {
                            deviceList.add(device)
                        }
                    }
                    list.removeAll(deviceList)
                    deviceList.clear()

                    if (!optPosition.isNullOrBlank()) {
                        for ((index, e) in extraList.withIndex()) {
                            val deviceExtra = e.device.extra
                            val room = deviceExtra["room"]
                            if (room?.equals(optPosition) == false) {
                                deviceList.add(e)
                            }
                        }
                        extraList.removeAll(deviceList)
                        deviceList.clear()
                    }

                    // The filtered lists can shrink to a single device, yet a non-empty result
                    // still produces a choice list here rather than a direct command; only a fully
                    // empty result falls back to the no-connect reply.
                    if (list.size > 0 || extraList.size > 0) {
                        val stringRes = if (deviceName.isBlank()) {
                            R.string.reply_chose_device
                        } else {
                            R.string.reply_chose_device_2
                        }
                        replyText = context.resources.getString(stringRes)
                        // Header line: the resource text (the variant with the name appended when
                        // deviceName has text), then the name, a colon and a newline.
                        replyBuilder.append(replyText).append(
                                if (deviceName.isBlank()) {
                                    task
                                } else{
                                    deviceName
                                }).append(":").append("\n")

                        // Local devices are numbered from 1, with newlines between entries but
                        // none after the last. Cloud entries continue the numbering and each
                        // starts with a newline. Example: two local and one cloud device give
                        // "1.A", "2.B", "3.C" on separate lines.
                        if (list.size > 0) {
                            for ((index, value) in list.withIndex()) {
                                replyBuilder.append(index + 1).append(".").append(value.name)
                                if (index != list.size - 1) {
                                    replyBuilder.append("\n")
                                }
                            }
                        }

                        if (extraList.size > 0) {
                            for ((index, extraDeviceBean) in extraList.withIndex()) {
                                replyBuilder.append("\n").append(index + list.size + 1).append(".")
                                        .append(extraDeviceBean.name)
                            }
                        }
                    } else {
                        // 未找到设备
                        handler?.let {
                            Message.obtain(
                                    handler,
                                    14,
                                    String.format(
                                            context.resources.getString(R.string.reply_device_no_connect),
                                            if (deviceName.isBlank()) task else deviceName
                                    )
                            ).sendToTarget()
                        }
                        return@let
                    }
                } else {
                    // General choice list with the same layout as the home-pad branch, built
                    // without any filtering. isNullOrBlank on the non-null deviceName behaves the
                    // same as isBlank.
                    val stringRes = if (deviceName.isNullOrBlank()) {
                        R.string.reply_chose_device
                    } else {
                        R.string.reply_chose_device_2
                    }
                    replyText = context.resources.getString(stringRes)
                    replyBuilder.append(replyText).append(if (deviceName.isNullOrBlank()) {
                        task
                    } else {
                        deviceName
                    }).append(":")
                            .append("\n")

                    for ((index, value) in list.withIndex()) {
                        replyBuilder.append(index + 1).append(".").append(value.name)
                        if (index != list.size - 1) {
                            replyBuilder.append("\n")
                        }
                    }

                    for ((index, extraDeviceBean) in extraList.withIndex()) {
                        replyBuilder.append("\n").append(index + list.size + 1).append(".")
                                .append(extraDeviceBean.name)
                    }
                }

                // The flag on SkillHandler is set before the list is posted, so it is already true
                // when the Handler processes message 7.
                SkillHandler.getInstance().pNeedResumeDialog = true

                handler?.let {
                    // The choice list uses what = 7, while the other replies in handle use 14.
                    Message.obtain(handler, 7, replyBuilder.toString()).sendToTarget()
                }
            } else {
                // Exactly one candidate remains here, because the empty case returned above. A
                // local device goes through getMethod, and otherwise the single cloud device at
                // extraList[0] goes to the listener.
                if (list.size == 1) {
                    getMethod(context, list[0], handler)
                } else {
                    listener?.onDeviceControl(this.mVoiceJson, extraList[0])
                }
            }
        }
    }

    /**
     * Read-only view of mReply. After a finished get chain it holds the formatted reply; after a
     * failed precondition or a plain command it holds the unformatted template.
     */
    val pReply: String
        get() {
            return mReply
        }

    /**
     * Raw voice data saved by handle. getMethod sends it to the server, and it is passed along
     * with every listener.onDeviceControl call.
     */
    private var mVoiceJson: String? = null
    /**
     * Intent name saved by handle. It fills the placeholder in the query-failure reply used by
     * every sender.
     */
    private var mIntentName: String? = null
    /**
     * Public copy of the intent name, set alongside mIntentName in handle.
     */
    var mActionIntentName: String? = null
    /**
     * Values returned by the latest get step of a chain. The next step tests them against its
     * precondition; in the two get_prop senders they are also appended to the next request's
     * params. A null list means nothing is carried.
     */
    private var mParams: ArrayList<Any?>? = null
    /**
     * Position of the method being run within the current list. getMethod resets it to 0, and each
     * successful non-final step increments it before scheduling the next.
     */
    private var mIndex = 0

    companion object {
        val TAG: String = VMDeviceSkill::class.java.simpleName
        /**
         * Created lazily under a lock, so all callers share one instance and, with it, the
         * chain-state fields above.
         */
        private val sInstance: VMDeviceSkill by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            VMDeviceSkill()
        }

        @JvmStatic
        fun getInstance(): VMDeviceSkill = sInstance
    }

    /**
     * 获取设备方法
     */
    @Throws(JSONException::class)
    internal fun getMethod(context: Context, device: AbstractDevice, handler: Handler?) {
        // Sends the device model and saved voice JSON to getIotMethod. A reply with code 100 and a
        // non-empty method list is routed to a sender; any other reply, or a network error, posts
        // a what = 14 message. When speechApi is null, the safe-call chain never subscribes and no
        // reply is posted.
        val obj = JSONObject()
        obj.put("model", device.deviceModel)
        obj.put("voiceJson", mVoiceJson)
        val api = SpeechApiClient.getInstance().speechApi
        api?.getIotMethod(SpeechApiClient.getInstance().getRequestBody(obj))
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<VoiceIotEntity> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(entity: VoiceIotEntity) {
                        // Success requires both code 100 and at least one method; code 100 with an
                        // empty list still takes the failure branch.
                        if (entity.code == 100 && !entity.methods.isNullOrEmpty()) {
                            // Resets the chain state before step 0, so values carried over from an
                            // earlier command cannot trip a precondition or leak into params.
                            mIndex = 0
                            mParams = null
                            //获取设备信息
                            val deviceInfo = device.device
                            // The manufacturer check comes before the protocol check, so a device
                            // whose manufacturer is "fbee" goes to sendIotMethod whatever protocol
                            // the server reports.
                            if (deviceInfo.manufacturer == "fbee") {
                                //fbee设备
                                sendIotMethod(context, entity.methods!!,
                                        entity.replyMsg ?: "", entity.rsConvertMap, device, handler)
                            } else if (entity.protocol == 2) {
                                //小米Spec设备
                                if (MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.m2" ||
                                        MimemexSpeechManager.getInstance().config?.model == "viot.controlPanel.s") {
                                    // The two panel model strings select the New senders, which
                                    // hand the request to DeviceCentre or a mapper instead of the
                                    // HTTP miOpen and miSpecOpen calls. sendMethodDelay repeats
                                    // this same model test for every later step.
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
                                    // Any protocol value other than 1, 2 or 3 gets the
                                    // not-supported reply, and no command is sent.
                                    Message.obtain(handler, 14,
                                            context.resources?.getString(R.string.reply_device_no_support)).sendToTarget()
                                }
                            }
                        } else {
                            handler?.let {
                                // The server's desc text is shown when present; otherwise the
                                // generic operate-failure string is used.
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

                    override fun onError(throwable: Throwable) {
                        // Transport or parsing errors produce the offline reply, and the message
                        // is logged.
                        handler?.let {
                            Message.obtain(handler, 14,
                                    context.resources?.getString(R.string.reply_network_offline)).sendToTarget()
                        }

                        VLogUtil.e(TAG, throwable.message ?: "")
                    }
                })
    }


    /**
     * One step of an HTTP method chain. It checks the precondition against values carried from the
     * previous step, sends list[mIndex] through miOpen, and either finishes with a reply or stores
     * results and schedules the next step through sendMethodDelay. list must be non-null and
     * mIndex must be within its range.
     */
    private fun sendMIotMethod(context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
                               device: AbstractDevice, handler: Handler?) {
        mReply = reply
        // The precondition is tested only when the previous step left values. It compares
        // mParams[arrayIndex] (index 0 when unset) with reduceValue using checkResult; on failure,
        // failedMsg is posted and the chain stops. Example: operator 2, reduceValue 20 and a
        // carried 15 fail, because 15 >= 20 is false.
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
        // A get_prop step discards carried values, so its request holds only its own configured
        // params.
        if (list?.get(mIndex)?.method == "get_prop") {
            if (mParams != null && mParams!!.isNotEmpty()) {
                mParams = null
            }
        }
        // The body is built inside flatMap on the io scheduler, because getTokenInfo and
        // SpeechUtil.getMiToken run there instead of on the caller's thread.
        Observable.just<VoiceIotMethodEntity>(list?.get(mIndex)).subscribeOn(Schedulers.io()).onTerminateDetach().flatMap(object :
            Function<VoiceIotMethodEntity, ObservableSource<out RPCResult>> {
            override fun apply(it: VoiceIotMethodEntity): ObservableSource<out RPCResult>? {
                // The request carries the method name, the device id, a constant id of 1, and
                // params. Params are the step's configured values followed by the carried mParams.
                // Example: configured ["set_power"] with carried ["on"] gives ["set_power","on"].
                val jsonBody = JSONObject()
                jsonBody.put("method", it.method)
                jsonBody.put("did", device.deviceId)
                jsonBody.put("id", 1)
                val array = JSONArray()
                it.params?.forEach {
                    array.put(it)
                }
                // The carried values are appended unless the precondition sets isNotAdd to true.
                // They are cleared and nulled either way, so each set of values is consumed at
                // most once.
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
                // The rpc path ends with the device id. If speechApi is null, the function returns
                // null to flatMap.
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
                    // Code 0 is success. -2 maps to the offline reply naming the device, and every
                    // other code maps to the query-failure reply.
                    if (rpcResult.code == 0) {
                        // Only the last method's result is turned into a reply. Earlier steps just
                        // feed mParams and the delay scheduler.
                        if (mIndex == (list?.size ?: 0) - 1) {
                            // A last get_prop with data fills the template in one of three ways:
                            // the raw values, one formula value, or one value per extend
                            // expression. When both formula and extend are set, the formula is
                            // used.
                            if (list?.get(mIndex)?.method == "get_prop" && !rpcResult.list.isNullOrEmpty()) {
                               // 判断是否配置公式
                                run {
                                    // Formula-free and extend-free configs format the template
                                    // directly with the returned values. The return@run then skips
                                    // the formula and extend branches.
                                    val formula = list!![mIndex].formula
                                    if (formula.isNullOrBlank()) {
                                        if (list!![mIndex].extend.isNullOrEmpty()) {
                                            mReply = String.format(mReply, *(rpcResult.list?.toTypedArray() ?: arrayOf()))
                                            return@run
                                        }
                                    }
                                    if (!formula.isNullOrBlank()) {
                                        // fillStringByList swaps each {n} for result n, and the
                                        // appended "+0.0" makes Aviator return a Double. Example:
                                        // formula "{0}*0.1" with result [235] becomes
                                        // "235*0.1+0.0" and evaluates to 23.5.
                                        var queryResult = AviatorEvaluator.execute(fillStringByList(formula,
                                            rpcResult.list).plus("+0.0")) as Double
                                        if (queryResult < 0) {
                                            queryResult = 0.0
                                        }
                                        var temp = "${queryResult}"
                                        // Negative results are clamped to 0. A whole-valued result
                                        // drops its decimal part. Example: 23.0 becomes "23",
                                        // while 23.5 stays "23.5".
                                        if (queryResult.roundToInt() - queryResult == 0.0) {
                                            temp = "${queryResult.roundToInt()}"
                                        }
                                        mReply = String.format(mReply, temp)
                                    } else if (!list!![mIndex].extend.isNullOrEmpty()) {
                                        // Extend results are clamped at 0 and passed as Doubles
                                        // without the whole-number trimming, so the template's own
                                        // format specifiers decide how they print.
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
                                // Without a convert config, the formatted mReply is posted. With
                                // one, the config is parsed by fastjson and the reply is rebuilt
                                // from the raw results.
                                if (convert == null || convert.isNullOrBlank()) {
                                    handler?.run {
                                        Message.obtain(this, 14, mReply).sendToTarget()
                                    }
                                } else {
                                    val entity = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                    // Enum mode looks up each raw value, as a string key, in the
                                    // parsed jsonObject; a value with no mapping becomes an empty
                                    // string. It formats the original reply rather than mReply, so
                                    // formula or extend output computed above is not shown on this
                                    // path.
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
                                        // Range mode reads only the first result as an integer and
                                        // posts the value of the first inclusive [beginKey,
                                        // endKey] range that contains it. Example: ranges 0..30
                                        // and 31..100 with a reading of 45 pick the second range.
                                        // When no range matches, no message is posted.
                                        entity.parseResult2()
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
                                // The last step was not a get_prop with data. An empty get_prop
                                // result gives the query-failure reply; a set or any other method
                                // gives the configured reply as is.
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
                            // Before the chain moves on, a get_prop step's results replace mParams
                            // wholesale, so the next step's precondition and params see only this
                            // step's values. An empty result leaves mParams as it was.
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
                            // mIndex is advanced before the next step's preWaitSec is read, so the
                            // delay used is the one configured on the step about to run.
                            mIndex = mIndex.plus(1)
                            sendMethodDelay(context, list, reply, convert, device, handler,
                                list?.get(mIndex)?.preWaitSec, "mi_profile")
                        }
                    } else {
                        // Offline (-2) names the device; any other failing code names the intent.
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

                // Errors at any stage, including request building inside flatMap, end the chain
                // with the network-offline reply.
                override fun onError(throwable: Throwable) {
                    handler?.run {
                        Message.obtain(this, 14,
                            context.resources.getString(R.string.reply_network_offline)).sendToTarget()
                    }
                    VLogUtil.e(TAG, throwable.message ?: "")
                }
            })
    }

    /**
     * Spec variant of the chain, sent through miSpecOpen. Each param object gets the device's did
     * added. Carried mParams are used only by the precondition check and are never added to the
     * request.
     */
    private fun sendMIotSpecMethod(context: Context, methodList: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?, device: AbstractDevice, handler: Handler? = null) {
        mReply = reply
        // Same precondition rule as the get_prop sender, except that arrayIndex is passed without
        // a default.
        if (!mParams.isNullOrEmpty()) {
            val entity = methodList?.get(mIndex)?.precondition
            entity?.run {
                if (!checkResult(operator, reduceValue, mParams?.get(arrayIndex))) {
                    if (handler != null) {
                        val msg = Message.obtain(handler, 14, failedMsg)
                        msg.sendToTarget()
                    }
                    return
                }
            }
        }

        // methodList must be non-null, and mIndex must be within its range.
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
                            // Each param is expected to be a fastjson JSONObject. The did is put
                            // into that object in place, and it is then re-parsed into an org.json
                            // object for the body.
                            val json = it as? com.alibaba.fastjson.JSONObject
                            json?.put("did",device.deviceId)
                            array.put(JSONObject(json?.toJSONString() ?: ""))
                        }
                        // An "action" method with params sends its first param object as "params"
                        // directly rather than inside an array; every other method sends the
                        // array.
                        if (voiceIotMethodEntity.method == "action" && (voiceIotMethodEntity.params?.size ?: 0) > 0) {
                            val json = voiceIotMethodEntity.params!!.get(0) as? com.alibaba.fastjson.JSONObject
                            json?.put("did", device.deviceId)
                            put("params", JSONObject(json?.toJSONString() ?: ""))
                        } else {
                            put("params", array)
                        }
                    }
                    // Same client-id and token choice as the get_prop sender: per-device values on
                    // DEVICE_PHONE, config and SpeechUtil otherwise.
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

                    override fun onNext(specRpcResult: SpecRpcResult) {
                        if (specRpcResult.code == 0) {
                            if (mIndex == (methodList.size - 1)) { // 已执行最后一条指令
                                val method = methodList[mIndex].method
                                // The formatting order matches the get_prop sender: raw values
                                // when there is neither formula nor extend, then the formula, then
                                // the extend list. The values are taken from each result item's
                                // value field.
                                if (method == "get_properties" && !specRpcResult.result.isNullOrEmpty()) {
                                    val valueList = ArrayList<Any?>()
                                    specRpcResult.result?.forEach {
                                        valueList.add(it.value)
                                    }

                                    val formula = methodList[mIndex].formula
                                    if (formula.isNullOrBlank() && methodList[mIndex].extend.isNullOrEmpty()) {
                                        mReply = String.format(mReply, *valueList.toTypedArray())
                                    } else {
                                        if (!formula.isNullOrBlank()) {
                                            // Formula evaluation mirrors the get_prop sender: fill
                                            // placeholders, append "+0.0", clamp negatives to 0,
                                            // and trim a whole-valued result to an integer string.
                                            var result = AviatorEvaluator.execute((fillStringByList(formula, valueList) + "+0.0")) as Double
                                            if (result < 0.0) {
                                                result = 0.0
                                            }
                                            val showStr = if (result.roundToInt() - result == 0.0)
                                                result.roundToInt().toString()
                                            else
                                                result.toString()
                                            mReply = String.format(mReply, showStr)
                                        } else {
                                            if (!methodList[mIndex].extend.isNullOrEmpty()) {
                                                val extendValueList = ArrayList<Any>()
                                                methodList[mIndex].extend?.forEach {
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
                                    // From here the reply is rebuilt from the raw valueList, not
                                    // from mReply. Enum mode uses string-key lookups, and range
                                    // mode uses the first value as an integer.
                                    val entity = JSON.parseObject<VoiceIotConvertEntity>(convert, VoiceIotConvertEntity::class.java)

                                    // type = enum 时使用
                                    if (entity.type == "enum") {
                                        entity.parseResult()
                                        val convertValues = ArrayList<String>()
                                        valueList.forEach {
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
                                    // Only the first value takes part in range matching. It must
                                    // read as an integer once converted to a string.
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
                                // The last step returned no data for a get: the reply names the
                                // intent as a query failure instead of sending the configured
                                // text.
                                if (methodList[mIndex].method == "get_properties" && specRpcResult.result.isNullOrEmpty()) {
                                    if (handler != null) {
                                        val msg2 = Message.obtain(handler, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName))
                                        msg2.sendToTarget()
                                    }
                                    return
                                }

                                if (handler != null) {
                                    val msg = Message.obtain(handler, 14, reply)
                                    msg.sendToTarget()
                                }
                            } else {
                                // Mid-chain get results become the carried values, which in this
                                // sender feed only the next step's precondition.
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
                                // The increment comes before methodList[mIndex] so the next step's
                                // delay is read. The step is then scheduled as "mi_spec", which
                                // re-selects this sender or its New variant according to the panel
                                // model.
                                mIndex++
                                sendMethodDelay(context, methodList, reply, convert, device, handler, methodList[mIndex]?.preWaitSec, "mi_spec")
                            }
                            return
                        } else if (specRpcResult.code == -2) {
                            // -2 gives the offline reply with the device name; any other non-zero
                            // code gives the query-failure reply.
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

                    // Errors end the chain with the offline-network reply and are logged.
                    override fun onError(e: Throwable) {
                        if (handler != null) {
                            val msg2 = Message.obtain(handler, 14, context.resources.getString(R.string.reply_network_offline))
                            msg2.sendToTarget()
                        }
                        VLogUtil.e(TAG, e.message ?: "")
                    }
                })

    }

    /**
     * Same step logic as sendMIotMethod, but the command is sent through
     * DeviceCentre.setDeviceProp instead of an HTTP call, and the result comes back as the
     * devicelib RPCResult, whose values are in result.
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
        // The precondition is checked only when values were carried and the step has a
        // precondition. arrayIndex defaults to 0.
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

        if (list?.get(mIndex)?.method == "get_prop" &&  (mParams != null &&  mParams!!.size > 0)){
            //get_prop 不使用上一步暂存的结果
            mParams=null
        }
        // list must be non-null; flatMap runs the request building on the io scheduler.
        Observable.just(list!![mIndex])
            .subscribeOn(Schedulers.io())
            .onTerminateDetach()
            .flatMap(object : Function<VoiceIotMethodEntity, ObservableSource<com.mimemex.devicelib.bean.RPCResult>> {
                @Throws(Exception::class)
                override fun apply(it: VoiceIotMethodEntity): ObservableSource<com.mimemex.devicelib.bean.RPCResult> {
                    // The params array lists the step's configured values first, then the carried
                    // values unless the precondition says isNotAdd.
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
                    // When the step has a precondition, its isNotAdd is read with !!, so a null
                    // flag there throws inside flatMap and ends in onError.
                    mParams?.let {
                        if (list?.get(mIndex)?.precondition == null ||!(list?.get(mIndex)?.precondition?.isNotAdd!!)) {//isNotAdd 为 true 时不追加暂存的结果
                            for (m in it) {
                                params.put(m)
                            }
                        }
                        //set/get等方法清空中间变量值
                        mParams?.clear()
                        mParams = null
                    }
                    rpcArr.put("params", params)

                    // DeviceCentre receives the method, the device id and the params array
                    // converted to a plain list, with opt reading each element in order.
                    return DeviceCentre.getInstance().setDeviceProp(
                        device,
                        RPCParams(it.method, device.getDeviceId(), List(params.length()) { i -> params.opt(i) })
                    )
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(object : Observer<com.mimemex.devicelib.bean.RPCResult> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                }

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

                override fun onNext(rpcResult: com.mimemex.devicelib.bean.RPCResult) {
                    if (rpcResult.code == 0) {
                        // The last step formats the reply; earlier steps store their results and
                        // schedule the next one.
                        if (mIndex == (list?.size ?: 0) - 1) {
                            //同时拥有formula 和 extend ，以formula为准
                            if (list?.get(mIndex)?.method == "get_prop" && rpcResult.result != null && rpcResult.result.size > 0) {
                                // Neither formula nor extend is set: the template is formatted
                                // with the raw result values.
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
                                    // Negative formula results are shown as 0, and a whole-valued
                                    // result loses its decimal part. Example: 23.0 is shown as
                                    // "23".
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

                                // When a convert config exists, the reply is rebuilt from raw
                                // results with the original reply template, replacing any formula
                                // output in mReply.
                                if (!convert.isNullOrBlank()) {
                                    var convertEntity: VoiceIotConvertEntity? =
                                        JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                    if (convertEntity?.type == "enum") {
                                        // 相同参数值，多语义提示
                                        convertEntity?.parseResult()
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
                                        // Range mode converts only the first result to an integer.
                                        // If no range contains it, the return below leaves without
                                        // posting any message.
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
                                        // This return also skips the fallback reply after the
                                        // convert block, so an unmatched range produces no
                                        // message.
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
                            handler?.let {
                                Message.obtain(
                                    it,
                                    14,
                                    reply
                                ).sendToTarget()
                            }
                        } else {
                            // Mid-chain get_prop results replace the carried values before mIndex
                            // advances.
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
                            // The next step runs as "mi_profile" after its own preWaitSec, or
                            // after 1 second when that is unset.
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
                        // -2 gives the offline reply with the device name; any other non-zero code
                        // falls through to the query-failure reply.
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
                        // Any code other than 0 and -2 ends the chain with the query-failure reply
                        // for the saved intent.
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

   

    /**
     * Spec chain run through MIotSpecMethodMapper(device), which turns the method entity into the
     * RPCResultSpec source. It uses the same finishing rules as sendMIotSpecMethod, and carried
     * mParams only feed the precondition check.
     */
    @SuppressLint("CheckResult")
    private fun sendMIotSpecMethodNew(context: Context,
                                      methodEntityList: ArrayList<VoiceIotMethodEntity>?,//组装后的描述
                                      reply: String,//调用方法后的配置回复词
                                      convert: String?,//配置解析
                                      device: AbstractDevice,
                                      handler: Handler?)
    {

        mReply = reply

        // The precondition is checked only when values were carried and the step has a
        // precondition. arrayIndex defaults to 0.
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

        // methodEntityList must be non-null, and mIndex must be within its range.
        Observable.just(methodEntityList!![mIndex])
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(MIotSpecMethodMapper(device))
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : Observer<RPCResultSpec>
                {
                    override fun onSubscribe(d: Disposable)
                    {

                    }

                    override fun onNext(specRpcResult: RPCResultSpec)
                    {
                        // 0 is success, -2 gives the offline reply, and every other code gives the
                        // query-failure reply.
                        when (specRpcResult.code)
                        {
                            0 ->
                            {
                                // Only the final method formats a reply; earlier ones store their
                                // values and continue.
                                if (mIndex == (methodEntityList?.size ?: 0) - 1)
                                {
                                    //获取属性方法
                                    if (methodEntityList?.get(mIndex)?.method == "get_properties" && specRpcResult.getResult()?.isNotEmpty() == true)
                                    {
                                        // Each result item's value goes into properties in order,
                                        // so placeholder {n} reads the nth returned property.
                                        val properties = ArrayList<Any?>()
                                        specRpcResult.getResult()?.forEach { properties.add(it.value) }

                                        // The order is: raw properties when there is neither
                                        // formula nor extend, then the formula, then the extend
                                        // list.
                                        if (methodEntityList[mIndex].formula.isNullOrBlank() && methodEntityList[mIndex].extend.isNullOrEmpty())
                                        {
                                            //最后一个方法
                                            mReply = String.format(mReply, *properties.toTypedArray())
                                        } else if (methodEntityList[mIndex].formula.isNullOrBlank().not())
                                        {
                                            //最后一个方法,有公式
                                            val expr = fillStringByList(methodEntityList[mIndex].formula, properties) + "+0.0"
                                            val value = AviatorEvaluator.execute(expr) as Double
                                            val execute =if (value < 0.0) 0.0 else value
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
                                                extendList.add(execute);
                                            }
                                            mReply = String.format(mReply, *extendList.toTypedArray())
                                        }

                                        // Without a convert config, the formatted mReply is sent;
                                        // otherwise the reply is rebuilt from the raw properties.
                                        if (convert.isNullOrBlank())
                                        {
                                            handler?.sendMessage(handler.obtainMessage(14, mReply))
                                            return
                                        }
                                        val convertEntity = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                        // Enum mode maps each property through the parsed
                                        // jsonObject by string key; an unmapped property becomes
                                        // an empty string.
                                        if (convertEntity.type == "enum")
                                        {
                                            convertEntity.parseResult()
                                            val propertiesExtra = ArrayList<String>()//给reply的解析目标
                                            properties.forEach {
                                                propertiesExtra.add(convertEntity.jsonObject?.getString(it.toString()) ?: "")
                                            }
                                            //回复状态信息
                                            handler?.sendMessage(handler.obtainMessage(14, String.format(reply, *propertiesExtra.toTypedArray())))
                                            return
                                        }
                                        //result 方式-用于数值范围
                                        convertEntity.parseResult2()
                                        // Range mode uses only the first property as an integer.
                                        // If no range matches, the return below posts nothing.
                                        val eleValue = properties[0].toString()
                                        convertEntity.result?.forEach {
                                            if (it.beginKey <= eleValue.toInt() && it.endKey >= eleValue.toInt()){
                                                //回复状态信息
                                                handler?.sendMessage(handler.obtainMessage(14, String.format(Locale.getDefault(), reply, it.value)))
                                                return
                                            }
                                        }

                                        return
                                    }

                                    //回复状态信息
                                    if (methodEntityList?.get(mIndex)?.method != "get_properties" || specRpcResult.getResult()?.isNotEmpty() == true)
                                    {
                                        // Reached when the last method was not a get with data. A
                                        // get_properties with an empty result gives the
                                        // query-failure reply, and any other method gives the
                                        // configured reply.
                                        handler?.sendMessage(handler.obtainMessage(14, reply))
                                    } else
                                    {
                                        handler?.sendMessage(handler.obtainMessage(14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)))
                                    }

                                } else
                                {
                                    // A mid-chain get_properties with data replaces the carried
                                    // values; an empty result keeps the older ones.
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
                                    // mIndex is advanced before methodEntityList is indexed, so
                                    // the next step's preWaitSec sets the delay.
                                    mIndex += 1
                                    // The next step is dispatched as "mi_spec", so the panel-model
                                    // test in sendMethodDelay chooses between this sender and
                                    // sendMIotSpecMethod.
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

                    // Any error, including one raised by the mapper, ends the chain with the
                    // network-offline reply.
                    override fun onError(e: Throwable)
                    {
                        handler?.sendMessage(handler.obtainMessage(14, context.resources.getString(R.string.reply_network_offline)))
                        VLogUtil.e(TAG, e.message ?: "")
                    }

                    override fun onComplete()
                    {

                    }
                })
    }


    /**
     * Chain for the protocol-3 route, run through VIotMethodMapper(device). Success depends on the
     * codes of the individual result items, not on a single top-level code.
     */
    private fun sendVIotMethod(
            context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
            device: AbstractDevice, handler: Handler?) {

        // mReply starts as the template; the precondition rule matches the other senders, with
        // arrayIndex defaulting to 0.
        mReply = reply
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

        Observable.just(list!![mIndex])
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(VIotMethodMapper(device))
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : Observer<ViotRpcResult> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(viotRpcResult: ViotRpcResult) {
                        // status becomes 1 for an item code of -6401 and 2 for any other code that
                        // is not 100, and later items overwrite earlier ones. Example: codes 100,
                        // -6401, 5 end at 2. A null or empty result keeps 0.
                        var status = 0
                        viotRpcResult.result?.forEach {
                            if (it.code == -6401) status = 1
                            else if (it.code != 100) status = 2
                        }

                        // 0 continues the chain, 1 gives the offline reply with the device name,
                        // and 2 gives the query-failure reply.
                        if (status == 0) {
                            if (mIndex == (list?.size ?: 0) - 1) {
                                // A final get_properties with data formats mReply and returns at
                                // the end of this block. Empty data falls through to the
                                // query-failure check below.
                                if (list != null && list[mIndex].method == "get_properties") {
                                    if (!viotRpcResult.result.isNullOrEmpty()) {
                                        val data = ArrayList<Any?>()
                                        viotRpcResult.result?.forEach { data.add(it.value) }

                                        // Both checks in this condition are always evaluated,
                                        // because and does not short-circuit. If only extend is
                                        // set, it is evaluated next; a formula always takes
                                        // precedence over extend.
                                        if (list[mIndex].formula.isNullOrBlank() and list[mIndex].extend.isNullOrEmpty()) {
                                            mReply = String.format(mReply, *data.toTypedArray())
                                        } else if (list[mIndex].formula.isNullOrBlank()) {
                                            val extend = ArrayList<Any>()
                                            list[mIndex].extend?.forEach {
                                                var value = AviatorEvaluator.execute(fillStringByList(it, data) + "+0.0") as Double
                                                if (value < 0) value = 0.0;
                                                extend += value
                                            }
                                            mReply = String.format(mReply, *extend.toTypedArray())
                                        } else {
                                            var value = AviatorEvaluator.execute(fillStringByList(list[mIndex].formula
                                                    ?: "", data) + "+0.0") as Double
                                            if (value < 0) value = 0.0
                                            val mValue = if (value.roundToInt() - value == 0.0) value.roundToInt().toString() else value.toString()
                                            mReply = String.format(mReply, mValue)
                                        }

                                        // A blank convert config posts mReply; otherwise enum
                                        // lookups or ranges rebuild the text from the raw data
                                        // using the original reply.
                                        if (convert.isNullOrBlank()) {
                                            handler?.let { Message.obtain(it, 14, mReply).sendToTarget() }
                                        } else {
                                            val viotConvert = JSON.parseObject(convert, VoiceIotConvertEntity::class.java)
                                            if (viotConvert.type == "enum") {
                                                viotConvert.parseResult()
                                                // This local list shadows the method parameter for
                                                // the rest of the enum branch, so list here holds
                                                // the mapped strings.
                                                val list = ArrayList<String>()
                                                data.forEach {
                                                    list += viotConvert.jsonObject?.getString(it.toString())
                                                            ?: ""
                                                }
                                                handler?.let { Message.obtain(it, 14, String.format(reply, *list.toTypedArray())).sendToTarget() }
                                            } else {
                                                // Range mode checks only the first value as an
                                                // integer. With no matching range, the return below
                                                // ends without a message.
                                                viotConvert.parseResult2()
                                                val value = data[0].toString()
                                                viotConvert.result?.forEach {
                                                    val begin = it.beginKey
                                                    val end = it.endKey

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

                                // An empty final get_properties reports a query failure; otherwise
                                // the configured reply is sent.
                                if (list?.get(mIndex)?.method == "get_properties") {
                                    if (viotRpcResult.result.isNullOrEmpty()) {
                                        handler?.let { Message.obtain(it, 14,
                                                String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)).sendToTarget()}
                                        return
                                    }
                                }

                                handler?.let { Message.obtain(it, 14, reply).sendToTarget() }
                            } else {
                                // Mid-chain get results replace the carried values; an empty
                                // result leaves them as they were.
                                if (list?.get(mIndex)?.method == "get_properties") {
                                    if (!viotRpcResult.result.isNullOrEmpty()) {
                                        if (mParams == null) mParams = ArrayList()
                                        else mParams?.clear()

                                        viotRpcResult.result?.forEach { mParams?.add(it.value) }
                                    }
                                }

                                // mIndex advances before the next step's preWaitSec is read. The
                                // next step is scheduled as "viot_spec", which always returns to
                                // this sender.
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

                    // Network or mapping errors end the chain with the offline-network reply.
                    override fun onError(throwable: Throwable) {
                        handler?.let { Message.obtain(it, 14, context.resources.getString(R.string.reply_network_offline)).sendToTarget() }
                        VLogUtil.e(TAG, throwable.message ?: "")
                    }
                })
    }

    private fun sendIotMethod(context: Context, list: ArrayList<VoiceIotMethodEntity>?, reply: String, convert: String?,
                              device: AbstractDevice?, handler: Handler?) {
        // This route acts only on the first method in the list and never advances mIndex. A null
        // or offline device gets the offline reply with what = 6, not 14.
        if (device != null && device.isOnline) {
            // An empty method list, or a device without its inner device record, gets the
            // query-failure reply before any request is made.
            if (list.isNullOrEmpty() || (device.device == null)) {
                handler?.let { Message.obtain(it, 14, String.format(context.resources.getString(R.string.reply_device_query_fail), mIntentName)).sendToTarget() }
                return
            }

            // Dispatches on the first method's name. A name other than "control", "status" or
            // "alarm" matches no branch and posts no reply.
            when (list[0].method) {
                "control" -> control(context, list, reply, device, handler)
                "status" -> query(context, reply, convert, device, handler)
                "alarm" -> setAlarm(context, list, reply, device, handler)
            }
        } else {
            handler?.let { Message.obtain(it, 6, String.format(context.resources.getString(R.string.reply_device_offline), device?.name)).sendToTarget() }
        }
    }


    /**
     * 确定什么时候执行
     */
    private fun sendMethodDelay(context: Context, list: ArrayList<VoiceIotMethodEntity>?,
                                reply: String, convert: String?, device: AbstractDevice,
                                handler: Handler?, delay: Int?, type: String) {
        // A null preWaitSec means a 1-second wait, and 0 runs the next step on the next timer
        // tick. The timer emits once, on the io scheduler, and then re-enters the sender named by
        // type.
        val delays = delay?.toLong() ?: 1L
        Observable.timer(delays, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Long) {
                        // "mi_profile" and "mi_spec" re-check the configured panel model on every
                        // step, so a chain keeps using the same family of senders. Any other type
                        // matches no branch and the chain stops silently.
                        when (type) {
                            "mi_profile" -> {
                                val config2 = MimemexSpeechManager.getInstance().config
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

                    // Timer errors are only logged; no reply is posted and the chain stops.
                    override fun onError(throwable: Throwable) {
                        VLogUtil.e(TAG, throwable.message ?: "")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Replaces each {n} placeholder in str with list[n].toString(). str must be non-null, and
     * every placeholder index must be within the list. A null list turns every placeholder into
     * "null".
     */
    private fun fillStringByList(str: String?, list: List<*>?): String {
        // Only single-digit indices match, so {0} to {9} are replaced and text such as {10} stays
        // as it is.
        val pattern = Pattern.compile("\\{(\\d)\\}")
        val matcher: Matcher = pattern.matcher(str!!)
        var reply: String = str
        // replace substitutes every occurrence of the current key at once. Example: "{0}*{1}" with
        // list [3, 4] becomes "3*4", which Aviator can then evaluate.
        while (matcher.find()) {
            //key是{0}
            val key: String = matcher.group()
            var value: Any? = null
            if (list != null) {
                value = list[matcher.group(1)?.toInt() ?: 0]
            }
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
        // The result is non-null only for valid JSON whose "mobBaseRes" object has code 100. A
        // parse failure, a missing object and any other code all give null, and callers treat them
        // alike as failure.
        if (result != null) {
            val resultJson = try { JSONObject(result) } catch (e: JSONException) { return null }
            val mobBaseResJson: JSONObject? = resultJson.optJSONObject("mobBaseRes")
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
        // The request fields come from the inner device record: manufacturerUrl is sent as
        // gatewayId, modelDescription as deviceType and manufacturer as channel. The first
        // method's params must hold the control type at index 0 and the control value at index 1.
        val params = JSONObject()
        params.put("deviceId", device?.device?.deviceId)
        params.put("gatewayId", device?.device?.manufacturerUrl)
        params.put("deviceType", device?.device?.modelDescription)
        params.put("channel", device?.device?.manufacturer)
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

        // If speechApi is null, the safe-call chain never subscribes and no reply is posted.
        SpeechApiClient.getInstance().speechApi?.iotOperate(token, SpeechApiClient.getInstance().getRequestBody(params))
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: String) {
                        // A rejected or unparseable result gives the query-failure reply for the
                        // saved intent; success echoes the configured reply.
                        if (checkStatus(result) == null) {
                            handler?.apply {
                                val reply = String.format(context.resources
                                        .getString(R.string.reply_device_query_fail), mIntentName)
                                Message.obtain(this, 14, reply).sendToTarget()
                            }
                        } else {
                            handler?.apply {
                                Message.obtain(this, 14, reply).sendToTarget()
                            }
                        }
                    }

                    // Unlike the chain senders, transport errors here report a query failure
                    // rather than the network-offline text.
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
    private fun query(context: Context, reply: String, convert: String?,
                      device: AbstractDevice, handler: Handler?) {
        // Same token choice as control: the per-device token on DEVICE_PHONE, the configured
        // mimemexToken otherwise.
        var token: String? = null
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            token = getTokenInfo(context, "MimemexToken", device)
        } else {
            token = MimemexSpeechManager.getInstance().config?.mimemexToken
        }

        // The status query is sent with the gateway (manufacturerUrl), the device id and the model
        // description from the inner device record.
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
                            // The reply template is filled field by field. Each "{field}"
                            // placeholder is replaced with the text found under that key in
                            // mobBaseRes.result, or with a range value when the entry has a
                            // convertMap. When convertEntity is null, the template is sent
                            // unchanged.
                            var replyString = reply
                            val convertEntity: VoiceIotConvertEntity? = JSON
                                    .parseObject(convert, VoiceIotConvertEntity::class.java)
                            // parseResult3 prepares result2, which lists the fields this template
                            // expects.
                            convertEntity?.parseResult3()
                            convertEntity?.result2?.forEach { result ->
                                //对应的 textString 映射
                                val textString = getQueryResult(mobBaseResJson, result.field)
                                // The field name becomes part of a regex, so every "{field}"
                                // occurrence is replaced at once. Example: field temp with value
                                // "26" turns "now {temp} degrees" into "now 26 degrees".
                                if (result.convertMap == null) {
                                    replyString = replyString
                                            .replace(Regex("\\{${result.field}\\}"),
                                                    textString ?: "null")
                                } else {
                                    result.convertMap?.let { convertMap ->
                                        for (convert in convertMap) {
                                            // The value must parse as an integer. The first
                                            // inclusive [beginKey, endKey] range that holds it
                                            // supplies the text, and break stops the search there.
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

    /**
     * 设置闹钟
     */
    private fun setAlarm(context: Context, deviceList: ArrayList<VoiceIotMethodEntity>, replyStr: String, device: AbstractDevice, handler: Handler?) {
        // Alarm requests read the token the same way as control and query: per device on
        // DEVICE_PHONE, from config otherwise.
        val tokenInfo: String?
        tokenInfo = if (MimemexSpeechManager.instance.config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            getTokenInfo(context, "MimemexToken", device)
        } else {
            MimemexSpeechManager.instance.config?.mimemexToken
        }
        val api = SpeechApiClient.instance.speechApi
        // Without an API client the function returns before any request and posts no reply.
        if (api == null) {
            return
        }
        // The alarm time is the first param of the first method, converted to text by
        // GetPropParseUtil.parseString.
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
                        // A rejected result gives the query-failure reply; success posts the
                        // configured replyStr.
                        val checkStatus = checkStatus(result)
                        if (checkStatus == null) {

                            if (handler != null) {
                                val replyStr = context.resources.getString(R.string.reply_device_query_fail)
                                val reply = String.format(replyStr, mIntentName)
                                Message.obtain(handler, 14, reply).sendToTarget()
                            }

                        } else {
                            if (handler != null) {
                                Message.obtain(handler, 14, replyStr).sendToTarget()
                            }
                        }
                    }

                    // Transport errors give the same query-failure reply and are logged.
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
     * Compares the carried value curResult with the configured reference result, with curResult on
     * the left. Operator -2 means <=, -1 means <, 1 means >, 2 means >=, 0 means equal as strings,
     * and 3 means curResult appears in a reference list. A null on either side, or any other
     * operator, gives false.
     */
    private fun checkResult(operator: Int?, result: Any?, curResult: Any?): Boolean {

        // Missing data fails the precondition, so the calling sender posts failedMsg and stops its
        // chain.
        if (result == null || curResult == null) {
            return false
        }

        // Example: operator 2 with reference 20 and carried 25 checks 25 >= 20, returns true, and
        // the chain continues.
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
            // Membership test: true when any list element, converted to a string, equals curResult
            // converted to a string. A reference that is not a list never matches.
            3 -> {
                if (result is List<*>) {
                    for (elem in result) {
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
     * Returns true only for the eight listed switch and light intents, after starting
     * sendCloudMethod for them; every other intent returns false without side effects. handle
     * passes null for extraDevices, so this request never carries targetDevices.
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

        // The request is built lazily in map on the io scheduler. If context is null, the ?:
        // return exits before subscribe, so the map never runs and no request is sent.
        // CloudRequestMapper supplies the response, and CloudObserver delivers it on the main
        // thread.
        Observable.just(JSONObject())
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .map { jsonObject:JSONObject ->
                    jsonObject.put("clientId", SpeechUtil.getMacAddress())
                    // The payload identifies this client by MAC address and the IoT did, and
                    // carries the intent name with a one-element roomNames array.
                    jsonObject.put("did", MimemexSpeechManager.instance.getIOTDid())
                    // 意图名称
                    jsonObject.put("intentName", intentName)
                    val roomNames = JSONArray()
                    var location: String
                    // 位置
                    if (optPosition.isBlank()) {
                        location = "当前"
                    } else {
                        location = optPosition
                    }
                    // A blank position is sent as "当前" and any other position is sent as spoken,
                    // so the array always holds exactly one room.
                    roomNames.put(location)
                    jsonObject.put("roomNames", roomNames)
                    // 家庭ID
                    if (MimemexSpeechManager.instance.config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                        // On DEVICE_PHONE the family id comes from the current family, and the
                        // field is omitted when there is none.
                        val familyID = DeviceCentre.getInstance().familyManager?.currentFamily
                        if (familyID != null) {
                            jsonObject.put("familyId", familyID.familyId)
                        }

                    } else {
                        // Other device types take the family id from mUserID with its first two
                        // characters removed. The id is sent only when mUserID is longer than two
                        // characters. Example: "ab123" gives "123".
                        val mUserID = MimemexSpeechManager.instance.mUserID
                        if (mUserID != null && !mUserID.isBlank() && mUserID.length > 2) {
                            val family = mUserID.substring(2)
                            jsonObject.put("familyId", family)
                        }
                    }
                    // 多设备数据
                    val devices = JSONArray()
                    // Each target entry carries did, siid, piid and voiceJson, taken from the
                    // ExtraDeviceEntity built in handle.
                    extraDevices?.forEach {
                        val iotdeviceinfoDTO = JSONObject()
                        iotdeviceinfoDTO.put("did", it.did)
                        iotdeviceinfoDTO.put("siid", it.siid)
                        iotdeviceinfoDTO.put("piid", it.piid)
                        iotdeviceinfoDTO.put("voiceJson", it.voiceJson)
                        devices.put(iotdeviceinfoDTO)
                    }
                    // targetDevices is added only when there is at least one entry, so
                    // cloudHandleSkill's requests omit it.
                    if (devices.length() != 0) {
                        jsonObject.put("targetDevices", devices)
                    }

                    // The finished JSON object is wrapped by SpeechApiClient into the request body
                    // passed downstream to CloudRequestMapper.
                    var requestBody: RequestBody = SpeechApiClient.instance.getRequestBody(jsonObject)
                    return@map  requestBody
                }
                .onTerminateDetach()
                .flatMap (CloudRequestMapper)
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CloudObserver(handler, context ?: return))
    }


    //查询解析
    private fun getQueryResult(result: JSONObject, queryKey: String?): String? {
        // Returns the text under queryKey inside the "result" object. A missing "result", a
        // missing key or an empty value all give null.
        val jsonResult = result.optJSONObject("result")
        var queryResult: String? = null
        if (jsonResult != null) {
            queryResult = jsonResult!!.optString(queryKey)
            // optString yields an empty string for an absent key, and that empty string is turned
            // into null here so callers can tell a missing field apart.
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
        // Reads the device's "key_user_token" extra as JSON into UserToken and returns the field
        // named by key. If that field is null or empty, the matching config value is used. A key
        // not listed returns an empty string.
        var tokenInfo = ""
        when (key) {
            "MimemexToken" -> {
                // The extra is converted with toString before Gson parsing, so the stored value
                // must be JSON text that maps to UserToken.
                val mimemexToken = device?.device?.extra?.get("key_user_token").toString()
                tokenInfo = GsonUtils.fromJson(mimemexToken, UserToken::class.java).mimemexToken
                // The fallback uses a string template, so a null config value becomes the
                // four-character text "null" rather than a Kotlin null.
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
        // Only whether the token is empty is logged; the token itself never appears in the log.
        VLogUtil.d(TAG, "tokenInfo isEmpty = ${tokenInfo.isEmpty()}")
        return tokenInfo

    }

}
