/*
 * Implements the voice configuration model by passing both calls straight to one SpeechApiRequest
 * created with the model, adding no caching, mapping or threading of its own.
 */
package com.mimemex.module_speech.presenter.model

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.module_speech.data.http.SpeechApiRequest
import com.mimemex.module_speech.presenter.contract.SpeechNearbySettingContract

import io.reactivex.Observable

import okhttp3.RequestBody

class SceneNearbySettingModel : SpeechNearbySettingContract.IModel {
    private val request = SpeechApiRequest()
    /**
     * Narrows the interface's nullable return to non-null, because the request's Observable is
     * returned unchanged.
     */
    override fun changeVoiceConfig(body: RequestBody): Observable<MimemexHttpResponse.MobBaseRes<Boolean>> {
        return request.changeVoiceConfig(body)
    }

    // 获取所有设备开关状态
    override fun getVoiceConfigDevices(familyId: String): Observable<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>> {
        return request.getVoiceConfigDevices(familyId)
    }

}
