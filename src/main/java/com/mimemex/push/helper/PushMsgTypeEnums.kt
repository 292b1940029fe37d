/*
 * Pairs each numeric push message type code with a display name. The codes jump from 5 to 31, so
 * look up entries by type, never by ordinal.
 */
package com.mimemex.push.helper

/**
 * 对应推送消息的类型
 */
enum class PushMsgTypeEnums(val type: Long, val typeName: String) {
    PUSH_TYPE_MARKET(1L, "活动通知"),

    PUSH_TYPE_NOTIFY(2L, "服务消息"),

    PUSH_TYPE_DEVICE(3L, "设备消息"),

    PUSH_TYPE_CUSTOM_SERVICE(4L, "客服消息"),

    PUSH_TYPE_INTELLIGENT_LIFE(5L, "智能生活"),

    PUSH_TYPE_APPLET_DEVICE_SUBSCRIBE(31L, "设备小程序订阅消息");
}
