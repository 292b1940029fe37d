/*
 * Marks a third-party platform: the platform type is THIRD and family features are switched off.
 */
package com.mimemex.baselib.manager.platform

import com.mimemex.baselib.data.enums.PlatformType

class ThirdPlatform: BasePlatform() {

    // 第三方平台默认不支持家庭相关功能
    override var supportFamily: Boolean = false

    override var platformType: PlatformType = PlatformType.THIRD
}
