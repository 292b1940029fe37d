/*
 * Fixed integer codes for each kind of user guidance page.
 */
package com.mimemex.lib_base_mimemex.bean.enums

/**
 * 用户引导页类型
 */
enum class GuidanceState(val code : Int) {
    FIRST_BIND_DEVICE(1001),
    ENTER_THE_PLUGIN_PAGE(1002),
    EXECUTE_MANUAL_SCENE(1003),
    ENTER_THE_PROGRAM_PAGE(1004)
}
