/*
 * Holds one device's firmware update state and works out whether the update has finished, has
 * failed or may start. canUpdate combines isSuccess, isFail, the processing flag and the online
 * status. The constructor fields go through a Parcel in a fixed order, which writeToParcel and
 * CREATOR must both follow. status is written after a presence flag. The three properties declared
 * in the body are set after construction and are not parcelled.
 */
package com.mimemex.viomidevice.model.bean

import android.os.Parcel
import android.os.Parcelable

data class DeviceUpdateInfoBean(
    var did: String?,
    var model: String?,
    var deviceName: String?,
    var currentFwAddMcuVer: String?,
    var latestFwAddMcuVer: String?,
    var isProcessing: Boolean,
    var familyId: Long,
    var familyName: String?,
    var fwStep: Int,
    var description: String?,
    var updatedTime: String?,
    var roomName: String?,
    var roomId: Long,
    var status: Int?
) : Parcelable {
    /**
     * These are declared outside the constructor, so equals, hashCode, copy and toString ignore
     * them. They are not written to the parcel either, so a rebuilt copy starts with false, false
     * and 0.
     */
    var isOnLine = false
    var currUpdateSuccess = false
    var failCount = 0

    fun isSuccess(): Boolean {
        // Both versions must be non-null and equal, so two null versions do not count as success.
        return currentFwAddMcuVer != null && latestFwAddMcuVer != null && currentFwAddMcuVer == latestFwAddMcuVer
    }

    fun isFail(): Boolean {
        // fwStep outside 0..100 counts as failure only when failCount is positive. For example,
        // fwStep -1 with failCount 0 gives false, and with failCount 1 gives true.
        return (fwStep < 0 || fwStep > 100) && failCount > 0
    }

    fun canUpdate(): Boolean {
        return !isSuccess() && !isFail() && !isProcessing && isOnLine
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(did)
        parcel.writeString(model)
        parcel.writeString(deviceName)
        parcel.writeString(currentFwAddMcuVer)
        parcel.writeString(latestFwAddMcuVer)
        parcel.writeInt(if (isProcessing) 1 else 0)
        parcel.writeLong(familyId)
        parcel.writeString(familyName)
        parcel.writeInt(fwStep)
        parcel.writeString(description)
        parcel.writeString(updatedTime)
        parcel.writeString(roomName)
        parcel.writeLong(roomId)

        // A leading 0/1 marks whether a status value follows
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // status is a mutable property, so Kotlin cannot smart-cast it after the null check,
            // and the elvis is needed to read it as Int.
            parcel.writeInt(status ?: 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceUpdateInfoBean> =
            object : Parcelable.Creator<DeviceUpdateInfoBean> {
                override fun createFromParcel(parcel: Parcel): DeviceUpdateInfoBean {
                    return DeviceUpdateInfoBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<DeviceUpdateInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
