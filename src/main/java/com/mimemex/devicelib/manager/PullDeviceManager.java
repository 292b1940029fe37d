/*
 * Holds the in-memory device state of the current user's home, fetches it from the device service,
 * and sends the results to lists of listeners. There are two pull paths. getUserFamilyDevice loads
 * owned and shared devices into mDeviceInfo for DevicePullCallBack listeners.
 * refreshRemoteDevicesV3 checks login, family, token and network, then zips the room-device
 * request with an optional ad request. It rebuilds floors, rooms, the flat device list and the ads
 * before notifying the IDeviceCallBack list. Each path has a boolean flag that drops or
 * short-circuits overlapping calls and is cleared on every finished outcome. The query methods
 * filter the cached mDevices list by id, model, room, manufacturer or voice vendor without
 * touching the network.
 */
package com.mimemex.devicelib.manager;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.baselib.data.enums.InternationalType;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RecommendDevice;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3;
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3NoRoomInfo;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.inter.DevicePullCallBack;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.devicelib.manager.inter.IFamilyInfoCallBack;
import com.mimemex.devicelib.manager.util.AbstractDeviceWrap;
import com.mimemex.devicelib.manager.util.DeviceCacheManager;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.manager.util.NewDeviceDataManagerV2;
import com.mimemex.devicelib.retrofit.exception.ApiException;
import com.mimemex.devicelib.retrofit.exception.CustomException;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DeviceUtils;
import com.mimemex.devicelib.utils.SharedPreferencesUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.IAppInfo;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.utils.ViotConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PullDeviceManager {
    public static final String TAG = PullDeviceManager.class.getSimpleName();


    /**
     * Guards getUserFamilyDevice against overlapping requests; it is set before the request and
     * cleared in both the success and the error handler.
     */
    private boolean isPullUserFamilyDevice = false;

    /**
     * Device models that isAlwaysOnlineDevice treats as always online; null or an empty array
     * means no model is.
     */
    public String[] alwaysOnlineDevices = null;
    /**
     * Screen device id sent with the recommendation request on HOMEPAD builds; it is set through
     * setHomePadDid.
     */
    public String mHomePadDid;

    // ===== devicepullcallback start =====
    private List<DevicePullCallBack> devicePullCallBacks = new ArrayList<>();

    /**
     * Number of rooms from the last successful V3 refresh; volatile so that a read sees the latest
     * write made in the zip combiner.
     */
    private volatile int mRoomCount;
    /**
     * The constructor and updateDeviceCallBackList store the caller's list reference, so adds or
     * removes made by the owner show up in the next notification.
     */
    private List<IDeviceCallBack> mDeviceCallBackList;
    /**
     * True while refreshRemoteDevicesV3 has a request in flight; remoteDeviceCallBack,
     * remoteDeviceFailCallBack and the early-exit branches reset it.
     */
    private boolean isRefreshDevices = false;
    /**
     * Flat list of owned devices plus, when allowed, shared ones; copy-on-write, so a caller
     * iterating the list from getDevices doesn't fail while a refresh clears and refills it.
     */
    private CopyOnWriteArrayList<AbstractDevice> mDevices = new CopyOnWriteArrayList<>();
    /**
     * Last result of getUserFamilyDevice; the own and share list getters convert from it and
     * return null until the first success.
     */
    private DeviceResultV3NoRoomInfo mDeviceInfo;

    // 楼层区域信息
    private List<FloorRoomRank> mFloorRoomRanks = new ArrayList<>();
    // 区域信息
    private List<RoomDeviceRank> mRoomDeviceRanks = new ArrayList<>();
    /**
     * Devices recommended for the HOMEPAD screen, chosen by getRecommendDevices from the current
     * device map.
     */
    private List<AbstractDevice> mDevicesRecommend = new ArrayList<>();
    /**
     * Copy-on-write so that removeUserDeviceAds can remove an entry while iterating.
     */
    private CopyOnWriteArrayList<UserDeviceAd> mUserDeviceAds = new CopyOnWriteArrayList<>();

    public PullDeviceManager(List<IDeviceCallBack> listeners) {
        this.mDeviceCallBackList = listeners;
    }

    /**
     * Shorthand with no per-call callback; only the registered DevicePullCallBack listeners hear
     * the result.
     */
    public void getUserFamilyDevice(String familyId, String screenDid, int shareDevice, int needUserToken) {
        getUserFamilyDevice(familyId, screenDid, shareDevice, needUserToken, null);
    }

    /**
     * @param shareDevice   是否需要返回共享设备信息 1 or 0
     * @param needUserToken 是否需要返回userToken 1 or 0
     * @param devicePullBack 请求设备信息结果的回调
     */
    public void getUserFamilyDevice(String familyId, String screenDid, int shareDevice, int needUserToken, DevicePullCallBack devicePullBack) {
        VLog.d(TAG, "getUserFamilyDevice");
        // A second call while a pull is running returns silently, and its devicePullBack is never
        // called; callers rely on the registered listeners or call again later.
        if (isPullUserFamilyDevice) {
            VLog.d(TAG, "isPullUserFamilyDevice please await");
            return;
        }
        isPullUserFamilyDevice = true;
        // Only non-empty or flagged values are sent. For example, familyId "12", an empty
        // screenDid, shareDevice 1 and needUserToken 0 yield familyId=12, shareDevice=1 and
        // needSku=1; needSku is sent on every call.
        Map<String, String> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(familyId)) {
            parameters.put("familyId", familyId);
        }
        if (shareDevice == 1) {
            parameters.put("shareDevice", "1");
        }
        if (needUserToken == 1) {
            parameters.put("needUserToken", "1");
        }
        if (!TextUtils.isEmpty(screenDid)) {
            parameters.put("screenDid", screenDid);
        }
        parameters.put("needSku", "1");
        DeviceApi.getService().getUserFamilyDevice(parameters)
                .compose(ResponseTransformer2.<DeviceResultV3NoRoomInfo>handleResult())
                .compose(com.mimemex.devicelib.retrofit.schedules.SchedulerProvider.<DeviceResultV3NoRoomInfo>applySchedulers())
                .subscribe(deviceInfo -> {
                    mDeviceInfo = deviceInfo;
                    // User tokens from the response are handed to DeviceConvertUtil before the
                    // lists are converted.
                    DeviceConvertUtil.updateUserTokens(deviceInfo.getUserTokens());
                    // The flag is cleared before the callbacks run, so a listener can start a new
                    // pull from inside onSuccess.
                    isPullUserFamilyDevice = false;
                    List<AbstractDevice> deviceList = getFamilyOwnDeviceList();
                    List<AbstractDevice> deviceShareList = getFamilyShareDeviceList();
                    // Registered listeners are told first, then the caller's own callback, with
                    // the same two lists.
                    pullDeviceSuc(deviceList, deviceShareList);
                    if (devicePullBack != null) {
                        devicePullBack.onSuccess(deviceList, deviceShareList);
                    }
                }, (throwable) -> {
                    VLog.e(TAG, "getUserFamilyDevice error :" + throwable.getMessage());
                    throwable.printStackTrace();
                    isPullUserFamilyDevice = false;
                    // A non-API error reports code -1 with the throwable's message; an
                    // ApiException supplies its own code.
                    int code = -1;
                    String msg = throwable.getMessage();
                    if (throwable instanceof ApiException) {
                        code = ((ApiException) throwable).getCode();
                        msg = throwable.getMessage();
                    }

                    pullDeviceFail(code, msg);
                    if (devicePullBack != null) {
                        devicePullBack.onFail(code, msg);
                    }
                });
    }

    /**
     * Converts the owned devices of the last pull on each call; returns null before any successful
     * pull.
     */
    public List<AbstractDevice> getFamilyOwnDeviceList() {
        if (mDeviceInfo != null) {
            return DeviceConvertUtil.getDevices(mDeviceInfo.getOwnDeviceList());
        }
        return null;
    }

    /**
     * Same as the owned list, but for devices shared with the user.
     */
    public List<AbstractDevice> getFamilyShareDeviceList() {
        if (mDeviceInfo != null) {
            return DeviceConvertUtil.getDevices(mDeviceInfo.getShareDeviceList());
        }
        return null;
    }

    public void addDevicePullCallBack(DevicePullCallBack devicePullCallBack) {
        this.devicePullCallBacks.add(devicePullCallBack);
    }

    public void removeDevicePullCallBack(DevicePullCallBack devicePullCallBack) {
        this.devicePullCallBacks.remove(devicePullCallBack);
    }


    // 拉取设备返回了数据
    public void pullDeviceSuc(List<AbstractDevice> devices, List<AbstractDevice> shareDevices) {
        // Listeners must not register or unregister from inside onSuccess or onFail, because
        // changing this ArrayList during the for-each loop makes its iterator throw
        // ConcurrentModificationException.
        for (DevicePullCallBack allDeviceCallBack : this.devicePullCallBacks) {
            allDeviceCallBack.onSuccess(devices, shareDevices);
        }
    }

    public void pullDeviceFail(int errorCode, String msg) {
        for (DevicePullCallBack allDeviceCallBack : this.devicePullCallBacks) {
            allDeviceCallBack.onFail(errorCode, msg);
        }
    }
    // ===== devicepullcallback end =====

    public String getHomePadDid() {
        return mHomePadDid;
    }

    public void setHomePadDid(String mHomePadDid) {
        this.mHomePadDid = mHomePadDid;
    }

    public List<AbstractDevice> getDevicesRecommend() {
        return mDevicesRecommend;
    }

    public List<RoomDeviceRank> getRoomDeviceRanks() {
        return mRoomDeviceRanks;
    }

    /**
     * 根据楼层Id, 获取楼层下面的房间设备
     *
     * @param floorId 楼层id
     * @return 该楼层下的房间设备列表
     */
    public List<RoomDeviceRank> getRoomDeviceRanksByFloor(int floorId) {
        // Returns a new list holding the rooms of the first floor whose id matches; the list is
        // empty when no floor matches or no floors are loaded.
        List<RoomDeviceRank> roomDeviceRankList = new ArrayList<>();
        if (mFloorRoomRanks != null && mFloorRoomRanks.size() > 0) {
            for (FloorRoomRank floorRank : mFloorRoomRanks) {
                if (floorRank.getFloorId() == floorId) {
                    roomDeviceRankList.addAll(floorRank.getRooms());
                    break;
                }
            }
        }
        return roomDeviceRankList;
    }

    public List<AbstractDevice> getDevices() {
        return mDevices;
    }

    public List<FloorRoomRank> getFloorRoomRanks() {
        return mFloorRoomRanks;
    }

    public String getFloorName(int floorId) {
        // With no floor list the placeholder "name" is returned; an unknown floor id gives an
        // empty string.
        if (mFloorRoomRanks == null) {
            return "name";
        }
        for (FloorRoomRank mFloorRoomRank : mFloorRoomRanks) {
            if (mFloorRoomRank.getFloorId() == floorId) {
                return mFloorRoomRank.getFloorName();
            }
        }
        return "";
    }

    /**
     * 设置楼层区域信息
     */
    public void setFloorRoomRanks(List<FloorRoomRank> floorRoomRanks) {
        // Replaces the list object instead of copying into it, so a later V3 refresh clears and
        // refills the list passed in here, and earlier getFloorRoomRanks results keep the old
        // list.
        mFloorRoomRanks = floorRoomRanks;
    }

    public void setDevices(List<AbstractDevice> devices) {
        // Clears and refills the same list object so that references taken from getDevices stay
        // current.
        mDevices.clear();
        mDevices.addAll(devices);
    }

    public void setRoomDeviceRanks(List<RoomDeviceRank> roomDeviceRanks) {
        mRoomDeviceRanks.clear();
        mRoomDeviceRanks.addAll(roomDeviceRanks);
    }

    public void refreshDeviceAd() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("appKey", ViotConstants.APP_KEY);
        DeviceApi.getService().getDeviceAds(null)
                .compose(ResponseTransformer2.<List<UserDeviceAd>>handleResult())
                .doOnNext(userDeviceAds -> {
                    mUserDeviceAds.clear();
                    if (userDeviceAds != null && !userDeviceAds.isEmpty()) {
                        mUserDeviceAds.addAll(userDeviceAds);
                    }
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe((list) -> {
                    // Success does not pass the ads on; it re-sends the current floors and devices
                    // to every listener through remoteDeviceCallBack.
                    remoteDeviceCallBack(mFloorRoomRanks, mDevices);
                }, (throwable) -> {
                    int code = -1;
                    String msg = throwable.getMessage();
                    if (throwable instanceof ApiException) {
                        code = ((ApiException) throwable).getCode();
                        msg = throwable.getMessage();
                    }
                    // Failures reach listeners through remoteRoomDeviceFail, with code -1 unless
                    // an ApiException carries one.
                    remoteDeviceFailCallBack(code, msg);
                });
    }

    /**
     * Rebuilds all device state for the current family on phones, or for this screen on other
     * device types, and reports to the listeners and then to callback, which may be null.
     */
    public void refreshRemoteDevicesV3(IDeviceImmediatelyCallBack callback) {
        // 正在拉取，此处直接返回当前设备即可
        if (isRefreshDevices) {
            // While a refresh runs, the caller gets the current, possibly stale, device list at
            // once and no second request starts.
            if (callback != null) {
                callback.onDeviceCallback(mDevices);
            }
            return;
        }

        isRefreshDevices = true;
        // Each precondition failure goes through preRequestDeviceListFail, which wipes cached
        // devices and floors and reports a negative code: -111 for no user, -112 when the family
        // lookup fails, and -113 for a missing token, family, family id or screen did.
        if (DeviceCentre.getInstance().getUserManager().getMimemexUser() == null) {
            VLog.d(TAG, "refreshRemoteDevicesV3 user is null");
            preRequestDeviceListFail(-111, "用户未登录", callback);
            isRefreshDevices = false;
            return;
        }

        // On phones without a current family, the family is fetched first; on success this method
        // runs again, so the device request happens in that nested call.
        if (Constants.isPhoneType() && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() == null) {
            VLog.d(TAG, "refreshRemoteDevicesV3 family is null, try to get default family");
            DeviceCentre.getInstance().refreshFamilyInfo(new IFamilyInfoCallBack() {
                @Override
                public void familyInfo(Family family) {
                    // The flag must be cleared before recursing, or the nested call would take the
                    // in-progress branch and only hand back the current list.
                    isRefreshDevices = false;
                    if (family != null) {
                        refreshRemoteDevicesV3(callback);
                    } else {
                        VLog.d(TAG, "refreshFamilyInfo family == null ");
                        preRequestDeviceListFail(-112, "家庭信息刷新失败", callback);
                    }
                }

                @Override
                public void fail(String msg) {
                    preRequestDeviceListFail(-112, "家庭信息刷新失败", callback);
                    VLog.d(TAG, "refreshRemoteDevicesV3 family is null, try to get default family");
                }
            });
            return;
        }

        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        String CurDid = Constants.DEVICE_ID;
        // Phones need a non-zero family id and other device types need Constants.DEVICE_ID; both
        // need a token and a family.
        if (TextUtils.isEmpty(DeviceCentre.getInstance().getToken()) || family == null
                || (Constants.isPhoneType() && family.getFamilyId() == 0)
                || (!Constants.isPhoneType() && TextUtils.isEmpty(CurDid))) {
            preRequestDeviceListFail(-113, "配置不足", callback);
            return;
        }

        // Offline, listeners get the network error code mapped by CustomException; the callback
        // passed in receives nothing on this path.
        if (!NetworkUtils.isConnected()) {
            ApiException apiException = CustomException.handleException(new NetworkErrorException());
            remoteDeviceFailCallBack(apiException.getCode(), apiException.getMessage());
            isRefreshDevices = false;
            return;
        }

        // For a phone in family 42 this sends familyId=42, appKey, shareDevice=1, userToken=1 and
        // needSku=1, plus _ept and _eptd when the app info supplies them; a screen sends screenDid
        // instead and may add _epid.
        Map<String, String> parameters = new HashMap<>();
        if (Constants.isPhoneType()) {
            parameters.put("familyId", family.getFamilyId() + "");
        } else {
            parameters.put("screenDid", CurDid);
        }
        parameters.put("appKey", ViotConstants.APP_KEY);
        parameters.put("shareDevice", "1");
        parameters.put("userToken", "1");
        parameters.put("needSku", "1");
        IAppInfo info = ViotSDK.getInstance().getAppInfoCallback();
        if (info != null) {
            if (!Constants.isPhoneType() && !TextUtils.isEmpty(info.getEndPointId())) {
                parameters.put("_epid", info.getEndPointId());
            }
            if (!TextUtils.isEmpty(info.getEndPointType())) {
                parameters.put("_ept", info.getEndPointType());
            }
            if (!TextUtils.isEmpty(info.getEndPointDetail())) {
                parameters.put("_eptd", info.getEndPointDetail());
            }
        }

        Observable<DeviceResultV3> deviceResultObservable = DeviceApi.getService().getUserRoomDevicesV3(parameters)
                .compose(ResponseTransformer2.<DeviceResultV3>handleResult());

        // Ads default to an empty list and are only requested in the NATIONAL configuration; ad
        // errors become an empty list so they never fail the zip, while a device request error
        // does.
        Observable<List<UserDeviceAd>> userDeviceAdsObservable = Observable.just(new ArrayList<>());
        if (VIotConfigManager.getINSTANCE().getType() == InternationalType.NATIONAL) {
            userDeviceAdsObservable = DeviceApi.getService().getDeviceAds(family.getFamilyId())
                    .compose(ResponseTransformer2.<List<UserDeviceAd>>handleResult())
                    .onErrorReturn(throwable -> {
                        return new ArrayList<UserDeviceAd>();
                    });
        }

        // zip waits for one item from each source; the combiner writes all shared state, so
        // listeners only see the lists after it has finished.
        Observable.zip(deviceResultObservable, userDeviceAdsObservable,
                (deviceResult, userDeviceAds) -> {
                    VLog.d(TAG, "refreshRemoteDevicesV2 suc, result : " + deviceResult.toString());
                    mUserDeviceAds.clear();
                    if (userDeviceAds != null && !userDeviceAds.isEmpty()) {
                        mUserDeviceAds.addAll(userDeviceAds);
                    }
                    NewDeviceDataManagerV2.upNewDeviceData(deviceResult);
                    // Lists are cleared in place rather than replaced, which keeps references
                    // handed out by the getters valid.
                    mFloorRoomRanks.clear();
                    mRoomDeviceRanks.clear();
                    mDevices.clear();
                    mRoomCount = 0;
                    // parseFloorRank fills mRoomDeviceRanks as a side effect and returns the
                    // floors; the room count is read from that list afterwards.
                    List<FloorRoomRank> floorRanks = DeviceConvertUtil.parseFloorRank(String.valueOf(family.getFamilyId()), deviceResult, mRoomDeviceRanks);
                    mFloorRoomRanks.addAll(floorRanks);
                    mRoomCount = mRoomDeviceRanks.size();

                    List<AbstractDevice> list = new ArrayList<>();
                    list.addAll(DeviceConvertUtil.getAllDevices(deviceResult.getOwnDeviceList()));
                    // When the current family is itself shared, shared devices are left out;
                    // otherwise addShareExtra tags them and they are appended after the owned
                    // ones.
                    if (!family.isShared()) {
                        // 将共享设备追加到设备列表之后
                        List<AbstractDevice> shareDevice = DeviceConvertUtil.getAllDevices(deviceResult.getShareDeviceList());
                        DeviceConvertUtil.addShareExtra(shareDevice);
                        list.addAll(shareDevice);
                    }
                    mDevices.addAll(list);
                    // Records whether the user has any device, then caches the list with its
                    // floors; the cast holds because list is created as an ArrayList above.
                    SharedPreferencesUtils.setOwnDeices(!list.isEmpty());
                    DeviceCacheManager.getInstance().saveDevice(new AbstractDeviceWrap((ArrayList<AbstractDevice>) list), floorRanks);
                    return true;
                }
        ).compose(com.mimemex.devicelib.retrofit.schedules.SchedulerProvider.applySchedulers())
                .subscribe((Boolean aBoolean) -> {
                    remoteDeviceCallBack(mFloorRoomRanks, mDevices);
                    // Only HOMEPAD builds fetch recommendations, using a map keyed by device id in
                    // which a later device with a duplicate id wins.
                    if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                        Map<String, AbstractDevice> devices = new HashMap<>();
                        for (AbstractDevice device : mDevices) {
                            devices.put(device.getDeviceId(), device);
                        }
                        getRecommendDevices(devices);
                    }
                    if (callback != null) {
                        callback.onDeviceCallback(mDevices);
                    }
                }, (throwable) -> {
                    // Errors go to listeners first and then to callback, with code -1 unless an
                    // ApiException supplies one; remoteDeviceFailCallBack also clears
                    // isRefreshDevices.
                    throwable.printStackTrace();
                    int code = -1;
                    String msg = throwable.getMessage();
                    if (throwable instanceof ApiException) {
                        code = ((ApiException) throwable).getCode();
                        msg = throwable.getMessage();
                    }
                    remoteDeviceFailCallBack(code, msg);
                    if (callback != null) {
                        callback.onRequestFail(code, msg);
                    }
                });
    }

    // 请求前置条件不满足时清空设备数据并回调失败
    private void preRequestDeviceListFail(int code, String msg, IDeviceImmediatelyCallBack callback) {
        // Notifies listeners with the just-cleared floor, device and recommendation lists;
        // remoteDeviceCallBack also resets isRefreshDevices here.
        VLog.d(TAG, "requestDeviceListFail");
        mDevices.clear();
        DeviceConvertUtil.resetNewTagInfo();
        mFloorRoomRanks.clear();
        remoteDeviceCallBack(mFloorRoomRanks, mDevices);
        mDevicesRecommend.clear();
        recommendDeviceCallBack();
        if (callback != null) {
            callback.onRequestFail(code, msg);
        }
    }

    public boolean isAlwaysOnlineDevice(AbstractDevice device) {
        boolean isAlwaysOnline = false;
        if (alwaysOnlineDevices == null || alwaysOnlineDevices.length < 1) {
            return isAlwaysOnline;
        }
        // Empty model entries are skipped; for example, with {"", "m1"} a device of model "m1" is
        // always online and one of model "m2" is not.
        for (String model : alwaysOnlineDevices) {
            if (!model.isEmpty() && model.equals(device.getDeviceModel())) { //设备是长在线设备
                isAlwaysOnline = true;
                break;
            }
        }
        return isAlwaysOnline;
    }

    private void getRecommendDevices(final Map<String, AbstractDevice> devices) {
        // With no devices no request is made; the recommendation list is cleared and listeners are
        // told.
        if (devices.isEmpty()) {
            mDevicesRecommend.clear();
            recommendDeviceCallBack();
            return;
        }
        DeviceApi.getService().getRecommendDevices(
                DeviceCentre.getInstance().getToken(),
                MiotManager.getInstance().getAppConfig().getAppId(),
                mHomePadDid)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(recommendDevices -> {
                    mDevicesRecommend.clear();
                    if (recommendDevices != null) {
                        for (RecommendDevice recommendDevice :
                                recommendDevices) {
                            // Only recommended ids present in the current device map are kept, in
                            // the order the server returns them; unknown ids are dropped.
                            if (devices.containsKey(recommendDevice.getDid())) {
                                mDevicesRecommend.add(devices.get(recommendDevice.getDid()));
                            }
                        }
                    }
                    recommendDeviceCallBack();
                }, (throwable) -> {
                    throwable.printStackTrace();
                    // Recommendation failures always report code -1 with the throwable's message.
                    int code = -1;
                    String msg = throwable.getMessage();
                    recommendDeviceFailCallBack(code, msg);
                });

    }

    /**
     * Clears the refresh flag, then sends the code and message to every IDeviceCallBack.
     */
    private void remoteDeviceFailCallBack(int code, String msg) {
        isRefreshDevices = false;
        for (IDeviceCallBack mDeviceCallBack : this.mDeviceCallBackList) {
            mDeviceCallBack.remoteRoomDeviceFail(code, msg);
        }
    }

    /**
     * The parameter names shadow the fields; each listener gets remoteDevices and then
     * remoteRoomDevices with the same lists.
     */
    private void remoteDeviceCallBack(List<FloorRoomRank> mFloorRoomRanks, List<AbstractDevice> mDevices) {
        isRefreshDevices = false;
        for (IDeviceCallBack mDeviceCallBack : this.mDeviceCallBackList) {
            mDeviceCallBack.remoteDevices(mDevices);
            mDeviceCallBack.remoteRoomDevices(mDevices, mFloorRoomRanks);
        }
    }

    private void recommendDeviceCallBack() {
        for (IDeviceCallBack mDeviceCallBack : this.mDeviceCallBackList) {
            mDeviceCallBack.onDeviceRecommend(mDevicesRecommend);
        }
    }

    private void recommendDeviceFailCallBack(int code, String msg) {
        for (IDeviceCallBack mDeviceCallBack : this.mDeviceCallBackList) {
            mDeviceCallBack.onDeviceRecommendFail(code, msg);
        }
    }

    /**
     * Replaces the listener list reference; later notifications use the new list.
     */
    public void updateDeviceCallBackList(List<IDeviceCallBack> listeners) {
        this.mDeviceCallBackList = listeners;
    }

    public int getRoomCount() {
        return mRoomCount;
    }

    /**
     * Only the device, recommendation and room lists are emptied; floors, ads and the room count
     * are kept.
     */
    public void clearDeviceCache() {
        mDevices.clear();
        mDevicesRecommend.clear();
        mRoomDeviceRanks.clear();
    }

    public boolean hasShareDevice() {
        // True when any room rank is flagged as a share room.
        for (RoomDeviceRank rank : mRoomDeviceRanks) {
            if (rank.isShareRoom()) {
                return true;
            }
        }
        return false;
    }


    public List<AbstractDevice> getShareDevice() {
        // Returns the devices of the first share room, or null when there is none.
        for (RoomDeviceRank rank : mRoomDeviceRanks) {
            if (rank.isShareRoom()) {
                return rank.getDevices();
            }
        }
        return null;
    }

    // 获取用户未分房间的设备列表
    public List<AbstractDevice> getDefaultRoomDevices() {
        List<AbstractDevice> devices = new ArrayList<>();
        // A device counts as unassigned when its "room" extra is missing, empty or equal to the
        // default-room label.
        for (AbstractDevice device : mDevices) {
            if (device.getDevice().getExtra().get("room") == null || "".equals(device.getDevice().getExtra().get("room")) || "默认房间".equals(device.getDevice().getExtra().get("room"))) {
                devices.add(device);
            }
        }
        return devices;
    }

    // 根据did获取AbstractDevice信息
    public AbstractDevice getDevice(String did) {
        // Linear scan that returns the first device with this id, or null.
        for (AbstractDevice device : mDevices) {
            if (device.getDeviceId().equals(did)) {
                return device;
            }
        }
        return null;
    }

    // 根据devicemodel获取AbstractDevice信息（一个deviceModel有多个设备时，返回其中一个设备）
    public AbstractDevice getDeviceByModel(String model) {
        // Returns the first match only; getDevicesByModel returns all devices when several share a
        // model.
        for (AbstractDevice device : mDevices) {
            if (device.getDeviceModel().equals(model)) {
                return device;
            }
        }
        return null;
    }

    // 根据deviceModel获取该型号的所有AbstractDevice信息
    public List<AbstractDevice> getDevicesByModel(String model) {
        List<AbstractDevice> devices = new ArrayList<>();
        for (AbstractDevice device : mDevices) {
            if (device.getDeviceModel().equals(model)) {
                devices.add(device);
            }
        }
        return devices;
    }

    //筛选获取自有品牌设备列表
    public List<AbstractDevice> getMineDevices() {
        List<AbstractDevice> mineModels = new ArrayList<>();
        for (AbstractDevice device : mDevices) {
            // Keeps owned devices from the "miot" or "viot" manufacturers that DeviceUtils does
            // not classify as BLE by model.
            if ("miot".equals(device.getDevice().getManufacturer()) || "viot".equals(device.getDevice().getManufacturer())) {
                if (device.getOwnership() == Device.Ownership.MINE && !DeviceUtils.isBledevice(device.getDeviceModel())) {
                    mineModels.add(device);
                }
            }
        }
        return mineModels;
    }

    //根据支持的语音的绑定平台筛选设备
    public List<AbstractDevice> getVoiceDevices(String voiceVendor) {
        List<AbstractDevice> vendorDevices = new ArrayList<>();
        // Models come from DeviceTypeData per vendor; when there are none, an empty result is
        // returned without scanning.
        List<String> models = DeviceTypeData.getVoiceModels(voiceVendor);
        if (models == null || models.size() == 0) return vendorDevices;
        VLog.d(TAG, "models--->" + models.toString());
        for (AbstractDevice device : mDevices) {
            if (models.contains(device.getDeviceModel())) {
                vendorDevices.add(device);
            }
        }

        return vendorDevices;
    }

    //根据支持的语音的绑定平台筛选出属于某一房间下的设备
    public List<AbstractDevice> getVoiceDevices(String voiceVendor, String room) {
        // Narrows the vendor's devices to those whose "room" extra equals room exactly; room must
        // be non-null.
        List<AbstractDevice> voiceDevices = getVoiceDevices(voiceVendor);
        List<AbstractDevice> roomDevices = new ArrayList<>();
        if (voiceDevices.isEmpty()) return voiceDevices;
        for (AbstractDevice device : voiceDevices) {
            if (device != null && room.equals(device.getDevice().getExtra().get("room"))) {
                roomDevices.add(device);
            }
        }
        return roomDevices;
    }

    /**
     * Copies the devices from DeviceCentre rather than mDevices and moves those whose "type" extra
     * is 1 to the front; Collections.sort is stable, so each group keeps its original order.
     */
    public List<AbstractDevice> getDefaultRoomOrderDevices() {
        List<AbstractDevice> list = new ArrayList<>();
        list.addAll(DeviceCentre.getInstance().getRemoteDevices());
        Collections.sort(list, (o1, o2) -> {
            // The "type" extra must hold an Integer, because the cast unboxes it.
            int o1Type = (int) o1.getDevice().getExtra().get("type");
            int o2Type = (int) o2.getDevice().getExtra().get("type");
            if (o1Type == 1 && o2Type != 1) {
                return -1;
            } else if (o2Type == 1 && o1Type != 1) {
                return 1;
            } else {
                return 0;
            }
        });
        return list;
    }

    public List<UserDeviceAd> getUserDeviceAds() {
        return mUserDeviceAds;
    }

    public void removeUserDeviceAds(int productTypeId) {
        // The copy-on-write iterator walks a snapshot, so removing inside the loop is allowed;
        // only the first ad with this product type id is removed.
        if (mUserDeviceAds != null && !mUserDeviceAds.isEmpty()) {
            for (UserDeviceAd userDeviceAd :
                    mUserDeviceAds) {
                if (userDeviceAd.getProductTypeId() == productTypeId) {
                    mUserDeviceAds.remove(userDeviceAd);
                    break;
                }
            }
        }
    }


}
