/*
 * A MobBaseRes holding an org.json JSONObject, returned whole by getVoiceConfig without a
 * transformer.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

import org.json.JSONObject

class VoiceConfigType : TypeToken<MimemexHttpResponse.MobBaseRes<JSONObject>>()
