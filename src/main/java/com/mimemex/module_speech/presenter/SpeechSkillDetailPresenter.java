/*
 * Backs the skill-detail screen. initSkill turns the skill phrases the server returns for one
 * device model into playable list items for the view, and uploadVoiceSkillFeedback posts a user's
 * proposed phrase for a model and toasts the outcome. Both requests are added to the shared
 * disposable and report only while a view is attached.
 */
package com.mimemex.module_speech.presenter;

import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.presenter.contract.SpeechSkillDetailContract;
import com.mimemex.module_speech.presenter.model.SpeechSkillDetailModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能中心Detail的Presenter
 **/

public class SpeechSkillDetailPresenter extends BasePresenter<SpeechSkillDetailContract.IDetailView, SpeechSkillDetailModel>
        implements SpeechSkillDetailContract.IDetailPresenter {

    /**
     * Filled by initSkill and never cleared here, so each call appends to the entries of earlier
     * calls.
     */
    private final List<DeviceData> mList = new ArrayList<>();
    public SpeechSkillDetailPresenter() {

    }

    @Override
    public void initSkill(DeviceData data) {

        // Skills are requested by the device's model only; the deviceId copied into each item ties
        // it back to the specific device.
        mCompositeDisposable.add(mModel.getMyModelSkill(data.getModel())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(respBodyMySkill -> {
                    if (respBodyMySkill.getResult().getSkills()!=null) {
                        for (int i = 0; i < respBodyMySkill.getResult().getSkills().size(); i++) {
                            // Empty strings are skipped. Each other phrase becomes an item named
                            // with it in quotation marks, playable only when the source device is
                            // both playable and online.
                            if (!"".equals(respBodyMySkill.getResult().getSkills().get(i))) {
                                DeviceData skillData = new DeviceData();
                                skillData.setName("\"" + respBodyMySkill.getResult().getSkills().get(i) + "\"");
                                skillData.setCanPlay(data.isCanPlay() && data.isOnline());
                                skillData.setDeviceId(data.getDeviceId());
                                mList.add(skillData);
                            }
                        }
                    }

                    if (mView != null) {
                        mView.onSkillList(mList);
                    }

                }, throwable -> {
                    if (mView != null) {
                        throwable.printStackTrace();
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void uploadVoiceSkillFeedback(String model, String voiceSkill) {
        JSONObject object = new JSONObject();
        // If building the JSON fails, a failure toast is shown, but the request is still sent with
        // whatever fields were set.
        try {
            object.put("model", model);
            object.put("text", voiceSkill);

        } catch (JSONException e) {
            e.printStackTrace();
            mView.toast("反馈失败，请稍后再试");
        }
        // The body is sent as application/json, for example {"model":"m1","text":"open door"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        mCompositeDisposable.add(mModel.uploadVoiceSkillFeedback(body)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    if (mView == null) {
                        return;
                    }
                    // Only code 100 counts as success; any other code, like a transport error,
                    // gets the failure toast.
                    if (res.getCode() == 100) {
                        mView.toast("谢谢你的反馈");
                    } else {
                        mView.toast("反馈失败，请稍后再试");
                    }
                }, throwable -> {
                    if (mView != null) {
                        throwable.printStackTrace();
                        mView.toast("反馈失败，请稍后再试");
                    }
                }));
    }
}
