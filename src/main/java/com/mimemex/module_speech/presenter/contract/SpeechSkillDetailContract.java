/*
 * Defines the contract for a skill detail screen. The presenter loads skills for one DeviceData
 * and sends feedback, the model wraps the two server calls in RxJava Observables, and the view
 * gets the resulting DeviceData list.
 */
package com.mimemex.module_speech.presenter.contract;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBaseView;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface SpeechSkillDetailContract {

    interface IDetailView extends IBaseView {

        void onSkillList(List<DeviceData> list);
    }

    interface IDetailPresenter {

        void initSkill(DeviceData data);

        /**
         * Takes plain strings, while the model's upload takes a ready RequestBody, so the
         * presenter must build the body itself.
         */
        void uploadVoiceSkillFeedback(String id, String text);
    }

    interface IDetailModel {
        Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillMyDeviceBean>> getMyModelSkill(String model);

        Observable<MimemexHttpResponse.MobBaseRes<Object>> uploadVoiceSkillFeedback(RequestBody requestBody);
    }
}
