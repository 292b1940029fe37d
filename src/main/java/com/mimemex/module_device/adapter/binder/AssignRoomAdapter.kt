/*
 * Registers one shared AssignRoomBinder for DeviceRoomEntity rows and hands it the selection
 * callback; adapterSelectPosition records which row holds the current room pick.
 */
package com.mimemex.module_device.adapter.binder

import com.mimemex.base.core.CommonCallback
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import me.drakeet.multitype.MultiTypeAdapter

class AssignRoomAdapter(itemSelectCallback: CommonCallback<DeviceRoomEntity>) : MultiTypeAdapter() {

    val itemSelectCallback=itemSelectCallback
    var adapterSelectPosition=0
    private var binder = AssignRoomBinder()

    init {
        binder.callBack = itemSelectCallback
        register(DeviceRoomEntity::class.java, binder)
    }
}
