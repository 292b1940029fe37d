/*
 * Serializable bean holding one new device's icon string.
 */
package com.mimemex.devicelib.widget.phone.devicelist.bean

import java.io.Serializable

data class NewDevice(val deviceIcon:String):Serializable
