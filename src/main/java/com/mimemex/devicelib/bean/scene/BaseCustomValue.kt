/*
 * Describes one custom property that can nest child properties of the same type, and carries it
 * through an Android Parcel. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, and the companion CREATOR rebuilds instances through that
 * constructor, including each child in propertyList.
 */
package com.mimemex.devicelib.bean.scene

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 自定义属性
 */
class BaseCustomValue() : Parcelable {
    var formatType = 0
    var propertyValue: String? = null
    var propertyDescription: String? = null
    var propertyType = 0
    var unitSymbol: String? = null
    var piid: Int? = null
    var configId: String? = null
    var propertyList: MutableList<BaseCustomValue>? = null

    constructor(parcel: Parcel) : this() {
        formatType = parcel.readInt()
        propertyValue = parcel.readString()
        propertyDescription = parcel.readString()
        propertyType = parcel.readInt()
        unitSymbol = parcel.readString()
        // piid goes through writeValue/readValue so that null survives the round trip; if the
        // value read back is not an Int, the safe cast leaves piid null.
        piid = parcel.readValue(Int::class.java.classLoader)as? Int?
        configId = parcel.readString()
        // Rebuilds the nested list recursively with this class's own CREATOR; a list written as
        // null comes back as null, and an empty list comes back empty.
        propertyList = parcel.createTypedArrayList(CREATOR)
    }

    /**
     * The order here is int, string, string, int, string, value, string, typed list, and the
     * Parcel constructor must read the same order; adding, removing or moving a field on one side
     * only misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(formatType)
        parcel.writeString(propertyValue)
        parcel.writeString(propertyDescription)
        parcel.writeInt(propertyType)
        parcel.writeString(unitSymbol)
        parcel.writeValue(piid)
        parcel.writeString(configId)
        parcel.writeTypedList(propertyList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseCustomValue> {
        override fun createFromParcel(parcel: Parcel): BaseCustomValue {
            return BaseCustomValue(parcel)
        }

        override fun newArray(size: Int): Array<BaseCustomValue?> {
            return arrayOfNulls(size)
        }
    }
}
