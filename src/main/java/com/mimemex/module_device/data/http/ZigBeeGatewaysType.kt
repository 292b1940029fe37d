/*
 * A MobBaseRes holding a List<ZigBeeGateway>, which getZigBeeGateways unwraps with handleResult
 * into the list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.ZigBeeGateway

class ZigBeeGatewaysType : TypeToken<MimemexHttpResponse.MobBaseRes<List<ZigBeeGateway>>>()
