/*
 * Connects the speech SDK's callbacks to the app. Each callback logs the event, updates flags kept
 * on this instance, forwards the event to the optional MimemexSpeechListener, and posts numbered
 * Messages to the optional Handler or events to SpeechRxBus. A final ASR result, or pre-sent text,
 * starts an asynchronous speech-service request whose reply is stored in speechServiceResult.
 * onDMTaskResult polls that field for up to 5 seconds, then rewrites the dialog result's display
 * and nlg from the reply, or falls back to local skill handling that waits for a DmTaskTTSResult
 * posted on the bus as message 1016. Dialog closing goes through a 500 ms timer held in
 * mTimerDisposable, which onStartDialog cancels.
 */
package com.mimemex.speech.manager

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.api.VioAIListenerExt
import cn.com.mimemex.ailib.api.VioAIUpdateListener
import cn.com.mimemex.ailib.api.VioAIUpdater
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil
import cn.com.mimemex.ailib.viodui.VioDui
import cn.com.mimemex.ailib.viodui.spi.VioDuiCommandSkillProcessor
import cn.com.mimemex.ailib.viodui.spi.VioDuiNativeApiProcessor
import com.quavador.dui.dds.DDS
import com.quavador.dui.dds.agent.Agent
import com.quavador.dui.dds.agent.DMTaskCallback
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.retrofit.MParams
import com.mimemex.speech.DialectEnum
import com.mimemex.speech.R
import com.mimemex.speech.collection.work.AudioAsrCollection
import com.mimemex.speech.entity.DmTaskTTSResult
import com.mimemex.speech.entity.GuideOrFeedback
import com.mimemex.speech.entity.NLPResponse
import com.mimemex.speech.entity.SpeechServiceResponse
import com.mimemex.speech.entity.VoiceprintFeedback
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.skill.SkillHandler
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.UUIDGenerator
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.voiceprint.VoicePrintUtil
import com.mimemex.vlog.Vlog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 记录SpeechSDK接口方法的回调状态
 */
class VMSpeechImpl(private val context: Context,
                   internal val handler: Handler?,
                   private val vioAIUpdateListener: VioAIUpdateListener?,
                   private val speechListener: MimemexSpeechListener?) : VioAIListenerExt, DMTaskCallback {

    /**
     * True from onTTSBegining until onTTSEnd or onTTSError resets it.
     */
    private var mIsSpeaking = false
    /**
     * Tells the first partial ASR result of an utterance (sent as handler message 4) apart from
     * later ones (message 3). A final result resets it to false.
     */
    private var mIsRecognizing = false

    /**
     * Greeting taken from the latest wake JSON, or the default phrase when that is blank.
     * onStartDialog sends it with handler message 2.
     */
    private var mWakeupContent: String? = null//唤醒词内容

    /**
     * True while no dialog is active, and true at start. onStartDialog clears it. onEndDialog and
     * NLP codes 830 and 831 set it. While it is true, partial ASR results are ignored, and a TTS
     * end or error schedules hideDialog.
     */
    internal var pIsStopDialog = true
    /**
     * Holds the pending 500 ms close timer created by hideDialog or by NLP code 831. onStartDialog
     * disposes it so that a stale timer cannot close a dialog that has just started.
     */
    internal var mTimerDisposable: Disposable? = null

    /**
     * Updated only when a wake JSON carries a non-empty confidence, so a wake without that field
     * keeps the previous value.
     */
    @Volatile
    private var confidence = ""
    /**
     * Written by onWakeUpDoa and read inside the onWakeUp coroutine on another thread, which is
     * why it is volatile. It stays "0" until the first direction callback arrives.
     */
    @Volatile
    private var doa = "0"

    /**
     * Extracts the voiceprint vector from the WAV file of a final utterance in onAsrResult.
     */
    private var voicePrintUtil: VoicePrintUtil? = VoicePrintUtil(context)

    /**
     * Subscription of the current speech-service request. onDMTaskResult disposes it when no reply
     * has arrived, so a late reply is dropped instead of being stored.
     */
    private var speechServiceRequest: Disposable? = null
    /**
     * Written on the main thread by the request subscriber and polled by onDMTaskResult on the
     * agent's thread, so it must be volatile. It is reset to null after each reply is consumed.
     */
    @Volatile
    private var speechServiceResult: SpeechServiceResponse? = null
    /**
     * The identified flag from the last service reply. It is reset to false when a turn has no
     * reply. onEndDialog reads it to decide whether an errId of 71305 restarts the dialog.
     */
    private var speechServiceNluIdentified: Boolean = false

    /**
     * Filled by the bus subscriber for message 1016 while a skill or local action runs. The
     * polling loops stop waiting once it is non-null.
     */
    private var handleSkillTTSResult: DmTaskTTSResult? = null

    /**
     * SDK初始化完成回调
     *
     * @param isFullSuccess 是否初始化成功
     */
    override fun onAIInitComplete(isFullSuccess: Boolean) {
        VLogUtil.d(TAG, "onAIInitComplete: $isFullSuccess.")
        speechListener?.onInitResult(isFullSuccess)

        // A null config fails every type check below, so neither the greeting nor the dialect
        // setup runs.
        val config = MimemexSpeechManager.getInstance().config
        if (isFullSuccess) {
            //欢迎语只在智能音箱和魔镜中使用
            if (config?.type == MimemexSpeechConfig.Type.DEVICE_SPEAKER
                    || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR
                    || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_1_MIC
                    || config?.type == MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_2_MIC) {
                // The greeting plays only when the hour is 0 or 6 to 23. For hour 3, both 1 > 3
                // and 5 < 3 are false, so it is skipped. For hour 0, 1 > 0 is true, so it plays.
                val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                if (1 > hour || 5 < hour) {//凌晨不播放欢迎语
                    VioAI.getInstance().speak(context.resources?.getString(R.string.speaker_say_hello))
                }
            }

            /**
             * 在初始化完成后，设置DMTaskCallback
             */
            try {
                // The callback and half-duplex mode are set only after a full success. Any SDK
                // exception is printed so that enabling wakeup below still runs.
                val agent = DDS.getInstance().agent
                agent.setDMTaskCallback(this)
                agent.duplexMode = Agent.DuplexMode.HALF_DUPLEX
            } catch (e: Exception) {
                e.printStackTrace()
            }

            VioAI.enableWakeup()
            MimemexSpeechManager.getInstance().uploadLocation()
        } else {
            // A partial init failure triggers a resource update check instead of enabling wakeup.
            VLogUtil.d(TAG, "Check resource update.")
            VioAIUpdater.getInstance().checkResourceUpdate(vioAIUpdateListener)
        }
        // Handler message 9 is sent whether or not initialization fully succeeded.
        if (null != handler) {
            val msg = Message.obtain(handler, 9)
            msg.sendToTarget()
        }

        // The phone dialect setup sits outside the success branch, so it runs after a partial
        // failure too. Exceptions from the agent or its engines are only printed.
        if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            // Maps the stored dialect preference to a DialectEnum, which provides the ASR model
            // and chooses the TTS speaker below.
            val dialect = DialectEnum.getEnumWithValueId(SpeechPreference.getDialectModeStatus(context))
            try {
                val agent = DDS.getInstance().agent

                //语音识别切换方言模型
                agent.asrEngine.updateAsrModel(dialect.asrModel)

                agent.ttsEngine.setMode(1)

                //语音合成切换方言发音人
                when (dialect) {
                    DialectEnum.Mandarin -> {
                        agent.ttsEngine.setSpeaker("zhilingf")
                        agent.ttsEngine.setVolume(50)
                    }
                    DialectEnum.Cantonese -> {
                        agent.ttsEngine.setSpeaker("hchunf_ctn")
                        agent.ttsEngine.setVolume(370)
                    }
                    DialectEnum.DialectShanghai -> {
                        agent.ttsEngine.setSpeaker("yezi1f_csh")
                        agent.ttsEngine.setVolume(370)
                    }
                    DialectEnum.DialectShandong -> {
                        agent.ttsEngine.setSpeaker("dayaof_csd")
                        agent.ttsEngine.setVolume(370)
                    }
                    DialectEnum.DialectSichuan -> {
                        agent.ttsEngine.setSpeaker("ppangf_csn")
                        agent.ttsEngine.setVolume(370)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * SDK初始化失败回调
     *
     * @param errorID 错误ID
     * @param error   错误描述
     */
    override fun onAIInitError(errorID: Int, error: String?) {
        VLogUtil.e(TAG, "onAIInitError: code = $errorID, message = $error.")
        speechListener?.onInitError(errorID, error)
        // An init error also starts a resource update check, the same as a partial init success
        // does.
        VioAIUpdater.getInstance().checkResourceUpdate(vioAIUpdateListener)
    }

    /**
     * The three engine init statuses are only logged and are not forwarded to the listener.
     */
    override fun onInitWakeupEngine(status: Int) {
        VLogUtil.d(TAG, "onInitWakeupEngine: $status.")
    }

    override fun onInitAsrEngine(status: Int) {
        VLogUtil.d(TAG, "onInitAsrEngine: $status.")
    }

    override fun onInitTTSEngine(status: Int) {
        VLogUtil.d(TAG, "onInitTTSEngine: $status.")
    }

    /**
     * TTS播放开始回调
     *
     * @param utteranceId 回调消息ID
     */
    override fun onTTSBegining(utteranceId: String?) {
        VLogUtil.d(TAG, "onTTSBeginning: $utteranceId.")
        mIsSpeaking = true
        speechListener?.onTTSStart(utteranceId)
    }

    override fun onTTSReceived(buffer: ByteArray?) {
        VLogUtil.d(TAG, "onTTSReceived: " + buffer?.size + ".")
    }

    /**
     * TTS播放结束回调
     *
     * @param utteranceId 回调消息ID
     * @param reserved    结束码
     */
    override fun onTTSEnd(utteranceId: String?, reserved: Int) {
        VLogUtil.d(TAG, "onTTSEnd: code = $reserved, message = $utteranceId.")
        VLogUtil.d(TAG, "pIsStopDialog: $pIsStopDialog, instance.mIsStopDialog: ${MimemexSpeechManager.getInstance().mIsStopDialog}.")
        // The listener is told first, then the close is scheduled, and only then is the manager's
        // stop flag handled.
        speechListener?.onTTSEnd(utteranceId, reserved)
        if (pIsStopDialog)
            hideDialog()
        if (MimemexSpeechManager.getInstance().mIsStopDialog) {
            // Outside multi-round chat the manager ends the dialog. In multi-round chat the flag
            // is cleared instead, so the next turn continues.
            if (!MimemexSpeechManager.getInstance().mulRoundChat) {
                MimemexSpeechManager.getInstance().endDialog()
            } else {
                MimemexSpeechManager.getInstance().mIsStopDialog = false
            }
        }
        // Posts whether either stop flag is still set. The value is computed after a possible
        // reset above. Example: in multi-round chat with pIsStopDialog false and the manager flag
        // true, the flag becomes false and event 1003 carries false.
        SpeechRxBus.getInstance().post(1003, pIsStopDialog || MimemexSpeechManager.getInstance().mIsStopDialog)
        mIsSpeaking = false
    }

    /**
     * TTS播放失败回调
     *
     * @param error 错误描述信息
     */
    override fun onTTSError(error: String?) {
        VLogUtil.e(TAG, "onTTSError: $error.")
        // Same as onTTSEnd, except that the manager's stop flag is neither acted on nor reset
        // here.
        speechListener?.onTTSError(error)
        if (pIsStopDialog)
            hideDialog()
        SpeechRxBus.getInstance().post(1003, pIsStopDialog || MimemexSpeechManager.getInstance().mIsStopDialog)
        mIsSpeaking = false
    }

    /**
     * 唤醒回调
     *
     * @param result 唤醒信息
     */
    override fun onWakeUp(result: String?) {
        VLogUtil.d(TAG, "onWakeUp: $result.")
        VLogUtil.d(TAG, "isNearWakeUp:" + VioDui.isNearWakeUp())
        VLogUtil.d(TAG, "isStartDialog:" + VioDui.isStartDialog())

        // type and action are null when result is null. action defaults to "" when its key is
        // missing. A result that is not valid JSON throws out of this callback.
        val type = result?.let { JSONObject(it).optString("type") }
        val action = result?.let { JSONObject(it).optString("action", "") }

        // Near wakeup during a dialog: after a 50 ms delay, a major or minor wake stops the
        // current dialog first. Without a mimemexToken, commands run locally unless a dialog is
        // shown and other wakes start a dialog. With a token, the server decides.
        if (VioDui.isNearWakeUp() && VioDui.isStartDialog()) {
            // Runs in GlobalScope on a background dispatcher, so the steps below happen off the
            // SDK callback thread.
            GlobalScope.launch {
                delay(50)
                if (result != null) {
                    val json = JSONObject(result)
                    if (type == "major" || type == "minor") {
                        VioDui.getInstance().stopDialog()
                    }
                    val config = MimemexSpeechManager.getInstance().config
                    if (config != null) {
                        if (config.mimemexToken.isNullOrBlank()) {
                            //没有viomitoken,走原来的逻辑
                            if (type == "command") {
                                if (!MimemexSpeechManager.getInstance().isShowDialog) {
                                    VioDuiCommandSkillProcessor.getInstance().handleCommand(action, result)
                                }
                            } else {
                                wakeup(result)
                            }
                        } else {
                            // Passes the latest direction of arrival along with this wake's
                            // confidence and pinyin. isNeedToWakeUp then acts on the server's
                            // answer.
                            isNeedToWakeUp(result, config.mimemexToken, MimemexSpeechManager.getInstance().getIOTDid(), doa,
                                    json.optString("confidence"), json.optString("pinyin"))
                        }
                    }
                }
            }
        } else {
            // Outside a near wake during a dialog, a wake is acted on only when VioDui reports
            // that a dialog has started. Otherwise it is only logged.
            if (VioDui.isStartDialog()) {
                if (type == "command") {
                    if (!MimemexSpeechManager.getInstance().isShowDialog) {
                        VioDuiCommandSkillProcessor.getInstance().handleCommand(action, result)
                    }
                } else {
                    // This branch stores the greeting and confidence and hands the raw wake JSON
                    // to the listener. Unlike wakeup(), it makes no startDialog call.
                    var word = ""
                    if (result != null) {
                        val json = JSONObject(result)
                        mWakeupContent = json.optString("greeting")
                        val conf = json.optString("confidence")
                        if (conf != "") {
                            confidence = conf
                        }
                        word = json.optString("word")
                    }

                    if (mWakeupContent.isNullOrBlank()) {
                        mWakeupContent = "我在，有什么可以帮你"
                    }
                    speechListener?.wakeUp(context, result, word)
                }
            }
        }
    }

    override fun onWakeUpDoa(result: String?) {
        VLogUtil.d(TAG, "onWakeUpDoa: $result")
        if (result != null) {
            // optString returns "" when the doa key is missing, which replaces the previous value.
            doa = JSONObject(result).optString("doa")
        }
    }

    /**
     * 识别结果回发回调
     * type为0表示该ASR结果是实时返回的ASR识别结果，此时token为识别的中间结果（未说完，正在识别，实时显示到聊天窗口中）
     * type为1表示该ASR结果在语义分析后触发的，此时token为最后的最终的识别结果（说完后，聊天窗口中，最终显示时的识别结果）
     *
     * @param type   ASR结果是否在语义分析后触发的标志
     * @param sid    本次ASR的ID
     * @param result ASR返回的json格式的识别结果
     */
    override fun onAsrResult(type: Int, sid: String, result: String) {
        VLogUtil.d(TAG, "onAsrResult: type = $type, result = $result.")
        if (null != handler) {
            // Handler message 16 and bus event 1020 go out for every result, before the stop and
            // empty checks below.
            Message.obtain(handler, 16, result).sendToTarget()
        }
        SpeechRxBus.getInstance().post(1020)

        // Results that arrive while no dialog is active are dropped after the notifications above.
        if (pIsStopDialog)
            return
        if (TextUtils.isEmpty(result))
            return
        // Type 0 is a partial result. The first one in an utterance is sent as message 4, later
        // ones as message 3.
        if (0 == type) {
            when (mIsRecognizing) {
                false -> {
                    mIsRecognizing = true
                    if (null != handler) {
                        Message.obtain(handler, 4, result).sendToTarget()
                    }
                }
                true -> {
                    if (null != handler) {
                        Message.obtain(handler, 3, result).sendToTarget()
                    }
                }
            }
        } else {
            // For a final result, the first .pcm file listed by AudioAsrCollection is converted to
            // WAV, and a voiceprint is extracted from it at 16000 Hz. When no .pcm file exists,
            // the request is sent with an empty eigenvector.
            val audioCollection = AudioAsrCollection(null)
            val pcmArray = audioCollection.getAsrFilenameList(context, ".pcm")
            if (pcmArray.size > 0) {
                val wavPath = audioCollection.convertPcmToWav(pcmArray[0])
                val voicePrintVector = voicePrintUtil?.getAudioVoicePrint(wavPath, 16000)
                speechServiceRequest(result, voicePrintVector = voicePrintVector)
            } else {
                speechServiceRequest(result)
            }
            SpeechRxBus.getInstance().post(1017)
            // Resetting here makes the next utterance's first partial result go out as message 4
            // again.
            mIsRecognizing = false
            if (null != handler) {
                Message.obtain(handler, 3, result).sendToTarget()
            }
        }
        // The stored final text is what onDMTaskResult waits on and reports. The stored type
        // decides whether the dialog-over helpers send message 18.
        if (type == 1) {
            //保存最终的asr结果
            MimemexSpeechManager.getInstance().dialogAsrResult = result
        }
        MimemexSpeechManager.getInstance().asrType = type
    }

    /**
     * 预发送文本回调，发起自有NLP请求
     *
     * @param text    文本
     * @param testDid 测试设备id
     */
    override fun onPreSendText(text: String?, testDid:String?) {
        // Null text is ignored. testDid is forwarded so that the request can carry it in its nlp
        // block.
        if (text != null) {
            speechServiceRequest(text, testDid)
        }
    }

    private fun speechServiceRequest(asrResult: String, testDid: String? = "", voicePrintVector: FloatArray? = null) {
        // With NLP disabled, no request is made. onDMTaskResult then does not wait and uses local
        // skill handling.
        if (!NLPContextManager.isNeedToUseNLP()) {
            return
        }
        // Inputs that must be handled by DUI get a synthetic response at once, without a network
        // call, so the wait in onDMTaskResult ends immediately.
        if (NLPContextManager.isInputMustHandleByDUI(asrResult)) {
            speechServiceResult = SpeechServiceResponse.NLP.generateNeedHandleByDUIResult()
            return
        }

        // Builds {did, clientType, familyId, recordId, sessionId?, data: {abilities, nlp: {msg:
        // [{msgtype, msgvalue}], hasScreen, testDid?}, voiceprint: {eigenvector}}}. An exception
        // inside is only printed, and the body is still sent with the fields added before it.
        val body = JSONObject().apply {
            try {
                put("did", "")
                put("clientType", "app")
                // Falls back to 0 when there is no family manager or no current family.
                put("familyId", DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: 0L)
                // Each request gets a fresh recordId. The reply's recordId is later used for
                // statistics and voiceprint feedback.
                put("recordId", UUIDGenerator.randomUUID())
                // Reuses the session id saved from the previous reply in onDMTaskResult, so
                // consecutive turns share one server session.
                if (!TextUtils.isEmpty(NLPContextManager.speechServiceSessionId)) {
                    put("sessionId", NLPContextManager.speechServiceSessionId)
                }

                val data = JSONObject()

                val abilities = JSONArray().apply {
                    put("voiceprint")
                    put("nlp")
                }
                data.put("abilities", abilities)

                val nlp = JSONObject().apply {
                    val msg = JSONArray().apply {
                        val textMsg = JSONObject()
                        textMsg.put("msgtype", "speak")
                        textMsg.put("msgvalue", asrResult)
                        put(textMsg)
                    }
                    put("msg", msg)
                    put("hasScreen", true)
                    // The default "" and a null testDid both leave the key out.
                    if (!TextUtils.isEmpty(testDid)) {
                        put("testDid", testDid)
                    }
                }
                data.put("nlp", nlp)

                val voiceprint = JSONObject()
                if (voicePrintVector == null) {
                    voiceprint.put("eigenvector", JSONArray())
                } else {
                    val eigenvector = JSONArray().apply {
                        voicePrintVector.toList().forEach {
                            put(it)
                        }
                    }
                    voiceprint.put("eigenvector", eigenvector)
                }
                data.put("voiceprint", voiceprint)


                put("data", data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val requestBody = SpeechApiClient.getInstance().getRequestBody(body)

        // The reply is stored on the main thread for onDMTaskResult to pick up. Errors are
        // ignored, so speechServiceResult stays null and the wait times out. A null speechApi
        // sends nothing.
        speechServiceRequest = SpeechApiClient.getInstance().speechApi?.speechService(requestBody)
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { result ->
                            speechServiceResult = result
                        },
                        {

                        }
                )
    }

    /**
     * 处理对话的DM结果，按自有NLP的结果修改display和nlg后返回
     *
     * @param dmTaskResult dm和tts数据
     * @param type         结果类型
     */
    @Throws(InterruptedException::class, JSONException::class)
    override fun onDMTaskResult(dmTaskResult: JSONObject, type: DMTaskCallback.Type): JSONObject {
        VLogUtil.d(TAG, "onDMTaskResult: thread=${Thread.currentThread().name} dmTaskResult = $dmTaskResult, type = $type.")
        // A null display or tts means the matching field in dmTaskResult is left as the dialog
        // agent produced it.
        var aiLabDisplay: String? = null
        var aiLabTts: String? = null
        var showNickName = false
        var sessionContinue = false
        var nickName: String? = null
        var recordId: String? = null
        var localAction: NLPResponse.Action? = null

        //nlp未返回结果时每次等待200ms,最多等待5000ms
        if (NLPContextManager.isNeedToUseNLP() && MimemexSpeechManager.getInstance().dialogAsrResult.isNotEmpty()) {
            // Polls in 200 ms steps for up to 25 rounds, blocking this thread. Example: a reply
            // that arrives at 900 ms is seen after the fifth sleep, so the wait is 1000 ms. The
            // wait only happens when a final ASR text is pending.
            var interval = 0L
            while (speechServiceResult == null && interval < 5000L) {
                interval += 200
                Thread.sleep(200)
            }
            VLogUtil.i(TAG, "onDMTaskResult waiting for ymAiResult " + interval + "ms")
        }

        // Reached when NLP is disabled, when the request failed or timed out, or when no request
        // was made.
        if (speechServiceResult == null) {
            VLogUtil.d(TAG, "onDMTaskResult: ymAiLab == null")

            speechServiceRequest?.dispose()
            speechServiceNluIdentified = false

            // With NLP in use, a pending ASR text gets the offline hint. Without ASR text, the
            // agent's own output is kept.
            if (NLPContextManager.isNeedToUseNLP()) {
                if (MimemexSpeechManager.getInstance().dialogAsrResult.isNotEmpty()) {
                    aiLabDisplay = getRenmeLioNlpHandleFailedHint()
                    aiLabTts = aiLabDisplay
                }
            } else {
                // With NLP disabled, local skill processors may supply the reply through a
                // DmTaskTTSResult.
                tryHandleSkill(dmTaskResult)
                handleSkillTTSResult?.let {
                    aiLabDisplay = it.display
                    aiLabTts = it.nlg
                }
            }

            handleDialogOverByQuavaDor(dmTaskResult, type)
        } else {
            // code is null when the reply has no nlp block. The when below is then skipped
            // entirely, which keeps the agent's output.
            val code = speechServiceResult?.data?.nlp?.code
            sessionContinue = speechServiceResult?.data?.nlp?.data?.sessionContinue ?: false

            val guideOrFeedback = GuideOrFeedback()
            val voiceprintFeedback = VoiceprintFeedback()

            // Saved for the sessionId field of the next request.
            speechServiceResult?.sessionId?.let {
                NLPContextManager.speechServiceSessionId = it
            }
            speechServiceResult?.recordId?.let {
                recordId = it
                VioDuiStatisticsUtil.getInstance().addDialogs("record_id", it)
                voiceprintFeedback.recordId = it
            }
            // The nickname is shown only when it is non-empty and differs from the last one shown.
            // This way it prefixes a reply once per change of speaker, not on every turn.
            speechServiceResult?.data?.voiceprint?.data?.let {
                nickName = it.nickName.intern()
                showNickName = nickName?.isNotEmpty() == true && nickName != NLPContextManager.lastUserNickName
                voiceprintFeedback.feedbackId = it.feedbackId
                voiceprintFeedback.confidence = it.confidence
                guideOrFeedback.voiceprintFeedback = voiceprintFeedback
                guideOrFeedback.isShowUserNickName = showNickName
            }
            speechServiceResult?.data?.nlp?.data?.let {
                // Stored for onEndDialog, which may restart the dialog on errId 71305 when this is
                // true.
                speechServiceNluIdentified = it.identified
                it.speak?.let { speak ->
                    guideOrFeedback.guideSamples = speak.guideSamples
                }
                when (code) {
                    100 -> {
                        VLogUtil.i(TAG, "onDMTaskResult: ymAiLab handle succeed")
                        it.speak?.apply {
                            aiLabDisplay = display
                            aiLabTts = tts
                        }
                        localAction = it.localAction
                        // For this identity intent, the nickname is passed to the local action as
                        // params JSON instead of being prefixed to the reply.
                        if (localAction?.intentName == "我是谁") {
                            localAction?.params = JSONObject().put("nickName", nickName).toString()
                            showNickName = false
                            guideOrFeedback.isShowUserNickName = false
                        }
                        // Runs the local action through the listener and waits up to 5 s. A
                        // DmTaskTTSResult posted by the action replaces the service's speak text.
                        localAction?.let {
                            tryHandleMimemexNLPLocalAction(it)
                            handleSkillTTSResult?.let {
                                aiLabDisplay = it.display
                                aiLabTts = it.nlg
                            }
                        }
                        VLogUtil.d(TAG, "onDMTaskResult: ailab aiLabDisplay=${aiLabDisplay} aiLabTts=$aiLabTts")
                        // The service's shouldEndSession overrides the agent's value. When the
                        // session continues, listen is also forced to "on".
                        dmTaskResult.remove("shouldEndSession")
                        dmTaskResult.put("shouldEndSession", it.shouldEndSession)
                        if (!it.shouldEndSession) {
                            dmTaskResult.remove("listen")
                            dmTaskResult.put("listen", "on")
                        }
                        VLogUtil.d(TAG, "onDMTaskResult: ailab shouldEndSession=${it.shouldEndSession}")
                    }
                    // Keeps the agent's own display and nlg, with the null hint used for whichever
                    // is empty. After the when, this code alone is passed to
                    // handleDialogOverByQuavaDor.
                    823 -> {
                        VLogUtil.d(TAG, "$code isNeedHandleByDui = true")
                        //优先使用dui的nlg
                        aiLabDisplay = dmTaskResult.optString("display")
                        aiLabTts = dmTaskResult.optString("nlg")
                        if (aiLabDisplay.isNullOrEmpty())
                            aiLabDisplay = getRenmeLioNlpNullHint()
                        if (aiLabTts.isNullOrEmpty())
                            aiLabTts = getRenmeLioNlpNullHint()
                    }
                    // Blanks the reply, marks the dialog stopped and schedules the close with
                    // pIsStopDialog as the message payload.
                    830 -> {
                        VLogUtil.d(TAG, "$code isRejectByNLP = true")
                        aiLabDisplay = ""
                        aiLabTts = ""
                        showNickName = false
                        pIsStopDialog = true
                        hideDialog()
                    }
                    832 -> {
                        VLogUtil.d(TAG, "$code isCannotHandle = true")
                        it.speak?.apply {
                            aiLabDisplay = display
                            aiLabTts = tts
                        }
                    }
                    // Like 830, but it schedules its own 500 ms timer that sends message 1 with
                    // guideOrFeedback instead. The timer is stored in mTimerDisposable so that
                    // onStartDialog can cancel it.
                    831 -> {
                        VLogUtil.d(TAG, "$code isCloseWindow = true")
                        aiLabDisplay = ""
                        aiLabTts = ""
                        showNickName = false
                        pIsStopDialog = true
                        mTimerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .onTerminateDetach()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        {
                                            if (null != handler) {
                                                Message.obtain(handler, 1, guideOrFeedback).sendToTarget()
                                            }
                                        },
                                        {

                                        })
                    }
                    else -> {
                        // Any other code, including an nlp block without a code, gets the offline
                        // hint as both display and tts.
                        VLogUtil.i(TAG, "onDMTaskResult: ymAiLab handle failed, result code = $code")
                        aiLabDisplay = getRenmeLioNlpHandleFailedHint()
                        aiLabTts = aiLabDisplay
                    }
                }
            }
            // Message 20 carries the voiceprint feedback and guide samples after every service
            // reply, whatever the code.
            if (null != handler) {
                Message.obtain(handler, 20, guideOrFeedback).sendToTarget()
            }
            //823时交由dui继续处理
            if (code == 823) {
                handleDialogOverByQuavaDor(dmTaskResult, type)
            } else {
                handleDialogOverByAiLab(sessionContinue)
            }
            // Cleared so that the next turn waits for a fresh reply instead of reusing this one.
            speechServiceResult = null
        }

        try {
            when (type) {
                DMTaskCallback.Type.DM_OUTPUT -> {
                    // Example: nickname "Ann" with display "hello" becomes "Ann，hello". Recording
                    // the nickname as last shown stops the next turn from repeating the prefix.
                    if (aiLabDisplay != null) {
                        if (showNickName) {
                            VLogUtil.d(TAG, "onDMTaskResult: put display $nickName，$aiLabDisplay")
                            dmTaskResult.put("display", "$nickName，$aiLabDisplay")
                            NLPContextManager.lastUserNickName = nickName?.intern()
                        } else {
                            VLogUtil.d(TAG, "onDMTaskResult: put display $aiLabDisplay")
                            dmTaskResult.put("display", aiLabDisplay)
                        }
                    }
                    if (aiLabTts != null) {
                        if (showNickName) {
                            VLogUtil.d(TAG, "onDMTaskResult: put nlg $nickName，$aiLabTts")
                            dmTaskResult.put("nlg", "$nickName，$aiLabTts")
                            NLPContextManager.lastUserNickName = nickName?.intern()
                        } else {
                            VLogUtil.d(TAG, "onDMTaskResult: put nlg $aiLabTts")
                            dmTaskResult.put("nlg", aiLabTts)
                        }
                        // The speakUrl is dropped whenever nlg is replaced, so the result carries
                        // only the new text.
                        dmTaskResult.remove("speakUrl")
                    }
                }
                // On a CDM error, nlg is replaced only when the agent's nlg is non-empty and a tts
                // text exists. display is left as is.
                DMTaskCallback.Type.CDM_ERROR -> {
                    val nlgStr = dmTaskResult.optString("nlg")
                    if (!nlgStr.isNullOrEmpty()) aiLabTts?.let { dmTaskResult.put("nlg", it) }
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //方便统一记录用户问和机器答
        if (NLPContextManager.isNeedToUseNLP()) {
            // Reports the recordId, the final ASR text, the local action's intent name and the
            // display to the listener for the question-and-answer record.
            val intentNameTemp = localAction?.intentName ?: ""
            val intentNameTemp2 = localAction?.intentName ?: ""
            val displayTemp = aiLabDisplay ?: ""
            val ttsTemp = aiLabDisplay ?: ""
            val asrResultTemp = MimemexSpeechManager.getInstance().dialogAsrResult
            speechListener?.onAsrEndFrameCallBack(recordId ?: "", asrResultTemp, intentNameTemp2, displayTemp, intentNameTemp, ttsTemp)
        } else {
            var userAsk = ""
            var modulAsk = ""
            var displayAns = ""
            //统一记录用户问和机器答
            var intentNameTempDmCDM = ""
            var displayTempDmCDM = ""
            try {
                // Without NLP, the intent and display come from the agent's result. A command
                // result fills the command pair of arguments, and any other result fills the
                // widget pair.
                userAsk = MimemexSpeechManager.getInstance().dialogAsrResult
                if (!dmTaskResult.has("command")) {
                    modulAsk = dmTaskResult.optJSONObject("widget")?.optString("intentName") ?: ""
                    displayAns = dmTaskResult.optString("display")
                } else {
                    intentNameTempDmCDM = dmTaskResult.optJSONObject("command")?.optJSONObject("param")?.optString("intentName") ?: ""
                    displayTempDmCDM = dmTaskResult.optString("display")
                }
                // The agent's recordId is used only when the service gave none.
                if (dmTaskResult.has("recordId") && TextUtils.isEmpty(recordId)) {
                    recordId = dmTaskResult.optString("recordId")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The callback is skipped when there was no ASR text for this turn.
                if (!TextUtils.isEmpty(userAsk)) {
                    speechListener?.onAsrEndFrameCallBack(recordId ?: "", userAsk, modulAsk, displayAns, intentNameTempDmCDM, displayTempDmCDM)
                }
            }
        }

        // Clearing it makes the next call skip the wait until a new final ASR result arrives.
        MimemexSpeechManager.getInstance().dialogAsrResult = ""

        VLogUtil.d(TAG, "onDMTaskResult: handle end result=$dmTaskResult")
        return dmTaskResult
    }

    /**
     * Sends message 19 in multi-round chat when the dialog agent's turn is over, and message 18
     * carrying the final ASR text when the last result was final.
     */
    private fun handleDialogOverByQuavaDor(dmTaskResult: JSONObject, type: DMTaskCallback.Type) {
        //多轮会话逻辑
        val instance = MimemexSpeechManager.getInstance()
        // get throws when intentName is missing, and a non-string value casts to null. Both cases
        // give null, which counts as a different intent below.
        val intentName = try {
            dmTaskResult.get("intentName") as? String
        } catch (e: Exception) {
            null
        }
        // In multi-round chat, message 19 goes out unless the intent is the selection intent. On a
        // CDM error it always goes out.
        if (instance.mulRoundChat && ("选择意图" != intentName || type == DMTaskCallback.Type.CDM_ERROR)) {
            if (null != handler) {
                Message.obtain(handler, 19).sendToTarget()
            }
        }
        if (instance.asrType == 1 && instance.dialogAsrResult.isNotEmpty()) {
            if (null != handler) {
                Message.obtain(handler, 18, instance.dialogAsrResult).sendToTarget()
            }
        }
    }

    /**
     * Same as handleDialogOverByQuavaDor, but message 19 in multi-round chat depends on the
     * service's sessionContinue flag instead of the agent's intent.
     */
    private fun handleDialogOverByAiLab(sessionContinue: Boolean) {
        if (MimemexSpeechManager.getInstance().mulRoundChat && !sessionContinue) {
            if (null != handler) {
                Message.obtain(handler, 19).sendToTarget()
            }
        }
        if (MimemexSpeechManager.getInstance().asrType == 1 && MimemexSpeechManager.getInstance().dialogAsrResult.isNotEmpty()) {
            if (null != handler) {
                Message.obtain(handler, 18, MimemexSpeechManager.getInstance().dialogAsrResult).sendToTarget()
            }
        }
    }

    /**
     * Used for both display and tts when the service reply is missing or its code is not one of
     * those handled.
     */
    private fun getRenmeLioNlpHandleFailedHint(): String {
        return context.getString(R.string.reply_network_offline)
    }

    /**
     * Used only for code 823 when the agent's display or nlg is empty.
     */
    private fun getRenmeLioNlpNullHint(): String {
        return "没明白呢，换说法呗"
    }

    /**
     * Runs the command or native-API processor on an io thread and blocks up to 5 s for the TTS
     * text it posts as bus message 1016. If neither processor claims the result, nothing runs and
     * handleSkillTTSResult stays null.
     */
    @Throws(InterruptedException::class)
    private fun tryHandleSkill(dmTaskResult: JSONObject) {
        // Reset so that a result from an earlier turn cannot end this turn's wait early.
        handleSkillTTSResult = null
        val nativeApiIntentNames = VioDuiCommandSkillProcessor.getInstance().isNeedHandle(dmTaskResult)

        val hasCommand = VioDuiNativeApiProcessor.getInstance().isNeedHandle(dmTaskResult)
        if (nativeApiIntentNames || hasCommand) {
            // The subscription is made before the processor starts, so a message 1016 posted
            // quickly is not missed.
            val busDispose = SpeechRxBus.getInstance().subscribe {
                if (it?.msgId == 1016) {
                    handleSkillTTSResult = it.msgObject as? DmTaskTTSResult
                }
            }

            // When both processors claim the result, only the command skill processor runs.
            val singleDispose = Single.create(SingleOnSubscribe<Boolean> {
                if (nativeApiIntentNames) {
                    VioDuiCommandSkillProcessor.getInstance().handleCommand(dmTaskResult)
                } else {
                    VioDuiNativeApiProcessor.getInstance().handleCommand(dmTaskResult)
                }
                it.onSuccess(true)
            })
                    .subscribeOn(Schedulers.io())
                    .onTerminateDetach()
                    .subscribe(
                            {
                                VLogUtil.i(TAG, "handle success")
                            },
                            { e ->
                                e.printStackTrace()
                            }
                    )

            // Waits in 100 ms steps for up to 5000 ms. On a phone, the wait continues only while
            // the chat activity is shown. Example: with the activity hidden, the loop breaks at
            // once after 0 ms.
            var interval = 0L
            while (interval < 5000 && handleSkillTTSResult == null) {
                val config = MimemexSpeechManager.getInstance().config
                if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                    VLogUtil.i(TAG, "isShowPhoneChatActivity = ${MimemexSpeechManager.getInstance().isShowPhoneChatActivity}")
                    if (MimemexSpeechManager.getInstance().isShowPhoneChatActivity) {
                        interval += 100
                        Thread.sleep(100)
                    } else {
                        break
                    }
                } else {
                    interval += 100
                    Thread.sleep(100)
                }
            }
            VLogUtil.i(TAG, "tryHandleSkill already sleep " + interval + "ms")
            // Unsubscribed after the wait, so a later message 1016 cannot overwrite the value for
            // this turn.
            busDispose.dispose()

            val config = MimemexSpeechManager.getInstance().config
            // On a phone with the chat activity shown and no result, the processor run is
            // cancelled and the fixed fallback text is used. On other devices a timeout leaves the
            // result null, so the agent's output is kept.
            if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE && handleSkillTTSResult == null) {
                if (MimemexSpeechManager.getInstance().isShowPhoneChatActivity) {
                    singleDispose.dispose()
                    handleSkillTTSResult = DmTaskTTSResult("没明白呢，请换一个说法呗~", "没明白呢，请换一个说法呗~")
                }
            }
        }
    }

    /**
     * Same wait pattern as tryHandleSkill. Here the background task posts bus event 1017 and then
     * hands the action's intent name and params to the listener, which is expected to answer with
     * message 1016.
     */
    @Throws(InterruptedException::class)
    private fun tryHandleMimemexNLPLocalAction(localAction: NLPResponse.Action) {
        handleSkillTTSResult = null

        val busDispose = SpeechRxBus.getInstance().subscribe {
            if (it?.msgId == 1016) {
                handleSkillTTSResult = it.msgObject as? DmTaskTTSResult
            }
        }

        val singleDispose = Single.create(SingleOnSubscribe<Boolean> {
            SpeechRxBus.getInstance().post(1017)
            speechListener?.onMimemexNlpResult(context, localAction.intentName, localAction.params)
            it.onSuccess(true)
        })
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .subscribe(
                        {
                            VLogUtil.i(TAG, "handle success")
                        },
                        { e ->
                            e.printStackTrace()
                        }
                )

        var interval = 0L
        while (interval < 5000 && handleSkillTTSResult == null) {
            val config = MimemexSpeechManager.getInstance().config
            if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                VLogUtil.i(TAG, "isShowPhoneChatActivity = ${MimemexSpeechManager.getInstance().isShowPhoneChatActivity}")
                if (MimemexSpeechManager.getInstance().isShowPhoneChatActivity) {
                    interval += 100
                    Thread.sleep(100)
                } else {
                    break
                }
            } else {
                interval += 100
                Thread.sleep(100)
            }
        }
        VLogUtil.i(TAG, "handleMimemexNLPLocalAction already sleep " + interval + "ms")
        busDispose.dispose()

        val config = MimemexSpeechManager.getInstance().config
        if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE && handleSkillTTSResult == null) {
            if (MimemexSpeechManager.getInstance().isShowPhoneChatActivity) {
                singleDispose.dispose()
                handleSkillTTSResult = DmTaskTTSResult("没明白呢，请换一个说法呗~", "没明白呢，请换一个说法呗~")
            }
        }
    }

    /**
     * 识别出一次识别结果回调
     *
     * @param error 识别结果
     */
    override fun onAsrSpeechOut(error: String?) {
        VLogUtil.d(TAG, "onAsrSpeechOut: $error.")
        // Empty text is dropped. Other text goes to the handler as message 5.
        if (TextUtils.isEmpty(error))
            return
        if (null != handler) {
            val msg = Message.obtain(handler, 5, error)
            msg.sendToTarget()
        }
    }

    /**
     * 语义成功回调
     *
     * @param message NLU结果
     */
    override fun onNluSuccess(message: String?) {
        VLogUtil.d(TAG, "onNluSuccess2: $message.")
        // NLU results are handled entirely by SkillHandler with this instance's handler and
        // listener.
        SkillHandler.getInstance().handleNlu(context, message, handler, speechListener)
        Vlog.d(TAG, "SkillHandler.instance.handleNlu.result:$message")
    }

    /**
     * 语义成功回调
     *
     * @param flag    标准标志
     * @param message NLP结果
     */
    override fun onNluSuccess(flag: String?, message: String?) {
        VLogUtil.d(TAG, "onNluSuccess3: , message = $flag, data = $message.")
        // The flag is set before the listener is told, for every flag value.
        SkillHandler.getInstance().pNeedResumeDialog = true
        speechListener?.onNlpResult(context, flag, message)

        // Widget results go to SkillHandler.handleNlp, and the phone-only check below is skipped.
        when (flag) {
            "context.widget.custom",
            "context.widget.media",
            "context.widget.content",
            "context.widget.list",
            "context.widget.text" -> {
                SkillHandler.getInstance().handleNlp(message)
                return
            }
        }

        // Only on a phone: the manager's stop flag is cleared. Every listed skill name or intent
        // returns silently, and any other skill posts bus event 1001 with the unsupported-skill
        // text. A message that is not valid JSON throws here.
        message?.let {
            val messageJO = JSONObject(it)

            if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                MimemexSpeechManager.getInstance().mIsStopDialog = false
                when (messageJO.optString("skillName")) {
                    //以下技能不提示暂不支持
                    "云米小鹏联动控制家居" -> return
                    "新版计算器" -> return
                    "亲戚关系计算" -> return
                    "云米家电设备控制" -> return
                    "重量单位换算" -> return
                    "国学" -> return
                    "百科" -> return
                    "笑话" -> return
                    "诗词" -> return
                    "闲聊" -> return
                    "限行" -> return
                    "新闲聊" -> return
                    "云米厨房家电设备控制" -> return
                    "云米场景模式" -> return
                    "产品形象" -> return
                    "今日油价" -> return
                    "交通限行" -> return
                    "单位换算" -> return
                    "垃圾分类" -> return
                    "小V形象" -> return
                    "成语词典" -> return
                    "星座运势" -> return
                    "新版天气" -> return
                    "新版故事" -> return
                    "新版日历" -> return
                    "新版股票" -> return
                    "昵称设置" -> return
                    "云米物联设备控制" -> return
                    "黄历查询" -> return
                    "自定义闲聊" -> return
                    "食物营养大全" -> return
                    "长度单位换算" -> return
                    "黄页号码查询" -> return
                }
                when (messageJO.optString("intentName")) {
                    //以下意图不提示暂不支持
                    "设备推荐" -> {
                        return
                    }
                    "身份问答" -> {
                        return
                    }
                }

                SpeechRxBus.getInstance().post(1001, "暂不支持该技能")
            }
        }
    }

    /**
     * 语义失败回调
     *
     * @param message 错误描述
     */
    override fun onNluError(message: String?) {
        VLogUtil.e(TAG, "onNluError.")
        speechListener?.onNluError(message)
    }

    /**
     * 回调错误信息码
     *
     * @param code  错误码
     * @param error 错误描述
     */
    override fun onEventError(code: Int, error: String?) {
        VLogUtil.e(TAG, "onEventError: code = $code, message = $error.")
        speechListener?.onEventError(code, error)
        // The error code is also posted on the bus as event 1014.
        SpeechRxBus.getInstance().post(1014, code)
    }

    /**
     * 回调事件状态信息码
     *
     * @param stateCode 状态码
     */
    override fun onEventState(stateCode: Int) {
        VLogUtil.d(TAG, "onEventState: $stateCode.")
    }

    /**
     * 开始会话
     *
     * @param msg 回调消息
     */
    override fun onStartDialog(msg: String?) {
        VLogUtil.d(TAG, "onStartDialog: $msg.")
        // The manager's real-stop flag is set true and both stop flags below are cleared, so the
        // TTS callbacks keep the dialog open.
        MimemexSpeechManager.getInstance().pIsRealStopDialog = true
        speechListener?.onStartDialog() //开始对话

        pIsStopDialog = false
        MimemexSpeechManager.getInstance().mIsStopDialog = false

        // Cancels a close timer still pending from the previous dialog, which would otherwise hide
        // the dialog that is starting now.
        if (null != mTimerDisposable) {
            mTimerDisposable?.dispose()
        }
        mTimerDisposable = null
        if (mWakeupContent.isNullOrBlank()) {
            mWakeupContent = "我在，有什么可以帮你"
        }
        if (null != handler) {
            // Message 2 carries the greeting, or the default phrase when no wake supplied one.
            Message.obtain(handler, 2, mWakeupContent).sendToTarget()
        }
    }

    /**
     * 结束会话
     *
     * @param errid 包含errId的json
     */
    override fun onEndDialog(errid: String?) {
        VLogUtil.d(TAG, "onEndDialog: $errid.")
        // When NLP is in use, errId 71309 with a pending ASR text, or 71305 after an identified
        // reply, restarts the dialog instead of ending it. The tip is closed around startDialog,
        // and the early return leaves the stop flags unchanged. A null errid or a missing key
        // gives 0, so no restart happens.
        if (NLPContextManager.isNeedToUseNLP()) {
            val errId = if (errid != null) {
                JSONObject(errid).optInt("errId")
            } else 0
            if ((errId == 71309 && MimemexSpeechManager.getInstance().dialogAsrResult.isNotEmpty()) || (errId == 71305 && speechServiceNluIdentified)) {
                VLogUtil.d(TAG, "errId = $errId, using RenmeLio NLP, restart dialog")
                DDS.getInstance().agent.closeTip()
                VioDui.getInstance().startDialog()
                DDS.getInstance().agent.openTip()
                return
            }
        }
        // Any other end marks both flags stopped and schedules the close.
        pIsStopDialog = true
        MimemexSpeechManager.getInstance().mIsStopDialog = true
        hideDialog()
    }

    /**
     * 鉴权成功的回调
     */
    override fun onAuthSuccess() {
        VLogUtil.d(TAG, "onAuthSuccess.")

        //语音服务在运行时才保存鉴权标志并检查资源更新，否则释放
        if (SpeechUtil.isServiceWork(context, VMSpeechService::class.java.name)) {
            speechListener?.onAuthSuccess()
            SpeechPreference.saveOnceAuthFlag(context, true)//保存已经鉴权的标志
            VioAIUpdater.getInstance().checkResourceUpdate(vioAIUpdateListener)//检查资源更新
        } else {
            // The manager's mIsReleaseAsync flag chooses between releasing asynchronously and
            // releasing at once.
            if (MimemexSpeechManager.getInstance().mIsReleaseAsync) {
                VioAI.getInstance().releaseAsync()//异步释放
            } else {
                VioAI.getInstance().release()    //释放
            }
        }
    }

    /**
     * 开始录音
     */
    override fun onStartListening() {
        VLogUtil.d(TAG, "onStartListening.")
    }

    /**
     * 结束录音
     */
    override fun onStopListening() {
        VLogUtil.d(TAG, "onStopListening.")
    }

    override fun onListenError() {
        VLogUtil.e(TAG, "onListenError.")
        speechListener?.onListenError()
    }

    /**
     * 开启自动唤醒时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onEnableWakeupError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onEnableWakeupError.")
        speechListener?.onEnableWakeupError(e?.message)
    }

    /**
     * 关闭自动唤醒时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onDisableWakeupError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onDisableWakeupError.")
        speechListener?.onDisableWakeupError(e?.message)
    }

    /**
     * 手动启动会话时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onStartDialogError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onStartDialogError.")
        speechListener?.onStartDialogError(e?.message)
    }

    /**
     * 手动关闭会话时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onStopDialogError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onStopDialogError.")
        speechListener?.onStopDialogError(e?.message)
    }

    /**
     * 手动暂停会话时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onPauseDialogError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onPauseDialogError.")
        speechListener?.onPauseDialogError(e?.message)
    }

    /**
     * 手动恢复会话时报错回调
     *
     * @param e DDSNotInitCompleteException
     */
    override fun onResumeDialogError(e: DDSNotInitCompleteException?) {
        VLogUtil.e(TAG, "onResumeDialogError.")
        speechListener?.onResumeDialogError(e?.message)
    }

    override fun onAvatarSilence() {
        VLogUtil.d(TAG, "onAvatarSilence")
    }

    override fun onAvatarListening(data: String?) {
        VLogUtil.d(TAG, "onAvatarListening：$data")

        if (null != handler) {
            Message.obtain(handler, 21).sendToTarget()
        }
    }

    override fun onAvatarUnderstanding() {
        VLogUtil.d(TAG, "onAvatarUnderstanding")
    }

    override fun onAvatarSpeaking() {
        VLogUtil.d(TAG, "onAvatarSpeaking")
    }

    override fun onAvatarStandby() {
        VLogUtil.d(TAG, "onAvatarStandby")
    }

    override fun onVadBegin() {
        VLogUtil.d(TAG, "onVadBegin")
    }

    override fun onVadEnd() {
        VLogUtil.d(TAG, "onVadEnd")
    }

    override fun onVadTimeout() {
        VLogUtil.d(TAG, "onVadTimeout")
    }

    override fun onReceiveBuffer(buffer: ByteArray?) {
        VLogUtil.d(TAG, "onReceiveBuffer:$buffer.")
    }

    override fun onAuthFailed(code: String?, error: String?) {
        VLogUtil.e(TAG, "onAuthFailed: $code, message: $error.")
        speechListener?.onAuthFailed(code, error)
        // Authentication is retried only while the network is available. Otherwise nothing retries
        // it here.
        if (SpeechUtil.isNetworkEnable(context)) {
            VLogUtil.d(TAG, "Network is available, do auth again.")
            VioAI.doAuth()
        }
    }

    /**
     * 写入统计
     */
    fun onWriteStatistics(category: String?, tag: String?, type: String?, key: String?, value: String?) {
        // Passes the statistics fields through to the listener unchanged.
        speechListener?.onWriteStatistics(category, tag, type, key, value)
    }

    /**
     * Stores the greeting and confidence, gives the listener the greeting text and the wake word,
     * then starts a dialog and marks it as started by voice. It is called from the onWakeUp
     * coroutine or from the isNeedToWakeUp subscriber on the main thread.
     */
    @Throws(JSONException::class)
    private fun wakeup(result: String?) {
        var word = ""
        if (result != null) {
            val json = JSONObject(result)
            mWakeupContent = json.optString("greeting")
            val conf = json.optString("confidence")
            if (conf != "") {
                confidence = conf
            }
            word = json.optString("word")
        }

        if (mWakeupContent.isNullOrBlank()) {
            mWakeupContent = "我在，有什么可以帮你"
        }
        speechListener?.wakeUp(context, mWakeupContent, word)
        VioDui.getInstance().startDialog()
        VioDui.setIsWakeupByVoice(true)
    }

    /**
     * Asks the server whether a near wake should count, with a 2000 ms timeout. A null speechApi
     * drops the wake.
     */
    private fun isNeedToWakeUp(result: String, token: String?, did: String?, doa: String?, confidence: String?, word: String?) {
        val speechApi = SpeechApiClient.getInstance().speechApi
        speechApi?.isNeedToWakeUp(token, did, doa, confidence, word)
                ?.timeout(2000, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<Any> {
                    override fun onComplete() {

                        VLogUtil.d(TAG, "onComplete")
                    }

                    override fun onSubscribe(d: Disposable) {
                        //观察者订阅成功
                        VLogUtil.d(TAG, "onSubscribe")
                    }

                    override fun onNext(response: Any) {
                        try {
                            val json = JSONObject(response.toString())
                            val jsonResult = JSONObject(json.getString("result"))
                            val resultCode = jsonResult.getString("code")
                            VLogUtil.d(TAG, "result: $response")
                            // Only code "0" proceeds, as a command or a wakeup. Any other code, or
                            // a reply that fails to parse, drops the wake.
                            if ((resultCode == "0")) {
                                val resultJson = JSONObject(result)

                                if (resultJson.optString("type") == "command") {
                                    VioDuiCommandSkillProcessor.getInstance().handleCommand(resultJson.optString("action", ""), result)
                                } else {
                                    wakeup(result)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        //请求失败时直接按唤醒处理
                        try {
                            VLogUtil.e(TAG, "onError:" + e.message)
                            val resultJson = JSONObject(result)

                            if (resultJson.optString("type") == "command") {
                                VioDuiCommandSkillProcessor.getInstance().handleCommand(resultJson.optString("action", ""), result)
                            } else {
                                wakeup(result)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * After 500 ms on the main thread, sends message 1 with the value of pIsStopDialog at that
     * moment, writes a close statistic, then clears mTimerDisposable. onStartDialog can cancel it
     * before it fires.
     */
    private fun hideDialog() {
        mTimerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (null != handler) {
                        Message.obtain(handler, 1, pIsStopDialog).sendToTarget()
                    }
                    MimemexSpeechManager.getInstance().statisticsUtil?.also {
                        val params = MParams().add("vui_enter_source", "2").jsonObject
                        it.writeVoiceClickStatistics("vui_close_dialog_voiceapp", params)
                    }
                    mTimerDisposable?.dispose()
                    mTimerDisposable = null
                }, {})
    }

    companion object {
        /**
         * Log tag shared by every log line in this class.
         */
        internal val TAG = VMSpeechImpl::class.java.simpleName
    }


}
