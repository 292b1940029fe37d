/*
 * Serves as a single entry point that the app calls for device, family, scene and account work.
 * init builds the family, privilege, pull-device, feature and scene managers, writes global values
 * into Constants, and starts the SDKs and the database; most other methods forward to those
 * managers or use them, so init must run first. Property reads and writes go to
 * MimemexDeviceManager or MiDeviceManager, chosen by the device's description, manufacturer and
 * card type, and read results are cached in memory and in the database. Registered IDeviceCallBack
 * listeners sit in one list that is handed to the managers and notified when a device is operated
 * and when a write succeeds. Login and logout update both the Mimemex user store and the Mi people
 * store.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.config.AppConfiguration;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.people.People;
import com.lanvirel.common.people.PeopleFactory;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.DevicePropJson;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.MiUser;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.bean.RPCResult;
import com.mimemex.devicelib.bean.RPCResultSpec;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.inter.IBluetoothDeviceListener;
import com.mimemex.devicelib.manager.inter.IDataInitListener;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.devicelib.manager.inter.IFamilyInfoCallBack;
import com.mimemex.devicelib.manager.util.DeviceCacheManager;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DeviceUtils;
import com.mimemex.devicelib.utils.RefreshDataUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.IMimemexUserManager;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.inter.IGreyDebugCallBack;
import com.mimemex.iot.utils.ViotConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libs.espressif.app.AppUtil;

import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to obtain an instance.
 */
public class DeviceCentre {
    private static final String TAG = "DeviceCentre";
    // Mi IoT app credentials: the first pair is used for the "android" type / platform channel 1
    private static final long MI_APP_ID_PRIMARY = 0L;
    private static final String MI_APP_KEY_PRIMARY = "YOUR_MI_APP_KEY_PRIMARY";
    private static final long MI_APP_ID_SECONDARY = 0L;
    private static final String MI_APP_KEY_SECONDARY = "YOUR_MI_APP_KEY_SECONDARY";
    /**
     * These five managers stay null until init creates them.
     */
    private FamilyManager familyManager;
    private PrivilegeManager privilegeManager;
    private SceneManager sceneManager;
    private PullDeviceManager pullDeviceManager;
    FeatureManager featureManager;
    /**
     * init passes this same list object to four manager constructors, and add/remove hand it to
     * them again; addDeviceCallBack keeps out duplicates.
     */
    private List<IDeviceCallBack> mDeviceCallBackList = new ArrayList<>();
    /**
     * This listener fires once: onDataInitFinishCallBack clears it after the first call.
     */
    private IDataInitListener mDataInitListener;
    private IBluetoothDeviceListener mBluetoothDeviceListener;
    /**
     * In-memory property cache keyed by device id, backed by the DevicePropJson table in the
     * database.
     */
    private Map<String, DeviceProp> devicePropMap = new HashMap<>();

    /**
     * Unlike the managers above, these two exist from construction, so the Mi SDK listener methods
     * and close work before init.
     */
    private MimemexDeviceManager mimemexDeviceManager;
    private MiDeviceManager miDeviceManager;
    /**
     * Application context, set only in init; loginMiUser and logout pass it on.
     */
    private Context mContext;
    private IGreyDebugCallBack mGreyDebugCallBack;


    private DeviceCentre() {
        mimemexDeviceManager = new MimemexDeviceManager();
        miDeviceManager = new MiDeviceManager();
    }

    /**
     * volatile makes a fully constructed instance visible to other threads once the assignment
     * inside the lock is done.
     */
    private static volatile DeviceCentre mInstance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static DeviceCentre getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCentre.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCentre();
                }
            }
        }
        return mInstance;
    }


    public void setBluetoothDeviceListener(IBluetoothDeviceListener bluetoothDeviceListener) {
        this.mBluetoothDeviceListener = bluetoothDeviceListener;
    }

    /**
     * Adding a callback that is already registered only re-pushes the list. Needs init to have
     * run, because updateDeviceCallBack uses the four managers.
     */
    public void addDeviceCallBack(IDeviceCallBack iDeviceCallBack) {
        if (!mDeviceCallBackList.contains(iDeviceCallBack)) {
            mDeviceCallBackList.add(iDeviceCallBack);
        }
        updateDeviceCallBack();
    }

    public void removeDeviceCallBack(IDeviceCallBack iDeviceCallBack) {
        mDeviceCallBackList.remove(iDeviceCallBack);
        updateDeviceCallBack();
    }

    /**
     * Pushes the current list to four managers; privilegeManager takes no callbacks.
     */
    private void updateDeviceCallBack() {
        familyManager.updateDeviceCallBackList(mDeviceCallBackList);
        pullDeviceManager.updateDeviceCallBackList(mDeviceCallBackList);
        featureManager.updateDeviceCallBackList(mDeviceCallBackList);
        sceneManager.updateDeviceCallBackList(mDeviceCallBackList);
    }

    public void addMiSdkListener(MiDeviceManager.MiSDKListener sdkListener) {
        miDeviceManager.addMiSDKListener(sdkListener);
    }

    public void removeSdkListener(MiDeviceManager.MiSDKListener sdkListener) {
        miDeviceManager.removeMiSDKListener(sdkListener);
    }


    /**
     * Runs at the start of setDeviceProp, before the write is sent, notifying callbacks in
     * registration order.
     */
    private void onDeviceOperateCallBack(AbstractDevice abstractDevice) {
        for (IDeviceCallBack item : mDeviceCallBackList) {
            item.onDeviceOperate(abstractDevice);
        }
    }

    /**
     * Runs through addSetDevicePropSuccessObservable each time a write emits a result.
     */
    private void onDeviceOperateSuccessCallBack() {
        for (IDeviceCallBack item : mDeviceCallBackList) {
            item.onDeviceOperateSuccess();
        }
    }

    /**
     * Only the first call after init reaches the listener, because the listener is then set to
     * null; later calls do nothing until init sets a new one.
     */
    public void onDataInitFinishCallBack() {
        if (mDataInitListener != null) {
            mDataInitListener.initFinish();
            mDataInitListener = null;
        }
    }


    public String getHomePadDid() {
        return pullDeviceManager.getHomePadDid();
    }

    public void setHomePadDid(String homePadDid) {
        pullDeviceManager.setHomePadDid(homePadDid);
    }

    public int getRoomCount() {
        return pullDeviceManager.getRoomCount();
    }

    public void startWifiDeviceScan(DeviceManager.DeviceHandler deviceHandler) {
        miDeviceManager.startWifiDeviceScan(deviceHandler);
    }

    @Deprecated
    public void refreshFamilyInfo(String id, String code) {
        refreshFamilyInfo(id, code, null);
    }

    @Deprecated
    public void refreshFamilyInfo(String id, String code, final IFamilyInfoCallBack callBack) {
        familyManager.refreshFamilyInfoV2(callBack);
    }

    public void refreshFamilyInfo(final IFamilyInfoCallBack callBack) {
        familyManager.refreshFamilyInfoV2(callBack);
    }


    public void getDeviceFamily(String deviceId, final IFamilyInfoCallBack callBack) {
        familyManager.getFamilyByDid(deviceId, callBack);
    }


    /**
     * Returns null when the user manager or the stored Mimemex user is missing.
     */
    public String getToken() {
        if (getUserManager() == null) {
            return null;
        }
        MimemexUser mimemexUser = getUserManager().getMimemexUser();
        if (mimemexUser != null) {
            return mimemexUser.getToken();
        }
        return null;
    }

    public void refreshRemoteDevices() {
        refreshRemoteDevices(getToken());
    }

    public void refreshScenes() {
        sceneManager.refreshScenes();
    }

    @Deprecated
    public void refreshRemoteDevices(String token) {
        refreshRemoteDevicesV3(null);
    }

    public void refreshRemoteDevices(IDeviceImmediatelyCallBack callBack) {
        refreshRemoteDevicesV3(callBack);
    }

    private void refreshRemoteDevicesV3(IDeviceImmediatelyCallBack callBack) {
        pullDeviceManager.refreshRemoteDevicesV3(callBack);
    }

    public void initFeature() {
        featureManager.initTimer();
    }

    public void refreshFeature() {
        featureManager.refreshData();
    }

    public void refreshRecommendDefaultScenes() {
        sceneManager.refreshRecommendDefaultScenes();
    }

    public void clearDeviceCache() {
        pullDeviceManager.clearDeviceCache();
    }

    public void clearSceneCache() {
        sceneManager.clearSceneCache();
    }

    public List<AbstractDevice> getRemoteDevices() {
        return pullDeviceManager.getDevices();
    }


    public void setDevices(List<AbstractDevice> devices) {
        pullDeviceManager.setDevices(devices);
    }


    public void setRoomDeviceRanks(List<RoomDeviceRank> roomDeviceRankList) {
        pullDeviceManager.setRoomDeviceRanks(roomDeviceRankList);
    }


    public List<AbstractDevice> getDevicesRecommend() {
        return pullDeviceManager.getDevicesRecommend();
    }

    public List<Scene> getScenesRecommend() {
        return sceneManager.getRecommendScenes();
    }

    public List<AbstractDevice> getDefaultRoomDevices() {
        return pullDeviceManager.getDefaultRoomDevices();
    }

    public List<AbstractDevice> getDefaultRoomOrderDevices() {
        return pullDeviceManager.getDefaultRoomOrderDevices();
    }

    public AbstractDevice getDevice(String deviceId) {
        return pullDeviceManager.getDevice(deviceId);
    }

    public AbstractDevice getDeviceByModel(String model) {
        return pullDeviceManager.getDeviceByModel(model);
    }

    public List<AbstractDevice> getDevicesByModel(String model) {
        return pullDeviceManager.getDevicesByModel(model);
    }

    public List<AbstractDevice> getMineDevices() {
        return pullDeviceManager.getMineDevices();
    }

    /**
     * Online state changes only when a Bluetooth listener is set and the model is a BLE model;
     * otherwise the device keeps its current flag.
     */
    public void updateBleDeviceOnline(AbstractDevice device) {
        if (mBluetoothDeviceListener != null && DeviceUtils.isBledevice(device.getDeviceModel())) {
            device.getDevice().setOnline(mBluetoothDeviceListener.isOnline(device));
        }
    }

    public void setFloorRoomRanks(List<FloorRoomRank> floorRoomRanks) {
        pullDeviceManager.setFloorRoomRanks(floorRoomRanks);
    }

    public List<FloorRoomRank> getFloorRoomRanks() {
        return pullDeviceManager.getFloorRoomRanks();
    }

    public String getFloorName(int floor) {
        return pullDeviceManager.getFloorName(floor);
    }

    public List<RoomDeviceRank> getRoomDeviceRanks() {
        return pullDeviceManager.getRoomDeviceRanks();
    }

    public List<RoomDeviceRank> getRoomDeviceRanksByFloor(int floor) {
        return pullDeviceManager.getRoomDeviceRanksByFloor(floor);
    }

    public List<Scene> getScenes() {
        return sceneManager.getScenes();
    }

    /**
     * Linear scan over the current ranks; returns the first rank with a matching room id, or null
     * when none matches.
     */
    public RoomDeviceRank getRoomDeviceRanks(int roomId) {
        List<RoomDeviceRank> roomDeviceRanks = getRoomDeviceRanks();
        for (RoomDeviceRank rank : roomDeviceRanks) {
            if (rank.getRoomId() == roomId) {
                return rank;
            }
        }
        return null;
    }

    public void initGreyDebug(IGreyDebugCallBack greyDebug) {
        mGreyDebugCallBack = greyDebug;
    }

    public IGreyDebugCallBack getGreyDebug() {
        return mGreyDebugCallBack;
    }

    /**
     * Overwrites the global Constants.DEVICE_ID, the same value init sets from a non-empty did.
     */
    public void setScreenDeviceId(String deviceId) {
        Constants.DEVICE_ID = deviceId;
    }

    /**
     * Must run before addDeviceCallBack, the forwarding getters and the property methods, because
     * it creates the managers they use and sets mContext. It also writes several global fields in
     * Constants that other methods here read, such as mDeviceType.
     */
    public void init(DeviceCentreInitParam initParam) {
        DeviceCardManager.setUsedCard(initParam.isUsedCard());
        mDataInitListener = initParam.getDataInitListener();
        Constants.mDeviceType = initParam.getDeviceType();
        Constants.isRequestTestModelList = initParam.isRequestTestModelList();
        // An empty or null did keeps whatever DEVICE_ID was set before, for example through
        // setScreenDeviceId.
        if (!TextUtils.isEmpty(initParam.getDid())) {
            Constants.DEVICE_ID = initParam.getDid();
        }
        mContext = initParam.getContext().getApplicationContext();

        ViotConstants.HTTP_ENV = initParam.getEnv();
        // ENV_RELEASE selects the release app id/key pair for ViotSDK; every other environment
        // uses the debug pair.
        if (initParam.getEnv() == ENV.ENV_RELEASE) {
            ViotSDK.getInstance().init(mContext, "YOUR_VIOT_APP_ID", "YOUR_VIOT_APP_KEY", false);
        } else {
            ViotSDK.getInstance().init(mContext, "YOUR_VIOT_DEBUG_APP_ID", "YOUR_VIOT_DEBUG_APP_KEY", false);
        }
        Constants.CARD_DEBUG = initParam.isCardDebug();
        Constants.APP_VERSION = AppUtil.getVersionName(mContext);
        // The managers are built after the SDK and Constants setup, and four of them receive the
        // shared callback list.
        privilegeManager = new PrivilegeManager();
        familyManager = new FamilyManager(mContext, mDeviceCallBackList);
        pullDeviceManager = new PullDeviceManager(mDeviceCallBackList);
        featureManager = new FeatureManager(mDeviceCallBackList);
        sceneManager = new SceneManager(mDeviceCallBackList);
        long authAppId = initParam.getAuthAppId();
        String oauthAppKey = initParam.getOauthAppKey();
        // A zero id or an empty key replaces both values. For example, id 42 with an empty key and
        // type "android" ends with the primary pair; any other type, including null, uses the
        // secondary pair.
        if (authAppId == 0 || TextUtils.isEmpty(oauthAppKey)) {
            if ("android".equals(initParam.getType())) {
                authAppId = MI_APP_ID_PRIMARY;
                oauthAppKey = MI_APP_KEY_PRIMARY;
            } else {
                authAppId = MI_APP_ID_SECONDARY;
                oauthAppKey = MI_APP_KEY_SECONDARY;
            }
        }
        // isInitMiIotSDK selects a full MiDeviceManager init; otherwise only its model map is set
        // up, with the same credentials.
        if (initParam.isInitMiIotSDK()) {
            miDeviceManager.init(mContext, authAppId, oauthAppKey);
        } else {
            miDeviceManager.initIotModelMap(mContext, authAppId, oauthAppKey);
        }
        // DBManager is set up here; getCacheDeviceProp and getDeviceProp use its DAO session
        // later.
        DBManager.initDB(mContext);
        DeviceCacheManager.getInstance().init();
        // Periodic refresh starts only when a device type is set and is not PHONE; a null type
        // skips it.
        if (Constants.mDeviceType != null && Constants.mDeviceType != DeviceType.PHONE) {
            VLog.d(TAG, "接入设备类型--->" + Constants.mDeviceType.name() + "  开启循环刷新...");
            RefreshDataUtils.intervalRefreshData(mContext);
        }
        // On a phone with a stored Mimemex user, family info is refreshed at startup with no
        // callback.
        if (Constants.isPhoneType() && getUserManager().getMimemexUser() != null) {
            refreshFamilyInfo(null);
        }
    }


    private void deviceSort(List<AbstractDevice> deviceList) {
        if (deviceList != null && deviceList.size() > 1) {
            ArrayList<AbstractDevice> sortDeviceList = new ArrayList<>(deviceList);
            Collections.sort(sortDeviceList, (device, otherDevice) -> {
                if (device.isOnline() == otherDevice.isOnline()) {
                    return 0;
                } else if (device.isOnline()) {
                    return -1;
                } else {
                    return 1;
                }
            });
            deviceList.clear();
            deviceList.addAll(sortDeviceList);
        }
    }


    /**
     * Looks in memory first, then in the database; returns null when neither holds a row for the
     * device id.
     */
    public DeviceProp getCacheDeviceProp(AbstractDevice abstractDevice) {
        DeviceProp deviceProp = devicePropMap.get(abstractDevice.getDeviceId());
        if (deviceProp == null) {
            // On a memory miss the database row keyed by device id is loaded, and a hit is put
            // into memory so the next call skips the DAO.
            DevicePropJson devicePropJson = DBManager.getDaoSession().getDevicePropJsonDao().load(abstractDevice.getDeviceId());
            if (devicePropJson != null) {
                deviceProp = new DeviceProp();
                deviceProp.setCode(devicePropJson.getCode());
                // Gson parses the stored JSON into an untyped Map that becomes the prop map.
                deviceProp.setPropMap(GsonUtils.fromJson(devicePropJson.getPropJson(), Map.class));
                devicePropMap.put(abstractDevice.getDeviceId(), deviceProp);
            }
        }
        return deviceProp;
    }

    /**
     * Routes the read to one backend, then post-processes each emitted DeviceProp to fill offline
     * gaps and update both caches.
     */
    public Observable<DeviceProp> getDeviceProp(AbstractDevice abstractDevice, RPCParams rpcParams) {
        Observable<DeviceProp> observable;
        // The checks run in order: a description of "fbee" wins over any manufacturer, so an fbee
        // device never takes the viot branch.
        if ("fbee".equals(abstractDevice.getDevice().getDescription())) {
            observable = mimemexDeviceManager.getDeviceProp(abstractDevice, rpcParams, getToken());
        } else if ("viot".equals(abstractDevice.getDevice().getManufacturer())) {
            // The method name is written into the caller's rpcParams: "get_properties" for viot
            // and spec cards, "get_prop" for the rest; the fbee branch leaves it as passed.
            rpcParams.setMethod("get_properties");
            observable = mimemexDeviceManager.getViotDeviceProp(rpcParams, getToken());
        } else {
            if (DeviceCardManager.isSpecCard(abstractDevice.getDeviceModel())) {
                rpcParams.setMethod("get_properties");
                observable = miDeviceManager.getSpecDeviceProp(abstractDevice, rpcParams);
            } else {
                rpcParams.setMethod("get_prop");
                observable = miDeviceManager.getDeviceProp(abstractDevice, rpcParams);
            }

        }
        return observable.map(deviceProp -> {
            // offline devices fall back to the last cached properties
            if (!deviceProp.isOnline()) {
                DeviceProp cacheProp = getCacheDeviceProp(abstractDevice);
                // With no cache, the offline result is returned untouched and nothing is stored or
                // persisted.
                if (cacheProp == null) {
                    return deviceProp;
                }
                deviceProp.setPropMap(cacheProp.getPropMap());
            }
            // Online results, and offline ones whose prop map was replaced by the cached one, are
            // stored under rpcParams' did and written to the database as JSON, replacing any
            // earlier row.
            devicePropMap.put(rpcParams.getDid(), deviceProp);
            JSONObject jsonObject = new JSONObject(deviceProp.getPropMap());
            DevicePropJson devicePropJson = new DevicePropJson();
            devicePropJson.setDid(rpcParams.getDid());
            devicePropJson.setCode(deviceProp.getCode());
            devicePropJson.setPropJson(jsonObject.toString());
            DBManager.getDaoSession().getDevicePropJsonDao().insertOrReplace(devicePropJson);
            return deviceProp;
        });
    }

    /**
     * Routes writes with the same description/manufacturer/card checks as getDeviceProp, and
     * attaches the success hook to every non-virtual branch.
     */
    public Observable<RPCResult> setDeviceProp(AbstractDevice abstractDevice, RPCParams rpcParams) {
        // Listeners hear of the operation before routing, even for virtual devices and even when
        // the write later fails.
        onDeviceOperateCallBack(abstractDevice);
        // Virtual devices get an immediate RPCResult with code 0 and message "virtual task"; this
        // path skips the success callback.
        if ("virtual".equals(abstractDevice.getDevice().getManufacturer())) {
            return Observable.just(new RPCResult("virtual task", null, 0))
                    .compose(SchedulerProvider.applySchedulers());
        }
        if ("fbee".equals(abstractDevice.getDevice().getDescription())) {
            return mimemexDeviceManager.setDeviceProp(abstractDevice, rpcParams, getToken())
                    .compose(addSetDevicePropSuccessObservable());
        } else if ("viot".equals(abstractDevice.getDevice().getManufacturer())) {
            return mimemexDeviceManager.setViotDeviceProp(rpcParams, getToken())
                    .compose(addSetDevicePropSuccessObservable());
        } else {
            if (DeviceCardManager.isSpecCard(abstractDevice.getDeviceModel())) {
                // Spec writes return RPCResultSpec; its message and code are copied into an
                // RPCResult so every branch shares one type and one success hook.
                return miDeviceManager.setSpecDeviceProp(abstractDevice, rpcParams)
                        .map((RPCResultSpec rpcResultSpec) -> new RPCResult(rpcResultSpec.getMessage(), null, rpcResultSpec.getCode()))
                        .compose(addSetDevicePropSuccessObservable());
            } else {
                return miDeviceManager.setDeviceProp(abstractDevice, rpcParams)
                        .compose(addSetDevicePropSuccessObservable());
            }
        }
    }

    public Observable<RPCResultSpec> setSpecDeviceProp(AbstractDevice abstractDevice, RPCParams rpcParams) {
        return miDeviceManager.setSpecDeviceProp(abstractDevice, rpcParams);
    }

    /**
     * map runs only on emitted items, so onDeviceOperateSuccess fires once per emitted result,
     * whatever its code, and not on an error; it runs on the thread the upstream emits on.
     */
    private ObservableTransformer<RPCResult, RPCResult> addSetDevicePropSuccessObservable() {
        return observable -> observable.map(rpcResult -> {
            onDeviceOperateSuccessCallBack();
            return rpcResult;
        });
    }


    public List<AbstractDevice> getVoiceDevices(String voiceVendor) {
        return pullDeviceManager.getVoiceDevices(voiceVendor);
    }

    public List<AbstractDevice> getVoiceDevices(String voiceVendor, String room) {
        return pullDeviceManager.getVoiceDevices(voiceVendor, room);
    }


    /**
     * Only MiDeviceManager is closed; the managers and caches created in init are left as they
     * are.
     */
    public void close() {
        miDeviceManager.close();
    }

    /**
     * A null observable from DeviceTypeData means there is nothing to load, and the method returns
     * at once. On success the Mi model list is rebuilt through refreshMiModelList; failures are
     * only logged.
     */
    public void refreshIotDeviceModelInfo(Context context) {
        Observable observable = DeviceTypeData.initDeviceModelInfo(context);
        if (observable == null) {
            return;
        }

        observable.subscribe((Consumer<Map>) objectMap -> {
            getInstance().refreshMiModelList();
            VLog.d(TAG, "refreshIotDeviceModelInfo--->success!!!");
        }, (Consumer<Throwable>) throwable -> {
            VLog.d(TAG, "refreshIotDeviceModelInfo--->failure!!!");
            throwable.printStackTrace();
        });
    }

    /**
     * Follows the same pattern as refreshIotDeviceModelInfo, but success only logs.
     */
    public void refreshIotDeviceCatalogInfo(Context context) {
        Observable observable = DeviceTypeData.initDeviceCatalogInfo(context);
        if (observable == null) {
            return;
        }

        observable.subscribe((Consumer<List>) ioTDeviceDeviceCategories -> {

            VLog.d(TAG, "refreshIotDeviceCatalogInfo--->success!!!");
        }, (Consumer<Throwable>) throwable -> {
            VLog.d(TAG, "refreshIotDeviceModelInfo--->failure!!!");
            throwable.printStackTrace();
        });
    }

    public void refreshMiModelList() {
        miDeviceManager.refreshModelList();
    }


    /**
     * Either user may be null and is then skipped. The refresh runs for every device type other
     * than PHONE, including a null type, unlike the check in init.
     */
    public void saveUser(MimemexUser mimemexUser, MiUser miUser) {
        if (mimemexUser != null) {
            getUserManager().saveMimemexUser(mimemexUser);
        }
        if (miUser != null) {
            loginMiUser(miUser);
        }

        if (Constants.mDeviceType != DeviceType.PHONE) {
            RefreshDataUtils.refreshDevicesScenes();
        }
    }

    /**
     * The Mi token is saved and the app config set before the people-manager check, so both remain
     * even when false is returned because the Mi SDK is not initialised. Channel 1 selects the
     * primary id/key pair; any other channel selects the secondary pair.
     */
    public boolean loginMiUser(MiUser miUser) {
        MiPeopleManager.saveMiToken(mContext, miUser.getToken());
        AppConfiguration appConfiguration = new AppConfiguration();
        if (miUser.getPlatformChannel() == 1) {
            appConfiguration.setAppId(MI_APP_ID_PRIMARY);
            appConfiguration.setAppKey(MI_APP_KEY_PRIMARY);
        } else {
            appConfiguration.setAppId(MI_APP_ID_SECONDARY);
            appConfiguration.setAppKey(MI_APP_KEY_SECONDARY);
        }
        MiotManager.getInstance().setAppConfig(appConfiguration);
        if (MiotManager.getPeopleManager() == null) {
            VLog.d(TAG, "mi sdk un init, return.");
            return false;
        }
        // channel 1 delivers a relative lifetime, other channels an absolute expiry in seconds
        long minexpires = miUser.getExpiresIn();
        // For example, an expiry of 10000 s with the clock at 9400 s gives a lifetime of 600 s;
        // dividing by 1000 turns the clock's milliseconds into seconds.
        if (miUser.getPlatformChannel() != 1) {
            minexpires = miUser.getExpiresIn() - System.currentTimeMillis() / 1000;
        }
        People people = PeopleFactory.createOauthPeople(
                miUser.getToken(),
                miUser.getMid(),
                minexpires,
                miUser.getMacKey(),
                miUser.getMacAlgorithm());
        // A MiotException from savePeople is logged and reported as false; any other exception
        // propagates to the caller.
        try {
            MiotManager.getPeopleManager().savePeople(people);
        } catch (MiotException e) {
            e.printStackTrace();
            VLog.e(TAG, "save mi people fail, error:" + e.getMessage());
            return false;
        }
        VLog.d(TAG, "小米登录成功...");
        return true;
    }

    /**
     * The Mimemex user and family info are cleared before the Mi logout. If deleting the Mi people
     * throws, that local state stays cleared, no refresh runs, and false is returned.
     */
    public boolean logout() {
        getUserManager().deleteMimemexUser();
        familyManager.resetFamilyInfo();
        try {
            // The Mi token is deleted only when the people manager exists and deletePeople did not
            // throw.
            if (MiotManager.getPeopleManager() != null) {
                MiotManager.getPeopleManager().deletePeople();
                MiPeopleManager.deleteMiToken(mContext);
            }
            // Non-phone devices reload devices and scenes after logout, as saveUser does after
            // login.
            if (Constants.mDeviceType != DeviceType.PHONE) {
                RefreshDataUtils.refreshDevicesScenes();
            }
            return true;
        } catch (Exception e) {
            VLog.e(TAG, "delete mi people fail, error:" + e.getMessage());
            return false;
        }
    }

    public String getDeviceIcon(AbstractDevice abstractDevice) {
        return DeviceTypeData.getDeviceIcon(abstractDevice.getDeviceModel());
    }


    /**
     * True only when the user manager exists, it holds a user, and that user's token is non-empty;
     * the manager is fetched from ViotSDK up to three times.
     */
    public boolean isLogin() {
        return getUserManager() != null && getUserManager().getMimemexUser() != null && !TextUtils
                .isEmpty(getUserManager().getMimemexUser().getToken());
    }


    /**
     * Each call asks ViotSDK again; nothing is cached here.
     */
    public IMimemexUserManager getUserManager() {
        return ViotSDK.getInstance().getUserManager();
    }

    public PrivilegeManager getPrivilegeManager() {
        return privilegeManager;
    }

    public FamilyManager getFamilyManager() {
        return familyManager;
    }

    public PullDeviceManager getDeviceManager() {
        return pullDeviceManager;
    }

    public FeatureManager getFeatureManager() {
        return featureManager;
    }

    public SceneManager getSceneManager() {
        return sceneManager;
    }
}
