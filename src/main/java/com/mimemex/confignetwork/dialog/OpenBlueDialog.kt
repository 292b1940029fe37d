package com.mimemex.confignetwork.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.confignetwork.R
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.iot.utils.VLog

/**
 * A bottom dialog shows the open-Bluetooth layout, and its close icon dismisses it. Each show()
 * pins the window to the bottom at full screen width and then writes a show statistic tagged with
 * pop_source.
 */
class OpenBlueDialog(context: Context) : Dialog(context) {
     /**
      * Read on every show(), so set it before showing; it defaults to 0.
      */
     var pop_source=0

    companion object {
        private const val TAG = "OpenBlueDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.d(TAG, "onCreate")
        setContentView(R.layout.dialog_open_bluetooth)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Window attributes are changed after super.show(), because the first show runs onCreate.
     */
    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        if (window != null) {
            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = context.resources.displayMetrics.widthPixels
            params?.windowAnimations = R.style.ScanDeviceDialog
            window?.attributes = params
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.bg_nearby_device_dialog)
            window?.setBackgroundDrawable(drawable)
        }
        // Written on each show() call, repeated shows included, carrying the current pop_source.
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_bluepop",null,
                MParams().add("pop_source",pop_source).json)
    }
}
