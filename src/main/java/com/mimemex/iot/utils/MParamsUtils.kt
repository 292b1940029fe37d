/*
 * Builds device-event parameters holding a status flag and a description, which default to true
 * and empty, with Java overloads.
 */
package com.mimemex.iot.utils

import com.mimemex.iot.retrofit.MParams

object MParamsUtils {
    const val KEY_STATUS = "status"
    const val KEY_DESC = "desc"

    @JvmStatic
    @JvmOverloads
    fun createDeviceEventParams(status : Boolean = true, desc : String = ""): MParams {
        return MParams()
            .add(KEY_STATUS, status)
            .add(KEY_DESC, desc)
    }

}
