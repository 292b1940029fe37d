package com.mimemex.lib_base_mimemex.bean

import com.mimemex.iot.data.entity.DeviceAddInfo

/**
 * 品类列表中的一项：一个设备或它的一个 sku
 */
class CategoryDeviceModel {
    /**
     * 在本次拍平结果中的序号，用于系列与特征筛选求交集
     */
    var id: Int = 0

    lateinit var info: DeviceAddInfo

    /**
     * 所属产品系列，由 getProductSeries 填入
     */
    var series: List<String>? = null
}
