/*
 * A MobBaseRes holding a List<DeviceToAddInfo>, which deviceToAdds unwraps with handleResult into
 * the list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceToAddInfo

class DeviceToAddsType : TypeToken<MimemexHttpResponse.MobBaseRes<List<DeviceToAddInfo>>>()
