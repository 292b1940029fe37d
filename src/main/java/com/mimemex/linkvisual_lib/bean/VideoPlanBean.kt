/*
 * Holds plan settings (durations, allDay, time sections and event type codes) and writes and
 * rebuilds them through an Android Parcel. The nullable Int fields use writeValue and readValue,
 * which tag each value with its type, so a null that is written reads back as null rather than 0.
 * Time sections go through writeTypedList and TimeSection.CREATOR. The event type list is written
 * as a generic value and filtered back to Ints when read.
 */
package com.mimemex.linkvisual_lib.bean

import android.os.Parcel
import android.os.Parcelable

class VideoPlanBean() : Parcelable {
    var eventTypeList: MutableList<Int>? = null
    var preRecordDuration: Int? = 0
    var recordDuration: Int? = 0

    var allDay: Int? = 0
    var planId: String? = null
    var name: String? = null
    var timeSectionList: MutableList<TimeSection>? = null

    /**
     * Reads must mirror the write order in writeToParcel: planId, name, the three Int values,
     * timeSectionList, then eventTypeList.
     */
    constructor(parcel: Parcel) : this() {
        planId = parcel.readString()
        name = parcel.readString()
        // The as? cast yields null instead of throwing when the stored value is null or not an
        // Int, so the default of 0 is replaced by null in that case.
        preRecordDuration = parcel.readValue(Int::class.java.classLoader) as? Int
        recordDuration = parcel.readValue(Int::class.java.classLoader) as? Int
        allDay = parcel.readValue(Int::class.java.classLoader) as? Int
        timeSectionList = parcel.createTypedArrayList(TimeSection.CREATOR)
        // readValue returns a generic List, and filterIsInstance keeps only its Int elements; for
        // example, a written [1, 3] reads back as [1, 3]. A null list stays null through the safe
        // calls.
        eventTypeList = (parcel.readValue(Int::class.java.classLoader) as? List<*>)
                ?.filterIsInstance<Int>()?.toMutableList()
    }

    data class TimeSection(
            var dayOfWeek: Int? = 0,
            var begin: Int? = 0,
            var end: Int? = 0
    ) :Parcelable {
        /**
         * Reads dayOfWeek, begin and end as tagged values, in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(dayOfWeek)
            parcel.writeValue(begin)
            parcel.writeValue(end)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TimeSection> {
            override fun createFromParcel(parcel: Parcel): TimeSection {
                return TimeSection(parcel)
            }

            override fun newArray(size: Int): Array<TimeSection?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planId)
        parcel.writeString(name)
        parcel.writeValue(preRecordDuration)
        parcel.writeValue(recordDuration)
        parcel.writeValue(allDay)
        // A null timeSectionList is written as a -1 count, and createTypedArrayList turns that
        // back into null.
        parcel.writeTypedList(timeSectionList)
        parcel.writeValue(eventTypeList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPlanBean> {
        override fun createFromParcel(parcel: Parcel): VideoPlanBean {
            return VideoPlanBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoPlanBean?> {
            return arrayOfNulls(size)
        }
    }

}
