/*
 * Closes the given activity once a mesh connect attempt ends, on success or failure alike, without
 * using the returned device, error code or message.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.commonviomi.api.AppCallback

class DouMeshConnectCallback(private val context: Activity) : AppCallback<AbstractDevice> {
    override fun onSuccess(data: AbstractDevice?) {
        context.finish()
    }

    override fun onFail(errorCode: Int, msg: String) {
        context.finish()
    }
}
