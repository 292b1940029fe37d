/*
 * Family id with an optional name, made Parcelable so CREATOR and the Parcel constructor can
 * rebuild it from what writeToParcel wrote.
 */
package com.mimemex.viomidevice.model.bean

import android.os.Parcel
import android.os.Parcelable

data class UpdateFamilyBean(var familyId: Long = 0, var familyName: String? = null):Parcelable {
    /**
     * Reads the id and then the name, the same order writeToParcel writes them; swapping the reads
     * would mix up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(familyId)
        parcel.writeString(familyName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateFamilyBean> {
        override fun createFromParcel(parcel: Parcel): UpdateFamilyBean {
            return UpdateFamilyBean(parcel)
        }

        override fun newArray(size: Int): Array<UpdateFamilyBean?> {
            return arrayOfNulls(size)
        }
    }
}
