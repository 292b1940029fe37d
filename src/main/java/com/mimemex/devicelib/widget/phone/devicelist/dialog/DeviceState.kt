/*
 * Status filter choices for the device list: all, online or offline.
 */
package com.mimemex.devicelib.widget.phone.devicelist.dialog

enum class DeviceState{
    All,ONLINE,OFFLINE
}
