/*
 * Carries a device id and whether its upgrade is in progress, and makes both Parcelable. Each
 * value is written with writeValue and read back in the same order, so null survives the round
 * trip.
 */
package com.mimemex.module_device.data.entity

import android.os.Parcel
import android.os.Parcelable

data class DeviceUpgradeStatusBean(
    var did: Long?,
    var isProcessing: Boolean?,
) : Parcelable {
    /**
     * Reads did, then isProcessing, matching writeToParcel. The as? casts yield null rather than
     * throwing if the stored value has another type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay first, because the constructor reads did before isProcessing.
        parcel.writeValue(did)
        parcel.writeValue(isProcessing)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceUpgradeStatusBean> {
        override fun createFromParcel(parcel: Parcel): DeviceUpgradeStatusBean {
            return DeviceUpgradeStatusBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceUpgradeStatusBean?> {
            return arrayOfNulls(size)
        }
    }
}
