/*
 * MimemexHttpResponse of List<DeviceAddResetInfo>, from which getUserPurchaseDevices' get yields
 * the list that it then writes to a file.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.module_device.data.entity.DeviceAddResetInfo

class UserPurchaseDevicesType :
        TypeToken<MimemexHttpResponse<List<DeviceAddResetInfo>>>()
