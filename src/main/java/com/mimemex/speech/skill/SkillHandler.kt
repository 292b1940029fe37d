/*
 * Routes NLU results from the speech engine to the matching skill code and keeps the device lists
 * that numbered device selection refers to. handleNlu branches on the task field. This device's
 * own skills and unknown tasks go to the listener, device control goes to VMDeviceSkill or the
 * listener, and scene tasks go to SceneSkill. handleNlp handles skills identified by skillId and
 * publishes results on SpeechRxBus. The single shared instance keeps mList, mExtraList and
 * pCacheDevice between calls, so a list built for one utterance is read by a later selection
 * utterance.
 */
package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.R
import com.mimemex.speech.entity.SpeechWeatherEntity
import com.mimemex.speech.listener.DeviceCallback
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.VLogUtil
import org.json.JSONObject

/**
 * 技能处理
 */
class SkillHandler {

    companion object {

        private val TAG: String = SkillHandler::class.java.simpleName

        // 单例
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkillHandler() }

        fun getInstance(): SkillHandler {
            return sInstance
        }
    }

    /**
     * 标识dialog是否需要恢复
     * true：需要恢复
     * false：不需要恢复
     */
    internal var pNeedResumeDialog: Boolean = false

    /**
     * Devices handed to VMDeviceSkill; selection numbers 1 to mList.size index this list.
     */
    internal val mList: MutableList<AbstractDevice> = mutableListOf()
    /**
     * Devices supplied through the listener's onExtraDevices; selection numbers after mList.size
     * index this list.
     */
    internal var mExtraList: MutableList<AbstractDevice> = mutableListOf()

    /**
     * 缓存设备
     */
    internal val pCacheDevice: MutableMap<Boolean, AbstractDevice> = HashMap()

    /**
     * 处理自然语义（nlu）的结果
     * @param context Context
     * @param data nlu结果数据
     * @param handler Handler
     */
    internal fun handleNlu(context: Context, data: String?, handler: Handler?, listener: MimemexSpeechListener?) {
        val config: MimemexSpeechConfig? = MimemexSpeechManager.getInstance().config
        // This device's type value, compared with task to recognise the device's own skills.
        val device: String? = config?.type?.value() // 属于哪个设备
        data?.let {
            val dataJson = JSONObject(it)
            val task = dataJson.optString("task") // nlu任务
            val taska = dataJson.optString("taska")
            val optType = dataJson.optString("optType") // 操作类型
            val intentName = dataJson.optString("intentName") // 意图
            val optPosition = dataJson.optString("optPosition") // 操作位置
            val deviceName = dataJson.optString("deviceName") // 设备名称
            var deviceCustomName = dataJson.optString("originButton") // 设备别名
            // Falls back to the device field when originButton is missing or blank.
            if (deviceCustomName.isBlank()) {
                deviceCustomName = dataJson.optString("device")
            }
            var optInt = dataJson.optInt("num")

            // Order matters: a task equal to this device's type goes to the listener before the
            // device-control check, even if optType also names appliances.
            when {
                task.isNullOrBlank() -> { // task为空字符串时
                    return
                }
                task == device -> { // 当前设备自身的技能
                    listener?.onNluResult(context, data)
                }
                optType == "家电设备" || task == "云米物联设备控制" -> {
                    if (intentName == "选择意图") {
                        // 按序号选择设备，序号先对应 mList，再对应 mExtraList
                        if (optInt > 0 && mList.isNotEmpty() && optInt <= mList.size) {
                            // Converts the 1-based spoken number into a list index.
                            optInt--
                            VMDeviceSkill.getInstance().getMethod(context, mList[optInt], handler)
                            if (MimemexSpeechManager.getInstance().config?.type != MimemexSpeechConfig.Type.DEVICE_PHONE) {
                                // Cache key true marks a device chosen from mList; key false marks
                                // one chosen from mExtraList.
                                pCacheDevice[true] = mList[optInt]
                            } else {
                                VLogUtil.d(TAG, "Device type is phone, no cache.")
                            }
                        } else if (optInt > 0 && mExtraList.isNotEmpty() && optInt <= mList.size + mExtraList.size) {
                            // Numbers past mList.size map into mExtraList: with 3 devices in
                            // mList, number 5 picks mExtraList[5 - 3 - 1], which is mExtraList[1].
                            listener?.onDeviceControl(data, mExtraList[optInt - mList.size - 1])
                            if (MimemexSpeechManager.getInstance().config?.type != MimemexSpeechConfig.Type.DEVICE_PHONE) {
                                pCacheDevice[false] = mExtraList[optInt - mList.size - 1]
                            } else {
                                VLogUtil.d(TAG, "Device type is phone, no cache.")
                            }
                        } else if (optInt > mList.size) {
                            // Reached when no list entry matched but the number exceeds
                            // mList.size, e.g. 6 with 3 plus 2 devices, or 1 with both lists
                            // empty; the user is asked to choose again.
                            Message.obtain(handler, 6, context.resources.getString(R.string.reply_chose_device_again))
                                    .sendToTarget()
                        } else {
                            // A number of zero or less, including a missing num, gets the
                            // not-connected reply.
                            Message.obtain(handler, 6, context.resources.getString(R.string.reply_device_no_connect))
                                    .sendToTarget()
                        }
                    } else {
                        // For any other device intent the listener first reports its extra
                        // devices, then VMDeviceSkill handles the command with both lists.
                        listener?.onDeviceResult(data, object : DeviceCallback {
                            override fun onExtraDevices(list: ArrayList<AbstractDevice>?) {
                                // Clearing before reassigning also empties the previous list
                                // object, so anything still holding the old reference sees no
                                // stale devices.
                                mExtraList.clear()
                                mExtraList = mutableListOf()
                                list?.let { mExtraList.addAll(it) }
                                VMDeviceSkill.getInstance().handle(context, task, taska, data, intentName, optPosition, deviceName,
                                        deviceCustomName, mList, mExtraList, handler, listener)
                            }
                        })
                    }
                }
                task == "云米场景模式" -> {
                    //场景模式
                    SceneSkill.handle(context, data, handler)
                }
                else -> {
                    // Leaving the device domain drops any cached selection.
                    pCacheDevice.clear()
                    listener?.onNluResult(context, data)
                    // On phone builds a not-supported notice is posted under event code 1001 and
                    // the dialog is kept open.
                    if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                        SpeechRxBus.getInstance().post(1001, "暂不支持该技能")
                        MimemexSpeechManager.getInstance().mIsStopDialog = false
                    }
                }
            }
        }
    }

    /**
     * 处理特殊技能
     */
    internal fun handleNlp(data: String?) {

        val config: MimemexSpeechConfig? = MimemexSpeechManager.getInstance().config
        // Set before parsing, so every call leaves the dialog flagged to stop, even one with null
        // data or an unknown skillId.
        MimemexSpeechManager.getInstance().mIsStopDialog = true
        data?.let {
            val dataJson: JSONObject = JSONObject(it)
            val skillId: String? = dataJson.optString("skillId")
            VLogUtil.d(TAG, "HandleNlp skillId: $skillId.")
            when {
                // optString returns an empty string for a missing key, so this check also covers
                // data without a skillId.
                TextUtils.isEmpty(skillId) -> {
                    return
                }
                "2018081400000044" == skillId -> {
                    //天气技能
                    val entity: SpeechWeatherEntity? = JSON.parseObject(data, SpeechWeatherEntity::class.java)
                    entity?.let {
                        // Only speaker and magic-mirror types receive the weather entity on event
                        // 1002; other types ignore it.
                        if (config?.type == MimemexSpeechConfig.Type.DEVICE_SPEAKER
                                || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR
                                || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_1_MIC
                                || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_2_MIC) {
                            SpeechRxBus.getInstance().post(1002, entity)
                        }
                    }
                }
            }
        }
    }

}
