package com.mimemex.module_device.data.entity

import java.io.Serializable

/**
 * @param name 网关名称
 * @param url  连接url
 * @param model 型号
 */
data class ZigBeeConnectAbleGateway(
    var name: String,
    var url: String,
    var model: String
): Serializable
