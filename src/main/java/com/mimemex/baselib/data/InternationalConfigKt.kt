/*
 * Builds an international-type InternationalConfig from a RegionConfig, fixing the language to
 * en_US and taking the time zone from the device's current default.
 */
@file:JvmName("InternationalConfigKt")

package com.mimemex.baselib.data

import com.mimemex.baselib.data.enums.InternationalType
import java.util.TimeZone

/**
 * 获取默认的非国内信息，使用指定国家/地区配置中的域名与地区代码：
 * 类型 ：非国内
 * 语言 ：英文US
 * 当前时区：默认时区
 * */
@JvmOverloads
fun buildDefaultInternationalConfig(regionConfig: RegionConfig = buildDefaultRegionConfig()): InternationalConfig {
    // Both regionConfig domain fields must be non-null, or the !! assertions throw
    // NullPointerException.
    return InternationalConfig(
        InternationalType.INTERNATIONAL,
        regionConfig.domainPrefix!!,
        regionConfig.domainSuffix!!,
        "en_US",
        regionConfig.B,
        TimeZone.getDefault().id
    )
}
