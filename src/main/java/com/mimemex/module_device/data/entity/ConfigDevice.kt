/*
 * Wraps a ConfigDeviceInfo for a ScanCommonDevice with a retry flag that starts false; @Parcelize
 * generates the parcel code, so configInfo must itself be Parcelable.
 */
package com.mimemex.module_device.data.entity

import android.os.Parcelable
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import kotlinx.parcelize.Parcelize

@Parcelize
class ConfigDevice (var configInfo: ConfigDeviceInfo<ScanCommonDevice>, var isInRetry: Boolean = false): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

}
