/*
 * Shows a bottom-anchored dialog that edits one line of text. onCreate wires the views and the
 * length filter. onStart schedules focusing the field and opening the keyboard, and show styles
 * the window. Confirm passes trimmed, non-empty text to confirmCallback. dismiss clears both
 * callbacks.
 */
package com.mimemex.lib_base.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.baselib.data.enums.InternationalType
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.math.min

/**
 * 编辑框
 */
class BaseEditDialog(
    context: Context,
    val title: String? = "",
    val content: String? = "",
    var confirmCallback: ((String) -> Unit)?,
    var cancelCallback: (() -> Unit)?
) : Dialog(context) {

    companion object {
        private const val TAG = "EditWifiPwdDialog"
    }

    private lateinit var editContent: EditText
    /**
     * Applied in onCreate, so a value set before then takes effect, unless the international
     * config replaces it with 40.
     */
    var lengthLimit = 20
    private var emptyContentTip: String? = null
    /**
     * Pending delayed-focus task from onStart, kept so a later onStart or onStop can cancel it.
     */
    private var focusDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_base_edit)

        if (!title.isNullOrEmpty()) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.setText(title)
        }
        //根据国际版配置 设置输入框最大位数
        if (VIotConfigManager.INSTANCE.internationalConfig.type == InternationalType.INTERNATIONAL) {
            // Overrides any caller-set lengthLimit whenever the international type is active.
            lengthLimit = 40
        }
        this.editContent = findViewById(R.id.et_content)
        // The LengthFilter also applies to the setText below, so longer preset content is cut to
        // the limit.
        this.editContent.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(lengthLimit))

        if (!content.isNullOrEmpty()) {
            editContent.setText(content)
            // With 25 characters of content and a limit of 20, the text is cut to 20, so min gives
            // 20 rather than an out-of-range 25.
            editContent.setSelection(min(content.length, lengthLimit))
        }

        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_cancel)) {
            // Invoked before dismiss because dismiss clears the callback fields.
            cancelCallback?.invoke()
            dismiss()
        }

        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_confirm)) { view ->
            val input = editContent.text?.toString()?.trim()
            // Whitespace-only input trims to empty and is rejected like empty input, leaving the
            // dialog open.
            if (!input.isNullOrEmpty()) {
                confirmCallback?.invoke(input)
                dismiss()
            } else {
                // A non-null emptyContentTip is shown; otherwise the placeholder string resource
                // is used.
                val emptyTip = emptyContentTip
                    ?: view.context.getString(R.string.connect_distroom_edit_device_name_placeholder)

                ToastUtils.showShort(emptyTip)
            }
        }

        ClickUtils.applySingleDebouncing(findViewById(R.id.iv_clear)) {
            editContent.setText("")
        }

    }

    override fun onStart() {
        super.onStart()
        // Cancels any earlier timer so repeated starts don't queue several focus requests.
        focusDisposable?.dispose()
        // The 500 ms delay runs on the main thread and gives the window time to appear before the
        // field is focused and the keyboard toggled.
        focusDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                editContent.requestFocus()
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            .subscribe()
    }

    override fun onStop() {
        // Stops a pending timer so it can't change focus or the keyboard after the dialog is
        // hidden.
        focusDisposable?.dispose()
        focusDisposable = null
        super.onStop()
    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        // Attributes are set after super.show(): bottom gravity, full display width, the common
        // animation and a top-rounded background.
        window?.run {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM

            lp.width = this@BaseEditDialog.context.resources.displayMetrics.widthPixels
            //动画
            lp.windowAnimations = R.style.CommonDialogStyle
            attributes = lp
            setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    this@BaseEditDialog.context,
                    R.drawable.dialog_bg_corner_top_white
                )
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
        // After this, the dialog calls back again only if new callbacks are assigned.
        confirmCallback = null
        cancelCallback = null
    }

}
