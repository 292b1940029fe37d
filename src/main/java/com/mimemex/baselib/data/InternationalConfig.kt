package com.mimemex.baselib.data

import com.mimemex.baselib.data.enums.InternationalType

//国际化配置信息
class InternationalConfig(
    var type: InternationalType = InternationalType.NATIONAL,//是否属于出海/海外版本 默认国内
    var domainPrefix: String = "",
    var domainSuffix: String = "",
    var language: String = "zh_CN",
    var region: String = "CN",
    var timezone: String = ""
)
