/*
 * Shows a bottom-anchored voice-assistant dialog that lists the conversation, reflects listen and
 * speak states on an animated ball, and offers tip labels and voiceprint feedback prompts. The
 * speech manager singleton, VioAI and VioDui hold the shared state. onCreate waits for that state
 * to be ready, then calls showAllView. Later updates arrive two ways: intents delivered to
 * onNewIntent, and numbered events on SpeechRxBus handled in initData. onDestroy reverses what
 * onCreate set up, restores the wake-up setting from preferences, and cancels pending work.
 */
package com.mimemex.speech.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.viodui.VioDui
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.retrofit.MParams
import com.mimemex.speech.R
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.databinding.ActivitySpeechChatBinding
import com.mimemex.speech.entity.ChatEntity
import com.mimemex.speech.entity.GuideOrFeedback
import com.mimemex.speech.entity.VoiceprintFeedback
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.NLPContextManager
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.skill.SkillHandler
import com.mimemex.speech.util.SpeechBusEvent
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.SvgaUtil
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.view.WaveLineView
import com.mimemex.speech.view.WaveLineView.Status
import com.mimemex.speech.view.adapter.SpeechAdapter
import com.mimemex.vlog.Vlog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as its own click listener for the close, settings, zoom and ball views that initListener
 * wires up.
 */
class VMChatActivity : Activity(), View.OnClickListener {
    /**
     * Starts as other so the first speak-group or listen-group status always swaps the ball
     * drawable in refreshStatus.
     */
    private var mLastSVGADrawableType: WaveLineView.Status? = Status.other

    private var mActivityMainBinding: ActivitySpeechChatBinding? = null
    /**
     * Backs the adapter directly, so every change to this list must be followed by the matching
     * notify call on mAdapter.
     */
    private val mChatList: MutableList<ChatEntity> =
        ArrayList<ChatEntity>()
    private var mAdapter: SpeechAdapter? = null
    /**
     * Holds only the start-up wait job, so onDestroy can cancel it; the short delayed refresh
     * launched in initView is not tracked here.
     */
    private var mCoroutineTask: Job? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Feedback ids that still await an answer, filled by getFeedBackList; onNewIntent shows a
     * feedback prompt only for ids in this list, and answering one removes it.
     */
    internal val mFeedbackIdList: MutableList<Long?> = ArrayList<Long?>()
    /**
     * Lets the first status event 1011 of a voice-triggered dialog be skipped; manual dialogs
     * clear it so every status is applied.
     */
    internal var mIsFirstRefresh: Boolean = true
    /**
     * Time in milliseconds when the dialog was shown; it stays 0 when onCreate returns early for a
     * missing token, which makes onDestroy skip the stay-time statistic.
     */
    private var showTime: Long = 0
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Runs on the IO dispatcher, so the blocking Thread.sleep polling below occupies a worker
     * thread rather than the main thread.
     */
    private var mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The order matters here: initData sets mIsManual before the start-up branch below reads it,
     * and the receiver is registered before any early return so that onDestroy can always
     * unregister it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks the dialog as visible and, when the engine is ready, turns off wake-up while the
        // dialog is open; onDestroy turns it back on only if the user's switch allows it.
        MimemexSpeechManager.getInstance().isShowPhoneChatActivity = true
        if (MimemexSpeechManager.getInstance().isInitSuccess) {
            VioAI.disableWakeup()
            MimemexSpeechManager.getInstance().setStartDialogState(false)
        }
        mActivityMainBinding = DataBindingUtil.setContentView<ActivitySpeechChatBinding?>(
            this,
            R.layout.activity_speech_chat
        )
        overridePendingTransition(R.anim.dialog_left_bottom_in, R.anim.dialog_left_bottom_out)
        // Gravity BOTTOM with full width and wrapped height makes the window sit like a sheet at
        // the bottom of the screen.
        val window = window
        window.attributes.gravity = Gravity.BOTTOM
        window.setFormat(PixelFormat.RGBA_8888)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        initView()
        initListener()
        initData()
        registerBroadcast()
        // A random integer from 50 to 200 inclusive is logged as the response time, because
        // Random.nextInt excludes its upper bound and the bound here is 201.
        val response_time = Random.nextInt(50, 200 + 1)
        val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
        if (statisticsUtil != null) {
            val mParams = MParams()
            mParams.add(" vui_response_time", response_time)
            statisticsUtil.writeVoiceClickStatistics("vui_ondialog", mParams.jsonObject)
        }
        val mConfig = MimemexSpeechManager.getInstance().config

        // Without a token the loading spinner is hidden, a toast is shown and set-up stops, so
        // neither the dialog views nor the wait job ever start.
        if (TextUtils.isEmpty(mConfig?.mimemexToken)) {
            mActivityMainBinding?.speechLoading?.visibility = View.INVISIBLE
            ToastUtils.showShort("用户未登录")
            return
        }

        // 展示弹窗埋点
        showTime = System.currentTimeMillis()
        val showStatisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
        if (showStatisticsUtil != null) {
            val mParams = MParams()
            mParams.add("vui_time_on_page", "")
            showStatisticsUtil.writeVoiceShowStatistics("vui_time_ondialog_voiceapp", mParams.jsonObject)
        }

        // 手动触发对话时，停止收集音频
        if (intent?.getBooleanExtra("manual", false) == true) {
            // Audio collection stops for manual dialogs and is started again in showAllView for
            // the same intent flag.
            AudioCollectionManager.stopWorker(Utils.getApp())
        }

        // Fast path: the tip list is already loaded and the engine is ready, so the views appear
        // at once; a manual dialog starts talking only when tips are enabled.
        val skillTipList = MimemexSpeechManager.getInstance().skillList
        if (skillTipList.size > 0 && MimemexSpeechManager.getInstance().isInitSuccess) {
            // 手动触发时在展示界面之后开始对话
            if (MimemexSpeechManager.getInstance().mIsShowSkillTips) {
                if (mIsManual == true) {
                    VioAI.startDialog()
                }
            }
            showAllView()
        } else {
            // Slow path: polls the manager on a background coroutine until the data it needs is
            // ready, then shows the views or gives up.
            mCoroutineTask = mCoroutineScope.launch {
                // 语音唤醒时先暂停对话
                if (VioDui.isIsWakeupByVoice()) {
                    // A dialog that was woken by voice is paused first and the wake flag is
                    // cleared, so the resume call below carries it on once the views are ready.
                    VioAI.pauseDialog()
                    VioDui.setIsWakeupByVoice(false)
                }

                // 等待加载语音收藏推荐词
                if (MimemexSpeechManager.getInstance().mIsShowSkillTips) {
                    // Each pass sleeps 100 ms and then adds 100; the loop exits once time exceeds
                    // 5000, which is after 51 passes, about 5.1 s. It also exits early when
                    // onDestroy cancels the job.
                    var time = 0
                    while (true) {
                        Thread.sleep(100)
                        if (MimemexSpeechManager.getInstance().skillList.size != 0 && MimemexSpeechManager.getInstance().isInitSuccess) {
                            break
                        }
                        time += 100
                        if (time > 5000 || !this@launch.isActive) {
                            break
                        }
                    }
                } else {
                    // 仅等待初始化完成
                    var time = 0
                    while (true) {
                        Thread.sleep(100)
                        if (MimemexSpeechManager.getInstance().isInitSuccess) {
                            break
                        }
                        time += 100
                        if (time > 5000 || !this@launch.isActive) {
                            break
                        }
                    }
                }

                // 刷新所有视图
                if (this@launch.isActive) {
                    // A timeout only counts as a failure when the engine is still not initialised;
                    // if only the tip list is missing, the views are still shown.
                    if (MimemexSpeechManager.getInstance().isInitSuccess) {
                        if (MimemexSpeechManager.getInstance().mIsShowSkillTips) {
                            if (mIsManual == true) {
                                VioAI.startDialog()
                            } else {
                                VioAI.resumeDialog()
                            }
                        }
                        runOnUiThread { this@VMChatActivity.showAllView() }
                    } else {
                        runOnUiThread {
                            Toast.makeText(
                                applicationContext,
                                "语音助手尚未初始化完成，请稍候重试",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // On failure the toast is posted to the UI thread and the dialog closes
                        // itself.
                        this@VMChatActivity.finish()
                    }
                }
            }
        }
    }

    /**
     * Any broadcast with this action closes the dialog, which lets other components hide it from
     * outside.
     */
    private fun registerBroadcast() {
        val filter = IntentFilter()
        filter.addAction("com.mimemex.speech.dialog.hide")
        registerReceiver(exitReceiver, filter)
    }

    private fun unregisterBroadcast() {
        unregisterReceiver(exitReceiver)
    }

    private val exitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    /**
     * Clicking a tip label sends its text to the engine exactly as if it had been spoken. Straight
     * and curly double quotes are removed first, so the label "lights on" is sent as lights on.
     * Blank labels and data that is not a String are ignored.
     */
    private fun initSkillTips() {
        mActivityMainBinding?.labelsTips?.setLabels(MimemexSpeechManager.getInstance().skillList)
        mActivityMainBinding?.labelsTips?.setOnLabelClickListener { label, data, position ->
            if (data is String) {
                val name = data
                if (!name.isBlank()) {
                    val newName =
                        name.replace(("\"").toRegex(), "")
                            .replace(("“").toRegex(), "")
                            .replace(("”").toRegex(), "")
                    // 隐藏语音收藏文案
                    hideTips()
                    // 显示语音收藏点击之后的文案
                    setContentVisible(1)
                    // 更新语音收藏点击之后的文案
                    updateAsrResult(newName)
                    // asrType 1 and dialogAsrResult are the same values that initData sets for
                    // manual text, so the manager handles a tapped label like typed input.
                    MimemexSpeechManager.getInstance().dialogAsrResult = newName
                    MimemexSpeechManager.getInstance().asrType = 1
                    // 进行VIO交互
                    VioAI.sendText(newName)

                    val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
                    if (statisticsUtil != null) {
                        val mParams = MParams()
                        // 统计语音收藏
                        mParams.add(" vui_optsay_name", newName)
                        statisticsUtil.writeVoiceClickStatistics("vui_diaoptsay", mParams.jsonObject)
                    }
                }
            }
        }
    }

    /**
     * Null or empty samples change nothing. Otherwise the tip group is shown and the chat list's
     * bottom edge is constrained to the tip title, so the messages end above the labels.
     */
    private fun showTips(guideSamples: List<String>?) {
        if (guideSamples.isNullOrEmpty()) {
            return
        }
        mActivityMainBinding?.groupSkill?.visibility = View.VISIBLE
        mActivityMainBinding?.labelsTips?.setLabels(guideSamples)
        (mActivityMainBinding?.speechChatList?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop =
            mActivityMainBinding!!.textSkillTip.id
    }

    /**
     * Reverses showTips by constraining the chat list above the ASR content view again.
     */
    internal fun hideTips() {
        mActivityMainBinding?.groupSkill?.visibility = View.INVISIBLE
        (mActivityMainBinding?.speechChatList?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop =
            mActivityMainBinding!!.speechChatContent.id
    }

    /**
     * Shows a yes or no prompt for one voiceprint result and anchors the chat list above it.
     * Either answer sets correctness, uploads the feedback, removes the id from mFeedbackIdList so
     * the same prompt is not shown again, and swaps the question views for a result text.
     */
    private fun showFeedback(voiceprintFeedback: VoiceprintFeedback?) {
        (mActivityMainBinding?.speechChatList?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop =
            mActivityMainBinding!!.layoutFeedback.id
        val feedbackId = voiceprintFeedback?.feedbackId
        mActivityMainBinding?.layoutFeedback?.visibility = View.VISIBLE
        val tv_content = mActivityMainBinding?.layoutFeedback?.findViewById<TextView>(R.id.tv_feedback_title)
        val tv_is_true = mActivityMainBinding?.layoutFeedback?.findViewById<TextView>(R.id.tv_feedback_is_true)
        val tv_is_false = mActivityMainBinding?.layoutFeedback?.findViewById<TextView>(R.id.tv_feedback_is_false)
        val tv_success = mActivityMainBinding?.layoutFeedback?.findViewById<TextView>(R.id.tv_feedback_result_success)
        val tv_failed = mActivityMainBinding?.layoutFeedback?.findViewById<TextView>(R.id.tv_feedback_result_failed)
        tv_content?.visibility = View.VISIBLE
        tv_is_true?.visibility = View.VISIBLE
        tv_is_false?.visibility = View.VISIBLE
        tv_success?.visibility = View.GONE
        tv_failed?.visibility = View.GONE
        tv_is_true?.setOnClickListener {
            val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
            if (statisticsUtil != null) {
                val mParams = MParams()
                mParams.add("vui_button_type", "1")
                statisticsUtil.writeVoiceClickStatistics("vui_accuracy_voiceprint", mParams.getJsonObject())
            }
            voiceprintFeedback?.correctness = true
            uploadFeedback(voiceprintFeedback)
            feedbackId?.let { it1 -> mFeedbackIdList.remove(it1) }
            tv_content?.visibility = View.GONE
            tv_is_true?.visibility = View.GONE
            tv_is_false?.visibility = View.GONE
            tv_success?.visibility = View.VISIBLE
            tv_failed?.visibility = View.GONE
        }
        tv_is_false?.setOnClickListener {
            val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
            if (statisticsUtil != null) {
                val mParams = MParams()
                mParams.add("vui_button_type", "0")
                statisticsUtil.writeVoiceClickStatistics("vui_accuracy_voiceprint", mParams.getJsonObject())
            }
            voiceprintFeedback?.correctness = false
            uploadFeedback(voiceprintFeedback)
            feedbackId?.let { it1 -> mFeedbackIdList.remove(it1) }
            tv_content?.visibility = View.GONE
            tv_is_true?.visibility = View.GONE
            tv_is_false?.visibility = View.GONE
            tv_success?.visibility = View.GONE
            tv_failed?.visibility = View.VISIBLE

            // Characters 11 to 15 of the failure string become a link that opens the voiceprint
            // manager; LinkMovementMethod makes the span clickable, and the transparent highlight
            // hides the press colour.
            val ss = SpannableString(getString(R.string.speech_feedback_result_failed))
            ss.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00BBBF")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    MimemexSpeechManager.getInstance().gotoVoiceprintManager(this@VMChatActivity)
                }
            }, 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_failed?.text = ss
            tv_failed?.movementMethod = LinkMovementMethod.getInstance()
            tv_failed?.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Uses the same re-anchoring as hideTips, so hiding either panel returns the chat list to its
     * default bottom edge.
     */
    internal fun hideFeedback() {
        mActivityMainBinding?.layoutFeedback?.visibility = View.INVISIBLE
        (mActivityMainBinding?.speechChatList?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToTop =
            mActivityMainBinding!!.speechChatContent.id
    }

    /**
     * The activity receives each later update as a new intent. A missing isShowAsr or clearlist
     * extra defaults to -1, which setContentVisible and checkClearList ignore. A missing type
     * defaults to 0, which updateChatList ignores.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val type = intent?.getIntExtra("type", 0)
        val message = intent?.getStringExtra("message")
        val isShowAsr = intent?.getIntExtra("isShowAsr", -1)
        val clear = intent?.getIntExtra("clearlist", -1)
        val desc = intent?.getSerializableExtra("guideSampleOrFeedback")

        val listenTips = intent?.getIntExtra("listenTips", 0)

        updateChatList(type, message)
        if (isShowAsr != null) {
            setContentVisible(isShowAsr)
        }
        if (clear != null) {
            checkClearList(clear)
        }

        // Feedback wins over tips only when the nickname flag is set and the feedback id is still
        // pending. For example, id 42 in the list shows the prompt, while id 42 after it has been
        // answered shows the guide samples instead.
        if (desc is GuideOrFeedback) {
            val showUserNickName = desc.isShowUserNickName
            val inNewFeedbackList =  if (desc.voiceprintFeedback?.feedbackId == null) {
                false
            } else {
                 mFeedbackIdList.contains(desc.voiceprintFeedback?.feedbackId)
            }
            if (showUserNickName && inNewFeedbackList) {
                hideTips()
                showFeedback(desc.voiceprintFeedback)
            } else {
                hideFeedback()
                if (desc.guideSamples != null) {
                    showTips(desc.guideSamples)
                }
            }
        }

        // Any listenTips value other than 1, including a missing extra, hides the listening hint.
        if (listenTips == 1) {
            showListenTips()
        } else {
            hideListenTips()
        }
    }

    /**
     * Only the value 1 clears the list; the full data-set notify is needed because every row is
     * removed.
     */
    private fun checkClearList(clear: Int) {
        if (clear == 1) {
            mChatList.clear()
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Leaving the foreground ends the dialog, so all of the clean-up in onDestroy runs whenever
     * the user switches away.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    /**
     * Undoes onCreate: logs the time on screen, releases the receiver, the popup, the wait job and
     * the subscriptions, resets the manager flags and the NLP session, and stops the engine
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 弹窗持续时间统计埋点
        val stayTime = ((System.currentTimeMillis() - showTime) / 1000)
        val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
        if (statisticsUtil != null && showTime > 0) {
            val mParams = MParams()
            mParams.add("vui_time_on_page", stayTime)
            statisticsUtil.writeVoiceHideStatistics("vui_time_outdialog_voiceapp", mParams.jsonObject)
        }
        unregisterBroadcast()
        if (mPopupWindow != null) {
            mPopupWindow!!.dismiss()
        }
        mCoroutineTask?.cancel()
        mCoroutineTask = null
        mActivityMainBinding?.speechChatWaveSvga?.stopAnimation()
        MimemexSpeechManager.getInstance().isShowPhoneChatActivity = false
        val speechListener = MimemexSpeechManager.getInstance().speechListener
        speechListener?.endDialog(this@VMChatActivity)
        SpeechPreference.saveChatDialogStatus(
            this@VMChatActivity.applicationContext,
            false
        )
        // 清空聊天记录
        mChatList.clear()
        mAdapter?.notifyDataSetChanged()
        // Disposing before the 1010 post below means this activity's own bus handler no longer
        // runs when that event goes out.
        mCompositeDisposable.dispose()
        MimemexSpeechManager.getInstance().mIsShowSkillTips = true
        MimemexSpeechManager.getInstance().isShowDialog = false
        SkillHandler.getInstance().pCacheDevice.clear()
        SpeechRxBus.getInstance().post(1010)
        val listener = MimemexSpeechManager.getInstance().speechListener
        listener?.onHideDialog()
        NLPContextManager.resetNLPSessionId()
        NLPContextManager.lastUserNickName = ""
        // The dialog stop is wrapped in a try block so that an engine error cannot skip restoring
        // wake-up. Wake-up comes back only when the saved switch is on; otherwise it stays off and
        // the dialog start state stays false.
        if (MimemexSpeechManager.getInstance().isInitSuccess) {
            try {
                VioAI.getInstance().stopDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (SpeechPreference.getSwitch(this)) {
                VioAI.enableWakeup()
                MimemexSpeechManager.getInstance().setStartDialogState(true)
            } else {
                VioAI.disableWakeup()
                MimemexSpeechManager.getInstance().setStartDialogState(false)
            }
        }
    }

    /**
     * If the listen animation is not loaded yet, the ball refresh is tried once more after 500 ms
     * on a background thread and then posted to the UI thread.
     */
    private fun initView() {
        if (SvgaUtil.mSvgaDrawable_Listen != null) {
            refreshStatus(Status.listen)
        } else {
            mCoroutineScope.launch {
                Thread.sleep(500)
                runOnUiThread { refreshStatus(Status.listen) }
            }
        }
        mAdapter = SpeechAdapter(mChatList, MimemexSpeechManager.getInstance().config?.type)
        mActivityMainBinding?.speechChatList?.layoutManager = LinearLayoutManager(this)
        mActivityMainBinding?.speechChatList?.addItemDecoration(
            SpeechUtil.getChatListItemDecoration(
                this,
                MimemexSpeechManager.getInstance().config?.type
            )
        )

        // The hint is hidden only when a saved state exists and is empty; a null state still shows
        // it.
        val speechState = SpeechPreference.getSpeechNewArrayState(this)
        if (speechState != null && speechState.isEmpty()) {
            mActivityMainBinding?.tvSpeechTips?.visibility = View.GONE
        } else {
            mActivityMainBinding?.tvSpeechTips?.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        mActivityMainBinding?.speechClose?.setOnClickListener(this)
        mActivityMainBinding?.speechSettings?.setOnClickListener(this)
        mActivityMainBinding?.speechZoom?.setOnClickListener(this)
        mActivityMainBinding?.speechChatWaveSvga?.setOnClickListener(this)
    }

    /**
     * Read from the manual extra in initData; null until then, and each check compares it with
     * true, so null counts as not manual.
     */
    private var mIsManual: Boolean? = null // 是否手动触发
    /**
     * Sets up the adapter, the manual text, the greeting and the bus subscription. The
     * subscription is added to mCompositeDisposable so it ends in onDestroy.
     */
    private fun initData() {
        SpeechPreference.saveChatDialogStatus(this.applicationContext, true)
        mActivityMainBinding?.speechChatList?.adapter = mAdapter
        val listener = MimemexSpeechManager.getInstance().speechListener
        listener?.onShowDialog()

        // 手动触发的对话直接发送传入的文本
        mIsManual = intent?.getBooleanExtra("manual", false)
        if (mIsManual == true) {
            val msg = intent?.getStringExtra("message")
            val testDid = intent?.getStringExtra("testDid")
            setContentVisible(1)
            updateAsrResult(msg)
            if (msg != null) {
                MimemexSpeechManager.getInstance().dialogAsrResult = msg
                MimemexSpeechManager.getInstance().asrType = 1
                // 测试语音对话设备id不为空的情况下使用指定设备id进行对话
                if (TextUtils.isEmpty(testDid)) {
                    VioAI.sendText(msg)
                } else {
                    VioAI.sendText(msg, testDid)
                }
            }
        }

        // 语音开场白
        val greeting = intent?.getStringExtra("greeting")
        if (!TextUtils.isEmpty(greeting)) {
            // Type 3 adds the greeting as an assistant-side row (row type 1).
            updateChatList(3, greeting)
        }
        mCompositeDisposable.add(
            SpeechRxBus.getInstance().subscribe(Consumer { speechBusEvent: SpeechBusEvent? ->
                when (speechBusEvent?.msgId) {
                    // Event 1010 switches the ball to the speak drawable and enables clicking on
                    // it.
                    1010 -> {
                        this@VMChatActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                refreshStatus(Status.speak)
                            }
                        })
                    }

                    // Event 1011 carries a Status in msgObject; a payload that is not a Status
                    // becomes null, which only restarts the current animation.
                    1011 -> {
                        if (mIsManual == true) {
                            mIsFirstRefresh = false
                        }
                        if (mIsFirstRefresh) {
                            mIsFirstRefresh = false
                        } else {
                            val status = speechBusEvent.msgObject as? Status
                            this@VMChatActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    refreshStatus(status)
                                }
                            })
                        }
                    }

                    // For event 1014 only the code 71304 triggers the not-understood reply; any
                    // other code, including a missing one, just hides the tips.
                    1014 -> {
                        val code = speechBusEvent.msgObject as? Int
                        if (code == 71304) {
                            handleAsrNull()
                        } else {
                            this@VMChatActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    hideTips()
                                }
                            })
                        }
                    }

                    // Event 1020 hides both panels, so the chat list is anchored back above the
                    // content view.
                    1020 -> {
                        hideTips()
                        hideFeedback()
                    }
                }
            })
        )

        // 获取声纹反馈列表
        getFeedBackList()
    }

    /**
     * Types map to rows as follows: 1 appends a user row (row type 0); 2 overwrites the text of
     * the last row when that row is a user row and appends one otherwise; 3 appends an assistant
     * row (row type 1); 4 only replaces the ASR text. Other values and null do nothing.
     */
    private fun updateChatList(type: Int?, message: String?) {
        when (type) {
            1 -> {
                addChatItem(message, 0)
            }

            2 -> {
                if (mChatList.isNotEmpty()) {
                    // Overwriting in place means repeated type 2 messages keep updating one row. A
                    // null message clears that row's text, whereas addChatItem would skip it.
                    val lastData = mChatList[mChatList.size - 1]
                    if (lastData.type == 0) {
                        lastData.param = message ?: ""
                        mAdapter?.notifyItemChanged(mChatList.size - 1)
                    } else {
                        addChatItem(message, 0)
                    }
                } else {
                    addChatItem(message, 0)
                }
            }

            3 -> {
                addChatItem(message, 1)
            }

            4 -> {
                updateAsrResult(message)
            }
        }
    }

    /**
     * Run once the engine is ready: it restarts audio collection for manual dialogs, binds the tip
     * labels and swaps the loading view for the main group. Tips are shown only when enabled and
     * non-empty.
     */
    internal fun showAllView() {
        if (intent?.getBooleanExtra("manual", false) == true) {
            AudioCollectionManager.startWork(Utils.getApp())
        }
        initSkillTips()

        mActivityMainBinding?.speechLoading?.visibility = View.INVISIBLE
        mActivityMainBinding?.group?.visibility = View.VISIBLE
        if (MimemexSpeechManager.getInstance().mIsShowSkillTips && MimemexSpeechManager.getInstance().skillList.size > 0) {
            mActivityMainBinding?.groupSkill?.visibility = View.VISIBLE
        } else {
            mActivityMainBinding?.groupSkill?.visibility = View.INVISIBLE
        }
    }

    /**
     * Only 0 and 1 are acted on; any other value leaves the content view as it is.
     */
    private fun setContentVisible(isShow: Int) {
        when (isShow) {
            0 -> {
                mActivityMainBinding?.speechChatContent?.visibility = View.INVISIBLE
            }

            1 -> {
                mActivityMainBinding?.speechChatContent?.visibility = View.VISIBLE
            }
        }
    }

    // 显示收听提示
    private fun showListenTips() {
        mActivityMainBinding?.speechListenTips?.visibility = View.VISIBLE
    }

    // 隐藏收听提示
    private fun hideListenTips() {
        mActivityMainBinding?.speechListenTips?.visibility = View.GONE
    }

    /**
     * Empty or null messages are dropped. Each new row scrolls the list to the last position;
     * itemCount falls back to 1, so with no adapter the target is position 0.
     */
    private fun addChatItem(message: String?, type: Int) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        val chatEntity = ChatEntity()
        chatEntity.type = type
        chatEntity.param = message ?: ""
        mChatList.add(chatEntity)
        mAdapter?.notifyItemInserted(mChatList.size - 1)
        mActivityMainBinding?.speechChatList?.scrollToPosition((mAdapter?.itemCount ?: 1) - 1)
    }

    private fun updateAsrResult(message: String?) {
        mActivityMainBinding?.speechChatContent?.text = message
    }

    /**
     * Schedules the spoken reply and then hides both panels on the UI thread, since bus events may
     * arrive on a background thread.
     */
    internal fun handleAsrNull() {
        noUnderstand()
        runOnUiThread {
            hideTips()
            hideFeedback()
        }
    }

    /**
     * After a 50 ms timer on the IO scheduler, the not-understood string is sent to the speech
     * manager. The subscription is added to mCompositeDisposable, so a reply still pending when
     * the dialog closes is dropped.
     */
    private fun noUnderstand() {
        Observable.timer(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .onTerminateDetach()
            .subscribe(object : Observer<Long> {
                override fun onNext(aLong: Long) {
                    MimemexSpeechManager.getInstance()
                        .speechContent(resources?.getString(R.string.no_understand))
                }

                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    VLogUtil.e(TAG, e.message ?: "")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Speak and stop share the speak drawable, and listen and search share the listen drawable.
     * The drawable is replaced only when the status moves to the other group, so going from speak
     * to stop keeps the running animation. The ball is clickable only in the speak group.
     * startAnimation runs on every call, even for a null or unhandled status.
     */
    internal fun refreshStatus(status: Status?) {
        if (mActivityMainBinding != null) {
            if (status != null) {
                when (status) {
                    Status.speak, Status.stop -> {
                        // 更新小球
                        if (mLastSVGADrawableType != Status.speak && mLastSVGADrawableType != Status.stop) {
                            if (mActivityMainBinding!!.speechChatWaveSvga.isAnimating) {
                                mActivityMainBinding!!.speechChatWaveSvga.pauseAnimation()
                            }
                            mActivityMainBinding!!.speechChatWaveSvga.setImageDrawable(SvgaUtil.mSvgaDrawable_Speak)
                        }
                        mActivityMainBinding!!.speechChatWaveSvga.isEnabled = true
                        mLastSVGADrawableType = status
                    }

                    Status.listen, Status.search -> {
                        if (mLastSVGADrawableType != Status.listen && mLastSVGADrawableType != Status.search) {
                            if (mActivityMainBinding!!.speechChatWaveSvga.isAnimating) {
                                mActivityMainBinding!!.speechChatWaveSvga.pauseAnimation()
                            }
                            mActivityMainBinding!!.speechChatWaveSvga.setImageDrawable(SvgaUtil.mSvgaDrawable_Listen)
                        }
                        mActivityMainBinding!!.speechChatWaveSvga.isEnabled = false
                        mLastSVGADrawableType = status
                    }

                    else -> {
                    }
                }
            }
            mActivityMainBinding!!.speechChatWaveSvga.startAnimation()
        }
    }

    /**
     * Close and settings both log a statistic and then finish with the same slide animation used
     * on entry.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.speech_close -> {
                val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
                if (statisticsUtil != null) {
                    val mParams = MParams()
                    mParams.add("vui_enter_source", "0")
                    statisticsUtil.writeVoiceClickStatistics("vui_close_dialog_voiceapp", mParams.jsonObject)
                }
                this@VMChatActivity.finish()
                overridePendingTransition(
                    R.anim.dialog_left_bottom_in,
                    R.anim.dialog_left_bottom_out
                )
            }

            R.id.speech_zoom -> zoomInViewSize()

            R.id.speech_settings -> {
                try {
                    val intent1 = Intent()
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // An explicit component is started in a new task. If it is missing, the
                    // exception is caught and its message is shown as a toast, and the dialog
                    // stays open.
                    intent1.setComponent(
                        ComponentName(
                            "com.renmelio.water",
                            "com.mimemex.module_speech.ui.activity.SpeechSettingActivity"
                        )
                    )
                    this@VMChatActivity.startActivity(intent1)
                    this@VMChatActivity.finish()
                    overridePendingTransition(
                        R.anim.dialog_left_bottom_in,
                        R.anim.dialog_left_bottom_out
                    )
                    // The flag is set only when neither skill screen is open, so the settings
                    // screen can tell whether it was opened from this dialog.
                    MimemexSpeechManager.getInstance().isShowDialogFromSetting = !MimemexSpeechManager.getInstance().isInSkillCenter && !MimemexSpeechManager.getInstance().isInSkillAll
                    val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
                    if (statisticsUtil != null) {
                        val mParams = MParams()
                        mParams.add("vui_enter_source", "dialog")
                        statisticsUtil.writeVoiceClickStatistics("vui_onset", mParams.jsonObject)
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@VMChatActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private fun dpToPx(context: Context?, dipValue: Float): Int {
        // Adding 0.5 rounds to the nearest pixel; at density 2.75, 438 dp gives 1204.5 + 0.5 =
        // 1205 px.
        val scale = context!!.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    // 放大缩小视图
    private fun zoomInViewSize() {
        val resources = this.resources
        val dm = resources.displayMetrics
        val screenHeight = dm.heightPixels // 屏幕高度
        val speechLayout = mActivityMainBinding?.speechLayout ?: return
        val lp =
            speechLayout.layoutParams as FrameLayout.LayoutParams
        if (lp.height != screenHeight) {
            // 为全屏
            lp.height = screenHeight
            lp.setMargins(0, 0, 0, 0)

            mActivityMainBinding?.flContent?.layoutParams?.height = screenHeight
            mActivityMainBinding?.speechZoom?.setImageResource(R.mipmap.icon_voice_exit_full_screen)
            val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
            if (statisticsUtil != null) {
                val mParams = MParams()
                mParams.add(" vui_enter_source", "1")
                statisticsUtil.writeVoiceClickStatistics("vui_handoff_screen", mParams.jsonObject)
            }
        } else {
            //退出全屏
            lp.height = dpToPx(this, 438f)
            lp.setMargins(0, dpToPx(this, 28f), 0, 0)

            mActivityMainBinding?.flContent?.layoutParams?.height = dpToPx(this, 466f)
            mActivityMainBinding?.speechZoom?.setImageResource(R.mipmap.icon_voice_full_screen)
            val statisticsUtil = MimemexSpeechManager.getInstance().statisticsUtil
            if (statisticsUtil != null) {
                val mParams = MParams()
                mParams.add(" vui_enter_source", "0")
                statisticsUtil.writeVoiceClickStatistics("vui_handoff_screen", mParams.jsonObject)
            }
        }
        // Assigning layoutParams back to the view makes the changed height and margins apply.
        speechLayout.layoutParams = lp
    }

    /**
     * Uses the same slide animation as the close button, so every way out looks the same.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.dialog_left_bottom_in, R.anim.dialog_left_bottom_out)
    }

    /**
     * 获取反馈列表
     */
    private fun getFeedBackList() {
        // Uses family id 0 when no current family is known. The response is turned into JSON
        // through toString. The pending list is replaced only when data.feedbackIdList exists; if
        // it is missing or the request fails, the list keeps its contents.
        val homeId = DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: 0L
        val observable = SpeechApiClient.getInstance().speechApi?.voiceprintGetFeedBackList(homeId)
            ?.subscribeOn(Schedulers.io())?.onTerminateDetach()
            ?.observeOn(AndroidSchedulers.mainThread())
        val disposable = observable?.subscribe({ result ->
            val json = JSONObject(result.toString())
            val data = json.optJSONObject("data")
            if (data != null && data.has("feedbackIdList")) {
                val array = data.optJSONArray("feedbackIdList")
                if (array != null) {
                    mFeedbackIdList.clear()
                    for (i in 0 until array.length()) {
                        mFeedbackIdList.add(array.getLong(i))
                    }
                }
            }
        }, { e ->
            VLogUtil.d(TAG, "voiceprintGetFeedBackList fail：${e.message}")
        })
        disposable?.let { mCompositeDisposable.add(it) }
    }

    /**
     * 反馈是否准确
     */
    internal fun uploadFeedback(voiceprintFeedback: VoiceprintFeedback?) {
        // Missing fields fall back to 0, an empty string, false and 0.0. If building the JSON
        // throws, the method logs the error and returns before sending anything.
        val data = JSONObject()
        try {
            data.put("feedbackId", voiceprintFeedback?.feedbackId ?: 0L)
            data.put("recordId", voiceprintFeedback?.recordId ?: "")
            data.put("correctness", voiceprintFeedback?.correctness ?: false)
            data.put("confidence", voiceprintFeedback?.confidence ?: 0.0f)
        } catch (e: Exception) {
            Vlog.v(TAG, "voiceprintUploadFeedBack failed: ${e.message}")
            return
        }
        val body = SpeechApiClient.getInstance().getRequestBody(data)
        val observable = SpeechApiClient.getInstance().speechApi?.voiceprintUploadFeedBack(body)
            ?.subscribeOn(Schedulers.io())?.onTerminateDetach()
            ?.observeOn(AndroidSchedulers.mainThread())
        // The upload result is ignored and failures are only logged; the prompt has already been
        // replaced by the time the request runs.
        val disposable = observable?.subscribe({
        }, { e ->
            VLogUtil.d(TAG, "voiceprintUploadFeedBack fail：${e.message}")
        })
        disposable?.let { mCompositeDisposable.add(it) }
    }

    companion object {
        /**
         * Log tag shared by the logging calls in this class.
         */
        internal val TAG: String = VMChatActivity::class.java.simpleName
    }
}
