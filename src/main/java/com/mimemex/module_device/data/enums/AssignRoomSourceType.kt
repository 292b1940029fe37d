package com.mimemex.module_device.data.enums

//跳转至房间选择页面的入口
enum class AssignRoomSourceType {
    /**
     * No int value here; the constant alone identifies the entry point.
     */
    CONFIGURE_DEVICE,   //配置流站设备
    INFRARED_DEVICE,    //添加红外设备
    LIGHT_GROUP,        //添加灯组
}
