/*
 * MobBaseRes<Any>, which uploadIotId returns whole without a transformer.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class UploadIotIdType : TypeToken<MimemexHttpResponse.MobBaseRes<Any>>()
