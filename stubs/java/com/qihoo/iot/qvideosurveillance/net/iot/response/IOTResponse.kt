// Stand-in for the Qihoo (360) video surveillance SDK: a reply of the IoT open API, {"errno":0,"errmsg":"","data":{...}}.
package com.qihoo.iot.qvideosurveillance.net.iot.response

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qihoo.iot.qvideosurveillance.net.http.internal.ResponseBody

class IOTResponse(val errorCode: Int, val errorMessage: String?, val exception: Throwable?) {
    var data: JsonObject? = null
        private set

    constructor(body: ResponseBody) : this(parse(body.toString()))

    private constructor(json: JsonObject?) : this(
        json?.get("errno")?.takeIf { !it.isJsonNull }?.asInt ?: -1,
        json?.get("errmsg")?.takeIf { !it.isJsonNull }?.asString,
        null
    ) {
        data = json?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
    }

    val isSuccess: Boolean
        get() = errorCode == 0

    private companion object {
        fun parse(text: String): JsonObject? = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            null
        }
    }
}
