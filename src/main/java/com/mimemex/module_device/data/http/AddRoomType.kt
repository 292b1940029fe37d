package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.devicelib.bean.newfamily.FamilyRoom

/**
 * 添加房间
 */
class AddRoomType : TypeToken<MimemexHttpResponse.MobBaseRes<FamilyRoom>>()
