package com.realsil.ota.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.ixreno.ota.lib.databinding.DialogOtaStopBinding
import com.realsil.sdk.dfu.utils.GattDfuAdapter

/**
 * Asked when the user leaves an update screen while a firmware update runs: "continue" closes the
 * dialog; "exit" aborts the update and closes the screen.
 */
class OtaStopDialog(private val activity: Activity) : Dialog(activity) {

    private lateinit var binding: DialogOtaStopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOtaStopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            GattDfuAdapter.getInstance(activity).abort()
            dismiss()
            activity.finish()
        }
    }
}
