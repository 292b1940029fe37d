package com.mimemex.baselib.data.enums

/**
 * 国内/国际化类型; the ordinal is what VIotConfigManager stores under "config_type".
 */
enum class InternationalType {
    /** 国内 */
    NATIONAL,

    /** 国际化(出海/海外) */
    INTERNATIONAL
}
