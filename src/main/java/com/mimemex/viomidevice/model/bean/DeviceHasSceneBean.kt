/*
 * A Parcelable holder for three nullable lists of device id strings, written and read back in one
 * fixed order: scene, door lock, master gateway.
 */
package com.mimemex.viomidevice.model.bean

import android.os.Parcel
import android.os.Parcelable

data  class DeviceHasSceneBean(
    var sceneDids: List<String>?,
    var doorLockDids: List<String>?,
    var masterGatewayDids: List<String>?
) : Parcelable {
    /**
     * Reads the lists in the order writeToParcel writes them; changing one order without the other
     * swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(sceneDids)
        parcel.writeStringList(doorLockDids)
        parcel.writeStringList(masterGatewayDids)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it and rebuild instances through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<DeviceHasSceneBean> {
        override fun createFromParcel(parcel: Parcel): DeviceHasSceneBean {
            return DeviceHasSceneBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceHasSceneBean?> {
            return arrayOfNulls(size)
        }
    }
}
