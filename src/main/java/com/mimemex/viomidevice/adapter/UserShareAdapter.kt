/*
 * Multi-type adapter for a mixed list: Family items are bound by ShareFamilyBinder and
 * DeviceToFamily items by ShareDeviceBinder, and both get the constructor's Context.
 */
package com.mimemex.viomidevice.adapter

import android.content.Context

import com.mimemex.devicelib.bean.Family
import com.mimemex.viomidevice.model.bean.ShareableFamily
import com.mimemex.viomidevice.model.binder.ShareDeviceBinder
import com.mimemex.viomidevice.model.binder.ShareFamilyBinder

import me.drakeet.multitype.MultiTypeAdapter

class UserShareAdapter(context: Context) : MultiTypeAdapter() {

    init {
        register(Family::class.java, ShareFamilyBinder(context))
        register(ShareableFamily.DeviceToFamily::class.java, ShareDeviceBinder(context))
    }
}
