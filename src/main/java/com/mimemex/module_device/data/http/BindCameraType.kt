package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

/**
 * 绑定摄像头
 */
class BindCameraType : TypeToken<MimemexHttpResponse<Any>>()
