/*
 * Loads the user's action devices into the inherited mDeviceDataList and merges per-model
 * voice-skill status from the server, the same way as the skill-center presenter. Unlike that
 * presenter, it reports through onNotify with -1 and stamps each entry with the device count.
 * getModelList records a type id and hands off to the inherited overload that takes only the
 * token. Results reach the view only while mView is non-null.
 */
package com.mimemex.module_speech.presenter;

import android.content.Context;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.presenter.contract.SpeechSkillDeviceListContract;
import com.mimemex.module_speech.presenter.model.SpeechSkillAllModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeechSkillDeviceListPresenter extends SpeechSkillAllBasePresenter<SpeechSkillDeviceListContract.IDeviceListView, SpeechSkillAllModel>
        implements SpeechSkillDeviceListContract.IDeviceListPresenter {

    /**
     * May be null; then no devices are read and the empty list is reported without a request.
     */
    private final IMimemexDeviceRouterService deviceRouterService = RouterUtils.getService(IMimemexDeviceRouterService.class);

    public SpeechSkillDeviceListPresenter() {
    }

    @Override
    public void initMyDevice(Context context) {
        // The inherited list is cleared first, so a repeated call does not duplicate devices.
        mDeviceDataList.clear();
        List<String> model = new ArrayList<>();
        List<AbstractDevice> deviceList = new ArrayList<>();
        if (deviceRouterService != null) {
            deviceList.addAll(deviceRouterService.getActionDevices(context));
        }
        for (int i = 0; i < deviceList.size(); i++) {
            AbstractDevice abstractDevice = deviceList.get(i);
            model.add(abstractDevice.getDeviceModel());
            DeviceData data = new DeviceData();
            data.setName(abstractDevice.getName());
            data.setModel(abstractDevice.getDeviceModel());
            data.setDescription(context.getString(R.string.skillcenter_no_voice_skill));
            data.setImgUrl(DeviceCentre.getInstance().getDeviceIcon(abstractDevice));
            data.setCanDel(false);
            data.setOnline(true);
            data.setCanPlay(true);
            // Total is the device count before any server-driven removal, so three devices with
            // one later removed leave two entries that each still hold 3.
            data.setTotal(deviceList.size());
            data.setLocalImgUrl(-1);
            data.setDeviceId(abstractDevice.getDeviceId());
            mDeviceDataList.add(data);
        }
        // No devices means no request: the empty list is reported immediately.
        if (model.size() == 0) {
            if (mView != null) {
                mView.onNotify(mDeviceDataList, -1);
            }
            return;
        }

        mCompositeDisposable.add(mModel.getMyDevice(model)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(respBodyMySkill -> {
                    for (SpeechSkillMyDeviceBean bean : respBodyMySkill.getResult()) {
                        // An Iterator lets status 4 remove the current entry mid-loop; every entry
                        // with the bean's model is updated, not just the first.
                        Iterator<DeviceData> iterator = mDeviceDataList.iterator();
                        while (iterator.hasNext()) {
                            DeviceData deviceData = iterator.next();
                            if (deviceData.getModel().equals(bean.getModel())) {//删除设备的情况下
                                // Statuses 0 to 2 set the feedback flag and, having no break,
                                // continue into the status 3 branch. That branch uses the first
                                // non-empty skill in quotation marks as the description, or flags
                                // feedback when skills are null. Status 4 removes the device, and
                                // other statuses change nothing.
                                switch (bean.getStatus()) {
                                    case 0:
                                        deviceData.setNeedFeedback(true);
                                    case 1:
                                        deviceData.setNeedFeedback(true);
                                    case 2:
                                        deviceData.setNeedFeedback(true);
                                    case 3:
                                        if (bean.getSkills() == null) {
                                            deviceData.setNeedFeedback(true);
                                        } else {
                                            for (int i = 0; i < bean.getSkills().size(); i++) {
                                                if (!"".equals(bean.getSkills().get(i))) {
                                                    deviceData.setDescription("\"" + bean.getSkills().get(i) + "\"");
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        iterator.remove();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    if (mView != null) {
                        mView.onNotify(mDeviceDataList, -1);
                    }
                }, throwable -> {
                    // A failed request leaves the default entries unreported; only a toast with
                    // the error message is shown.
                    if (mView != null) {
                        throwable.printStackTrace();
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getModelList(int typeId, String realToken) {
        // The type id is stored on the inherited field before delegating, so the overload sees the
        // new value.
        this.typeId = typeId;
        getModelList(realToken);
    }
}
