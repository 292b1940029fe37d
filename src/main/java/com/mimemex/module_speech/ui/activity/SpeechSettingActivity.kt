/*
 * Builds the speech settings screen: initView wires each row and switch, initData asks the
 * presenter for presentation-mode devices, and setPresentationModeVisible, the view callback for
 * that request, shows or hides the demo row. Each feature row hides its own "new" dot, removes its
 * key from a persisted set and saves the set again before acting. The same set is read at the end
 * of initView to decide which dots start visible. The demo and voice print rows open only when the
 * device router service holds a non-empty token, otherwise they route to the login page, and six
 * taps on the title reveal the log and demo rows.
 */
package com.mimemex.module_speech.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import cn.com.mimemex.ailib.api.VioAI

import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.mvp.BaseMvpActivity3
import com.mimemex.commonviomi.util.PackageInfoUtil
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_speech.R
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSettingBinding
import com.mimemex.module_speech.presenter.SpeechSettingPresenter
import com.mimemex.module_speech.presenter.contract.SpeechSettingContract
import com.mimemex.speech.preference.SpeechPreference

/**
 *语音设置
 */
@Route(path = SpeechRouterPath.ActivityPath.SETTING)
class SpeechSettingActivity : BaseMvpActivity3<SpeechSettingPresenter>(), SpeechSettingContract.ISpeechView {
    /**
     * Assigned in getDataBindingView and again in initView, where it is rebound to the rl_content
     * view; every later use goes through the second binding.
     */
    private var mBinding: SpeechActivitySpeechSettingBinding? = null
    /**
     * Title tap counter for the hidden gesture; it goes back to 0 once it reaches 6.
     */
    private var mVersionClickCount = 0
    /**
     * Keys of rows whose "new" dot is still showing: "0" wakeup, "1" nearby, "2" dialect, "3"
     * voice print, "4" skill center. It stays null until the end of initView, so the click
     * listeners read it when they fire, not when they are set.
     */
    private var mNewSet: MutableSet<String?>? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * May be null; every use below goes through ?.run, so with no service the demo, feedback,
     * privacy and voice print actions do nothing.
     */
    private val deviceRouterService: IMimemexDeviceRouterService? = RouterUtils.getService(IMimemexDeviceRouterService::class.java)

    override fun getDataBindingView(): View? {
        mBinding = DataBindingUtil.setContentView<SpeechActivitySpeechSettingBinding?>(this, R.layout.speech_activity_speech_setting)
        return mBinding!!.root
    }

    override fun initView() {
        initBaseTitleBar(R.string.settting_voice_func)
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"))
        val layoutParams = tvBaseBarTitle.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // If binding rl_content returns null, initView returns here and none of the listeners,
        // switches or dots below are set up.
        mBinding = DataBindingUtil.bind<SpeechActivitySpeechSettingBinding?>(findViewById(R.id.rl_content))
        if (mBinding == null) return
        // The demo page needs a non-empty token; a null or empty token sends the user to the login
        // route instead.
        mBinding?.rlDemo?.setOnClickListener {
            deviceRouterService?.run {
                if (!getMimemexToken().isNullOrEmpty()) {
                    this.gotoVoiceDemo(this@SpeechSettingActivity)
                } else {
                    RouterUtils.navigation("/app/LoginMainActivity")
                }
            }
        }


        //连续点击标题6次显示日志和演示入口
        tvBaseBarTitle?.setOnClickListener {
            // Example: taps 1 to 5 only count up; tap 6 shows the log and demo rows, vibrates for
            // 200 ms and resets the count, so six more taps are needed to vibrate again.
            mVersionClickCount++
            if (mVersionClickCount >= 6) {
                mVersionClickCount = 0
                mBinding?.rlLog?.visibility = View.VISIBLE
                mBinding?.rlDemo?.visibility = View.VISIBLE

                //震动
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibrator!!.vibrate(200)
            }
        }

        mBinding?.run {
            tvAdvice?.setOnClickListener {
                // Logs the feedback click before the questionnaire page opens, with an empty enter
                // source value.
                StatisticsUtil2.writeVoiceClickStatistics("vui_feedback",
                    MParams().add(" vui_enter_source", "").json)
                deviceRouterService?.run {
                    openUrl(
                        this@SpeechSettingActivity,
                        "https://wj.qq.com/s2/12275942/aa8e",
                        "星禾语音需求-腾讯问卷"
                    )
                }

            }

            // Shown as "V" followed by the app version string.
            val version = "V" + PackageInfoUtil.getVersion(applicationContext);
            tvVersion?.run {
                setText(version)
            }
        }


        val privacyAgreementString = "使用星禾语音功能，即代表你同意《星禾APP隐私协议》"
        val spannableString = SpannableString(privacyAgreementString)
        // Offsets 15 to 26 cover the last 11 characters of the 26-character sentence, from the
        // opening book-title bracket to the closing one, so only the agreement title is clickable.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                deviceRouterService?.run {
                    openAppPrivacyAgreement(this@SpeechSettingActivity)
                }

            }

            // Removes the default link underline; the colour comes from the ForegroundColorSpan
            // set on the same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 15, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#00B2BF")),
            15,
            26,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding?.tvPrivacyAgreement?.setText(spannableString)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mBinding?.tvPrivacyAgreement?.movementMethod = LinkMovementMethod.getInstance()


        //点击附近IOT设备
        mBinding?.rlNearby?.setOnClickListener(View.OnClickListener {
            mBinding?.ivNewNearby?.setVisibility(View.GONE)
            // If mNewSet is still null, remove does nothing and null is what gets saved.
            mNewSet?.remove("1")
            SpeechPreference.saveSpeechNewArrayState(this@SpeechSettingActivity, mNewSet)
            startActivity(SpeechNearbySettingActivity::class.java, false)
            // Button type values used across these rows: skill center 1, nearby 2, dialect 3,
            // voice print 4.
            StatisticsUtil2.writeVoiceClickStatistics(
                "vui_voiceset_phone",
                MParams().add(" vui_button_type", "2").json
            )
        })

        //点击语言方言
        mBinding?.rlDialect?.setOnClickListener(View.OnClickListener {
            mBinding?.ivNewDialect?.setVisibility(View.GONE)
            mNewSet?.remove("2")
            SpeechPreference.saveSpeechNewArrayState(this@SpeechSettingActivity, mNewSet)
            startActivity(DialectActivity::class.java, false)
            StatisticsUtil2.writeVoiceClickStatistics(
                "vui_voiceset_phone",
                MParams().add(" vui_button_type", "3").json
            )
        })

        //点击声纹管理
        mBinding?.rlPrint?.setOnClickListener(View.OnClickListener {
            // The dot is cleared and saved before the login check, so it goes away even when the
            // user is sent to log in.
            mBinding?.ivNewPrint?.setVisibility(View.GONE)
            mNewSet?.remove("3")
            SpeechPreference.saveSpeechNewArrayState(this@SpeechSettingActivity, mNewSet)
            deviceRouterService?.run {
                if (!getMimemexToken().isNullOrEmpty()) {
                    goToVoicePrintManager(this@SpeechSettingActivity)
                    // Unlike the other rows, this click is logged only when a token is present.
                    StatisticsUtil2.writeVoiceClickStatistics(
                        "vui_voiceset_phone",
                        MParams().add(" vui_button_type", "4").json
                    )
                } else {
                    RouterUtils.navigation("/app/LoginMainActivity")
                }
            }



        })


        //点击技能中心
        mBinding?.rlSkill?.setOnClickListener(View.OnClickListener {
            mBinding?.ivNewSkill?.setVisibility(View.GONE)
            mNewSet?.remove("4")
            SpeechPreference.saveSpeechNewArrayState(this@SpeechSettingActivity, mNewSet)
            startActivity(SpeechSkillCenterActivity::class.java, false)
            StatisticsUtil2.writeVoiceClickStatistics(
                "vui_voiceset_phone",
                MParams().add(" vui_button_type", "1").json
            )
        })

        //点击唤醒
        mBinding?.switchWakeup?.setOnSwitchStateChangeListener { isChecked: Boolean ->
            SpeechPreference.saveSwitch(this, isChecked)
            // Any toggle, on or off, saves the switch state, clears the wakeup dot and logs 1 or 0
            // as the enter source.
            mBinding?.ivNewWakeup?.setVisibility(View.GONE)
            mNewSet?.remove("0")
            SpeechPreference.saveSpeechNewArrayState(this, mNewSet)
            StatisticsUtil2.writeVoiceClickStatistics(
                "vui_wakeset_phone",
                MParams().add(
                    " vui_enter_source",
                    if (isChecked) "1" else "0"
                ).json
            )
        }
        // Restores the saved wakeup state after the listener is attached.
        mBinding?.switchWakeup?.setCheck(SpeechPreference.getSwitch(this))

        // The log switch always starts off when the screen opens; its state is not saved.
        mBinding?.switchLog?.setCheck(
            false
        )
        // Only VioAI's debug mode changes, 2 when turned on and 7 when turned off.
        mBinding?.switchLog?.setOnSwitchStateChangeListener { isChecked: Boolean ->
            if (isChecked) {
                VioAI.setDebugMode(2)
            } else {
                VioAI.setDebugMode(7)
            }
        }

        // Loaded after all listeners are set; keys outside "0" to "4" match no branch and show
        // nothing.
        mNewSet = SpeechPreference.getSpeechNewArrayState(this)
        if (mNewSet != null) {
            for (key in mNewSet!!) {
                when (key) {
                    "0" -> {
                        mBinding?.ivNewWakeup?.visibility = View.VISIBLE
                    }
                    "1" -> {
                        mBinding?.ivNewNearby?.visibility = View.VISIBLE
                    }
                    "2" -> {
                        mBinding?.ivNewDialect?.visibility = View.VISIBLE
                    }
                    "3" -> {
                        mBinding?.ivNewPrint?.visibility = View.VISIBLE
                    }
                    "4" -> {
                        mBinding?.ivNewSkill?.visibility = View.VISIBLE
                    }
                }
            }
        }


    }

    override fun initData() {
        // The demo row's final visibility depends on this request rather than on initView.
        mPresenter.getPresentationModeDevices()
    }

    /**
     * A false value hides the demo row even after the title gesture has shown it.
     */
    override fun setPresentationModeVisible(isPresentationModeVisible: Boolean) {
        if (isPresentationModeVisible) {

            mBinding?.rlDemo?.visibility = View.VISIBLE
        } else {
            mBinding?.rlDemo?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPopupWindow != null) {
            if (mPopupWindow != null) {
                mPopupWindow?.dismiss()
            }
        }
        // Releases the binding after the base class has handled onDestroy.
        if (mBinding != null) {
            mBinding?.unbind()
        }
    }

}
