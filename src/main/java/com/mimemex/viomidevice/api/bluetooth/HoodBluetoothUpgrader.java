/*
 * Drives a firmware upgrade of a hood's two Bluetooth boards, master and slave, over BLE. A caller
 * first fetches a board's upgrade record from the server, which stores its download URL.
 * startBleUpgrade then downloads the image, checks the adapter, scans for the given MAC with
 * classic discovery, connects GATT, finds the OTA service and hands the file to the OTA manager,
 * while a background thread polls progress every 100 ms. Each stage overwrites one shared
 * UpgradingInfo that callers read through checkUpgradeInfo, with progress 5, 20, then 40 to 100,
 * or -1 on failure.
 */
package com.mimemex.viomidevice.api.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quintic.libota.BluetoothLeInterface;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;
import com.mimemex.commondevice.common.GlobalContext;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import model.bean.UpgraderMsg;
import model.bean.UpgradingInfo;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.vlog.Vlog;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoodBluetoothUpgrader {
    private static final String TAG = "BluetoothUpgrader";
    /**
     * Package names sent to the server to pick which board's firmware record comes back.
     */
    private static final String Package_Name_Ble_Master = "hood_ble_master";
    private static final String Package_Name_Ble_Slave = "hood_ble_slave";
    public static final int DEVICE_TYPE_MASTER = 0;
    public static final int DEVICE_TYPE_SLAVE = 1;

    /**
     * Poll interval in milliseconds for the progress thread.
     */
    private static final int mDelayTime = 100;
    private int mDeviceType;
    private int mProgress;
    /**
     * Target address set by startBleUpgrade; discovery results are compared with it and connect
     * uses it.
     */
    private String mDeviceMac;
    /**
     * Local path of the downloaded image, read once services are discovered.
     */
    private String mUpgradeFilePath;

    /**
     * The scan timeout; stopTimer cancels and nulls both so each scan arms a fresh one.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private AppCallback<UpgraderMsg> mBleMasterUpgraderInfoCallback;
    private AppCallback<UpgraderMsg> mBleSlaveUpgraderInfoCallback;
    /**
     * Last parsed record per board; startBleUpgrade refuses to run until the matching one holds a
     * URL.
     */
    private UpgraderMsg mBleMasterUpgraderMsg;
    private UpgraderMsg mBleSlaveUpgraderMsg;

    /**
     * Set by the GATT callbacks, stopBleUpgrade and the poll loop itself; it is the poll loop's
     * only exit condition.
     */
    private boolean mStopUpdate = false;
    private Thread updateThread = null;
    private static HoodBluetoothUpgrader INSTANCE=null;
    private otaManager updateManager = new otaManager();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static, so the connection outlives an instance dropped by close; disconnect closes it and
     * sets it to null.
     */
    private static BluetoothGatt mBluetoothGatt;
    /**
     * Used to ask the user to enable Bluetooth and as the context for connectGatt; null unless
     * bindActivity was called.
     */
    private Activity mActivity;
    /**
     * The one status object every stage writes to and checkUpgradeInfo returns.
     */
    private UpgradingInfo mBleUpgradingInfo;
    /**
     * Kept so stopBleUpgrade can cancel a download in flight.
     */
    private Call mUpgradeCall;

    /**
     * Lazily creates the shared instance; after close clears it, the next call builds a new one,
     * which runs bleInit again.
     */
    public static synchronized HoodBluetoothUpgrader getInstance() {
        if (INSTANCE == null) {
            synchronized (HoodBluetoothUpgrader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HoodBluetoothUpgrader();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * bleInit's result is ignored; a missing adapter shows up later as code -1 from
     * checkBleDevice.
     */
    public HoodBluetoothUpgrader() {
        mProgress = 0;
        mBleUpgradingInfo = new UpgradingInfo();
        bleInit();
    }

    /**
     * Asks the server for the master board's record. Results reach the callback as: request error
     * gives onFail(-1); a response with no "data" array or bad JSON gives onFail(-2); other
     * exceptions, such as a first element that is not an object, give onFail(-3); an empty array
     * gives onSuccess(null), meaning no firmware is listed.
     */
    public void getBleMasterUpgradeInfo(AppCallback<UpgraderMsg> callback) {
        // Held in a field, so a second call before the first answers sends both results to the
        // newer callback, and close nulls it so late results are dropped.
        mBleMasterUpgraderInfoCallback = callback;
        HttpConnect.getMcuUpgradeInfo(Package_Name_Ble_Master, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "getBleMasterUpgradeInfo fail! msg:" + e.getMessage());
                if (mBleMasterUpgraderInfoCallback != null) {
                    mBleMasterUpgraderInfoCallback.onFail(-1,"ble mcu get fail!");
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getBleMasterUpgradeInfo success， msg:" + response);
                try {

                    JSONObject rootObj = new JSONObject(response);
                    // getJSONArray throws JSONException when the key is missing or not an array,
                    // so that case ends in the -2 branch.
                    JSONArray dataObjs = rootObj.getJSONArray("data");
                    if (dataObjs == null || dataObjs.length() == 0) {
                        Vlog.d(TAG, "getBleMasterUpgradeInfo， data null!");
                        if (mBleMasterUpgraderInfoCallback != null) {
                            mBleMasterUpgraderInfoCallback.onSuccess(null);
                        }
                        return;
                    }
                    // Only the first record is used; for
                    // {"data":[{"code":12,"detail":"...","url":"..."}]} latestVersion becomes 12.
                    JSONObject dataObj = (JSONObject) dataObjs.get(0);

                    // Stored before the callback so startBleUpgrade can later read its url.
                    mBleMasterUpgraderMsg = new UpgraderMsg();
                    mBleMasterUpgraderMsg.latestVersion = dataObj.getInt("code");
                    mBleMasterUpgraderMsg.upgradeDescription = dataObj.getString("detail");
                    mBleMasterUpgraderMsg.url = dataObj.getString("url");

                    if (mBleMasterUpgraderInfoCallback != null) {
                        mBleMasterUpgraderInfoCallback.onSuccess(mBleMasterUpgraderMsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Vlog.e(TAG, "getBleMasterUpgradeInfo fail， msg:" +  e.getMessage());
                    if (mBleMasterUpgraderInfoCallback != null) {
                        mBleMasterUpgraderInfoCallback.onFail(-2,"ble mcu get fail!");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Vlog.e(TAG, "getBleMasterUpgradeInfo fail， msg:" +  e.getMessage());
                    if (mBleMasterUpgraderInfoCallback != null) {
                        mBleMasterUpgraderInfoCallback.onFail(-3,"ble mcu get fail!");
                    }
                }
            }
        });
    }

    /**
     * Same flow and error codes as the master query, for the slave package, filling
     * mBleSlaveUpgraderMsg.
     */
    public void getBleSlaveUpgradeInfo(AppCallback<UpgraderMsg> callback) {
        mBleSlaveUpgraderInfoCallback = callback;
        HttpConnect.getMcuUpgradeInfo(Package_Name_Ble_Slave, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "getBleSlaveUpgradeInfo fail! msg:" + e.getMessage());
                if (mBleSlaveUpgraderInfoCallback != null) {
                    mBleSlaveUpgraderInfoCallback.onFail(-1,"ble mcu get fail!");
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "getBleSlaveUpgradeInfo success， msg:" + response);
                try {
                    JSONObject rootObj = new JSONObject(response);
                    JSONArray dataObjs = rootObj.getJSONArray("data");
                    if (dataObjs == null || dataObjs.length() == 0) {
                        Vlog.d(TAG, "getBleSlaveUpgradeInfo， data null!");
                        if (mBleSlaveUpgraderInfoCallback != null) {
                            mBleSlaveUpgraderInfoCallback.onSuccess(null);
                        }
                        return;
                    }
                    JSONObject dataObj = (JSONObject) dataObjs.get(0);

                    mBleSlaveUpgraderMsg = new UpgraderMsg();
                    mBleSlaveUpgraderMsg.latestVersion = dataObj.getInt("code");
                    mBleSlaveUpgraderMsg.upgradeDescription = dataObj.getString("detail");
                    mBleSlaveUpgraderMsg.url = dataObj.getString("url");

                    if (mBleSlaveUpgraderInfoCallback != null) {
                        mBleSlaveUpgraderInfoCallback.onSuccess(mBleSlaveUpgraderMsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Vlog.e(TAG, "getBleSlaveUpgradeInfo fail， msg:" + e.getMessage());
                    if (mBleSlaveUpgraderInfoCallback != null) {
                        mBleSlaveUpgraderInfoCallback.onFail(-2,"ble mcu get fail!");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Vlog.e(TAG, "getBleSlaveUpgradeInfo fail， msg:" + e.getMessage());
                    if (mBleSlaveUpgraderInfoCallback != null) {
                        mBleSlaveUpgraderInfoCallback.onFail(-3,"ble mcu get fail!");
                    }
                }
            }
        });
    }


    /**
     * Returns the live shared object, not a copy; callers poll it for progress.
     */
    public UpgradingInfo checkUpgradeInfo() {
        return mBleUpgradingInfo;
    }

    /**
     * Cancels each stage that may be active, in pipeline order: download, discovery and receivers,
     * scan timer, OTA transfer, the poll thread through mStopUpdate, then the GATT link. Each step
     * does nothing if its stage never started, and the status object is left as it was.
     */
    public void stopBleUpgrade() {
        if (mUpgradeCall != null) {
            mUpgradeCall.cancel();
        }
        unRegisterReceiver();
        stopTimer();
        if (updateManager != null) {
            updateManager.otaStop();
        }
        mStopUpdate = true;
        disconnect();
    }

    /**
     * Starts the pipeline and returns true once the download is queued; false means no URL was
     * fetched for that board, and the status is set to failed. Any deviceType other than
     * DEVICE_TYPE_MASTER is treated as slave. Failures after this point show only in
     * mBleUpgradingInfo.
     */
    public boolean startBleUpgrade(int deviceType, final String macAddress) {

        mDeviceType = deviceType;
        mDeviceMac = macAddress;
        String url = "";
        if (mDeviceType == DEVICE_TYPE_MASTER) {//主控板
            if (mBleMasterUpgraderMsg == null || mBleMasterUpgraderMsg.url == null) {
                mBleUpgradingInfo.setData(false, -1, "");
                return false;
            }
            url = mBleMasterUpgraderMsg.url;
        } else {//副板
            if (mBleSlaveUpgraderMsg == null || mBleSlaveUpgraderMsg.url == null) {
                mBleUpgradingInfo.setData(false, -1, "");
                return false;
            }
            url = mBleSlaveUpgraderMsg.url;
        }
        // Progress 5 marks downloading, 20 follows a finished download, and 40 and above come from
        // the OTA poll.
        mBleUpgradingInfo.setData(true, 5, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_downloading));
        // Saved into the app's external Downloads directory; onResponse receives the saved file's
        // path.
        mUpgradeCall = HttpConnect.downloadFileAsync(url, GlobalContext.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "downloadBleFirmware,fail,msg=" + e.getMessage());
                mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_download_fail));
            }

            @Override
            public void onResponse(String filePath) {
                log.d(TAG, "downloadBleFirmware,path=" + filePath);
                // A null or empty path counts as a failed download.
                if (filePath == null || filePath.length() == 0) {
                    mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_download_fail));
                    return;
                }
                mUpgradeFilePath = filePath;
                mBleUpgradingInfo.setData(true, 20, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_connecting));
                upgraderDevice(macAddress);
            }
        });
        return true;
    }

    /**
     * Maps checkBleDevice codes to status: -1 no adapter, -2 Bluetooth off with no bound activity
     * to ask, 1 ready so scanning starts. Code 0 means the enable prompt was shown; nothing
     * changes here and the status stays at 20 until scanBleDevice or onBleOpenFail is called.
     */
    private void upgraderDevice(String macAddress) {
        int checkCode = checkBleDevice();
        if (checkCode == -1) {//ble不支持
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_ble_not_support));
        } else if (checkCode == -2) {//软件异常
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_software_error));
        } else if (checkCode == 1) { //ble 开启、支持
            scanBleDevice();
        }
    }

    /**
     * Marks the run failed when Bluetooth could not be turned on.
     */
    public void onBleOpenFail() {
        mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_ble_open_fail));
    }

    /**
     * Compares each discovery result with mDeviceMac using exact string equality, so the address
     * must match getAddress in case and format. On a match it stops discovery and the timeout
     * before connecting, so the timer cannot later report a scan timeout for a run that already
     * connected.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Vlog.i(TAG, "ble device found:" + device.getAddress());

                if (device.getAddress().equals(mDeviceMac)) {
                    unRegisterReceiver();
                    stopTimer();
                    connect();
                }
            }
        }
    };

    /**
     * Registers one receiver with both the app context and the local broadcast manager;
     * unRegisterReceiver removes it from both.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        GlobalContext.getInstance().getContext().registerReceiver(receiver, intentFilter);
        LocalBroadcastManager.getInstance(GlobalContext.getInstance().getContext()).registerReceiver(receiver, intentFilter);
    }

    /**
     * May run when nothing is registered: the context unregister then throws
     * IllegalArgumentException, which is caught. It also cancels discovery, so each path that
     * stops listening also stops scanning.
     */
    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(GlobalContext.getInstance().getContext()).unregisterReceiver(receiver);
        try {
            GlobalContext.getInstance().getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Vlog.d(TAG, "receiver not registered");
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Starts classic discovery, whose ACTION_FOUND results go to receiver, and arms a timeout that
     * fails the run if the target is not seen. Any earlier timer is cancelled first so one timeout
     * is pending at a time. Expects mBluetoothAdapter to be non-null.
     */
    public void scanBleDevice() {
        Vlog.i(TAG, "scanBleDevice");
        registerReceiver();
        mBluetoothAdapter.startDiscovery();

        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Vlog.e(TAG, "not found target ble device");
                mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_scan_timeout));
                unRegisterReceiver();
                stopTimer();
            }
        };
        // 30 * 1000 = 30000 ms before the scan is given up.
        mTimer.schedule(mTimerTask, 30 * 1000);
    }

    /**
     * Returns -1 with no adapter, 1 when Bluetooth is on, 0 after asking the bound activity to
     * enable it with request code 2, and -2 when it is off and no activity is bound.
     */
    private int checkBleDevice() {
        if (mBluetoothAdapter == null) {
            Vlog.e(TAG, "ble not support!");
            return -1;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent getBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (mActivity != null) {
                    mActivity.startActivityForResult(getBTIntent, 2);
                    return 0;
                }
                return -2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Gets the manager and adapter from the application context; returns false when either is
     * unavailable, leaving mBluetoothAdapter null.
     */
    private boolean bleInit() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) GlobalContext.getInstance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Vlog.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Vlog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Needed for the enable prompt and as the context for connectGatt; unBindActivity sets it back
     * to null.
     */
    public void bindActivity(Activity activity) {
        mActivity = activity;
    }

    public void unBindActivity() {
        mActivity = null;
    }

    /**
     * Opens a direct GATT connection to mDeviceMac, with results arriving in mGattCallback.
     * Returns false when the adapter or address is missing; when connectGatt returns null it still
     * returns true but marks the status failed.
     */
    private boolean connect() {
        String address = mDeviceMac;
        if (mBluetoothAdapter == null || address == null) {
            Vlog.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.connect_fail_error_title_bluetooth_connect_fail));
            return false;
        }
        //connect to the GATT server on the device
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Vlog.w(TAG, "Device not found.  Unable to connect.");
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.connect_fail_error_title_bluetooth_connect_fail));
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect parameter to false.
        mBluetoothGatt = device.connectGatt(mActivity, false, mGattCallback);
        Vlog.d(TAG, "Trying to create a new connection.");
        if (mBluetoothGatt == null) {
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.connect_fail_error_title_bluetooth_connect_fail));
        }
        return true;
    }

    /**
     * Disconnects, closes and clears the static client, so repeated calls return early after the
     * first.
     */
    private void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Vlog.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Wraps the current GATT connection in the OTA interface and starts the transfer; on success
     * it resets the stop flag and progress and starts the poll thread. It expects a connection
     * whose services have been discovered.
     */
    public void updateProgress(String filePath) {
        UpdateInstance blif = new UpdateInstance();
        blif.bleInterfaceInit(mBluetoothGatt);
        Vlog.i(TAG, "ota update start!filePath="+filePath );
        if (updateManager.otaStart(filePath, blif) == bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS) {
            Vlog.i(TAG, "ota update start sucess!");
            // Cleared before the thread starts, since an earlier stop may have left it true and
            // the loop would end at once.
            mStopUpdate = false;
            mProgress = 0;
            updateThread = new Thread(update);
            updateThread.start();
        } else {
            Vlog.e(TAG, "ota update start fail!");
            mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_fail));
        }
    }

    /**
     * Passes initialisation straight to the library base class with no added behaviour.
     */
    private class UpdateInstance extends BluetoothLeInterface {
        @Override
        public boolean bleInterfaceInit(BluetoothGatt mBluetoothGatt) {
            return super.bleInterfaceInit(mBluetoothGatt);
        }
    }


    /**
     * Valid only after service discovery; true when the OTA service UUID is present.
     */
    private boolean isOtaServiceSupported() {
        return (mBluetoothGatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE) == null) ? false : true;
    }

    /**
     * Cancels and nulls both timer and task; does nothing when neither is set.
     */
    private void stopTimer() {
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
     * Drops the info callbacks so late HTTP responses reach no one, and clears INSTANCE so
     * getInstance makes a new object. It does not stop a running upgrade; stopBleUpgrade does
     * that.
     */
    public void close() {
        mBleMasterUpgraderInfoCallback = null;
        mBleSlaveUpgraderInfoCallback = null;
        INSTANCE = null;
    }

    /**
     * Carries the chain on after connect: connected leads to service discovery, and discovery
     * leads to starting OTA. It also passes OTA notifications and write completions to the
     * manager. A disconnect, failed discovery or failed write stops OTA, sets mStopUpdate to end
     * the poll thread, marks failure and closes the link.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Vlog.d(TAG, "onConnectionStateChange,newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Attempts to discover services after successful connection.
                boolean isDiscoverServices = mBluetoothGatt.discoverServices();
                log.d(TAG, "Connected to GATT server and attempting to start service discovery:" + isDiscoverServices);
                if (!isDiscoverServices) {
                    mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.connect_fail_error_title_bluetooth_connect_fail));

                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                updateManager.otaStop();
                mStopUpdate = true;
                mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_fail));
                disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Vlog.w(TAG, "onServicesDiscovered received: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS && isOtaServiceSupported()) {
                updateProgress(mUpgradeFilePath);
            } else {
                mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_fail));
                disconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only notifications on the OTA notify characteristic are passed on, as raw bytes to
            // otaGetResult.
            if (characteristic.getUuid().equals(bleGlobalVariables.UUID_OTA_NOTIFY_CHARACTERISTIC)) {
                log.d(TAG, "onCharacteristicChanged," + "characteristic=" + characteristic.getUuid());
                byte[] cdecode = characteristic.getValue();
                updateManager.otaGetResult(cdecode);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A successful write tells the manager its last write has finished.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateManager.notifyWriteDataCompleted();
            } else {
                final String errorMessage = "Gatt write fail,errCode:" + String.valueOf(status);
                Vlog.e(TAG, errorMessage);
                updateManager.otaStop();
                mStopUpdate = true;
                mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_fail));
                disconnect();
            }
        }
    };

    /**
     * Polls every 100 ms until mStopUpdate is set. otaGetProcess fills percent[0], and any
     * non-success result fails the run. Percent maps onto 40 to 100: 50 gives 40 + 50*60/100 = 70,
     * and 33 gives 40 + 1980/100 = 59 by integer division. Once a poll has stored 100, the next
     * poll reports success with first argument false and ends the loop.
     */
    Runnable update = new Runnable() {
        @Override
        public void run() {
            // An array because otaGetProcess writes into it; only element 0 is read.
            int[] percent = new int[8];
            while (!mStopUpdate) {
                try {
                    Thread.sleep(mDelayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Thread.currentThread().isInterrupted()) {
                    continue;
                } else {
                    int result = updateManager.otaGetProcess(percent);
                    if (result != bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS) {
                        Vlog.e(TAG, "otaResult，fail!");
                        updateManager.otaStop();
                        mStopUpdate = true;
                        mBleUpgradingInfo.setData(false, -1, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_fail));
                        disconnect();
                    } else {
                        Vlog.d(TAG, "otaResult，percent=" + percent[0]);
                        if (mProgress >= 100) {
                            mBleUpgradingInfo.setData(false, 100, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_update_success));
                            mStopUpdate = true;
                        } else {
                            mProgress = 40 + percent[0] * 60 / 100;
                            mBleUpgradingInfo.setData(true, mProgress, GlobalContext.getInstance().getContext().getString(R.string.text_upgrade_ble_updating));
                        }
                    }
                }
            }
        }
    };
}
