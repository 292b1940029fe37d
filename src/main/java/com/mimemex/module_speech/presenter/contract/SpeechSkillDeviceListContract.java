/*
 * Extends the all-skills contract for a device list screen, adding to the presenter a getModelList
 * overload with an int type and a firstNum string plus device loading from a Context, and adding
 * an onMyDevice callback to the view.
 */
package com.mimemex.module_speech.presenter.contract;

import android.content.Context;

import com.mimemex.module_speech.data.entity.DeviceData;

import java.util.List;

public interface SpeechSkillDeviceListContract {

    interface IDeviceListPresenter extends SpeechSkillAllContract.ISpeechAllPresenter {

        void getModelList(int type, String firstNum);

        void initMyDevice(Context context);

    }

    interface IDeviceListView extends SpeechSkillAllContract.ISpeechAllView {

        void onMyDevice(List<DeviceData> list);
    }
}
