/*
 * Parcelable result of adding a device: an id, an integer code, a message and a data string.
 */
package com.mimemex.linkvisual_lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 添加设备之后的返回类
 */
data class AliBindDeviceBean(
    val id:String?,
    val code:Int,
    val message:String?,
    val data:String?
):Parcelable {
    /**
     * Reads string, int, string, string to mirror writeToParcel; code uses readInt because it is a
     * non-null Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns an array of nulls of the requested size for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AliBindDeviceBean> {
        override fun createFromParcel(parcel: Parcel): AliBindDeviceBean {
            return AliBindDeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<AliBindDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
