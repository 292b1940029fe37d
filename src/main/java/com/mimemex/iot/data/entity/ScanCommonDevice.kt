/*
 * Holds one device found while scanning and passes it between Android components as a Parcelable.
 * The Parcel constructor reads fields in the same order that writeToParcel writes them, so the two
 * must change together. Identity is the MAC address compared ignoring case, so repeated results
 * for one MAC count once in sets and maps.
 */
package com.mimemex.iot.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.mimemex.iot.bean.ViotWifiDevice
import com.mimemex.iot.data.enums.ChannelType
import com.mimemex.iot.data.enums.ConnectType
import iot.espressif.esp32.model.device.ble.MeshBleDevice

open class ScanCommonDevice(
    var did: String,
    val model: String,
    var mac: String,
    val pid: Int,
    var productName: String,
    val icon: String,
    val channelType: ChannelType,
    val connectType: ConnectType,//连接方式
    val needWifiInfo: Boolean,
    var meshBleDevice: MeshBleDevice?,//蓝牙设备
    var vIoTWifiDevice: ViotWifiDevice?,//wifi设备
    val isSupport5G: Boolean = false,//是否支持5G
    val version:Int = 0 //版本
) : Parcelable{

    /**
     * Missing strings become empty and a missing channel or connect type falls back to VIOT_NEW or
     * WIFI_BLE, while the two device objects may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(ChannelType::class.java.classLoader) ?: ChannelType.VIOT_NEW,
        parcel.readParcelable(ConnectType::class.java.classLoader) ?: ConnectType.WIFI_BLE,
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(MeshBleDevice::class.java.classLoader),
        parcel.readParcelable(ViotWifiDevice::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(did)
        parcel.writeString(model)
        parcel.writeString(mac)
        parcel.writeInt(pid)
        parcel.writeString(productName)
        parcel.writeString(icon)
        parcel.writeParcelable(channelType, flags)
        parcel.writeParcelable(connectType, flags)
        // The Boolean is written as one byte, 1 for true, and any non-zero byte reads back as
        // true.
        parcel.writeByte(if (needWifiInfo) 1 else 0)
        parcel.writeParcelable(meshBleDevice, flags)
        parcel.writeParcelable(vIoTWifiDevice, flags)
        parcel.writeByte(if (isSupport5G) 1 else 0)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lowercasing matches equals, which ignores case, so "AA:BB" and "aa:bb" give the same hash.
     */
    override fun hashCode(): Int {
        return mac.lowercase().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or another type gives a null MAC here, so the comparison returns false.
        return mac.equals((other as? ScanCommonDevice)?.mac, true)

    }

    companion object CREATOR : Parcelable.Creator<ScanCommonDevice> {
        override fun createFromParcel(parcel: Parcel): ScanCommonDevice {
            return ScanCommonDevice(parcel)
        }

        override fun newArray(size: Int): Array<ScanCommonDevice?> {
            return arrayOfNulls(size)
        }
    }

}
