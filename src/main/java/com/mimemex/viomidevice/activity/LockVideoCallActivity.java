/*
 * Runs a video call with a door lock's camera: it shows the live picture, offers push-to-talk
 * audio, and gives shortcuts to unlock and to lock settings. Startup asks TalletroDeviceManager
 * for the camera's network info, shows a progress dialog and arms a 20-second timer; local
 * broadcasts and the timer post messages to mHandler, and processMsg handles the outcome. On
 * success the chain runs in order: getWlinkDevices, initRtc (RTC init, account registration,
 * device list lookup), turnOnCamera, status polling in getCameraStatus and onCameraStatusResult,
 * and finally makecall. The EventBus call-state events then switch between the video view, the
 * loading panel and the error panel.
 */
package com.mimemex.viomidevice.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.DeviceRepository;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.model.httpresult.TalletroCameraBaseInfo;
import com.mimemex.vlog.Vlog;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;
import com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCCallStateMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCOnReceivedMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgCallState;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgDPIType;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgReceivedType;
import com.talletro.webrtc.ViEAndroidGLES20;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks itself through onClick; the talk button uses a separate touch listener so that
 * both press and release can be seen.
 */
public class LockVideoCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * What codes for mHandler messages: all three are posted from the broadcast receiver, the
     * timer or onResume, and are consumed in processMsg.
     */
    private final static int MSG_WHAT_GET_CAMERA_INFO = 0;
    private final static int MSG_WHAT_GET_CAMERA_INFO_TIMEOUT = 1;
    private final static int MSG_WHAT_GET_CAMERA_INFO_FAIL = 2;
    /**
     * Request code for TalletroLockSetActivity; onActivityResult only reads a returned name when
     * this code matches.
     */
    private final static int CODE_REQUEST_SET_ACTIVITY = 1;

    /**
     * Microphone permission, requested again on each press of the talk button before recording
     * starts.
     */
    private static final String[] mPermissions = {Manifest.permission.RECORD_AUDIO};

    private AbstractDevice mDevice;
    private String mWifiSSID;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set by the connect-success broadcast and read once in onResume, which clears it and re-reads
     * the camera info.
     */
    private boolean mWifiConnect = false;
    /**
     * True while the talk button is held down; the permission callback checks it so recording does
     * not start after the finger is already lifted.
     */
    private boolean mTalkPressed = false;
    /**
     * Delay in milliseconds (20 s) before startTimer posts the timeout message.
     */
    private final static int MAX_GET_CAMERA_INFO_TIME = 20000;
    private ImageView mOpenLockView;
    ImageView ivTalk, ivUnlock, ivBattery;
    LinearLayout layoutBottom;
    TextView  tvRetry;
    View layoutError, layoutLoading;
    TextView idTitle, tvPress;
    ImageView idBack, rightIconImage;
    Button rightIcon;
    ViEAndroidGLES20 viewVideo;

    /**
     * devID is matched against the device list to find GwID and type; turnOnCamera and
     * getCameraStatus send these with each request.
     */
    String devID, GwID, type;
    /**
     * deviceIdCar is the call target and sdomain is the SIP domain; makecall passes both to
     * makeCallAsync.
     */
    String deviceIdCar, sdomain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockvideocall);

        // These preset values stay only if parsing fails before each field is reassigned, because
        // optString returns an empty string for a missing key.
        devID = "9BE3600F004B1200";
        deviceIdCar = "cmic10a850294d417c56";
        String info = getIntent().getStringExtra("info");

        try {
            JSONObject jsonObject = new JSONObject(info);
            devID = jsonObject.optString("did");
            deviceIdCar = jsonObject.optJSONObject("parameter").optString("camId");
            GwID = jsonObject.optJSONObject("parameter").optString("gwId");

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // init reads devID and GwID, so it must run after the JSON above has been parsed.
        init();
        ActivityManager.addActivity(this);

    }

    private void init() {
        viewVideo = findViewById(R.id.view_video);
        idBack = (ImageView) findViewById(R.id.id_back);
        idBack.setOnClickListener(this);

        rightIcon = (Button) findViewById(R.id.right_icon);
        rightIconImage = (ImageView) findViewById(R.id.right_icon_image);
        idTitle = (TextView) findViewById(R.id.id_title);

        ivTalk = (ImageView) findViewById(R.id.iv_talk);
        ivUnlock = (ImageView) findViewById(R.id.iv_unlock);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        layoutError = findViewById(R.id.layout_error);
        layoutLoading = findViewById(R.id.layout_loading);
        tvPress = (TextView) findViewById(R.id.tv_press);

        // The battery icon stays hidden until onCameraStatusResult reads a battery attribute; both
        // panels stay hidden until the connect chain starts.
        ivBattery.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);

        idTitle.setText("");
        idTitle.setTextColor(Color.parseColor("#FF333333"));
        idTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        idTitle.setText(getString(R.string.lock_door_lock));

        ivUnlock.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        // Half transparency marks unlock and talk as not ready; onLockCaneraFound sets both back
        // to full opacity once the lock camera is found in the device list.
        ivUnlock.setAlpha(0.5f);
        ivTalk.setAlpha(0.5f);
        layoutError.setVisibility(View.GONE);
        registerReceiver();
        // If the caller passed no device, one is built from the parsed ids, with GwID stored in
        // the manufacturer URL field and a fixed model string.
        mDevice = getIntent().getParcelableExtra("device");
        if (mDevice == null) {
            Device device = new Device();
            device.setDeviceId(devID);
            device.setManufacturerUrl(GwID);
            device.setDeviceModel("mimemex.wl.lock.Bc");
            device.setName(getIntent().getStringExtra("description"));
            mDevice = new AbstractDevice();
            mDevice.setDevice(device);
        }
        // The device is placed in DeviceRepository; onActivityResult writes it there again after a
        // rename.
        DeviceRepository.setDevice(mDevice);
        mTitleView = (TextView) findViewById(R.id.id_title);
        mTitleView.setText(mDevice.getName());
        idBack.setImageResource(R.drawable.back_btn_black);
        rightIconImage.setImageResource(R.drawable.icon_more);
        rightIconImage.setVisibility(View.VISIBLE);
        rightIconImage.setOnClickListener(this);

        getLockStatus();

        // On press, recording starts only inside the permission callback; on release or cancel,
        // recording stops and playback resumes. Returning true keeps the touch sequence, so
        // ACTION_UP reaches this listener.
        ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTalkPressed = true;
                    requestPermission();
                    ivTalk.setAlpha(0.5f);
                    tvPress.setText(getString(R.string.text_pressed_release));
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mTalkPressed = false;
                    IPCController.stopRecordAudio();
                    IPCController.playAudio();
                    ivTalk.setAlpha(1f);
                    tvPress.setText(getString(R.string.text_pressed_2talk));
                }
                return true;
            }
        });
        // Needed for the two onMessageEvent handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the fetch, the timeout and a non-cancellable wait dialog together. Every branch of
     * processMsg stops all three.
     */
    private void getLockStatus() {
        TalletroDeviceManager.getInstance().startGetLockCameraInfo(mDevice);
        startTimer();
        showProgressDialog(getString(R.string.dailog_please_waiting), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the camera reports a network connection, the info is read again when the screen
        // returns. The message has no obj because processMsg reads from the manager.
        if(mWifiConnect) {
            mWifiConnect = false;
            if(mHandler != null) {
                // No obj is attached. processMsg reads the info from TalletroDeviceManager, not from
                // the message.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_WHAT_GET_CAMERA_INFO;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Listens only for in-app broadcasts with the three camera-info actions that mReceiver
     * handles; unRegisterReceiver in onDestroy removes it.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO");
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL");
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Cancels any earlier timer first, so at most one timeout is pending. The task runs once, on
     * the Timer thread, and hands off to mHandler so that processMsg does the UI work.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WHAT_GET_CAMERA_INFO_TIMEOUT);
                }
            }
        };
        mTimer.schedule(mTimerTask, MAX_GET_CAMERA_INFO_TIME);
    }

    /**
     * Safe to call repeatedly: each field is cancelled only if it is set, then cleared.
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
     * Turns broadcasts into handler messages. The connect-success action only sets a flag, and
     * onResume acts on it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            log.d(TAG, "action: " + intent.getAction());
            switch (intent.getAction()){
                case "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL":
                    if(mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_GET_CAMERA_INFO_FAIL);
                    }
                    break;
                case "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS":
                    mWifiConnect = true;
                    break;
                case "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO":
                    if(mHandler != null){
                        Message msg = mHandler.obtainMessage();
                        msg.obj = intent.getParcelableExtra("EXTRA_MESSAGE");
                        msg.what = MSG_WHAT_GET_CAMERA_INFO;
                        mHandler.sendMessage(msg);
                    }
                    break;

            }
        }

    };

    /**
     * Picks a title from the status code: 0, 2, 3, 4 and 5 have their own text, and any other
     * value such as 6 keeps the generic not-connected text. Status 1 never reaches here because
     * processMsg treats it as success.
     */
    private void notConnectDialog(int status) {
        int msg = R.string.text_camera_not_connect;
        switch (status) {
            case 0:
                msg = R.string.text_camera_not_connect;
                break;
            case 2:
                msg = R.string.text_camera_connect_password_error;
                break;
            case 3:
                msg = R.string.text_camera_connect_ssid_error;
                break;
            case 4:
                msg = R.string.text_camera_connect_dhcp_error;
                break;
            case 5:
                msg = R.string.text_camera_connect_other_error;
                break;
            default:
                break;
        }
        new MLAlertDialog.Builder(this).setTitle(msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Confirm opens the Wi-Fi selection screen; when it later broadcasts
                        // connect success, onResume re-reads the info.
                        Intent intent = new Intent(activity, WifiSelectActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Shows the loading panel first, then needs user id, password and SIP domain all present
     * before starting RTC; otherwise the error panel replaces the loading one. The retry link
     * calls this again with the cached info.
     */
    void getWlinkDevices(TalletroCameraBaseInfo talletroCameraBaseInfo) {
        loading();
        if (talletroCameraBaseInfo == null) {
            Vlog.e(TAG, "talletroCameraBaseInfo null");
            showError();
            return;
        }
        Vlog.i(TAG, "talletroCameraBaseInfo :" + talletroCameraBaseInfo.toString());
        if (talletroCameraBaseInfo.suid != null && talletroCameraBaseInfo.spassword != null &&
                talletroCameraBaseInfo.sipDomain != null)
            initRtc(talletroCameraBaseInfo.suid, talletroCameraBaseInfo.spassword, talletroCameraBaseInfo.sipDomain);
        else
            showError();
    }

    /**
     * sdomain is stored here for makecall. The results of initRTC and account registration are
     * only logged; the chain goes on whatever they return.
     */
    public void initRtc(final String userName, final String password, final String endPoint) {
        sdomain = endPoint;
        IPCController.initRTCAsync(new IPCResultCallBack() {
            @Override
            public void getResult(int i) {
                Vlog.d("PML", "initRTC result is:" + i);
                IPCController.registerAccountAsync(new IPCResultCallBack() {
                    @Override
                    public void getResult(int i) {
                        Vlog.d("PML", "registerAccountAsyncCallback result is:" + (i == 0 ? "TRUE" : "FALSE"));
                        // Closes any video still open before a new camera is looked up and called.
                        IPCController.closeAllVideoAsync(null);

                        //查出所有的锁摄像头信息
                        HttpConnect.getWlinkDeviceChildren(DeviceRouter.getInstance().getMimemexToken(), new
                                OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showError();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            log.d(TAG, "getWlinkDeviceChildren  " + response);

                                            // A reply without mobBaseRes or result throws here,
                                            // and the catch shows the error panel.
                                            JSONArray results = new JSONObject(response).optJSONObject
                                                    ("mobBaseRes").optJSONArray("result");

                                            // Takes the first entry whose devID matches. Without a
                                            // match, GwID and type keep their earlier values, the
                                            // controls stay dimmed, and turnOnCamera still runs.
                                            for (int i = 0; i < results.length(); i++) {
                                                JSONObject obj = results.optJSONObject(i);
                                                if (devID.equals(obj.optString("devID"))) {
                                                    GwID = obj.optString("gwID");
                                                    type = obj.optString("type");
                                                    onLockCaneraFound(GwID, type);
                                                    break;
                                                }
                                            }

                                            turnOnCamera(devID, GwID, type);

                                        } catch (Throwable throwable) {
                                            showError();
                                            throwable.printStackTrace();
                                        }
                                    }
                                });


                    }
                }, userName, password, endPoint);
            }
        });
    }

    /**
     * Runs on its own thread because it sleeps. The loop body runs exactly once; the request is
     * asynchronous and its reply is only logged, so the 12-second wait is counted from sending,
     * not from the reply.
     */
    private void turnOnCamera(final String devID, final String GwID, final String type) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < 1; i++) {
                    HttpConnect.turnOnCamera(DeviceRouter.getInstance().getMimemexToken(), devID, GwID,type,
                            new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    log.d(TAG, "turnOnCamera:" + response);
                                }
                            });

                }
                try {
                    sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The first status check after the wake-up wait; onCameraStatusResult re-polls
                // from here on if needed.
                getCameraStatus(devID, type);
            }
        }.start();

    }

    /**
     * Network errors show the error panel; replies go to onCameraStatusResult, which may call this
     * again.
     */
    void getCameraStatus(String devID, String type) {

        HttpConnect.getCameraStatus(DeviceRouter.getInstance().getMimemexToken(), devID, type, new OkHttpClientManager
                .ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                showError();
            }

            @Override
            public void onResponse(String response) {
                onCameraStatusResult(response);

            }

        });
    }

    /**
     * Looks at each attribute in the reply. Status values "11" or "04" place the call; any other
     * status value re-polls after 1000 ms, so polling goes on until one of those arrives or a
     * request fails. If the reply has no 0x8008 entry, no further poll is scheduled.
     */
    void onCameraStatusResult(String resultT) {
        try {
            JSONArray results = new JSONObject(resultT).optJSONObject("mobBaseRes").optJSONArray("result");
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                if (result.optInt("attributeId") == 0x8008) {
                    String camera_record_status = result.optString("attributeValue");
                    log.d(TAG, "turnOnCamera_________" + camera_record_status);
                    if (("11".equals(camera_record_status)) || ("04".equals(camera_record_status))) {
                        //start call
                        makecall();
                        log.d(TAG, "turnOnCamera_________" + "makecall");
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCameraStatus(devID, type);
                            }
                        }, 1000);

                    }
                } else if (result.optInt("attributeId") == 0x8005) {
                    // Takes the two characters at indexes 7 and 8. A value shorter than 9
                    // characters, or one whose two characters are not digits, throws, and the
                    // catch shows the error panel.
                    String data = result.optString("attributeValue").substring(7, 9);
                    String battery = data;

                    log.d(TAG, "getBattery_____________" + battery);
                    ivBattery.setVisibility(View.VISIBLE);
                    // For example "01" parses to 1 and gives the low icon, "02" gives medium, and
                    // "03" or higher gives high; "00" also gives low.
                    if (Integer.parseInt(battery) <= 1) {
                        ivBattery.setImageResource(R.drawable.battery_low);
                    } else if (Integer.parseInt(battery) == 2) {
                        ivBattery.setImageResource(R.drawable.battery_medium);
                    } else {
                        ivBattery.setImageResource(R.drawable.battery_high);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showError();
        }

    }

    /**
     * Stops the info fetch and the timeout, removes the receiver, detaches the render view before
     * closing video, and unregisters from EventBus, so no later callback reaches this finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
        unRegisterReceiver();
        stopTimer();
        IPCController.setRender("", null);
        IPCController.closeAllVideoAsync(null);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs each message posted to mHandler. In every branch the fetch, the timer and the wait
     * dialog are stopped, so the wait ends on success, failure or timeout alike.
     */
    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_GET_CAMERA_INFO:
                // The info is read from the manager rather than from msg.obj, so the broadcast
                // path and the onResume path act the same.
                TalletroCameraBaseInfo info = TalletroDeviceManager.getInstance().getTalletroCameraBaseInfo();
                if(info != null) {
                    TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                    stopTimer();
                    cancelProgressDialog();
                    // Status 1 means the camera has a network. The SSID is kept for the settings
                    // screen, and the camera id from the manager becomes the call target.
                    if (info.status == 1) {
                        Toast.makeText(activity, "成功获取,已配网", Toast.LENGTH_SHORT).show();
                        mWifiSSID = info.ssid;
                        devID = mDevice.getDeviceId();
                        deviceIdCar = TalletroDeviceManager.getInstance().getCameraId();
                        getWlinkDevices(info);
                    } else {
                        notConnectDialog(info.status);
                    }
                } else {
                    Toast.makeText(activity, "获取配网失败", Toast.LENGTH_SHORT).show();
                }
                // These repeat the stops from the success branch, but they also cover the
                // null-info case; stopTimer is harmless when nothing is set.
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                break;
            case MSG_WHAT_GET_CAMERA_INFO_TIMEOUT:
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                Toast.makeText(activity, "获取超时", Toast.LENGTH_SHORT).show();
                break;
            case MSG_WHAT_GET_CAMERA_INFO_FAIL:
                TalletroDeviceManager.getInstance().stopGetLockCameraInfo();
                stopTimer();
                cancelProgressDialog();
                Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Any still-open permission callback checks mTalkPressed. Playback is paused before recording,
     * and the release handler turns playback back on. A denial is only logged, so the button does
     * nothing while the permission is missing.
     */
    private void requestPermission() {
        MPermissions.with(this)
                .permission(mPermissions)
                .setPermissionsDesc(getString(R.string.mimemex_permission_audio))
                .setPermissionsPurpose(getString(R.string.mimemex_permission_audio_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAllGranted) {
                        Vlog.i(TAG, "onPermissionGranted success!");
                        if (!mTalkPressed) {
                            return;
                        }
                        IPCController.stopPlayAudio();
                        IPCController.recordAudio();
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean isNeverAsked) {
                        Vlog.e(TAG, "onPermissionGranted fail!");
                    }
                });
    }

    /**
     * loading and showError each switch between the two panels, so only one of them is visible at
     * a time.
     */
    void loading() {
        layoutError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    void showError() {
        layoutLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread. When video arrives the player is shown, the loading panel is
     * hidden one second later, and audio starts. When the call ends the error panel appears, and
     * its retry link runs the connect chain again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IPCCallStateMsgEvent event) {
        MsgCallState state = MsgCallState.getMsgCallState(event.getCallState());
        Vlog.d("PML", "End time is:" + System.currentTimeMillis() + " callState:" + state);

        switch (state) {
            case STATE_VIDEO_INCOMING:
                layoutError.setVisibility(View.GONE);
                viewVideo.setVisibility(View.VISIBLE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutLoading.setVisibility(View.GONE);
                    }
                }, 1000);


                Vlog.d("PML", "STATE_VIDEO_INCOMING video picture incoming");
                IPCController.playAudio();
                break;
            case STATE_TERMINATED:
                Vlog.d("PML", "STATE_TERMINATED close");
                showError();

                break;
            // An established call needs no UI change; the picture is shown only when
            // STATE_VIDEO_INCOMING arrives.
            case STATE_ESTABLISHED:
                Vlog.d("PML", "STATE_ESTABLISHED P2P established");
                break;
            default:
                Vlog.d("PML", state.name());
                break;
        }
    }

    /**
     * Only logs what it receives. For resolution reports the text is parsed, falling back to -1 if
     * it is not a number, and mapped to a size label for the log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IPCOnReceivedMsgEvent event) {
        MsgReceivedType receivedType = MsgReceivedType.getMsgReceivedTypeByID(event.getRtcType());
        Vlog.d("PML", "End time is:" + System.currentTimeMillis() + " MsgReceivedType:" + receivedType);

        switch (receivedType) {
            case HANDLE_RTC_CALL_DQ_TYPE:
                Vlog.d("PML", "DQ info is:" + event.getMessage());
                break;
            case HANDLE_RTC_CALL_SPEED_TYPE:
                Vlog.d("PML", "SPEED info is:" + event.getMessage());
                break;
            case HANDLE_RTC_AUDIO_PLAYER_EXCEPTION_TYPE:
                Vlog.d("PML", "RTC Audio Player info is:" + event.getMessage());
                break;
            case HANDLE_RTC_AUDIO_RECORDER_EXCEPTION_TYPE:
                Vlog.d("PML", "RTC Audio Recorder info is:" + event.getMessage());
                break;
            case HANDLE_RTC_VIDEO_DPI_TYPE:
                int message = -1;
                try {
                    message = Integer.parseInt(event.getMessage());
                } catch (NumberFormatException e) {
                }
                MsgDPIType dpiType = MsgDPIType.getMsgDPIType(message);
                String dpi = "UNKNOWN";
                switch (dpiType) {
                    case IPC_RTC_LOW_DPI:
                        dpi = "320x240";
                        break;
                    case IPC_RTC_MIDDLE_DPI:
                        dpi = "640x480";
                        break;
                    case IPC_RTC_HIGH_DPI:
                        dpi = "1280x720";
                        break;
                    case IPC_RTC_SUPER_DPI:
                        dpi = "1920x1080";
                        break;
                    default:
                        break;
                }
                Vlog.v("PML", "VIDEO info is:" + dpi);
                break;
            case HANDLE_RTC_NULL_TYPE:
                Vlog.d("PML", "NULL info is:" + event.getMessage());
                break;
            default:
                break;
        }
    }


    /**
     * Video is closed after super, which begins finishing the activity; onDestroy closes it again
     * during teardown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IPCController.closeAllVideoAsync(null);
    }

    /**
     * Retry reruns the chain with the cached camera info. Settings gets the device and the SSID
     * saved in processMsg, and its reply comes back in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if (v == ivUnlock) {
            startActivity(new Intent(this, TalletroLockOpenActivity.class));
        } else if (v == idBack) {
            onBackPressed();
        } else if (v == tvRetry) {
            getWlinkDevices(TalletroDeviceManager.getInstance().getTalletroCameraBaseInfo());
        } else if (v == rightIconImage) {
            Intent intent = new Intent(this, TalletroLockSetActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("ssid", mWifiSSID);
            startActivityForResult(intent, CODE_REQUEST_SET_ACTIVITY);
        }
    }

    /**
     * Does nothing without a video view. The render target is set before the call is placed so the
     * first frames have somewhere to draw; the call result is only logged.
     */
    public void makecall() {
        if (viewVideo == null)
            return;
        IPCResultCallBack makeCallAsyncCallback = new IPCResultCallBack() {
            @Override
            public void getResult(int result) {
                Vlog.d("pml", "makeCallAsyncCallback result is:" + (result == 0 ? "TRUE" : "FALSE"));
            }
        };
        IPCController.setRender("", viewVideo);
        IPCController.makeCallAsync(makeCallAsyncCallback, deviceIdCar, sdomain);
    }

    public void closeVideo() {
        IPCController.closeAllVideoAsync(null);
    }

    public void ondoorUnlock() {
        Toast.makeText(getBaseContext(), getString(R.string.lock_door_unlock), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the lock's entry is found in the device list. It stores gateway and type and
     * enables the unlock and talk controls.
     */
    public void onLockCaneraFound(String GwID, String type) {
        this.GwID = GwID;
        this.type = type;

        ivUnlock.setClickable(true);
        ivUnlock.setAlpha(1f);
        ivTalk.setAlpha(1f);
    }

    /**
     * The result code is not checked: any returned non-empty name renames the device, updates the
     * repository and refreshes the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_SET_ACTIVITY && data != null) {
            String deviceName = data.getStringExtra("name");
            log.d(TAG, "deviceName=" + deviceName);
            if (deviceName != null && deviceName.length() > 0) {
                mDevice.setName(deviceName);
                DeviceRepository.setDevice(mDevice);
                mTitleView.setText(deviceName);
            }
        }
    }
}
