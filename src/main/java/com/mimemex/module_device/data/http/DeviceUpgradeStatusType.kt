/*
 * A MobBaseRes holding a List<DeviceUpgradeStatusBean>, which getDeviceUpgradeStatus posts with
 * and unwraps through handleListResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceUpgradeStatusBean

class DeviceUpgradeStatusType : TypeToken<MimemexHttpResponse.MobBaseRes<List<DeviceUpgradeStatusBean>>>()
