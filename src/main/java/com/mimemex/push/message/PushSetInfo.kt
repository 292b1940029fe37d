package com.mimemex.push.message

/**
 * 本地推送设置：各类消息开关、免打扰时段、已上报的别名
 */
class PushSetInfo {
    /** 活动通知 */
    var isAdvertEnable = true

    /** 服务消息 */
    var isUserEnable = true

    /** 设备消息 */
    var isDeviceEnable = true

    /** 智能生活 */
    var isIntelligentEnable = true

    /** 设备小程序订阅消息 */
    var isAppletDeviceSubscribe = true

    /** 免打扰开关及时段（小时） */
    var isPushBlockEnable = false
    var pushBlockTimeStart = 22
    var pushBlockTimeEnd = 8

    /** 当前设置到推送 SDK 的用户别名 */
    var userAlias: String = ""
}
