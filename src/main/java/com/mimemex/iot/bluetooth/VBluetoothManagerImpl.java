/*
 * Manages Bluetooth LE scanning and a single GATT connection to one device, reporting to
 * caller-supplied listeners. Scans keep one platform callback per ScanListener in a map whose
 * entries mark active scans. A connection runs as a small state machine: connect() starts
 * realConnect(), GATT callbacks post messages to a main-looper handler, and the handler drives
 * service discovery, retries, timeouts and user notifications. The lastState field tells that
 * handler whether a disconnect means a failed attempt or the loss of an established link, and
 * close() resets the handler queue, GATT object, characteristics and state together.
 */
package com.mimemex.iot.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.utils.VLog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import libs.espressif.app.SdkUtil;

public class VBluetoothManagerImpl implements IVBluetoothManager {

    private final String TAG = VBluetoothManagerImpl.class.getSimpleName();

    enum LastState {
        CONNECT_IDLE,
        CONNECT_CONNECTING,
        CONNECT_CONNECTED,
        CONNECT_FAILURE,
        CONNECT_DISCONNECT
    }

    /**
     * Maps each listener to the platform callback started for it, a ScanCallback or a
     * LeScanCallback; an entry existing means the listener counts as scanning, and both callback
     * paths check it before delivering a result.
     */
    private final Map<ScanListener, Object> mScanListenerMap = new HashMap<>();

    /**
     * Adapts the API 21+ ScanCallback to the ScanListener interface, so both scan paths deliver
     * the same device, RSSI and raw record arguments.
     */
    private class BleScanCallback extends ScanCallback {
        ScanListener mScanListener;

        BleScanCallback(ScanListener scanListener) {
            mScanListener = scanListener;
        }

        /**
         * A result with no scan record is passed on with null bytes. The map check drops results
         * that arrive after stopScanBle has removed this listener.
         */
        void onScanDevice(ScanResult scanResult) {
            BluetoothDevice device = scanResult.getDevice();
            int rssi = scanResult.getRssi();
            byte[] bytes = scanResult.getScanRecord() == null ? null : scanResult.getScanRecord().getBytes();
            if (mScanListenerMap.get(mScanListener) != null)
                mScanListener.onLeScan(device, rssi, bytes);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onScanDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are delivered one at a time through the same path as single results.
            for (ScanResult scanResult : results) {
                onScanDevice(scanResult);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            VLog.e(TAG, "BleScanCallback onScanFailed : " + errorCode);
        }
    }

    @Override
    public boolean startScanBle(final ScanListener scanListener) {
        // A listener that is already scanning is refused with false. On API 21 and above the call
        // otherwise returns true unless the LE scanner is unavailable.
        if (mScanListenerMap.get(scanListener) != null) {
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= 21) {
            ScanCallback scanCb = new BleScanCallback(scanListener);
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) {
                return false;
            }
            // The entry is stored only after the scanner check passes, so a null scanner leaves
            // the listener free to try again.
            mScanListenerMap.put(scanListener, scanCb);
            // Passing null filters reports every advertising device, at the balanced power and
            // latency setting.
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
            VLog.d(TAG, "OS 5.1 startScanBle");
            scanner.startScan(null, scanSettings, scanCb);
            return true;
        } else {
            VLog.d(TAG, "OS below startScanBle");
            // Below API 21 the legacy LeScanCallback is used, with the same map check as
            // onScanDevice.
            BluetoothAdapter.LeScanCallback scanCb = (device, rssi, scanRecord) -> {
                if (mScanListenerMap.get(scanListener) != null) {
                    scanListener.onLeScan(device, rssi, scanRecord);
                }
            };
            mScanListenerMap.put(scanListener, scanCb);
            return adapter.startLeScan(scanCb);
        }
    }

    @Override
    public void stopScanBle(final ScanListener scanListener) {
        // Removing the entry first makes in-flight results get dropped by the callbacks' map check
        // even before the platform stops the scan.
        Object scanCb = mScanListenerMap.remove(scanListener);
        if (scanCb == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {//5.0 以上
            // The stop call is chosen by the type of the stored callback rather than only by API
            // level, since a ScanCallback and a LeScanCallback must each be stopped through the
            // API that started them.
            if (scanCb instanceof ScanCallback) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner == null)
                    return;
                VLog.d(TAG, "stopScanBle");
                adapter.getBluetoothLeScanner().stopScan((ScanCallback) scanCb);
            } else {
                VLog.d(TAG, "stopScanBle");
                adapter.stopLeScan((BluetoothAdapter.LeScanCallback) scanCb);
            }
        } else {
            VLog.d(TAG, "stopScanBle");
            adapter.stopLeScan((BluetoothAdapter.LeScanCallback) scanCb);
        }
    }

    /**
     * Bound to the main looper, so every state-machine step and most user callbacks run on the
     * main thread instead of the Bluetooth callback thread.
     */
    private final MainHandler mHandler;
    private BluetoothGatt mGatt;

    /**
     * Volatile so the main-thread handler sees the instance that connect() created on the caller's
     * thread.
     */
    private volatile BleCallback bleCallback;
    private BluetoothDevice bleDevice;
    /**
     * connect() overwrites these retry settings, and currentRetryCount counts reconnects already
     * scheduled for the current connect() call.
     */
    private int maxRetryCount = 10;
    private int currentRetryCount = 0;
    private int connRetryInterval = DEFAULT_CONNECT_RETRY_INTERVAL;
    private static final int DEFAULT_CONNECT_RETRY_INTERVAL = 3000;
    private static final int DEFAULT_CONNECT_OVER_TIME = 10000;

    /**
     * Message codes handled by MainHandler; GATT callbacks and the handler itself post them to
     * move the connection through its states.
     */
    public static final int MSG_CONNECT_FAIL = 1;
    public static final int MSG_DISCONNECTED = 2;
    public static final int MSG_RECONNECT = 3;
    public static final int MSG_DISCOVER_SERVICES = 4;
    public static final int MSG_DISCOVER_FAIL = 5;
    public static final int MSG_DISCOVER_SUCCESS = 6;
    public static final int MSG_CONNECT_OVER_TIME = 7;

    /**
     * Checked on disconnect: CONNECTING means the attempt failed and may be retried, CONNECTED
     * means an established link was lost, and any other value such as IDLE after close() produces
     * no message.
     */
    private LastState lastState;

    public VBluetoothManagerImpl() {
        mHandler = new MainHandler(Looper.getMainLooper());
    }

    /**
     * Any previous connection is torn down first, which also cancels its pending retry or timeout
     * messages, before the new callback and retry settings are installed.
     */
    @Override
    public void connect(int maxRetryCount, int connRetryInterval, BluetoothDevice device, VBluetoothGattCallback userCallback) {
        close();
        bleCallback = new BleCallback(userCallback);
        bleDevice = device;
        this.maxRetryCount = maxRetryCount;
        this.currentRetryCount = 0;
        this.connRetryInterval = connRetryInterval;

        realConnect(0);
    }

    /**
     * count is only logged; the retry bookkeeping lives in currentRetryCount. Each attempt uses
     * autoConnect false, and on API 23+ forces the LE transport.
     */
    private synchronized void realConnect(final int count) {
        VLog.d(TAG, "realConnect count=" + count);
        lastState = LastState.CONNECT_CONNECTING;
        if (SdkUtil.isAtLeastM_23()) {
            mGatt = bleDevice.connectGatt(ViotSDK.getInstance().getBaseContext(), false, bleCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            mGatt = bleDevice.connectGatt(ViotSDK.getInstance().getBaseContext(), false, bleCallback);
        }
        VLog.d(TAG, "realConnect mGatt=" + mGatt);
        // When connectGatt returns null, the caller gets onDisconnect at once and no retry is
        // scheduled.
        if (mGatt == null) {
            lastState = LastState.CONNECT_FAILURE;
            VBluetoothGattCallback userCallback = bleCallback.getUserCallback();
            if (userCallback != null) {
                userCallback.onDisconnect();
            }
        } else {
            // Arms a 10 second timeout, which onConnectionStateChange cancels on its first state
            // change; if it fires, MSG_CONNECT_OVER_TIME reports an error without retrying.
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_CONNECT_OVER_TIME;
            mHandler.sendMessageDelayed(msg, DEFAULT_CONNECT_OVER_TIME);
        }
    }

    @Override
    public void close() {
        VLog.d(TAG, "close");
        // Pending messages are cleared first so that a queued reconnect, discovery or timeout
        // cannot run against the GATT being torn down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        disconnectGatt();
        refreshDeviceCache();
        closeBluetoothGatt();

        // Dropping both characteristics turns write() into a no-op and makes the change and write
        // callbacks ignore events until discovery runs again.
        if (mNotifyCharact != null) {
            mNotifyCharact = null;
        }

        if (mWriteCharact != null) {
            mWriteCharact = null;
        }
        // Because the state becomes IDLE, a disconnect callback that arrives after close() posts
        // nothing.
        lastState = LastState.CONNECT_IDLE;
    }

    @Override
    public void disconnect() {
        disconnectGatt();
    }

    private BluetoothGattCharacteristic mWriteCharact;

    @Override
    public void write(byte[] data) {
        if (mWriteCharact != null) {
            mWriteCharact.setValue(data);
            mGatt.writeCharacteristic(mWriteCharact);
        }
    }

    private BluetoothGattCharacteristic mNotifyCharact;

    private synchronized void disconnectGatt() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    // Calls the hidden BluetoothGatt.refresh() via reflection to clear the cached services
    private synchronized void refreshDeviceCache() {
        try {
            Method method = BluetoothGatt.class.getMethod("refresh");
            if (method != null && mGatt != null) {
                boolean success = (Boolean) method.invoke(mGatt);
                VLog.d(TAG, "refreshDeviceCache, is success:  " + success);
            }
        } catch (Exception e) {
            VLog.d(TAG, "exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private synchronized void closeBluetoothGatt() {
        if (mGatt != null) {
            mGatt.close();
        }
    }

    /**
     * Receives platform GATT events on the Bluetooth callback thread; connection and discovery
     * events are handed to mHandler, while descriptor, MTU, change and write events go straight to
     * the user callback.
     */
    private class BleCallback extends BluetoothGattCallback {
        private final VBluetoothGattCallback mUserCallback;

        BleCallback(VBluetoothGattCallback userCallback) {
            mUserCallback = userCallback;
        }

        public VBluetoothGattCallback getUserCallback() {
            return mUserCallback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            VLog.d(TAG, String.format(Locale.ENGLISH, "onConnectionStateChange status=%d, newState=%d", status, newState));
            // mGatt is replaced by the instance the platform reports, so later handler steps act
            // on the GATT that raised the event.
            mGatt = gatt;
            // Any state change ends the connect timeout, whether the link came up or dropped.
            mHandler.removeMessages(MSG_CONNECT_OVER_TIME);
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    if (lastState == LastState.CONNECT_CONNECTING) {
                        Message msg2 = mHandler.obtainMessage();
                        msg2.what = MSG_CONNECT_FAIL;
                        mHandler.sendMessage(msg2);
                    } else if (lastState == LastState.CONNECT_CONNECTED) {
                        Message msg2 = mHandler.obtainMessage();
                        msg2.what = MSG_DISCONNECTED;
                        mHandler.sendMessage(msg2);
                    }
                    break;

                case BluetoothProfile.STATE_CONNECTED:
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_DISCOVER_SERVICES;
                    // Discovery is started 500 ms later from the handler rather than inside this
                    // callback.
                    mHandler.sendMessageDelayed(msg, 500);
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            VLog.d(TAG, String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));
            // On success the service and both characteristics must all be present; each missing
            // piece posts MSG_DISCOVER_FAIL with its own code in arg1, which becomes the onError
            // value.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : gatt.getServices()) {
                    VLog.d(TAG, "UUID_SERVICE--->" + service.getUuid());
                }
                BluetoothGattService service = gatt.getService(UUID_SERVICE);
                if (service == null) {
                    VLog.d(TAG, "Discover service failed");
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_DISCOVER_FAIL;
                    msg.arg1 = 202;
                    mHandler.sendMessage(msg);
                    return;
                }
                // The write characteristic stays assigned if a later lookup fails, until the
                // handler's close() for that failure clears it.
                mWriteCharact = service.getCharacteristic(UUID_WRITE_CHARACTERISTIC);
                if (mWriteCharact == null) {
                    VLog.d(TAG, "Get write characteristic failed");
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_DISCOVER_FAIL;
                    msg.arg1 = 223;
                    mHandler.sendMessage(msg);
                    return;
                }
                mNotifyCharact = service.getCharacteristic(UUID_NOTIFICATION_CHARACTERISTIC);
                if (mNotifyCharact == null) {
                    VLog.d(TAG, "Get notification characteristic failed");
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_DISCOVER_FAIL;
                    msg.arg1 = 224;
                    mHandler.sendMessage(msg);
                    return;
                }
                // Only the client configuration descriptor of the notify characteristic gets
                // ENABLE_NOTIFICATION_VALUE, so onDescriptorWrite fires once for it.
                gatt.setCharacteristicNotification(mNotifyCharact, true);
                for (BluetoothGattDescriptor descriptor : mNotifyCharact.getDescriptors()) {
                    if (!UUID.fromString("00002902-0000-1000-8000-00805f9b34fb").equals(descriptor.getUuid())) {
                        continue;
                    }
                    VLog.d(TAG, "descriptor--->" + descriptor.getUuid());
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
                // Success is posted once the descriptor write has been issued, without waiting for
                // it to finish, so onServicesDiscovered on the main thread and onReadWriteEnable
                // on the callback thread have no fixed order.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_DISCOVER_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                // A non-success status leaves arg1 at 0, and the handler then reports its default
                // code 202.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_DISCOVER_FAIL;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            VLog.d(TAG, String.format(Locale.ENGLISH, "onDescriptorWrite status=%d", status));
            // This path calls the user callback on the GATT callback thread, not through mHandler.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mUserCallback.onReadWriteEnable(gatt);
            } else {
                // A failed notification setup tears the connection down before reporting, so no
                // retry follows.
                close();
                mUserCallback.onError(206);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            VLog.d(TAG, String.format(Locale.ENGLISH, "onMtuChanged status=%d, mtu=%d", status, mtu));
            // Forwarded directly on the callback thread.
            mUserCallback.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            VLog.d(TAG, "onCharacteristicChanged--->" + Arrays.toString(characteristic.getValue()));
            // Compared by reference with the stored characteristic, so notifications from other
            // characteristics, or any arriving after close(), are not passed on.
            if (characteristic == mNotifyCharact) {
                mUserCallback.onRead(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            VLog.d(TAG, String.format(Locale.ENGLISH, "onCharacteristicWrite status=%d", status));
            // Same reference filter as onCharacteristicChanged, applied to the stored write
            // characteristic.
            if (characteristic == mWriteCharact) {
                mUserCallback.onWrite(gatt, characteristic, status);
            }
        }
    }

    private final class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Read once per message, so every case reports to the callback from the most recent
            // connect().
            VBluetoothGattCallback userCallback = bleCallback.getUserCallback();
            switch (msg.what) {
                case MSG_CONNECT_FAIL:
                    VLog.d(TAG, "MSG_CONNECT_FAIL");
                    // close() empties the queue before the reconnect is posted; in the reverse
                    // order the reconnect would be removed. Example with maxRetryCount 3: failures
                    // on attempts 1 to 3 schedule retries with currentRetryCount becoming 1, 2 and
                    // 3, and the fourth failure sees 3 < 3 false and reports onDisconnect, giving
                    // four attempts.
                    close();
                    if (currentRetryCount < maxRetryCount) {
                        VLog.d(TAG, "Connect fail, try reconnect " + connRetryInterval + " millisecond later");
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RECONNECT), connRetryInterval);
                        currentRetryCount++;
                    } else {
                        lastState = LastState.CONNECT_FAILURE;
                        if (userCallback != null) {
                            userCallback.onDisconnect();
                        }
                    }
                    break;
                // A link lost after successful discovery is not retried; it is closed and reported
                // as onDisconnect.
                case MSG_DISCONNECTED:
                    VLog.d(TAG, "MSG_DISCONNECTED");
                    lastState = LastState.CONNECT_DISCONNECT;
                    close();
                    if (userCallback != null) {
                        userCallback.onDisconnect();
                    }
                    break;
                case MSG_RECONNECT:
                    realConnect(currentRetryCount);
                    break;
                // close() runs before FAILURE is set because close() itself sets IDLE. An arg1 of
                // 0 or less falls back to code 202.
                case MSG_DISCOVER_FAIL:
                    close();
                    lastState = LastState.CONNECT_FAILURE;
                    if (userCallback != null) {
                        userCallback
                                .onError(msg.arg1 > 0 ? msg.arg1 : 202);
                    }
                    break;
                // Only here does lastState become CONNECTED, so a drop before this point counts as
                // a failed attempt and goes through the retry path.
                case MSG_DISCOVER_SUCCESS:
                    lastState = LastState.CONNECT_CONNECTED;
                    if (userCallback != null) {
                        userCallback.onServicesDiscovered();
                    }
                    break;

                case MSG_DISCOVER_SERVICES:
                    if (mGatt != null) {
                        // onConnect is reported once discovery has been started; the outcome comes
                        // later through onServicesDiscovered, and a refused start is treated as a
                        // discovery failure.
                        boolean result = mGatt.discoverServices();
                        if (!result) {
                            Message msg2 = mHandler.obtainMessage();
                            msg2.what = MSG_DISCOVER_FAIL;
                            mHandler.sendMessage(msg2);
                        } else {
                            if (userCallback != null) {
                                userCallback.onConnect(mGatt);
                            }
                        }
                    } else {
                        Message msg2 = mHandler.obtainMessage();
                        msg2.what = MSG_DISCOVER_FAIL;
                        mHandler.sendMessage(msg2);
                    }
                    break;

                // Reached only when no connection state change arrived within the timeout; the
                // attempt is closed and reported with code 201 and no retry.
                case MSG_CONNECT_OVER_TIME:
                    close();
                    lastState = LastState.CONNECT_FAILURE;
                    if (userCallback != null) {
                        userCallback.onError(201);
                    }
                    break;
            }
        }
    }
}
