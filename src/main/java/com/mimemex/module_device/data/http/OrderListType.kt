/*
 * A MobBaseRes holding a List<DeviceToAddInfo>, which getOrderList unwraps with handleResult into
 * the list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceToAddInfo

class OrderListType : TypeToken<MimemexHttpResponse.MobBaseRes<List<DeviceToAddInfo>>>()
