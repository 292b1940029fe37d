/*
 * Adjusts an update-progress result for one device before passing it to the owner's wrapper. When
 * the progress query fails, it falls back to a firmware-info query for the same device.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class UpdateStatusWrapper(
    private val partnerId: String,
    private val owner:GetAliUpdateStatusWrapper
    ):LinkVisualWrapper<AliFirmwareInfoBean>(){
    override fun onNext(t: AliFirmwareInfoBean) {
        // For any status other than TO_BE_UPGRADED, the manager disposes its entry for this
        // partnerId. In that case an UPGRADING result at step 100 is reported as step 99.
        if(t.status != "TO_BE_UPGRADED"){
            owner.manager.dispose(partnerId)
            if (t.status == "UPGRADING" && t.step == 100) {
                t.step = 99
            }
        }else{
            // an update was already confirmed for this device, report it as started
            owner.manager.disposableMap[partnerId]?.let{
                t.status = "UPGRADING"
                t.step = 0
            }

        }
        owner.wrapper.onNext(t)
    }

    override fun onError(e: Throwable) {
        // The progress error is not forwarded. Instead, firmware info for the same partnerId is
        // fetched, and that query's result or error goes to owner.wrapper.
        owner.manager.getFirmwareInfo(partnerId,object :LinkVisualWrapper<AliFirmwareInfoBean>(){
            override fun onNext(t: AliFirmwareInfoBean) {
                owner.wrapper.onNext(t)
            }

            override fun onError(e: Throwable) {
                owner.wrapper.onError(e)
            }
        })
    }
}
