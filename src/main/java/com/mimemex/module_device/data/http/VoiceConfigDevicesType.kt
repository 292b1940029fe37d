/*
 * A MobBaseRes holding a List<VoiceConfigDevice>, which getVoiceConfigDevices returns whole and
 * unconverted.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice

class VoiceConfigDevicesType : TypeToken<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>>()
