/*
 * Carries a model's series names plus per-SKU series lists through Android Parcels. The outer
 * class and the nested SkuSeries implement Parcelable by hand. Each parcel constructor reads
 * fields in the order its writeToParcel writes them, and skuInfos is rebuilt element by element
 * through the CREATOR of SkuSeries.
 */
package com.mimemex.lib_base_mimemex.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductSeriesInfoBean(
    var model: String?,
    var series: List<String>?,
    var skuInfos: List<SkuSeries>?
) : Parcelable {
    data class SkuSeries(
        var skuId: Long = 0,
        var series: List<String>?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.createStringArrayList()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(skuId)
            parcel.writeStringList(series)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks this object up by the name CREATOR; the outer constructor also hands it to
         * createTypedArrayList.
         */
        companion object CREATOR : Parcelable.Creator<SkuSeries> {
            override fun createFromParcel(parcel: Parcel): SkuSeries {
                return SkuSeries(parcel)
            }

            override fun newArray(size: Int): Array<SkuSeries?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null series or skuInfos is written as a negative length and read back as null, so
     * nullability survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(SkuSeries)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeStringList(series)
        parcel.writeTypedList(skuInfos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductSeriesInfoBean> {
        override fun createFromParcel(parcel: Parcel): ProductSeriesInfoBean {
            return ProductSeriesInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<ProductSeriesInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
