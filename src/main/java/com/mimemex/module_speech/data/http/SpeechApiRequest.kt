/*
 * Exposes the speech endpoints of the Retrofit-generated SpeechApi as RxJava Observables: the
 * user's voice scenes (list, save, delete), skills by type, device models, type priority, voice
 * configuration, voiceprint recognition and skill feedback. Each method forwards its arguments to
 * a single SpeechApi call, using one proxy created per instance from the shared RetrofitManager.
 * Nothing subscribes here, so the caller decides when each request runs and on which scheduler.
 */
package com.mimemex.module_speech.data.http

import com.mimemex.baselib.retrofit.RetrofitManager
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean
import com.mimemex.module_speech.data.entity.SpeechSkillDeviceTypeBean
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean
import com.mimemex.module_speech.data.entity.SpeechSkillTypeAllBean
import com.mimemex.speech.entity.VoiceprintResponse

import io.reactivex.Observable

import okhttp3.RequestBody

class SpeechApiRequest {

    private val speechServiceApi: SpeechApi =
        RetrofitManager.getInstance().create(SpeechApi::class.java)

    /**
     * 	获取用户自定义的语音场景
     *@param pageSize pageSize
     *@param pageIndex pageIndex
     */
    fun getMyVoiceScene(
        token: String?,
        pageSize: Int,
        pageIndex: Int
    ): Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillCustomizeBean>> = speechServiceApi.getMyVoiceScene(token,pageSize, pageIndex)

    /**
     * 删除语音场景
     * @param sceneId sceneId
     */
    fun delMyVoiceScene(token: String?,sceneId:Long) = speechServiceApi.delMyVoiceScene(token,sceneId)

    /**
     * 根据类型获取技能
     * @param type 类型
     *@param pageIndex pageIndex
     *@param pageSize pageSize
     */
    fun getType(
        pageIndex: Int,
        pageSize: Int,
        type: String?
    ): Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>>? = speechServiceApi.getType(pageIndex, pageSize,type)


    /**
     * Delegates to SpeechApi.getMyModel rather than a call named getMyDevice, and a null models
     * list is passed through as is.
     */
    fun getMyDevice(models:List<String>?): Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillMyDeviceBean>>>? = speechServiceApi.getMyModel(models)

    /**
     * Parameters run pageSize then pageIndex, the reverse of getType, and are forwarded in this
     * order. Callers must follow this signature, not getType's.
     */
    fun getTypeAll(
        pageSize: Int,
        pageIndex: Int,
        type: Int,
        name: String?
    ): Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>>? = speechServiceApi.getTypeAll(pageSize,pageIndex,type,name)

    /**
     * Only a size is forwarded, with no page index, unlike the paged type queries above.
     */
    fun getTypePriority(
        size: Int
    ): Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillDeviceTypeBean>>>? = speechServiceApi.getTypePriority(size)

    /**
     * The token travels as its own argument beside the body, unlike changeVoiceConfig and the
     * other body-only requests below.
     */
    fun saveVoiceScene(token: String?,body: RequestBody?): Observable<MimemexHttpResponse.MobBaseRes<Any>> = speechServiceApi.saveVoiceScene(token, body)

    fun getMyModelSkill(model:String?):Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillMyDeviceBean>>{
        return speechServiceApi.getMyModelSkill(model)
    }

    /**
     * 修改语音配置
     */
    fun changeVoiceConfig(body: RequestBody?): Observable<MimemexHttpResponse.MobBaseRes<Boolean>> {
        return speechServiceApi.changeVoiceConfig(body)
    }

    /**
     * 获取VoiceConfig下的设备
     */
    fun getVoiceConfigDevices(familyId:String?): Observable<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>> {
        return speechServiceApi.getVoiceConfigDevices(familyId)
    }

    /**
     * 识别声纹录音
     */
    fun recogniseVoiceprintRecord(body: RequestBody?): Observable<MimemexHttpResponse.MobBaseRes<VoiceprintResponse>> {
        // The body is forwarded unchanged, so building the recording's RequestBody, including its
        // media type, is left to the caller.
        return speechServiceApi.recogniseVoiceprintRecord(body)
    }

    /**
     * 上传语音技能反馈
     */
    fun uploadVoiceSkillFeedback(body: RequestBody?): Observable<MimemexHttpResponse.MobBaseRes<Any>> {
        return speechServiceApi.uploadVoiceSkillFeedback(body)
    }
}
