/*
 * Parcelable holder for an access-token response: result code, openid, access and refresh tokens
 * and expiry, all nullable strings, with expires_in kept as text.
 */
package com.mimemex.linkvisual_lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 访问令牌返回信息
 */
data class AccessTokenBean(
    var result_code:String?,
    var openid:String?,
    var access_token:String?,
    var refresh_token:String?,
    var expires_in:String?
):Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side shifts
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result_code)
        parcel.writeString(openid)
        parcel.writeString(access_token)
        parcel.writeString(refresh_token)
        parcel.writeString(expires_in)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<AccessTokenBean> {
        override fun createFromParcel(parcel: Parcel): AccessTokenBean {
            return AccessTokenBean(parcel)
        }

        override fun newArray(size: Int): Array<AccessTokenBean?> {
            return arrayOfNulls(size)
        }
    }
}
