/*
 * Shows a lock device screen that, on creation, asks TalletroDeviceManager for the lock camera's
 * WiFi status. It waits for the answer through a local broadcast, with a 20-second timer as the
 * fallback. The receiver and the timer both post messages to the inherited mHandler, so processMsg
 * handles success, failure and timeout in one place. Each of those paths stops the manager
 * request, the timer and the progress dialog. The device taken from the intent is stored in
 * DeviceRepository for the unlock screen, and the SSID obtained is passed to the settings screen,
 * whose returned name renames the device.
 */
package com.mimemex.viomidevice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;
import com.mimemex.viomidevice.device.DeviceRepository;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.model.httpresult.TalletroCameraBaseInfo;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public class TalletroLockActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG = TalletroLockActivity.class.getSimpleName();

    private static final int MSG_WHAT_GET_CAMERA_INFO = 0;//获取Camera的状态和WiFi信息
    private static final int MSG_WHAT_GET_CAMERA_INFO_TIMEOUT = 1;//超时
    private static final int MSG_WHAT_GET_CAMERA_INFO_FAIL = 2;//获取WiFi信息失败

    /**
     * 20 * 1000 = 20000 ms, the delay of the one-shot timeout task in startTimer.
     */
    private static final int MAX_GET_CAMERA_INFO_TIME = 20 * 1000;//最大超时时间

    /**
     * Lets onActivityResult recognise the result coming back from TalletroLockSetActivity.
     */
    private final static int CODE_REQUEST_SET_ACTIVITY = 1;

    private ImageView mOpenLockView;

    /**
     * Set in init(). getInstance() returns the most recently created screen, or null when none is
     * alive.
     */
    private static TalletroLockActivity mInstance;

    /**
     * Both are recreated on each startTimer and released together in stopTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Read from the "device" intent extra; the same object is stored in DeviceRepository and
     * re-stored after a rename.
     */
    private AbstractDevice mDevice;

    /**
     * Stays null until a result with status 1 arrives, so the settings screen can receive a null
     * "ssid" extra.
     */
    private String mWifiSSID;


    /**
     * Registered through LocalBroadcastManager in init and unregistered in onDestroy, so it only
     * hears broadcasts sent through that local manager.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log.d(TAG, "action: " + intent.getAction());
            switch (intent.getAction()) {
                case "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO":
                    // mHandler is inherited from BaseActivity; routing through it moves the result
                    // onto the handler's thread for processMsg.
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        // The extra is attached to the message, but processMsg reads the info from
                        // TalletroDeviceManager instead.
                        message.obj = intent.getParcelableExtra("EXTRA_MESSAGE");
                        message.what = MSG_WHAT_GET_CAMERA_INFO;
                        mHandler.sendMessage(message);
                    }
                    break;

                case "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL":
                    if (mHandler != null) {
                        // The failure broadcast carries no data, so an empty message is enough.
                        mHandler.sendEmptyMessage(MSG_WHAT_GET_CAMERA_INFO_FAIL);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_talletro_lock);
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Returns the static mInstance, which init sets and onDestroy clears only for the same
     * instance.
     */
    public static TalletroLockActivity getInstance() {
        return mInstance;
    }

    //初始界面
    private void init() {

        mInstance = this;
        mOpenLockView = (ImageView) findViewById(R.id.open_lock);
        mOpenLockView.setOnClickListener(this);

        // The receiver is registered before getLockStatus starts the request, so a reply that
        // arrives quickly is not missed.
        registerReceiver();

        mDevice = getIntent().getParcelableExtra("device");
        // TalletroLockOpenActivity reads the device from here, so this must be set before the open
        // button can be used.
        DeviceRepository.setDevice(mDevice);

        findViewById(R.id.id_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //智能锁设置
                Intent intent = new Intent(TalletroLockActivity.this, TalletroLockSetActivity.class);
                intent.putExtra("device", (Parcelable) mDevice);
                intent.putExtra("ssid", mWifiSSID);
                // startActivityForResult is used so that onActivityResult can pick up a new device
                // name.
                startActivityForResult(intent, CODE_REQUEST_SET_ACTIVITY);
            }
        });
        getLockStatus();

    }

    /**
     * 获取门锁状态信息
     * 此处为获取摄像头wifi ssid
     */
    private void getLockStatus() {
        // Starts the manager's request, arms the timeout and shows the waiting dialog, in that
        // order; every outcome undoes all three.
        TalletroDeviceManager.getInstance().startGetLockCameraInfo(mDevice);
        startTimer();
        showProgressDialog(getString(R.string.dailog_please_waiting), false);
    }

    //注册广播
    private void registerReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO");
        localIntentFilter.addAction("com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, localIntentFilter);
    }

    //注销广播
    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    //定时器
    private void startTimer() {
        // Cancelling first means a repeated call never leaves an older timeout running alongside
        // the new one.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so it posts to mHandler instead
                // of touching the UI.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_GET_CAMERA_INFO_TIMEOUT);
                }
            }
        };
        // A one-shot schedule: the task fires once after 20000 ms unless stopTimer cancels it
        // first.
        mTimer.schedule(mTimerTask, MAX_GET_CAMERA_INFO_TIME);
    }

    private void stopTimer() {
        // Timer.cancel drops any pending task; the fields are nulled so the next stopTimer call
        // skips them.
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
     * Maps the camera status to a title. Status 0 and any status not listed, such as 6, keep the
     * default text_camera_not_connect; status 1 never reaches here because processMsg handles it.
     */
    private void notConnectDialog(int status) {
        int hint = R.string.text_camera_not_connect;
        switch (status) {
            case 0:
                hint = R.string.text_camera_not_connect;
                break;
            case 2:
                hint = R.string.text_camera_connect_password_error;
                break;
            case 3:
                hint = R.string.text_camera_connect_ssid_error;
                break;
            case 4:
                hint = R.string.text_camera_connect_dhcp_error;
                break;
            case 5:
                hint = R.string.text_camera_connect_other_error;
                break;
        }
        new MLAlertDialog.Builder(this).
                setTitle(hint).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirm leads to WiFi selection; cancel only dismisses the dialog.
                        Intent intent = new Intent(TalletroLockActivity.this, WifiSelectActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent with a non-empty "name" extra renames
        // the device; a null intent is ignored.
        if (requestCode == CODE_REQUEST_SET_ACTIVITY && data != null) {
            String name = data.getStringExtra("name");
            if (name != null && name.length() > 0) {
                mDevice.setName(name);
                // The repository is refreshed so that TalletroLockOpenActivity sees the renamed
                // device.
                DeviceRepository.setDevice(mDevice);
            }
        }
    }

    @Override
    protected void processMsg(Message msg) {
        TalletroCameraBaseInfo talletroCameraBaseInfo;
        switch (msg.what) {
            case MSG_WHAT_GET_CAMERA_INFO:
                // The info is read from the manager's stored copy, not from msg.obj.
                talletroCameraBaseInfo = TalletroDeviceManager.getInstance().getTalletroCameraBaseInfo();
                // When the info is null, the failure toast is shown, but the request, timer and
                // dialog are still stopped just below.
                if (talletroCameraBaseInfo != null) {
                    TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                    stopTimer();
                    cancelProgressDialog();
                    // 1: camera is connected to WiFi
                    if (talletroCameraBaseInfo.status == 1) {
                        Toast.makeText(this, "成功获取,已配网", Toast.LENGTH_SHORT).show();
                        mWifiSSID = talletroCameraBaseInfo.ssid;
                    } else {
                        notConnectDialog(talletroCameraBaseInfo.status);
                    }
                } else {
                    Toast.makeText(this, "获取配网失败", Toast.LENGTH_SHORT).show();
                }
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                break;

            // Reached only if no result arrived within 20000 ms and stopTimer had not run.
            case MSG_WHAT_GET_CAMERA_INFO_TIMEOUT:
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                Toast.makeText(this, "获取超时", Toast.LENGTH_SHORT).show();
                break;

            case MSG_WHAT_GET_CAMERA_INFO_FAIL:
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only when it still points at this screen, so a newer instance
        // created before this one is destroyed is kept.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
        // Stopping the request, unregistering the receiver and cancelling the timer keep any later
        // reply or timeout from posting into a destroyed screen.
        TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
        unRegisterReceiver();
        stopTimer();
    }

    //监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_lock:
                startActivity(new Intent(this, TalletroLockOpenActivity.class));
                break;
        }
    }
}
