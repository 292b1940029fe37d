/*
 * Provides the SDK's outward operations: scanning for devices, configuring found devices onto the
 * network, and server calls for device lists, unbinding, renaming, sharing, firmware, properties
 * and actions. init must run first. It picks the national or international config provider, builds
 * the default scanner and connector and wires them into the scanner set and the DeviceConnector,
 * and can start MQTT, whose property pushes are forwarded to registered listeners. A scan runs
 * startScan, then area config, then the user id check, then the model map check, then doStartScan
 * and startScanReal, and the loaded product list fills vModels and two lookup maps. Each server
 * call reports through its VCallBack with a success or fail code; unbind, rename and a successful
 * device list also notify every registered ViotSDKListener.
 */
package com.mimemex.iot.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mimemex.baselib.data.enums.InternationalType;
import com.mimemex.baselib.manager.AreaConfigManager;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.iot.bean.BaseCallback;
import com.mimemex.iot.bean.VDevice;
import com.mimemex.iot.bean.VFirmware;
import com.mimemex.iot.bean.VModel;
import com.mimemex.iot.bean.VProperties;
import com.mimemex.iot.bean.VShareHistory;
import com.mimemex.iot.bean.VShareRequest;
import com.mimemex.iot.bean.VShareUser;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.bean.WlanProperties;
import com.mimemex.iot.bean.WlanResponse;
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo;
import com.mimemex.iot.config.international.IConfigDataProvider;
import com.mimemex.iot.config.international.INTConfigDataProvider;
import com.mimemex.iot.config.international.NATConfigDataProvider;
import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.entity.WiFiExtraInfo;
import com.mimemex.iot.data.entity.WiFiInfo;
import com.mimemex.iot.device.DeviceConnector;
import com.mimemex.iot.device.connector.ViotDeviceConnector;
import com.mimemex.iot.device.scanner.ScanDeviceCallback;
import com.mimemex.iot.device.scanner.VIotDeviceScanner;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.iot.http.ViotApi2;
import com.mimemex.iot.inter.IGreyDebugCallBack;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.inter.ViotSDKListener;
import com.mimemex.iot.inter.helper.ViotSdkListenerHelper;
import com.mimemex.iot.retrofit.MParams;
import com.mimemex.iot.retrofit.MimemexHttpResponse;
import com.mimemex.iot.retrofit.response.ResponseTransformer;
import com.mimemex.iot.retrofit.schedules.SchedulerProvider;
import com.mimemex.iot.utils.VCallBack;
import com.mimemex.iot.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONArray;

import service.ViotMqttService;

/**
 * 对用户提供的外部接口方法
 */
public class ViotSDKImpl {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private IGreyDebugCallBack mGreyDebugCallBack;
    /**
     * Listeners that receive SDK events through ViotSdkListenerHelper; addListener keeps out
     * entries already present by equals.
     */
    private final List<ViotSDKListener> mViotSDKListeners = new ArrayList<>();
    /**
     * Product models keyed by model string; the same map instance is handed to the default scanner
     * and connector in init, and refreshModels adds or overwrites entries but never removes them.
     */
    private final Map<String, VModel> vModelMap = new HashMap<>();
    /**
     * Same models keyed by String.valueOf(id), so getModel can also resolve a product id such as
     * "123".
     */
    private final Map<String, VModel> vModelPidMap = new HashMap<>();
    /**
     * Server product list; init replaces it with a new synchronized list, and doStartScan treats
     * an empty list as a sign that models must be loaded before scanning.
     */
    private List<VModel> vModels;
    private ScanDeviceCallback scanDeviceCallback;
    /**
     * Auto-stop timer of the current scan; startScanReal disposes the old one before arming a new
     * one, so only one timer is pending at a time.
     */
    private Disposable scanDisposable;
    /**
     * Seconds before a scan auto-stops; stopScan restores the default, so a value from
     * setScanDuration lasts only until the next stopScan.
     */
    private long scanDuration = SCAN_DURATION_TIME;
    /**
     * Default auto-stop time in seconds, also restored by stopScan.
     */
    private static final long SCAN_DURATION_TIME = 10;
    /**
     * Listener given to the DeviceConnector on each startConfigure; stopConfigure sets it back to
     * null.
     */
    private IConfigListener configListener;
    private IConfigListener innerConfigListener;
    private Handler mHandler;

    private IScanner viotScanner;
    private IConnector viotDeviceConnector;
    /**
     * Chosen in init from the configured international type and used to turn a token into a user
     * id.
     */
    private IConfigDataProvider configDataProvider;

    /**
     * Wi-Fi settings for configuration; kept here and pushed to the default connector when set,
     * cleared by stopConfigure.
     */
    private WiFiInfo mWifiInfo;
    private List<WiFiExtraInfo> mWifiExtras;
    /**
     * Mesh settings for configuration, pushed to the default connector when set and cleared by
     * stopConfigure.
     */
    private MeshInfo.ResultBean.DeviceMeshConfigsBean meshInfo;
    /**
     * Scanners started and released together; being a HashSet, adding the same scanner twice keeps
     * one entry and start order is not fixed.
     */
    private Set<IScanner> scanners = new HashSet<>();
    /**
     * Connectors handed to the DeviceConnector; a list, so a connector added twice appears twice.
     */
    private List<IConnector> connectors = new ArrayList<>();
    private DeviceConnector deviceConnector;

    /**
     * Must be called before scanning or configuring, since startConfigure and the model lookups
     * use objects built here.
     */
    void init(Context context, boolean needMqtt) {
        mContext = context;
        // NATIONAL selects the national provider; any other type, including an unset one, selects
        // the international provider.
        if (VIotConfigManager.getINSTANCE().getType() == InternationalType.NATIONAL) {
            configDataProvider = new NATConfigDataProvider();
        } else {
            configDataProvider = new INTConfigDataProvider();
        }

        // A new list on every init, so models loaded before a second init are dropped from vModels
        // while the two maps keep theirs.
        vModels = Collections.synchronizedList(new ArrayList<>());
        // The null guards make repeated init keep the first scanner, connector and
        // DeviceConnector, built with the first context.
        if (viotScanner == null) {
            viotScanner = new VIotDeviceScanner(mContext, vModelMap, DeviceProductManager.INSTANCE.getModelList());
            addScanner(viotScanner);
        }
        if (viotDeviceConnector == null) {
            viotDeviceConnector = new ViotDeviceConnector(mContext, vModelMap);
            addConnector(viotDeviceConnector);
        }
        if (deviceConnector == null) {
            deviceConnector = new DeviceConnector();
            // The DeviceConnector receives this class's connectors list, which already holds the
            // default connector added just above.
            deviceConnector.setConnectors(this.connectors);
        }

        // Listeners are told the SDK is ready before MQTT starts, so only listeners added before
        // init receive this event.
        ViotSdkListenerHelper.didSDKInit(mViotSDKListeners, ViotSDKErrorCode.VIOT_CODE_SDK_INITED);

        if (needMqtt) {
            // Each MQTT property push (device id, property id, value, timestamp) is forwarded
            // unchanged to every registered listener.
            ViotMqttService.getInstance().init(mContext, (did, pid, value, timestamp) -> {
                ViotSdkListenerHelper.didDeviceProperties(mViotSDKListeners, did, pid, value, timestamp);
            });
        }
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
            }
        };
    }


    /**
     * Duplicates are detected with contains, so two listeners that are equal count as one.
     */
    void addListener(ViotSDKListener listener) {
        if (!mViotSDKListeners.contains(listener)) {
            mViotSDKListeners.add(listener);
        }
    }

    void removeListener(ViotSDKListener listener) {
        mViotSDKListeners.remove(listener);
    }

    void initGreyDebug(IGreyDebugCallBack greyDebug) {
        this.mGreyDebugCallBack = greyDebug;
    }

    public IGreyDebugCallBack getGreyDebug() {
        return mGreyDebugCallBack;
    }

    public void setScanCallback(ScanDeviceCallback scanDeviceCallback) {
        this.scanDeviceCallback = scanDeviceCallback;
    }

    /**
     * Scanners added after a scan starts are only started by the next startScanReal.
     */
    public void addScanner(IScanner scanner) {
        scanners.add(scanner);
    }

    /**
     * Zero or a negative value disables the auto-stop timer, so the scan runs until stopScan is
     * called.
     */
    public void setScanDuration(int seconds) {
        this.scanDuration = seconds;
    }

    /**
     * Synchronized with stopScan; the checks that follow may finish later on callbacks that run
     * outside this lock.
     */
    synchronized void startScan(boolean needAutoStop, boolean needArpScan) {
        VLog.d(TAG, "---startScan----");

        VIotConfigManager configManager = VIotConfigManager.getINSTANCE();
        // If the area config is not yet loaded it is fetched for the configured region and
        // language first; on failure only an error is logged and no scan starts.
        if (configManager.isConfigured()) {
            // 注意要验证userId
            checkQueryUserId(needAutoStop, needArpScan);
        } else {
            AreaConfigManager.getINSTANCE().refreshAreaConfigInfo(configManager.getRegion(), configManager.getLanguage(),
                    result -> {
                    if (result) {
                        // 注意要验证userId
                        checkQueryUserId(needAutoStop, needArpScan);
                    } else {
                        VLog.e(TAG, "iot configure error");
                    }
                    // The callback's return type requires a value, so null is returned; the same
                    // pattern appears in the other lambdas below.
                    return null;
                }
            );
        }
    }

    /**
     * Ensures a user id, then ensures the IoT model map is loaded before scanning; with an empty
     * or null map it refreshes the models and scans from the refresh callback.
     */
    private void checkQueryUserId(boolean needAutoStop, boolean needArpScan) {
        checkQueryUserId(success -> {
            Map modelMap = IotModelManager.Companion.getINSTANCE().getModelMap();
            if (modelMap == null || modelMap.isEmpty()) {
                IotModelManager.Companion.getINSTANCE().refreshIotModel(newSuccess -> {
                    doStartScan(needAutoStop, needArpScan);
                    return null;
                });
            } else {
                doStartScan(needAutoStop, needArpScan);
            }
        });
    }

    /**
     * With no product models yet, refreshModels(true) loads them and starts the scan on success;
     * otherwise scanning starts at once and, when needAutoStop is set, the models are reloaded
     * without starting another scan.
     */
    private void doStartScan(boolean needAutoStop, boolean needArpScan) {
        if (vModels == null || vModels.size() == 0) {
            VLog.e(TAG, "vModels is null");
            // 获取产品列表
            refreshModels(true, needArpScan);
        } else {
            // 开启扫描
            startScanReal(needArpScan);

            if (needAutoStop) {
                // 重新刷新
                refreshModels(false, needArpScan);
            }
        }
    }


    /**
     * Fetches the product list, replaces vModels with it and indexes each model by model string
     * and by id; with needAutoStart the scan starts only after a successful load, and a failure is
     * only logged.
     */
    void refreshModels(boolean needAutoStart, boolean needArpScan) {
        ViotApi.getService().queryProducts()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                            vModels.clear();
                            vModels.addAll(list);
                            for (VModel vm : vModels) {
                                // Keys are put, not cleared first, so a model dropped by the
                                // server still resolves through getModel until the process
                                // restarts.
                                vModelMap.put(vm.getModel(), vm);
                                vModelPidMap.put(String.valueOf(vm.getId()), vm);
                            }

                            if (needAutoStart) {
                                //开启扫描
                                startScanReal(needArpScan);
                            }
                        }
                        , throwable -> {
                            VLog.e(TAG, "throwable :" + throwable.getMessage());
                            throwable.printStackTrace();
                        });
    }


    /**
     * Three outcomes: a user with a non-empty id answers true at once, no user answers false at
     * once, and a user with a token but empty id asks the config provider for the id and answers
     * later.
     */
    void checkQueryUserId(BaseCallback<Boolean> callback) {
        VLog.d(TAG, "checkQueryUserId");
        MimemexUser mimemexUser = ViotSDK.getInstance().getMimemexUser();
        if (mimemexUser != null && !TextUtils.isEmpty(mimemexUser.getUserId())) {
            if (callback != null) {
                callback.call(true);
            }
        } else if (mimemexUser == null) {
            if (callback != null) {
                callback.call(false);
            }
        } else {
            // 保存用户名
            configDataProvider.getUserId(mimemexUser.getToken(), userId -> {
                boolean result = false;
                if (!TextUtils.isEmpty(userId)) {
                    // The fetched id is stored with the existing token as a new MimemexUser, so
                    // later checks take the first branch without a request.
                    ViotSDK.getInstance().saveMimemexUser(new MimemexUser(mimemexUser.getToken(), userId));
                    // Only a non-empty id counts as success; an empty or null reply leaves the
                    // stored user as it was and answers false.
                    result = true;
                }
                if (callback != null) {
                    callback.call(result);
                }
                return null;
            });
        }
    }

    /**
     * Arms every scanner with the current callback and starts it, then sets the auto-stop timer.
     */
    private void startScanReal(boolean needArpScan) {

        // A scan started while one is running drops the old timer so it cannot stop the new scan
        // early.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }

        Iterator<IScanner> it = scanners.iterator();
        while (it.hasNext()) {
            IScanner scanner = it.next();
            scanner.setDiscoverListener(scanDeviceCallback);
            scanner.startScan(needArpScan);
        }

        //定时器任务
        if (scanDuration > 0) {
            // For example with the default of 10, about 10 seconds after start stopScan releases
            // all scanners and the callback gets scanFinish.
            scanDisposable = Observable.timer(scanDuration, TimeUnit.SECONDS)
                    .compose(SchedulerProvider.applySchedulers2())
                    .subscribe(aLong -> {
                        stopScan();
                        VLog.e(TAG, "扫描设备，经过" + scanDuration + "秒结束");
                        if (scanDeviceCallback != null) {
                            scanDeviceCallback.scanFinish();
                        }
                    }, e -> e.printStackTrace());
        }
    }


    /**
     * Resets the duration to the default, cancels any pending timer, then releases each scanner.
     */
    synchronized void stopScan() {
        scanDuration = SCAN_DURATION_TIME;
        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }

        Iterator<IScanner> it = scanners.iterator();
        while (it.hasNext()) {
            IScanner scanner = it.next();
            scanner.release();
        }
    }

    /**
     * Replaces any earlier listener, as only one is kept; it takes effect at the next
     * startConfigure.
     */
    public void addConfigListener(IConfigListener listener) {
        this.configListener = listener;
    }

    /**
     * The cast holds for the ViotDeviceConnector built in init; values set before init are stored
     * here only.
     */
    public void setMeshInfo(MeshInfo.ResultBean.DeviceMeshConfigsBean meshInfo) {
        this.meshInfo = meshInfo;
        if (viotDeviceConnector != null) {
            ((ViotDeviceConnector) viotDeviceConnector).setMeshInfo(meshInfo);
        }
    }


    public void setWifiInfo(WiFiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
        if (viotDeviceConnector != null) {
            ((ViotDeviceConnector) viotDeviceConnector).setWifiInfo(wifiInfo);
        }
    }

    public WiFiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiExtras(List<WiFiExtraInfo> wifiExtras) {
        this.mWifiExtras = wifiExtras;
        if (viotDeviceConnector != null) {
            ((ViotDeviceConnector) viotDeviceConnector).setWiFiExtraInfos(wifiExtras);
        }
    }

    public List<WiFiExtraInfo> getWifiExtras() {
        return mWifiExtras;
    }


    public void addConnector(IConnector connector) {
        this.connectors.add(connector);
    }

    /**
     * An empty or null list is ignored; otherwise the current config listener is attached and
     * configuration starts on every device in the list.
     */
    public <T extends ScanCommonDevice> void startConfigure(List<T> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        deviceConnector.setConfigListener(configListener);
        deviceConnector.startConfigure(devices);
    }

    public void pauseConfigure() {
        if (deviceConnector != null) {
            deviceConnector.onPause();
        }
    }

    public void resumeConfigure() {
        if (deviceConnector != null) {
            deviceConnector.onResume();
        }
    }

    /**
     * After configuration the Wi-Fi info, mesh info and config listener are cleared, so the next
     * run must set them again.
     */
    public void stopConfigure() {

        if (deviceConnector != null) {
            deviceConnector.stopConfigure();
        }

        //配网结束后，清掉临时变量
        mWifiInfo = null;
        meshInfo = null;
        configListener = null;
    }


    /**
     * 解绑物理设备
     */
    public void unbind(String did, VCallBack<Object> callback) {
        // Uses bind type 0.
        unbind(did, 0, callback);
    }

    /**
     * 根据类型对物理设备解绑
     */
    public void unbind(String did, int bindType, VCallBack<Object> callback) {
        // Listeners are notified first, then the callback, with success or fail; a fail also
        // passes the error message to the callback.
        ViotApi.getService().unbind(did, bindType)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(response -> {
                    ViotSdkListenerHelper.didUnbindDevice(mViotSDKListeners, ViotSDKErrorCode.VIOT_CODE_SUCCESS);
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, throwable -> {
                    ViotSdkListenerHelper.didUnbindDevice(mViotSDKListeners, ViotSDKErrorCode.VIOT_CODE_FAIL);
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, throwable.getMessage());
                    }
                });
    }


    /**
     * The id must parse as a long, since the request sends it as a number; for example "abc" is
     * logged and no request is sent.
     */
    void rename(String did, String name, VCallBack<Object> callback) {
        long _did;
        try {
             _did = Long.parseLong(did);
        } catch (Exception e) {
            VLog.e(TAG, "rename error did ： " + did + " reason : " + e.getCause());
            return;
        }

        ViotApi.getService().rename(new MParams()
                .add("did", _did)
                .add("name", name)
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(r -> {
                    // Listeners receive the original string id, not the parsed number.
                    ViotSdkListenerHelper.didRenameDevice(mViotSDKListeners, did, ViotSDKErrorCode.VIOT_CODE_SUCCESS);
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, throwable -> {
                    ViotSdkListenerHelper.didRenameDevice(mViotSDKListeners, did, ViotSDKErrorCode.VIOT_CODE_FAIL);
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, throwable.getMessage());
                    }
                });
    }

    /**
     * On success the list is sorted before the callback and listeners receive it; on failure only
     * the callback hears of it.
     */
    void getRemoteDeviceList(VCallBack<List<VDevice>> callback) {
        ViotApi.getService().getDevices()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    //在线，共享，名称
                    if (list != null && list.size() > 0) {
                        // Order is online before offline, then shared before not shared, then name
                        // ascending; for example online unshared "Lamp", online shared "Fan" and
                        // offline shared "Aux" sort as Fan, Lamp, Aux.
                        Collections.sort(list, (o1, o2) -> {
                            if (o1.isOnline() == o2.isOnline()) {
                                if (o1.isShare() == o2.isShare()) {
                                    return (o1.getName().compareTo(o2.getName()));
                                } else if (o1.isShare()) {
                                    return -1;
                                } else {
                                    return 1;
                                }

                            } else if (o1.isOnline()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        });
                    }

                    if (callback != null) {
                        callback.call(list, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                    ViotSdkListenerHelper.didRemoteDevices(mViotSDKListeners, ViotSDKErrorCode.VIOT_CODE_SUCCESS, list);
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }


    /**
     * Lists share requests sent to the current user and returns the server's list unchanged.
     */
    void querySharedRequests(VCallBack<List<VShareRequest>> callback) {
        ViotApi.getService().listBeShareDevices()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    if (callback != null) {
                        callback.call(list, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }


    /**
     * Lists users the given device is shared with; errors pass their message to the callback.
     */
    void querySharedUsers(String did, final VCallBack<List<VShareUser>> callback) {
        ViotApi.getService().listBeShare2Users(did)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    if (callback != null) {
                        callback.call(list, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }


    /**
     * Accepts a request by sending its device id and sender id.
     */
    void acceptSharedRequests(VShareRequest request, VCallBack<Object> callback) {
        ViotApi.getService().acceptShare(new MParams()
                .add("did", request.getDid())
                .add("fromUserId", request.getFromUserId())
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Revokes a share of the device from the given user.
     */
    void cancelShare(String did, String userId, VCallBack<Object> callback) {
        ViotApi.getService().cancelShare(did, userId)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Sends the device id, the target user id and the phone or account in one body.
     */
    void shareDevice(String did, String toUserId, String phoneOrAccount, VCallBack<Object> callback) {
        ViotApi.getService().ackDeviceShare(new MParams()
                .add("did", did)
                .add("toUserId", toUserId)
                .add("phoneOrAccount", phoneOrAccount)
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Returns the users recently shared to, as the server gives them.
     */
    void getShareHistory(VCallBack<List<VShareHistory>> callback) {
        ViotApi.getService().listRecentShare2Users()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(br, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Accepts a device shared through a QR code, sending the device id, sender id and uuid.
     */
    void acceptDeviceQrcode(String did, String fromUserId, String uuid, VCallBack<Object> callback) {

        ViotApi.getService().qrCodeReceiveShare(new MParams()
                .add("did", did)
                .add("fromUserId", fromUserId)
                .add("uuid", uuid)
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Passes the device's firmware info to the callback.
     */
    void firmwareInfo(String did, VCallBack<VFirmware> callback) {
        ViotApi.getService().getDeviceFwInfo(did)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(br -> {
                    if (callback != null) {
                        callback.call(br, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * No result handler is composed here, so the raw response is checked: code 100 is success, any
     * other code or a null response is fail with the response passed and no message.
     */
    void firmwareUpgrade(String did, VCallBack<MimemexHttpResponse> callback) {
        ViotApi.getService().otaDeviceUpgrade(did)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(br -> {
                    if (callback != null) {
                        if (br != null && br.getCode() == 100) {
                            callback.call(br, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                        } else {
                            callback.call(br, ViotSDKErrorCode.VIOT_CODE_FAIL, null);
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Turns the property list into a map from property id to value; a repeated id keeps its last
     * value.
     */
    void getProperties(String did, VCallBack<Map<String, Object>> callback) {
        ViotApi.getService().getProperties(did)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    Map<String, Object> resultMap = new HashMap<>();
                    for (VProperties vp : list) {
                        if (vp.getValue() instanceof Double) {
                            Double dValue = (Double) vp.getValue();
                            // A Double with no fractional part becomes an Integer: 1.0 becomes 1,
                            // while 2.5 stays 2.5; very large values like 3e9 saturate in the int
                            // cast, fail the comparison and stay Double.
                            if (dValue == (int) dValue.doubleValue())
                                resultMap.put(vp.getPid(), dValue.intValue());
                            else {
                                resultMap.put(vp.getPid(), vp.getValue());
                            }
                        } else {
                            resultMap.put(vp.getPid(), vp.getValue());
                        }
                    }

                    if (callback != null) {
                        callback.call(resultMap, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });

    }


    /**
     * Reads cached properties straight from the device over the local network at the given IP,
     * without the cloud service.
     */
    void getPropertiesByWlan(String ipAddr, VCallBack<WlanResponse<List<WlanProperties>>> callback) {
        ViotApi2.getService().getWlanProperties("http://" + ipAddr + "/get_cached_prop")
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(br -> {
                    // Code 100 is success; any other code is fail with the response and its desc
                    // passed to the callback.
                    if (br.getCode() == 100) {
                        if (callback != null) {
                            callback.call(br, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.call(br, ViotSDKErrorCode.VIOT_CODE_FAIL, br.getDesc());
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }


    /**
     * Builds a JSON array of {pid, value} objects in the map's iteration order and sends it as the
     * body.
     */
    void setProperties(Map<String, Object> propertities, VCallBack<Object> callback) {
        JSONArray params = new JSONArray();
        for (Map.Entry<String, Object> entest : propertities.entrySet()
                ) {
            params.put(new MParams().add("pid", entest.getKey()).add("value", entest.getValue()).getJsonObject());
        }

        ViotApi.getService().setProperties(new MParams().getStringJsonRequestBody(params.toString()))
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });

    }

    /**
     * Sends the action id with its arguments as the "in" array; a null argument list sends an
     * empty array.
     */
    void action(String aid, List<Object> paramArray, VCallBack<Object> callback) {

        JSONArray params = new JSONArray();
        if (paramArray != null) {
            for (Object o : paramArray) {
                params.put(o);
            }
        }

        ViotApi.getService().action(new MParams().add("aid", aid).add("in", params).getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(list -> {
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_SUCCESS, null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.call(null, ViotSDKErrorCode.VIOT_CODE_FAIL, e.getMessage());
                    }
                });
    }

    /**
     * Looks up by model string or product id and gives "" for an unknown model.
     */
    String getDeviceIcon(String model) {
        VModel bean = getModel(model);
        return bean != null ? bean.getImgUrl() : "";
    }

    /**
     * Gives 0 for an unknown model.
     */
    int getElementCount(String model) {
        VModel bean = getModel(model);
        return bean != null ? bean.getElementCount() : 0;

    }

    String getDeviceName(String model) {
        VModel bean = getModel(model);
        return bean != null ? bean.getName() : "";
    }

    /**
     * Model strings are tried before id strings, so a model string equal to some id's text wins
     * over that id.
     */
    private VModel getModel(String modelId) {

        VModel result = null;

        if (vModelMap != null && vModelPidMap != null) {
            result = vModelMap.get(modelId);
            if (result == null) {
                result = vModelPidMap.get(modelId);
            }
        }

        return result;
    }


    /**
     * 订阅设备属性
     */
    void subscribeProperties(String... dids) {
        // Passes the device ids to the MQTT service unchanged; pushed values then reach listeners
        // through the callback set in init.
        ViotMqttService.getInstance().subscribeToDevice(dids);
    }

    /**
     * 通知绑定设备成功
     */
    public void announceBindDevice(Long familyId, String screenDid) {
        MParams mParams = new MParams();
        // A non-zero family id is sent alone; 0 sends the screen device id instead, for example
        // familyId 0 gives a body with only screenDid.
        if (0 != familyId) {
            mParams.add("familyId", familyId);
        } else {
            mParams.add("screenDid", screenDid);
        }
        RequestBody requestBody = mParams.getJsonRequestBody();

        // The result is only logged; no callback or listener is told.
        ViotApi.getService().announceBindDevice(requestBody)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(r -> {
                    VLog.d(TAG, "announceBindDevice suc");
                }, e -> {
                    VLog.d(TAG, "announceBindDevice fail" + e.getMessage());
                    e.printStackTrace();
                });
    }
}
