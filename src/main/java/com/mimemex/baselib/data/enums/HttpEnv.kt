package com.mimemex.baselib.data.enums

/**
 * 网络环境
 * The declaration order is the index of DomainConstant's host arrays and of the stored
 * GlobalParams value less one: 正式, 测试, 预发布, 开发.
 */
enum class HttpEnv {
    /** 正式环境 */
    ENV_RELEASE,

    /** 测试环境 */
    ENV_DEBUG,

    /** 预发布环境 */
    ENV_PRE,

    /** 开发环境 */
    ENV_DEV
}
