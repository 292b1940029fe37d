/*
 * Handles a standard connect result. On success, ActivityUtils finishes open AddDeviceListActivity
 * instances. On failure, a retry toast is shown on context and the code and message are ignored.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.commonviomi.api.AppCallback
import com.mimemex.module_device.ui.activity.AddDeviceListActivity

class StandConnectCallback(private val context: Activity):AppCallback<AbstractDevice>{
    override fun onSuccess(data: AbstractDevice?) {
        ActivityUtils.finishActivity(AddDeviceListActivity::class.java)
    }

    override fun onFail(errorCode: Int, msg: String?) {
        Toast.makeText(context, "请稍候重试", Toast.LENGTH_SHORT).show()
    }

}
