/*
 * Shows WeChat message-subscription dialogs on the current top activity and sends the user to a
 * WeChat mini program page. Both goWxSubscribe entries end in goSubscribeTip, a confirmation
 * dialog whose confirm action logs a click tagged with a source number. That action then checks
 * whether WeChat is installed and either shows a download reminder or launches the mini program.
 * The path overload opens that confirmation at once with source 0. The template overload first
 * shows a dialog built from SubWeChatTemplateBean, and only its confirm opens the confirmation,
 * with source 1 and data.page.
 */
package com.mimemex.viomidevice.util

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.ShareUtils
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean
import com.mimemex.lib_base_mimemex.util.DialogUtils
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.WxSubscribeRemindLayoutBinding
import com.xiaomi.smarthome.common.plug.utils.Action
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity

object WxSubscribeUtils {

    @JvmStatic
    fun goWxSubscribe(path: String) {
        // The top activity is read at call time, so the dialog attaches to whatever screen is in
        // front right now.
        goSubscribeTip(ActivityUtils.getTopActivity(), confirmAction = Action {
            StatisticsUtil2.writeClickStatistics(
                    "click_news_wechat_dialog_jump",
                    MParams().add("source", 0).json
            )
            if (!ShareUtils.getIwxapi().isWXAppInstalled()) {
                remindDownloadWxApp()
            } else {
                goWxMiniProgram(path)
            }
        })
    }

    @JvmStatic
    fun goWxSubscribe(
            param: SubWeChatParamBean,
            data: SubWeChatTemplateBean,
            callback: Action<Any>? = null
    ) {
        val topActivity: Activity = ActivityUtils.getTopActivity()
        val binding = WxSubscribeRemindLayoutBinding.inflate(LayoutInflater.from(topActivity))

        // Each template text replaces the layout's own text only when it is present and non-empty.
        data.subTip?.takeIf { it.isNotEmpty() }?.let {
            binding.tvWxTitle.text = it
        }

        // Tips become a numbered list with one tip per line and no trailing newline, so [a, b]
        // becomes "1、a\n2、b". The tip view is made visible only in this case.
        data.messageTip?.takeIf { it.isNotEmpty() }?.let {
            binding.tvWxTip.run {
                visibility = View.VISIBLE
                var tipStr = ""
                val size = it.size
                it.forEachIndexed { index, str ->
                    tipStr += "${index + 1}、$str"
                    if (index != size - 1) {
                        tipStr += "\n"
                    }
                }
                text = tipStr
            }
        }

        data.imgTip?.takeIf { it.isNotEmpty() }?.let {
            binding.tvServiceTip.text = it
        }

        DialogUtils.showCommonContainer(
                topActivity, DialogContentEntity().also {
            it.cancelText = topActivity.getString(R.string.cancel)
            it.confirmText = topActivity.getString(R.string.go_subscribe)
            it.title = topActivity.getString(R.string.wx_message_reminder_settings)
            it.titleStyle = 0
            it.showClose = true
        }, binding.root, Action {
            StatisticsUtil2.writeClickStatistics("click_news_wechat_dialog")
            // The confirmation reuses the activity captured on entry, not whichever one is in
            // front when confirm is pressed.
            goSubscribeTip(topActivity, 1, Action {
                StatisticsUtil2.writeClickStatistics(
                        "click_news_wechat_dialog_jump",
                        MParams().add("source", 1).json
                )
                if (!ShareUtils.getIwxapi().isWXAppInstalled()) {
                    remindDownloadWxApp()
                } else {
                    goWxMiniProgram(data.page)
                }
            })
        }, null)
        // Logged right after the show call, whatever the user then picks.
        StatisticsUtil2.writeShowStatistics("show_news_wechat_dialog")
    }

    private fun goSubscribeTip(
            context: Activity,
            source: Int = 0,
            confirmAction: Action<Any>
    ) {
        // The show event carries the source, so the two entry points can be told apart in the
        // statistics.
        StatisticsUtil2.writeShowStatistics(
                "show_news_wechat_dialog_jump",
                MParams().add("source", source).json
        )
        DialogUtils.showCommonDialog(
                context, DialogContentEntity().also {
            it.cancelText = context.getString(R.string.cancel)
            it.confirmText = context.getString(R.string.confirm_button)
            it.title = context.getString(R.string.go_wx_program_subscribe_msg_tip)
            it.titleGravity = Gravity.LEFT
            it.titleStyle = 0
        }, confirmAction, null
        )
    }

    /**
     * Looks up the top activity again, because this can run well after the calling dialog was
     * shown.
     */
    private fun remindDownloadWxApp() {
        val topActivity: Activity = ActivityUtils.getTopActivity()
        DialogUtils.showCommonDialog(
                topActivity,
                DialogContentEntity().also {
                    it.title = topActivity.getString(R.string.pls_download_wx_first)
                    it.titleStyle = 0
                    it.confirmText = topActivity.getString(R.string.i_know)
                }, null
        )
    }

    private fun goWxMiniProgram(path: String) {
        // An empty path launches nothing and reports nothing.
        if (path.isEmpty()) return
        ShareUtils.launchMiniProgram(ShareUtils.WX_INTERCONNECTION_PROGRAM_ID, path, "")
    }
}
