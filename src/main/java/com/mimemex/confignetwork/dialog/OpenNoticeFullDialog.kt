package com.mimemex.confignetwork.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.databinding.DialogOpenNoticeFullBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A bottom dialog, built with view binding, either routes to the settings path through ARouter or
 * closes. Both buttons call DialogCallBack.cancel() and then dismiss. Subclasses and callers can
 * track Rx work with addDisposable; it is disposed and dropped when the window detaches.
 */
open class OpenNoticeFullDialog(private val context: Activity, private val callBack: DialogCallBack) : Dialog(context, R.style.V5_AlertDialog) {
    private  var compositeDisposable: CompositeDisposable?=null
    /**
     * Valid only after onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding:DialogOpenNoticeFullBinding
    companion object {
        private const val TAG = "OpenNoticeFullDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=DialogOpenNoticeFullBinding.inflate(layoutInflater)
        setContentView(
           binding.root
        )
        // A touch outside dismisses without calling callBack.cancel(), since only the two buttons
        // call it.
        setCanceledOnTouchOutside(true)
        initData()
    }

    private fun initData() {
        binding.tvOpen.setOnClickListener {
            //跳转设置
            ARouter.getInstance().build("/app/InfoSetActivity")
                .navigation()
            // Navigation starts first, then the callback fires and the dialog dismisses. The close
            // button does the same minus navigation, so the callback cannot tell the two apart.
            callBack.cancel()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            callBack.cancel()
            dismiss()
        }
    }

    override fun show() {
        super.show()

        if (window != null) {
            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            // Uses the stored Activity, which shadows Dialog's own context property.
            params?.width = context.resources.displayMetrics.widthPixels
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window?.attributes = params

        }
    }

    interface DialogCallBack {
        fun cancel()
    }

    /**
     * Creates the container on first use or after a detach has nulled it.
     */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added later, so nulling it lets
            // addDisposable start a fresh one if the dialog is shown again.
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
    }
}
