/*
 * Turns a voice IoT method entity into a spec property request on the given device through
 * DeviceCentre. Each fastjson object in the entity's params gets the device id stamped in as
 * "did". This happens in place, before the params list is passed to RPCParams together with the
 * method name and device id. The mapper also assembles a JSON-RPC style body with id 1, in which
 * an "action" method takes its first param as a single object rather than an array.
 */
package com.mimemex.speech.skill

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.RPCParams
import com.mimemex.devicelib.bean.RPCResultSpec
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.entity.VoiceIotMethodEntity

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import org.json.JSONArray
import org.json.JSONObject

internal class MIotSpecMethodMapper(private val device: AbstractDevice): Function<VoiceIotMethodEntity, ObservableSource<out RPCResultSpec>> {
    override fun apply(t: VoiceIotMethodEntity): ObservableSource<out RPCResultSpec>? {
        val rpcBody = JSONObject()
        rpcBody.put("method", t.method)
        rpcBody.put("id", 1)
        val params = JSONArray()
        t.params?.forEach {
            val param = it as? com.alibaba.fastjson.JSONObject
            param?.put("did", device.deviceId)
            val jsonObject = JSONObject(param?.toJSONString() ?: "")
            params.put(jsonObject)
        }
        // For example, "action" with params [{"siid":2,"aiid":1}] puts
        // {"siid":2,"aiid":1,"did":<id>} under "params", not a one-element array.
        if (t.method == "action") {
            if (!t.params.isNullOrEmpty()){
                val param = (t.params?.get(0)) as? com.alibaba.fastjson.JSONObject
                param?.put("did", device.deviceId)
                rpcBody.put("params", JSONObject(param?.toJSONString() ?: ""))
            }
            else{
                rpcBody.put("params", params)
            }
        } else {
            rpcBody.put("params", params)
        }
        // The t.params passed here are the same objects edited above, so each fastjson object in
        // them already carries "did".
        return DeviceCentre.getInstance().setSpecDeviceProp(device, RPCParams(t.method, device.deviceId, t.params))
    }
}
