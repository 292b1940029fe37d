/*
 * Marks whether a WeChat subscription flow began on plugins or console.
 */
package com.mimemex.lib_base_mimemex.bean.enums

enum class SubWeChatSourceType {
    PLUGINS,  // 插件页入口
    SOLUTIONS // 控制台页入口
}
