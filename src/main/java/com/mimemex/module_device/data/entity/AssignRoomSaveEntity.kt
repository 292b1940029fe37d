/*
 * Holds a family id and an optional list of per-device room assignments; @Parcelize generates the
 * parcel writing and reading for the outer class and for RoomDevicesBean.
 */
package com.mimemex.module_device.data.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AssignRoomSaveEntity(
    var familyId:Long=0,
    var roomDevices:ArrayList<RoomDevicesBean>?=null
) : Parcelable {

    constructor(parcel: Parcel) : this() {
        familyId = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Each entry ties one did to a room id and room type, with an optional floor number and
     * display names that stay null when unset.
     */
    @Parcelize
    class RoomDevicesBean(
        var did: String? = null,
        var roomId: Long = 0,
        var floor: Int? = null,
        var roomType: Int = 0,
        var roomName:String?=null,
        var floorName:String?=null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }
    }


}
