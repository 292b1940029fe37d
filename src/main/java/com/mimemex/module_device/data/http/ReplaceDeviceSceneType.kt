package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

// 替换设备场景
class ReplaceDeviceSceneType : TypeToken<MimemexHttpResponse<Any>>()
