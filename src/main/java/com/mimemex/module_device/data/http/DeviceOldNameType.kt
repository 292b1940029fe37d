/*
 * A MobBaseRes holding a List<DeviceOldNameBean>, unwrapped by handleListResult in
 * getDeviceOldName before onNext.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceOldNameBean

class DeviceOldNameType : TypeToken<MimemexHttpResponse.MobBaseRes<List<DeviceOldNameBean>>>()
