/*
 * A mutable data class for a model, channel, SKU id and did that can be sent through a Parcel. The
 * Parcel constructor reads a string, an int, a long and a string, which is the order writeToParcel
 * writes them.
 */
package com.mimemex.lib_base_mimemex.bean

import android.os.Parcel
import android.os.Parcelable

data class SkuSaveInfoEntity(
    var model: String?,
    var channel: Int,
    var skuId: Long,
    var did: String?
) : Parcelable {

    /**
     * The strings are not defaulted here, so a null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeInt(channel)
        parcel.writeLong(skuId)
        parcel.writeString(did)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuSaveInfoEntity> {
        override fun createFromParcel(parcel: Parcel): SkuSaveInfoEntity {
            return SkuSaveInfoEntity(parcel)
        }

        override fun newArray(size: Int): Array<SkuSaveInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

}
