/*
 * A MobBaseRes holding a List<ZigBeeGateway>, which getSubZigBeeGateways unwraps with
 * handleResult; it uses the same item type as ZigBeeGatewaysType.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.ZigBeeGateway

class SubZigBeeGatewaysType :
        TypeToken<MimemexHttpResponse.MobBaseRes<List<ZigBeeGateway>>>()
