/*
 * Implements the all-skills model as a thin pass-through: each method forwards its arguments in
 * the same order to one SpeechApiRequest built in the constructor and returns that Observable
 * untouched. No error handling, retry or result mapping happens here, so the presenter deals with
 * whatever the stream emits.
 */
package com.mimemex.module_speech.presenter.model;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillDeviceTypeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.data.entity.SpeechSkillTypeAllBean;
import com.mimemex.module_speech.data.http.SpeechApiRequest;
import com.mimemex.module_speech.presenter.contract.SpeechSkillAllContract;

import io.reactivex.Observable;

import java.util.List;

public class SpeechSkillAllModel implements SpeechSkillAllContract.ISpeechAllModel {
    private SpeechApiRequest request;

    public SpeechSkillAllModel() {
        request = new SpeechApiRequest();
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillCustomizeBean>> getMyVoiceScene(String userToken, int pageSize, int pageNumber) {
        // Keeps pageSize ahead of pageNumber, matching the interface; getTypeAll below instead
        // puts page before pageSize.
        return request.getMyVoiceScene(userToken, pageSize, pageNumber);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<Object>> delMyVoiceScene(String userToken, long id) {
        return request.delMyVoiceScene(userToken, id);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getType(int type, int userTags, String userToken) {
        return request.getType(type, userTags, userToken);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillMyDeviceBean>>> getMyDevice(List<String> modelList) {
        // The model list goes through as given; no filtering or empty-list check happens here.
        return request.getMyDevice(modelList);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getTypeAll(int type, int page, int pageSize, String userToken) {
        // Arguments pass on in the order page, pageSize, type-first, exactly as the interface
        // declares them.
        return request.getTypeAll(type, page, pageSize, userToken);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillDeviceTypeBean>>> getTypePriority(int type) {
        return request.getTypePriority(type);
    }
}
