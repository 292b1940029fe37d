/*
 * Enumerates device pairing channels by integer code and description, parcelable so a constant can
 * travel in a Parcel; VIOT_NEW and VIOT_OLD share the description VIoT but differ by code.
 */
package com.mimemex.iot.data.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 配网类型
 */
@Parcelize
enum class ChannelType(var type: Int, var desc: String) : Parcelable {
    VIOT_NEW(0, "VIoT"),
    MIOT_PROFLIE(1, "小米PROFLIE"),
    WULIAW(2, "南京物联"),
    EBEE(3, "飞比"),
    HUIYAN(4, "慧眼"),
    MIOT_SPEC(5, "小米SPEC"),
    VIOT_OLD(6, "VIoT"),

    JD(11, "京东"),
    QIH00(12, "360"),
    ;


    companion object {
        @JvmStatic
        fun getChannelType(type: Int): ChannelType? {
            // Linear scan in declaration order; an unused code such as 7 gives null.
            values().forEach {
                if (type == it.type) {
                    return it
                }
            }
            return null
        }
    }
}
