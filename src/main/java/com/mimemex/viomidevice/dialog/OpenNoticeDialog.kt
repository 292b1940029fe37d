/*
 * Bottom dialog with a single action: tvOpen navigates through ARouter to the /app/InfoSetActivity
 * route, calls the caller's DialogCallBack.cancel and then dismisses. Unlike the invite dialog, a
 * tap outside closes it, and that path does not reach cancel() in this code. Disposables follow
 * the same lazy create and dispose-on-detach pattern as InviteFamilyDialog.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.DialogOpenNoticeBinding

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

private const val TAG = "OpenNoticeDialog"

class OpenNoticeDialog(
    private val context: Activity,
    private val callBack: DialogCallBack
) : Dialog(context, R.style.V5_AlertDialog) {
    private lateinit var binding: DialogOpenNoticeBinding

    interface DialogCallBack {
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOpenNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Closing by an outside tap skips callBack.cancel().
        setCanceledOnTouchOutside(true)
        initData()
    }


    private fun initData() {
        binding.tvOpen.setOnClickListener {
            // Navigation starts before dismiss(), so it is not affected by the dialog closing.
            ARouter.getInstance().build("/app/InfoSetActivity").navigation()
            callBack.cancel()
            dismiss()

        }

    }


    /**
     * Window attributes are set after super.show(): bottom gravity, full screen width, content
     * height and the slide animation style.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = context.resources.displayMetrics.widthPixels
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window.attributes = layoutParams
        }
    }

    private var compositeDisposable: CompositeDisposable? = null
    /**
     * A new container is created whenever the previous one has been disposed and nulled, because
     * adding to a disposed CompositeDisposable would dispose the new item at once.
     */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * Disposes any tracked work when the dialog leaves the window, and nulls the field so later
     * additions get a fresh container.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
    }
}
