/*
 * MobBaseRes<Any> for saveDeviceSkuInfo, unwrapped by handleResult before onNext.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class SaveDeviceSkuInfoType : TypeToken<MimemexHttpResponse.MobBaseRes<Any>>()
