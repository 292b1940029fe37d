/*
 * International channel settings; the agreement URL is rebuilt on every read.
 */
package com.mimemex.lib_base_mimemex.channel

import com.mimemex.baselib.constants.DomainConstant
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.baselib.retrofit.RestApiInterceptor

/**
 * des: 国际化用户协议等
 */
class IntAppChannel : IViotChannel{
    /**
     * The OAuth2 domain, picked by environment ordinal, goes through handleUrl before the
     * hash-route protocol path is appended.
     */
    override val userProtocolUrl: String
        get() = RestApiInterceptor.handleUrl(DomainConstant.OAUTH2_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]) +
                "/#/protocol-detail"
    override val inputLengthLimit: Int
        get() = 40
    override val statistPlParam: String
        get() = "OverseaAPP"
}
