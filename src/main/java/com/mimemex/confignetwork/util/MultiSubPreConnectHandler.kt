/*
 * Routes the multi-sub pre-connect status for one gateway. If the info is null, or its status is
 * neither "START" nor "FINISH", nothing runs and the callback is never invoked.
 */
package com.mimemex.confignetwork.util

import com.mimemex.base.core.CommonCallback
import com.mimemex.module_device.data.entity.MultiSubConfingInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway

internal class MultiSubPreConnectHandler(
    private val gateway: ZigBeeGateway,
    private val callback: CommonCallback<Boolean>?
) : (MultiSubConfingInfo?) -> Unit {
    override fun invoke(multiSubConfingInfo: MultiSubConfingInfo?) {
        multiSubConfingInfo?.let {
            when (it.status) {
                "START" -> {
                    // On START the connect is launched and callback gets true at once. On FINISH
                    // the callback is passed on to startGoMultiSubConnect instead of being called
                    // here.
                    ConnectDeviceUtil.goMultiSubConnect(gateway)
                    callback?.onNext(true)
                }
                "FINISH" -> ConnectDeviceUtil.startGoMultiSubConnect(gateway, callback)
            }
        }
    }
}
