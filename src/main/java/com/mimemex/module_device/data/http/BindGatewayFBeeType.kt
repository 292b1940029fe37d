package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

/**
 * Passed to post2, so callers get the whole MimemexHttpResponse back.
 */
class BindGatewayFBeeType : TypeToken<MimemexHttpResponse<Any>>()
