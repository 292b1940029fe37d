/*
 * A MobBaseRes holding one SuggestRoomNameBean, which getSuggestRoomName unwraps with handleResult
 * on the main thread.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.SuggestRoomNameBean

class SuggestRoomNameType : TypeToken<MimemexHttpResponse.MobBaseRes<SuggestRoomNameBean>>()
