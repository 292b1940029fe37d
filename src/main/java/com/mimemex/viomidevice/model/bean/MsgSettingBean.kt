/*
 * Parcelable record whose six nullable fields are written to a Parcel and read back in one fixed
 * order.
 */
package com.mimemex.viomidevice.model.bean

import android.os.Parcel
import android.os.Parcelable

data class MsgSettingBean(
    var id: Long?, var userId: Int?, var pushType: Int?,
    var pushTypeName: String?, var status: Int?, var order: Int?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; readValue returns null
     * where null was written, and each as? cast yields null on a type mismatch instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    /**
     * writeValue is used for the numeric fields so that a null survives the round trip, which
     * writeInt or writeLong could not carry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(userId)
        parcel.writeValue(pushType)
        parcel.writeString(pushTypeName)
        parcel.writeValue(status)
        parcel.writeValue(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it and rebuild beans from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MsgSettingBean> {
        override fun createFromParcel(parcel: Parcel): MsgSettingBean {
            return MsgSettingBean(parcel)
        }

        override fun newArray(size: Int): Array<MsgSettingBean?> {
            return arrayOfNulls(size)
        }
    }
}
