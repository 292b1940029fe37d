/*
 * Fetches the family's presentation-mode switch states and shows the presentation-mode entry only
 * when at least one state equals 1. The response is read as nested Gson LinkedTreeMaps, first
 * result and then switchStates. If a cast fails or a key is missing, the exception is caught and
 * printed, and the view is not updated.
 */
package com.mimemex.module_speech.presenter

import com.google.gson.internal.LinkedTreeMap
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.mvp.BasePresenter
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_speech.presenter.contract.SpeechSettingContract
import com.mimemex.module_speech.presenter.model.SceneSettingModel

class SpeechSettingPresenter : BasePresenter<SpeechSettingContract.ISpeechView, SceneSettingModel>(),
    SpeechSettingContract.ISpeechPresenter{

    private val deviceRouterService: IMimemexDeviceRouterService? =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java) as IMimemexDeviceRouterService?

    override fun getPresentationModeDevices() {
        mCompositeDisposable.add(
            mModel.getPresentationModeDevices(deviceRouterService?.getFamilyId() ?: 0).compose(
                SchedulerProvider.SchedulersTransformer1()
            ).onTerminateDetach().subscribe({
                try {
                    var mResult = it as LinkedTreeMap<*, *>
                    val result =  mResult["result"] as LinkedTreeMap<*, *>
                    val switchStates =  result["switchStates"]  as LinkedTreeMap<*, *>
                    var has =false
                    // Gson keeps JSON numbers in these maps as Double, so a 1 in the response
                    // compares as 1.0; the loop stops at the first match.
                    for (value in switchStates.values) {
                        if (value == 1.0){
                            has =true
                            break
                        }
                    }
                    if (has){
                        mView?.setPresentationModeVisible(true)
                    }else{
                        mView?.setPresentationModeVisible(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                it.printStackTrace()
            })
        )
    }
}
