/*
 * MimemexHttpResponse<Int>, from which customRoom's get yields just the Int.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class CustomRoomType : TypeToken<MimemexHttpResponse<Int>>()
