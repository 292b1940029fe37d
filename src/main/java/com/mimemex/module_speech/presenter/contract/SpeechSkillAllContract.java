/*
 * Defines the contract for a screen of speech skill lists. The presenter loads skills by text or
 * by int type, pages with loadMore, deletes a custom voice scene by list position and clears new
 * markers. The model wraps each server call in an RxJava Observable of MobBaseRes, and the view
 * gets DeviceData lists back through onNotify with an int type.
 */
package com.mimemex.module_speech.presenter.contract;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBaseView;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillDeviceTypeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.data.entity.SpeechSkillTypeAllBean;

import io.reactivex.Observable;

import java.util.List;

public interface SpeechSkillAllContract {
    int NEW_REQUEST = 1001;
    int STATE_CUSTOMIZE = 0; //我的自定义意图

    int STATE_BIND_DEVICE = 1; //已绑定设备的意图

    int STATE_SUPPORT_DEVICE = 2; //支持设备意图

    int STATE_SUPPORT_DEVICE_ALL = 3; //所有支持意图

    interface ISpeechAllView extends IBaseView {

        void onNotify(List<DeviceData> list, int type);
    }

    interface ISpeechAllPresenter {
        void initAllSkill(String text);

        void getModelList(String type);

        void initAllSkill(int type);

        void loadMore();

        void delMyVoiceScene(int pos);

        void clearNewTag();
    }

    interface ISpeechAllModel {

        /**
         * Takes pageSize before pageNumber, while getTypeAll below takes page before pageSize, so
         * callers must watch the argument order.
         */
        Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillCustomizeBean>> getMyVoiceScene(String userToken, int pageSize, int pageNumber);

        Observable<MimemexHttpResponse.MobBaseRes<Object>> delMyVoiceScene(String userToken, long id);

        Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getTypeAll(int type, int page, int pageSize, String userToken);

        Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillDeviceTypeBean>>> getTypePriority(int type);

        /**
         * Unlike getTypeAll, this call has no paging arguments; it takes a userTags int with the
         * token instead.
         */
        Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getType(int type, int userTags, String userToken);

        Observable<MimemexHttpResponse.MobBaseRes<List<SpeechSkillMyDeviceBean>>> getMyDevice(List<String> list);
    }
}
