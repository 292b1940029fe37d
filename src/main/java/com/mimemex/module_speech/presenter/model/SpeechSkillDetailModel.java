/*
 * Implements the skill detail model by forwarding the model lookup and the feedback upload to one
 * SpeechApiRequest and returning its Observables unchanged.
 */
package com.mimemex.module_speech.presenter.model;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.data.http.SpeechApiRequest;
import com.mimemex.module_speech.presenter.contract.SpeechSkillDetailContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SpeechSkillDetailModel implements SpeechSkillDetailContract.IDetailModel {
    /**
     * Final and set once in the constructor, so both calls share the same request object for the
     * model's lifetime.
     */
    private final SpeechApiRequest request;

    public SpeechSkillDetailModel() {
        request = new SpeechApiRequest();
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillMyDeviceBean>> getMyModelSkill(String model) {
        return request.getMyModelSkill(model);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<Object>> uploadVoiceSkillFeedback(RequestBody requestBody) {
        return request.uploadVoiceSkillFeedback(requestBody);
    }
}
