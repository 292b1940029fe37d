/*
 * Carries one firmware update log entry across Android Parcel boundaries. The secondary
 * constructor reads the eight fields in the same order that writeToParcel writes them. The
 * companion, named CREATOR, is the Parcelable.Creator that rebuilds instances through that
 * constructor.
 */
package com.mimemex.viomidevice.model.bean

import android.os.Parcel
import android.os.Parcelable

data class DeviceUpdateLogBean(
    var did: String?,
    var devName: String?,
    var targetFwVer: String?,
    var familyId: Long,
    var familyName: String?,
    var roomId: Long,
    var roomName: String?,
    var updatedTime: String?
) : Parcelable {

    /**
     * If the reads here are reordered without the same change in writeToParcel, longs and strings
     * land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(did)
        parcel.writeString(devName)
        parcel.writeString(targetFwVer)
        parcel.writeLong(familyId)
        parcel.writeString(familyName)
        parcel.writeLong(roomId)
        parcel.writeString(roomName)
        parcel.writeString(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<DeviceUpdateLogBean> {
        override fun createFromParcel(parcel: Parcel): DeviceUpdateLogBean {
            return DeviceUpdateLogBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceUpdateLogBean?> {
            return arrayOfNulls(size)
        }
    }
}
