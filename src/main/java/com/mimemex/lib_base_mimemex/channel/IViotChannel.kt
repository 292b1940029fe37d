package com.mimemex.lib_base_mimemex.channel

/**
 * 渠道 国际化
 */
interface IViotChannel {
    //用户协议
    abstract val userProtocolUrl: String

    //昵称等输入长度限制
    abstract val inputLengthLimit: Int

    //埋点标识
    abstract val statistPlParam: String
}
