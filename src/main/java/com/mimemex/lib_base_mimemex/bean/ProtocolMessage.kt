package com.mimemex.lib_base_mimemex.bean

/**
 * 用户协议信息（协议 id、类型、版本）
 */
class ProtocolMessage {
    var protocolId: Long = 0
    var type: Int = 0
    var versionId: Long = 0
}
