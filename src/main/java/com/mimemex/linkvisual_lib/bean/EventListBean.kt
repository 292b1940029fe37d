/*
 * Lets a list of event records be written to and rebuilt from an Android Parcel. The outer bean
 * writes its list with writeTypedList and rebuilds it with createTypedArrayList, which calls
 * EventList.CREATOR once per element. Each element then writes and reads its own fields in one
 * fixed order.
 */
package com.mimemex.linkvisual_lib.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The list is empty by default only when the bean is built in code. After a Parcel round trip a
 * null list comes back as null, because writeTypedList writes -1 for it and createTypedArrayList
 * returns null for that count.
 */
data class EventListBean(
        var eventList: MutableList<EventList>? = mutableListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(EventList.CREATOR)) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(eventList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field except eventType is a nullable String; eventType is a plain Int, so it goes
     * through writeInt and readInt.
     */
    data class EventList(
            var eventId: String?,
            var eventTime: String?,
            var eventTimeUTC:String?,
            var eventType: Int,
            var eventDesc: String?,
            var eventPicId: String?,
            var eventData: String?,
            var eventPicUrl: String?,
            var eventPicThumbUrl: String?,
            var intelligentTypeList: String?

    ) : Parcelable {
        /**
         * Reads the ten values by position, in the order writeToParcel writes them. Swapping two
         * String reads would put values in the wrong fields without any error, and moving readInt
         * would misalign every later read.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(eventTime)
            parcel.writeString(eventTimeUTC)
            parcel.writeInt(eventType)
            parcel.writeString(eventDesc)
            parcel.writeString(eventPicId)
            parcel.writeString(eventData)
            parcel.writeString(eventPicUrl)
            parcel.writeString(eventPicThumbUrl)
            parcel.writeString(intelligentTypeList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EventList> {
            override fun createFromParcel(parcel: Parcel): EventList {
                return EventList(parcel)
            }

            override fun newArray(size: Int): Array<EventList?> {
                return arrayOfNulls(size)
            }
        }

    }
    companion object CREATOR : Parcelable.Creator<EventListBean> {
        override fun createFromParcel(parcel: Parcel): EventListBean {
            return EventListBean(parcel)
        }

        override fun newArray(size: Int): Array<EventListBean?> {
            return arrayOfNulls(size)
        }
    }
}
