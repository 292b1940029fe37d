/*
 * Runs a single process-wide front end for the speech SDK. Its lazily built instance checks the
 * MAC address in init, starts VMSpeechService, and then checks once a minute that the service is
 * alive, restarting it when it is not. Many voice actions first test isInitSuccess, which reads
 * the DDS init status, and return Unit when they ran or null when the SDK is not ready. Window and
 * UI actions are posted as numbered events on SpeechRxBus. The watchdog and the sync jobs share
 * mCompositeDisposable, which release and releaseAsync clear before they stop the service.
 */
package com.mimemex.speech.manager

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.viodui.VioDui
import cn.com.mimemex.ailib.viodui.spi.VioDuiUpdater

import com.quavador.dui.dds.DDS
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.speech.VMSpeechConst
import com.mimemex.speech.entity.SendTextBean
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.util.IStatisticsUtil
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.view.activity.VMChatActivity
import com.mimemex.vlog.Vlog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MimemexSpeechManager {

    /**
     * Set to false by pauseDialog(true), and set to true by pauseDialog(false) and endDialog, so
     * it separates a paused dialog from one that was really ended.
     */
    internal var pIsRealStopDialog = true

    var mIsStopDialog = false

    var mUserID = ""
    var isShowDialog = false
    var isShowPhoneChatActivity = false
    var mWakeUpId = ""
    /**
     * Filled by getSkillList from the server, or by getFaqSample when the server gives no
     * statements; cleared again by clearSkillList.
     */
    var skillList = mutableListOf<String>()
    var mIsShowSkillTips = true
    var isShowDialogFromSetting = false
    var isInSkillCenter = false
    var isInSkillAll = false
    var dialogAsrResult = ""

    var asrType = 0

    var statisticsUtil: IStatisticsUtil? = null

    var wakeUpWord = ""
        internal set

    /**
     * Stored by init before the MAC checks, so it stays set even when init returns early;
     * saveUserInfo writes into it only while it is non-null.
     */
    var config: MimemexSpeechConfig? = null
        private set

    /**
     * Cleared by release and releaseAsync, after which gotoVoiceprintManager does nothing.
     */
    var speechListener: MimemexSpeechListener? = null
        private set

    var mulRoundChat = false

    /**
     * Holds the service watchdog and the sync subscriptions. clear() disposes them but leaves the
     * container usable, so a later init can add a new watchdog.
     */
    private val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    var mIsInit = false

    /**
     * True after releaseAsync and false after release; that is the only difference between the two
     * release paths.
     */
    var mIsReleaseAsync = false

    /**
     * Raised just before init starts the service.
     */
    var needInit = false

    var isNeedToUseNLP = false

    companion object {
        private val TAG = MimemexSpeechManager::class.java.simpleName

        /**
         * SYNCHRONIZED lazy init ensures concurrent first callers get the same instance.
         */
        val instance: MimemexSpeechManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MimemexSpeechManager()
        }

        /**
         * The property instance already compiles to a JVM getter named getInstance, so this
         * function needs another JVM name to avoid a signature clash; Java callers use
         * obtainInstance().
         */
        @JvmName("obtainInstance")
        fun getInstance(): MimemexSpeechManager = instance
    }

    // 初始化状态 2 表示初始化完成
    val isInitSuccess: Boolean
        get() = DDS.getInstance().initStatus == 2

    /**
     * Stricter than isInitSuccess: it also needs DDS to report a successful authorization.
     */
    val isAuth: Boolean
        get() = DDS.getInstance().initStatus == 2 && DDS.getInstance().isAuthSuccess

    /**
     * 语音SDK初始化启动入口
     */
    fun init(context: Context, config: MimemexSpeechConfig, listener: MimemexSpeechListener?) {
        // mIsInit is set before the MAC checks and reset when they fail. Once init has passed
        // them, later init calls return here until release or releaseAsync resets it. config and
        // listener are still stored on the MAC early returns.
        if (mIsInit) {
            VLogUtil.d(TAG, "Speech SDK already init.")
            return
        }
        mIsInit = true
        VLogUtil.d(TAG, "Speech SDK init start.")
        this.config = config
        speechListener = listener

        // TextUtils.isEmpty is also true for null, so a missing MAC ends here.
        if (TextUtils.isEmpty(config.mac)) {
            VLogUtil.e(TAG, "Mac address is empty.")
            mIsInit = false
            return
        }

        // The pattern needs six hex pairs joined by '-', ',' or ':', and matches() tests the whole
        // string. "AA:BB:CC:DD:EE:FF" passes, mixed separators such as "AA-BB:CC:DD:EE:FF" also
        // pass, but "AABBCCDDEEFF" fails.
        val regex = Regex("([A-Fa-f0-9]{2}[-,:]){5}[A-Fa-f0-9]{2}")
        val mac = config.mac
        if (mac != null && !mac.matches(regex)) {
            VLogUtil.e(TAG, "Mac address is invalid.")
            mIsInit = false
            return
        }

        // The API client is set up before the service starts, so later calls such as getSkillList
        // can get an API object.
        SpeechApiClient.getInstance().init()

        try {
            needInit = true
            context.startService(Intent(context, VMSpeechService::class.java))
            // The watchdog starts only if startService did not throw. On an exception, mIsInit is
            // reset so that a later init call can try again.
            checkServiceStatus(context)
            VLogUtil.d(TAG, "Speech service start.")
        } catch (e: Exception) {
            mIsInit = false
            e.printStackTrace()
            VLogUtil.e(TAG, e.toString())
        }
    }

    /**
     * 亲近模式
     * @param isNearWakeUp
     */
    fun setNearWakeUpState(isNearWakeUp: Boolean) {
        VLogUtil.d(TAG, "Speech SDK setNearWakeUpState:$isNearWakeUp")
        VioDui.setNearWakeUpState(isNearWakeUp)
    }

    /**
     *设置允许/禁止自动出现唤醒界面
     * @param isStartDialog
     */
    fun setStartDialogState(isStartDialog: Boolean) {
        VLogUtil.d(TAG, "Speech SDK setNearWakeUpState:$isStartDialog")
        VioDui.setStartDialogState(isStartDialog)
    }

    /**
     * The id is always kept in mUserID, but it reaches DDS only when init has completed. Before
     * that, getUserId still returns an empty string, because it reads from DDS and not from
     * mUserID.
     */
    fun setUserID(userId: String) {
        mUserID = userId
        if (isInitSuccess) {
            VLogUtil.d(TAG, "Speech SDK userId:$userId")
            DDS.getInstance().agent.setLocalData("/local_keys/quavador_user_id", userId)
        }
    }

    fun getUserId(): String {
        var userId = ""
        if (isInitSuccess) {
            userId = DDS.getInstance().agent.getLocalData("/local_keys/quavador_user_id")
        }
        return userId
    }

    /**
     * Prefers the wake-up id. When that is blank, it uses config.did; if config or did is null,
     * Kotlin's toString on null gives the text "null".
     */
    fun getIOTDid(): String {
        var mWakeupId = instance.mWakeUpId
        if (mWakeupId.isBlank()) {
            mWakeupId = config?.did.toString()
        }
        return mWakeupId
    }

    fun release(context: Context) {
        mIsInit = false
        VLogUtil.e(TAG, "Speech SDK release.")
        try {
            // Clearing the subscriptions first stops the one-minute watchdog, which would
            // otherwise start the service again on its next tick after stopService.
            mCompositeDisposable.clear()

            mIsReleaseAsync = false

            context.stopService(Intent(context, VMSpeechService::class.java))

            speechListener = null
            VLogUtil.d(TAG, "Speech service stop.")
        } catch (e: Exception) {
            e.printStackTrace()
            VLogUtil.e(TAG, e.toString())
        }
    }

    fun releaseAsync(context: Context) {
        mIsInit = false
        VLogUtil.e(TAG, "Speech SDK release.")
        try {
            mCompositeDisposable.clear()

            mIsReleaseAsync = true

            context.stopService(Intent(context, VMSpeechService::class.java))

            speechListener = null
            VLogUtil.d(TAG, "Speech service stop.")
        } catch (e: Exception) {
            e.printStackTrace()
            VLogUtil.e(TAG, e.toString())
        }
    }

    fun setNetMeshState(isMesh: Boolean) {
        VLogUtil.d(TAG, "Speech SDK setNetMeshState:$isMesh")
        VioDuiUpdater.getVioDuiUpdater().setNetMeshState(isMesh)
    }

    /**
     * startService on a running service delivers the intent again, so the extra flag reaches the
     * service without restarting it.
     */
    fun checkResourceUpdate(context: Context) {
        VLogUtil.d(TAG, "Speech SDK checkResourceUpdate")
        val intent = Intent(context, VMSpeechService::class.java)
        intent.putExtra("CheckResourceUpdate", true)
        context.startService(intent)
    }

    /**
     * true stops the current dialog and marks it as a pause; false marks a real stop and wakes the
     * assistant by hand, which does nothing before init completes.
     */
    fun pauseDialog(isStop: Boolean) {
        if (isStop) {
            pIsRealStopDialog = false
            VioAI.stopDialog()
        } else {
            pIsRealStopDialog = true
            wakeupManual()
        }
    }

    /**
     * The config fields are written only if init has stored a config, but the uid and vid go to
     * VioAI in every case.
     */
    fun saveUserInfo(miId: String?, vmId: String?, miClientId: String?, vmToken: String?) {
        config?.miId = miId
        config?.mimemexId = vmId
        config?.miClientId = miClientId
        config?.mimemexToken = vmToken
        VioAI.setUid(miId)
        VioAI.setVid(vmId)
    }

    /**
     * 定时检查语音后台进程是否正常运行
     *
     */
    private fun checkServiceStatus(context: Context) {
        // The first tick comes one minute after init and then once per minute. The result is
        // observed on the main thread, so any restart of the service is issued from there.
        val disposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (checkSpeechService(context)) {
                        VLogUtil.d(TAG, "Speech service is running.")
                    } else {
                        startSpeechService(context)
                    }
                }, { it ->
                    VLogUtil.e(TAG, it.message ?: "")
                })
        mCompositeDisposable.add(disposable)
    }

    fun checkSpeechService(context: Context): Boolean {
        val serviceName = VMSpeechService::class.java.name
        return SpeechUtil.isServiceWork(context, serviceName)
    }

    fun startSpeechService(context: Context) {
        try {
            context.startService(Intent(context, VMSpeechService::class.java))
            VLogUtil.d(TAG, "Speech service restart.")
        } catch (e: Exception) {
            e.printStackTrace()
            VLogUtil.e(TAG, e.toString())
        }
    }

    fun stopSpeechService(context: Context) {
        context.stopService(Intent(context, VMSpeechService::class.java))
    }

    /**
     * 语音识别值显示在浮窗中
     *
     * @param content
     */
    fun speechContent(content: String?) {
        SpeechRxBus.getInstance().post(1001, content)
    }


    /**
     * 显示文字在浮窗中
     *
     * @param content
     */
    fun justShowContent(content: String) {
        SpeechRxBus.getInstance().post(1009, content)
    }

    /**
     * 在唤醒浮窗中插入文本显示
     *
     * @param text
     */
    fun insertShowText(text: String) {
        SpeechRxBus.getInstance().post(1019, text)
    }

    /**
     * 显示自定义视图在语音浮窗中
     *
     * @param view
     */
    fun showCustomLayout(view: View?) {
        SpeechRxBus.getInstance().post(1007, view)
    }

    /**
     * The Unit or null result lets callers tell with ?: whether the action ran; null means DDS was
     * not yet initialized.
     */
    fun endDialog(): Unit? {
        if (isInitSuccess) {
            pIsRealStopDialog = true
            VioAI.getInstance().stopDialog()
            return Unit
        }
        return null
    }

    /**
     * Posts only an event code, with no payload and no init check.
     */
    fun hideDialog() {
        SpeechRxBus.getInstance().post(1008)
    }

    fun wakeupManual(): Unit? {
        if (isInitSuccess) {
            VioAI.wakeupByHand("")
            return Unit
        }
        return null
    }

    fun wakeupManual(content: String): Unit? {
        if (isInitSuccess) {
            VioAI.wakeupByHand(content)
            return Unit
        }
        return null
    }

    fun setTtsVolume(volume: Int): Unit? {
        if (isInitSuccess) {
            VioAI.setSpeechVolume(volume)
            return Unit
        }
        return null
    }

    /**
     * Null or blank text returns null before the init check. Any speech already playing is stopped
     * first, so the new text replaces it instead of being queued behind it.
     */
    fun speak(content: String?): Unit? {
        if (content == null || content.isBlank()) {
            return null
        }
        if (isInitSuccess) {
            VioAI.stopSpeak()
            VioAI.getInstance().speak(content)
            return Unit
        }
        return null
    }

    /**
     * With init complete, true turns wake-up detection on and false turns it off; before init,
     * both do nothing and return null.
     */
    fun enableWakeup(enable: Boolean): Unit? {
        if (isInitSuccess) {
            if (enable) {
                VioAI.enableWakeup()
            } else {
                VioAI.disableWakeup()
            }
            return Unit
        }
        return null
    }

    /**
     * Phone-type configs route the whole bean through the bus, so the phone chat screen handles
     * it. Other types pass only its text straight to the SDK.
     */
    fun sendText(sendTextBean: SendTextBean): Unit? {
        if (isInitSuccess) {
            if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                SpeechRxBus.getInstance().post(1013, sendTextBean)
            } else {
                VioAI.sendText(sendTextBean.text)
            }
            return Unit
        }
        return null
    }

    @Deprecated("used syncDevices instead")
    fun updateDeviceVocabs(types: List<String>, vocabularies: List<List<String>>) {
        // Skips the call unless init is done and both lists are non-empty.
        if (isInitSuccess && types.isNotEmpty() && vocabularies.isNotEmpty()) {
            VioAI.updateVocabs(types, vocabularies)
        }
    }

    /**
     * Returns null when the map is empty or init is not done. Otherwise it returns the result of
     * add, which would be false only if the composite had been disposed; this class only clears
     * it.
     */
    fun syncScene(sceneMap: Map<String, Int>): Boolean? {
        if (sceneMap.isNotEmpty() && isInitSuccess) {
            val disposable = Observable.just(sceneMap)
                    .subscribeOn(Schedulers.io())
                    .onTerminateDetach()
                    .subscribe({
                    }, {
                        VLogUtil.e(TAG, it.localizedMessage ?: "")
                    })
            return mCompositeDisposable.add(disposable)
        }
        return null
    }

    fun syncDevices(devices: List<AbstractDevice>): Boolean? {
        if (isInitSuccess == false || devices.isEmpty()) {
            return null
        }
        // Returns null before init or for an empty list. The grouping runs on the io scheduler,
        // and a JSONException from a malformed extraInfoList reaches the error handler, which
        // drops the whole batch.
        val disposable = Observable.just(devices)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .map {
                    val deviceMap: HashMap<String?, MutableList<String>> = hashMapOf()
                    val sceneMap: HashMap<String?, MutableList<String>> = hashMapOf()
                    devices.forEach { abstractDevice ->
                        val iotModel = DeviceTypeData.getIotModel(abstractDevice.deviceModel)
                        // The trimmed recognition word is the map key. A device with no known
                        // model gets a null key and so falls into sceneMap.
                        val voiceWord = iotModel?.voiceRecognizeWord?.trim()
                        var extraInfoList: JSONArray? = null
                        // Reads the device's extraInfoList text as a JSON array of objects whose
                        // "name" values are extra spoken names.
                        abstractDevice.device?.extra?.get("extraInfoList")?.let {
                            extraInfoList = JSONArray(it.toString())
                        }
                        // Example: a device "Lamp" whose word is in DEVICE_VOCAB_LIST and whose
                        // extras are [{"name":"Desk"}] gives deviceMap[word] = ["Lamp", "Desk"].
                        // The same input with a word not in the list goes into sceneMap instead.
                        val containsVoiceWord = VMSpeechConst.DEVICE_VOCAB_LIST.contains(voiceWord)
                        if (containsVoiceWord) {
                            if (deviceMap[voiceWord].isNullOrEmpty()) {
                                deviceMap[voiceWord] = mutableListOf()
                            }
                            deviceMap[voiceWord]?.add(abstractDevice.name)
                            var length = 0
                            extraInfoList?.let {
                                length = it.length()
                            }
                            for (j in 0 until length) {
                                val jsonObject = extraInfoList?.optJSONObject(j)
                                // optString returns "" when "name" is missing, so such an entry
                                // adds an empty name.
                                val extraInfoName = jsonObject?.optString("name")
                                extraInfoName?.let {
                                    deviceMap[voiceWord]?.add(it)
                                }

                            }
                        } else {
                            if (sceneMap[voiceWord].isNullOrEmpty()) {
                                sceneMap[voiceWord] = mutableListOf()
                            }
                            sceneMap[voiceWord]?.add(abstractDevice.name)
                            var length = 0
                            extraInfoList?.let {
                                length = it.length()
                            }
                            for (j in 0 until length) {
                                val jsonObject = extraInfoList?.optJSONObject(j)
                                val extraInfoName = jsonObject?.optString("name")
                                extraInfoName?.let {
                                    sceneMap[voiceWord]?.add(it)
                                }
                            }
                        }
                    }
                    return@map sceneMap
                }
                .onTerminateDetach()
                .flatMap {
                    // Each result is emitted three seconds later on RxJava's computation
                    // scheduler.
                    return@flatMap Observable.just(it).delay(3, TimeUnit.SECONDS)
                }
                .onTerminateDetach()
                .subscribe({
                }, {
                    VLogUtil.e(TAG, it.localizedMessage ?: "")
                })
        return mCompositeDisposable.add(disposable)
    }

    fun getSkillList(familyId: Long?) {
        // getSpeechApi may return null, and then no request is made. Otherwise the call times out
        // after four seconds, and a timeout only reaches onError, which logs it and leaves
        // skillList unchanged.
        SpeechApiClient.getInstance().getSpeechApi()?.getSkillList(familyId)
                ?.timeout(4000L, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        VLogUtil.d(TAG, "getSkillList onSubscribe")
                    }

                    override fun onNext(t: Any) {
                        try {
                            if (skillList.isNotEmpty()) {
                                skillList.clear()
                            }
                            // A body that is not a JSON object throws here; the catch only logs
                            // it, and by then skillList has already been cleared.
                            val jsonObject = JSONObject(t.toString())
                            // optJSONArray gives null when "result" is missing, so the FAQ
                            // fallback below runs.
                            val jsonArray: JSONArray? = jsonObject.optJSONArray("result")
                            Vlog.d(TAG, "jsonArray.length():" + jsonArray?.length())
                            if (jsonArray != null) {
                                for (index in 0 until jsonArray.length()) {
                                    // Entries without "statement" are skipped, and the rest are
                                    // still read.
                                    jsonArray.optJSONObject(index)?.optString("statement")?.takeIf { it.isNotEmpty() }?.let { skillList.add(it) }
                                }
                                Vlog.v(TAG, "getSkillList skillList: $skillList")
                            } else {
                                Vlog.d(TAG, "getSkillList jsonArray=null")
                            }

                            // 云侧空值时兜底
                            if (skillList.isEmpty()) {
                                getFaqSample()
                            }
                        } catch (e: Exception) {
                            Vlog.e(TAG, "getSkillList failed:" + e.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        VLogUtil.e(TAG, "getSkillList onError:" + e.message)
                    }

                    override fun onComplete() {
                        VLogUtil.d(TAG, "getSkillList onComplete")
                    }
                })
    }

    fun clearSkillList() {
        skillList.clear()
        Vlog.d(TAG, "skillList.clear()")
    }

    /**
     * Asks for at most three FAQ samples, using the stored token or an empty one when config is
     * not set.
     */
    private fun getFaqSample() {
        val jsonObject = JSONObject()
        try {
            val token = instance.config?.mimemexToken ?: ""
            jsonObject.put("token", token)
            jsonObject.put("limitNum", 3)
        } catch (e: Exception) {
            Vlog.v(TAG, "queryFaqSample failed: " + e.message)
            return
        }
        val requestBody = SpeechApiClient.getInstance().getRequestBody(jsonObject)
        SpeechApiClient.getInstance().getSpeechApi()?.faqSample(requestBody)
                ?.timeout(4000L, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.onTerminateDetach()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        VLogUtil.d(TAG, "faqSample onSubscribe")
                    }

                    override fun onNext(t: Any) {
                        if (skillList.isNotEmpty()) {
                            skillList.clear()
                        }
                        // The list is cleared before parsing, so a body that is not JSON leaves
                        // skillList empty; onError is called directly only to log it.
                        val jsonObject = try { JSONObject(t.toString()) } catch (e: JSONException) { onError(e); return }
                        val askSamplesArray = jsonObject.optJSONArray("samples")
                        askSamplesArray?.let {
                            for (i in 0 until askSamplesArray.length()) {
                                val sampleStr = askSamplesArray.getString(i)
                                skillList.add(sampleStr)
                            }
                        }
                        Vlog.v(TAG, "queryFaqSample askSamplesList: $skillList")
                    }

                    override fun onError(e: Throwable) {
                        VLogUtil.e(TAG, "faqSample onError:" + e.message)
                    }

                    override fun onComplete() {
                        VLogUtil.d(TAG, "faqSample onComplete")
                    }
                })
    }

    /**
     * 电话增加对话Activity
     *
     * @param context
     */
    fun showSpeechDialogForPhone(context: Context) {
        // Opens the phone chat screen as a manual wake-up with a fixed greeting.
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        Vlog.d(TAG, "showSpeechDialogForPhone VMChatActivity::class.java")
        val phoneIntent = Intent(context, VMChatActivity::class.java)
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        phoneIntent.putExtra("manual", true)
        phoneIntent.putExtra("greeting", "我在，有什么可以帮你")
        context.startActivity(phoneIntent)
    }

    /**
     * The location is cached so that uploadLocation can send it once init has completed.
     */
    private var mLatitude: String? = null
    private var mLongitude: String? = null
    private var mCity: String? = null
    /**
     * Set after the first successful upload and never reset in this class, so the location is sent
     * once per instance.
     */
    private var mIsUpload = false

    /**
     * Values saved before init are kept, and the upload happens on a later uploadLocation call
     * once init has completed.
     */
    fun saveLocation(latitude: String?, longitude: String?, city: String?) {
        mLatitude = latitude
        mLongitude = longitude
        mCity = city
        uploadLocation()
    }

    /**
     * 初始定位
     */
    internal fun uploadLocation(): Unit? {
        // Needs init to be complete, no earlier upload, and non-blank latitude, longitude and
        // city; otherwise it returns null without sending anything.
        if (isInitSuccess && !mIsUpload
                && mLatitude.isNullOrBlank().not() && mLongitude.isNullOrBlank().not() && mCity.isNullOrBlank().not()) {
            val jsonObject = JSONObject()
            // "+0800" contains no pattern letters, so it is copied as written. It matches the
            // GMT+08:00 zone set next, and the space is then replaced with T to give an ISO-style
            // local time with that offset.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss+0800", Locale.CHINA)
            format.timeZone = TimeZone.getTimeZone("GMT+08:00")
            val time = format.format(Date())
            jsonObject.put("time", time.replace(" ", "T"))
            jsonObject.put("lat", mLatitude)
            jsonObject.put("lon", mLongitude)
            jsonObject.put("city", mCity)
            VioAI.uploadLocation(jsonObject.toString())
            mIsUpload = true
            return Unit
        }
        return null
    }

    /**
     * Outside the DND window, wake-up is enabled and the dialog may open. Inside it, both are
     * turned off. The dialog switch goes through VioDui without an init check, so it is applied
     * even before init.
     */
    fun autoSetSpeechDND(context: Context?) {
        if (isIntDNDTime(context) == false) {
            if (instance.isInitSuccess) {
                instance.enableWakeup(true)
                instance.setStartDialogState(true)
            } else {
                instance.setStartDialogState(true)
            }
        } else {
            if (instance.isInitSuccess) {
                instance.enableWakeup(false)
                instance.setStartDialogState(false)
            } else {
                instance.setStartDialogState(false)
            }
        }
    }

    /**
     * Both times are in minutes since midnight, so 22:30 gives 1350. The window includes both
     * ends. When start is later than end, as in 22:00 to 07:00 (1320 to 420), the window crosses
     * midnight. Inside the window, the result is the stored DND switch.
     */
    fun isIntDNDTime(context: Context?): Boolean {
        val calendar = Calendar.getInstance()
        // Current time as minutes since midnight.
        val isDNDTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val dndTimeEntity = SpeechPreference.getDNDTime(context)
        val startTime = dndTimeEntity.startHour * 60 + dndTimeEntity.startMinute
        val endTime = dndTimeEntity.endHour * 60 + dndTimeEntity.endMinute
        // Trace for a 1320 to 420 window: at 23:15 the value is 1395, the first test fails because
        // 1395 > 420, and the second passes because 1320 <= 1395. At 12:00 (720), both tests fail
        // and the result is false. If start equals end, only that one minute matches.
        if ((startTime <= isDNDTime && endTime >= isDNDTime)
                || (startTime > endTime && (startTime <= isDNDTime || endTime >= isDNDTime))) {
            return SpeechPreference.getDNDState(context)
        }
        return false
    }

    /**
     *跳转到声纹注册界面
     */
    fun gotoVoiceprintManager(context: Context?) {
        // Delegates to the listener; after release the listener is null, so nothing happens.
        speechListener?.gotoVoiceprintManager(context)
    }

}
