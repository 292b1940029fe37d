/*
 * A MobBaseRes holding a List<DeviceInfo>, unwrapped by handleResult in getLightGroupDevices.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceInfo

class LightGroupDevicesType : TypeToken<MimemexHttpResponse.MobBaseRes<List<DeviceInfo>>>()
