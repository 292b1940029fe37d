package com.mimemex.speech.entity

/**
 * Reply of a MIoT spec rpc call: code 0 is success; result holds one entry per property.
 */
class SpecRpcResult {
    var code: Int = 0
    var message: String? = null
    var result: ArrayList<Property>? = null

    class Property {
        var value: Any? = null
    }
}
