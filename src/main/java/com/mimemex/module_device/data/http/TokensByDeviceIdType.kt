/*
 * A MobBaseRes holding one LVDeviceInfo, which getTokensByDeviceId returns whole without a
 * transformer.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.LVDeviceInfo

class TokensByDeviceIdType : TypeToken<MimemexHttpResponse.MobBaseRes<LVDeviceInfo>>()
