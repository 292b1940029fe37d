package com.mimemex.linkvisual_lib.enums

/**
 * Adding or reordering entries changes each entry's ordinal value.
 */
enum class AliErrorEnum {
    //生成授权码失败
    GEN_CODE_FAIL,

    //没有网络
    NOT_NET,

    //获取token失败
    GET_TOKEN_FAIL,

    //认证失败
    AUTH_FAIL,

    //获取数据失败
    DATA_FAIL,

    //绑定失败
    BIND_FAIL,

    //超时
    TIMEOUT,

    //检查设备信息失败
    CHECK_DEVICE_INFO_FAIL
}
