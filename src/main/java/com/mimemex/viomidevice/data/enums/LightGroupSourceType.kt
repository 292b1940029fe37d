/*
 * Enumerates three light group source kinds: create, group edit and sub-device create.
 */
package com.mimemex.viomidevice.data.enums

enum class LightGroupSourceType {
    /** 创建 */
    CREATE,

    /** 群组编辑 */
    GROUP_EDIT,

    /** 子设备创建 */
    SUB_DEVICE_CREATE
}
