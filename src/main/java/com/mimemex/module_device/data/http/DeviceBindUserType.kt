package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.BindMimemexUser

/**
 * 获取设备绑定用户
 */
class DeviceBindUserType : TypeToken<MimemexHttpResponse<BindMimemexUser>>()
