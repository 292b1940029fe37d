package com.mimemex.module_speech.data.http;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillDeviceTypeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.data.entity.SpeechSkillTypeAllBean;
import com.mimemex.speech.entity.VoiceprintResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 语音接口
 */
public interface SpeechApi {

    //修改语音配置
    @Headers("domain:app-home")
    @POST("/api/smarthome/serve/voice/assistant/config/update")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> changeVoiceConfig(@Body RequestBody params);

    //获取此家庭可设置语音配置的设备列表
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/multi/family/voice/settings/devices")
    Observable<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>> getVoiceConfigDevices(@Query("familyId") String familyId);

    //按类型分页查询
    @GET("/device/im/model/queryType")
    Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getType(@Query("pageIndex") int pageIndex,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("type") String type);

    //所有技能分页
    @GET("/device/im/model/queryModelByTypeId")
    Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getTypeAll(@Query("pageSize") int pageSize,
                                                                                @Query("pageIndex") int pageIndex,
                                                                                @Query("typeId") int typeId,
                                                                                @Query("name") String name);

    //所有技能分类
    @GET("/device/im/model/queryTypePriority")
    Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillDeviceTypeBean>>> getTypePriority(@Query("rank") int rank);

    //我拥有的技能
    @GET("/device/im/model/getSkillsByModels")
    Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillMyDeviceBean>>> getMyModel(@Query("models") List<String> models);

    //查询技能
    @GET("/device/im/model/getSkillsByModel")
    Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillMyDeviceBean>> getMyModelSkill(@Query("model") String models);

    //查询语音自定义
    @GET("/home/voiceScene/getMyVoiceScene")
    Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillCustomizeBean>> getMyVoiceScene(@Query("token") String token,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("pageIndex") int pageIndex);

    //保存自定义场景语音
    @POST("/home/voiceScene/saveOrUpdateVoiceScence")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> saveVoiceScene(@Query("token") String token,
                                                                    @Body RequestBody params);

    //删除自定义场景语音
    @DELETE("/home/voiceScene/delMyVoiceScene")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> delMyVoiceScene(@Query("token") String token,
                                                                     @Query("sceneId") long sceneId);

    //上报语音技能反馈
    @Headers("domain:app-home")
    @POST("ai/speechandlanguage/api/upload_voice_skill_feedback")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> uploadVoiceSkillFeedback(@Body RequestBody params);

    //声纹识别
    @Headers("domain:app-home")
    @POST("/ai/speechandlanguage/voiceprint/identification")
    Observable<MimemexHttpResponse.MobBaseRes<VoiceprintResponse>> recogniseVoiceprintRecord(@Body RequestBody params);
}
