/*
 * Holds one room's floor, name, ID and type, with a mutable list of family rooms and an optional
 * config model.
 */
package com.mimemex.module_device.data.entity

import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.devicelib.bean.newfamily.FamilyRoom

data class DeviceRoomEntity(
    val familyRoom: ArrayList<FamilyRoom> = arrayListOf(),
    var configModel: ConfigModel? = null,
    var floor: Int? = null,//楼层
    var floorName: String? = null,//名称
    var roomId: Long = 0L,//ID
    var roomName: String? = null,//房间名
    var type: Int = 0
)
