/*
 * Holds app-wide constants as compile-time values: extra keys for home-map state, push-message
 * type, code and source, and admin invites, plus the OAuth app identifiers.
 */
package com.mimemex.lib_base_mimemex.persistence

object AppPersistence {

    /**
     * 首页跳转至HomeMap时的zoom和anchor
     */
    const val EXTRA_TO_HOME_MAP = "homeMap"

    /**
     * 米家应用相关的appid和appkey
     */
    const val OAUTH_APP_ID = 0L
    const val OAUTH_APP_KEY = "YOUR_OAUTH_APP_KEY"

    /**
     * onNewIntent时根据type信息判断是不是推送消息
     */
    const val EXTRA_TYPE = "type"
    //onnewIntent获取这个值
    const val EXTRA_CODE = "code"

    /**推送消息的Source字段*/
    const val EXTRA_SOURCE = "source"

    /**
     * 邀请管理员信息
     */
    const val EXTRA_SHARE_INVITE_TYPE = "shareInviteType"
}
