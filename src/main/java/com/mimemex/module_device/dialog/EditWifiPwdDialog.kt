/*
 * Shows a bottom-anchored dialog that asks for the password of one named Wi‑Fi network and passes
 * the trimmed entry to an EditCallback. The constructors only store texts and the edit source.
 * onCreate runs on the first show: it logs a statistics event tagged with that source, fills the
 * views and wires the buttons. show() then sizes the window to the full screen width. onStart
 * schedules a delayed focus and keyboard toggle, which onStop cancels, and both buttons call the
 * callback before dismiss() clears it.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.util.ToastUtils
import com.mimemex.baselib.extend.autoShowSoftInput
import com.mimemex.baselib.extend.keepPasswordInputStyle
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.enums.EditWiFiPwdType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class EditWifiPwdDialog : Dialog {

    companion object {
        private const val TAG = "EditWifiPwdDialog"
    }

    //是否禁止点击外部区域和物理返回键关闭Dialog
    private var isInterceptBack = true
    /**
     * Holds the pending 500 ms keyboard timer from onStart so onStop can cancel it if the dialog
     * stops first.
     */
    private var keyboardDisposable: Disposable? = null

    /**
     * Read only in onCreate, so it takes effect only when called before the first show().
     */
    fun setInterceptBack(interceptBack: Boolean) {
        isInterceptBack = interceptBack
    }

    //wifi网络名称
    val wifiName: String

    //dialog 标题
    private var title: String? = null

    //wifi密码
    private var pwd: String? = null

    //wifi密码输入框hint
    private var hint: String = ""

    /**
     * Sent as the "source" statistics value in onCreate; it keeps this default only when the
     * two-argument constructor is used.
     */
    private var editSource = EditWiFiPwdType.MANUAL_EDIT_FAIL


    constructor(context: Context, wifiName: String) : super(context) {
        this.wifiName = wifiName
    }

    constructor(
        context: Context,
        wifiName: String,
        title: String?,
        pwd: String? = "",
        hint: String = "",
        editSource: EditWiFiPwdType,
        confirmText: String? = null
    ) : this(context, wifiName) {
        this.title = title
        this.pwd = pwd
        this.hint = hint
        this.editSource = editSource
        // The property initializer for confirmText runs inside the delegated this(context,
        // wifiName) call, before this body, so this assignment is not overwritten even though the
        // declaration appears below.
        this.confirmText = confirmText
    }

    //确认按钮文字, null keeps the layout's own text
    private var confirmText: String? = null

    /**
     * Starts with an empty password and hint, so the field begins blank and keeps the layout's own
     * hint.
     */
    constructor(context: Context, wifiName: String, title: String?, editSource: EditWiFiPwdType) : this(context, wifiName, title, "", "", editSource)

    constructor(
        context: Context,
        wifiName: String,
        title: String?,
        pwd: String?,
        editSource: EditWiFiPwdType
    ) : this(context, wifiName, title, pwd, "", editSource)

    private var callback: EditCallback? = null

    fun setCallback(callback: EditCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.d(TAG, "onCreate")
        setContentView(R.layout.dialog_edit_wifi_pwd)
        StatisticsUtil2.writeClickStatistics(
            "click_devpub_netdevpage_gatewaypage_allfail_password",
            MParams().add("source", editSource.type).json
        )
        if (isInterceptBack) {
            setCanceledOnTouchOutside(false)
            // Returning true for every back key event consumes it, so back presses never close the
            // dialog; the line above blocks closing by tapping outside.
            setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK })
        }

        val title = this.title
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = title
        }

        findViewById<TextView>(R.id.tv_wifi_name).text = wifiName

        confirmText?.let { findViewById<TextView>(R.id.tv_confirm).text = it }

        val editTextName = findViewById<EditText>(R.id.et_name)

        editTextName.typeface = Typeface.DEFAULT
        editTextName.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

        //自动弹出键盘
        editTextName.autoShowSoftInput()


        //密码继续隐藏显示切换
        val cbCipherHide = findViewById<CheckBox>(R.id.cb_cipher_hide)
        cbCipherHide.isChecked = false
        cbCipherHide.setOnCheckedChangeListener { buttonView, isChecked ->
            editTextName?.keepPasswordInputStyle(isChecked)
        }

        val hint = this.hint
        if (hint.isNotEmpty()) {
            editTextName.hint = hint
        }

        val pwd = this.pwd
        // A preset password is shown with the cursor after its last character, e.g. "abc123" gives
        // selection 6, and checking the box fires the listener set above with true.
        if (!pwd.isNullOrEmpty()) {
            editTextName.setText(pwd)
            editTextName.setSelection(pwd.length)
            cbCipherHide.isChecked = true
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            callback?.onCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val newWifiPwd = editTextName.text.toString().trim()

            // Input made only of spaces trims to empty, shows a toast and leaves the dialog open
            // without calling the callback.
            if (newWifiPwd.isEmpty()) {
                ToastUtils.showShort(context.getString(R.string.device_connect_wifi_please_input_wifi_name))
                return@setOnClickListener
            }

            // The callback must run before dismiss(), because dismiss() sets it to null.
            callback?.onConfirm(newWifiPwd)
            dismiss()

        }

    }

    override fun onStart() {
        super.onStart()

        //自动弹出键盘
        keyboardDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                findViewById<TextView>(R.id.et_name).let {
                    it.requestFocus()
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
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
        // Dropping the callback means later button clicks cannot reach the caller, so it must be
        // set again before the dialog is reused.
        callback = null
    }

    interface EditCallback {
        fun onCancel()

        // Callers implement either onConfirm or onReturn: by default a confirm reports onReturn.
        fun onConfirm(pwd: String) {
            onReturn(pwd)
        }

        /**
         * Both defaults are empty, so implementers override only the hooks they need.
         */
        fun onReturn(p: String?) {}

        fun onOtherClick(p: String?) {}
    }

}
