/*
 * Domestic channel settings, each one recomputed on every read.
 */
package com.mimemex.lib_base_mimemex.channel

import com.mimemex.baselib.constants.DomainConstant
import com.mimemex.baselib.manager.VIotConfigManager

/**
 * des: 云米用户协议等
 */
class AppChannel : IViotChannel {
    /**
     * Indexes CTC_DOMAIN by the environment's ordinal, so the array's order must follow the enum's
     * declaration order.
     */
    override val userProtocolUrl: String
        get() = DomainConstant.CTC_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal] + "/etc/agreement"
    override val inputLengthLimit: Int
        get() = 40
    override val statistPlParam: String
        get() = "MallApp" // 用于埋点 Campaign, 应用平台·邀请入口, 国内版：MallApp; 国际版：OverseaAPP
}
