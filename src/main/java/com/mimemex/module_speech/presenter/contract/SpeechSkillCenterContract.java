/*
 * Defines the contract for the speech skill center. The presenter loads the skill list, the user's
 * devices and the type list, and clears new markers per type; the view receives each result as a
 * DeviceData list, with a device count for skills and devices.
 */
package com.mimemex.module_speech.presenter.contract;

import android.content.Context;

import com.mimemex.commonviomi.mvp.inter.IBaseView;
import com.mimemex.module_speech.data.entity.DeviceData;

import java.util.List;

public interface SpeechSkillCenterContract {

    interface ISpeechView extends IBaseView {
        void onSkillList(List<DeviceData> list, int deviceNum);

        void onTypeList(List<DeviceData> list);

        void onMyDevice(List<DeviceData> list, int deviceNum);
    }

    interface ISpeechPresenter {
        void initSkillList();

        void initMyDevice(Context context);

        void initType();

        void clearNewTag(int type);
    }

}
