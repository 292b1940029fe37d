/*
 * Adds to the device filter callback a getter for the hosting popup, which may be null.
 */
package com.mimemex.devicelib.utils

import android.widget.PopupWindow

import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener

/**
 * 房间列表点击回调接口+mPopWindow实例化对象
 */
interface PopupRoomSelectListener : IDeviceFilterListener {
    fun getPopupWindow(): PopupWindow?
}
