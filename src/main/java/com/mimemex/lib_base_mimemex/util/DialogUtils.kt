/*
 * Builds and shows styled alert dialogs from a DialogContentEntity. Each method inflates its own
 * layout and hands it to MLAlertDialog. It then fills the title, the optional icon and tip, and
 * the confirm and cancel buttons from the entity's fields. A field holding -1, or a null or
 * non-positive size, keeps whatever the layout defines. A button click dismisses the dialog first
 * and then runs the caller's Action with a null argument; with no cancel text, the confirm button
 * gets 28dp side margins instead of a cancel partner.
 */
package com.mimemex.lib_base_mimemex.util

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.mimemex.lib_base_mimemex.R
import com.xiaomi.smarthome.common.plug.utils.Action
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog

object DialogUtils {

    /**
     * Java-friendly overload with no cancel callback, so a shown cancel button only dismisses the
     * dialog.
     */
    @JvmStatic
    fun showCommonDialog(context: Context, entity: DialogContentEntity,
                         confirmAction: Action<Any>?) {
        showCommonDialog(context, entity, confirmAction, null)
    }

    /**
     * The dialog is shown before its views are filled. This works because the same customView
     * instance passed to setView is changed afterwards, so every update below still appears on
     * screen.
     */
    @JvmStatic
    fun showCommonDialog(context: Context, entity: DialogContentEntity,
                         confirmAction: Action<Any>?, cancelAction: Action<Any>?) {
        //自定义布局
        val customView: View = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout, null)
        //添加自定义布局
        val alertDialog = MLAlertDialog.Builder(context).setView(customView, 0, 0, 0, 0, true).show()
        //添加标题
        val title: TextView = customView.findViewById(R.id.tv_title)
        title.text = entity.title
        // Size is applied only when given and positive; the textSize property takes scaled-pixel
        // units, so 16 becomes 16sp.
        if (entity.titleSize != null && entity.titleSize > 0f) {
            title.textSize = entity.titleSize.toFloat()
        }
        title.gravity = entity.titleGravity
        title.typeface = Typeface.create(Typeface.DEFAULT, entity.titleStyle)
        // -1 means keep the layout's color; opaque white is also -1 as an int, so that color is
        // treated as unset.
        if (entity.titleColor != -1) {
            title.setTextColor(entity.titleColor)
        }
        //添加icon
        if (entity.iconSrc != -1) {
            // The icon view becomes visible only for a real resource id; with -1 it keeps the
            // layout's own visibility.
            val iconView = customView.findViewById<ImageView>(R.id.iv_icon)
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(entity.iconSrc)
        }
        //添加提示文案
        if (entity.tip != null) {
            // The whole tip block, including size, gravity, style and color, is skipped when tip
            // is null.
            val tip = customView.findViewById<TextView>(R.id.tv_sub_title)
            tip.visibility = View.VISIBLE
            tip.text = entity.tip
            if (entity.tipSize != null && entity.tipSize > 0f) {
                tip.textSize = entity.tipSize.toFloat()
            }
            tip.gravity = entity.tipGravity
            tip.typeface = Typeface.create(Typeface.DEFAULT, entity.tipStyle)
            if (entity.tipColor != -1) {
                tip.setTextColor(entity.tipColor)
            }
        }
        //添加确定
        val confirmText = customView.findViewById<TextView>(R.id.tv_confirm)
        confirmText.text = entity.confirmText
        // Unlike the title, button sizes use only -1 as the unset marker and are set explicitly in
        // sp, so 0 or other negative values are still applied.
        if (entity.confirmSize != -1) {
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.confirmSize.toFloat())
        }
        if (entity.confirmBackground != -1) {
            confirmText.setBackgroundResource(entity.confirmBackground)
        }
        // Dismiss runs before the callback, and the callback always receives null.
        confirmText.setOnClickListener{
            if (alertDialog != null)
                alertDialog.dismiss()
            confirmAction?.action(null)
        }
        //添加取消
        if (entity.cancelText != null) {
            val cancelText = customView.findViewById<TextView>(R.id.tv_cancel)
            cancelText.visibility = View.VISIBLE
            cancelText.text = entity.cancelText
            if (entity.cancelSize != -1) {
                cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.cancelSize.toFloat())
            }
            if (entity.cancelBackground != -1) {
                cancelText.setBackgroundResource(entity.cancelBackground)
            }
            cancelText.setOnClickListener{
                if (alertDialog != null)
                    alertDialog.dismiss()
                cancelAction?.action(null)
            }
        } else{
            // With no cancel button, the confirm button gets 28dp start and end margins converted
            // to pixels, for example 84px at density 3. Reassigning layoutParams makes the view
            // pick up the change, and nothing happens if the params are not ConstraintLayout ones.
            val white = SizeUtils.dp2px(28f)
            val params = confirmText.layoutParams as? ConstraintLayout.LayoutParams
            params?.let {
                it.marginEnd = white
                it.marginStart = white
                confirmText.layoutParams = it
            }
        }
    }

    @JvmStatic
    fun showOptionDialog(context: Context, entity: DialogContentEntity,
                         optionAction: Action<Boolean>? = null,
                         confirmAction: Action<Any>? = null, cancelAction: Action<Any>? = null) {
        //自定义布局
        val customView: View = LayoutInflater.from(context).inflate(R.layout.dialog_option_layout, null)
        //添加自定义布局
        val alertDialog = MLAlertDialog.Builder(context).setView(customView, 0, 0, 0, 0, true).show()
        //添加标题
        val title: TextView = customView.findViewById(R.id.tv_title)
        title.text = entity.title
        if (entity.titleSize != null && entity.titleSize > 0f) {
            title.textSize = entity.titleSize.toFloat()
        }
        title.gravity = entity.titleGravity
        title.typeface = Typeface.create(Typeface.DEFAULT, entity.titleStyle)
        if (entity.titleColor != -1) {
            title.setTextColor(entity.titleColor)
        }
        //添加icon
        if (entity.iconSrc != -1) {
            val iconView = customView.findViewById<ImageView>(R.id.iv_icon)
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(entity.iconSrc)
        }
        //添加提示文案
        if (entity.tip != null) {
            val tip = customView.findViewById<TextView>(R.id.tv_sub_title)
            tip.visibility = View.VISIBLE
            tip.text = entity.tip
            if (entity.tipSize != null && entity.tipSize > 0f) {
                tip.textSize = entity.tipSize.toFloat()
            }
            tip.gravity = entity.tipGravity
            tip.typeface = Typeface.create(Typeface.DEFAULT, entity.tipStyle)
            if (entity.tipColor != -1) {
                tip.setTextColor(entity.tipColor)
            }
        }
        //添加确定
        val confirmText = customView.findViewById<TextView>(R.id.tv_confirm)
        confirmText.text = entity.confirmText
        if (entity.confirmSize != -1) {
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.confirmSize.toFloat())
        }
        if (entity.confirmBackground != -1) {
            confirmText.setBackgroundResource(entity.confirmBackground)
        }
        confirmText.setOnClickListener{
            if (alertDialog != null)
                alertDialog.dismiss()
            confirmAction?.action(null)
        }
        //添加取消
        if (entity.cancelText != null) {
            val cancelText = customView.findViewById<TextView>(R.id.tv_cancel)
            cancelText.visibility = View.VISIBLE
            cancelText.text = entity.cancelText
            if (entity.cancelSize != -1) {
                cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.cancelSize.toFloat())
            }
            if (entity.cancelBackground != -1) {
                cancelText.setBackgroundResource(entity.cancelBackground)
            }
            cancelText.setOnClickListener{
                if (alertDialog != null)
                    alertDialog.dismiss()
                cancelAction?.action(null)
            }
        } else{
            val white = SizeUtils.dp2px(28f)
            val params = confirmText.layoutParams as? ConstraintLayout.LayoutParams
            params?.let {
                it.marginEnd = white
                it.marginStart = white
                confirmText.layoutParams = it
            }
        }
        //选项
        val checkBox = customView.findViewById<CheckBox>(R.id.cb_data)
        // Reports each later toggle with the new state. The checkbox's starting state is never
        // reported, and toggling does not close the dialog.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            optionAction?.action(isChecked) }
    }

    /**
     * Puts a caller-built view into fl_container before the dialog is shown. containView must not
     * already have a parent, since ViewGroup.addView throws in that case.
     */
    @JvmStatic
    fun showCommonContainer(context: Context, entity: DialogContentEntity,
                            containView: View, confirmAction: Action<Any>? = null, cancelAction: Action<Any>? = null) {
        //自定义布局
        val customView: View = LayoutInflater.from(context).inflate(R.layout.dialog_common_container, null)
        val container = customView.findViewById<FrameLayout>(R.id.fl_container)
        container.addView(containView)
        //添加自定义布局
        val alertDialog = MLAlertDialog.Builder(context)
                .setView(customView, 0, 0, 0, 0, true).show()
        //添加标题
        val title: TextView = customView.findViewById(R.id.tv_title)
        // This variant has no icon or tip; only the title styling is copied from the entity.
        title.text = entity.title
        if (entity.titleSize != null && entity.titleSize > 0f) {
            title.textSize = entity.titleSize.toFloat()
        }
        title.gravity = entity.titleGravity
        title.typeface = Typeface.create(Typeface.DEFAULT, entity.titleStyle)
        if (entity.titleColor != -1) {
            title.setTextColor(entity.titleColor)
        }
        //添加关闭
        val close = customView.findViewById<ImageView>(R.id.iv_close)
        if (!entity.showClose) {
            close.visibility = View.GONE
        }
        // The close icon dismisses without calling either action, and applySingleDebouncing
        // ignores rapid repeat taps. The listener is bound even when showClose hides the icon.
        ClickUtils.applySingleDebouncing(close) {
            if (alertDialog != null)
                alertDialog.dismiss()
        }
        //添加确定
        val confirmText = customView.findViewById<TextView>(R.id.tv_confirm)
        confirmText.text = entity.confirmText
        if (entity.confirmSize != -1) {
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.confirmSize.toFloat())
        }
        if (entity.confirmBackground != -1) {
            confirmText.setBackgroundResource(entity.confirmBackground)
        }
        // Debounced like the close icon, so a quick double tap runs confirmAction once.
        ClickUtils.applySingleDebouncing(confirmText) {
            if (alertDialog != null)
                alertDialog.dismiss()
            confirmAction?.action(null)
        }
        //添加取消
        if (entity.cancelText != null) {
            val cancelText = customView.findViewById<TextView>(R.id.tv_cancel)
            cancelText.visibility = View.VISIBLE
            cancelText.text = entity.cancelText
            if (entity.cancelSize != -1) {
                cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.cancelSize.toFloat())
            }
            if (entity.cancelBackground != -1) {
                cancelText.setBackgroundResource(entity.cancelBackground)
            }
            ClickUtils.applySingleDebouncing(cancelText) {
                if (alertDialog != null)
                    alertDialog.dismiss()
                cancelAction?.action(null)
            }
        } else{
            // Same 28dp confirm margins as the other two methods when cancel is absent.
            val white = SizeUtils.dp2px(28f)
            val params = confirmText.layoutParams as? ConstraintLayout.LayoutParams
            params?.let {
                it.marginEnd = white
                it.marginStart = white
                confirmText.layoutParams = it
            }
        }
    }

}
