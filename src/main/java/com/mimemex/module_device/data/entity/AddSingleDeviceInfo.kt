/*
 * Pairs a DeviceAddInfo with an AddSingleDeviceType; both fields are read-only.
 */
package com.mimemex.module_device.data.entity

import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.module_device.data.enums.AddSingleDeviceType

data class AddSingleDeviceInfo(val type: AddSingleDeviceType,val data :DeviceAddInfo)
