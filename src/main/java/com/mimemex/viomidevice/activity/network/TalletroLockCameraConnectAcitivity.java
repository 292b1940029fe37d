/*
 * Runs one attempt to put the lock camera on the Wi-Fi network given by the "ssid", "password" and
 * "capabilities" extras, and shows progress, success, failure or timeout. init starts the
 * connection, registers for the three local broadcast actions and arms a 120-second timer. The
 * receiver and the timer post what-codes to the inherited mHandler, and processMsg handles those
 * codes. Success, timeout and failure each cancel the connection attempt and stop the timer, so at
 * most one of them settles an attempt. The retry button re-arms the same sequence, and onDestroy
 * tears all of it down.
 */
package com.mimemex.viomidevice.activity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.ProgressWheel;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.LockVideoCallActivity;
import com.mimemex.viomidevice.device.DeviceRepository;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.vlog.Vlog;

import java.util.Timer;
import java.util.TimerTask;

public class TalletroLockCameraConnectAcitivity extends BaseActivity {
    private static final String TAG = TalletroLockCameraConnectAcitivity.class.getSimpleName();
    private static final int MSG_WHAT_CONNECT_CAMERA_SUCCESS = 0;
    private static final int MSG_WHAT_CONNECT_CAMERA_TIMEOUT = 1;
    private static final int MSG_WHAT_CONNECT_CAMERA_PROGRESS = 2;
    private static final int MSG_WHAT_CONNECT_CAMERA_FAIL = 3;
    /**
     * The timeout is in milliseconds: 120 * 1000 = 120000, which is two minutes.
     */
    private static final int MAX_CONNECT_CAMERA_TIME = 120 * 1000;
    private ProgressWheel mProgressWheel;
    private TextView mConnectcTip;
    private ImageView mResultView;
    private TextView mCancelButton;
    private TextView mRetryButton;
    private String mSSID;
    private String mPassword;
    private String mWifiCapabilities;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set only by the success branch of processMsg. It switches the cancel button from closing the
     * screen to opening the video call.
     */
    private boolean mIsSuccess;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already finds the content
        // view in place.
        setContentView(R.layout.acitivity_wifi_connectting);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mRetryButton = (TextView) findViewById(R.id.button_retry);
        mCancelButton = (TextView) findViewById(R.id.button_cancel);
        mProgressWheel = (ProgressWheel) findViewById(R.id.connect_progress_view);
        mResultView = (ImageView) findViewById(R.id.result_image);
        mConnectcTip = (TextView) findViewById(R.id.ble_connectct_tip);

        // Any of these extras may be absent and then reads as null. They are passed to the device
        // manager unchanged, and on success they are stored in DeviceGlobalParams.
        mSSID = getIntent().getStringExtra("ssid");
        mPassword = getIntent().getStringExtra("password");
        mWifiCapabilities = getIntent().getStringExtra("capabilities");
        TalletroDeviceManager.getInstance().connectLockCamera(DeviceRepository.getDevice(), mSSID, mWifiCapabilities, mPassword);
        registerReceiver();
        // The timer is armed after the connect call, so the 120 s count runs from when the attempt
        // starts.
        startTimer();
        // Only the timeout branch shows the retry button. A plain failure leaves only the cancel
        // button.
        mRetryButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier attempt is cancelled before a new one starts, so two connect
                // requests never run at once.
                TalletroDeviceManager.getInstance().cancelConnectLockCamera();
                TalletroDeviceManager.getInstance().connectLockCamera(DeviceRepository.getDevice(), mSSID, mWifiCapabilities, mPassword);
                // startTimer stops any earlier timer first, so a timeout left from the previous
                // attempt cannot fire during this one.
                startTimer();
                // Hiding the result image and showing the wheel puts the screen back into the
                // in-progress state that init starts with.
                mResultView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.VISIBLE);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success the button reads "done". It opens LockVideoCallActivity and does
                // not call finish, so this screen stays on the back stack.
                if (mIsSuccess) {
                    Intent videoIntent = new Intent(TalletroLockCameraConnectAcitivity.this, LockVideoCallActivity.class);
                    startActivity(videoIntent);
                } else {
                    finish();
                }
            }
        });

    }

    //连接超时
    private void startTimer() {
        // Drops any pending timeout before a new one is scheduled, so only one timer exists at a
        // time.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, not the UI thread.
                // The timeout is therefore posted to the handler and is never applied to the views
                // here.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_CONNECT_CAMERA_TIMEOUT);
                }
            }
        };
        mTimer.schedule(mTimerTask, MAX_CONNECT_CAMERA_TIME);
    }

    /**
     * Does nothing when no timer is armed. That lets success, timeout, failure and onDestroy all
     * call it without checking first.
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

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_FAIL");
        filter.addAction("com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS");
        filter.addAction("com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_PROGRESS");
        // The receiver is registered with LocalBroadcastManager, so it only gets these actions
        // when they are sent through the same local manager inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action becomes a handler message, so the UI is updated in processMsg and not
            // inside onReceive.
            log.d(TAG, "action: " + intent.getAction());
            switch (intent.getAction()) {
                case "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_FAIL":
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        // An absent extra reads as -1. No case in processMsg matches -1, so the
                        // user sees only the generic failure text.
                        msg.obj = intent.getIntExtra("EXTRA_MESSAGE", -1);
                        msg.what = MSG_WHAT_CONNECT_CAMERA_FAIL;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS":
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_CONNECT_CAMERA_SUCCESS);
                    }
                    break;
                case "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_PROGRESS":
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        // The progress value is boxed into msg.obj as an Integer, and processMsg
                        // unboxes it with an (int) cast.
                        msg.obj = intent.getIntExtra("EXTRA_MESSAGE", 0);
                        msg.what = MSG_WHAT_CONNECT_CAMERA_PROGRESS;
                        mHandler.sendMessage(msg);
                    }
                    break;
            }
        }
    };

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_CONNECT_CAMERA_SUCCESS:
                // The credentials are saved only here, after a confirmed success, so a failed or
                // timed-out attempt never overwrites the stored Wi-Fi settings.
                TalletroDeviceManager.getInstance().cancelConnectLockCamera();
                stopTimer();
                mIsSuccess = true;
                mRetryButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.VISIBLE);
                mCancelButton.setText(R.string.done);
                mResultView.setImageResource(R.drawable.image_finish);
                mResultView.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                mConnectcTip.setText(R.string.text_connect_finish);
                DeviceGlobalParams.getInstance().setWifiSSID(mSSID);
                DeviceGlobalParams.getInstance().setWifiPassword(mPassword);
                DeviceGlobalParams.getInstance().setWifiCapabilities(mWifiCapabilities);
                break;
            case MSG_WHAT_CONNECT_CAMERA_TIMEOUT:
                TalletroDeviceManager.getInstance().cancelConnectLockCamera();
                stopTimer();
                mRetryButton.setVisibility(View.VISIBLE);
                mCancelButton.setVisibility(View.GONE);
                mConnectcTip.setText(R.string.text_connect_timeout);
                mResultView.setImageResource(R.drawable.image_fail);
                mProgressWheel.setVisibility(View.GONE);
                mResultView.setVisibility(View.VISIBLE);
                break;
            case MSG_WHAT_CONNECT_CAMERA_FAIL:
                // msg.obj always holds an Integer here, because the receiver fills it from
                // getIntExtra.
                int error = (int) msg.obj;
                Vlog.e(TAG, "MSG_WHAT_CONNECT_CAMERA_FAIL=" + error);
                // This is the fallback text for codes that no case handles, for example 1 or -1. A
                // known code appends its reason: code 2 gives the failure text followed by the
                // password-error text.
                String errorStr = getResources().getString(R.string.toast_connect_fail);
                switch (error) {
                    case 0://设备未连接到摄像头
                        errorStr = getResources().getString(R.string.toast_connect_fail) + getResources().getString(R.string.text_camera_not_connect);
                        break;
                    case 2://wifi密码错误
                        errorStr = getResources().getString(R.string.toast_connect_fail) + getResources().getString(R.string.text_camera_connect_password_error);
                        break;
                    case 3://wifi名称错误
                        errorStr = getResources().getString(R.string.toast_connect_fail) + getResources().getString(R.string.text_camera_connect_ssid_error);
                        break;
                    case 4://wifi dhcp错误
                        errorStr = getResources().getString(R.string.toast_connect_fail) + getResources().getString(R.string.text_camera_connect_dhcp_error);
                        break;
                    case 5://其他错误
                        errorStr = getResources().getString(R.string.toast_connect_fail) + getResources().getString(R.string.text_camera_connect_other_error);
                        break;
                }
                TalletroDeviceManager.getInstance().cancelConnectLockCamera();
                stopTimer();
                // The tip text turns red only on this path. The timeout and success branches set
                // new text but do not change its colour.
                mConnectcTip.setTextColor(getResources().getColor(R.color.red));
                mConnectcTip.setText(errorStr);
                mResultView.setImageResource(R.drawable.image_fail);
                mResultView.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);

                break;
            case MSG_WHAT_CONNECT_CAMERA_PROGRESS:
                int progress = (int) msg.obj;
                mProgressWheel.setProgress(progress);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // The receiver is removed, then the connection attempt is cancelled, then the timer is
        // stopped. After that no broadcast or timeout reaches a destroyed activity.
        TalletroDeviceManager.getInstance().cancelConnectLockCamera();
        stopTimer();
    }
}
