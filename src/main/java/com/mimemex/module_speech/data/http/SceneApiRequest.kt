/*
 * Wraps the Retrofit-generated SceneApi so scene screens get RxJava Observables for triggers,
 * actions, a family's aggregation, scene deletion and presentation-mode devices. Each method
 * forwards its arguments unchanged to the SceneApi call of the same name, using one proxy built
 * per instance from the shared RetrofitManager.
 */
package com.mimemex.module_speech.data.http

import com.mimemex.baselib.retrofit.RetrofitManager
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.devicelib.bean.Scene
import com.mimemex.module_speech.data.entity.AggregationBean

import io.reactivex.Observable

import okhttp3.RequestBody

class SceneApiRequest {

    private val sceneApi: SceneApi =
        RetrofitManager.getInstance().create(SceneApi::class.java)

    fun getTriggers(body: RequestBody?): Observable<MimemexHttpResponse<List<Scene.Trigger>>>? {
        return sceneApi.getTriggers(body)
    }

    fun getActions(
        channel:String?,type:String?, did: String?
    ): Observable<MimemexHttpResponse<List<Scene.Action>>>? {
        return sceneApi.getActions(channel,type, did)
    }

    fun aggregation(familyId: Long):Observable<MimemexHttpResponse<AggregationBean>>{
        return sceneApi.aggregation(familyId)
    }

    fun deleteScene(familyId: Long,body: RequestBody):Observable<MimemexHttpResponse<Any>>{
        return sceneApi.deleteScene(familyId,body)
    }

    /**
     * Unlike the other calls, this result is not wrapped in MimemexHttpResponse, so subscribers
     * get an untyped body and must cast it themselves.
     */
    fun getPresentationModeDevices(familyId: Long):Observable<Any>{
        return sceneApi.getPresentationModeDevices(familyId)
    }
}
