/*
 * MobBaseRes<Any> for saveWifiPwd, unwrapped to Any by handleResult.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse

class SaveWifiPwdType : TypeToken<MimemexHttpResponse.MobBaseRes<Any>>()
