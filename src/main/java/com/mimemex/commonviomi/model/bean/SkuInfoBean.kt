/*
 * Parcelable product record. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: id, name, colors, model, imgUrl.
 */
package com.mimemex.commonviomi.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SkuInfoBean(
    var id: Long,
    var name: String?,
    var colors: String?,
    var model: String?,
    var imgUrl: String?
) : Parcelable {

    /**
     * A Parcel carries no field names, so reordering either side would shift values into the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(colors)
        parcel.writeString(model)
        parcel.writeString(imgUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuInfoBean> {
        override fun createFromParcel(parcel: Parcel): SkuInfoBean {
            return SkuInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<SkuInfoBean?> {
            // Returns slots filled with null for the caller to fill.
            return arrayOfNulls(size)
        }
    }
}
