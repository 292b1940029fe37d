package com.mimemex.baselib.data.enums

/**
 * 平台标识
 */
enum class PlatformType {
    /** 自有平台 */
    MIMEMEX,

    /** 第三方平台 */
    THIRD
}
