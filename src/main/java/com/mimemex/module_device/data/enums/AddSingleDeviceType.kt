/*
 * Int codes for the three ways a single device is added.
 */
package com.mimemex.module_device.data.enums

enum class AddSingleDeviceType(val type: Int) {
    AUTO_FOUND(0),      //自动查找
    MANUAL_ADD(1),      //手动添加
    MANUAL_SEARCH(2),   //手动查找
}
