/*
 * Int codes for the four ways the Wi-Fi password edit page is entered.
 */
package com.mimemex.module_device.data.enums

enum class EditWiFiPwdType(val type: Int) {
    MANUAL_EDIT_FAIL(0),        //手动查找，连接失败跳转过来
    MANUAL_EDIT_SELECT(1),      //手动查找，从选择wifi页面跳过来
    AUTO_EDIT_SELECT(2),        //自动查找，从选择wifi页面跳过来
    AUTO_EDIT_CONNECTING(3),    //自动查找，正在连接跳转过来
}
