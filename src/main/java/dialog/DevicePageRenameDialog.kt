/*
 * Shows a rename dialog with one text field, prefilled from content and capped at lengthLimit
 * characters. onCreate builds the views and wires the cancel, confirm and clear buttons. onStart
 * schedules a delayed focus and keyboard toggle, and onStop cancels it through the shared
 * keyboardDisposable. Confirm passes the trimmed text to confirmCallback only when that text is
 * non-empty; otherwise it shows a toast. dismiss clears both callbacks, so the dialog cannot call
 * them after it closes.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.iot.utils.VLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 设备页重命名弹窗
 */
class DevicePageRenameDialog(
    context: Context,
    val title: String? = "",
    val content: String? = "",
    var confirmCallback: ((String) -> Unit)?,
    var cancelCallback: (() -> Unit)?
) : Dialog(context) {

    /**
     * Assigned in onCreate. The button handlers and the keyboard timer read it afterwards.
     */
    private lateinit var editContent: EditText
    private var emptyContentTip: String? = null
    private var keyboardDisposable: Disposable? = null

    // 文字长度上限，默认40
    var lengthLimit: Int = 40

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.renmelio.water.R.layout.dialog_device_page_rename)

        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(com.mimemex.base.R.id.tv_title).text = title
        }

        editContent = (findViewById<EditText>(com.mimemex.push.R.id.et_content)).apply {
            // The filter is built from lengthLimit when the view is created, so a later change to
            // lengthLimit won't affect the field.
            filters = arrayOf(InputFilter.LengthFilter(lengthLimit))
        }
        if (!content.isNullOrEmpty()) {
            editContent.setText(content)

            // Puts the cursor at the end, clamped to lengthLimit because the filter truncates
            // longer content: for example, 50 characters with a limit of 40 puts it at 40.
            if (content.length < lengthLimit) {
                editContent.setSelection(content.length)
            } else {
                editContent.setSelection(lengthLimit)
            }
        }

        // cancel点击后不管怎么样弹窗都得关
        ClickUtils.applySingleDebouncing(findViewById<TextView>(com.mimemex.base.R.id.tv_cancel)) {
            cancelCallback?.invoke()
            dismiss()
        }
        // confirm点击后，只有输入框内容不为空才关闭弹窗，否则toast提示
        ClickUtils.applySingleDebouncing(findViewById<TextView>(com.mimemex.base.R.id.tv_confirm)) {
            // Trimming means input made only of spaces counts as empty, so it shows the toast
            // instead of closing.
            val inputContent = editContent.text?.toString()?.trim()
            if (!inputContent.isNullOrEmpty()) {
                confirmCallback?.invoke(inputContent)
                dismiss()
            } else {
                ToastUtils.showShort(
                    emptyContentTip
                        ?: it.context.getString(com.mimemex.iot.R.string.connect_distroom_edit_device_name_placeholder)
                )
            }
        }

        // 点击删除按钮可以清空所有输入
        ClickUtils.applyGlobalDebouncing(findViewById<View>(com.mimemex.base.R.id.iv_clear)) {
            editContent.setText("")
        }
    }

    override fun onStart() {
        super.onStart()
        keyboardDisposable?.dispose()
        // Any pending timer is disposed first, so repeated onStart calls don't stack timers. The
        // 500 ms delay fires on the main thread, where view access is allowed.
        keyboardDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                //自动获取焦点并弹出键盘
                editContent.requestFocus()
                //    获取InputMethodManager，切换软键盘显示
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // This toggles rather than forces the keyboard, so if the keyboard is already
                // visible, this call hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }.subscribe()

    }

    override fun onStop() {
        super.onStop()
        // Cancels the focus and keyboard step if the dialog stops before the 500 ms delay ends.
        keyboardDisposable?.dispose()
    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        /**
         *设置Dialog位置、宽度和动画
         */
        val window = window
        // Runs after super.show() so the window exists. It anchors the dialog to the bottom and
        // sets its width to the full screen width in pixels.
        if (null != window) {
            val params = window.attributes
            if (null != params) {
                params.gravity = Gravity.BOTTOM
                // 宽度与屏幕一致
                params.width = context.resources.displayMetrics.widthPixels
                params.windowAnimations = com.mimemex.push.R.style.CommonDialogStyle
            }
            window.attributes = params
            //顶部圆角白色背景
            window.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    context,
                    com.mimemex.push.R.drawable.dialog_bg_corner_top_white
                )
            )
        }
    }

    companion object {
        private const val TAG = "EditWifiPwdDialog"
    }

    override fun dismiss() {
        super.dismiss()
        // With both callbacks null, any later click that reaches the handlers invokes nothing.
        confirmCallback = null
        cancelCallback = null
    }
}
