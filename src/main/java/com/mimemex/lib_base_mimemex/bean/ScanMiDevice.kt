/*
 * Wraps a scanned device's common fields together with an AbstractDevice so the whole object can
 * travel through an Android Parcel. The primary constructor passes every field except
 * abstractDevice to ScanCommonDevice and supplies null for its last two arguments. writeToParcel
 * and the Parcel constructor, which CREATOR calls, must handle the same ten values in the same
 * order.
 */
package com.mimemex.lib_base_mimemex.bean

import android.os.Parcel
import android.os.Parcelable

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType

class ScanMiDevice(
    did: String,
    model: String,
    mac: String,
    pid: Int,
    productName: String,
    icon: String,
    channelType: ChannelType,
    connectType: ConnectType,
    needWifiInfo: Boolean,
    val abstractDevice: AbstractDevice
) : ScanCommonDevice(
    did,
    model,
    mac,
    pid,
    productName,
    icon,
    channelType,
    connectType,
    needWifiInfo,
    null,
    null
) {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of nullable
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<ScanMiDevice> {
        override fun createFromParcel(source: Parcel): ScanMiDevice = ScanMiDevice(source)

        override fun newArray(size: Int): Array<ScanMiDevice?> = arrayOfNulls(size)
    }

    /**
     * Fields are read in the order writeToParcel writes them, and a null read falls back to "",
     * VIOT_NEW, WIFI_BLE or a new AbstractDevice.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readParcelable(ChannelType::class.java.classLoader) ?: ChannelType.VIOT_NEW,
        source.readParcelable(ConnectType::class.java.classLoader) ?: ConnectType.WIFI_BLE,
        source.readByte() != 0.toByte(),
        source.readParcelable(AbstractDevice::class.java.classLoader) ?: AbstractDevice()

    )

    override fun describeContents(): Int = super.describeContents()

    /**
     * The two base-class values set to null are never written, so they always come back as null
     * after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(did)
        writeString(model)
        writeString(mac)
        writeInt(pid)
        writeString(productName)
        writeString(icon)
        writeParcelable(channelType, flags)
        writeParcelable(connectType, flags)
        // The boolean is stored as 1 or 0, and any non-zero byte is read back as true.
        writeByte((if (needWifiInfo) 1 else 0).toByte())
        writeParcelable(abstractDevice, flags)
    }
}
