/*
 * Holds a nullable device did and name and implements Parcelable by hand. writeToParcel writes did
 * and then name, and the Parcel constructor reads them back in that same order, so the two methods
 * must change together.
 */
package com.mimemex.module_device.data.entity

import android.os.Parcel
import android.os.Parcelable

data class DeviceOldNameBean(var did:String?,var name:String?):Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeString(did)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR name to rebuild instances; newArray returns
     * a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DeviceOldNameBean> {
        override fun createFromParcel(parcel: Parcel): DeviceOldNameBean {
            return DeviceOldNameBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceOldNameBean?> {
            return arrayOfNulls(size)
        }
    }
}
