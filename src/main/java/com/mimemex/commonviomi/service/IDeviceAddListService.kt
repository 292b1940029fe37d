package com.mimemex.commonviomi.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Empty ARouter provider interface holding only the DEVICE_LIST route path.
 */
interface IDeviceAddListService : IProvider {
    companion object {
        const val DEVICE_LIST: String = "/config_network/deviceadd/devicelist"
    }
}
