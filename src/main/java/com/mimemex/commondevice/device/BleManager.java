/*
 * Bridges one Bluetooth LE device between the MiotManager Bluetooth manager and a React Native
 * screen, and carries an OTA firmware path. Calls such as connect, read, write and setNotify go to
 * MiotManager against the address stored by the last connect. Their results come back through
 * shared response objects to whichever AppCallback was stored last. Connection-status and
 * characteristic-change broadcasts arrive at the registered receiver, are filtered by that
 * address, and are pushed to JavaScript as bleConnnect and bleNotify events; OTA notify bytes are
 * also fed to the otaManager. init must run before any broadcast can arrive, and connect must run
 * before any per-device call, since those calls read mDevice.
 */
package com.mimemex.commondevice.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.inuker.bluetooth.library.connect.response.BluetoothConnectStatusResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.lanvirel.api.MiotManager;
import com.lanvirel.api.bluetooth.BindStyle;
import com.lanvirel.api.bluetooth.BluetoothDeviceConfig;
import com.lanvirel.api.bluetooth.response.BleConnectResponse;
import com.lanvirel.api.bluetooth.response.BleNotifyResponse;
import com.lanvirel.api.bluetooth.response.BleReadResponse;
import com.lanvirel.api.bluetooth.response.BleWriteResponse;
import com.lanvirel.bluetooth.Code;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.util.DataProcessUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.vlog.Vlog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import miot.bluetooth.security.cache.BluetoothCache;

public class BleManager {
    private static final String TAG = "BleManager";
    private Context mContext;
    private static BleManager sInstance;
    private ReactContext mReactContext;
    private AbstractDevice mDevice;
    /**
     * Each field holds the callback of the latest call of its kind. The lazily built response
     * objects read these fields only when a result arrives, so a second call made before the first
     * result is back sends that first result to the second callback.
     */
    private AppCallback mConnectCallback, mReadCallback, mNotifyCallback, mWriteCallback;
    private BluetoothConnectStatusResponse mBleConnectResponse;
    private BleConnectResponse mBleReConnectResponse;
    private BleWriteResponse mBleWriteResponse;
    private BleNotifyResponse mBleNotifyResponse;
    private BleReadResponse mBleReadRespense;
    /**
     * Set only by processConnectStatusChanged: true on status 16 and false on 32. isOnline reads
     * it.
     */
    private boolean mIsConnected;
    /**
     * Address given to the latest disAttachReactNativePlug. attachReactNativePlug compares against
     * it to choose between cancelling the pending delayed disconnect and disconnecting that
     * address now. It starts empty.
     */
    private String mLastDeviceMac = "";
    /**
     * what codes for mHandler. The delayed disconnect carries its address in obj, while the
     * reconnect reuses mDevice and mConnectCallback.
     */
    private static final int MSG_WHAT_DISCONNECT = 0;
    private static final int MSG_WHAT_RECONNECT = 1;

    private otaManager updateManager;
    private boolean mIsReconnect;//是否进行重连
    /**
     * Volatile because the Timer thread writes it while other threads read it in
     * processConnectStatusChanged.
     */
    private volatile boolean mIsConnectTimeOut;//超过连接的最大时间
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Length in milliseconds of the window opened by connect(device, type, callback), during which
     * disconnect events are not reported to JavaScript.
     */
    private static final int MAX_RECONNECT_TIME = 5 * 1000;
    /**
     * Listener whose otaFail is called on every disconnect event and on a failed OTA block write.
     * It is set through onOtaFail.
     */
    private OtaInterface mOtaInterface;
    /**
     * Maps device model to product id. It is filled in init and looked up by exact model string in
     * connect.
     */
    private HashMap<String, Integer> mNativeBleDeviceInfo;

    /**
     * Builds the one otaManager that getOtaManager hands out and that the OTA notify and write
     * paths drive. The model map stays empty until init.
     */
    public BleManager() {
        mNativeBleDeviceInfo = new HashMap<>();
        updateManager = new otaManager();
        mIsConnectTimeOut = false;
    }

    /**
     * Lazily creates the shared instance. The method is synchronized so that two first calls on
     * different threads cannot build two managers.
     */
    public synchronized static BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    /**
     * Must run before the receiver can deliver anything and before any path that uses mContext,
     * such as the local broadcasts sent on attach and from the handler.
     */
    public void init(Context context) {
        mContext = context;
        mNativeBleDeviceInfo.put("renmelio.kettle.v6", 887);
        mNativeBleDeviceInfo.put("renmelio.kettle.v1", 131);
        registereceiver(context);
    }

    /**
     * Called when a screen opens for mac. Take the device detached at 0 s: attaching the same mac
     * at 10 s removes the disconnect queued by disAttachReactNativePlug, so the link survives.
     * Attaching another mac instead disconnects the detached one at once. Either way, the
     * disconnected path of processConnectStatusChanged then runs. It marks the device offline
     * until the next status 16, fails any registered OTA, and, outside a connect window, sends
     * connected=false to the new screen. A local broadcast then announces the change.
     */
    public void attachReactNativePlug(ReactContext reactContext, String mac) {
        this.mReactContext = reactContext;
        VAppLog.i(TAG, "attachReactNativePlug ,mReactContext=" + mReactContext);
        if (mLastDeviceMac.equals(mac)) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_WHAT_DISCONNECT);
            }
        } else {
            MiotManager.getBluetoothManager().disconnect(mLastDeviceMac);
        }
        processConnectStatusChanged(32);
        Intent intent = new Intent("con.renmelio.water.action.ACTION_BLE_DEVICE_CONNECT_CHANGE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Replaces the event target without the disconnect and status side effects of
     * attachReactNativePlug.
     */
    public void setReactContext(ReactContext reactContext) {
        this.mReactContext = reactContext;
    }

    /**
     * Drops the event target at once but keeps the link for 20 seconds. After that, the queued
     * MSG_WHAT_DISCONNECT disconnects bleMac and clears its local token, unless
     * attachReactNativePlug with the same mac removes the message first. Each call queues another
     * message, and removeMessages in attach clears all of them.
     */
    public void disAttachReactNativePlug(String bleMac) {
        VAppLog.e(TAG, "disAttachReactNativePlug");
        if (mHandler != null) {
            mLastDeviceMac = bleMac;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_WHAT_DISCONNECT;
            msg.obj = bleMac;
            // 延迟断开连接
            mHandler.sendMessageDelayed(msg, 20 * 1000);
        }

        mReactContext = null;
    }

    /**
     * True only when connect has set mDevice, its address equals the given device's address
     * exactly (case-sensitive, unlike the receiver's check), and the last status seen was 16.
     */
    public boolean isOnline(AbstractDevice device) {
        if (mDevice == null) {
            return false;
        }
        return mDevice.getAddress().equals(device.getAddress()) && mIsConnected;
    }

    /**
     * Emits bleConnnect with a connected flag. Nothing is sent or queued while no React context is
     * attached.
     */
    public void setBleConnectBroadcast(boolean isBleConnect) {
        if (mReactContext != null) {
            Vlog.i(TAG, "ble connnect " + isBleConnect);
            WritableMap writeableMap = Arguments.createMap();
            writeableMap.putBoolean("connected", isBleConnect);
            sendEvent(mReactContext, "bleConnnect", writeableMap);
        }
    }


    /**
     * Returns at once if any argument is null. Every notification, OTA ones included, is sent to
     * JavaScript as bleNotify with the value Base64-encoded without line breaks; for example,
     * bytes 0x01 0x02 become "AQI=".
     */
    public void setBleNotifyBroadcast(UUID characterUUID, UUID serviceUUID, byte[] notifyBuffer) {
        if (characterUUID == null || serviceUUID == null || notifyBuffer == null) {
            return;
        }

        // Bytes from the OTA service's notify characteristic go to the otaManager even when no
        // React context is attached, so OTA progress does not depend on an open screen.
        if (serviceUUID.equals(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE)
                && characterUUID.equals(bleGlobalVariables.UUID_OTA_NOTIFY_CHARACTERISTIC)) {
            updateManager.otaGetResult(notifyBuffer);
        }
        Vlog.i(TAG, "setBleNotifyBroadcast mReactContext=" + mReactContext);
        if (mReactContext != null) {
            if (characterUUID == null || serviceUUID == null || notifyBuffer == null) {
                Vlog.e(TAG, "setBleNotifyBroadcast null");
            }

            String encode = Base64.encodeToString(notifyBuffer, Base64.NO_WRAP);
            log.d(TAG, "ble notify,characteristicUUID=" + characterUUID + ",serviceUUID=" + serviceUUID
                    + ",base64=" + encode + ",value=" + DataProcessUtil.bytesToHexString(notifyBuffer));
            WritableMap map = Arguments.createMap();
            map.putString("characteristicUUID", characterUUID.toString());
            map.putString("serviceUUID", serviceUUID.toString());
            map.putString("value", encode);
            sendEvent(mReactContext, "bleNotify", map);
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter. Every caller checks reactContext for null first.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * On API 33 and later the receiver is registered as not exported. Earlier versions instead
     * require senders to hold the app's BLE_INTERNAL permission. The three actions cover
     * connection status, characteristic changes and the phone's Bluetooth switch.
     */
    private void registereceiver(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.connect_status_changed");
        filter.addAction("action.character_changed");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); //手机蓝牙是否打开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter, mContext.getPackageName() + ".permission.BLE_INTERNAL", null);
        }
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must follow init and run only once.
     */
    private void unregisterReceiver() {
        if (mReceiver != null && mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Runs on the main thread, since registration passes no handler. Adapter state changes become
     * enableBle events, and everything else is filtered by mac.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Vlog.e(TAG, "BroadcastReceiver,intent null!");
                return;
            }
            String action = intent.getAction();
            log.d(TAG, "BroadcastReceiver,action=" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int stateFlag = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the on and off states reach JavaScript, as enableBle. The turning states
                // are only logged.
                switch (stateFlag) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Vlog.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Vlog.d(TAG, "STATE_ON 手机蓝牙开启");
                        if (mReactContext != null) {
                            WritableMap writeableMap = Arguments.createMap();
                            writeableMap.putBoolean("enable", true);
                            sendEvent(mReactContext, "enableBle", writeableMap);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Vlog.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Vlog.d(TAG, "STATE_OFF 手机蓝牙关闭");
                        if (mReactContext != null) {
                            WritableMap writeableMap = Arguments.createMap();
                            writeableMap.putBoolean("enable", false);
                            sendEvent(mReactContext, "enableBle", writeableMap);
                        }
                        break;
                }
            }

            // Every action, the adapter state change included, falls through to here. A broadcast
            // with no extra.mac, or with an address other than mDevice's (compared ignoring case),
            // ends here, so events for other devices or from before connect are dropped.
            String receMac = intent.getStringExtra("extra.mac");
            log.d(TAG, "BroadcastReceiver,mac=" + receMac);
            if (TextUtils.isEmpty(receMac) || mDevice == null || !receMac.equalsIgnoreCase(mDevice.getAddress())) {
                Vlog.e(TAG, "BroadcastReceiver,receMac not macth!");
                return;
            }
            if ("action.character_changed".equalsIgnoreCase(action)) {
                UUID UUID_service = (UUID) intent.getSerializableExtra("extra.service.uuid");
                UUID UUID_character = (UUID) intent.getSerializableExtra("extra.character.uuid");
                byte[] value = intent.getByteArrayExtra("extra.byte.value");
                log.d(TAG, "BroadcastReceiver,service=" + UUID_service + ",character=" + UUID_character);
                // The value array may still be null, in which case setBleNotifyBroadcast drops the
                // notification.
                if (UUID_service != null && UUID_character != null) {
                    setBleNotifyBroadcast(UUID_character, UUID_service, value);
                }
            } else if ("action.connect_status_changed".equalsIgnoreCase(action)) {
                // A missing extra.status reads as 16, the connected value.
                int status = intent.getIntExtra("extra.status", 16);
                processConnectStatusChanged(status);
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the BleManager, and that thread must have a looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_DISCONNECT) {
                Vlog.e(TAG, "deisconnect delay,mac=" + msg.obj);
                // Acts on the address carried in obj, which disAttachReactNativePlug set. That
                // address is not necessarily mDevice's.
                MiotManager.getBluetoothManager().disconnect((String) msg.obj);
                MiotManager.getBluetoothManager().clearLocalToken((String) msg.obj);
                Intent intent = new Intent("con.renmelio.water.action.ACTION_BLE_DEVICE_CONNECT_CHANGE");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else if (MSG_WHAT_RECONNECT == msg.what) {
                // Retries with the device and callback of the last connect. It does not open a new
                // timeout window.
                connect(mDevice, mConnectCallback);
            }
        }
    };

    // status: 16 = connected, 32 = disconnected
    private void processConnectStatusChanged(int status) {
        log.d(TAG, "processConnectStatusChanged,status=" + status);
        // While a connect window is open (mIsReconnect), a disconnect is kept from JavaScript
        // until the timer has set mIsConnectTimeOut. The first disconnect after that sends
        // connected=false and closes the window. Example: connect at 0 s; a drop at 2 s stays
        // silent; the timer fires at 5 s; a drop at 6 s reports false. Outside a window every
        // disconnect is reported. Status values other than 16 and 32 do nothing.
        if (status == 32) {
            Vlog.d(TAG, "ble disconnected,mIsReconnect=" + mIsReconnect
                    + ",mIsConnectTimeOut=" + mIsConnectTimeOut);

            if (mIsReconnect) {
                if (mIsConnectTimeOut) {
                    mIsConnectTimeOut = false;
                    mIsReconnect = false;
                    setBleConnectBroadcast(false);
                }

            } else {
                //disconnected
                setBleConnectBroadcast(false);
            }

            // Every disconnect, reported or not, marks the device offline.
            mIsConnected = false;
            if (mOtaInterface != null) {//蓝牙断开，说明升级失败。
                mOtaInterface.otaFail();
            }
        } else if (status == 16) {
            // The timer is stopped before the flags are cleared, so a timer run that sets
            // mIsConnectTimeOut just before the stop is undone on the next line.
            Vlog.d(TAG, "ble connected");
            setBleConnectBroadcast(true);
            stopTimer();
            mIsConnectTimeOut = false;
            mIsReconnect = false;
            mIsConnected = true;
        }
    }

    /**
     * Opens a 5-second window before connecting, so disconnects during the attempt stay unreported
     * until the window times out. startTimer first cancels any earlier window, and the new task
     * fires only after 5 seconds, so the flag reset here holds.
     */
    public void connect(AbstractDevice device, int type, AppCallback callback) {
        startTimer();
        mIsConnectTimeOut = false;
        mIsReconnect = true;
        BlueToothUpgrader.getInstance().init();
        connect(device, callback);
    }

    /**
     * Stores device as the target of every later per-device call, then sets the MiotManager
     * config: the model, a weak bind and, when the model is in the map from init, its product id.
     * A model not in the map leaves productId at the config's default. The response is built once
     * and reads mConnectCallback on each result. Code 0 calls onSuccess and sends the
     * connect-success local broadcast, -1 calls onFail, and other codes are only logged.
     */
    public void connect(AbstractDevice device, AppCallback callback) {
        this.mDevice = device;
        BluetoothDeviceConfig config = new BluetoothDeviceConfig();
        config.model = device.getDeviceModel();
        config.bindStyle = BindStyle.WEAK;

        // Same effect as a map get: the first key equal to the model sets productId.
        Iterator<String> iterator = mNativeBleDeviceInfo.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equals(device.getDeviceModel())) {
                config.productId = mNativeBleDeviceInfo.get(key);
                break;
            }
        }
        VAppLog.i(TAG, "secureConnect,model=" + config.model + ",pid=" + config.productId
                + ", config.bindStyle=" + config.bindStyle);
        VAppLog.i(TAG, "secureConnect token=" + BluetoothCache.getPropTokenBytes(device.getAddress()));
        MiotManager.getBluetoothManager().setDeviceConfig(config);
        mConnectCallback = callback;
        if (mBleConnectResponse == null) {
            mBleConnectResponse = new BluetoothConnectStatusResponse() {

                @Override
                public void onCallback(int code, Bundle bundle) {
                    VAppLog.d(TAG, "mBleConnectResponse,code=" + code + ",codes=" + Code.toString(code));
                    VAppLog.d(TAG, "KEY_DID:" + ByteUtils.byteToString(bundle.getByteArray("key_did")));
                    VAppLog.d(TAG, "BleConnectResponse=" + code);
                    if (code == 0) {
                        VAppLog.d(TAG, "BleConnectResponse,success!,mConnectCallback=" + mConnectCallback);
                        mConnectCallback.onSuccess(null);

                        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_DEVICE_CONNECT_SUCCESS");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else if (code == -1) {
                        VAppLog.d(TAG, "BleConnectResponse,fail,mConnectCallback=" + mConnectCallback);
                        mConnectCallback.onFail(code, "ble connect fail");
                    }
                }

                @Override
                public void onConnectResponse(int i, Bundle bundle) {

                }

                @Override
                public void onAuthResponse(int i, Bundle bundle) {

                }

                @Override
                public void onBindResponse(int i, Bundle bundle) {

                }

            };
        }
        MiotManager.getBluetoothManager().secureConnect(mDevice.getAddress(), mBleConnectResponse);
    }

    /**
     * Needs mDevice from an earlier connect.
     */
    public void disconnect() {
        MiotManager.getBluetoothManager().disconnect(mDevice.getAddress());
    }

    /**
     * The result arrives on the shared read response. Code 0 passes the bytes Base64-encoded
     * without line breaks, -1 calls onFail, and other codes call neither. UUID.fromString throws
     * IllegalArgumentException for a malformed string before any request is made.
     */
    public void read(String characteristicUUID, String serviceUUID, final AppCallback callback) {
        mReadCallback = callback;
        if (mBleReadRespense == null) {
            mBleReadRespense = new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    log.d(TAG, "BleReadResponse=" + code + ",byte[]=" + DataProcessUtil.bytesToHexString(data));
                    if (code == 0) {
                        mReadCallback.onSuccess(Base64.encodeToString(data, Base64.NO_WRAP));
                    } else if (code == -1) {
                        mReadCallback.onFail(code, "ble read fail");
                    }
                }
            };
        }
        MiotManager.getBluetoothManager().read(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID), mBleReadRespense);
    }

    /**
     * writeType 0 writes with a response, and any other value writes without one; both pass the
     * same response object. data must be Base64, and Base64.decode throws IllegalArgumentException
     * on bad input. This method and writeHexData share mWriteCallback and one response, built by
     * whichever runs first.
     */
    public void writeBase64Data(String data, String characteristicUUID, String serviceUUID, int writeType, AppCallback writeCallback) {
        mWriteCallback = writeCallback;
        if (mBleWriteResponse == null) {
            mBleWriteResponse = new BleWriteResponse() {
                @Override
                public void onResponse(int code, Void data) {
                    log.d(TAG, "BleWriteResponse=" + code);
                    if (code == 0) {
                        mWriteCallback.onSuccess(null);
                    } else if (code == -1) {
                        mWriteCallback.onFail(code, "ble write fail");
                    }
                }
            };
        }

        if (writeType == 0) {
            MiotManager.getBluetoothManager().write(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID),
                    Base64.decode(data, Base64.NO_WRAP), mBleWriteResponse);
        } else {
            MiotManager.getBluetoothManager().writeNoRsp(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID),
                    Base64.decode(data, Base64.NO_WRAP), mBleWriteResponse);
        }
    }

    /**
     * Same as writeBase64Data, except that data is a hex string turned into bytes by
     * DataProcessUtil.hexStringToByte.
     */
    public void writeHexData(String data, String characteristicUUID, String serviceUUID, int writeType, AppCallback writeCallback) {
        mWriteCallback = writeCallback;
        if (mBleWriteResponse == null) {
            mBleWriteResponse = new BleWriteResponse() {
                @Override
                public void onResponse(int code, Void data) {
                    log.d(TAG, "BleWriteResponse=" + code);
                    if (code == 0) {
                        mWriteCallback.onSuccess(null);
                    } else if (code == -1) {
                        mWriteCallback.onFail(code, "ble write fail");
                    }
                }
            };
        }

        if (writeType == 0) {
            MiotManager.getBluetoothManager().write(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID),
                    DataProcessUtil.hexStringToByte(data), mBleWriteResponse);
        } else {
            MiotManager.getBluetoothManager().writeNoRsp(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID),
                    DataProcessUtil.hexStringToByte(data), mBleWriteResponse);
        }
    }

    /**
     * The response only reports that enabling notifications succeeded (0) or failed (-1). The
     * notified values themselves come through the receiver's action.character_changed path to
     * bleNotify.
     */
    public void setNotify(String characteristicUUID, String serviceUUID, AppCallback notifyCallback) {
        Vlog.i(TAG, "setNotify,characteristicUUID=" + characteristicUUID + ",serviceUUID=" + serviceUUID);
        mNotifyCallback = notifyCallback;
        if (mBleNotifyResponse == null) {
            mBleNotifyResponse = new BleNotifyResponse() {
                @Override
                public void onResponse(int code, Void data) {
                    log.d(TAG, "BleNotifyResponse=" + code);
                    if (code == 0) {
                        mNotifyCallback.onSuccess(null);
                    } else if (code == -1) {
                        mNotifyCallback.onFail(code, "ble notify fail");
                    }
                }
            };
        }
        MiotManager.getBluetoothManager().notify(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID), mBleNotifyResponse);
    }

    /**
     * No response object is passed, so the result of turning notifications off is not reported.
     */
    public void unNotify(String characteristicUUID, String serviceUUID) {
        Vlog.i(TAG, "unNotify,characteristicUUID=" + characteristicUUID + ",serviceUUID=" + serviceUUID);
        MiotManager.getBluetoothManager().unnotify(mDevice.getAddress(), UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID));
    }

    /**
     * 给升级使用
     */
    public void openOtaUpdateNotify() {
        // Enables notifications on the OTA notify characteristic, so that its values, routed by
        // setBleNotifyBroadcast, reach the otaManager. A failure here is only logged and does not
        // call otaFail.
        MiotManager.getBluetoothManager().notify(mDevice.getAddress(), bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE,
                bleGlobalVariables.UUID_OTA_NOTIFY_CHARACTERISTIC, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code, Void data) {
                        if (code != 0) {
                            Vlog.e(TAG, "openOtaUpdateNotify,onResponse:code=" + code + ",data=" + data);
                        }
                    }
                });
    }

    /**
     * 给升级使用
     */
    public void closeOtaUpdateNotify() {
        // Turns those notifications off. Nothing reports the outcome.
        MiotManager.getBluetoothManager().unnotify(mDevice.getAddress(), bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE,
                bleGlobalVariables.UUID_OTA_NOTIFY_CHARACTERISTIC);
    }

    /**
     * Writes one OTA block with a response. Success tells the otaManager that the write completed,
     * and any non-zero code fails the registered OTA listener.
     */
    public void writeOtaUpdateCharacter(byte[] data) {
        MiotManager.getBluetoothManager().write(mDevice.getAddress(), bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE,
                bleGlobalVariables.UUID_OTA_WRITE_CHARACTERISTIC, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code, Void data) {
                        if (code == 0) {
                            updateManager.notifyWriteDataCompleted();
                        } else {
                            Vlog.e(TAG, "writeOtaUpdateCharacter,onResponse:code=" + code);
                            if (mOtaInterface != null) {
                                mOtaInterface.otaFail();
                            }
                        }
                    }
                });
    }

    /**
     * Each call replaces any earlier timer, so at most one task can still act. The task runs once,
     * after MAX_RECONNECT_TIME.
     */
    private synchronized void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread. It only marks the timeout, and the next disconnect
                // event acts on it. A task that is no longer current does nothing.
                synchronized (BleManager.this) {
                    // TimerTask.cancel does not stop a run that has already started. A task that
                    // began just before stopTimer or a newer startTimer changed mTimerTask is
                    // caught here, under the same lock those methods hold.
                    if (mTimerTask != this) {
                        return;
                    }
                    // Cancelling its own Timer from inside the task is allowed and lets the Timer
                    // thread end.
                    stopTimer();
                    mIsConnectTimeOut = true;
                }
            }
        };
        mTimer.schedule(mTimerTask, MAX_RECONNECT_TIME);
    }

    /**
     * Does nothing when no timer is pending. It locks the same monitor as the task's check.
     */
    private synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Stores the OTA listener that disconnects and failed OTA writes report to. Passing null stops
     * those calls.
     */
    public void onOtaFail(OtaInterface oi) {
        mOtaInterface = oi;
    }

    /**
     * Returns the single otaManager built in the constructor, the same one fed by OTA
     * notifications and write completions here.
     */
    public otaManager getOtaManager() {
        return updateManager;
    }

    /**
     * Undoes init's receiver registration and cancels any pending window. A delayed disconnect
     * already queued on the handler stays queued.
     */
    public void close() {
        unregisterReceiver();
        stopTimer();
    }
}
