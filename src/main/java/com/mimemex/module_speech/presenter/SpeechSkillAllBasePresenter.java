/*
 * Loads paged lists for the speech skill screen and hands them to the view: the user's voice
 * scenes (state 0), device types (state 2) or one type's device models (state 3). All three
 * sources write into the shared mDeviceDataList and share pageIndex and pageSize. Each response
 * handler clears the list on page 1, appends the page, then calls onNotify with -1 for a full
 * refresh or with the number of appended items. Voice scenes come from the SpeechSkillSync cache
 * when it has data, otherwise from the network. mState, set only by initAllSkill, decides which
 * source getModelList and loadMore query.
 */
package com.mimemex.module_speech.presenter;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.entity.SpeechSkillTypeAllBean;
import com.mimemex.module_speech.presenter.contract.SpeechSkillAllContract;
import com.mimemex.module_speech.presenter.model.SpeechSkillAllModel;
import com.mimemex.module_speech.speech.skill.SpeechSkillSync;

import java.util.ArrayList;
import java.util.List;

public class SpeechSkillAllBasePresenter<V extends SpeechSkillAllContract.ISpeechAllView, M extends SpeechSkillAllModel> extends BasePresenter<V, M> implements SpeechSkillAllContract.ISpeechAllPresenter {

    /**
     * Null-checked before every use; when it is null, requests send an empty token.
     */
    private final IMimemexDeviceRouterService deviceRouterService;
    //每页数量
    private final int pageSize;
    //当前页码
    private int pageIndex;
    //列表数据
    protected final List<DeviceData> mDeviceDataList;
    /**
     * Search text last passed to getModelList, reused by loadMore for the following pages.
     */
    protected String name;
    /**
     * Device type whose models are listed in state 3. It starts at -1 and is sent unchanged to
     * getTypeAll.
     */
    protected int typeId;
    //状态
    private int mState;
    /**
     * Set and cleared only by clearNewTag.
     */
    private boolean hasNew;

    public SpeechSkillAllBasePresenter() {
        deviceRouterService = RouterUtils.getService(IMimemexDeviceRouterService.class);
        //初始每页数量
        pageSize = 20;
        //设置当前页码为1
        pageIndex = 1;
        hasNew = false;
        typeId = -1;
        mDeviceDataList = new ArrayList<>();
    }

    /**
     * @param state 0:初始化所有技能
     *              2:所有设备类型列表
     *              3:某类型下的设备型号列表
     */
    @Override
    public void initAllSkill(final int state) {
        // State 3 is only recorded here, and its first request comes from getModelList. Other
        // values send no request.
        mState = state;
        switch (state) {
            case 0:
                getAllSkill(null, false);
                break;
            case 2:
                getModelList(null);
                break;
        }
    }

    @Override
    public void initAllSkill(final String search) {
        // Starts a fresh voice-scene search from page 1 without changing mState.
        mDeviceDataList.clear();
        pageIndex = 1;
        getAllSkill(search, false);
    }

    /**
     * 获取所有列表
     * 1.初始请求列表
     * 2.迭代列表
     */
    private void getAllSkill(final String search, final boolean isLoadMore) {
        String token = deviceRouterService != null ? deviceRouterService.getMimemexToken() : "";
        // A non-empty cache replaces the network when search is null or matches a cached name.
        // Cached items are marked deletable, and a name equal to search is flagged new. Example:
        // with A and B cached, search B gives [A, B] with B new, notified with -1 and no request.
        // Search C falls through to the network.
        if (SpeechSkillSync.getInstance().getSkillList().size() != 0) {
            boolean isNew = false;
            List<DeviceData> data = new ArrayList<>();
            for (DeviceData module : SpeechSkillSync.getInstance().getSkillList()) {
                if (module.getName().equals(search)) {
                    module.setNew(true);
                    isNew = true;
                }
                module.setCanDel(true);
                data.add(module);
            }
            if (search == null || isNew) {
                mDeviceDataList.clear();
                mDeviceDataList.addAll(data);
                if (null != mView) {
                    mView.onNotify(mDeviceDataList, -1);
                }
                return;
            }
        }
        // Requests the current page. The subscription is kept in mCompositeDisposable, so
        // disposing that container cancels it.
        mCompositeDisposable.add(mModel.getMyVoiceScene(token, pageSize, pageIndex)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    //请求完成后：第一页先清空
                    clearData();
                    // Measured after clearData, so it is 0 on page 1 (full refresh, count -1) and
                    // the old size otherwise. For example, 20 items before and 20 received gives
                    // count 20.
                    int lastLen = mDeviceDataList.size();
                    if (res.getResult() != null && res.getResult().getList() != null) {
                        for (SpeechSkillCustomizeBean.ListBean bean : res.getResult().getList()) {
                            DeviceData deviceData = new DeviceData();
                            deviceData.setName(bean.getName());

                            if (bean.getTriggers() == null || bean.getTriggers().size() == 0) {
                                deviceData.setDescription("");
                            } else {
                                // Only the first trigger's grammar is shown, wrapped in double
                                // quotes. A scene with no triggers gets an empty description.
                                deviceData.setDescription("\"" + bean.getTriggers().get(0).getGrammar() + "\"");
                            }
                            deviceData.setCanDel(true);
                            // Each item carries the server's total for the whole list, not the
                            // page size.
                            deviceData.setTotal(res.getResult().getTotalCount());
                            deviceData.setSkillId(bean.getId());
                            mDeviceDataList.add(deviceData);
                        }
                    }
                    int count;
                    if (null != mView) {
                        if (lastLen == 0) {
                            count = -1;
                        } else {
                            count = mDeviceDataList.size() - lastLen;
                        }
                        mView.onNotify(mDeviceDataList, count);
                    }
                }, e -> {
                    if (null != mView) {
                        e.printStackTrace();
                        mView.toast(e.getMessage());
                    }
                    // A failed load-more rolls back the page increment, so the same page is
                    // requested next time.
                    if (isLoadMore) pageIndex--;
                }));
    }

    /**
     * 删除我的语音场景：
     */
    @Override
    public void delMyVoiceScene(final int position) {
        String token = deviceRouterService != null ? deviceRouterService.getMimemexToken() : "";
        // The item is read at call time, so position must be a valid index into mDeviceDataList.
        mCompositeDisposable.add(mModel.delMyVoiceScene(token, mDeviceDataList.get(position).getSkillId())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    if (null != mView) {
                        // Code 100 is success: the item is removed locally, the view fully
                        // refreshed and SpeechSkillSync resynced. The response is only handled
                        // while a view is attached.
                        if (res.getCode() == 100) {
                            mDeviceDataList.remove(position);
                            mView.onNotify(mDeviceDataList, -1);
                            SpeechSkillSync.getInstance().syncData();
                        } else {

                            // Falls back to a localized message from the top activity when the
                            // server sends no description.
                            if (res.getDesc() == null) {
                                mView.toast(ActivityUtils.getTopActivity().getString(R.string.skillcenter_delete_failed));
                            } else {
                                mView.toast(res.getDesc());
                            }
                        }

                    }
                }, e -> {
                    if (null != mView) {
                        e.printStackTrace();
                        mView.toast(e.getMessage());
                    }
                }));
    }

    private void clearData() {
        // Clears only for page 1, so later pages append to what is already shown.
        if (pageIndex == 1) {
            mDeviceDataList.clear();
        }
    }

    /**
     * 获取所有类型
     */
    private void getType(final String search, final boolean isLoadMore) {
        // The search text is sent as the type filter together with the current page.
        mCompositeDisposable.add(mModel.getType(pageIndex, pageSize, search)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    //请求完成后：第一页先清空
                    clearData();
                    int lastLen = mDeviceDataList.size();
                    if (res.getResult() != null && res.getResult().getList() != null) {
                        for (SpeechSkillTypeAllBean.ListBean bean : res.getResult().getList()) {
                            DeviceData deviceData = new DeviceData();
                            // Types carry a name, type id and image but no description. They are
                            // not deletable or playable, are always marked online, and have local
                            // image -1.
                            deviceData.setName(bean.getType());
                            deviceData.setTypeId(bean.getTypeId());
                            deviceData.setImgUrl(bean.getProductImg());
                            deviceData.setTotal(res.getResult().getTotalCount());
                            deviceData.setDescription("");
                            deviceData.setHasDescription(false);
                            deviceData.setCanDel(false);
                            deviceData.setOnline(true);
                            deviceData.setCanPlay(false);
                            deviceData.setLocalImgUrl(-1);
                            mDeviceDataList.add(deviceData);
                        }
                    }
                    int count;
                    if (null != mView) {
                        if (lastLen == 0) {
                            count = -1;
                        } else {
                            count = mDeviceDataList.size() - lastLen;
                        }
                        mView.onNotify(mDeviceDataList, count);
                    }
                }, e -> {
                    if (null != mView) {
                        e.printStackTrace();
                        mView.toast(e.getMessage());
                    }
                    if (isLoadMore) pageIndex--;
                }));
    }

    @Override
    public void getModelList(String name) {
        // Restarts paging at page 1. The old list is replaced when the first response arrives, not
        // now.
        pageIndex = 1;
        this.name = name;
        // In state 0 this sends nothing.
        if (mState == 2) {
            getType(this.name, false);
        } else if (mState == 3) {
            getModelList(typeId, this.name, false);
        }
    }

    @Override
    public void loadMore() {
        // Pages further only when every loaded page was full. Example with pageSize 20: 40 items
        // at pageIndex 2 gives 40/20 = 2 and requests page 3, while 35 items gives 1, so nothing
        // is sent.
        if (mDeviceDataList.size() / pageSize != pageIndex)
            return;
        // Incremented before the request, and the error handlers decrement it back.
        pageIndex++;
        if (mState == 2) {
            getType(name, true);
        } else if (mState == 0) {
            getAllSkill(null, true);
        } else if (mState == 3) {
            getModelList(typeId, name, true);
        }
    }

    @Override
    public void clearNewTag() {
        // Works as a two-call cycle. The first call (hasNew false) only records whether any item
        // is new, and the next call clears every new flag and refreshes the view. Example: after a
        // search flagged B, the first call sets hasNew and the second removes B's mark.
        if (hasNew) {
            hasNew = false;
            for (DeviceData data : mDeviceDataList) {
                if (data.isNew()) data.setNew(false);
            }
            if (mView != null) mView.onNotify(mDeviceDataList, -1);
        } else {
            for (DeviceData data : mDeviceDataList) {
                if (data.isNew() && !hasNew) {
                    hasNew = true;
                }
            }
        }
    }

    /**
     * 获取所有型号
     */
    private void getModelList(final int typeId, final String search, final boolean isLoadMore) {
        // The argument order differs from getType: page size comes before page index here.
        mCompositeDisposable.add(mModel.getTypeAll(pageSize, pageIndex, typeId, search)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(res -> {
                    clearData();
                    int lastLen = mDeviceDataList.size();
                    if (res.getResult() != null && res.getResult().getList() != null) {
                        for (SpeechSkillTypeAllBean.ListBean bean : res.getResult().getList()) {
                            DeviceData deviceData = new DeviceData();
                            deviceData.setName(bean.getName());
                            deviceData.setModel(bean.getModel());
                            // Models show their model code as the description and take their icon
                            // from DeviceTypeData by that code.
                            deviceData.setDescription(bean.getModel());
                            deviceData.setImgUrl(DeviceTypeData.getDeviceIcon(bean.getModel()));
                            deviceData.setCanDel(false);
                            deviceData.setOnline(true);
                            deviceData.setCanPlay(false);
                            deviceData.setTotal(res.getResult().getTotalCount());
                            deviceData.setLocalImgUrl(-1);
                            mDeviceDataList.add(deviceData);
                        }
                    }
                    int count;
                    if (null != mView) {
                        if (lastLen == 0) {
                            count = -1;
                        } else {
                            count = mDeviceDataList.size() - lastLen;
                        }
                        mView.onNotify(mDeviceDataList, count);
                    }
                }, e -> {
                    if (null != mView) {
                        e.printStackTrace();
                        mView.toast(e.getMessage());
                    }
                    if (isLoadMore) pageIndex--;
                }));
    }
}
