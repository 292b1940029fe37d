/*
 * Parcelable holder for an authorization result made of code, state, client id and redirect URI,
 * all nullable strings.
 */
package com.mimemex.linkvisual_lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Mercury授权Bean类
 */
data class AliAuthorBean(
    var code:String?,
    var state: String?,
    var clientId:String?,
    var redirectUri:String?
):Parcelable {
    /**
     * The field order must match writeToParcel exactly, since a parcel is read by position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(state)
        parcel.writeString(clientId)
        parcel.writeString(redirectUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the required static creator when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AliAuthorBean> {
        override fun createFromParcel(parcel: Parcel): AliAuthorBean {
            return AliAuthorBean(parcel)
        }

        override fun newArray(size: Int): Array<AliAuthorBean?> {
            return arrayOfNulls(size)
        }
    }
}
