/*
 * A MobBaseRes holding a List<RoomType>, which roomTypes unwraps with handleResult into the list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.xiaomi.smarthome.common.ui.bean.RoomType

class RoomTypesType : TypeToken<MimemexHttpResponse.MobBaseRes<List<RoomType>>>()
