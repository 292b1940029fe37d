package com.mimemex.baselib.data.enums

/**
 * 网络请求失败的类型, the code goes into ApiException.code.
 */
enum class NetworkException(val code: Int) {
    /** 未知错误(超时、连接被拒绝) */
    UNKNOWN(1000),

    /** 数据解析错误 */
    PARSE_ERROR(1001),

    /** 网络错误 */
    NETWORK_ERROR(1002),

    /** 域名解析错误 */
    HOST_ERROR(1003)
}
