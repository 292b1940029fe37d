/*
 * did and model default to empty, type and link to null.
 */
package com.mimemex.push.message

/**
 * 解析后的推送消息：设备消息带 did/type/model，订单/活动消息带 link
 */
class PushMsg {
    var did: String = ""
    var type: String? = null
    var model: String = ""
    var link: String? = null
}
