/*
 * Wraps the MiotManager SDK for setup, discovery and property calls on devices. init configures
 * the SDK, then initMiotOpen loads the device model map, registers each three-part model and opens
 * the SDK, retrying every five seconds on failure except on HOMEPAD devices. initIotModelMap only
 * sets the app configuration and the model list. modelList is shared state that refreshModelList
 * reads so it registers only newly added models. Property reads and writes go through DeviceApi,
 * authorised with the client id and token parsed from each device's stored user token, and close
 * stops scanning before closing the SDK off the main thread.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.config.AppConfiguration;
import com.lanvirel.common.device.DiscoveryType;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.model.DeviceModel;
import com.lanvirel.common.model.DeviceModelException;
import com.lanvirel.common.model.DeviceModelFactory;
import com.lanvirel.common.utils.Logger;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.bean.RPCResult;
import com.mimemex.devicelib.bean.RPCResultSpec;
import com.mimemex.devicelib.bean.WaterPurifierBase;
import com.mimemex.devicelib.bean.devicev3.UserToken;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MiDeviceManager {

    private final static String TAG = "MiDeviceManager";

    private long mOauthAppId;
    private String mOauthAppKey;
    private Context mContext;
    /**
     * Model keys registered so far, rebuilt by refreshIotModelMap and initMiotOpen and extended by
     * refreshModelList; it only holds keys that split into exactly three dot-separated parts.
     */
    private List<String> modelList = new ArrayList<>();

    /**
     * Notified only after MiotManager.open() returns 0; listeners added after that moment get no
     * call for that open.
     */
    private List<MiSDKListener> miSDKListeners = new ArrayList<>();

    public interface MiSDKListener {

        void initSuccess();
    }

    /**
     * Package-private, so only classes in this package can subscribe to init success.
     */
    void addMiSDKListener(MiSDKListener listener) {
        miSDKListeners.add(listener);
    }

    void removeMiSDKListener(MiSDKListener listener) {
        miSDKListeners.remove(listener);
    }

    /**
     * Mi SDK Api
     */
    public void init(final Context context, long appId, String appKey) {
        this.mContext = context;
        this.mOauthAppId = appId;
        this.mOauthAppKey = appKey;
        Vlog.d(TAG, "MiotManager init");
        MiotManager.getInstance().initialize(context);
        initMiotOpen();
        Logger.enableLog(false);
    }

    /**
     * 小米SDK不进行初始化，
     * 只初始化IotModelMap
     */
    public void initIotModelMap(final Context context, long appId, String appKey) {
        this.mContext = context;
        this.mOauthAppId = appId;
        this.mOauthAppKey = appKey;
        VLog.d(TAG, "小米SDK不进行初始化， 初始化IotModelMap");
        refreshIotModelMap();
    }

    /**
     * 初始化IOTModelMap
     */
    private void refreshIotModelMap() {
        // Sets the app configuration and rebuilds modelList on the scheduler chosen by
        // applySchedulers2; the emitted 0 is ignored and errors are only printed.
        DeviceTypeData.getDeviceModelMap(mContext)
                .map(modelMap -> {
                    AppConfiguration appConfiguration = new AppConfiguration();
                    appConfiguration.setAppId(mOauthAppId);
                    appConfiguration.setAppKey(mOauthAppKey);
                    MiotManager.getInstance().setAppConfig(appConfiguration);

                    modelList.clear();
                    for (String model : modelMap.keySet()) {
                        // For example, "renmelio.waterpuri.x5" splits into 3 parts and is kept, while
                        // "a.b" or "a.b.c.d" is skipped.
                        if (model.split("\\.").length != 3) {
                            continue;
                        }
                        modelList.add(model);
                    }
                    return 0;
                })
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(integer -> {

                }, Throwable::printStackTrace);

    }

    /**
     * May call itself again after a delay, so several timer-driven attempts can run over time
     * until open returns 0.
     */
    private void initMiotOpen() {
        Vlog.d(TAG, "小米SDK开始初始化");
        DeviceTypeData.getDeviceModelMap(mContext)
                .map(modelMap -> {

                    AppConfiguration appConfiguration = new AppConfiguration();
                    appConfiguration.setAppId(mOauthAppId);
                    appConfiguration.setAppKey(mOauthAppKey);
                    // The app configuration is set before any model is added or open is called, so
                    // open sees the stored app id and key.
                    MiotManager.getInstance().setAppConfig(appConfiguration);

                    // A DeviceModelException stops the loop at the failing model, leaving
                    // modelList and the SDK with only the models before it, yet open is still
                    // called below.
                    try {
                        modelList.clear();
                        for (String model : modelMap.keySet()) {
                            if (model.split("\\.").length != 3) {
                                continue;
                            }
                            modelList.add(model);
                            // Every model is built from the same asset description file and
                            // WaterPurifierBase class; only the model key differs.
                            DeviceModel deviceModel = DeviceModelFactory.createDeviceModel(mContext, model, "device/ddd_WaterPuri_N1.xml", WaterPurifierBase.class);
                            MiotManager.getInstance().addModel(deviceModel);
                        }
                    } catch (DeviceModelException e) {
                        e.printStackTrace();
                    }
                    // The open result becomes the value checked in the subscriber: 0 counts as
                    // success, anything else schedules a retry.
                    return MiotManager.getInstance().open();
                })
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(integer -> {
                    if (0 == integer) {
                        VLog.d(TAG, "小米初始化成功");
                        for (MiSDKListener listener : miSDKListeners) {
                            listener.initSuccess();
                        }

                    } else {
                        // On HOMEPAD devices a failed open is neither logged here nor retried.
                        if (Constants.mDeviceType != DeviceType.HOMEPAD) {

                            VLog.d(TAG, "小米初始化不成功，重新初始化" + String.valueOf(integer));

                            // Waits 5 seconds and then runs the whole sequence again, including
                            // rebuilding modelList and re-adding every model.
                            Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
                                initMiotOpen();
                            });
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (Constants.mDeviceType != DeviceType.HOMEPAD) {

                        VLog.e(TAG, throwable.getMessage());
                        VLog.d(TAG, "小米初始化出错，重新初始化");
                        Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
                            initMiotOpen();
                        });
                    }
                });
    }

    /**
     * Must run after modelList has been filled by initMiotOpen or initIotModelMap; with an empty
     * list every valid model is treated as new and added again.
     */
    public void refreshModelList() {
        DeviceTypeData.getDeviceModelMap(mContext)
                .map(modelMap -> {
                    List<DeviceModel> deviceModels = new ArrayList<>();
                    try {
                        for (String model : modelMap.keySet()) {
                            if (model.split("\\.").length != 3) {
                                continue;
                            }
                            if (modelList.contains(model)) {
                                //已经注册过的model直接跳过
                                continue;
                            }

                            VLog.d(TAG, "新增--->model:" + model);
                            DeviceModel deviceModel = DeviceModelFactory.createDeviceModel(mContext, model, "device/ddd_WaterPuri_N1.xml", WaterPurifierBase.class);
                            MiotManager.getInstance().addModel(deviceModel);
                            deviceModels.add(deviceModel);
                            modelList.add(model);
                        }
                        if (!deviceModels.isEmpty()) {
                            // New models are handed to the negotiator in one batch, and only when
                            // at least one was found.
                            MiotManager.getNegotiator().addDeviceModels(deviceModels);
                        }
                    } catch (DeviceModelException e) {
                        e.printStackTrace();
                    }
                    return 0;
                })
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(integer -> VLog.d(TAG, "小米sdk更新model成功"), Throwable::printStackTrace);
    }

    /**
     * Mi SDK Api
     */
    public void startWifiDeviceScan(DeviceManager.DeviceHandler handler) {
        Vlog.i(TAG, "startWifiScan");
        if (MiotManager.getDeviceManager() == null) {
            Vlog.e(TAG, "startScan fail!getDeviceManager null ! ");
            return;
        }
        List<DiscoveryType> list = new ArrayList<>();
        list.add(DiscoveryType.MIOT_WIFI);
        try {
            Vlog.d(TAG, "startScan111");
            MiotManager.getDeviceManager().startScan(list, handler);
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "startScan MiotException,msg=" + e.getMessage());
        }
    }

    /**
     * Mi SDK Api
     */
    public void stopWifiScan() {
        if (MiotManager.getDeviceManager() == null) {
            return;
        }
        try {
            MiotManager.getDeviceManager().stopScan();
        } catch (MiotException e) {
            Vlog.e(TAG, "stopScan fail,msg=" + e.getMessage());
        }
    }

    /**
     * Mi SDK Api
     */
    public void getRemoteDeviceList(DeviceManager.DeviceHandler handler) {
        Vlog.i(TAG, "getWanDeviceList");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Vlog.e(TAG, "getWanDeviceList fail, Networknot available!");
            return;
        }
        if (MiotManager.getDeviceManager() == null) {
            Vlog.e(TAG, "getWanDeviceList fail, getDeviceManager null!");
            return;
        }
        try {
            MiotManager.getDeviceManager().getRemoteDeviceList(handler);
        } catch (MiotException e) {
            Vlog.e(TAG, "getRemoteDeviceList fail!msg:" + e.getMessage());
            try {
                // A failed remote list request removes the signed-in account through the people
                // manager.
                MiotManager.getPeopleManager().deletePeople();

            } catch (MiotException e1) {
                e1.printStackTrace();
                Vlog.e(TAG, "deletePeople MiotException,msg=" + e1.getMessage());
            }
        }
    }

    /**
     * Routes by model key: the first group and x5 use the VCX5 parser (flag true), s1, s2 and x1
     * to x4 use the SX parser (flag false). x1 to x4 also request min_set_tempe and custom_tempe1,
     * x5 only custom_tempe1, and any other model sends the caller's params unchanged through the
     * generic parser.
     */
    public Observable<DeviceProp> getDeviceProp(AbstractDevice device, RPCParams params) {
        switch (device.getDeviceModel()) {
            case "renmelio.waterpurifier.v1":
            case "renmelio.waterpurifier.v2":
            case "renmelio.waterpurifier.v3":

            case "renmelio.waterpuri.c1":
            case "renmelio.waterpuri.c2":
            case "renmelio.waterpuri.v1":
            case "renmelio.waterpuri.v2":
            case "renmelio.waterpuri.lx2":
            case "renmelio.waterpuri.lx3":
                return getOldWaterProp(device, true, params, null);

            case "renmelio.waterpuri.s1":
            case "renmelio.waterpuri.s2":
                return getOldWaterProp(device, false, params, null);

            case "renmelio.waterpuri.x1":
            case "renmelio.waterpuri.x2":
            case "renmelio.waterpuri.x3":
            case "renmelio.waterpuri.x4":
                List<String> extraProps = new ArrayList<>();
                extraProps.add("min_set_tempe");
                extraProps.add("custom_tempe1");
                return getOldWaterProp(device, false, params, extraProps);

            case "renmelio.waterpuri.x5":
                List<String> extraProps1 = new ArrayList<>();
                extraProps1.add("custom_tempe1");
                return getOldWaterProp(device, true, params, extraProps1);

            default:
                return DeviceApi.getService()
                        .miOpen(params.getDid(), params.toJson(), getMiAppId(device), getMiToken(device))
                        .compose(SchedulerProvider.applySchedulers())
                        .map(result -> {
                            DeviceProp apiResp = new DeviceProp();
                            apiResp.initProps(result, params.getParams());
                            return apiResp;
                        });
        }

    }

    /**
     * Sends the spec read form of params and builds DeviceProp with initSpecProps instead of the
     * property-name mapping used by getDeviceProp.
     */
    public Observable<DeviceProp> getSpecDeviceProp(AbstractDevice device, RPCParams params) {
        return DeviceApi.getService()
                .miOpenSpec(params.getDid(), params.toSpecGetJson(), getMiAppId(device), getMiToken(device))
                .compose(SchedulerProvider.applySchedulers())
                .map(result -> {
                    DeviceProp apiResp = new DeviceProp();
                    apiResp.initSpecProps(result);
                    return apiResp;
                });

    }

    /**
     * 获取旧款净水器的设备属性，extraProp不为空时再追加查询这些属性
     */
    public Observable<DeviceProp> getOldWaterProp(AbstractDevice device, boolean isVcx5, RPCParams params, List<String> extraProp) {
        RPCParams paramsFirst = new RPCParams(params.getMethod(), params.getDid(), new ArrayList<>());
        // Final and shared by both lambdas so the second response is added to the object filled by
        // the first.
        final DeviceProp deviceProp = new DeviceProp();
        return DeviceApi.getService()
                .miOpen(paramsFirst.getDid(), paramsFirst.toJson(), getMiAppId(device), getMiToken(device))
                .flatMap(result -> {

                    if (isVcx5) {
                        deviceProp.initVCX5MiWaterProp(result);
                    } else {
                        deviceProp.initSXWaterProp(result);
                    }

                    if (extraProp != null) {
                        RPCParams params1 = new RPCParams(params.getMethod(), params.getDid(), extraProp);
                        return DeviceApi.getService()
                                .miOpen(params1.getDid(), params1.toJson(), getMiAppId(device), getMiToken(device));
                    } else {
                        // Keeps the chain shape when no extra properties are wanted; the map below
                        // skips merging when getResult() is null.
                        return Observable.just(new RPCResult());
                    }
                })
                .compose(SchedulerProvider.applySchedulers())
                .map(result -> {
                    if (result.getResult() != null)
                        deviceProp.addProps(result, extraProp);
                    return deviceProp;
                });

    }

    public Observable<RPCResult> setDeviceProp(AbstractDevice device, RPCParams params) {
        return DeviceApi.getService()
                .miOpen(params.getDid(), params.toJson(), getMiAppId(device), getMiToken(device))
                .compose(SchedulerProvider.applySchedulers());

    }

    /**
     * Uses the spec set body and returns the raw RPCResultSpec with no parsing.
     */
    public Observable<RPCResultSpec> setSpecDeviceProp(AbstractDevice device, RPCParams params) {
        return DeviceApi.getService()
                .miOpenSpec(params.getDid(), params.toSpecSetJson(), "" + getMiAppId(device), getMiToken(device))
                .compose(SchedulerProvider.applySchedulers());

    }

    /**
     * Reads the JSON user token stored under key_user_token in the device extras and returns its
     * client id, or an empty string when the entry is null or empty.
     */
    private String getMiAppId(AbstractDevice device) {
        String userTokenStr = (String) device.getDevice().getExtra().get("key_user_token");
        if (userTokenStr == null || TextUtils.isEmpty(userTokenStr)) {
            return "";
        }
        UserToken userToken = GsonUtils.fromJson(userTokenStr, UserToken.class);
        return userToken.getClientId();
    }

    /**
     * Same lookup as getMiAppId but returns the token field; both parse the JSON again on every
     * call.
     */
    private String getMiToken(AbstractDevice device) {
        String userTokenStr = (String) device.getDevice().getExtra().get("key_user_token");
        if (userTokenStr == null || TextUtils.isEmpty(userTokenStr)) {
            return "";
        }
        UserToken userToken = GsonUtils.fromJson(userTokenStr, UserToken.class);
        return userToken.getMiToken();
    }

    /**
     * Closes the SDK on a background thread; yields close()'s result only when the SDK is bound,
     * otherwise or on any exception -1.
     */
    private static class MiotCloseTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                if (MiotManager.getInstance().isBound()) {
                    return MiotManager.getInstance().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Unboxing is needed for the log; doInBackground returns -1 rather than null in every
            // path.
            int i = integer;
            Vlog.d(TAG, "MiotClose result: " + i);
        }
    }

    /**
     * Stops the Wi-Fi scan first, on the calling thread, then closes the SDK asynchronously, so
     * close returns before the SDK is actually closed.
     */
    public void close() {
        stopWifiScan();
        new MiotCloseTask().execute();
    }
}
