/*
 * Scans for Bluetooth LE devices of the model named by the "model" extra. When a bind-request
 * broadcast arrives for a device of that model, it opens BleConnectAcitivity with that device and
 * closes itself. deviceBleScan checks the adapter, asks the user to switch it on if it is off, and
 * otherwise posts MSG_BLE_SCAN. processMsg turns that message into scanBleDevice, which starts the
 * scan and arms a one-shot timer; the timer's SCAN_TIME_OUT message stops the scan and shows the
 * retry button. The local receiver is registered in initView, and onDestroy unregisters it after
 * stopping the scan and the timer.
 */
package com.mimemex.viomidevice.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commondevice.device.DeviceNameRepository;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.log;
import com.mimemex.module_mi.device.MiDeviceManager;
import com.mimemex.viomidevice.R;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/viomidevice/BleFoundAcitivity")
public class BleFoundAcitivity extends BaseActivity {

    private final static String TAG = BleFoundAcitivity.class.getSimpleName();

    /**
     * Message codes that this class posts to mHandler and handles in processMsg; they only need to
     * differ from one another.
     */
    private final static int SCAN_TIME_OUT = 1;
    private final static int MSG_BLE_SCAN = 2;
    private final static int MSG_BLE_BIND_REQUSET = 3;

    private TextView mRetryButton;
    private LinearLayout mScanLoadingView;
    private TextView mFoundDeviceText;
    private TextView mBindDeviceText;

    private LocalBroadcastManager mBroadcastManager;

    private ImageView mGifDrawable;

    private BluetoothAdapter mBluetoothAdapter;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Only bind requests whose device model equals this string are acted on. It is null when the
     * "model" extra is missing, and then model.equals(null) is false, so no request matches.
     */
    private String mBindModel = "";

    /**
     * Set once the connect screen has been started, so bind requests queued before finish takes
     * effect do not start it again.
     */
    private boolean mHasConfirmConnect;

    public BleFoundAcitivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Needs the base context, which an Activity has only once it is attached.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_ble_found);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void processMsg(Message message) {
        // SCAN_TIME_OUT ends the scan and swaps the loading view for the retry button,
        // MSG_BLE_SCAN starts a fresh scan, and MSG_BLE_BIND_REQUSET hands the matched device on.
        switch (message.what) {
            case SCAN_TIME_OUT:
                stopBleDevice();
                mRetryButton.setVisibility(View.VISIBLE);
                mScanLoadingView.setVisibility(View.GONE);
                break;
            case MSG_BLE_SCAN:
                scanBleDevice();
                break;
            case MSG_BLE_BIND_REQUSET:
                // Only the first matching request gets through; the flag is never reset in this
                // activity, so any later ones are dropped.
                if (!mHasConfirmConnect) {
                    mHasConfirmConnect = true;
                    Intent intent = new Intent(BleFoundAcitivity.this, BleConnectAcitivity.class);
                    // The device is passed on under the same key the receiver read it from, as the
                    // Parcelable it arrived as.
                    intent.putExtra("con.renmelio.water.abstract.device", (AbstractDevice)message.obj);
                    startActivity(intent);
                    // Finishing leads to onDestroy, which stops the scan and the pending timeout.
                    finish();
                }
                break;
        }
    }

    private void initView() {
        mHasConfirmConnect = false;

        mBindModel = getIntent().getStringExtra("model");

        mRetryButton = (TextView) findViewById(R.id.retry_button);
        // INVISIBLE rather than GONE keeps the button's space in the layout while the first scan
        // runs.
        mRetryButton.setVisibility(View.INVISIBLE);

        mFoundDeviceText = (TextView) findViewById(R.id.found_device_text);
        String deviceText = DeviceNameRepository.getNameByModel(this, mBindModel);
        // The discover label and the model's display name are joined with no separator.
        mFoundDeviceText.setText(getString(R.string.tabbar_title_discover) + deviceText);

        mBindDeviceText = (TextView) findViewById(R.id.device_bind_text);
        // The button_boil text is put into the format slot of the bind instructions.
        String bindDeviceText = String.format(getString(R.string.text_bind_device_operate), getString(R.string.button_boil));
        mBindDeviceText.setText(bindDeviceText);

        mScanLoadingView = (LinearLayout) findViewById(R.id.scan_loading);
        mGifDrawable = (ImageView) findViewById(R.id.gif_view);

        Glide.with(this).asGif().load(R.mipmap.ble_scan_loading).into(mGifDrawable);

        // Retry repeats the full adapter check, so a user who switched Bluetooth off in the
        // meantime is asked again.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRetryButton.setVisibility(View.INVISIBLE);
                mScanLoadingView.setVisibility(View.VISIBLE);
                deviceBleScan();
            }
        });
        // The receiver is registered before the first scan, so a bind request caused by that scan
        // is not missed.
        registerReceiver();
        deviceBleScan();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("con.renmelio.water.action.DISCOVERY_BLE_DEVICE_BIND_REQUEST");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    /**
     * Drops intents with no device or whose model does not match mBindModel. A matching device is
     * posted to mHandler as MSG_BLE_BIND_REQUSET with the device as obj.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log.d(TAG, "action: " + intent.getAction());
            switch (intent.getAction()) {
                case "con.renmelio.water.action.DISCOVERY_BLE_DEVICE_BIND_REQUEST":
                    AbstractDevice device = intent.getParcelableExtra("con.renmelio.water.abstract.device");
                    if (device == null) {
                        return;
                    }
                    String model = device.getDeviceModel();
                    // A device that reports no model never matches.
                    if (model != null && model.equals(mBindModel)) {
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.obj = device;
                            message.what = MSG_BLE_BIND_REQUSET;
                            mHandler.sendMessage(message);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A null adapter means the phone has no Bluetooth, so the screen shows a toast and closes. An
     * adapter that is off leads to the enable dialog. Otherwise scanning is started through a
     * message rather than called directly.
     */
    private void deviceBleScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.text_bluetooth_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        boolean enable = mBluetoothAdapter.isEnabled();
        if (!enable) {
            bleOpenDialog();
        } else {
            if (enable && mHandler != null) {
                mHandler.sendEmptyMessage(MSG_BLE_SCAN);
            }
        }
    }

    private void bleOpenDialog() {
        new MLAlertDialog.Builder(this).setMessage(R.string.text_ble_function_inquiry)
                .setPositiveButton(R.string.button_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // enable() only starts switching the adapter on and returns at once. The
                        // scan is therefore delayed 2000 ms to give the radio time to come up. A
                        // false return leaves the user at the retry button.
                        if (mBluetoothAdapter.enable()) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(MSG_BLE_SCAN, 2000);
                            }
                        } else {
                            mRetryButton.setVisibility(View.VISIBLE);
                            mScanLoadingView.setVisibility(View.GONE);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Clears the manager's list of BLE devices found earlier before scanning, then arms the
     * timeout again, so each retry gets a full 60 seconds.
     */
    private void scanBleDevice() {
        MiDeviceManager.getInstance().clearBleDevices();
        MiDeviceManager.getInstance().startBleDeviceScan();
        startTimer();
    }

    private void stopBleDevice() {
        MiDeviceManager.getInstance().stopBleScan();
    }

    // Reports a scan timeout after 60 seconds.
    private void startTimer() {
        // Cancelling first means a retry replaces the pending timeout instead of adding a second
        // one.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts a message and touches
                // no views.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(SCAN_TIME_OUT);
                }
            }
        };
        mTimer.schedule(mTimerTask, 60000);
    }

    /**
     * Does nothing when no timer is set, so it may be called before any scan and more than once.
     */
    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, which is why startTimer always creates a
            // new one.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan and the timer and unregistering the receiver keeps late timeouts and
        // bind requests from reaching a destroyed activity.
        super.onDestroy();
        stopBleDevice();
        stopTimer();
        mBroadcastManager.unregisterReceiver(mReceiver);
    }
}
