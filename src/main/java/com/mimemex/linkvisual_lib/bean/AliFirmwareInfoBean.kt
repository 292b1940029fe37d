package com.mimemex.linkvisual_lib.bean

/**
 * 固件信息 / 升级进度 of a device. status is TO_BE_UPGRADED, UPGRADING, SUCCEEDED or FAILED; step is
 * the upgrade progress in percent.
 */
data class AliFirmwareInfoBean(
    var iotId: String? = null,
    var status: String? = null,
    var step: Int = 0,
    var desc: String? = null,
    var currentVersion: String? = null,
    var firmwareVersion: String? = null,
    var name: String? = null,
    var size: String? = null,
    var url: String? = null,
    var md5: String? = null
)
