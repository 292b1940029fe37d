/*
 * Fastjson maps the "result", "code" and "message" keys; result elements stay untyped, and code is
 * 0 when absent.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

class RPCResult {
    @JSONField(name = "result")
    var list: ArrayList<Any>? = null/*结果集合*/

    @JSONField(name = "code")
    var code: Int = 0   /*返回码*/

    @JSONField(name = "message")
    var message: String? = null
}
