/*
 * A MobBaseRes holding a List<ZigBeeConnectAbleGateway>, which getZigBeeConnectAbleGateway passes
 * to get2 and unwraps with handleResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.ZigBeeConnectAbleGateway

class ZigBeeConnectAbleGatewayType : TypeToken<MimemexHttpResponse.MobBaseRes<List<ZigBeeConnectAbleGateway>>>()
