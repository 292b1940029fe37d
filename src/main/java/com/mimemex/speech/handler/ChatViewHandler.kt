/*
 * Manages the speech assistant's overlay windows for the service: an update-download panel and a
 * chat dialog, each inflated and added to the WindowManager with full-screen translucent overlay
 * parameters. On phone devices most chat operations start VMChatActivity with intent extras
 * instead, while other devices keep chat entries in mList and show them through SpeechAdapter in a
 * RecyclerView. Each show method returns early without overlay permission or while its view is
 * already attached. Each hide method removes the view and nulls the reference, so a view can only
 * be shown again after its hide has run. Three suggestion TextViews are arranged in rows once the
 * dialog has been laid out, and user actions reach the service as Messages on its pHandler.
 */
package com.mimemex.speech.handler

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Message
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.com.mimemex.ailib.api.VioAI

import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.mimemex.speech.R
import com.mimemex.speech.entity.ChatEntity
import com.mimemex.speech.entity.SpeechWeatherEntity
import com.mimemex.speech.manager.NLPContextManager
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.skill.SkillHandler
import com.mimemex.speech.util.GetPropParseUtil
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.SvgaUtil
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.view.BlurringView
import com.mimemex.speech.view.WaveLineView
import com.mimemex.speech.view.activity.VMChatActivity
import com.mimemex.speech.view.adapter.SpeechAdapter
import com.mimemex.vlog.Vlog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * handle 对话框相关
 */
internal class ChatViewHandler(private val service: VMSpeechService?) {

    /**
     * These six metrics feed arrangeButton and resetButtonWidth. Only initButtonMargin sets them,
     * for the fridge and home-pad types; on other types they keep their default of 0.
     */
    private var mLayoutWidth : Int = 0
    private var mButtonHeight : Int = 0
    private var marginLeftButton: Int = 0
    private var marginTopButton : Int = 0
    private var marginLeft : Int = 0
    private var marginRight : Int = 0

    /**
     * This is the list that mAdapter is built over, so every add, clear or in-place change here is
     * followed by a notify call. Once showChatLayout runs, index 0 holds the greeting, which
     * updateActorSource relies on.
     */
    private val mList = ArrayList<ChatEntity>()
    /**
     * Non-null only while the update panel is attached; showUpdateLayout uses it to refuse a
     * second attach.
     */
    private var mUpdateView: View? = null
    private var mWindowManager:WindowManager? = null
    private var mUpdateProBar: ProgressBar? = null
    private var mRv: RecyclerView? = null
    private var mContentTv: TextView? = null
    private var mWaveLv: WaveLineView? = null
    private var mConstraintLayout: ConstraintLayout? = null
    private var mAnimationDrawable: AnimationDrawable? = null
    private var mTipTv: TextView? = null
    private val mAdapter: SpeechAdapter
    /**
     * The chat dialog and the custom layout share this field, so whichever is shown first blocks
     * the other until hideChatLayout removes it and sets it back to null.
     */
    private var mChatView: View? = null
    private var mSVGAImageView : SVGAImageView? = null
    private var mTextView_Skill_One : TextView? = null
    private var mTextView_Skill_Two : TextView? = null
    private var mTextView_Skill_Three : TextView? = null
    private var mTextView_Skill_Tips : TextView? = null
    /**
     * Holds the suggestion buttons in the order one, two, three; arrangeButton and
     * resetButtonWidth index into it by that order. A new list is created on each chat inflate.
     */
    private var mTextViewList : MutableList<TextView>? = null
    /**
     * A single listener that all suggestion buttons share; it is created in showChatLayout.
     */
    private var onTouchListener: View.OnTouchListener? = null

    companion object {
        private val TAG = ChatViewHandler::class.java.simpleName
    }

    init {
        // With a null service, or a result that is not a WindowManager, this stays null and every
        // later addView or removeView call is skipped through ?.
        mWindowManager = service?.applicationContext?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // The device type is read once here and handed to the adapter together with the same mList
        // instance that the rest of the class mutates.
        mAdapter = SpeechAdapter(mList, MimemexSpeechManager.getInstance().config?.type)
    }

    /**
     * show update view
     */
    internal fun showUpdateLayout() {
        // On fridge types the panel is not shown at all while factory mode is set in preferences.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC
            || MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC) {
            if (SpeechPreference.getFactoryModeStatus(service?.applicationContext)) return
        }
        // From API 23 an overlay window needs the draw-over-other-apps permission; without it the
        // method returns without showing anything.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(service?.applicationContext))
                return
        }
        // Phone devices never get the update overlay.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            return
        }
        if (mUpdateView != null) return
        val inflater = service?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        if (inflater != null) {
            // The layout resource is chosen by device type through SpeechUtil.
            mUpdateView = inflater.inflate(SpeechUtil.getUpdateLayout(MimemexSpeechManager.getInstance().config?.type), null)

            mUpdateProBar = mUpdateView?.findViewById(R.id.download_progress)
            mTipTv = mUpdateView?.findViewById(R.id.download_tip)
            // The tip starts at 0% and refreshProgress rewrites it later; with no service the
            // format string is empty.
            mTipTv?.text = String.format(service?.resources?.getString(R.string.speech_update_title) ?: "", "0%")
            val animationView: ImageView? = mUpdateView?.findViewById(R.id.download_animation)
            // The frame animation comes from the ImageView background; if that background is not
            // an AnimationDrawable, nothing animates.
            mAnimationDrawable = animationView?.background as? AnimationDrawable
            mAnimationDrawable?.start()
            val cancelView: View? = mUpdateView?.findViewById(R.id.download_cancel)
            cancelView?.setOnClickListener {
                // Cancel only posts a message with what 9 to the service handler; the panel is not
                // removed here.
                service?.pHandler?.let { Message.obtain(it, 9).sendToTarget() }
            }

            // Window type 3 gets the plain overlay params; only type 1 on the home pad gets a
            // window animation.
            mUpdateView?.let { mWindowManager?.addView(it, getWindowLayoutParams(3)) }
        }
    }

    /**
     * hide update view
     */
    internal fun hideUpdateLayout() {
        if (mSVGAImageView?.isAnimating == true) {
            mSVGAImageView?.stopAnimation()
        }
        // The window is removed before the references are cleared. Clearing mUpdateView lets
        // showUpdateLayout attach again. With nothing shown, each step is skipped through the null
        // checks.
        mUpdateView?.let { mWindowManager?.removeView(it) }
        mAnimationDrawable?.stop()
        mAnimationDrawable = null
        mUpdateView = null
        mUpdateProBar = null
        mTipTv = null
    }

    /**
     * show custom layout
     * @param contentView view added into the custom content container
     */
    internal fun showCustomLayout(contentView: View) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(service?.applicationContext))
                return
        }
        // Returns while either a chat dialog or a custom layout is attached, since both use
        // mChatView.
        if (mChatView != null) return
        val inflater = service?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            // The dialog flag is saved before the window is added; hideChatLayout writes it back
            // to false.
            SpeechPreference.saveChatDialogStatus(service?.applicationContext, true)
            mChatView = inflater.inflate(R.layout.dialog_custom_layout, null)
            mChatView?.findViewById<View>(R.id.custom_layout)?.setOnClickListener {
                // A tap anywhere on the custom layout posts what 1 with obj true to the service
                // handler, the same message the chat close button sends.
                service?.pHandler?.let { Message.obtain(it, 1, true).sendToTarget() }
            }
            val customContent = mChatView?.findViewById<FrameLayout>(R.id.custom_content)
            // contentView becomes a child of the container; FrameLayout.addView rejects a view
            // that already has a parent.
            customContent?.addView(contentView)
            mWaveLv = mChatView?.findViewById(R.id.custom_wave)
            mWaveLv?.setSatus(WaveLineView.Status.speak)
            // Window type 2 uses the default overlay params without animation.
            mChatView?.let { mWindowManager?.addView(it, getWindowLayoutParams(2)) }
            MimemexSpeechManager.getInstance().speechListener?.onShowDialog()
        }
    }

    /**
     * show chat layout
     */
    internal fun showChatLayout( greeting: String) {

        // This is set before any branch, so it is true on the phone path and also after the early
        // returns below; only hideChatLayout sets it back to false.
        MimemexSpeechManager.getInstance().isShowDialog = true
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            if (!MimemexSpeechManager.getInstance().isShowPhoneChatActivity){//是否正在显示PhoneChatActivity
                // The NLP session is reset only when the activity is actually launched. If the
                // activity is already showing, neither the session nor the activity is touched.
                NLPContextManager.resetNLPSessionId()
                //显示chatActivity
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The greeting travels as the "greeting" extra; the phone path never builds
                    // the overlay or touches mList.
                    putExtra("greeting", greeting)
                }
                service?.startActivity(intent)
                Vlog.d(TAG, "showChatLayout VMChatActivity::class.java")
            }
            return
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(service?.applicationContext))
                return
        }
        // While a chat or custom view is attached, the method returns here, before the session
        // reset below.
        if (mChatView != null) return
        //重置session_id
        NLPContextManager.resetNLPSessionId()
        val inflater = service?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            SpeechPreference.saveChatDialogStatus(service?.applicationContext, true)

            // The layout is chosen by device type; each findViewById below may return null, and
            // every later use goes through ?.
            mChatView = inflater.inflate(SpeechUtil.getChatLayout(MimemexSpeechManager.getInstance().config?.type), null)

            mConstraintLayout = mChatView?.findViewById(R.id.speech_layout)
            mRv = mChatView?.findViewById(R.id.speech_chat_list)
            mWaveLv = mChatView?.findViewById(R.id.speech_chat_wave)
            mContentTv = mChatView?.findViewById(R.id.speech_chat_content)
            mSVGAImageView = mChatView?.findViewById(R.id.speech_chat_wave_svga)

            mTextView_Skill_One = mChatView?.findViewById(R.id.text_skill_one)
            mTextView_Skill_Two = mChatView?.findViewById(R.id.text_skill_two)
            mTextView_Skill_Three = mChatView?.findViewById(R.id.text_skill_three)
            mTextView_Skill_Tips = mChatView?.findViewById(R.id.text_skill_tip)
            // A fresh list per inflate; the found buttons are appended below in the order one,
            // two, three.
            mTextViewList = mutableListOf()
            // Dims the pressed button on ACTION_DOWN and, on ACTION_UP, sends the button's text as
            // a user utterance. Returning true consumes every event, so these views get their
            // behaviour only from this listener.
            onTouchListener = View.OnTouchListener { view, event ->
                when (event.getAction()) {
                    MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
                    MotionEvent.ACTION_UP -> {
                        view.alpha = 1.0f
                        // Strips the quotes added further down. Example: the label "Play music"
                        // first loses its leading quote, then the trailing quote is trimmed from
                        // that result, which leaves Play music as the text sent.
                        var msg_content = ""
                        if (((view as?TextView)?.text != null) &&
                            ((view as?TextView)?.text?.isNotBlank() == true)
                        ) {
                            if (((view as?TextView)?.text != null) &&
                                ((view as?TextView)?.text?.startsWith("\"") == true)
                            ) {
                                msg_content =
                                    ((view as?TextView)?.text?.subSequence(1, (view as?TextView)?.text!!.length)).toString()
                            }
                            if (((view as?TextView)?.text != null) &&
                                ((view as?TextView)?.text?.endsWith("\"") == true)
                            ) {
                                msg_content = msg_content.substring(0,msg_content.length-1)
                            }
                            // A pick hides the suggestions, adds the text to the list as a user
                            // item (type 0) and passes it to VioAI.sendText.
                            hideTips()
                            addChatItem(msg_content, 0)
                            VioAI.sendText(msg_content)
                            //埋点统计
                            val map = mapOf("vui_optsay" to msg_content)
                            service?.pInitHandler?.pVMSpeechImpl?.let {
                                it.onWriteStatistics("click_vui_diaooptsay", "Voice", "click", "vui_optsay", msg_content)
                            }
                            Vlog.i(TAG, "Voice onWriteStatistics: category:" + "click_vui_diaooptsay" + " business:" + "Voice"
                                    + " actionType:" + "click" + " key:" + "vui_optsay" + " value:" + map.get("vui_optsay"))
                        }
                    }
                }
                true
            }
        }
        // Each found button joins mTextViewList in order and gets the shared touch listener.
        mTextView_Skill_One?.let {
            mTextViewList?.add(it)
            it?.setOnTouchListener(onTouchListener)
        }
        mTextView_Skill_Two?.let {
            mTextViewList?.add(it)
            it?.setOnTouchListener(onTouchListener)
        }
        mTextView_Skill_Three?.let {
            mTextViewList?.add(it)
            it?.setOnTouchListener(onTouchListener)
        }

        mSVGAImageView?.let {
            // The listen drawable is a shared SvgaUtil field; once removeAllView has nulled it, a
            // null drawable is set here.
            it.setImageDrawable(SvgaUtil.mSvgaDrawable_Listen)
            it.startAnimation()
        }

        val closeBt = mChatView?.findViewById<View>(R.id.speech_chat_close)
        // On fridge types a tap on the background layout also closes the dialog, with the same
        // steps as the close button.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC
            || MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC) {
            mConstraintLayout?.setOnClickListener {
                //隐藏对话框
                MimemexSpeechManager.getInstance().pIsRealStopDialog = true
                service?.pHandler?.let { Message.obtain(it, 1, true).sendToTarget() }
                VioAI.getInstance().stopDialog()
            }
        }
        closeBt?.setOnClickListener {
            //隐藏对话框
            MimemexSpeechManager.getInstance().pIsRealStopDialog = true
            service?.pHandler?.let { Message.obtain(it, 1, true).sendToTarget() }
            VioAI.getInstance().stopDialog()
        }
        mRv?.layoutManager = LinearLayoutManager(service)
        mRv?.addItemDecoration(SpeechUtil.getChatListItemDecoration(service?.applicationContext, MimemexSpeechManager.getInstance().config?.type))
        val animator = mRv?.itemAnimator
        if (animator is SimpleItemAnimator) {
            // Turning off change animations makes the in-place updates from refreshChatItem and
            // updateActorSource redraw without a cross-fade.
            animator.supportsChangeAnimations = false
        }

        // The greeting is always the first list item and has type 1, the same type
        // addWeatherChatItem uses; user text from the touch listener uses type 0.
        val param = ChatEntity()
        param.param = greeting
        param.type = 1
        mList.add(param)
        mContentTv?.text = GetPropParseUtil.parseString(greeting)
        mRv?.adapter = mAdapter
        // The adapter is attached only after the greeting is in the list. The window is added as
        // type 1, which on the home pad adds the dialogBottomShow animation.
        mChatView?.let { mWindowManager?.addView(it, getWindowLayoutParams(1)) }

        MimemexSpeechManager.getInstance().speechListener?.onShowDialog()

        val  skillList : MutableList<String> = mutableListOf()
        if (mTextViewList != null)
        // Wraps each button's text from the layout in double quotes, so Weather becomes "Weather",
        // which the touch listener strips again.
        for (i in 0 until mTextViewList!!.size) {
            Vlog.d(TAG,"skill:${mTextViewList!![i]}")
            mTextViewList!![i].text = "\"" + (mTextViewList!![i]).text + "\"";
        }
        // Manager skills replace the texts only for a non-blank mimemexToken. A null token or
        // config makes the check yield null, which is not false, so the layout texts stay.
        if (MimemexSpeechManager.getInstance()?.config?.mimemexToken?.isBlank()==false) {
            if (MimemexSpeechManager.getInstance()?.skillList != null)
                skillList.addAll(MimemexSpeechManager.getInstance()?.skillList!!)
            for (i in 0 until skillList.size) {
                Vlog.d(TAG, "skill:${skillList[i]}")
                // The i-th skill from the manager replaces the text of the i-th button. This
                // happens only when a mimemexToken is set.
                mTextViewList?.get(i)?.text = "\"" + skillList[i] + "\""
            }
        }
        // post defers the work until after layout, so the buttons have real widths when
        // updateFlowView arranges them.
        mConstraintLayout?.post(Runnable {
            val width_One :Int = mTextView_Skill_One?.width ?: 0
            val width_Two :Int = mTextView_Skill_Two?.width ?: 0
            val width_Three :Int = mTextView_Skill_Three?.width ?: 0
            updateFlowView()
        })
    }

    /**
     * Shows the tip and the three suggestion buttons again; it undoes hideTips, which the touch
     * listener calls after a pick.
     */
    fun showTips() {
        mTextView_Skill_Tips?.visibility = View.VISIBLE
        mTextView_Skill_One?.visibility = View.VISIBLE
        mTextView_Skill_Two?.visibility = View.VISIBLE
        mTextView_Skill_Three?.visibility = View.VISIBLE
    }

    fun hideTips() {
        mTextView_Skill_Tips?.visibility = View.GONE
        mTextView_Skill_One?.visibility = View.GONE
        mTextView_Skill_Two?.visibility = View.GONE
        mTextView_Skill_Three?.visibility = View.GONE
    }

    /**
     * Starts VMChatActivity with the "listenTips" extra set to 1 on every device type; the overlay
     * is not changed.
     */
    fun showListenTips() {
        val intent = Intent(service, VMChatActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("listenTips", 1)
        }
        service?.startActivity(intent)
    }

    /**
     * Same as showListenTips, with the extra set to 0.
     */
    fun hideListenTips() {
        val intent = Intent(service, VMChatActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("listenTips", 0)
        }
        service?.startActivity(intent)
    }

    private fun updateFlowView() {
        // The margins must be set before arrangeButton reads them.
        initButtonMargin()
        mConstraintLayout?.let { layout ->
            layout.id

            arrangeButton()
        }
    }

    /**
     * Places buttons two and three relative to the button before them on a cloned ConstraintSet. A
     * button goes to the right while the running row width fits mLayoutWidth; otherwise it starts
     * a new row. The row count and the last row's width are passed on to resetButtonWidth.
     */
    private fun arrangeButton() {
        //创建约束
        val set = ConstraintSet()
        // Cloning keeps the layout's existing constraints; only the connections below change.
        set.clone(mConstraintLayout)

        // The row width starts as button one plus both outer margins.
        var width : Int = mTextView_Skill_One?.let { it.width + marginLeft + marginRight } ?: 0//当前所在行宽度
        Vlog.d(TAG, "width:"+width)

        // Counts rows; it starts at 1 and grows by one on each wrap.
        var i : Int = 1//矩阵视图的行数
        // The inner loop stops when k equals i - 1, which is always within 0..j because i never
        // exceeds j + 1, so each button j + 1 is placed exactly once. Example on a fridge (width
        // 520, margins 49, gap 20) with widths 150, 120, 200: the row starts at 248; button two
        // gives 388 and fits; button three gives 608, so it wraps.
        for (j in 0 until (mTextViewList?.size ?: 0) - 1) {
            for (k in 0 until j + 1) {
                if (i == k + 1) {
                    Vlog.d(TAG, "width:"+width+"  mTextViewList!![i + 1].width:"+mTextViewList!![j+1].width+"  marginLeftButton:"+marginLeftButton)
                    width = width + mTextViewList!![j+1].width + marginLeftButton
                    // Fitting is checked with the new button and its gap already added to the
                    // running width.
                    if (width <= mLayoutWidth) {
                        set.connect(mTextViewList!![j+1].id, ConstraintSet.LEFT, mTextViewList!![j].id, ConstraintSet.RIGHT, marginLeftButton)
                        set.connect(mTextViewList!![j+1].id, ConstraintSet.BOTTOM, mTextViewList!![j].id, ConstraintSet.BOTTOM)
                        //获取宽度，所需要位置
                        Vlog.d(TAG,"button:"+(j+2) + "位置：" + "右" +"J:"+k+" i:"+j+" width:"+width
                                + " button1.width:"+ mTextView_Skill_One?.width
                                + " button2.width:"+ mTextView_Skill_Two?.width
                                + " button3.width:"+ mTextView_Skill_Three?.width
                        )
                    } else {
                        // On a wrap the row count grows. The width restarts from the wrapped
                        // button plus both outer margins; in the example above that is 200 + 98 =
                        // 298.
                        i++
                        width = mTextViewList!![j+1].width + marginLeft + marginRight
                        // The new row lines up with the left edge of button one and sits
                        // marginTopButton below the previous button.
                        set.connect(mTextViewList!![j+1].id, ConstraintSet.LEFT, mTextViewList!![0].id, ConstraintSet.LEFT, 0)
                        set.connect(mTextViewList!![j+1].id, ConstraintSet.TOP, mTextViewList!![j].id, ConstraintSet.BOTTOM, marginTopButton)
                        Vlog.d(TAG, "button:"+(j+2)+"位置：" + "下"+ "J:"+k+" i:"+j+" width:"+width
                                + " button1.width:"+ mTextView_Skill_One?.width
                                + " button2.width:"+ mTextView_Skill_Two?.width
                                + " button3.width:"+ mTextView_Skill_Three?.width
                        )
                    }
                    break
                }
            }
        }
        //设置icon、button坐标关系
        mTextView_Skill_One?.id?.let { skill1 ->
            mSVGAImageView?.id?.let { iconid ->
                set.connect(skill1, ConstraintSet.BOTTOM, iconid, ConstraintSet.TOP, marginTopButton * i + mButtonHeight * (i - 1))
                // Button one sits above the icon with a bottom margin of marginTopButton * i +
                // mButtonHeight * (i - 1), so the whole block rises with the row count; a fridge
                // with two rows gives 20*2 + 50*1 = 90. It is indented marginLeft from the icon's
                // left edge.
                set.connect(skill1, ConstraintSet.LEFT, iconid, ConstraintSet.LEFT, marginLeft)
            }
        }

        // All connections are applied together in one call.
        set.applyTo(mConstraintLayout)

        resetButtonWidth(i, width)//再次设置button宽度，适应屏幕中心

    }

    /**
     * 设置button宽度，使所有button居中
     * @param line 矩阵视图的行数
     * @param width 当前所在行宽度
     */
    private fun resetButtonWidth(line: Int, width: Int) {
        Vlog.d(TAG, "line:"+line)
        // Returns when the button list has not been created yet.
        val size = mTextViewList?.size ?: return
        if (line == 1) {
            // One row: the inner width is split evenly. On a fridge with three buttons this gives
            // (520-49-49-20*2)/3 = 382/3 = 127 by integer division, and minWidth is raised only
            // when all three already fit within 127.
            var w = (mLayoutWidth-marginLeft-marginRight-marginLeftButton*(size-1))/size
            if (mTextView_Skill_One != null && mTextView_Skill_Two != null && mTextView_Skill_Three != null
                && mTextView_Skill_One!!.width <= w
                && mTextView_Skill_Two!!.width <= w
                && mTextView_Skill_Three!!.width <= w
            ) {
                for (j in 0 until size) {mTextViewList!![j].minWidth = w
                    Vlog.d(TAG, "button minWidth:"+mTextViewList!![j].minWidth)
                }
            }
        } else if (line == 2) {
            // Two rows: half of the inner width minus one gap, which is (520-98-20)/2 = 201 on a
            // fridge.
            var w = (mLayoutWidth-marginLeft-marginRight-marginLeftButton)/2
            // width is the last row's width from arrangeButton. When it fits, buttons one and two
            // are compared with w; otherwise buttons two and three are. A button equal to w blocks
            // the change here, while the one-row case allows equality.
            if (width <= mLayoutWidth){
                if (mTextView_Skill_One != null && mTextView_Skill_Two != null
                    && mTextView_Skill_One!!.width  < w && mTextView_Skill_Two!!.width  < w){
                    for (j in 0 until size) {mTextViewList!![j].minWidth = w
                        Vlog.d(TAG, "button minWidth:"+mTextViewList!![j].minWidth)
                    }
                }
            }else{
                if (mTextView_Skill_Two != null && mTextView_Skill_Three != null
                    && mTextView_Skill_Two!!.width < w && mTextView_Skill_Three!!.width < w){
                    for (j in 0 until size) {mTextViewList!![j].minWidth = w
                        Vlog.d(TAG, "button minWidth:"+mTextViewList!![j].minWidth)
                    }
                }
            }
        } else if (line == size) {//一列多行
            // Every button is on its own row: each gets the full inner width as minWidth, 422 on a
            // fridge. With two buttons the line == 2 branch takes this case first.
            for (j in 0 until size) {
                mTextViewList!![j].minWidth = mLayoutWidth-marginLeft-marginRight
                Vlog.d(TAG, "button minWidth:"+mTextViewList!![j].minWidth)
            }
        }
    }

    /**
     * All values are raw pixels. Types other than fridge and home pad leave all six fields
     * unchanged, which means 0 unless they were set earlier.
     */
    private fun initButtonMargin() {//用于初始化Button的两个Margin{左间距，上间距}与布局FlowView宽度LayoutWidth
        when(MimemexSpeechManager.getInstance().config?.type){
            MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC,
            MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC -> {
                marginLeft = 49
                marginRight = 49
                mLayoutWidth = 520
                mButtonHeight = 50
                marginLeftButton = 20
                marginTopButton = 20
            }
            MimemexSpeechConfig.Type.DEVICE_HOME_PAD -> {
                marginLeft = 70
                marginRight = 70
                mLayoutWidth = 480
                mButtonHeight = 40
                marginLeftButton = 20
                marginTopButton = 10
            }
            else -> {
            }
        }
    }

    /**
     * update actor source in case of wake up start
     * @param wakeupText wake up words
     * @param actorImg actor img url
     */
    @Synchronized
    internal fun updateActorSource(wakeupText:String?, actorImg: String?) {
        // The views are looked up on the current mChatView, so before showChatLayout every lookup
        // is null. The method then returns when either argument is null or blank. It is
        // synchronized on this handler instance.
        val constraintLayout: ConstraintLayout? = mChatView?.findViewById(R.id.speech_layout)
        val mIvActor: ImageView? = mChatView?.findViewById(R.id.source_img)
        val mBlurringView: BlurringView? = mChatView?.findViewById(R.id.blurring_view)
        val mBackgroundView: View? = mChatView?.findViewById(R.id.background_view)
        if (actorImg.isNullOrBlank() || wakeupText.isNullOrBlank()) return

        val set = ConstraintSet()
        // Clears the top and bottom constraints that would conflict with the layout params written
        // below; applyTo runs before those params are set.
        set.clone(constraintLayout)
        set.clear(R.id.speech_chat_list, ConstraintSet.TOP)
        set.clear(R.id.source_img, ConstraintSet.BOTTOM)

        set.clear(R.id.blurring_view, ConstraintSet.BOTTOM)
        set.clear(R.id.blurring_view, ConstraintSet.TOP)
        set.applyTo(constraintLayout)

        mIvActor?.let {
            var params: ConstraintLayout.LayoutParams? = it.getLayoutParams() as? ConstraintLayout.LayoutParams
            params?.topToTop = ConstraintSet.PARENT_ID
            // Pins the actor image to the parent top with a fixed pixel top margin, then makes it
            // visible and loads actorImg into it with Glide.
            params?.setMargins(0, 595, 0,0)
            it.setLayoutParams(params)
            it.visibility = View.VISIBLE
            Glide.with(mIvActor).load(actorImg).into(mIvActor)

        }
        mBlurringView?.let {
            var params: ConstraintLayout.LayoutParams? = mBlurringView.getLayoutParams() as? ConstraintLayout.LayoutParams
            params?.width = 520
            params?.height = 690
            // The blurred panel is anchored to the top of the actor image, 61 px down, and is 520
            // by 690 like the background view.
            params?.topToTop = R.id.source_img
            params?.setMargins(0, 61, 0, 0)
            mBlurringView.setLayoutParams(params)
        }
        mBackgroundView?.let {
            var params = mBackgroundView.getLayoutParams()
            params.width = 520
            params.height = 690
            mBackgroundView.setLayoutParams(params)
        }
        mRv?.let {
            var params: ConstraintLayout.LayoutParams? = it.getLayoutParams() as? ConstraintLayout.LayoutParams
            params?.width = 0
            params?.height = 0
            // A width and height of 0 mean match-constraint, so the list fills the blurred panel
            // inside its margins and padding.
            params?.topToTop = R.id.blurring_view
            params?.bottomToBottom = R.id.blurring_view
            params?.startToStart = R.id.blurring_view
            params?.endToEnd = R.id.blurring_view
            params?.setMargins(0, 222, 0,106)
            it.setPadding(0,9,0,17)
            it.setLayoutParams(params)
        }

        // Index 0 is the greeting item from showChatLayout. Its text is replaced with wakeupText,
        // and only position 0 is redrawn.
        mList[0].param = wakeupText
        mAdapter.notifyItemChanged(0)
    }

    /**
     * hide chat layout
     */
    internal fun hideChatLayout() {
        //清除缓存session_id
        NLPContextManager.resetNLPSessionId()
        // Every call runs fully: flags are reset, listeners are notified and 1010 is posted on
        // SpeechRxBus even when no dialog view exists.
        MimemexSpeechManager.getInstance().isShowDialog = false
        SkillHandler.getInstance().pCacheDevice.clear()
        MimemexSpeechManager.getInstance().speechListener?.endDialog(service)
        SpeechRxBus.getInstance().post(1010)//ShowDialog END
        SpeechPreference.saveChatDialogStatus(service?.applicationContext, false)
        if (mSVGAImageView?.isAnimating == true) {
            mSVGAImageView?.stopAnimation()
        }
        mWaveLv?.release()
        // The list is emptied and the adapter notified before the window is removed, so the next
        // showChatLayout starts with only the greeting at index 0.
        mList.clear()
        mAdapter.notifyDataSetChanged()
        mTipTv?.text = ""
        mContentTv?.text = ""
        mChatView?.let { mWindowManager?.removeView(it) }
        // Nulling mChatView lets showChatLayout and showCustomLayout attach again; the other view
        // fields keep their references.
        mChatView = null
        MimemexSpeechManager.getInstance().speechListener?.onHideDialog()
    }

    /**
     * remove all view from display
     */
    internal fun removeAllView() {
        // Removes the update panel first, then the chat dialog, then nulls the shared SVGA
        // drawables. After that, showChatLayout and setWaveLineStatus set null drawables unless
        // the fields are assigned again.
        hideUpdateLayout()
        hideChatLayout()
        SvgaUtil.mSvgaDrawable_Listen = null
        SvgaUtil.mSvgaDrawable_Speak = null
    }

    /**
     * get layout params for adding a view into the window
     * @param type diff type
     * @return params
     */
    private fun getWindowLayoutParams(type: Int): WindowManager.LayoutParams {
        // Every caller gets a centred, full-screen, translucent overlay that keeps the screen on
        // and turns it on; type only decides the window animation.
        val params = WindowManager.LayoutParams()
        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSLUCENT
        // 设置Window flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        // 设置窗口初始停靠位置
        params.x = 0
        params.y = 0
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        // Only the chat dialog (type 1) on the home pad animates in with dialogBottomShow; types 2
        // and 3 never do.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_HOME_PAD && type == 1)
            params.windowAnimations = R.style.dialogBottomShow
        // 设置悬浮窗类型
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26 overlay windows use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        return params
    }

    /**
     * refresh download progress
     * @param progress progress
     */
    internal fun refreshProgress(progress: Int?) {
        // A null progress becomes -1 for the comparison, so it never moves the bar. Otherwise the
        // bar only moves forward or stays: at 40, a report of 35 is ignored, but the tip text
        // still shows 35%.
        val pro = progress ?: -1
        if (pro >= (mUpdateProBar?.progress ?: 0)) {
            mUpdateProBar?.progress = progress ?: 0
        }
        mTipTv?.text = String.format(service?.resources?.getString(R.string.speech_update_title) ?: "", "$progress%")
    }

    /**
     * refresh tip content
     * @param message tip string
     */
    internal fun refreshTip(message: String?) {
        mTipTv?.text = message
    }

    /**
     * refresh content
     * @param message content string
     */
    internal fun refreshContent(message: String?) {
        // Goes through GetPropParseUtil.parseString, as the greeting does in showChatLayout.
        mContentTv?.text = GetPropParseUtil.parseString(message)
    }

    /**
     * add chat item into recycler view
     * @param type type
     * @param message message string
     */
    internal fun addChatItem(message: String?, type: Int) {
        // On phones with VMChatActivity running, the message goes to the activity and nothing is
        // added here; type 0 becomes extra type 1 and any other type becomes 3. On phones without
        // the running activity, the item falls through to the local list.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            val nowActivity = SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.canonicalName)
            if (nowActivity) {
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("message", message)
                    putExtra("type", if (type == 0) 1 else 3)
                }
                service?.startActivity(intent)
                return
            }
        }
        // A null message is stored as an empty string.
        mList.add(ChatEntity().apply {
            this.type = type
            this.param = message ?: ""
        })
        // Notifies the insert at the new last index and scrolls to the last adapter position.
        mAdapter.notifyItemInserted(mList.size - 1)
        mAdapter.notifyItemRangeChanged(mList.size - 1, 1)
        mRv?.scrollToPosition(mAdapter.itemCount - 1)
    }

    internal fun clearChatList() {
        // Only phone devices with the activity running are affected; mList is never cleared by
        // this method.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            val nowActivity = SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.canonicalName)
            if (nowActivity) {
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("clearlist", 1)
                }
                service?.startActivity(intent)
            }
        }
    }

    internal fun updateAsrResult(message: String?,type: Int) {
        // Phone only: forwards the message with extra type 4 while the activity runs; other
        // devices do nothing.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            val nowActivity = SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.canonicalName)
            if (nowActivity) {
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("message", message)
                    putExtra("type", 4)
                }
                service?.startActivity(intent)
            }
        }
    }
    internal fun setContentVisible(isShow: Int) {
        // Passes isShow as the isShowAsr extra; it has no effect except on phones with the
        // activity running.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            val nowActivity = SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.canonicalName)
            if (nowActivity) {
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("isShowAsr", isShow)
                }
                service?.startActivity(intent)
            }
        }
    }
    /**
     * update "weather" card
     * @param entity weather entity，contained weather info
     */
    internal fun addWeatherChatItem(entity: SpeechWeatherEntity?){
        // A weather card is stored as type 1, with the entity itself as param and itemType
        // speaker_weather. This method has no phone branch, so on phones the card only goes into
        // mList.
        mList.add(ChatEntity().apply {
            this.type = 1
            this.param = entity
            this.itemType = "speaker_weather"
        })
        mAdapter.notifyItemInserted(mList.size - 1)
        mAdapter.notifyItemRangeChanged(mList.size - 1, 1)
        mRv?.scrollToPosition(mAdapter.itemCount - 1)
    }

    internal fun refreshChatItem(message: String?) {
        // On phones with the activity running, the text goes out as extra type 2 and the local
        // list is left alone.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            val nowActivity = SpeechUtil.isActivityRunning(service?.applicationContext, VMChatActivity::class.java.canonicalName)
            if (nowActivity) {
                val intent = Intent(service, VMChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("message", message)
                    putExtra("type", 2)
                }
                service?.startActivity(intent)
                return
            }
        }
        // The last item is updated in place while it is a type 0 user item; otherwise a new type 0
        // item is appended. Refreshing with "turn on" and then "turn on the light" leaves one item
        // showing the second text.
        if (mList.isNotEmpty() && mList[mList.size - 1].type == 0) {
            mList[mList.size - 1].param = message ?: ""
            mAdapter.notifyItemChanged(mList.size - 1)
        } else {
            addChatItem(message, 0)
        }
    }

    /**
     * set wave line view status
     * @param status status flag
     */
    internal fun setWaveLineStatus(status: WaveLineView.Status) {
        // Observable.just hands the work to the main thread, so callers on any thread can switch
        // the animation; onTerminateDetach drops the observer reference once the stream ends.
        Observable.just(true).onTerminateDetach().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Boolean) {
                    // Posts 1011 with the status on SpeechRxBus before the drawable is swapped.
                    SpeechRxBus.getInstance().post(1011,status)
                    mSVGAImageView?.pauseAnimation()
                    // Compares by name: listen, search and any other status get the listen
                    // drawable; stop and speak get the speak drawable.
                    when(status.name) {
                        WaveLineView.Status.listen.name,
                        WaveLineView.Status.search.name -> {
                            mSVGAImageView?.setImageDrawable(SvgaUtil.mSvgaDrawable_Listen)
                        }
                        WaveLineView.Status.stop.name,
                        WaveLineView.Status.speak.name -> {
                            mSVGAImageView?.setImageDrawable(SvgaUtil.mSvgaDrawable_Speak)
                        }
                        else->{
                            mSVGAImageView?.setImageDrawable(SvgaUtil.mSvgaDrawable_Listen)
                        }
                    }
                    // The animation is restarted after the drawable swap.
                    mSVGAImageView?.startAnimation()
                }

                override fun onError(throwable: Throwable) {
                    // Errors are only logged; a null message is logged as an empty string.
                    VLogUtil.e(TAG, throwable.message?:"")
                }

                override fun onComplete() {
                }
            })
    }
}
