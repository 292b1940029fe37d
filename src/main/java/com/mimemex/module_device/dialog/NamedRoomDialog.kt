/*
 * A bottom-anchored dialog lets the user name a new room in a family and creates that room over
 * the network. When a starting name is given, the server is first asked for a suggested name, and
 * the confirm button is set up only after that call succeeds or fails; with no starting name it is
 * set up at once. Confirm trims the input and passes it to addRoom, which reports the floor and
 * the new room id through callback and then closes the dialog. Three disposables track the
 * suggestion request, the add request and the delayed keyboard timer, and dismiss ends all three.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.http.ConfigNetWorkService

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.json.JSONArray

class NamedRoomDialog(
    context: Context,
    val familyId: Long,
    val roomName: String?,
    val floor: Int?,
    val roomType: Int,
    var callback: ((floorId: Int?, roomId: Int?) -> Unit)?,
    var onBack: (() -> Unit)?) : Dialog(context) {

    companion object {
        private const val TAG = "NamedRoomDialog"
    }

    /**
     * Read once when the dialog is built, then used for the input's length filter and to clamp
     * every cursor position; changing it after onCreate does not update the filter.
     */
    var lengthLimit = ViotChannelManager.Instance.channel.inputLengthLimit
    private lateinit var editContent: EditText
    private lateinit var tvConfirm: TextView
    private var addRoomDisposable: Disposable? = null
    private var disposable: Disposable? = null
    private var focusDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_named_room)
        StatisticsUtil2.writeShowStatistics("show_family_addroom_name", null)

        tvConfirm = findViewById(R.id.tv_confirm)
        editContent = findViewById<EditText>(R.id.et_content).also {
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthLimit))
        }
        if (!roomName.isNullOrEmpty()) {
            editContent.setText(roomName)
            // The length filter also trims text passed to setText, so the cursor is clamped to
            // fit: a 25-character name with a limit of 20 puts it at 20, which is the end of the
            // trimmed text.
            editContent.setSelection(roomName.length.takeIf { it < lengthLimit } ?: lengthLimit)
        }
        // Returning false lets the back key keep its default handling, so this listener only logs
        // the press.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN){
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    StatisticsUtil2.writeClickStatistics("click_family_addroom_name_close", null)
                }
            }
            false
        }
        // Close logs and dismisses without calling onBack, while the back arrow below calls onBack
        // before dismissing.
        ClickUtils.applySingleDebouncing(findViewById<View>(R.id.iv_close)){
            StatisticsUtil2.writeClickStatistics("click_family_addroom_name_close", null)
            dismiss()
            cancel()
        }
        ClickUtils.applySingleDebouncing(findViewById<View>(R.id.iv_back)){
            StatisticsUtil2.writeClickStatistics("click_family_addroom_name_back", null)
            onBack?.let { it() }
            dismiss()
        }
        ClickUtils.applySingleDebouncing(tvConfirm){
            StatisticsUtil2.writeClickStatistics("click_family_addroom_name_ok")
            // This local value hides the roomName property, so confirm always uses what is in the
            // field now, not the starting name.
            val roomName = editContent.text?.toString()?.trim()
            if (roomName.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.connect_distroom_pls_input_room_name)
            } else {
                addRoom(roomName)
            }
        }

        ClickUtils.applySingleDebouncing(findViewById<View>(R.id.iv_clear)){
            editContent.setText("")
        }
        editContent.setOnClickListener {
            StatisticsUtil2.writeClickStatistics("click_family_addroom_name_set", null)
        }
        // The suggestion lookup runs only for a non-empty starting name; otherwise the confirm
        // view is set up straight away.
        if (!roomName.isNullOrEmpty()) {
            getSuggestRoomName(familyId, roomName, floor)
        } else updateConfirmView()
    }

    private fun getSuggestRoomName(familyId: Long, roomName: String, floor: Int?) {
        // Any earlier suggestion request is ended before a new one starts, so an older reply can
        // no longer change the text.
        disposable?.disposeSafely()
        ConfigNetWorkService.getSuggestRoomName(familyId, roomName, floor)
            .doOnSubscribe { disposable = it}
            .subscribe({
                val newName = it.suggestName
                // A null or empty suggestion keeps the name the caller passed in.
                val name = if (newName.isNullOrEmpty()) roomName else newName
                editContent.setText(name)
                editContent.setSelection(name.length.takeIf { len -> len < lengthLimit } ?: lengthLimit)
                updateConfirmView()
            },{ throwable ->
                VAppLog.e(TAG, throwable.message)
                // On failure the original name is written back, and the confirm button is still
                // set up so the user can go on.
                editContent.setText(roomName)
                updateConfirmView()
            })
    }

    /**
     * The label, enabled state and hidden spinner change only here, once the suggestion step is
     * over.
     */
    private fun updateConfirmView() {
        tvConfirm.text = context.getString(R.string.common_confirm)
        tvConfirm.isEnabled = true
        findViewById<ProgressBar>(R.id.pgb_loading).visibility = View.GONE
    }

    fun addRoom(roomName: String) {
        addRoomDisposable.disposeSafely()
        // The room is created with an empty device list.
        val deviceArray = JSONArray()
        ConfigNetWorkService.addRoom(familyId.toString(), roomType, roomName, floor, deviceArray)
            .doOnSubscribe { addRoomDisposable = it }
            .subscribe({
                // The floor given to the callback is the one passed to this dialog, not a value
                // read from the response. The callback runs before dismiss, which would otherwise
                // set it to null.
                callback?.invoke(floor, it.id.toInt())
                dismiss()
            },{throwable ->
                VAppLog.e(TAG, throwable.message)
                // If the error has no message, a generic create-failed string is shown instead.
                val msg = throwable?.message ?: Utils.getApp().getString(R.string.device_assign_room_create_room_fail)
                ToastUtils.showShort(msg)
            })
    }

    override fun onStart() {
        super.onStart()
        // Focus the input and bring up the soft keyboard after a short delay
        focusDisposable.disposeSafely()
        // The focus and keyboard step waits 500 ms on the main thread. Any earlier timer is ended
        // first, so starting the dialog again does not stack these timers.
        focusDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                editContent.requestFocus()
                val etManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                etManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }.subscribe()
    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")

        // The window settings are applied after super.show(): bottom gravity, full screen width,
        // the shared animation style and a background with rounded top corners.
        if (window != null) {
            val layoutParams = window?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = context.resources.displayMetrics.widthPixels
            layoutParams?.windowAnimations = R.style.CommonDialogStyle
            window?.attributes = layoutParams
            window?.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.dialog_bg_corner_top_white))
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The callbacks are set to null and the pending work is ended, so a reply that arrives
        // after closing can no longer reach the caller or the views.
        onBack = null
        callback = null
        disposable.disposeSafely()
        addRoomDisposable.disposeSafely()
        focusDisposable.disposeSafely()
    }


}
