package com.mimemex.lib_base_mimemex.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 插件升级事件
 */
@Parcelize
data class DevicePluginEvent(val did: String) : Parcelable
