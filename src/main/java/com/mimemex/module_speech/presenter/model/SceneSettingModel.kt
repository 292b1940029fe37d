/*
 * Implements the speech-setting model by handing the family id to a SceneApiRequest created with
 * the model and returning its Observable unchanged.
 */
package com.mimemex.module_speech.presenter.model

import com.mimemex.module_speech.data.http.SceneApiRequest
import com.mimemex.module_speech.presenter.contract.SpeechSettingContract

import io.reactivex.Observable

class SceneSettingModel : SpeechSettingContract.Model {
    private val request = SceneApiRequest()

    //获取VA开启的设备
    override fun getPresentationModeDevices(familyId: Long): Observable<Any> {
        return request.getPresentationModeDevices(familyId)
    }

}
