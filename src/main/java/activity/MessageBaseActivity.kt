/*
 * Marks user messages as read and opens the screen that a tapped message points to, for activities
 * that extend this class. setMessageToRead sends the read state to up to two services. It sends an
 * IoT request for the device and intelligent-life types, or for read-all, and then always a second
 * request; the success callback of each lowers the shared unread counter GlobalParams.msgCount.
 * messageToJump first switches to the message's family when it differs from the current one. It
 * then hands the link to doJumpOrderMessage, which parses it as JSON and picks a destination from
 * its topic field: a router, a web page or the RN parser.
 */
package activity

import activity.block.account.ThirdAccountActivity
import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonObject
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.NewBaseActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.push.helper.PushMsgTypeEnums
import com.mimemex.push.manager.PushManager
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.model.bean.UserMsgExtra
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.functions.Consumer
import manager.AccountManager
import org.json.JSONArray
import react.VmallRNParams
import utils.ToolUtils
import utils.UMUtil

abstract class MessageBaseActivity : NewBaseActivity() {

    private val TAG = "MessageBaseActivity"

    /**
     * The read scope comes from the arguments. A msgType of -1 with no ids marks everything read
     * (state 1), and a type with no ids marks that whole type (state 2). Any ids mark just those
     * messages (state 3), whatever msgType is. For state 2 the counter drops by count; for state 3
     * it drops by msgId.size.
     */
    fun setMessageToRead(msgType: Int, msgId: List<String>, count: Int) {
        // With no logged-in user the method returns silently and sends no request.
        val user = AccountManager.getMimemexUser(this) ?: return
        val param = MParams().add("account", user.account).add("token", user.access_token)
        // 已读范围：1 全部，2 指定类型的消息，3 指定消息
        var state = 0
        if (msgType == -1 && msgId.isEmpty()) {
            state = 1
        } else if (msgType != -1 && msgId.isEmpty()) {
            state = 2
        } else if (msgId.isNotEmpty()) {
            state = 3
        }
        // 兼容iot接口
        if (msgType == PushMsgTypeEnums.PUSH_TYPE_DEVICE.type.toInt()
            || msgType == PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type.toInt()
            || state == 1
        ) {
            val pushTypes = JSONArray()
            // For read-all, both IoT push types are listed, so the IoT side clears device and
            // intelligent-life messages in one call.
            if (state == 1) {
                pushTypes.put(PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type.toInt())
                pushTypes.put(PushMsgTypeEnums.PUSH_TYPE_DEVICE.type.toInt())
            } else {
                pushTypes.put(msgType)
            }
            val homeGene =
                DeviceCentre.getInstance().familyManager.currentFamily
            // Without a current family the IoT request is skipped, and only the second request
            // below runs.
            if (homeGene != null) {
                val iotRequest = MParams()
                    .add("userId", user.userId)
                    .add("familyId", homeGene.familyId)
                    .add("pushTypes", pushTypes);
                if (msgId.isNotEmpty()) {
                    iotRequest.add("msgIds", JSONArray(msgId))
                }
                val iotDisposable = DeviceApi.getService()
                    .uploadUserMessageReadStatus(iotRequest.jsonRequestBody)
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .compose(ResponseTransformer2.handleResult<Boolean>())
                    .subscribe(Consumer {
                        // Here only the intelligent-life type lowers the counter, and the state-2
                        // branch below skips that type for the same reason. The guard stops the
                        // counter going negative: with msgCount 3 and count 5 it stays 3 instead
                        // of being clamped.
                        if (it && GlobalParams.msgCount >= count) {
                            if (msgType == PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type.toInt()) {
                                GlobalParams.msgCount = GlobalParams.msgCount - count
                            }
                        }
                    }, Consumer {
                        it.printStackTrace()
                        VAppLog.e(TAG, it.message)
                    })
                // The subscription is registered with the base activity's addDisposable, as is the
                // second request.
                addDisposable(iotDisposable)
            }
        }


        // 兼容云米云接口
        val versionDisposable = DeviceApi
            .getService()
            .uploadUserMessageReadStatus(user.account, user.access_token, msgType, msgId)
            .compose(SchedulerProvider.applySchedulers2<JsonObject>())
            .subscribe(Consumer { jsonObject ->
                if (jsonObject.has("code") && jsonObject.get("code").asInt == 100
                    && jsonObject.has("result") && jsonObject.get("result").asBoolean
                ) {
                    // A response counts as success only with code 100 and result true; anything
                    // else leaves the counter unchanged. For example, in state 3 with msgCount 4
                    // and three ids the counter becomes 1, while with msgCount 2 the subtraction
                    // is skipped entirely.
                    when (state) {
                        1 -> GlobalParams.msgCount = 0
                        2 -> {
                            // Intelligent-life reads are lowered by the IoT request above.
                            if (msgType != PushMsgTypeEnums.PUSH_TYPE_INTELLIGENT_LIFE.type.toInt() && GlobalParams.msgCount >= count) {
                                GlobalParams.msgCount = GlobalParams.msgCount - count
                            }
                        }
                        3 -> {
                            if (GlobalParams.msgCount >= msgId.size) {
                                GlobalParams.msgCount = GlobalParams.msgCount - msgId.size
                            }
                        }
                    }
                }
            }, Consumer {
                // Failures of this request are only printed, and the counter is not touched.
                it.printStackTrace()
            })
        addDisposable(versionDisposable)

    }

    /**
     * Exceptions raised while this method runs, including those from parsing linkUrl on the direct
     * path, are caught and printed, so a malformed link simply leads nowhere.
     */
    fun messageToJump(linkUrl: String, userMsgExtra: UserMsgExtra?=null) {
        try {
            if (!userMsgExtra?.familyId.isNullOrEmpty()){
                val currentFamilyId=DeviceCentre.getInstance().familyManager?.currentFamily?.familyId?.toString()
                // Family ids are compared as strings. A missing current family gives null, which
                // differs from any non-empty id and so forces a switch.
                if(currentFamilyId!=userMsgExtra?.familyId){
                    // On this path the jump happens only inside the switch callback, and only when
                    // the switch succeeds. On failure a non-empty log text is shown as a toast,
                    // and the return below prevents an immediate jump in the old family.
                    FamilyUtils.switchFamily(this,userMsgExtra?.familyId!!.toLong()){
                            result,log->
                        if (result) {
                            doJumpOrderMessage(linkUrl)
                        } else if(!log.isNullOrEmpty()){
                            Toast.makeText(activity, log, Toast.LENGTH_SHORT).show()
                        }
                    }
                    return
                }

            }
            doJumpOrderMessage(linkUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * linkUrl must be a JSON object string with a topic key. A topic that matches none of the
     * branches does nothing.
     */
    private fun doJumpOrderMessage(linkUrl: String) {
        val json = JSONObject.parse(linkUrl) as JSONObject
        when (json.getString("topic")) {
            "filter", "plug",
            "abnormal", "timer",
            "device" -> {
                val data = json.getString("data")
                // Device-type data that mentions thirdpartypage opens the third-account screen
                // instead of a device page.
                if (data.contains("thirdpartypage")) {
                    startActivity(ThirdAccountActivity::class.java, false)
                    return
                }
                // The same link is parsed a second time by PushManager to get the device id; a
                // null result is logged and ends the jump.
                val msg =
                    PushManager.getInstance().parsePushDeviceMsg(linkUrl)
                if (msg == null) {
                    VAppLog.e(TAG, "push message is null !")
                    return
                }
                val deviceService =
                    RouterUtils.getService("/viomidevice/service") as? IMimemexDeviceRouterService
                // If no service is registered under that route, the tap has no effect.
                if (deviceService != null) {
                    val did = msg.did
                    val bundle = Bundle()
                    // targetUrl is forwarded as shortCutParam only when it is not blank, so the
                    // device page opens normally otherwise.
                    if (!json.getString("targetUrl").isNullOrBlank()) {
                        bundle.putString("shortCutParam", json.getString("targetUrl"))
                    }
                    deviceService.clickDevice(did, 0, bundle)
                }
            }
            "device_offline" -> {
                DeviceRouter.getInstance().goToDeviceOffLine(this)
            }
            "share" -> {
                try {
                    // A failure while opening the share page is logged with its message and not
                    // rethrown.
                    RouterUtils.intoShareInvitedPage(json.getIntValue("shareType"))
                } catch (e: Exception) {
                    VAppLog.e(TAG, "PUSH_MESSAGE_TYPE_SHARE error, ${e.message}")
                }
            }
            "alarm" -> {
                // Alarm and report messages need a data object. A missing msgId or notifyId inside
                // it becomes an empty string rather than null.
                if (!json.containsKey("data")) {
                    return
                }
                val msgId = json.getJSONObject("data").getString("msgId") ?: ""
                DeviceRouter.getInstance().goToHomeMapDeviceAlarm(this, msgId)
            }
            "report" -> {
                if (!json.containsKey("data")) {
                    return
                }
                val msgId = json.getJSONObject("data").getString("msgId") ?: ""
                val notifyId = json.getJSONObject("data").getString("notifyId") ?: ""
                StatisticsUtil2.writeClickStatistics("click_weekly")
                DeviceRouter.getInstance().goToHomeMapReport(this, msgId, notifyId)
            }
            "homemap_env" -> {
                DeviceRouter.getInstance().goToHomeMapEnv(this)
            }
            "familyAccepted" ->{
                DeviceRouter.getInstance().goFamilyManager(this)
            }
            "ai-helpful-reminder" -> {
                if (!json.containsKey("data")) {
                    return
                }
                val data = json.getJSONObject("data")
                DeviceRouter.getInstance().goToHelpful(this, data)
            }
            "shop" -> {
                // For shop messages, data is itself JSON text, so it is parsed again to reach the
                // link.
                val dataStr = JSONObject.parse(json.getString("data").toString()) as JSONObject
                var link = dataStr.getString("link")
                // http开头的链接用网页打开
                if (link != null && !ToolUtils.isNullOrEmpty(link) && link.startsWith("http")) {
                    UMUtil.onWebPageJump(mContext, mContext.getString(org.libpag.R.string.app_name), link, false)
                } else if (link != null) {
                    // JSON结构的链接
                    var obj = org.json.JSONObject(link)
                    var actionId = obj.optInt("actionID", -100)
                    var urlType = obj.optInt("__handler", -100)
                    var urlName = ""
                    var urlModel = ""
                    // Only handler values 1 or 3 consult actionID. Action 122002 opens the speech
                    // skill centre and 122003 opens a skill detail page, and both return early.
                    // Any other handler or action falls through to VmallRNParams.parseUrl.
                    if (urlType != -100 && (urlType == 1 || urlType == 3)) {
                        if (actionId != -100) {
                            when (actionId) {
                                //进入语音技能中心
                                122002 -> {
                                    RouterUtils.intoSpeechCenter()
                                    return
                                }
                                //进入语音技能详情
                                122003 -> {
                                    urlModel = obj.optString("model")
                                    urlName = obj.optString("name")
                                    var bundle = Bundle()
                                    // The skill detail page is given an empty device id, together
                                    // with the model and name read from the link.
                                    bundle.putString("did", "")
                                    bundle.putString("model", urlModel)
                                    bundle.putString("name", urlName)
                                    RouterUtils.navigation("/module_speech/activity/skill_detail", bundle)
                                    return
                                }
                                else -> {

                                }
                            }

                        }
                    }
                    VmallRNParams.parseUrl(link, mContext, true)
                } else {
                    VmallRNParams.parseUrl(link, mContext, true)
                }
            }
        }
    }
}
