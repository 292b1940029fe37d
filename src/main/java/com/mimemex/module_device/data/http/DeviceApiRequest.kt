/*
 * Builds a DeviceApi service from the RetrofitManager singleton and keeps it privately.
 */
package com.mimemex.module_device.data.http

import com.mimemex.baselib.retrofit.RetrofitManager

class DeviceApiRequest {
    private val deviceServiceApi = RetrofitManager.getInstance().create(DeviceApi::class.java)
}
