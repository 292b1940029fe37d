package com.mimemex.lib_base_mimemex.router.service

import com.mimemex.commonviomi.model.bean.ConfigModel

/**
 * 功能：device config 库跨模块服务接口
 */
interface IDeviceRouterService : BaseRouterService {


    /**
     * 跳转到配网成功页面
     * @param netSource 0 wifi-AP 1 带屏蓝牙 2 蓝牙
     * @param configModels，包含skuId did mac等数据
     */
    fun intoConnectSuccessPage(
        netSource: Int,
        configModels: List<ConfigModel>,
        curProgress: Int? = -1,
        progressMax: Int? = -1
    )



}
