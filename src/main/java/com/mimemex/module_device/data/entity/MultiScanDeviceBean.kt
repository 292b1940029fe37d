/*
 * Pairs a nullable scanned device with a mutable checked flag and makes both Parcelable. The flag
 * travels as one byte and the device as a nested Parcelable, read back in write order.
 */
package com.mimemex.module_device.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.mimemex.iot.data.entity.ScanCommonDevice

class MultiScanDeviceBean(
    var isChecked: Boolean,
    val device: ScanCommonDevice?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(ScanCommonDevice::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes first as 1 or 0, because the constructor reads the byte before the device.
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeParcelable(device, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiScanDeviceBean> {
        override fun createFromParcel(parcel: Parcel): MultiScanDeviceBean {
            return MultiScanDeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<MultiScanDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
