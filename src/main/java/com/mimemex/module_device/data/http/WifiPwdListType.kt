/*
 * A MobBaseRes holding a List<WifiInfo>, which getWifiPwdList unwraps with handleResult into the
 * list.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.WifiInfo

class WifiPwdListType : TypeToken<MimemexHttpResponse.MobBaseRes<List<WifiInfo>>>()
