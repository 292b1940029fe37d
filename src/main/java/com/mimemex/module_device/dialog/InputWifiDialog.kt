/*
 * Shows a bottom-anchored dialog where the user types a Wi‑Fi network name and a password, then
 * passes both, trimmed, to a Callback. onCreate runs on the first show and binds the two fields
 * and both buttons. It attaches one shared TextWatcher to both fields, so any edit re-evaluates
 * the confirm button through updateConfirmView. onStart schedules a delayed focus on the name
 * field with a keyboard toggle, and onStop cancels it. The button handlers call the callback
 * before dismiss(), which clears it.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.util.ClickUtils
import com.mimemex.baselib.extend.autoShowSoftInput
import com.mimemex.baselib.extend.keepPasswordInputStyle
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base.extend.enableToAlpha
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class InputWifiDialog : Dialog {
    companion object {
        private const val TAG = "InputWifiDialog"
    }

    //是否禁止点击外部区域和物理返回键关闭Dialog
    var isInterceptBack = true

    /**
     * Cleared by dismiss(), so it must be set again each time the dialog is reused.
     */
    var callback: Callback? = null

    /**
     * These lateinit views are assigned in onCreate, and updateConfirmView and the keyboard timer
     * read them, so neither may run before those assignments.
     */
    private lateinit var editTextName: EditText
    private lateinit var editTextPwd: EditText
    private lateinit var tvConfirm: TextView
    private var keyboardDisposable: Disposable? = null

    constructor(context: Context) : super(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.d(TAG, "onCreate")
        setContentView(R.layout.dialog_input_wifi)

        StatisticsUtil2.writeClickStatistics("click_devpub_netdevpage_wifiinputpage_input")

        if (isInterceptBack) {
            setCanceledOnTouchOutside(false)
            // Returning true for every back key event consumes it, so back presses never close the
            // dialog.
            setOnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }

        // Only onTextChanged acts, so every keystroke in either field recalculates the confirm
        // button state.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateConfirmView()
            }
        }

        editTextName = findViewById<EditText>(R.id.et_name).apply {
            //自动弹出键盘
            this.autoShowSoftInput()

            addTextChangedListener(textWatcher)
        }

        editTextPwd = findViewById<EditText>(R.id.et_pwd).apply {
            this.typeface = Typeface.DEFAULT
            this.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

            addTextChangedListener(textWatcher)

        }


        val cbCipherHide = findViewById<CheckBox>(R.id.cb_cipher_hide)
        cbCipherHide.isChecked = false
        cbCipherHide.setOnCheckedChangeListener { buttonView, isChecked ->
            editTextPwd.keepPasswordInputStyle(isChecked)
        }

        // applySingleDebouncing ignores repeated taps within a short window, so a quick double tap
        // reports cancel only once.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tv_cancel)) {
            StatisticsUtil2.writeClickStatistics("click_devpub_netdevpage_wifiinputpage_input_cancel")
            callback?.onCancel()
            dismiss()
        }

        tvConfirm = findViewById<TextView>(R.id.tv_confirm)

        //确定
        ClickUtils.applySingleDebouncing(tvConfirm) {

            StatisticsUtil2.writeClickStatistics("click_devpub_netdevpage_wifiinputpage_input_save")
            // The values are trimmed the same way updateConfirmView checks them, e.g. "Home " and
            // " 1234" arrive as "Home" and "1234"; this handler itself does not test for empty
            // values.
            callback?.onConfirm(editTextName.text.toString().trim(), editTextPwd.text.toString().trim())
            dismiss()

        }


    }

    /**
     * 更新确定按钮样式
     */
    private fun updateConfirmView() {
        // Both fields must be non-empty after trimming: name "Home" with password "   " gives
        // enableToAlpha(false, 0.4f), and any non-blank password gives (true, 1.0f). Until the
        // first text change, the button keeps the look set by the layout.
        val edName = editTextName.text.toString().trim()
        val edPwd = editTextPwd.text.toString().trim()

        if (edName.isNotEmpty() && edPwd.isNotEmpty()) {
            tvConfirm.enableToAlpha(true, 1.0f)

        } else {
            tvConfirm.enableToAlpha(false, 0.4f)

        }
    }

    override fun onStart() {
        super.onStart()

        //自动弹出键盘
        keyboardDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                // Focus goes to the name field, not the password field, so typing starts with the
                // network name.
                editTextName.requestFocus()
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            .subscribe()
    }

    override fun onStop() {
        super.onStop()
        keyboardDisposable?.dispose()
    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        // Window attributes are changed after super.show(), once the window has been shown; the
        // dialog sits at the bottom and spans the display width in pixels.
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = context.resources.displayMetrics.widthPixels
        attributes?.windowAnimations = R.style.CommonDialogStyle
        window?.attributes = attributes
        window?.setBackgroundDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.bg_nearby_device_dialog
            )
        )
    }

    override fun dismiss() {
        super.dismiss()
        // After this, clicks still queued on the buttons find a null callback and report nothing.
        callback = null
    }

    interface Callback {
        fun onCancel()

        fun onConfirm(name: String, pwd: String)

    }

}
