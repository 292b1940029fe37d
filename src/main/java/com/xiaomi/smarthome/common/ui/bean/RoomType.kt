package com.xiaomi.smarthome.common.ui.bean

import java.io.Serializable

/*一级房间表*/
data class RoomType(var code: Int, var name: String) : Serializable
