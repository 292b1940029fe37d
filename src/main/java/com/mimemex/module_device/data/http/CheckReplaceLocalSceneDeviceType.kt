/*
 * A MobBaseRes holding a List<Long>, which checkReplaceLocalSceneDevice unwraps with handleResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class CheckReplaceLocalSceneDeviceType : TypeToken<MimemexHttpResponse.MobBaseRes<List<Long>>>()
