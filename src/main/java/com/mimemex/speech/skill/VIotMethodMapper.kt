/*
 * Converts a voice IoT method entity into a JSON-RPC style body and posts it through the speech
 * API's viotOpen call for the given device. The body holds the method, id 1 and a params array. It
 * yields null when speechApi is null.
 */
package com.mimemex.speech.skill

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.speech.entity.ViotRpcResult
import com.mimemex.speech.entity.VoiceIotMethodEntity
import com.mimemex.speech.http.SpeechApiClient

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import org.json.JSONArray
import org.json.JSONObject

internal class VIotMethodMapper(private val device: AbstractDevice): Function<VoiceIotMethodEntity, ObservableSource<out ViotRpcResult>> {
    override fun apply(t: VoiceIotMethodEntity): ObservableSource<out ViotRpcResult>? {
        val rpcBody = JSONObject()
        rpcBody.put("method", t.method)
        rpcBody.put("id", 1)
        val params = JSONArray()
        // Order is kept, and only fastjson objects get "did".
        t.params?.forEach {
            val param = it as? com.alibaba.fastjson.JSONObject
            if (param == null) {
                // Non-object params go in unchanged, so [1, {"siid":2}] becomes [1,
                // {"siid":2,"did":<id>}].
                params.put(JSONObject.wrap(it))
                return@forEach
            }
            param?.put("did", device.deviceId)
            val json = JSONObject(param?.toJSONString() ?: "")
            params.put(json)
        }
        rpcBody.put("params", params)
        return SpeechApiClient.instance.speechApi?.viotOpen(SpeechApiClient.instance.getRequestBody(rpcBody))
    }
}
