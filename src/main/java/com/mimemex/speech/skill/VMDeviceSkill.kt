package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.R
import com.mimemex.speech.entity.ExtraDeviceEntity
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.vlog.Vlog
import org.json.JSONArray
import org.json.JSONException

// Voice skill that gathers matching devices, then replies with a choice or dispatches a control command.
class VMDeviceSkill {
    private var mReply = ""
    private var mCacheDeviceName: String? = null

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
        var deviceInternalName = if (!deviceName.isNullOrBlank()) deviceName else task

        // With no account id and no extra devices there is nothing to search, so only the
        // not-logged-in reply (message 14) is sent.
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

        // Stops here only when the custom name equals the device name and cloudHandleSkill returns
        // true; otherwise local lookup continues.
        if ((deviceCustomName == deviceName) && cloudHandleSkill(context, intentName, optPosition, handler, null)) {
            return
        }

        // Must be set before the entries below are built, because each ExtraDeviceEntity copies
        // mVoiceJson.
        this.mVoiceJson = data
        this.mIntentName = intentName
        mActionIntentName = intentName

        // The caller's list is reused as the output, so earlier contents are dropped.
        list.clear()
        deviceInternalName.let {
            // "灯光" is looked up as "开关"; deviceName keeps the spoken word for replies and the
            // check further down.
            if (deviceInternalName == "灯光") {
                deviceInternalName = "开关"
            }

            val extraDeviceBeanList = mutableListOf<ExtraDeviceEntity>()

            if (optPosition.isBlank()) {
                list.addAll(DeviceCentre.getInstance().getVoiceDevices(deviceInternalName))
            } else {
                list.addAll(DeviceCentre.getInstance().getVoiceDevices(deviceInternalName, optPosition))
            }

            list.forEach {
                Vlog.d(TAG, "device:${it.device?.extra?.toString()}")
            }

            // Unlike list, this lookup ignores optPosition, so sub-entries come from matching
            // devices in every room.
            val tempList = DeviceCentre.getInstance()
                    .getVoiceDevices(deviceInternalName)
            tempList.forEach { device ->
                var extraListJson: JSONArray? = null
                // A malformed extraInfoList string throws JSONException out of handle.
                device.device?.extra?.get("extraInfoList")?.toString()?.let {
                    extraListJson = JSONArray(it)
                }
                (if ((extraListJson?.length() ?: 0) > 0) this else null)?.let {
                    for (i in 0 until (extraListJson?.length() ?: 0)) {
                        val jsonObject = extraListJson?.optJSONObject(i)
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
                    // taska matches are appended to the same list without de-duplication.
                    val list1 = DeviceCentre.getInstance().getVoiceDevices(taska)
                    list.addAll(list1)
                } else {
                    val list2 = DeviceCentre.getInstance().getVoiceDevices(taska, optPosition)
                    list.addAll(list2)
                }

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

            // First priority: extra devices whose name equals the custom name are all controlled
            // directly. The return skips the cache update, so mCacheDeviceName keeps its old
            // value.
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

            // Second priority: sub-entries named like the custom name go to sendCloudMethod, again
            // without touching the cache.
            val filteredList =
                    extraDeviceBeanList.filter {
                        it.name == deviceCustomName
                    }.toMutableList()
            if (filteredList.isNotEmpty()) {
                sendCloudMethod(context, intentName, optPosition, handler, filteredList)
                return@let
            }

            // An exact name match narrows list to those devices only.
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
            // A local exact match also drops every extra device, so only that match can be chosen.
            if (tempLocalList.isNotEmpty() && tempCloudList.isEmpty()) {
                extraList.clear()
            }
            if (tempLocalList.isEmpty() && tempCloudList.isNotEmpty()) {
                list.clear()
            }

            // A different spoken name invalidates the cached device.
            if (mCacheDeviceName?.isNotBlank() == true && (mCacheDeviceName != if (deviceName.isBlank()) task else deviceName)) {
                SkillHandler.getInstance().pCacheDevice?.clear()
            }
            // Same name as last time with a cached device: reuse it instead of asking again. Key
            // true goes through getMethod, key false through the listener.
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
            // Remembered only after the cache checks, so they compare against the previous
            // request.
            mCacheDeviceName = if (deviceName.isBlank()) task else deviceName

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

            // Equivalent to more than one device in total, e.g. 1 local + 1 extra = 2 asks the
            // user to choose.
            if (list.size > 1 || extraList.size > 1 || (list.size + extraList.size) > 1) {
                // 选择设备
                val replyBuilder = StringBuilder()
                var replyText: String? = null
                // On a home pad, a light or switch status query leaves out the device whose
                // address equals the configured mac.
                if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_HOME_PAD &&
                        ((intentName == "查询灯光状态" && deviceName == "灯光") || (intentName == "查询开关状态" && deviceName == "开关"))) {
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
                            // Extra devices with no "room" value are kept; only a different room
                            // removes one.
                            if (room?.equals(optPosition) == false) {
                                deviceList.add(e)
                            }
                        }
                        extraList.removeAll(deviceList)
                        deviceList.clear()
                    }

                    // If filtering removed everything, reply as if no device was found.
                    if (list.size > 0 || extraList.size > 0) {
                        val stringRes = if (deviceName.isBlank()) {
                            R.string.reply_chose_device
                        } else {
                            R.string.reply_chose_device_2
                        }
                        replyText = context.resources.getString(stringRes)
                        replyBuilder.append(replyText).append(
                                if (deviceName.isBlank()) {
                                    task
                                } else{
                                    deviceName
                                }).append(":").append("\n")

                        if (list.size > 0) {
                            // Local devices are numbered from 1 and extra devices continue from
                            // list.size + 1. With 2 local and 1 extra the lines are "1.A", "2.B",
                            // "3.C".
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

                // Set before message 7 is sent, so the flag is already in place when the choice
                // prompt goes out.
                SkillHandler.getInstance().pNeedResumeDialog = true

                handler?.let {
                    Message.obtain(handler, 7, replyBuilder.toString()).sendToTarget()
                }
            } else {
                // Exactly one device is left here. A local one is preferred; otherwise extraList
                // holds the single entry.
                if (list.size == 1) {
                    getMethod(context, list[0], handler)
                } else {
                    listener?.onDeviceControl(this.mVoiceJson, extraList[0])
                }
            }
        }
    }

    val pReply: String
        get() {
            return mReply
        }

    private var mVoiceJson: String? = null
    private var mIntentName: String? = null
    var mActionIntentName: String? = null
    private var mParams: ArrayList<Any>? = null
    private var mIndex = 0

    companion object {
        private val TAG = VMDeviceSkill::class.java.simpleName
        /**
         * One shared instance, so mCacheDeviceName and mVoiceJson carry over between handle calls.
         */
        val instance: VMDeviceSkill by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            VMDeviceSkill()
        }
    }

}
