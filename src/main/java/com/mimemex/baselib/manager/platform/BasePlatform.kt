package com.mimemex.baselib.manager.platform

import com.mimemex.baselib.data.enums.PlatformType

/**
 * Defaults describe the MIMEMEX platform; subclasses override the type and family support.
 */
abstract class BasePlatform {
    // 平台标识
    open var platformType: PlatformType = PlatformType.MIMEMEX

    // 是否支持家庭变更
    open var supportFamily: Boolean = true
}
