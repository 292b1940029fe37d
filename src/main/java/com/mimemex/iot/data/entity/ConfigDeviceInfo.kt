/*
 * Holds one device in the configuration flow with its status, progress, error code and message,
 * and makes it Parcelable. writeToParcel and createFromParcel must keep the same field order.
 */
package com.mimemex.iot.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.mimemex.iot.data.enums.ConfigDeviceStatus

/**
 * desc   :配网设备
 */
data class ConfigDeviceInfo<out T : ScanCommonDevice>(
    val commonDevice: T, var status: ConfigDeviceStatus = ConfigDeviceStatus.NONE,
    var progress: Int = 0, var errorCode: Int = -1, var msg: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(commonDevice, flags)
        // Status travels as its enum name and is restored with valueOf, which throws if the name
        // matches no constant.
        parcel.writeString(status.name)
        parcel.writeInt(progress)
        parcel.writeInt(errorCode)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The creator always rebuilds the element type as ScanCommonDevice, not the original T.
     * Covariant out T lets these still be used as ConfigDeviceInfo of ScanCommonDevice.
     */
    companion object CREATOR : Parcelable.Creator<ConfigDeviceInfo<ScanCommonDevice>> {
        override fun createFromParcel(parcel: Parcel): ConfigDeviceInfo<ScanCommonDevice> {
            // Reads follow writeToParcel's order exactly. The !! calls throw if the device, status
            // or message comes back null.
            return ConfigDeviceInfo(
                parcel.readParcelable<ScanCommonDevice>(ConfigDeviceInfo::class.java.classLoader)!!,
                ConfigDeviceStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfigDeviceInfo<ScanCommonDevice>?> {
            return arrayOfNulls(size)
        }
    }

}
