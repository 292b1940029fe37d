/*
 * Turns a Gson JsonObject into an OkHttp request body with the JSON media type.
 */
package com.mimemex.linkvisual_lib.utils

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds JSON request bodies.
 */
object RequestBodyUtil {
    @JvmStatic
    fun getRequestBody(json: JsonObject): RequestBody {
        // toString yields compact JSON, and the text is encoded with the UTF-8 charset that the
        // media type names.
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
