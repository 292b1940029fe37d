/*
 * Models an RPC reply decoded by fastjson: an overall code and desc, plus a list of per-item
 * Result entries, each of which may carry its own list of Out values.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class ViotRpcResult : Serializable {
    @JSONField(name = "code")
    var code: Int = 0
    @JSONField(name = "desc")
    var desc: String? = null
    @JSONField(name = "result")
    var result: java.util.ArrayList<Result>? = null
    /**
     * Unlike its neighbours, this property has no JSONField annotation and holds a single Result
     * rather than a list.
     */
    var actionResult: Result? = null

    inner class Result : Serializable {
        @JSONField(name = "code")
        var code: Int = 0
        @JSONField(name = "did")
        var did: String? = null
        @JSONField(name = "piid")
        var piid: Int = 0
        @JSONField(name = "siid")
        var siid: Int = 0
        @JSONField(name = "value")
        var value: Any? = null
        @JSONField(name = "out")
        var out: java.util.ArrayList<Out>? = null
    }

    inner class Out : Serializable {
        @JSONField(name = "piid")
        var piid: Int = 0
        @JSONField(name = "value")
        var value: Any? = null
    }
}
