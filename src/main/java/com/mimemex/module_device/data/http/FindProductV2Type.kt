/*
 * MimemexHttpResponse<DeviceAddResetInfo>, which findProductV2 passes to post, yielding just the
 * DeviceAddResetInfo.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceAddResetInfo

class FindProductV2Type : TypeToken<MimemexHttpResponse<DeviceAddResetInfo>>()
