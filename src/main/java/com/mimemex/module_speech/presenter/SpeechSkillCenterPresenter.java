/*
 * Drives the skill-center screen: three independent loads fill three lists and push them to the
 * view. initSkillList shows up to three customized skills, taken from the SpeechSkillSync cache
 * when it holds data and otherwise from one network page. initType lists device types.
 * initMyDevice lists the user's action devices and then merges per-model skill status from the
 * server. Async results reach the view only while mView is non-null, each list is reused across
 * calls and emptied before it is refilled, and clearNewTag re-sends the current skill list after
 * dropping its new flags.
 */
package com.mimemex.module_speech.presenter;

import android.content.Context;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillDeviceTypeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillMyDeviceBean;
import com.mimemex.module_speech.presenter.contract.SpeechSkillCenterContract;
import com.mimemex.module_speech.presenter.model.SpeechSkillAllModel;
import com.mimemex.module_speech.speech.skill.SpeechSkillSync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeechSkillCenterPresenter extends BasePresenter<SpeechSkillCenterContract.ISpeechView, SpeechSkillAllModel>
        implements SpeechSkillCenterContract.ISpeechPresenter {

    /**
     * Fixed paging for the customized-skill request, one page of three items, which matches the
     * three-item cap in setSkillList.
     */
    private final int pageSize;
    private final int pageIndex;

    private final List<DeviceData> mDataList;//语音技能种类
    private final List<DeviceData> mMyModelList;//语音技能设备
    /**
     * Shared by initSkillList, setSkillList and clearNewTag; it is cleared only in initSkillList,
     * so setSkillList relies on running after that clear.
     */
    private final List<DeviceData> mMySkillList;//定制化技能列表

    /**
     * Looked up once per presenter and may be null, in which case the token stays empty and no
     * devices are listed.
     */
    private final IMimemexDeviceRouterService deviceRouterService = RouterUtils.getService(IMimemexDeviceRouterService.class);

    public SpeechSkillCenterPresenter() {
        pageSize = 3;
        pageIndex = 1;
        mDataList = new ArrayList<>();
        mMyModelList = new ArrayList<>();
        mMySkillList = new ArrayList<>();
    }

    @Override
    public void initSkillList() {
        String realToken = "";
        if (deviceRouterService != null) {
            realToken = deviceRouterService.getMimemexToken();
        }
        // Cleared before either branch, so neither branch appends to the results of an earlier
        // call.
        mMySkillList.clear();
        // The network is used when the cache has no skills or reports a zero total; otherwise the
        // cached list is shown without a request.
        if (SpeechSkillSync.getInstance().getSkillList().size() == 0 || SpeechSkillSync.getInstance().getTotalCount() == 0) {
            mCompositeDisposable.add(mModel.getMyVoiceScene(realToken, pageSize, pageIndex)
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .onTerminateDetach()
                    .subscribe(resBodySpeechSkillCustomize -> {
                        // A null result is reported as an empty list with total 0 rather than as
                        // an error.
                        if (resBodySpeechSkillCustomize.getResult() != null) {
                            if (resBodySpeechSkillCustomize.getResult().getList() != null) {
                                for (SpeechSkillCustomizeBean.ListBean bean : resBodySpeechSkillCustomize.getResult().getList()) {
                                    DeviceData data = new DeviceData();
                                    data.setName(bean.getName());
                                    // The description is the first trigger's grammar in quotation
                                    // marks, so a grammar of turn on is shown as "turn on"; skills
                                    // with no triggers get an empty description.
                                    if (bean.getTriggers() == null || bean.getTriggers().size() == 0) {
                                        data.setDescription("");
                                    } else {
                                        data.setDescription("\"" + bean.getTriggers().get(0).getGrammar() + "\"");
                                    }
                                    data.setCanDel(false);
                                    data.setSkillId(bean.getId());
                                    mMySkillList.add(data);
                                }
                            }
                            if (mView != null) {
                                // The server's total is passed along, so the view can tell that
                                // more skills exist than the three shown.
                                mView.onSkillList(mMySkillList, resBodySpeechSkillCustomize.getResult().getTotalCount());
                            }
                        } else {
                            if (mView != null) {
                                mView.onSkillList(mMySkillList, 0);
                            }
                        }
                    }, throwable -> {
                        // On failure mMySkillList stays empty from the clear above, and the error
                        // is only logged and toasted when a view is attached.
                        if (mView != null) {
                            throwable.printStackTrace();
                            mView.toast(throwable.getMessage());
                        }
                    }));
        } else {
            setSkillList(SpeechSkillSync.getInstance().getTotalCount());
        }
    }

    /**
     * Copies at most three cached entries into mMySkillList: with five cached skills, indices 0 to
     * 2 are added and the loop breaks at 3. The totalCount argument reaches the view unchanged.
     */
    private void setSkillList(int totalCount) {
        for (int i = 0; i < SpeechSkillSync.getInstance().getSkillList().size(); i++) {
            if (i == 3) {
                break;
            }
            DeviceData data = SpeechSkillSync.getInstance().getSkillList().get(i);
            mMySkillList.add(data);
        }
        if (mView != null) {
            mView.onSkillList(mMySkillList, totalCount);
        }
    }

    @Override
    public void initType() {
        // mDataList is replaced only on success, so a failed request leaves the previous type list
        // in place.
        mCompositeDisposable.add(mModel.getTypePriority(3)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(detailTypeBeanResBody -> {
                    mDataList.clear();
                    // Each type becomes a display item with no description, a local image of -1,
                    // and fixed flags: online, not deletable and not playable.
                    for (SpeechSkillDeviceTypeBean bean : detailTypeBeanResBody.getResult()) {
                        DeviceData data = new DeviceData();
                        data.setName(bean.getType());
                        data.setTypeId(bean.getTypeId());
                        data.setImgUrl(bean.getProductImg());
                        data.setDescription("");
                        data.setHasDescription(false);
                        data.setCanDel(false);
                        data.setOnline(true);
                        data.setCanPlay(false);
                        data.setLocalImgUrl(-1);
                        mDataList.add(data);
                    }
                    if (mView != null) {
                        mView.onTypeList(mDataList);
                    }
                }, throwable -> {
                    if (mView != null) {
                        throwable.printStackTrace();
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void initMyDevice(Context context) {
        // Each device first gets a default entry with the no-voice-skill text; the server response
        // later only overwrites or removes these entries.
        mMyModelList.clear();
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
            data.setLocalImgUrl(-1);
            data.setDeviceId(abstractDevice.getDeviceId());
            mMyModelList.add(data);
        }
        // With no devices the empty list is reported at once and no request is made.
        if (model.size() == 0) {
            if (mView != null) {
                mView.onMyDevice(mMyModelList, mMyModelList.size());
            }
            return;
        }

        mCompositeDisposable.add(mModel.getMyDevice(model)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(respBodyMySkill -> {
                    // Every response bean is checked against every entry, so two devices of the
                    // same model both get the same update.
                    for (SpeechSkillMyDeviceBean bean : respBodyMySkill.getResult()) {
                        // An explicit Iterator is used so that status 4 can remove the current
                        // entry without a ConcurrentModificationException.
                        Iterator<DeviceData> iterator = mMyModelList.iterator();
                        while (iterator.hasNext()) {
                            DeviceData deviceData = iterator.next();
                            if (deviceData.getModel().equals(bean.getModel())) {//删除设备的情况下
                                // Statuses 0, 1 and 2 have no break, so each sets the feedback
                                // flag and falls into the status 3 branch. That branch sets the
                                // description to the first non-empty skill in quotation marks, or
                                // marks feedback when the skill list is null. Status 4 drops the
                                // device, and other statuses leave the entry as built.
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
                        // The count is taken after removals, so three devices with one status 4
                        // match report 2.
                        mView.onMyDevice(mMyModelList, mMyModelList.size());
                    }
                }, throwable -> {
                    if (mView != null) {
                        throwable.printStackTrace();
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void clearNewTag(int totalCount) {
        // Only the flags change; no entries are removed, and the caller supplies the total to
        // show.
        for (DeviceData data : mMySkillList) {
            if (data.isNew()) {
                data.setNew(false);
            }
        }
        if (mView != null) {
            mView.onSkillList(mMySkillList, totalCount);
        }
    }
}
