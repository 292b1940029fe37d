/*
 * Turns a device's info into an update-progress query for its partnerId, and UpdateStatusWrapper
 * handles the result and reports it to wrapper. A device without a partnerId produces no callback
 * at all.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class GetAliUpdateStatusWrapper(val manager: AliManager,val wrapper: LinkVisualWrapper<AliFirmwareInfoBean>):LinkVisualWrapper<DeviceInfoBean>() {
    override fun onNext(t: DeviceInfoBean) {
        t.partnerId?.let {
            manager.getUpdateProgress(it,UpdateStatusWrapper(it,this))
        }
    }

    override fun onError(e: Throwable) {
        wrapper.onError(e)
    }
}
