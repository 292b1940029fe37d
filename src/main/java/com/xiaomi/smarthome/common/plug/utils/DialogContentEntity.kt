/*
 * Holds the settings for a dialog: texts, sizes, gravities, colors, icon and a string callback,
 * all set through public mutable properties. Its Parcelable code writes one int and reads one int
 * back, and createFromParcel returns a new instance with default values.
 */
package com.xiaomi.smarthome.common.plug.utils

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

class DialogContentEntity : Parcelable {
    var title: String? = null
    var confirmText: String? = null
    var showClose: Boolean = false
    var tip: String? = null
    var tipStyle: Int = 0
    var titleSize: Float = 0f
    var tipSize: Float = 0f
    var content: String? = null
    var isShowNumber: Boolean = false
    var hint: String? = null
    var cancelText: String? = null
    var stringAction: Action<String>? = null
    var titleGravity: Int = Gravity.CENTER
    var titleStyle: Int = Typeface.BOLD
    var titleColor: Int = -0x1
    var checkName: Boolean = true
    var maxLength: Int = 8
    var tipGravity: Int = Gravity.CENTER
    var tipColor: Int = -0x1
    var cancelSize: Int = -0x1
    var confirmSize: Int = -0x1
    var cancelBackground: Int = -0x1
    var confirmBackground: Int = -0x1
    var iconSrc: Int = -0x1
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes exactly one int, which must match the single readInt in createFromParcel so the
        // parcel's position stays aligned.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogContentEntity> = Creator()
    }

    class Creator : Parcelable.Creator<DialogContentEntity> {
        override fun createFromParcel(source: Parcel): DialogContentEntity {
            // Consumes the int written by writeToParcel and ignores its value.
            source.readInt()
            return DialogContentEntity()
        }

        /**
         * Returns an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<DialogContentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
