/*
 * A MobBaseRes holding a List<MultiSubConfingInfo>, which getHistoryMeshDevice unwraps with
 * handleListResult before onNext.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.MultiSubConfingInfo

class HistoryMeshDeviceType : TypeToken<MimemexHttpResponse.MobBaseRes<List<MultiSubConfingInfo>>>()
