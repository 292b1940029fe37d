/*
 * Internal MimemexHttpResponse of List<ProgramInfo>, which programInfo passes to get, yielding
 * only the list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.ProgramInfo

internal class ProgramInfoType : TypeToken<MimemexHttpResponse<List<ProgramInfo>>>()
