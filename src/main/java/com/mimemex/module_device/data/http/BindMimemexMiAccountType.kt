/*
 * MimemexHttpResponse<Any>, which bindMimemexMiAccount passes to post, yielding only the payload.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class BindMimemexMiAccountType : TypeToken<MimemexHttpResponse<Any>>()
