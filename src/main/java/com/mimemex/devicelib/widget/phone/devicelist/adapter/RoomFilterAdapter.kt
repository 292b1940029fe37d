/*
 * Multi-type adapter for FloorRoomRank rows. The filter listener passed to the constructor is
 * handed to the row binder.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter

import com.mimemex.devicelib.bean.FloorRoomRank
import com.mimemex.devicelib.widget.phone.devicelist.binder.RoomFilterItemViewBinder
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 设备列表创建的roomListAdapter
 */
class RoomFilterAdapter(var filterListener: IDeviceFilterListener?) : MultiTypeAdapter(){

    /**
     * The binder receives the listener once, at construction, so later reassigning filterListener
     * does not reach it.
     */
    private var binder = RoomFilterItemViewBinder(filterListener)

    init {
        register(FloorRoomRank::class.java, binder)
    }

}
