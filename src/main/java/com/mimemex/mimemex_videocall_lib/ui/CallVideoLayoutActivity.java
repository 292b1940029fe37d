/*
 * Runs one video call screen from launch to teardown, for both the caller and the callee side, on
 * phone, TV, fridge and home-pad device types. The static start methods pack the call type, user
 * ids and labels into an Intent. onCreate picks a layout from the call type and app type, and
 * initData runs only after the permission check succeeds; it creates the call engine, a background
 * timing thread, and then either the immediate-accept path or the delayed group-invite path.
 * Engine callbacks in mTRTCVideoCallListener move the screen from inviting to connected, prune the
 * callee list and finish the activity. A one-second tick on the timing thread updates the
 * elapsed-time text and enforces the remaining-time limit, while hangUpAction and onDestroy write
 * the call record and release the camera, audio, ring-back tone and timing thread.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallListener;
import com.mimemex.mimemex_videocall_lib.ui.customvideolayout.MimemexVideoCallLayout;
import com.mimemex.mimemex_videocall_lib.ui.customvideolayout.MimemexVideoLayoutManager;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.RejectEvent;
import com.mimemex.mimemex_videocall_lib.util.AudioFocusUtils;
import com.mimemex.mimemex_videocall_lib.util.ScreenRotaionUtils;
import com.mimemex.mimemex_videocall_lib.util.SystemPropertiesUtils;
import com.mimemex.mimemex_videocall_lib.view.InviteDeviceListLinearLayout;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity implements CallVideoUIListener itself and stores this in listener, so its toast,
 * start, end and time-up hooks are the ones the call logic reaches. A subclass returned by
 * VVideoCallManager.getVideoCallImplClass() can override them.
 */
public class CallVideoLayoutActivity extends BaseVideoCallActivity implements CallVideoUIListener {
    /**
     * The log tag is the fully qualified class name, not the simple name.
     */
    private static final String TAG = CallVideoLayoutActivity.class.getName();
    //主动邀请
    public static final int TYPE_CALL = 1;
    //被动邀请
    public static final int TYPE_BEING_CALLED = 2;

    /**
     * Intent extra key that holds TYPE_CALL or TYPE_BEING_CALLED. onCreate treats a missing value
     * as TYPE_BEING_CALLED.
     */
    public static final String PARAM_TYPE = "type";
    //主叫用户id
    public static final String PARAM_INITIATIVE_USER = "initiative_user_info";
    //被叫用户id
    public static final String PARAM_PASSIVE_USER = "passive_user_info";
    //主叫可以通话时长
    public static final String PARAM_LEFT_VIDEO_TIME = "left_video_time";
    //被叫路由model
    public static final String PARAM_BEINGCALL_VISIT_MODEL = "beingcall_visit_model";

    /**
     * Callee-side extra holding the caller's display name. On non-home-pad screens it becomes the
     * caller label when the device kind is CALL_ANSWERDEVICETYPE_SELF. On home-pad it is passed
     * with the visit model to showHomePadBeiCallVisitMessage.
     */
    public static final String PARAM_BEINGCALL_VISIT_NAME = "beingcall_visit_name";

    //主动邀请-多方通话
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_info";

    /**
     * Extra with the caller device kind, compared against CALL_ANSWERDEVICETYPE_SELF and
     * CALL_ANSWERDEVICETYPE_OTHER throughout. A missing value defaults to SELF.
     */
    public static final String PARAM_CALLDEVICE_TYPE = "calldevice_type";

    /**
     * Extra with a phone number that replaces the device id in labels and call records whenever
     * the device kind is CALL_ANSWERDEVICETYPE_OTHER.
     */
    public static final String PARAM_CALLDEVICE_PHONENUMBER = "calldevice_phonenumber";

    /**
     * Callees still being invited on the caller side. initData replaces it with the Intent list.
     * The reject, no-response, busy and leave callbacks remove entries and finish once it is
     * empty. onUserEnter narrows it to the single user who answered.
     */
    private ArrayList<String> passiveUserIdList = new ArrayList<>();
    /**
     * On the callee side this comes from the Intent. On the caller side it is read for the
     * records, but nothing in this class assigns it there.
     */
    private String initiativeUserId;        //主叫者
    private String passiveUserId;           //被叫者

    /**
     * Callee-side visit model and name from the Intent. On home-pad the model is matched by
     * substring to pick the caller icon.
     */
    private String visitModel;
    private String visitName;


    /**
     * On TV onCreate forces this to false. The phone flip button toggles it before calling
     * switchCamera, and every openCamera call passes it.
     */
    private boolean isFontCamera = true;
    private boolean isMuteMic = false;

    /**
     * Set at construction, so the four-second back-key and hang-up guards already hold before
     * initData resets it. It is also the start time sent with every call record.
     * stopCameraAndFinish sets it to 0, which lifts the guards.
     */
    private long callStartTime = System.currentTimeMillis();//允许用户挂断的时间
    private boolean isCallConnected = false;//通话是否已接通

    /**
     * TV only. Records whether the upturn button has swapped the big and small windows; together
     * with mCallType it decides the next smallWindowUserId.
     */
    private boolean isSwitched = false;     //当前大小窗口显示的用户是否已经交换了

    /**
     * Obtained in initData and null until permissions are granted. This is why each click handler
     * returns early on null.
     */
    private ITRTCVideoCall mITRTCVideoCall;
    private ImageView icon_hangup;  //挂断
    private ImageView icon_mute;    //静音
    private ImageView icon_upturn;  //电视-上翻+手机摄像头翻转
    private ImageView icon_rotation;//画面旋转
    /**
     * The local preview view opened by showAcceptView or showInvitingView. The USB attach handler
     * reopens the camera into this same view.
     */
    private TXCloudVideoView txCloudVideoView;
    /**
     * Owns the video tiles. Tiles are allocated per user id, looked up again by id, and recycled
     * on leave.
     */
    private MimemexVideoLayoutManager trtc_layout_manager;

    private TextView calldevice_type;
    private TextView invite_tips;
    /**
     * Set to this at the start of onCreate. The null checks only matter for code reached before
     * that assignment.
     */
    private CallVideoUIListener listener;

    /**
     * Looping ring-back tone, created only on the caller side. stopPlayCallingOut stops, releases
     * and nulls it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Remaining allowance in seconds, compared with the one-second tick count in
     * checkLeftTimeEnough. It defaults to 0 when the Intent leaves it out.
     */
    private long leftVideoTimeLength;      //剩余视频通话时长
    private boolean hasShowVideoTimeLessthen3Min;//是否已经提示过视频剩余时长少于3分钟

    /**
     * The local angle is seeded by setLocalVideoPreView. The rotation button steps it by 90 and
     * wraps it at 360.
     */
    private int initLocalRotationAngle = 0;//初始屏幕旋转角度
    /**
     * The other party's angle and render mode. onInvitedUserScreenRotation overwrites them, and
     * the rotation button and onUserVideoAvailable apply them.
     */
    private int invitedRotationAngle = 0;  //被邀请旋转角度
    private int invitedRenderMode = 0;     //被邀请填充模式

    /**
     * Makes hangUpAction run at most once, because the button, the back key and onStop can all
     * reach it. onDestroy clears it.
     */
    private boolean isRecordingRecords = false;//是否正在执行入库操作
    /**
     * Ensures a call that never connected gets at most one SELF cancellation record, shared across
     * hangUpAction, onSponsorCancel and onNoResp.
     */
    private boolean isReportCaceling = false;//是否正在执行主动取消操作
    /**
     * Set by onLineBusy so that onCallEnd does not finish the screen.
     */
    private Boolean isLineBusy = false;   //是否被占线

    /**
     * Exit reasons stored in mExitType. With TIMEOUT, mExitRunnable shows the no-answer toast.
     * With EMPTYTIME, hangUpAction and checkLeftTimeEnough do not report the outgoing call a
     * second time. LINEBUSY only suppresses the toast.
     */
    private int MEXITTYPE_TIMEOUT = 0;
    private int MEXITTYPE_EMPTYTIME = 1;
    private int MEXITTYPE_LINEBUSY = 2;
    /**
     * Starts as TIMEOUT. showInvitingView, checkLeftTimeEnough and onLineBusy reassign it.
     */
    private int mExitType = 0;

    /**
     * TYPE_CALL or TYPE_BEING_CALLED, read from the Intent. It decides the layout, whether to
     * invite or accept, and whose id each record carries.
     */
    private int mCallType;         //标记是主叫还是被叫。主叫-视频通话主动拨打，被叫-被别人拨打
    /**
     * Device kind from the Intent; it selects the device-id or phone-number variant of each label
     * and report.
     */
    private int mCallDeviceType;    //主叫设备类型
    private String mCallDevicePhonenumber; //主叫手机号

    /**
     * Seconds counted by mTimeRunnable. Each showTimeCount call resets it to 0, so after the reset
     * on connection it measures talk time, and that value goes into the call records.
     */
    private int mTimeCount = 0;    //通话计时
    /**
     * Bound to mTimeHandlerThread, so the tick and exit runnables run off the main thread and post
     * their UI work back through runOnUiThread.
     */
    private Handler mTimeHandler;
    private Runnable mTimeRunnable;
    /**
     * First entry of the invite list. It is kept because passiveUserIdList is later pruned and
     * cleared, but the caller's cancel record still needs a callee id.
     */
    private String firstPassiveUserId;//第一个被叫id

    /**
     * Created in initData and quit in stopCameraAndFinish.
     */
    private HandlerThread mTimeHandlerThread;
    /**
     * Finishes the screen after a delay. It is posted 60 s after inviting, 5 s after time runs out
     * and 3 s after a busy signal. It shows a toast only when mExitType is TIMEOUT.
     * stopCameraAndFinish nulls it.
     */
    private Runnable mExitRunnable;
    /**
     * USB camera plug receiver, created and registered only on TV.
     */
    private BroadcastReceiver mBroadcastReceiver;


    /**
     * Home-pad callee card views. They are non-null only with the home-pad callee layout.
     */
    private ImageView opposite_img;
    private TextView opposite_device_name;

    /**
     * Home-pad caller views. They are non-null only with the home-pad caller layout; cost_time
     * exists on both home-pad layouts.
     */
    private TextView device_name;
    private InviteDeviceListLinearLayout devices_layout;
    private TextView cost_time;
    /**
     * Pending two-second delay before the group invite. It is disposed in onDestroy and before a
     * new invite is scheduled.
     */
    private Disposable mInviteTimerDisposable;

    //创建-主动通话-intent
    public static void startCallSomeOne(Context context, String initiativeUser, ArrayList<String> passiveUserList, long leftVideoTime) {
        // Outgoing call from this system's own device: delegates with CALL_ANSWERDEVICETYPE_SELF
        // and an empty phone number.
        startCallSomeOne(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF, "", initiativeUser, passiveUserList, leftVideoTime);
    }

    //创建-主动通话-intent
    public static void startCallSomeOne(Context context, int initiativeType, String initiativePhoneNumber, String initiativeUser, ArrayList<String> passiveUserList, long leftVideoTime) {
        // Opens the subclass registered with VVideoCallManager if there is one, otherwise this
        // activity, so customised screens read the same extras.
        Class cls = VVideoCallManager.getVideoCallImplClass() == null ? CallVideoLayoutActivity.class : VVideoCallManager.getVideoCallImplClass();
        Intent intent = new Intent(context, cls);
        intent.putExtra(PARAM_CALLDEVICE_TYPE, initiativeType);
        intent.putExtra(PARAM_CALLDEVICE_PHONENUMBER, initiativePhoneNumber);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        intent.putExtra(PARAM_INITIATIVE_USER, initiativeUser);
        intent.putStringArrayListExtra(PARAM_BEINGCALL_USER, passiveUserList);
        intent.putExtra(PARAM_LEFT_VIDEO_TIME, leftVideoTime);
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike in startBeingCall, so the platform
        // expects context to be an activity.
        context.startActivity(intent);
    }

    //被动邀请intent
    public static void startBeingCall(Context context, String initiativeUser, String passiveUser, String visitModel, String visitName) {
        // Incoming call from this system's own device: delegates with CALL_ANSWERDEVICETYPE_SELF
        // and an empty phone number.
        startBeingCall(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF, "", initiativeUser, passiveUser, visitModel, visitName);
    }


    //被动邀请intent
    public static void startBeingCall(Context context, int initiativeType, String initiativePhoneNumber, String initiativeUser, String passiveUser, String visitModel, String visitName) {
        Class cls = VVideoCallManager.getVideoCallImplClass() == null ? CallVideoLayoutActivity.class : VVideoCallManager.getVideoCallImplClass();
        Intent intent = new Intent(context, cls);
        intent.putExtra(PARAM_CALLDEVICE_TYPE, initiativeType);
        intent.putExtra(PARAM_CALLDEVICE_PHONENUMBER, initiativePhoneNumber);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_INITIATIVE_USER, initiativeUser);
        intent.putExtra(PARAM_PASSIVE_USER, passiveUser);
        intent.putExtra(PARAM_BEINGCALL_VISIT_MODEL, visitModel);
        intent.putExtra(PARAM_BEINGCALL_VISIT_NAME, visitName);
        // setFlags replaces any existing flags with NEW_TASK alone, which lets the incoming screen
        // start from a non-activity context such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Sets up the window, orientation and layout, binds the views and click handlers, and defers
     * engine start to the permission callback. The speech-disable broadcast, statistics,
     * OnCallStart and the audio-focus request run whatever the permission result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        //设置当前的activity保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        Window window = getWindow();
        // On API 21 and above, content is laid out under a transparent status bar. One brand,
        // matched through Build.BRAND, also gets the translucent-status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        listener = this;

        // TV is locked to landscape; every other type follows the user's portrait orientation.
        if (VVideoCallManager.getAppType() == AppType.TV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        //电视监听USB摄像头插拔，并使用后置摄像头
        if (VVideoCallManager.getAppType() == AppType.TV) {
            // TV watches USB attach and detach to reopen or close an external camera, and it
            // starts with the non-front camera.
            registerBroadcastReceiver();
            isFontCamera = false;
        }
        Intent intent = getIntent();
        // A missing type extra falls back to callee mode, so only launches from startCallSomeOne
        // take the caller path.
        mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        mCallDeviceType = intent.getIntExtra(PARAM_CALLDEVICE_TYPE, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
        mCallDevicePhonenumber = intent.getStringExtra(PARAM_CALLDEVICE_PHONENUMBER);

        //设置布局文件
        if (mCallType == TYPE_BEING_CALLED) {
            // The visit model and name are read only in callee mode; in caller mode both stay
            // null.
            visitModel = intent.getStringExtra(PARAM_BEINGCALL_VISIT_MODEL);
            visitName = intent.getStringExtra(PARAM_BEINGCALL_VISIT_NAME);
            if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                setContentView(R.layout.videocall_passive_fridge_layout);
            } else if (VVideoCallManager.getAppType() == AppType.TV) {
                setContentView(R.layout.videocall_passive_tv_layout);
                icon_upturn = findViewById(R.id.icon_upturn);
            } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                setContentView(R.layout.videocall_passive_homepad_layout);
                opposite_img = findViewById(R.id.opposite_img);
                opposite_device_name = findViewById(R.id.opposite_device_name);
                cost_time = findViewById(R.id.cost_time);
            }
            icon_mute = findViewById(R.id.icon_mute);

        } else {
            // Caller layout by app type. Any type not listed, TV included, gets the TV caller
            // layout.
            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                setContentView(R.layout.videocall_initiative_phone_layout);
                icon_upturn = findViewById(R.id.icon_upturn);
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                setContentView(R.layout.videocall_initiative_fridge_layout);
            } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                setContentView(R.layout.videocall_initiative_homepad_layout);
                devices_layout = findViewById(R.id.devices_layout);
                device_name = findViewById(R.id.device_name);
                cost_time = findViewById(R.id.cost_time);
            } else {
                setContentView(R.layout.videocall_initiative_tv_layout);
                icon_upturn = findViewById(R.id.icon_upturn);
            }
            icon_mute = findViewById(R.id.icon_mute);
        }

        // These ids are looked up in whichever layout was set. Views a layout lacks come back
        // null, such as icon_upturn, cost_time, devices_layout or opposite_img, and later code
        // either null-checks them or only touches them for the matching app type.
        icon_hangup = findViewById(R.id.icon_hangup);
        icon_rotation = findViewById(R.id.icon_rotation);
        trtc_layout_manager = findViewById(R.id.trtc_layout_manager);
        calldevice_type = findViewById(R.id.calldevice_type);
        invite_tips = findViewById(R.id.invite_tips);

        // Click handlers are attached before the engine exists, so each one guards on
        // mITRTCVideoCall being null.
        initListener();
        //检查权限
        VVideoCallManager.getInstance().checkPermissions(this, new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // initData runs only on a true result. On false, OnPermissionReject is called; it
                // is empty here, and nothing in this method finishes the screen.
                if (aBoolean) {
                    initData();
                } else {
                    LogUtils.e(TAG, "权限没有授权成功，不能使用视频通话");
                    if (listener != null) {
                        listener.OnPermissionReject();
                    }
                }
            }
        });

        //关闭speech系统语音
        sendBroadcast(new Intent("com.mimemex.device.ACTION_DISABLE_SPEECH"));
        Vlog.d(TAG, "ACTION_DISABLE_SPEECH");

        // Statistics go to one of two writers: phone builds use the app statistics util and other
        // device types use StatisticsManager. The same split repeats for every event in this
        // class.
        if (VVideoCallManager.getAppType() == AppType.PHONE){
            MimemexAppStaticsUtil.writeShowStatistics(this, "show_videocall_connect", null, null);
        }else {
            StatisticsManager.getInstance().writeStatistics("show_videocall_connect", "show", "videocall", null);
        }


        if (listener != null) {
            listener.OnCallStart();
        }


        // The audio focus requested here is abandoned in onStop.
        AudioFocusUtils.getInstance().requestAudioFocus(this);
    }


    /**
     * super.onBackPressed already finishes the activity. hangUpAction still hangs up, writes the
     * record and shows the end toast, and its guard turns a second run into a no-op.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hangUpAction(true);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Gives focus to the mute button each time the screen resumes.
        if (icon_mute != null) {
            icon_mute.requestFocus();
        }
        LogUtils.i("VVVV", "onResume");

        // On TV, unless the device category system property equals "1", Bluetooth is turned off
        // while the call screen is in front. AsyncTask.execute keeps the adapter call off the main
        // thread, and onDestroy turns it back on under the same condition.
        if (VVideoCallManager.getAppType() == AppType.TV && !"1".equals(SystemPropertiesUtils.get(this, "ro.mimemex.device.category"))) {
            AsyncTask.execute(() -> {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.disable();
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("VVVV", "onPause");
    }

    /**
     * Leaving the foreground ends the call. hangUpAction(false) hangs up, writes the record and
     * finishes without the end toast, and it does nothing if hang-up already ran.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hangUpAction(false);
        LogUtils.i("VVVV", "onStop");

        AudioFocusUtils.getInstance().abandonAudioFocus();
    }

    /**
     * Teardown order: turn TV Bluetooth back on, drop a pending invite, re-enable speech, then
     * release the tone, timing thread and camera in stopCameraAndFinish, and finally OnCallEnd
     * clears the call-started flag.
     */
    @Override
    protected void onDestroy() {
        if (VVideoCallManager.getAppType() == AppType.TV && !"1".equals(SystemPropertiesUtils.get(this, "ro.mimemex.device.category"))) {
            AsyncTask.execute(() -> {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.enable();
                }
            });
        }

        // Cancels the two-second invite timer so that groupCall is not sent after the screen is
        // gone.
        if (mInviteTimerDisposable != null && !mInviteTimerDisposable.isDisposed()) {
            mInviteTimerDisposable.dispose();
            mInviteTimerDisposable = null;
        }
        //恢复speech系统语音
        sendBroadcast(new Intent("com.mimemex.device.ACTION_ENABLE_SPEECH"));
        Vlog.d(TAG, "ACTION_ENABLE_SPEECH");
        super.onDestroy();
        stopPlayCallingOut();
        stopCameraAndFinish();
        // On phone, every closed call screen opens the call-record screen class registered with
        // VVideoCallManager.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            startActivity(new Intent(CallVideoLayoutActivity.this, VVideoCallManager.getVideoRecordImplClass()));
        }
        isRecordingRecords = false;
        isReportCaceling = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (listener != null) {
            listener.OnCallEnd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed for 4000 ms after callStartTime. For example, a press 2500 ms
        // after initData is ignored. Once stopCameraAndFinish sets callStartTime to 0, the
        // difference is huge and the key is never blocked.
        if (keyCode == KeyEvent.KEYCODE_BACK && (System.currentTimeMillis() - callStartTime < 4000)) {
            LogUtils.e(TAG, "4秒内不能退出界面");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters. The engine and its listener come first so that callbacks can arrive. The
     * timing thread and handler come next, because showAcceptView and showInvitingView post to
     * mTimeHandler.
     */
    private void initData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        mITRTCVideoCall.setHandsFree(true);

        // The timing thread hosts both the one-second tick and the delayed exit runnable.
        // stopCameraAndFinish quits it.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();

        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        //退出界面，接听超时时提示无人接听
        mExitRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the no-answer timeout shows a message; the time-up and busy exits close
                // silently.
                if (mExitType == MEXITTYPE_TIMEOUT) {
                    if (listener != null) {
                        listener.OnShowCustomToast("无人接听，请稍后再拨");
                    }
                }

                finish();
            }
        };

        Intent intent = getIntent();
        // Callee mode. The local user is passiveUserId, so it starts as the small window, and
        // showAcceptView accepts the call immediately.
        if (mCallType == TYPE_BEING_CALLED) {
            initiativeUserId = intent.getStringExtra(PARAM_INITIATIVE_USER);
            passiveUserId = intent.getStringExtra(PARAM_PASSIVE_USER);
            smallWindowUserId = passiveUserId;
            LogUtils.i(TAG, "initiativeUserId:" + initiativeUserId + "  passiveUserId:" + passiveUserId);

            showAcceptView();
        } else {
            // Caller mode. The ring-back starts first, startInviting sends the group call two
            // seconds later, and showInvitingView shows the local preview and arms the 60-second
            // timeout.
            startPlayCallingOut();

            initiativeUserId = intent.getStringExtra(PARAM_INITIATIVE_USER);
            smallWindowUserId = initiativeUserId;
            passiveUserIdList = intent.getStringArrayListExtra(PARAM_BEINGCALL_USER);

            // The allowance is in seconds. Without the extra it is 0, and checkLeftTimeEnough then
            // ends a connected outgoing call on its first tick.
            leftVideoTimeLength = intent.getLongExtra(PARAM_LEFT_VIDEO_TIME, 0);

            startInviting(passiveUserIdList);
            showInvitingView();


            // Joins the callee ids for statistics. For example, ["a","b"] builds "a,b,", and the
            // delete below removes the trailing comma to give "a,b".
            StringBuilder sb = new StringBuilder();
            for (String str : passiveUserIdList) {
                sb.append(str).append(",");
            }

            sb.delete(sb.length() - 1, sb.length());
            if (VVideoCallManager.getAppType() == AppType.PHONE){
                MimemexAppStaticsUtil.writeShowStatistics(this, "show_videocall_call", null, new StatisticsParamHelper()
                        .add("called_did", sb.toString()).getJson());
            }else {
                StatisticsManager.getInstance().writeStatistics("show_videocall_call", "show", "videocall", new StatisticsParamHelper()
                        .add("called_did", sb.toString()).getMap());
            }

        }

        //设置本地画面的方向
        initLocalRotationAngle = ScreenRotaionUtils.setLocalVideoPreView(this, mITRTCVideoCall);
        // callStartTime restarts here, so the four-second guards and the record start time count
        // from engine start. If showAcceptView already started the tick, showTimeCount only resets
        // the counter.
        callStartTime = System.currentTimeMillis();
        showTimeCount();
    }

    private void initListener() {
        // 挂断
        if (icon_hangup != null) {
            // The hang-up button goes through hangUpAction(true), the same path as the back key
            // but with the end toast.
            icon_hangup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 4000 ms of callStartTime are ignored.
                    if (System.currentTimeMillis() - callStartTime < 4000) {
                        return;
                    }

                    hangUpAction(true);
                }
            });
        }

        //静音
        if (icon_mute != null) {
            icon_mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mITRTCVideoCall == null) {
                        return;
                    }
                    // Flips the mic state, then swaps the icon per app type. Home-pad changes a
                    // background selector, the others change the image.
                    isMuteMic = !isMuteMic;
                    mITRTCVideoCall.setMicMute(isMuteMic);

                    if (isMuteMic) {
                        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                            icon_mute.setImageResource(R.mipmap.icon_fridge_mute_close);
                        } else if (VVideoCallManager.getAppType() == AppType.TV) {
                            icon_mute.setImageResource(R.mipmap.icon_tv_mute_close);
                        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                            icon_mute.setBackgroundResource(R.drawable.selector_homepad_mute_close_bg);
                        } else {
                            icon_mute.setImageResource(R.mipmap.icon_phone_mute_close);
                        }
                    } else {
                        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                            icon_mute.setImageResource(R.mipmap.icon_fridge_mute_open);
                        } else if (VVideoCallManager.getAppType() == AppType.TV) {
                            icon_mute.setImageResource(R.mipmap.icon_tv_mute_open);
                        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                            icon_mute.setBackgroundResource(R.drawable.selector_homepad_mute_open_bg);
                        } else {
                            icon_mute.setImageResource(R.mipmap.icon_phone_mute_open);
                        }
                    }

                    if (listener != null) {
                        listener.OnShowCustomToast(isMuteMic ? "开启静音" : "关闭静音");
                    }

                    // The statistics event name depends on whether the call has connected.
                    if (!isCallConnected) {
                        if (VVideoCallManager.getAppType() == AppType.PHONE){
                            MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_call_quiet", null, null);
                        }else {
                            StatisticsManager.getInstance().writeStatistics("click_videocall_call_quiet", "click", "videocall", null);
                        }
                    } else {
                        if (VVideoCallManager.getAppType() == AppType.PHONE){
                            MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_connect_quiet", null, null);
                        }else {
                            StatisticsManager.getInstance().writeStatistics("click_videocall_connect_quiet", "click", "videocall", null);
                        }
                    }
                }
            });
        }

        //旋转
        if (icon_rotation != null) {
            icon_rotation.setOnClickListener(view -> {
                if (mITRTCVideoCall == null) {
                    return;
                }

                // Rotation only acts once the call has connected, because before that only the
                // local tile exists.
                if (!isCallConnected) {
                    return;
                }

                // Rotates whoever holds the top tile. If that is the local user, the local angle
                // turns; otherwise the remote party's angle turns.
                if (trtc_layout_manager.getTopLayoutEntity().userId.equals(VVideoCallManager.getUserId())) {
                    //我自己是大屏
                    initLocalRotationAngle += 90;
                    // Steps cycle 0, 90, 180, 270, then back to 0, since 270 + 90 = 360 resets to
                    // 0.
                    if (initLocalRotationAngle >= 360) {
                        initLocalRotationAngle = 0;
                    }
                    ScreenRotaionUtils.localScreenRotaion(initLocalRotationAngle, mITRTCVideoCall);
                } else {
                    invitedRotationAngle += 90;
                    if (invitedRotationAngle >= 360) {
                        invitedRotationAngle = 0;
                    }
                    // The remote party is passiveUserId on the caller side and initiativeUserId on
                    // the callee side.
                    if (mCallType == TYPE_CALL) {
                        ScreenRotaionUtils.remoteScreenRotaion(passiveUserId, invitedRotationAngle, invitedRenderMode, mITRTCVideoCall);
                    } else {
                        ScreenRotaionUtils.remoteScreenRotaion(initiativeUserId, invitedRotationAngle, invitedRenderMode, mITRTCVideoCall);
                    }
                }
            });
        }


        //翻转
        if (icon_upturn != null) {
            icon_upturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mITRTCVideoCall == null) {
                        return;
                    }

                    // TV after connecting: simulates a tap on the small window's tile, then
                    // toggles isSwitched and recomputes which user is small.
                    if (VVideoCallManager.getAppType() == AppType.TV && isCallConnected) {
                        //tv通话时进行大小窗口转换
                        LogUtils.i("UUUUU", "icon_upturn:  smallWindowUserId  " + smallWindowUserId);
                        trtc_layout_manager.findCloudViewView(smallWindowUserId).performClick();
                        isSwitched = !isSwitched;

                        // For example, on the caller side the small window starts with
                        // initiativeUserId. After one press isSwitched is true, so it becomes
                        // passiveUserId, and a second press swaps it back.
                        if (mCallType == TYPE_CALL) {
                            smallWindowUserId = isSwitched ? passiveUserId : initiativeUserId;
                        } else {
                            smallWindowUserId = isSwitched ? initiativeUserId : passiveUserId;
                        }

                        if (VVideoCallManager.getAppType() == AppType.PHONE){
                            MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_connect_tvswitch", null, null);
                        }else {
                            StatisticsManager.getInstance().writeStatistics("click_videocall_connect_tvswitch", "click", "videocall", null);
                        }
                    } else if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        //手机进行前后摄像头切换
                        isFontCamera = !isFontCamera;
                        // Phone: switches between the front and back cameras. On other app types
                        // outside a connected TV call, the button does nothing.
                        mITRTCVideoCall.switchCamera(isFontCamera);

                        if (listener != null) {
                            listener.OnShowCustomToast(isFontCamera ? "前置摄像头" : "后置摄像头");
                        }

                        if (!isCallConnected) {
                            if (VVideoCallManager.getAppType() == AppType.PHONE){
                                MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_call_turn", null, null);
                            }else {
                                StatisticsManager.getInstance().writeStatistics("click_videocall_call_turn", "click", "videocall", null);
                            }
                        } else {
                            if (VVideoCallManager.getAppType() == AppType.PHONE){
                                MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_connect_turn", null, null);
                            }else {
                                StatisticsManager.getInstance().writeStatistics("click_videocall_connect_turn", "click", "videocall", null);
                            }
                        }

                    }

                }
            });
        }
    }

    /**
     * Ends the call, writes the matching call record and statistics, then finishes. It is reached
     * from the button, the back key and onStop, but isRecordingRecords lets only the first call
     * through.
     */
    private void hangUpAction(boolean showToast) {
        if (isRecordingRecords) {
            return;
        }
        isRecordingRecords = true;
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.hangup();
        }

        // Connected caller: writes an outgoing record with mTimeCount seconds of talk, unless
        // EMPTYTIME shows checkLeftTimeEnough already did. The peer is passiveUserId (already
        // narrowed to the answerer) for SELF, and the phone number for OTHER.
        if (isCallConnected) {
            if (mCallType == TYPE_CALL) {
                if (mExitType != MEXITTYPE_EMPTYTIME) {
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, passiveUserId);
                    } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                    }

                }
            } else if (mCallType == TYPE_BEING_CALLED) {
                // Connected callee: writes an incoming record naming the caller's id, or the phone
                // number for OTHER.
                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                    VVideoCallRecordManager.getInstance().reportCallIn(mCallDeviceType, mTimeCount, callStartTime, initiativeUserId);
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                    VVideoCallRecordManager.getInstance().reportCallIn(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                }
            }
        } else {
            // Caller hanging up before anyone answered: writes a cancel record. SELF uses
            // firstPassiveUserId and is guarded by isReportCaceling; OTHER writes without that
            // guard. A callee hanging up before connection writes no record here.
            if (mCallType == TYPE_CALL) {
                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                    Vlog.i("BBBBBB", "did: " + passiveUserIdList.size());
                    if (!isReportCaceling) {
                        isReportCaceling = true;
                        VVideoCallRecordManager.getInstance().reportCallCancel(0, 0, callStartTime, firstPassiveUserId);
                    }
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                    VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, mCallDevicePhonenumber);
                }
            }
        }

        if (showToast) {
            if (listener != null) {
                listener.OnShowCustomToast("通话结束");
            }
        }

        if (!isCallConnected) {
            if (VVideoCallManager.getAppType() == AppType.PHONE){
                MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_call_hungup", null, null);
            }else {
                StatisticsManager.getInstance().writeStatistics("click_videocall_call_hungup", "click", "videocall", null);
            }
        } else {
            // talk_time is whole seconds since callStartTime; for example, 95,500 ms gives 95.
            if (VVideoCallManager.getAppType() == AppType.PHONE){
                MimemexAppStaticsUtil.writeClickStatistics(CallVideoLayoutActivity.this, "click_videocall_connect_hungup", null, new StatisticsParamHelper()
                        .add("talk_time", (System.currentTimeMillis() - callStartTime) / 1000).getJson());
            }else {
                StatisticsManager.getInstance().writeStatistics("click_videocall_connect_hungup", "click", "videocall", new StatisticsParamHelper()
                        .add("talk_time", (System.currentTimeMillis() - callStartTime) / 1000).getMap());
            }

        }

        // onDestroy then releases the tone, timing thread and camera.
        finish();
    }


    /**
     * 显示是否需要接听界面
     */
    private void showAcceptView() {
        // No answer prompt appears here. Home-pad fills in the caller card, other types open the
        // local preview, and then accept() and the tick start straight away.
        if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER) {
                opposite_img.setImageResource(R.drawable.img_videocall_phonenumber);
                opposite_device_name.setText(mCallDevicePhonenumber);
            } else {
                showHomePadBeiCallVisitMessage(visitModel, visitName);
            }
        } else {
            // The local user, passiveUserId, is registered as the layout's own user, and the
            // camera opens into its tile. If no tile can be allocated (the screen is finishing or
            // the manager returns none), the method returns before accept().
            trtc_layout_manager.setMySelfUserId(passiveUserId);
            LogUtils.i("UUUUU", "showAcceptView:  passiveUserId  " + passiveUserId);
            MimemexVideoCallLayout cloudView = addUserToManager(passiveUserId);
            if (cloudView == null) {
                return;
            }

            cloudView.setVideoAvailable(VVideoCallManager.getUserId(), true);
            txCloudVideoView = cloudView.getVideoView();
            mITRTCVideoCall.openCamera(isFontCamera, cloudView.getVideoView());

            // The caller label is the visit name for SELF callers and the phone number otherwise.
            if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
                calldevice_type.setText(visitName);
            } else {
                calldevice_type.setText(mCallDevicePhonenumber);
            }
        }

        //接受通话
        mITRTCVideoCall.accept();
        // On this path showTimeCount creates and starts the tick; initData's later call only
        // resets the counter.
        showTimeCount();
    }

    /**
     * 开始邀请，延时2秒后发起群呼
     */
    private void startInviting(ArrayList<String> callList) {
        // Drops any pending invite before scheduling a new one, so only one group call goes out.
        if (mInviteTimerDisposable != null && !mInviteTimerDisposable.isDisposed()) {
            mInviteTimerDisposable.dispose();
            mInviteTimerDisposable = null;
        }
        // Waits 2000 ms, then sends the group call on the main thread. onTerminateDetach releases
        // references when the timer ends or is disposed. Errors are only logged.
        mInviteTimerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // SELF uses the plain groupCall. Otherwise the call passes the OTHER device
                    // kind and this user's phone number from VVideoCallManager.
                    if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
                        mITRTCVideoCall.groupCall(callList, 2, "");
                    } else {
                        mITRTCVideoCall.groupCall(callList, 2, "", VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, VVideoCallManager.getMimemexUserPhone());
                    }
                }, throwable -> LogUtils.d(TAG, "startInviting fail----:" + throwable.getMessage()));

    }


    //展示主动邀请后，正在邀请界面
    private void showInvitingView() {
        // The first callee is saved before any pruning. get(0) throws on an empty list, so at
        // least one callee is required.
        firstPassiveUserId = passiveUserIdList.get(0);
        if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
                // Home-pad SELF caller card. A single callee gets its name and icon through
                // homepadPassitiveDeviceNameObserver. Two or more callees get the label 多款设备
                // ("multiple devices") and a row of icons from getBeingCallDevicesIconRes.
                if (passiveUserIdList.size() == 1) {
                    VVideoCallDeviceManager.getInstance().getDeviceNameByDid(passiveUserIdList.get(0), homepadPassitiveDeviceNameObserver);
                } else if (passiveUserIdList.size() >= 2 && passiveUserIdList.size() <= 3) {
                    VVideoCallDeviceManager.getInstance().getBeingCallDevicesIconRes(passiveUserIdList, new ObserverWapper<List<Integer>>() {
                        @Override
                        public void onNext(List<Integer> res) {
                            super.onNext(res);
                            device_name.setText("多款设备");
                            devices_layout.setInviteDevicesIcons(res);
                        }
                    });
                } else if (passiveUserIdList.size() > 3) {
                    VVideoCallDeviceManager.getInstance().getBeingCallDevicesIconRes(passiveUserIdList, new ObserverWapper<List<Integer>>() {
                        @Override
                        public void onNext(List<Integer> res) {
                            super.onNext(res);
                            device_name.setText("多款设备");
                            devices_layout.setInviteDevicesIcons(res);
                        }
                    });
                }
            } else {
                // OTHER callee: the phone number as the label and one fixed user icon.
                device_name.setText(mCallDevicePhonenumber);
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.mipmap.icon_call_user);
                // LayoutParams sizes are raw pixels, so the icon is 112 × 112 px whatever the
                // screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(112, 112);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            }

        } else {
            // Other device types: the local preview is set up as in showAcceptView. The title is
            // the family name from the first callee's DeviceEntity, or the phone number for OTHER.
            trtc_layout_manager.setMySelfUserId(initiativeUserId);
            LogUtils.i("UUUUU", "showInvitingView:  initiativeUserId  " + initiativeUserId);

            MimemexVideoCallLayout cloudView = addUserToManager(initiativeUserId);
            if (cloudView == null) {
                return;
            }

            cloudView.setVideoAvailable(VVideoCallManager.getUserId(), true);
            txCloudVideoView = cloudView.getVideoView();
            mITRTCVideoCall.openCamera(isFontCamera, cloudView.getVideoView());
            if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
                VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(passiveUserIdList.get(0), new ObserverWapper<DeviceEntity>() {
                    @Override
                    public void onNext(DeviceEntity deviceEntity) {
                        super.onNext(deviceEntity);
                        calldevice_type.setText(deviceEntity.getFamilyName());
                    }
                });

            } else {
                calldevice_type.setText(mCallDevicePhonenumber);
            }
        }

        //主动邀请后，标记接听超时
        mExitType = MEXITTYPE_TIMEOUT;
        // Arms the no-answer timeout: 1 × 60 × 1000 = 60,000 ms. onUserEnter removes it; otherwise
        // mExitRunnable shows the no-answer toast and finishes.
        mTimeHandler.postDelayed(mExitRunnable, 1 * 60 * 1000);
    }


    /**
     * Switches to the connected state: the ring-back stops, TV shows the swap button, and the
     * counter restarts at 0 so that mTimeCount counts talk time.
     */
    private void showCallingView() {
        stopPlayCallingOut();
        if (VVideoCallManager.getAppType() == AppType.TV) {
            icon_upturn.setVisibility(View.VISIBLE);
        }

        showTimeCount();

        // Home-pad layouts have no floating tiles to bound, so this step is skipped there.
        if (VVideoCallManager.getAppType() != AppType.HOMEPAD && VVideoCallManager.getAppType() != AppType.HOMEPAD_PLUS) {
            // Positions are read now, after layout. For example, invite_tips at y 40 with height
            // 60 gives an upper limit of 100, and the hang-up button at y 900 gives a lower limit
            // of 900; both go to the layout manager.
            int upperLimit = (int) invite_tips.getY() + invite_tips.getHeight();
            int lowerLimit = (int) icon_hangup.getY();
            LogUtils.i("VVVVV", "upperLimit: " + upperLimit + "   lowerLimit: " + lowerLimit);
            trtc_layout_manager.setUpperLowerLimit(upperLimit, lowerLimit);
        }

    }

    /**
     * Returns null when the activity is destroyed or finishing, or when the manager has no tile
     * for the user.
     */
    private MimemexVideoCallLayout addUserToManager(String userId) {
        if (isDestroyed() || isFinishing()) {
            return null;
        }
        MimemexVideoCallLayout item = trtc_layout_manager.allocCloudVideoView(userId);

        if (item == null) {
            return null;
        }
        return item;
    }

    /**
     * Engine callbacks. Most do their UI work through runOnUiThread, so they can be called from
     * any thread.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {

        // Engine errors are only logged and do not end the call.
        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.i(TAG, "onError    code: " + errorCode + "  msg: " + errorMsg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited  sponsor: " + sponsor + "  userIdList: " + userIdList.toString() + " callDeviceType: " + callDeviceType + " mimemexUserPhone: " + mimemexUserPhone);
        }

        // Writes a cancel record when the caller withdraws the invite.
        @Override
        public void onSponsorCancel(List<String> curInvitedList) {
            LogUtils.i(TAG, "onSponsorCancel  curInvitedList: " + curInvitedList.toString() + "  size: " + curInvitedList.size());
            // SELF and not connected: writes one record if this user's id is in the list, guarded
            // by isReportCaceling.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType && !isCallConnected) {
                for (String did : curInvitedList) {
                    if (TextUtils.equals(VVideoCallManager.getUserId(), did) && !isReportCaceling) {
                        isReportCaceling = true;
                        VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, did);
                    }
                }

            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType && TYPE_BEING_CALLED == mCallType) {
                // OTHER callee: the record uses the phone number and has no once-only guard.
                VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, mCallDevicePhonenumber);
            }
        }

        // The first answering user turns the screen into a connected call.
        @Override
        public void onUserEnter(String userId) {
            LogUtils.i(TAG, "onUserEnter   userId: " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallingView();

                    // Non-home-pad screens allocate a tile for the new user with video marked off.
                    // onUserVideoAvailable later starts rendering into it.
                    if (VVideoCallManager.getAppType() != AppType.HOMEPAD && VVideoCallManager.getAppType() != AppType.HOMEPAD_PLUS) {
                        LogUtils.i("UUUUU", "userEnter:  userId  " + userId);
                        MimemexVideoCallLayout cloudView = addUserToManager(userId);
                        if (cloudView == null) {
                            return;
                        }
                        // The tile starts with video marked off; onUserVideoAvailable switches it
                        // on and starts the remote view.
                        cloudView.setVideoAvailable(userId, false);
                    }

                    // Caller side: every other invited user gets sendModel with code 7, then the
                    // list and passiveUserId are narrowed to the answerer. Later leave and reject
                    // handling and the records therefore refer only to that user, and the current
                    // rotation angle is sent to them.
                    if (mCallType == TYPE_CALL) {
                        //通知其余被叫挂断
                        for (String mUserId : passiveUserIdList) {
                            if (!mUserId.equals(userId)) {
                                ((TRTCVideoCallImpl) mITRTCVideoCall).sendModel(mUserId, 7);
                            }
                        }

                        passiveUserId = userId;
                        passiveUserIdList.clear();
                        passiveUserIdList.add(userId);
                        ScreenRotaionUtils.sendInviteScreenRotationAngle(CallVideoLayoutActivity.this, passiveUserId, mITRTCVideoCall);
                    }


                    // Phone restyles the title. Home-pad callers swap the invite tips for the talk
                    // timer and reload the answerer's name and icon. Home-pad callees load the
                    // caller card through homepadInitiativeDeviceNameObserver.
                    if(VVideoCallManager.getAppType() == AppType.PHONE){
                        calldevice_type.getPaint().setFakeBoldText(false);
                        calldevice_type.setTextSize(20.0F);
                    }else if(VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS){
                        if(mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF){
                            if(mCallType == TYPE_CALL){
                                invite_tips.setVisibility(View.GONE);
                                cost_time.setVisibility(View.VISIBLE);
                                devices_layout.resetResIds();
                                VVideoCallDeviceManager.getInstance().getDeviceNameByDid(userId, homepadPassitiveDeviceNameObserver);
                            }else{
                                VVideoCallDeviceManager.getInstance().getDeviceNameByDid(userId, homepadInitiativeDeviceNameObserver);
                            }
                        }else {
                            if(mCallType == TYPE_CALL){
                                invite_tips.setVisibility(View.GONE);
                                cost_time.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Connected is set after showCallingView, so the tick's next UI update shows
                    // talk time and the time-limit check starts.
                    isCallConnected = true;

                    if (icon_rotation != null) {
                        icon_rotation.setVisibility(View.VISIBLE);
                    }

                    // Cancels the 60-second no-answer timeout.
                    mTimeHandler.removeCallbacks(mExitRunnable);
                }
            });
        }

        // Removes the leaving user's tile, then decides whether to close.
        @Override
        public void onUserLeave(String userId) {
            LogUtils.i(TAG, "onUserLeave   userId: " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VVideoCallManager.getAppType() != AppType.HOMEPAD && VVideoCallManager.getAppType() != AppType.HOMEPAD_PLUS) {
                        trtc_layout_manager.recyclerCloudViewView(userId);
                    }

                    // The caller closes once the last listed callee has left. The callee side only
                    // shows the hang-up toast (对方已挂断), and this branch does not finish.
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);
                        if (passiveUserIdList.size() == 0) {
                            if (listener != null) {
                                listener.OnShowCustomToast("对方已挂断");
                            }
                            finish();
                        }
                    } else {
                        if (listener != null) {
                            listener.OnShowCustomToast("对方已挂断");
                        }
                    }
                }
            });
        }

        // Caller side only. The rejecting user is removed before the connected check, so a
        // rejection after connecting just prunes the list.
        @Override
        public void onReject(String userId) {
            LogUtils.i(TAG, "onReject   userId: " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);
                        if (isCallConnected) {
                            return;
                        }

                        // Once every callee has rejected, shows 对方已拒接 ("declined") and closes.
                        if (passiveUserIdList.size() == 0) {
                            if (listener != null) {
                                listener.OnShowCustomToast("对方已拒接");
                            }
                            finish();
                        }
                    }
                }
            });
        }

        // A callee did not respond; on the caller side it is removed from the list.
        @Override
        public void onNoResp(String userId) {
            LogUtils.i(TAG, "onNoResp   userId: " + userId);

            // This runs on the callback thread, before the UI-thread removal below, so the list
            // still includes userId. For example, with two callees the first no-response sees size
            // 2 and writes nothing, and the second sees size 1 and writes a cancel record with its
            // id.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType && passiveUserIdList.size() == 1 && !isReportCaceling) {
                isReportCaceling = true;
                VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, userId);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);

                        if (passiveUserIdList.size() == 0) {
                            finish();
                        }
                    }
                }
            });
        }

        @Override
        public void onLineBusy(String userId) {
            LogUtils.i(TAG, "onLineBusy   userId: " + userId);
            // Set straight away, so an onCallEnd that follows does not finish the screen.
            isLineBusy = true;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Caller side: once every callee has been removed, shows the busy toast and
                    // marks the exit as LINEBUSY. mExitRunnable is then posted 3 s later, but only
                    // when listener is non-null.
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);

                        if (passiveUserIdList.size() == 0) {
                            if (listener != null) {
                                listener.OnShowCustomToast("对方忙，无法接通");
                                mExitType = MEXITTYPE_LINEBUSY;
                                mTimeHandler.postDelayed(mExitRunnable, 3000);
                            }
                            finish();
                        }
                    }
                }
            });
        }

        // Runs only on non-home-pad screens, and only for users that already have a tile.
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (VVideoCallManager.getAppType() != AppType.HOMEPAD && VVideoCallManager.getAppType() != AppType.HOMEPAD_PLUS) {
                LogUtils.i(TAG, "onUserVideoAvailable  userId: " + userId + "  isVideoAvailable: " + available);
                LogUtils.i("UUUUU", "onUserVideoAvailable:  userId  " + userId);
                // Turns the tile's video on or off, and starts or stops the remote rendering to
                // match.
                MimemexVideoCallLayout cloudView = trtc_layout_manager.findCloudViewView(userId);
                if (cloudView != null) {
                    cloudView.setVideoAvailable(userId, available);
                    if (available) {
                        LogUtils.i(TAG, "userId:[" + userId + "]" + "同意打开了前端摄像头");
                        mITRTCVideoCall.startRemoteView(userId, cloudView.getVideoView());
                    } else {
                        LogUtils.i(TAG, "userId:[" + userId + "]" + "主动关闭视频画面数据渲染");
                        mITRTCVideoCall.stopRemoteView(userId);
                    }

                    // The caller reapplies the callee's last reported rotation every time its
                    // video changes state.
                    if (mCallType == TYPE_CALL) {
                        LogUtils.i(TAG, "userId:[" + userId + "]" + "  主叫    旋转被叫角度：" + invitedRotationAngle);
                        ScreenRotaionUtils.remoteScreenRotaion(userId, invitedRotationAngle, invitedRenderMode, mITRTCVideoCall);
                    }
                }
            }

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        // Audio availability is only logged.
        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable  userId: " + userId + "  isAudioAvailable: " + isAudioAvailable);
        }

        // Cancel and timeout from the engine just close the screen; any record is written by
        // hangUpAction through onStop.
        @Override
        public void onCallingCancel() {
            LogUtils.i(TAG, "onCallingCancel");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onCallingTimeout() {
            LogUtils.i(TAG, "onCallingTimeout");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        // Closes on call end unless a busy signal came first; that case closes through onLineBusy
        // instead.
        @Override
        public void onCallEnd() {
            LogUtils.i(TAG, "onCallEnd");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isLineBusy) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        // Stores the callee's rotation and render mode without redrawing. They are applied on the
        // next rotation press or video-available event.
        @Override
        public void onInvitedUserScreenRotation(String invitedUserId, int rotationAngle, int renderMode) {
            LogUtils.i(TAG, "onRemoteUserScreenRotation  invitedUserId: " + invitedUserId + "  angle: " + rotationAngle + "   renderMode: " + renderMode);
            invitedRotationAngle = rotationAngle;
            invitedRenderMode = renderMode;
        }

        // The callee applies the caller's rotation at once; the caller side ignores this event.
        @Override
        public void onSponsorUserScreenRotation(String sponsorUserId, int rotationAngle, int renderMode) {
            LogUtils.i(TAG, "onSponsorUserScreenRotation  sponsorUserId: " + sponsorUserId + "  angle: " + rotationAngle + "   renderMode: " + renderMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallType == TYPE_BEING_CALLED) {
                        LogUtils.i(TAG, "userId:[" + sponsorUserId + "]" + "  被叫    旋转主叫角度：" + rotationAngle);
                        ScreenRotaionUtils.remoteScreenRotaion(sponsorUserId, rotationAngle, renderMode, mITRTCVideoCall);
                    }
                }
            });
        }
    };
    /**
     * The user whose tile is currently the small window on TV. initData sets it to the local user,
     * and the upturn button updates it after each swap.
     */
    private String smallWindowUserId;


    /**
     * Receives a map from device type to device name for the home-pad caller card. The loop keeps
     * the last entry, so one entry is expected. An empty map leaves the type as "" and falls
     * through to the phone branch.
     */
    private ObserverWapper<HashMap<String, String>> homepadPassitiveDeviceNameObserver = new ObserverWapper<HashMap<String, String>>() {
        @Override
        public void onNext(HashMap<String, String> deviceNameMap) {
            String deviceType = "";
            String deviceName = "";

            for (String type : deviceNameMap.keySet()) {
                deviceType = type;
                deviceName = deviceNameMap.get(type);
            }

            // Clears earlier icons, such as the invite-time row, so each result replaces rather
            // than stacks.
            devices_layout.removeAllViews();

            // Substring checks run in order and the first match wins; "controlPanel.m2" is tested
            // before "controlPanel.s".
            if (deviceType.contains("fridge")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_fridge);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else if (deviceType.contains("television")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_tv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else if (deviceType.contains("control-panel")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_homepad);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else if (deviceType.contains("controlPanel.m2")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_homepad_plus);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else if (deviceType.contains("controlPanel.s")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_homepad_s);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else if (deviceType.contains("hood")) {
                device_name.setText(deviceName);
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_hook);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            } else {
                // Unmatched types are labelled 手机 ("phone") with a phone icon, and the received
                // deviceName is ignored.
                device_name.setText("手机");
                ImageView imageView = new ImageView(CallVideoLayoutActivity.this);
                imageView.setImageResource(R.drawable.icon_call_mobile_phone);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                devices_layout.addView(imageView);
            }


            devices_layout.requestLayout();


        }
    };

    /**
     * Callee-side counterpart: pulls out the type and name the same way, and
     * showHomePadBeiCallVisitMessage draws the caller card.
     */
    private ObserverWapper<HashMap<String, String>> homepadInitiativeDeviceNameObserver = new ObserverWapper<HashMap<String, String>>() {
        @Override
        public void onNext(HashMap<String, String> deviceNameMap) {
            String deviceType = "";
            String deviceName = "";

            for (String type : deviceNameMap.keySet()) {
                deviceType = type;
                deviceName = deviceNameMap.get(type);
            }

            showHomePadBeiCallVisitMessage(deviceType, deviceName);
        }
    };


    /**
     * Every call resets the counter to 0, but only the first call, or the first after
     * stopTimeCount, schedules the tick. It is called from showAcceptView, initData and
     * showCallingView.
     */
    private void showTimeCount() {
        mTimeCount = 0;
        if (mTimeRunnable != null) {
            return;
        }

        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the timing thread. It counts one second, posts a UI update only if
                    // the layout has invite_tips or cost_time, then schedules itself again 1000 ms
                    // later.
                    mTimeCount++;
                    if (invite_tips != null || cost_time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Connected: home-pad writes mm:ss to cost_time, other types write
                                // 通话中 ("in call") plus mm:ss, and the time limit is checked on
                                // every tick.
                                if (isCallConnected) {
                                    if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
                                        cost_time.setText(getShowTime(mTimeCount));
                                    } else {
                                        invite_tips.setText("通话中 " + getShowTime(mTimeCount));
                                    }
                                    checkLeftTimeEnough(mTimeCount);
                                }

                                // Unanswered caller: the equality fires only at tick 20, about 20
                                // s after the last reset, so the "not available" toast shows once.
                                if (!isCallConnected && mTimeCount == 20 && mCallType == TYPE_CALL) {
                                    if (listener != null) {
                                        listener.OnShowCustomToast("对方不方便接听或不在" +
                                                "设备前");
                                    }
                                }
                            }
                        });
                    }

                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }

        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Turns seconds into mm:ss. For example, 125 gives 2 min 5 s, "02:05". Minutes are not folded
     * into hours, so 3725 gives "62:05".
     */
    private String getShowTime(int timeCount) {
        int minute = timeCount / 60;     //分
        int seconds = timeCount % 60;   //秒
        return String.format("%02d:%02d", minute, seconds);
    }

    /**
     * Nulling the runnable lets a later showTimeCount build and start a fresh tick.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
            mTimeRunnable = null;
        }
    }

    /**
     * Called from onDestroy. It stops all timing and releases the engine's camera and audio.
     */
    private void stopCameraAndFinish() {
        callStartTime = 0;
        stopTimeCount();

        if (mTimeHandler != null) {
            // Also drops any pending exit runnable, and quitting the thread's looper keeps
            // anything posted afterwards from running.
            mTimeHandler.removeCallbacksAndMessages(null);
        }

        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }

        if (mExitRunnable != null) {
            mExitRunnable = null;
        }

        isCallConnected = false;
        isLineBusy = false;

        // On the caller side the invite list is cleared.
        if (mCallType == TYPE_CALL) {
            if (passiveUserIdList != null) {
                passiveUserIdList.clear();
            }
        }

        // Removing the listener stops engine callbacks from reaching this screen after it is
        // destroyed.
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.stopAudio();
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
    }

    /**
     * 检查剩余时长是否足够
     */
    private void checkLeftTimeEnough(int tiemCount) {
        // Caller side only, and only after connecting; both values are seconds. For example, with
        // an allowance of 600, tick 420 leaves 180 and warns once, and tick 600 leaves 0 and ends
        // the call.
        if (!isCallConnected) {
            return;
        }
        if (mCallType == TYPE_CALL) {
            // Fires on the first tick that reaches the limit; mExitType then keeps it from firing
            // again. If the listener is null, nothing is hung up or reported here.
            if (leftVideoTimeLength - tiemCount <= 0) {
                if (listener != null && mExitType != MEXITTYPE_EMPTYTIME) {
                    LogUtils.i(TAG, "时间用完，关闭");
                    mITRTCVideoCall.hangup();

                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, passiveUserId);
                    } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                    }

                    // OnTimeEmpty is an empty hook here. The screen closes 5 s later, with no
                    // toast, because the exit type is no longer TIMEOUT.
                    listener.OnTimeEmpty(0 * 1000);
                    mExitType = MEXITTYPE_EMPTYTIME;
                    mTimeHandler.postDelayed(mExitRunnable, 5000);
                }
            } else if ((leftVideoTimeLength - tiemCount) > 0 && (leftVideoTimeLength - tiemCount) <= 180) {
                // The under-three-minutes warning shows once. The flag is set only when listener
                // is non-null.
                if (hasShowVideoTimeLessthen3Min) {
                    return;
                }
                if (listener != null) {
                    listener.OnShowCustomToast("您本月可用通话时长已不足3分钟，即将为您结束本次通话");
                    hasShowVideoTimeLessthen3Min = true;
                }
            }
        }
    }

    private void startPlayCallingOut() {
        // The tone uses the library context from VVideoCallManager, plays on the music stream and
        // loops until stopPlayCallingOut.
        mediaPlayer = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_out);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 设置循环播放
        mediaPlayer.setLooping(true);
        // 播放
        mediaPlayer.start();
    }

    /**
     * Stops the tone only if it is playing, then always releases it and nulls it, so later calls
     * do nothing.
     */
    private void stopPlayCallingOut() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A RejectEvent closes the screen on the main thread; no record is written here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionReject(RejectEvent rejectEvent) {
        finish();
    }

    /**
     * CallDialogFinishEvent runs OnCallStart again, which re-marks the call as started and resends
     * the voice-freeze broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogCallFinish(CallDialogFinishEvent event) {
        LogUtils.i(TAG, "receive CallDialogFinishEvent");
        if (listener != null) {
            listener.OnCallStart();
        }


    }

    /**
     * Empty hooks for time-up and permission refusal; subclasses can override them.
     */
    @Override
    public void OnTimeEmpty(long millisecond) {

    }

    @Override
    public void OnPermissionReject() {

    }

    /**
     * Every user-facing message in this class goes through here: it is logged, then shown as a
     * short toast.
     */
    @Override
    public void OnShowCustomToast(String content) {
        LogUtils.i(TAG, "custom toast message: " + content);
        ToastUtils.showShort(content);
    }

    /**
     * Marks a call as active in VVideoCallManager and broadcasts the voice freeze. OnCallEnd
     * reverses both.
     */
    @Override
    public void OnCallStart() {
        VVideoCallManager.setIsVideoCallStart(true);
        //冻结语音
        sendBroadcast(new Intent("com.mimemex.speech.voice.unable"));
    }

    /**
     * Called at the end of onDestroy, so the started flag stays set until the screen is gone.
     */
    @Override
    public void OnCallEnd() {
        VVideoCallManager.setIsVideoCallStart(false);
        //解冻语音
        sendBroadcast(new Intent("com.mimemex.speech.voice.enable"));
    }

    /**
     * Uses the same substring order as the caller-side observer to pick the caller icon.
     * "controlPanel.s" reuses the home-pad icon. Unmatched types get the phone icon but still show
     * deviceName. deviceType must not be null.
     */
    private void showHomePadBeiCallVisitMessage(String deviceType, String deviceName) {
        if (deviceType.contains("fridge")) {
            opposite_img.setImageResource(R.mipmap.icon_call_fridge);
            opposite_device_name.setText(deviceName);
        } else if (deviceType.contains("television")) {
            opposite_img.setImageResource(R.mipmap.icon_call_tv);
            opposite_device_name.setText(deviceName);
        } else if (deviceType.contains("control-panel")) {
            opposite_img.setImageResource(R.mipmap.icon_call_homepad);
            opposite_device_name.setText(deviceName);
        } else if (deviceType.contains("controlPanel.m2")) {
            opposite_img.setImageResource(R.mipmap.icon_call_homepad_plus);
            opposite_device_name.setText(deviceName);
        } else if (deviceType.contains("controlPanel.s")) {
            opposite_img.setImageResource(R.mipmap.icon_call_homepad);
            opposite_device_name.setText(deviceName);
        } else if (deviceType.contains("hood")) {
            opposite_img.setImageResource(R.drawable.icon_call_hook);
            opposite_device_name.setText(deviceName);
        } else {
            opposite_img.setImageResource(R.mipmap.icon_call_phone);
            opposite_device_name.setText(deviceName);
        }
    }

    /**
     * 注册USB摄像头插拔广播监听
     */
    private void registerBroadcastReceiver() {
        // Builds the receiver on the first call only, but registers it on every call.
        Vlog.i(TAG, "registerBroadcastReceiver");
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    switch (action) {
                        case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                            // Attach: the camera reopens only if checkCameraEnable now reports one
                            // and a preview view already exists.
                            if (VVideoCallManager.getInstance().checkCameraEnable()) {
                                Vlog.i(TAG, "Usb摄像头已插入");
                                if (mITRTCVideoCall != null && txCloudVideoView != null) {
                                    mITRTCVideoCall.openCamera(isFontCamera, txCloudVideoView);
                                }
                            }
                            break;

                        case UsbManager.ACTION_USB_DEVICE_DETACHED:
                            // Detach: the camera closes only if checkCameraEnable reports that
                            // none remains.
                            if (!VVideoCallManager.getInstance().checkCameraEnable()) {
                                Vlog.i(TAG, "Usb摄像头已拔出");
                                if (mITRTCVideoCall != null) {
                                    mITRTCVideoCall.closeCamera();
                                }
                            }
                            break;

                        default:
                            break;
                    }

                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The filter covers only USB attach and detach, so the default branch handles anything
        // else by ignoring it.
        registerReceiver(mBroadcastReceiver, filter);
    }


}
