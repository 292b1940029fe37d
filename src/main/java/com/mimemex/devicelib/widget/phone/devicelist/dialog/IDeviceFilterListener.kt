/*
 * Filter dialog callbacks: page finished, and the chosen floor and room ids with their positions.
 */
package com.mimemex.devicelib.widget.phone.devicelist.dialog

interface IDeviceFilterListener {
    fun pageDone()
    fun filterInfo(floorId:Int,floorPosition:Int,roomId:Int,roomPosition:Int)
}
