package com.mimemex.lib_base_mimemex.bean.enums

/**
 * 添加设备还是添加角色类型
 */
enum class InviteShareType(val type : Int) {
    /**
     * type is 1 for a device and 2 for a member, one above ordinal.
     */
    DEVICE(1),// 添加设备
    FAMILY(2)// 添加成员
}
