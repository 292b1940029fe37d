/*
 * Serializable bean grouping new devices with their count and a red-point flag.
 */
package com.mimemex.devicelib.widget.phone.devicelist.bean

import java.io.Serializable

data class NewDeviceWrap(val list:List<NewDevice>,val newDeviceCount:Int,val showRedPoint:Boolean):Serializable
