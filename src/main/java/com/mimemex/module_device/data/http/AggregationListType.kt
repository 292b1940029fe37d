/*
 * Gson type for a MobBaseRes holding one RoomAggregation, which aggregationList unwraps with
 * handleResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.RoomAggregation

class AggregationListType : TypeToken<MimemexHttpResponse.MobBaseRes<RoomAggregation>>()
