/*
 * A MobBaseRes holding one DeviceDefaultRoomBean, which getDeviceDefaultRoom unwraps through
 * handleListResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceDefaultRoomBean

class DeviceDefaultRoomType : TypeToken<MimemexHttpResponse.MobBaseRes<DeviceDefaultRoomBean>>()
