/*
 * Contract for the SKU step: an empty view interface and a manager that loads SKUs, takes the
 * report results and saves them.
 */
package com.mimemex.confignetwork.block.sku.view

import com.mimemex.commonviomi.model.bean.ConfigModel

interface SkuContract {
    interface ViewI {}
    interface ManagerI {
        fun getSkuInfo()
        fun setConfigModel(
            successModelList: List<ConfigModel>,//配网结果上报成功的列表
            failModelList: List<ConfigModel>//配网结果上报失败的列表
        )

        fun saveSkuDeviceInfo()
    }
}
