package com.xiaomi.smarthome.common.ui.bean

/* 楼层房间表*/
data class FloorRoomType(
    val floor: Int?,//楼层
    val floorName: String?,//楼层名字
    val code: Int,
    val name: String
)
