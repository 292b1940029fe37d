/*
 * Thin subclass of DeviceOtaListAdapter that passes the context and BleInfo list straight to its
 * constructor.
 */
package com.realsil.ota.ui

import android.content.Context
import com.realsil.ota.adapter.DeviceOtaListAdapter
import com.realsil.ota.http.bean.BleOtaNewInfo

class OtaListAdapter : DeviceOtaListAdapter {
    constructor(context: Context, data: List<BleOtaNewInfo.ResultBean.BleInfo>) : super(context, data)
}
