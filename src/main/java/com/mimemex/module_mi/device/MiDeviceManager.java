/*
 * Acts as a process-wide singleton facade over MiotManager for discovering, binding, connecting,
 * renaming and sharing devices, and reports outcomes through AppCallback objects and local
 * broadcasts. init must run first because it stores the Context, creates the LocalBroadcastManager
 * used by both scan handlers and fills the model-to-product-id table that BLE discovery matches
 * against. Wi-Fi scans feed mWifiDeviceHandler, which filters results into mWifiDevices, while BLE
 * scans feed mBleSearchResonse, which parses advertisement bytes into mBleDevices; both maps are
 * keyed by address and read back as copied lists. Cloud operations forward to the SDK device
 * manager and turn thrown exceptions into negative error codes. close stops both scans, closes the
 * SDK in the background when it is bound, and drops the singleton so the next getInstance builds a
 * fresh object that needs init again.
 */
package com.mimemex.module_mi.device;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.UiThreadUtil;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lanvirel.api.CommonHandler;
import com.lanvirel.api.CompletionHandler;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.IConfigHandler;
import com.lanvirel.api.MiotManager;
import com.lanvirel.api.bluetooth.BindStyle;
import com.lanvirel.api.bluetooth.BluetoothDeviceConfig;
import com.lanvirel.api.bluetooth.XmBluetoothManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.lanvirel.common.device.DeviceDefinition;
import com.lanvirel.common.device.DiscoveryType;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.field.FieldList;
import com.lanvirel.common.share.ShareStatus;
import com.lanvirel.common.share.SharedRequest;
import com.lanvirel.common.share.SharedUser;
import com.lanvirel.common.utils.Logger;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.BleManager;
import com.mimemex.commondevice.device.DeviceNameRepository;
import com.mimemex.commondevice.util.DeviceGlobalParams;
import com.mimemex.commondevice.util.MiDeviceIntent;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.statistics.CommonStat;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.DevicePullCallBack;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Miot设备管理总入口
 */
public class MiDeviceManager {
    private static final String TAG = "MiDeviceManager";

    private static MiDeviceManager sInstance;

    //小米oauth_key
    private long mOauthAppId = 0L;

    private String mOauthAppKey = "YOUR_OAUTH_APP_KEY";

    private Context mContext;
    private LocalBroadcastManager mBroadcastManager;

    /**
     * Maps a device model string to the product id expected in BLE advertisements; init fills it
     * with two kettle models (887 and 131), and onDeviceFounded checks every scan result against
     * it.
     */
    private HashMap<String, Integer> mNativeBleDeviceInfo = new HashMap<>();

    /**
     * Discovered devices keyed by address. Hashtable methods lock on the table itself, which
     * getWifiDevices relies on by taking the same lock while it iterates.
     */
    private Map<String, AbstractDevice> mWifiDevices = new Hashtable<>();
    private Map<String, AbstractDevice> mBleDevices = new Hashtable<>();

    /**
     * Built on the first BLE scan and reused by every later scan of this instance.
     */
    private SearchRequest mBleRequest;

    private AbstractDevice mCurrentDevice;

    private MiDeviceManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static MiDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiDeviceManager();
        }
        return sInstance;
    }

    /**
     * Must be called before any scan, because the scan handlers broadcast through
     * mBroadcastManager and the BLE handler matches only the models put in here. Calling it again
     * replaces the Context and puts the same two entries, which leaves the map unchanged.
     */
    public void init(Context context) {
        mContext = context;
        BleManager.getInstance().init(mContext);
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mNativeBleDeviceInfo.put("renmelio.kettle.v6", 887);
        mNativeBleDeviceInfo.put("renmelio.kettle.v1", 131);
        Logger.enableLog(false);
    }

    public long getDeviceOauthAppId() {
        return mOauthAppId;
    }

    public String getDeviceOauthAppKey() {
        return mOauthAppKey;
    }

    /**
     * 关闭Wifi扫描
     * 关闭Ble扫描
     * 关闭小米Mlink连接
     * 关闭BleManager连接
     */
    public void close() {
        stopWifiScan();
        stopBleScan();
        // The SDK close runs on an AsyncTask, so it may finish after this method returns and after
        // sInstance is already null.
        new MiotCloseTask().execute();
        BleManager.getInstance().close();
        sInstance = null;
    }

    /**
     * Returns the live map, not a copy, so a caller that modifies it changes what BLE discovery
     * matches.
     */
    public HashMap<String, Integer> getBleDeviceInfos() {
        return mNativeBleDeviceInfo;
    }

    public List<AbstractDevice> getWifiDevices() {
        List<AbstractDevice> devices = new ArrayList<>();
        // Holding the table's own lock keeps the scan handler from adding devices while the values
        // are copied.
        synchronized (mWifiDevices) {
            for (AbstractDevice device : mWifiDevices.values()) {
                devices.add(device);
            }
        }
        return devices;
    }

    public AbstractDevice getWifiDevice(String mac) {
        // Returns null when no Wi-Fi device with this address was found in the current scan,
        // because startWifiDeviceScan clears the map.
        return mWifiDevices.get(mac);
    }

    public List<AbstractDevice> getBleDevices() {
        List<AbstractDevice> bleDevices = new ArrayList<>();
        // Copies into a new list. Starting a BLE scan does not clear the map, so earlier results
        // stay here until clearBleDevices is called.
        bleDevices.addAll(mBleDevices.values());
        return bleDevices;
    }

    public void clearWifiDevices() {
        mWifiDevices.clear();
    }

    public void clearBleDevices() {
        mBleDevices.clear();
    }

    /**
     * 发现WIFI设备
     */
    public void startWifiDeviceScan() {
        // Clearing first makes getWifiDevices reflect only this scan, whose results arrive later
        // through mWifiDeviceHandler. If the device manager is null the map is still cleared, but
        // no scan starts and no broadcast is sent.
        clearWifiDevices();
        Vlog.i(TAG, "startWifiScan");
        if (MiotManager.getDeviceManager() == null) {
            Vlog.e(TAG, "startScan fail!getDeviceManager null ! ");
            return;
        }
        List<DiscoveryType> types = new ArrayList<>();
        types.add(DiscoveryType.MIOT_WIFI);
        try {
            Vlog.d(TAG, "startScan111");
            MiotManager.getDeviceManager().startScan(types, mWifiDeviceHandler);
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "startScan MiotException,msg=" + e.getMessage());
        }
    }

    public void startBleDeviceScan() {
        Vlog.i(TAG, "startBleScan");
        if (mBleRequest == null) {
            // Requests a 10000 ms LE search three times, then a 5000 ms classic search, then a
            // 3000 ms LE search; results go to mBleSearchResonse.
            mBleRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(10000, 3)
                    .searchBluetoothClassicDevice(5000)
                    .searchBluetoothLeDevice(3000).build();
        }
        // Without a bluetooth manager the search is skipped with no log and no broadcast.
        if (MiotManager.getBluetoothManager() != null) {
            MiotManager.getBluetoothManager().search(mBleRequest, mBleSearchResonse);
        }
    }

    public void stopWifiScan() {
        Vlog.d(TAG, "stopWifiScan");
        if (MiotManager.getDeviceManager() == null) {
            return;
        }
        try {
            // A failure here is only logged, so close goes on to stop BLE and close the SDK
            // anyway.
            MiotManager.getDeviceManager().stopScan();
        } catch (MiotException e) {
            Vlog.e(TAG, "stopScan fail,msg=" + e.getMessage());
        }
    }

    public void stopBleScan() {
        if (MiotManager.getBluetoothManager() != null) {
            MiotManager.getBluetoothManager().stopSearch();
        }
    }

    /**
     * Runs the SDK close off the main thread. doInBackground returns the close result when the SDK
     * is bound and 1 when it is not, and onPostExecute logs that value on the main thread.
     */
    private class MiotCloseTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            if (MiotManager.getInstance().isBound()) {
                return MiotManager.getInstance().close();
            } else {
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Vlog.d(TAG, "MiotClose result: " + result);
        }
    }

    /**
     * Receives Wi-Fi scan results. A non-null list is merged into mWifiDevices before the success
     * broadcast is sent, while a null list is only logged and sends nothing.
     */
    private DeviceManager.DeviceHandler mWifiDeviceHandler = new DeviceManager.DeviceHandler() {
        @Override
        public void onSucceed(List<AbstractDevice> list) {
            if (list != null) {
                Vlog.d(TAG, "startScan,device found ,count= " + list.size());
                foundWifiDevices(list);
                // The broadcast carries no device data, so receivers have to read the merged map.
                Intent intent = new Intent("con.renmelio.water.action.DISCOVERY_DEVICE_SUCCEED");
                mBroadcastManager.sendBroadcast(intent);
            } else {
                Vlog.e(TAG, "startScan,device null");
            }
        }

        @Override
        public void onFailed(int errorCode, String s) {
            Vlog.e(TAG, "startScan onFailed: " + errorCode + s);
            // 扫描设备失败
            Intent intent = new Intent("con.renmelio.water.action.DISCOVERY_DEVICE_FAILED");
            // The SDK error code travels in the errorCode extra so that receivers can tell
            // failures apart.
            intent.putExtra("errorCode", errorCode);
            mBroadcastManager.sendBroadcast(intent);
        }
    };


    /**
     * Parses BLE scan results and keeps only those whose scan record carries a product id listed
     * in mNativeBleDeviceInfo; the search lifecycle callbacks are only logged.
     */
    private SearchResponse mBleSearchResonse = new SearchResponse() {
        public void onSearchStarted() {
            Vlog.i(TAG, "ble onSearchStarted");
        }

        public void onDeviceFounded(SearchResult device) {
            if (device == null) {
                return;
            }
            new Beacon(device.scanRecord);
            byte[] data = device.scanRecord;
            // Requires more than 24 bytes, which also covers the fixed indexes 5 to 10 read below;
            // a shorter or missing record is ignored.
            if (data != null && data.length > 24) {
                // Both marker bytes are compared as signed Java bytes, and a record whose bytes 5
                // and 6 differ from these values is dropped.
                if (data[5] == -107 && data[6] == -2) {
                    // Reads the product id little-endian from byte 9 (low) and byte 10 (high),
                    // each masked to 0..255 to undo sign extension. For example, data[9] = 0x77
                    // and data[10] = 0x03 give 3 * 256 + 119 = 887, which matches the first model
                    // put in by init.
                    int productIdInData = (data[10] & 0xFF) * 256 + (data[9] & 0xFF);
                    for (String model : mNativeBleDeviceInfo.keySet()) {
                        Integer pid = mNativeBleDeviceInfo.get(model);
                        // pid is unboxed here, so the comparison is between int values.
                        if (productIdInData == pid) {
                            // A device is created and announced only on its first sighting; later
                            // advertisements from the same address go straight to the bind flag
                            // check.
                            if (!mBleDevices.containsKey(device.getAddress())) {
                                //忽略配网设备
                                List<AbstractDevice> wifiDevice = DeviceCentre.getInstance().getRemoteDevices();
                                // If the address already belongs to a device known to
                                // DeviceCentre, the return ends the whole callback, so no bind
                                // request is sent for it either.
                                for (AbstractDevice abstractDevice : wifiDevice) {
                                    if (device.getAddress().equals(abstractDevice.getDevice().getAddress())) {
                                        return;
                                    }
                                }
                                Vlog.d(TAG, "found device!model=" + model + ",mac=" + device.getAddress());
                                // The new entry is marked as a BLE device owned by this user,
                                // named by model through DeviceNameRepository, and stored before
                                // the discovery broadcast goes out.
                                AbstractDevice abstractDevice = new AbstractDevice();
                                Device device1 = new Device();
                                device1.setAddress(device.getAddress());
                                device1.setDeviceModel(model);
                                device1.setName(DeviceNameRepository.getNameByModel(mContext, model));
                                device1.setConnectionType(ConnectionType.BLE);
                                device1.setOwnership(Device.Ownership.MINE);
                                abstractDevice.setDevice(device1);
                                mBleDevices.put(abstractDevice.getAddress(), abstractDevice);
                                Intent intent = new Intent("con.renmelio.water.action.DISCOVERY_BLE_DEVICE_SUCCEED");
                                mBroadcastManager.sendBroadcast(intent);
                            }
                            // Bit value 2 of byte 8 sends a bind request on every advertisement
                            // that has it, not only on the first. For example, data[8] = 0x03
                            // sends one and 0x01 does not. The extra is the device stored for this
                            // address.
                            if ((data[8] & 2) == 2) {
                                Intent intent1 = new Intent("con.renmelio.water.action.DISCOVERY_BLE_DEVICE_BIND_REQUEST");
                                intent1.putExtra("con.renmelio.water.abstract.device", mBleDevices.get(device.getAddress()));
                                mBroadcastManager.sendBroadcast(intent1);
                            }
                        }
                    }
                }
            }
        }

        public void onSearchStopped() {
            Vlog.i(TAG, "ble onSearchStopped");
        }

        public void onSearchCanceled() {
            Vlog.i(TAG, "ble onSearchCanceled");
        }
    };

    /**
     * 处理发现WIFI设备结果
     *
     * @param devices
     */
    private void foundWifiDevices(List<AbstractDevice> devices) {
        // Only MIOT_WIFI devices are handled; any other connection type passes through the switch
        // and is dropped.
        for (AbstractDevice abstractDevice : devices) {
            Device device = abstractDevice.getDevice();
            ConnectionType connectionType = device.getConnectionType();
            log.d(TAG, "found abstractDevice: " + abstractDevice.getName() + " " + abstractDevice.getAddress() + " " + connectionType + " " + abstractDevice.getOwnership());
            switch (connectionType) {
                case MIOT_WIFI:
                    // A device already in the map keeps its first entry and name. A new one is
                    // stored only when DeviceTypeData knows its model and gives a non-empty
                    // product name, which then replaces the device's own name. The break on an
                    // empty name leaves the switch and not the loop, so later devices are still
                    // processed.
                    if (!mWifiDevices.containsKey(abstractDevice.getAddress())) {
                        IotModel iotModel = DeviceTypeData.getIotModel(abstractDevice.getDeviceModel());
                        String name = iotModel == null ? null : iotModel.getProductName();
                        if (TextUtils.isEmpty(name)) {
                            break;
                        }
                        abstractDevice.setName(name);
                        mWifiDevices.put(abstractDevice.getAddress(), abstractDevice);
                    }
                    break;
            }
        }
    }

    /**
     * 与设备绑定，当前连接设备
     *
     * @param abstractDevice
     * @param bindCallback   AppCallback
     */
    public void bindDevice(AbstractDevice abstractDevice, AppCallback bindCallback) {
        //添加设备
        try {
            // takeOwnership reports asynchronously: bindCallback gets onSuccess(null) or the SDK
            // error code, and a thrown MiotException becomes code -100 on the calling thread.
            MiotManager.getDeviceManager().takeOwnership(abstractDevice, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.e(TAG, "takeOwnership succeed");
                    bindCallback.onSuccess(null);
                }

                @Override
                public void onFailed(int errCode, String s) {
                    Vlog.e(TAG, "takeOwnership onFailed " + errCode + s);
                    bindCallback.onFail(errCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            bindCallback.onFail(-100, e.getMessage());
        }
    }

    /**
     * 与设备解绑
     *
     * @param abstractDevice
     * @param unBindCallBack
     */
    public void unBindDevice(final AbstractDevice abstractDevice, final AppCallback unBindCallBack) {
        // A null device fails at once with -100 and reaches no SDK call.
        if (abstractDevice == null) {
            unBindCallBack.onFail(-100, "device null !");
            return;
        }
        // Catches any Exception, not only MiotException, and reports it as -110, apart from the
        // -100 used for a null device.
        try {
            MiotManager.getDeviceManager().disclaimOwnership(abstractDevice, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.d(TAG, "disclaimOwnership onSucceed");
                    // The callback runs before the unbind broadcast and before the token is
                    // cleared; only single-BLE devices have their local token for this address
                    // removed.
                    unBindCallBack.onSuccess(null);
                    Intent intent = new Intent("com.mimemex.fridge.action.ACTION_DEVICE_UNBIND_SUCCESS");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    //解绑后删除对应蓝牙Prop Token
                    if (isSingleBleDevice(abstractDevice)) {
                        log.d(TAG, "removePropToken=" + abstractDevice.getAddress());
                        MiotManager.getBluetoothManager().clearLocalToken(abstractDevice.getAddress());
                    }
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "disclaimOwnership onFialed: " + errorCode + " " + s);
                    unBindCallBack.onFail(errorCode, s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e(TAG, "unBindDevice fail!,msg:" + e.getMessage());
            unBindCallBack.onFail(-110, "unBindDevice fail!msg;" + e.getMessage());
        }
    }

    /**
     * 判断设备是否为单蓝牙设备
     *
     * @param mDevice
     * @return true 单蓝牙设备适用于 蓝牙连接
     */
    public boolean isSingleBleDevice(AbstractDevice mDevice) {
        // A null device gives false.
        if (mDevice == null) {
            return false;
        }

        boolean isSingleBle = false;

        IotModel iotModel = DeviceTypeData.getIotModel(mDevice.getDeviceModel());
        if (iotModel != null) {
            isSingleBle = iotModel.getConnectType() == 2;
        }

        // The two kettle models count as single-BLE even when DeviceTypeData has no entry for
        // them. Any other model needs an IotModel with connect type 2, so a model with type 3 or
        // with no IotModel returns false.
        return "renmelio.kettle.v6".equals(mDevice.getDeviceModel()) ||
                "renmelio.kettle.v1".equals(mDevice.getDeviceModel()) ||
                isSingleBle;
    }

    /**
     * 连接设备到小米服务器
     *
     * @param scanMiDevice
     * @param connectMiDeviceListener
     */
    public void connectDevice(ScanMiDevice scanMiDevice, AppCallback<AbstractDevice> connectMiDeviceListener) {
        // A null ScanMiDevice, or one without an AbstractDevice, returns without calling the
        // listener, so the caller gets no reply in that case.
        if (scanMiDevice == null || scanMiDevice.getAbstractDevice() == null) {
            return;
        }
        VAppLog.d(TAG, "connectDevice--->model:" + scanMiDevice.getModel());
        // Records the MAC being connected in a global field. operateFail resets it to an empty
        // string, while the success path leaves it set.
        DeviceGlobalParams.mNewConnectMac = scanMiDevice.getMac();

        //设置 xmBleManager pid
        IotModel iotModel = DeviceTypeData.getIotModel(scanMiDevice.getModel());
        // The bluetooth config is set only for models with a non-empty pid and connect type 3,
        // before connectToCloud starts. It uses strong binding and passes the pid as an integer
        // product id.
        if (iotModel != null
                && !TextUtils.isEmpty(iotModel.getPid())
                && 3 == iotModel.getConnectType()) {
            BluetoothDeviceConfig config = new BluetoothDeviceConfig();
            config.bindStyle = BindStyle.STRONG;
            config.model = iotModel.getModelName();
            config.productId = TextUtils.isEmpty(iotModel.getPid()) ? 0 : Integer.parseInt(iotModel.getPid());
            VAppLog.d(TAG, "set ble connect--->model:" + iotModel.getModelName() + " pid:" + iotModel.getPid());
            XmBluetoothManager.getInstance().setDeviceConfig(config);
        }

        try {
            //连接到小米服务器
            MiotManager.getDeviceConnector().connectToCloud(scanMiDevice.getAbstractDevice(), new IConfigHandler.Stub() {
                @Override
                public void onSucceed(String did) {
                    // SDK callbacks are moved to the UI thread before the result handlers run. The
                    // did passed in is not used, because operateSucceed looks the id up again.
                    UiThreadUtil.runOnUiThread(() -> operateSucceed(scanMiDevice, connectMiDeviceListener));
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    UiThreadUtil.runOnUiThread(() -> operateFail(errorCode, s, connectMiDeviceListener));
                }
            });
        } catch (MiotException e) {
            VAppLog.e(TAG, "connectDevice error,msg:" + " " + e.getMessage());
            // A thrown MiotException is reported as -100 directly on the caller's thread, without
            // the UI thread hop.
            operateFail(-100, "MiotException=" + e.getMessage(), connectMiDeviceListener);
        }
    }

    /**
     * Clears the global connecting MAC before reporting, and skips the report when no listener was
     * given.
     */
    private void operateFail(int errorCode, String info, AppCallback connectMiDeviceListener) {
        DeviceGlobalParams.mNewConnectMac = "";
        Vlog.d(TAG, "connect device onFailed: " + errorCode + " msg:" + info);
        if (connectMiDeviceListener != null) {
            connectMiDeviceListener.onFail(errorCode, info);
        }
    }

    /**
     * Ignores devices without an address, and in that case the listener is never called. Otherwise
     * it waits 2000 ms, then asks CommonStat for the device list and matches this device against
     * the owned list to fill in its did and final address before reporting success.
     */
    public void operateSucceed(ScanMiDevice scanMiDevice , AppCallback connectMiDeviceListener) {
        AbstractDevice abstractDevice = scanMiDevice.getAbstractDevice();
        if (abstractDevice != null && !TextUtils.isEmpty(abstractDevice.getAddress())) {
            // Observable.timer emits on RxJava's computation scheduler by default, so the
            // callbacks below run off the UI thread even though connectDevice moved to it.
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        CommonStat.staticsDeviceList(2, new DevicePullCallBack() {
                            @Override
                            public void onSuccess(List<AbstractDevice> ownDeviceList, List<AbstractDevice> shareDeviceList) {
                                VAppLog.d(TAG, "get all device success");
                                //从WIFI配网或蓝牙配网获取到的address，用于查找设备
                                String address = abstractDevice.getAddress();
                                //重新获取address用于关联设备Id
                                String deviceAddress = MiDeviceIntent.Companion.getDeviceAddress(abstractDevice);
                                // With a null or empty owned list nothing is updated, yet success
                                // is still reported with the unchanged device.
                                if (ownDeviceList != null && ownDeviceList.size() > 0) {
                                    for (AbstractDevice newAbstractDevice : ownDeviceList) {
                                        //当获取到的设备id不为空时 根据deviceId查找设备
                                        if (!TextUtils.isEmpty(abstractDevice.getDeviceId())) {
                                            if (abstractDevice.getDeviceId().equals(newAbstractDevice.getDeviceId())) {
                                                scanMiDevice.setDid(newAbstractDevice.getDeviceId());
                                                scanMiDevice.setMac(deviceAddress);
                                                abstractDevice.getDevice().setAddress(deviceAddress);
                                                break;
                                            }
                                        }
                                        //deviceId为空时，根据address查找设备（包括设备得新mac地址）
                                        else {
                                            if (!TextUtils.isEmpty(newAbstractDevice.getAddress())) {
                                                if (newAbstractDevice.getAddress().equals(address) || newAbstractDevice.getAddress().equals(deviceAddress)) {
                                                    scanMiDevice.setDid(newAbstractDevice.getDeviceId());
                                                    abstractDevice.getDevice().setAddress(deviceAddress);
                                                    scanMiDevice.setMac(deviceAddress);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                VAppLog.e(TAG, "onResume11: " + scanMiDevice.getMac() + ", " + scanMiDevice);
                                if (connectMiDeviceListener != null) {
                                    // The listener receives the same AbstractDevice instance that
                                    // was passed in, possibly with its address rewritten above.
                                    connectMiDeviceListener.onSuccess(abstractDevice);
                                }
                            }

                            @Override
                            public void onFail(int code, String errorMessage) {
                                VAppLog.e(TAG, "get all device fail");
                                if (connectMiDeviceListener != null) {
                                    // A failed list fetch is reported as a connect failure even
                                    // though connectToCloud succeeded, and mNewConnectMac is not
                                    // reset on this path.
                                    connectMiDeviceListener.onFail(code, errorMessage);
                                }
                            }
                        });
                    });
        }
    }


    /**
     * 设备重命名
     *
     * @param device
     * @param newName
     * @param callback
     */
    public void onRenameDevice(AbstractDevice device, String newName, AppCallback callback) {
        // A null device fails with -100 before any SDK call.
        if (device == null) {
            callback.onFail(-100, "device null !");
            return;
        }
        FieldList properties = new FieldList();
        properties.initField(DeviceDefinition.Name, newName);
        try {
            // On success the callback runs before the device-change broadcast. Failures pass on
            // the SDK code, and a thrown MiotException becomes -100.
            MiotManager.getDeviceManager().renameDevice(device, newName, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.e(TAG, "onRenameDevice succeed");
                    callback.onSuccess(null);
                    Intent intent = new Intent("con.renmelio.water.action.ACTION_MI_DEVICE_CHANGE");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "onRenameDevice onFialed: " + errorCode + " " + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "onRenameDevice fail!,msg:" + e.getMessage());
            callback.onFail(-100, "onRenameDevice fail!msg:" + e.getMessage());
        }
    }

    /**
     * 分享设备给指定用户
     *
     * @param device
     * @param userId
     */
    public void shareDevice(AbstractDevice device, String userId, AppCallback callback) {
        try {
            // device and userId go to the SDK unchecked. Its async result goes to callback, and a
            // thrown MiotException is reported as -100.
            MiotManager.getDeviceManager().shareDevice(device, userId, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.d(TAG, "shareDevice: onSucceed");
                    callback.onSuccess(null);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "shareDevice: failed: " + errorCode + " - " + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "shareDevice fail!,msg:" + e.getMessage());
            callback.onFail(-100, "shareDevice fail!msg:" + e.getMessage());
        }
    }

    /**
     * 查询设备被分享的用户信息
     *
     * @param device
     * @param callback
     */
    public void queryShareUsers(AbstractDevice device, AppCallback<List<SharedUser>> callback) {
        try {
            VLog.d(TAG, "MiotManager.getDeviceManager()-->" + (MiotManager.getDeviceManager() == null));
            MiotManager.getDeviceManager().querySharedUsers(device, new CommonHandler<List<SharedUser>>() {
                @Override
                public void onSucceed(List<SharedUser> sharedUsers) {
                    // Each shared user is logged before the whole list is handed to the callback
                    // unchanged.
                    for (SharedUser sharedUser : sharedUsers) {
                        log.d(TAG, sharedUser.getUserId() + "  " + sharedUser.getUserName() + " " + sharedUser.getStatus());
                    }
                    Vlog.d(TAG, "queryShareUsers: onSucceed");
                    callback.onSuccess(sharedUsers);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "queryShareUsers: failed: " + errorCode + " - " + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "queryShareUsers fail!,msg:" + e.getMessage());
            callback.onFail(-100, "queryShareUsers fail!msg:" + e.getMessage());
        }
    }

    /**
     * 删除被分享的用户
     *
     * @param device
     * @param userId
     * @param callback
     */
    public void cancelShare(AbstractDevice device, String userId, AppCallback callback) {
        try {
            // Follows the same convention as shareDevice: the SDK code goes to the callback on
            // failure, and a thrown MiotException becomes -100.
            MiotManager.getDeviceManager().cancelShare(device, userId, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.d(TAG, "cancelShare: onSucceed");
                    callback.onSuccess(null);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "cancelShare: failed: " + errorCode + " - " + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "cancelShare fail!,msg:" + e.getMessage());
            callback.onFail(-100, "cancelShare fail!msg:" + e.getMessage());
        }
    }

    /**
     * 获取设备分享列表
     *
     * @param callback
     */
    public void querySharedRequests(AppCallback<List<SharedRequest>> callback) {
        try {
            // The catch takes any Exception and reports it as -100. On success each request is
            // logged through logSharedRequest and the list is passed on unchanged.
            MiotManager.getDeviceManager().querySharedRequests(new CommonHandler<List<SharedRequest>>() {
                @Override
                public void onSucceed(List<SharedRequest> list) {
                    Vlog.e(TAG, "querySharedRequests: " + list.size());
                    for (SharedRequest request : list) {
                        logSharedRequest(request);
                    }
                    callback.onSuccess(list);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "querySharedRequests: " + errorCode + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Vlog.e(TAG, "querySharedRequests fail!,msg:" + e.getMessage());
            callback.onFail(-100, "querySharedRequests fail!msg:" + e.getMessage());
        }
    }

    /**
     * 回复分享请求
     *
     * @param request
     * @param status
     * @param callback
     */
    public void acceptSharedRequest(SharedRequest request, boolean status, AppCallback<Object> callback) {
        // Mutates the request that was passed in: true sets accept and false sets reject, and the
        // status stays set even if the reply fails.
        if (status) {
            request.setShareStatus(ShareStatus.accept);
        } else {
            request.setShareStatus(ShareStatus.reject);
        }
        try {
            MiotManager.getDeviceManager().replySharedRequest(request, new CompletionHandler() {
                @Override
                public void onSucceed() {
                    Vlog.e(TAG, "replySharedRequest onSucceed");
                    callback.onSuccess(null);
                }

                @Override
                public void onFailed(int errorCode, String s) {
                    Vlog.e(TAG, "replySharedRequest: " + errorCode + s);
                    callback.onFail(errorCode, s);
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
            Vlog.e(TAG, "acceptSharedRequest fail!,msg:" + e.getMessage());
            callback.onFail(-100, "acceptSharedRequest fail!msg:" + e.getMessage());
        }
    }

    private void logSharedRequest(SharedRequest sharedRequest) {
        // Builds a single log line holding the invite id, message id, status, device id, and the
        // owner's id and name.
        StringBuilder builder = new StringBuilder();
        Device device = sharedRequest.getSharedDevice();
        builder.append("invitedId=").append(sharedRequest.getInvitedId()).append("  ")
                .append("messageId=").append(sharedRequest.getMessageId()).append("  ")
                .append("status=").append(sharedRequest.getShareStatus().toString()).append("  ")
                .append("deviceId=").append(device.getDeviceId()).append("  ")
                .append("owner=").append(device.getOwnerInfo().getUserId()).append("  ")
                .append(device.getOwnerInfo().getUserName());
        log.d(TAG, "shareRequest: " + builder.toString());
    }

    public void setCurrentDevice(AbstractDevice abstractDevice) {
        // Plain holder: the reference stays until it is replaced, and it is lost with the instance
        // when close drops the singleton.
        mCurrentDevice = abstractDevice;
    }

    public AbstractDevice getCurrentDevice() {
        return mCurrentDevice;
    }
}
