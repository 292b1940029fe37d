/*
 * Lists family privileges by module: family, member, room, device and scene. Each entry carries a
 * module key, a function number and a privilege level from 0 to 3. Function numbers start at 1
 * again in each module, so an entry is identified by its module key and number together.
 * functionValue turns the number into a single-bit mask, so several functions of one module can be
 * combined and tested bitwise.
 */
package com.mimemex.devicelib.bean.newfamily

enum class PrivilegeEnum(
    var moduleKey: String,
    var functionNum: Byte,
    var privilegeLevel: Byte
) {
    /**
     * 家庭权限
     */
    FAMILY_INFO_LOOK("priv.family", 1, 0),
    FAMILY_INFO_UPDATE("priv.family", 2, 3),
    FAMILY_INFO_DELETE("priv.family", 3, 3),

    /**
     * 成员权限
     */
    FAMILY_MEMBER_LOOK("priv.family-member", 1, 0),
    FAMILY_MEMBER_ADD_OR_SHARE("priv.family-member", 2, 2),
    FAMILY_MEMBER_UPDATE("priv.family-member", 3, 3),
    FAMILY_MEMBER_CANCEL_SHARE("priv.family-member", 4, 3),

    /**
     * 房间权限
     */
    FAMILY_ROOM_LOOK("priv.family-room", 1, 0),
    FAMILY_ROOM_ADD("priv.family-room", 2, 2),
    FAMILY_ROOM_UPDATE("priv.family-room", 3, 2),
    FAMILY_ROOM_DELETE("priv.family-room", 4, 2),

    /**
     * 设备权限
     */
    FAMILY_DEVICE_LOOK("priv.family-device", 1, 0),
    FAMILY_DEVICE_CONTROL("priv.family-device", 2, 1),
    FAMILY_DEVICE_ADD_OR_BIND("priv.family-device", 3, 3),
    FAMILY_DEVICE_DELETE_OR_UNBIND("priv.family-device", 4, 3),
    FAMILY_DEVICE_RENAME("priv.family-device", 5, 2),
    FAMILY_DEVICE_MOVE_ROOM("priv.family-device", 6, 2),
    FAMILY_DEVICE_MOVE_FAMILY("priv.family-device", 7, 2),
    FAMILY_DEVICE_REPLACE("priv.family-device", 8, 2),
    FAMILY_DEVICE_SHARE_DEVICE("priv.family-device", 9, 3),
    FAMILY_DEVICE_CANCEL_SHARE("priv.family-device", 10, 3),
    FAMILY_DEVICE_DEVICE_NOTIFY("priv.family-device", 11, 0),
    FAMILY_DEVICE_SETTING_RESET("priv.family-device", 12, 3),
    FAMILY_DEVICE_SETTING_REBOOT("priv.family-device", 13, 2),
    FAMILY_DEVICE_SETTING_FIRM_UPDATE("priv.family-device", 14, 3),
    FAMILY_DEVICE_SETTING_PROPERTY("priv.family-device", 15, 3),
    FAMILY_DEVICE_SETTING_MODE_SWITCH("priv.family-device", 16, 3),
    FAMILY_DEVICE_SETTING_NO_DISTURB("priv.family-device", 17, 3),
    FAMILY_DEVICE_SETTING_QUICK("priv.family-device", 18, 3),
    FAMILY_DEVICE_SETTING_DEVICE_GROUP("priv.family-device", 19, 3),

    /**
     * 场景权限
     */
    FAMILY_SCENE_LOOK("priv.family-scene", 1, 0),
    FAMILY_SCENE_EXECUTE("priv.family-scene", 2, 1),
    FAMILY_SCENE_CREATE("priv.family-scene", 3, 2),
    FAMILY_SCENE_UPDATE("priv.family-scene", 4, 2),
    FAMILY_SCENE_DELETE("priv.family-scene", 5, 2),
    FAMILY_SCENE_LOG("priv.family-scene", 6, 0);

    /**
     * Computed once at construction, so later changes to the mutable functionNum do not update it.
     * The Byte is widened to Int: FAMILY_INFO_LOOK (1) gives 1 shl 0 = 1, and
     * FAMILY_DEVICE_SETTING_DEVICE_GROUP (19) gives 1 shl 18 = 262144.
     */
    val functionValue = 1.shl(functionNum - 1)
}
