/*
 * Keeps the user's selected family and the family lists. The selection is persisted as JSON in
 * shared preferences, and the fetched list goes to the cache manager. On construction the saved
 * selection and the cached list are restored. A refresh or switch fetches the list from the
 * server, caches it, stores the raw and filtered lists, and refreshes privileges. It then picks a
 * family by id, default flag or non-shared fallback and applies it through setCurrentFamily, which
 * persists it, refreshes DeviceCentre and notifies change listeners before the device callbacks
 * run. The remaining methods are one-off room, floor and family queries answered through
 * callbacks.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.manager.inter.IFamilyChangeListener;
import com.mimemex.devicelib.manager.inter.IFamilyFloorCallback;
import com.mimemex.devicelib.manager.inter.IFamilyInfoCallBack;
import com.mimemex.devicelib.manager.inter.IFamilyListCallBack;
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback;
import com.mimemex.devicelib.manager.inter.IRoomDeviceRankImmediatelyCallBack;
import com.mimemex.devicelib.manager.util.DeviceCacheManager;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.retrofit.response.ObserverAdapter;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.IAppInfo;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备家庭相关的管理类
 */
public class FamilyManager {
    private static final String TAG = FamilyManager.class.getSimpleName();
    private Context mContext;
    /**
     * Reference supplied by the caller; familyInfoCallBack iterates it and
     * updateDeviceCallBackList replaces it.
     */
    private List<IDeviceCallBack> mDeviceCallBackList;//设备回调列表
    /**
     * setCurrentFamily writes the selected family here as JSON, or an empty string when the
     * selection is cleared.
     */
    private final static String KEY_CURRENT_FAMILY_INFO = "key_current_family_info";//家庭
    /**
     * Set only after a successful network refresh. It starts at 0, so the first switch never takes
     * the 2 s local path.
     */
    private long mLastSwitchTime;//上次切换家庭时间
    private Family mCurrentFamily;//当前选择家庭
    /**
     * Filtered subset of mFullFamilies; getFamilyToUsed and the 2 s local switch search only this
     * list.
     */
    private List<Family> mFamilies;// 所有可用的家庭列表
    /**
     * Unfiltered list, the same one handed to the privilege refresh.
     */
    private List<Family> mFullFamilies;//所有家庭

    /**
     * 当前选择家庭的监听
     */
    private final List<IFamilyChangeListener> familyChangeListeners = new ArrayList<>();

    public FamilyManager(Context mContext, List<IDeviceCallBack> deviceCallBackList) {
        this.mContext = mContext;
        this.mDeviceCallBackList = deviceCallBackList;
        // When a cached list exists, construction already calls into DeviceCentre's privilege
        // manager through updateFamily.
        initFamily();
    }

    private void initFamily() {
        // The restored selection is not checked against the cached list at this point.
        mCurrentFamily = initCurrentFamilyInfo();
        List<Family> familyList = DeviceCacheManager.getInstance().getFamilyList();
        // Without a cached list, mFamilies and mFullFamilies stay null until a network refresh, so
        // getAllFamilies can return null.
        if (familyList != null && !familyList.isEmpty()) {
            updateFamily(familyList);
        }
    }

    public Family getCurrentFamily() {
        return mCurrentFamily;
    }

    private void setCurrentFamily(Family family) {
        VLog.d(TAG, "setCurrentFamily family: " + (family == null ? null : family.getFamilyId()));
        Family currentFamily = getCurrentFamily();
        // A change counts whenever either side is null; only two non-null families with equal ids
        // count as unchanged. For example, id 5 to 5 gives false, while null to 5 and 5 to null
        // both give true.
        boolean isChange = true;
        if (currentFamily == null || family == null) {
            isChange = true;
        } else if (currentFamily.getFamilyId() == family.getFamilyId()) {
            isChange = false;
        }
        this.mCurrentFamily = family;
        // Persisted before the refresh and notification, so a restart restores the new selection.
        this.updateCurrentFamilyInfo(family);
        DeviceCentre centre = DeviceCentre.getInstance();
        // Remote devices refresh on every call, even for the same id; the feature refresh and
        // new-tag reset run only on an actual change.
        centre.refreshRemoteDevices();
        if (isChange) {
            centre.refreshFeature();
            DeviceConvertUtil.resetNewTagInfo();
        }
        notifyFamilyChange();
    }
    private void updateCurrentFamilyInfo(Family currentFamily) {
        String familyJson = "";
        if (currentFamily != null)
            familyJson = GsonUtils.toJson(currentFamily);
        SharedPreferencesHelper.getInstance(mContext).putStringValue(KEY_CURRENT_FAMILY_INFO, familyJson);
    }
    private Family initCurrentFamilyInfo() {
        String familyJson = SharedPreferencesHelper.getInstance(mContext).getStringValue(KEY_CURRENT_FAMILY_INFO);
        // A missing or empty value yields null, meaning no family is selected.
        if (!TextUtils.isEmpty(familyJson)) {
            Family family = GsonUtils.fromJson(familyJson, Family.class);
            VLog.d(TAG, "initCurrentFamilyInfo  family: " + family.getFamilyId());
            return family;
        } else {
            VLog.d(TAG, "initCurrentFamilyInfo  family: " + null);
            return null;
        }
    }

    /**
     * 重置家庭信息
     */
    public void resetFamilyInfo() {
        // Clearing goes through setCurrentFamily, so it also persists an empty value, refreshes
        // devices and notifies listeners with null.
        setCurrentFamily(null);
        DeviceCacheManager.getInstance().clearFamilyList();
        // The lists are cleared in place, so references previously returned by getAllFamilies or
        // getFullFamilies also become empty.
        if (mFamilies != null) {
            mFamilies.clear();
        }
        if (mFullFamilies != null) {
            mFullFamilies.clear();
        }
    }
    public void addFamilyChangeListener(IFamilyChangeListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        familyChangeListeners.add(listener);
    }
    public void removeFamilyChangeListener(IFamilyChangeListener listener) {
        familyChangeListeners.remove(listener);
    }
    private void notifyFamilyChange() {
        for (IFamilyChangeListener listener : familyChangeListeners) {
            listener.updateFamilyInfo(mCurrentFamily);
        }
    }

    /**
     * 保存用户最新家庭信息列表（过滤过的）
     *
     * @param families
     */
    public void setAllFamilies(List<Family> families) {
        // Stores the caller's list reference without copying it.
        this.mFamilies = families;
    }
    public List<Family> getAllFamilies() {
        return this.mFamilies;
    }

    /**
     * 保存用户最新家庭信息列表，原始的
     *
     * @param families
     */
    public void setFullFamilies(List<Family> families) {
        this.mFullFamilies = families;
    }
    public List<Family> getFullFamilies() {
        return this.mFullFamilies;
    }

    /**
     * 根据家庭id去获取家庭下的房间和设备
     *
     * @param familyId
     */
    public void getFamilyRoomDeviceInfo(final String familyId, final IRoomDeviceRankImmediatelyCallBack familyRoomDeviceRankCallBack) {
        // Both the success and the error path call familyRoomDeviceRankCallBack directly, so it
        // must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("familyId", familyId);
        map.put("appKey", "YOUR_APP_KEY");
        map.put("needSku", "1");
        //添加厂商的设备类型和设备描述字断
        IAppInfo callback = ViotSDK.getInstance().getAppInfoCallback();
        if (callback != null) {
            // _epid is added only when Constants.isPhoneType() is false; _ept and _eptd are added
            // for any type when they are non-empty.
            if (!Constants.isPhoneType() && !TextUtils.isEmpty(callback.getEndPointId())) {
                map.put("_epid", callback.getEndPointId());
            }
            if (!TextUtils.isEmpty(callback.getEndPointType())) {
                map.put("_ept", callback.getEndPointType());
            }
            if (!TextUtils.isEmpty(callback.getEndPointDetail())) {
                map.put("_eptd", callback.getEndPointDetail());
            }
        }
        // Results arrive asynchronously on the schedulers set by
        // SchedulerProvider.applySchedulers, after ResponseTransformer2 has unwrapped the
        // response.
        DeviceApi.getService().getUserRoomDevicesV3(map)
                .compose(ResponseTransformer2.handleResult())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    List roomList = DeviceConvertUtil.parseFloorRank(familyId, response, null);
                    VLog.d(TAG, "getFamilyRoomDeviceInfo size" + roomList.size());
                    // The parsed list is passed on unchanged; an empty list still counts as
                    // success.
                    familyRoomDeviceRankCallBack.onDeviceCallback(roomList);
                }, e -> {
                    VLog.e(TAG, "getFamilyRoomDeviceInfo : " + e.getMessage());
                    familyRoomDeviceRankCallBack.onRequestFail(e.getMessage());
                    e.printStackTrace();
                });
    }
    /**
     * 获取家庭下所有房间
     *
     * @param familyId
     * @param familyRoomDeviceRankCallBack
     */
    public void getAllFamilyRoom(Long familyId, final IRoomDeviceRankImmediatelyCallBack familyRoomDeviceRankCallBack) {
        // Rooms come back through onRoomCallback rather than onDeviceCallback, and errors go to
        // onRequestFail with the message only.
        DeviceApi.getService().getRoomList(familyId)
                .compose(ResponseTransformer2.handleResult())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    VLog.d(TAG, "getAllFamilyRoom size" + response.size());
                    familyRoomDeviceRankCallBack.onRoomCallback(response);
                }, e -> {
                    VLog.e(TAG, "getAllFamilyRoom : " + e.getMessage());
                    familyRoomDeviceRankCallBack.onRequestFail(e.getMessage());
                    e.printStackTrace();
                });
    }

    /**
     * 获取家庭楼层列表，失败时回调空列表
     *
     * @param callback
     */
    public void getFloorList(final IFamilyFloorCallback callback) {
        // The callback may be null. A failure is reported as an empty list, so callers cannot tell
        // a failed request from a family with no floors.
        DeviceApi.getService().getFloorList()
                .compose(ResponseTransformer2.handleResult())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    VLog.d(TAG, "getFloorList size" + response.size());
                    if (callback != null) {
                        callback.onFloors(response);
                    }
                }, e -> {
                    VLog.e(TAG, "getFloorList : " + e.getMessage());
                    if (callback != null) {
                        callback.onFloors(new ArrayList<>());
                    }
                });
    }

    //更新家庭列表到设备列表和Privilege里面
    private void updateFamily(List<Family> familyList) {
        // The raw list goes to mFullFamilies and to the privilege refresh; only the filtered list
        // drives selection.
        setFullFamilies(familyList);
        List<Family> families = filterFamily(familyList);
        setAllFamilies(families);
        DeviceCentre.getInstance().getPrivilegeManager().refreshPrivilege(familyList);
    }
    /**
     * 过滤掉不能用的家庭
     *
     * @param familyList
     * @return
     */
    private List<Family> filterFamily(List<Family> familyList) {
        List<Family> families = new ArrayList<>();
        for (Family family : familyList) {
            // A family is kept only when the current user has member info whose member type is not
            // 3. For example, [A type 1, B type 3, C with no info] becomes [A].
            if (family.getCurrentUserMemberInfo() != null && family.getCurrentUserMemberInfo().getMemberType() != 3) {
                families.add(family);
            }
        }
        return families;
    }

    /**
     * 设置当前选择家庭
     *
     * @param familyId 家庭id
     */
    public void switchCurrentFamilyById(final long familyId, final IFamilySwitchCallback callback) {
        // Re-selecting the current family succeeds at once, with no request and no listener
        // notification; callback must be non-null on this path.
        Family family = getCurrentFamily();
        if (family != null && family.getFamilyId() == familyId) {
            callback.onSwitchSucc(family);
            return;
        }
        VLog.d(TAG, "setCurrentFamily family id: " + familyId);
        // Within 2000 ms of the last network refresh, the switch is resolved from mFamilies only.
        // With a last refresh at t=10000, a call at t=11500 (1500 ms) stays local and a call at
        // t=12000 goes to the network.
        if ((System.currentTimeMillis() - mLastSwitchTime) < 2000) { // 请求太频繁，在2s内优先使用本地信息处理家庭切换
            // Cleared so that an id missing from the list leads to failure instead of re-applying
            // the previous family.
            family = null;
            List<Family> allFamilies = getAllFamilies();
            for (Family family1 : allFamilies) {
                if (family1.getFamilyId() == familyId) {
                    family = family1;
                    break;
                }
            }
            if (family != null) {
                VLog.d(TAG, "switch family in 2s local handle");
                setCurrentFamily(family);
                if (callback != null) {
                    callback.onSwitchSucc(family);
                }
                familyInfoCallBack();
            } else {
                if (callback != null) {
                    callback.onSwitchFail("请求太频繁");
                }
            }
            // Returns in both outcomes, so an id that is not in the local list is never looked up
            // on the network here.
            return;
        }
        getFamilyList(new IFamilyListCallBack() {
            @Override
            public void familyList(List<Family> familyList) {
                // A null or empty list, from a network error or missing login, is reported as
                // failure and leaves the cache and selection untouched.
                if (familyList != null && !familyList.isEmpty()) {
                    //保存并使用数据
                    DeviceCacheManager.getInstance().saveFamilyList(familyList);
                    updateFamily(familyList);
                    // If familyId is not in the filtered list, the fallback applies, so
                    // onSwitchSucc may receive a different family or null.
                    Family family = getFamilyToUsed(familyId);
                    setCurrentFamily(family);
                    if (callback != null) {
                        callback.onSwitchSucc(family);
                    }
                    familyInfoCallBack();
                    // Stamped only after success, which opens the 2 s local-switch window.
                    mLastSwitchTime = System.currentTimeMillis();
                } else {
                    if (callback != null) {
                        callback.onSwitchFail("网络错误，请稍后重试");
                    }
                }
            }
        });
    }

    // 优先使用指定id的家庭，其次默认家庭，最后非共享家庭
    private Family getFamilyToUsed(long familyId) {
        // A single pass stops at the id match and, before that, records the first default family
        // and the first non-shared family. With [S shared, D default and shared, O not shared] and
        // an absent id, the result is D; without D it is O; with an empty list it is null.
        Family finalFamily = null;
        Family defaultFamily = null;
        Family openFamily = null;
        List<Family> allFamilies = getAllFamilies();
        for (Family family : allFamilies) {
            if (family.getFamilyId() == familyId) {
                finalFamily = family;
                break;
            }
            if (defaultFamily == null && family.isDefaultFamily()) {
                VLog.d(TAG, "save default family=" + family.getFamilyId());
                defaultFamily = family;
            }
            if (openFamily == null && !family.isShared()) {
                openFamily = family;
            }
        }
        if (finalFamily == null) {
            if (defaultFamily != null) {
                finalFamily = defaultFamily;
            } else {
                finalFamily = openFamily;
            }
        }
        return finalFamily;
    }

    /**
     * 获取家庭信息
     */
    public void refreshFamilyInfoV2(IFamilyInfoCallBack callBack) {
        VLog.d(TAG, "refreshFamilyInfoV2");
        getFamilyList(new IFamilyListCallBack() {
            @Override
            public void familyList(List<Family> familyList) {
                if (familyList != null && !familyList.isEmpty()) {
                    // 保存家庭信息列表
                    DeviceCacheManager.getInstance().saveFamilyList(familyList);
                    updateFamily(familyList);
                    Family currentFamily = getCurrentFamily();
                    // -1 stands for no selection, so unless some family has id -1, the choice
                    // falls to the default or the first non-shared family.
                    long currentFamilyId = currentFamily != null ? currentFamily.getFamilyId() : -1;
                    Family useFamily = getFamilyToUsed(currentFamilyId);
                    // The current selection is kept while it is still in the filtered list;
                    // otherwise the fallback family replaces it.
                    setCurrentFamily(useFamily);
                    if (callBack != null) {
                        callBack.familyInfo(useFamily);
                    }
                    familyInfoCallBack();
                    // Also stamped here, so a switch within 2 s of this refresh is resolved
                    // locally.
                    mLastSwitchTime = System.currentTimeMillis();
                } else {
                    if (callBack != null) {
                        // On failure the callback receives null, and the current family and caches
                        // stay as they were.
                        callBack.familyInfo(null);
                    }
                }
            }
        });
    }
    private void getFamilyList(IFamilyListCallBack callBack) {
        String token = DeviceCentre.getInstance().getToken();
        // The request is sent only with a non-empty token. A request error and a missing login
        // both reach callBack as null, which the callers treat as failure.
        if (!TextUtils.isEmpty(token)) {
            DeviceApi.getService().getFamilyInfoV2(2)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleResult())
                    .subscribe(new ObserverAdapter<List<Family>>() {
                        @Override
                        public void onNext(List<Family> list) {
                            if (callBack != null) {
                                callBack.familyList(list);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.familyList(null);
                            }
                        }
                    });
        } else {
            VLog.e(TAG, "getFamilyList error, user not login");
            if (callBack != null) {
                callBack.familyList(null);
            }
        }
    }

    /**
     * 根据family id获取家庭信息
     *
     * @param familyId
     */
    public void getFamilyById(long familyId, IFamilyInfoCallBack back) {
        // A zero id is rejected before any request; back must be non-null on every path.
        if (familyId == 0) {
            VLog.e(TAG, "getFamilyById familyId is 0");
            back.fail("getFamilyById familyId is 0");
            return;
        }
        String token = DeviceCentre.getInstance().getToken();
        // Only a null token counts as logged out here, so an empty token still sends the request.
        if (token != null) {
            DeviceApi.getService().getFamilyById(familyId, 1)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleResult())
                    .subscribe(back::familyInfo, e -> {
                                VLog.e(TAG, "getFamilyById error" + e.getMessage());
                                e.printStackTrace();
                                back.fail(e.getMessage());
                            }
                    );
        } else {
            VLog.e(TAG, "getFamilyById error, user not login");
            back.fail("getFamilyById error, user not login");
        }
    }

    /**
     * 根据device id获取家庭信息
     *
     * @param did
     */
    public void getFamilyByDid(String did, IFamilyInfoCallBack back) {
        // A null or empty did is rejected before any request.
        if (TextUtils.isEmpty(did)) {
            VLog.e(TAG, "getFamilyByDid did is empty");
            back.fail("getFamilyByDid did is empty");
            return;
        }
        String token = DeviceCentre.getInstance().getToken();
        if (token != null) {
            DeviceApi.getService().getFamilyByDId(did)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleResult())
                    .subscribe(back::familyInfo, e -> {
                                VLog.e(TAG, "getFamilyByDid error" + e.getMessage());
                                e.printStackTrace();
                                back.fail(e.getMessage());
                            }
                    );
        } else {
            VLog.e(TAG, "getFamilyByDid error, user not login");
            back.fail("getFamilyByDid error, user not login");
        }
    }

    //家庭信息信息回调
    private void familyInfoCallBack() {
        // Each device callback receives the current family after a switch or refresh, using
        // whichever list updateDeviceCallBackList set last.
        for (IDeviceCallBack iDeviceCallBack : mDeviceCallBackList) {
            iDeviceCallBack.familyInfo(getCurrentFamily());
        }
    }

    public void updateDeviceCallBackList(List<IDeviceCallBack> deviceCallBackList) {
        // Replaces the reference, and later notifications iterate the new list.
        this.mDeviceCallBackList = deviceCallBackList;
    }
}
