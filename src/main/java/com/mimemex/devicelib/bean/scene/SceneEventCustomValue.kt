/*
 * Carries one name and value pair of strings through an Android Parcel. The Parcel constructor
 * reads name and then value, the same order writeToParcel writes them, and CREATOR builds
 * instances through that constructor.
 */
package com.mimemex.devicelib.bean.scene

import android.os.Parcel
import android.os.Parcelable

class SceneEventCustomValue() : Parcelable {
    var name: String? = null
    var value: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneEventCustomValue> {
        override fun createFromParcel(parcel: Parcel): SceneEventCustomValue {
            return SceneEventCustomValue(parcel)
        }

        override fun newArray(size: Int): Array<SceneEventCustomValue?> {
            return arrayOfNulls(size)
        }
    }
}
