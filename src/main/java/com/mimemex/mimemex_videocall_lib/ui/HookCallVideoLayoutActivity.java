/*
 * Runs the video call screen for either the caller or the callee, using the shared ITRTCVideoCall
 * engine that initData sets up once permissions are granted. The static starters pack intent
 * extras, and onCreate reads them to choose a layout and to choose between a new call and
 * rebuilding a call that is already connected. Engine events arrive through mTRTCVideoCallListener
 * and mostly hop to the UI thread, where they update passiveUserIdList, isCallConnected and the
 * layout manager. A background HandlerThread drives a one-second tick that counts mTimeCount on
 * the UI thread, and the same handler runs mExitRunnable for delayed exits. hangUpAction and
 * checkLeftTimeEnough both hang up and report the call record, and they share the
 * isRecordingRecords flag so that neither reports after the other has.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallListener;
import com.mimemex.mimemex_videocall_lib.ui.customvideolayout.MimemexVideoCallLayout;
import com.mimemex.mimemex_videocall_lib.ui.customvideolayout.MimemexVideoLayoutManager;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.RejectEvent;
import com.mimemex.mimemex_videocall_lib.util.ScreenRotaionUtils;
import com.mimemex.mimemex_videocall_lib.view.InviteDeviceListLinearLayout;
import com.mimemex.mimemex_videocall_lib.view.MimemexVideoFloatWindow;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements its own UI callbacks, and onCreate stores this as listener. The On* methods near the
 * end only log or toggle the manager's call-started flag, so a class registered through
 * getHookCallVideolayoutImplClass and launched by the starters below can override them to show
 * toasts or to react to a denied permission.
 */
public class HookCallVideoLayoutActivity extends BaseVideoCallActivity implements CallVideoUIListener {

    private static final String TAG = HookCallVideoLayoutActivity.class.getName();
    /**
     * Obtained in initData from TRTCVideoCallImpl.sharedInstance, so it stays null until
     * permissions are granted. onDestroy, hangUpAction and stopCameraAndFinish check it for null
     * before use.
     */
    private ITRTCVideoCall mITRTCVideoCall;
    //type=1发起方   type=2被叫方   控制页面的显示
    public static final String PARAM_TYPE = "type";
    //发起者Id
    public static final String PARAM_INITIATIVE_USER = "initiative_user_info";
    //被叫者Id
    public static final String PARAM_PASSIVE_USER = "passive_user_info";
    //被叫设备（多呼是设备列表，单呼是设备列表0）
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_info";

    //种类1:发起者呼叫     种类2:被呼叫者接听
    public static final int TYPE_CALL = 1;
    /**
     * Values stored under PARAM_TYPE. onCreate falls back to TYPE_BEING_CALLED when the extra is
     * absent. The value chooses the layout in initView and gates the caller-only logic: the invite
     * list, the time limit and the cancel reports.
     */
    public static final int TYPE_BEING_CALLED = 2;


    //发起者种类:  CALL_ANSWERDEVICETYPE_SELF=本设备发起     CALL_ANSWERDEVICETYPE_OTHER=其他设备发起
    public static final String PARAM_CALLDEVICE_TYPE = "calldevice_type";


    //如果上一步是其他设备，则传号码过来
    public static final String PARAM_CALLDEVICE_PHONENUMBER = "calldevice_phonenumber";

    // 本通话可用时长 (单位：秒)，只有发起方需要用到
    public static final String PARAM_LEFT_VIDEO_TIME = "left_video_time";

    //传入的界面类型  101 第一次到达界面直接呼叫   102：返回用户有通话中的通话
    public static final String INTO_ACTIVITY_TYPE = "into_activity_type";

    /**
     * NEW places an outgoing call or answers an incoming one in initData. RESUME rebuilds the
     * views of an already connected call and skips inviting, accepting and the 60-second timeout.
     * A missing extra counts as NEW.
     */
    public static final int INTO_ACTIVITRY_TYPE_NEW = 101;
    public static final int INTO_ACTIVITRY_TYPE_RESUME = 102;

    //传入的几个断点续传的数据
    public static final String FULL_SCREEN_ID = "full_screen_id";
    /**
     * These resume extras are written by startResumeCall. They are read only when
     * INTO_ACTIVITY_TYPE is RESUME; of the fresh-call extras only PARAM_CALLDEVICE_TYPE and
     * PARAM_CALLDEVICE_PHONENUMBER are also read on that path.
     */
    public static final String INITIATIVE_USERID = "initiative_userid";
    public static final String PASSIVE_USERID = "passive_userid";
    public static final String CURRENT_COSTTIME = "current_costtime";

    /**
     * Set in initView for both call types. volumnAdd and volumnMinus step STREAM_MUSIC by one unit
     * through it.
     */
    private AudioManager mAudioManager;
    //流媒体最大音量
    private int maxMediaVolume;

    //通话计时控件
    private TextView cost_time;

    //发起者多呼设备列表
    private InviteDeviceListLinearLayout devices_layout;
    /**
     * Exists only in the caller layout, as does devices_layout; for a callee both stay null, and
     * every use of them sits behind a TYPE_CALL or caller-only path.
     */
    private TextView device_name;
    //挂断电话
    private ImageView icon_hangup;

    //流媒体音量控件，单呼多呼共用
    private TextView volumn_tips;
    private ImageView volume_minus;
    private ImageView volume_add;

    /**
     * Looping ringback, created only for a new outgoing call. stopPlayCallingOut releases it and
     * nulls it once a remote user enters, and again in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Shared by both layouts, and hidden for the caller once the call connects. Together with
     * cost_time, it gates whether a timer tick posts UI work.
     */
    private TextView invite_tips;

    //多人视频布局管理
    private MimemexVideoLayoutManager trtc_layout_manager;

    //懸浮窗
    private ImageView flow_window;

    /**
     * True while the volume tip is on screen, and reset by the 5-second timer in showVolumnTips.
     * Presses made while it is true change the volume but do not restart that timer.
     */
    private boolean hasShowVolumnTips = false;


    //多个被呼设备Id
    private ArrayList<String> passiveUserIdList = new ArrayList<>();
    //被呼设备Id
    private String passiveUserId;

    //主呼设备Id
    private String initiativeUserId;

    //恢复通话时全屏显示的用户Id
    private String fullScreenUserId;


    //前后置摄像头
    private boolean isFontCamera = true;


    //标示主叫的种类
    private int mCallType;
    /**
     * Either CALL_ANSWERDEVICETYPE_SELF or CALL_ANSWERDEVICETYPE_OTHER. It decides whether
     * invitations and call records use SDK user ids or mCallDevicePhonenumber.
     */
    private int mCallDeviceType;
    private String mCallDevicePhonenumber;

    //本次通话可用时长
    private long leftVideoTimeLength;

    /**
     * Reset in initData just before the timer starts. It feeds the 2-second hang-up guard, every
     * record report and the talk_time statistic. stopCameraAndFinish sets it to 0.
     */
    private long callStartTime = System.currentTimeMillis();
    /**
     * Becomes true when a remote user enters, or at once on resume. It chooses between talk
     * reports and cancel reports in hangUpAction, and decides whether ticks update cost_time and
     * check the time limit.
     */
    private boolean isCallConnected = false;

    // 通话计时器相关
    private Handler mTimeHandler;
    /**
     * Non-null while the tick chain runs. showTimeCount returns early when it is set, so the
     * repeated calls from showAcceptView, showCallingView and initData keep a single chain.
     */
    private Runnable mTimeRunnable;
    /**
     * Seconds counted on the UI thread, once per timer tick. On resume it starts from
     * the value carried over by the floating window, so the displayed duration continues.
     */
    private int mTimeCount;
    /**
     * Background looper behind mTimeHandler. Timer ticks run here and post their view changes to
     * the UI thread. stopCameraAndFinish and onDestroy quit it.
     */
    private HandlerThread mTimeHandlerThread;
    /**
     * Keeps the under-three-minutes warning to one showing per activity.
     */
    private boolean hasShowVideoTimeLessthen3Min;
    private CallVideoUIListener listener;
    /**
     * Holds the pending 5-second hide of the volume tip, so a new timer can dispose of the old
     * one.
     */
    private Disposable countdownShowVolumnTipsDisposable;
    private Runnable mExitRunnable;

    //屏幕旋转角度
    private int initLocalRotationAngle = 0;
    /**
     * Holds the last angle and render mode the callee sent. They are stored in
     * onInvitedUserScreenRotation and applied by the caller whenever a remote video becomes
     * available.
     */
    private int invitedRotationAngle = 0;
    private int invitedRenderMode = 0;

    /**
     * Copied from INTO_ACTIVITY_TYPE in onCreate and read again in initData, which may run later,
     * after the permission check.
     */
    private int intoActivityType;

    //通话记录是否已上报
    private boolean isRecordingRecords = false;

    /**
     * Set by onLineBusy before its UI hop, so onCallEnd skips its own finish and the busy path
     * controls the exit.
     */
    private Boolean isLineBusy = false;//是否正忙

    /**
     * mExitType records which of these last armed mExitRunnable. Only TIMEOUT adds the unanswered
     * toast before finishing.
     */
    private int MEXITTYPE_TIMEOUT = 0;//等待对方接听超时
    private int MEXITTYPE_EMPTYTIME = 1;//通话时间不足
    private int MEXITTYPE_LINEBUSY = 2;//对方正在通话中。离开页面
    /**
     * Starts at 0, which equals MEXITTYPE_TIMEOUT.
     */
    private int mExitType = 0;

    /**
     * 启动主叫Activity
     *
     * @param context          Context
     * @param initiativeUserId MimeMexUserId, 发起者Id
     * @param beingCallUserIds sdkUserId List, 被呼者userId
     * @param leftVideoTime    本次通话可用时长 (单位：秒)
     */
    public static void startCallSomeOne(Context context
            , String initiativeUserId, ArrayList<String> beingCallUserIds, long leftVideoTime) {
        // Defaults the origin to this device and passes an empty phone number.
        startCallSomeOne(context
                , VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF
                , "", initiativeUserId, beingCallUserIds, leftVideoTime);
    }

    /**
     * Launches the class registered in VVideoCallManager when one is set, and this class
     * otherwise. beingCallUserIds becomes passiveUserIdList in initData. leftVideoTime is in
     * seconds and is compared against the tick count. Unlike startBeingCall, it sets no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startCallSomeOne(Context context, int callDeviceType, String callDevicePhonenumber
            , String initiativeUserId, ArrayList<String> beingCallUserIds, long leftVideoTime) {
        Intent intent = new Intent(context
                , VVideoCallManager.getHookCallVideolayoutImplClass() == null ? HookCallVideoLayoutActivity.class : VVideoCallManager.getHookCallVideolayoutImplClass());
        intent.putExtra(INTO_ACTIVITY_TYPE, INTO_ACTIVITRY_TYPE_NEW);
        intent.putExtra(PARAM_CALLDEVICE_TYPE, callDeviceType);
        intent.putExtra(PARAM_CALLDEVICE_PHONENUMBER, callDevicePhonenumber);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        intent.putExtra(PARAM_INITIATIVE_USER, initiativeUserId);
        intent.putStringArrayListExtra(PARAM_BEINGCALL_USER, beingCallUserIds);
        intent.putExtra(PARAM_LEFT_VIDEO_TIME, leftVideoTime);
        context.startActivity(intent);
    }

    /**
     * 启动被叫Activity
     */
    public static void startBeingCall(Context context, String initiativeUserId, String beingCallUserId) {
        // Defaults the origin to this device and passes an empty phone number.
        startBeingCall(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF
                , "", initiativeUserId, beingCallUserId);
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK, so the callee screen can be started from a context that is not
     * an Activity.
     */
    public static void startBeingCall(Context context, int callDeviceType, String callDevicePhonenumber
            , String initiativeUserId, String beingCallUserId) {
        Intent intent = new Intent(context
                , VVideoCallManager.getHookCallVideolayoutImplClass() == null ? HookCallVideoLayoutActivity.class : VVideoCallManager.getHookCallVideolayoutImplClass());
        intent.putExtra(INTO_ACTIVITY_TYPE, INTO_ACTIVITRY_TYPE_NEW);
        intent.putExtra(PARAM_CALLDEVICE_TYPE, callDeviceType);
        intent.putExtra(PARAM_CALLDEVICE_PHONENUMBER, callDevicePhonenumber);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_INITIATIVE_USER, initiativeUserId);
        intent.putExtra(PARAM_PASSIVE_USER, beingCallUserId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动恢复通话界面
     */

    public static void startResumeCall(Context context
            , int type
            , String initiativeUserId
            , String passiveUserId
            , int mTimeCount
            , long leftVideoTimeLength
            , String fullScreenId
            , int callDeviceType
            , String callDevicePhonenumber) {
        // Takes the same values that showFloatingWindow hands to MimemexVideoFloatWindow.
        // fullScreenId is the user whose view was on top, which initData restores, and mTimeCount
        // lets the displayed duration carry on.
        Intent intent = new Intent(context
                , VVideoCallManager.getHookCallVideolayoutImplClass() == null ? HookCallVideoLayoutActivity.class : VVideoCallManager.getHookCallVideolayoutImplClass());
        intent.putExtra(INTO_ACTIVITY_TYPE, INTO_ACTIVITRY_TYPE_RESUME);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(INITIATIVE_USERID, initiativeUserId);
        intent.putExtra(PASSIVE_USERID, passiveUserId);
        intent.putExtra(FULL_SCREEN_ID, fullScreenId);
        intent.putExtra(CURRENT_COSTTIME, mTimeCount);
        intent.putExtra(PARAM_LEFT_VIDEO_TIME, leftVideoTimeLength);
        intent.putExtra(PARAM_CALLDEVICE_TYPE, callDeviceType);
        intent.putExtra(PARAM_CALLDEVICE_PHONENUMBER, callDevicePhonenumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("VVVV", "onCreate");
        // Keeps the screen on during the call. onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        // Draws the content behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除状态栏 Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 设置沉浸式 Flag
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // On one device brand the translucent-status flag, cleared just above, is added back.
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                // 小米
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Every UI callback goes through this field. onDestroy nulls it, so callbacks that arrive
        // after destroy skip their toasts and the time-limit hang-up.
        this.listener = this;
        Intent mIntent = getIntent();
        // Both branches read the call type and the origin. Only RESUME also reads the user ids,
        // the full-screen id and the elapsed seconds, while the caller's invite list and time
        // limit are read later in initData.
        intoActivityType = mIntent.getIntExtra(INTO_ACTIVITY_TYPE, INTO_ACTIVITRY_TYPE_NEW);
        if (intoActivityType == INTO_ACTIVITRY_TYPE_NEW) {
            mCallType = mIntent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
            mCallDeviceType = mIntent.getIntExtra(PARAM_CALLDEVICE_TYPE, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mCallDevicePhonenumber = mIntent.getStringExtra(PARAM_CALLDEVICE_PHONENUMBER);
            // initView must run before initListener, because initListener attaches click handlers
            // to the views found there.
            initView(mCallType);
        } else {
            mCallType = mIntent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
            mCallDeviceType = mIntent.getIntExtra(PARAM_CALLDEVICE_TYPE, VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mCallDevicePhonenumber = mIntent.getStringExtra(PARAM_CALLDEVICE_PHONENUMBER);
            initiativeUserId = mIntent.getStringExtra(INITIATIVE_USERID);
            passiveUserId = mIntent.getStringExtra(PASSIVE_USERID);
            fullScreenUserId = mIntent.getStringExtra(FULL_SCREEN_ID);
            mTimeCount = mIntent.getIntExtra(CURRENT_COSTTIME, 0);
            initView(mCallType);
        }

        // Attaches click handlers before permissions are known. The hang-up guard then compares
        // against callStartTime, which at that point is still the field's initial value.
        initListener();

        // Starts the engine only after permissions are granted. When they are denied, the views
        // stay up and OnPermissionReject is called, which does nothing in this class.
        VVideoCallManager.getInstance().checkPermissions(this, new ObserverWapper<Boolean>() {

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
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
        // Paired with the broadcast sent in onDestroy.
        sendBroadcast(new Intent("com.mimemex.device.ACTION_DISABLE_SPEECH"));
        Vlog.d(TAG, "ACTION_DISABLE_SPEECH");
        StatisticsManager.getInstance().writeStatistics("show_videocall_connect", "show", "videocall", null);

        // Marks a video call as started in VVideoCallManager; OnCallEnd clears the mark.
        if (listener != null) {
            listener.OnCallStart();
        }
    }

    /**
     * Inflates the callee or caller layout and shows the media volume as a percentage. For
     * example, volume 7 of a maximum of 15 gives (7/15)*100 = 46.6, which the cast cuts to 46%.
     * The float conversion keeps integer division from producing 0.
     */
    private void initView(int callType) {
        if (callType == TYPE_BEING_CALLED) {
            setContentView(R.layout.videocall_passive_hook_layout);
            cost_time = findViewById(R.id.cost_time);
            flow_window = findViewById(R.id.flow_window);
            volumn_tips = findViewById(R.id.volumn_tips);
            volume_minus = findViewById(R.id.volume_minus);
            volume_add = findViewById(R.id.volume_add);
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int currentMediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxMediaVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float realMediaVolume = currentMediaVolume * 1.0f;
            volumn_tips.setText((int) ((realMediaVolume / maxMediaVolume) * 100) + "%");
        } else {
            setContentView(R.layout.videocall_initiative_hook_layout);
            cost_time = findViewById(R.id.cost_time);
            devices_layout = findViewById(R.id.devices_layout);
            device_name = findViewById(R.id.device_name);
            flow_window = findViewById(R.id.flow_window);
            volumn_tips = findViewById(R.id.volumn_tips);
            volume_minus = findViewById(R.id.volume_minus);
            volume_add = findViewById(R.id.volume_add);
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int currentMediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxMediaVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float realMediaVolume = currentMediaVolume * 1.0f;
            volumn_tips.setText((int) ((realMediaVolume / maxMediaVolume) * 100) + "%");
        }
        //公用组件
        icon_hangup = findViewById(R.id.icon_hangup);
        // Views present in both layouts, bound after either branch.
        trtc_layout_manager = findViewById(R.id.trtc_layout_manager);
        invite_tips = findViewById(R.id.invite_tips);
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("VVVV", "onStart");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("VVVV", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("VVVV", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("VVVV", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("VVVV", "onStop");
    }

    @Override
    protected void onDestroy() {
        // Stops the tick chain and quits the timer thread before the superclass teardown, so no
        // tick posts UI work onto a destroyed screen.
        stopTimeCount();
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
        super.onDestroy();
        listener = null;
        LogUtils.i("VVVV", "onDestroy");

        // The engine comes from sharedInstance, so the listener is removed here to stop further
        // callbacks into this screen.
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }

        sendBroadcast(new Intent("com.mimemex.device.ACTION_ENABLE_SPEECH"));
        Vlog.d(TAG, "ACTION_ENABLE_SPEECH");
        // Releases the ringback if a call ends before anyone answers.
        stopPlayCallingOut();
        isRecordingRecords = false;
        //移除屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the call after permissions are granted. It sets up the engine, the timer thread and
     * the shared exit runnable, then either answers, invites or rebuilds a resumed call. Finally
     * it applies the local preview rotation, resets callStartTime and starts the tick chain.
     */
    private void initData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();

        // 监听各种回调
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);

        mITRTCVideoCall.setHandsFree(true);
        // Must be started before any showAcceptView or showInvitingView call below, since both
        // post to mTimeHandler.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());


        // Shared delayed exit used for the 60-second unanswered timeout, the 5-second exit
        // after time runs out, and the line-busy exit. It is created on both paths.
        mExitRunnable = new Runnable() {
            @Override
            public void run() {
                if (mExitType == MEXITTYPE_TIMEOUT) {
                    if (listener != null) {
                        listener.OnShowCustomToast("对方未接听");
                    }
                }
                finish();
            }
        };

        if (intoActivityType == INTO_ACTIVITRY_TYPE_NEW) {
            Intent intent = getIntent();
            //判断呼叫入口
            if (mCallType == TYPE_BEING_CALLED) {
                initiativeUserId = intent.getStringExtra(PARAM_INITIATIVE_USER);
                passiveUserId = intent.getStringExtra(PARAM_PASSIVE_USER);
                LogUtils.i(TAG, "initiativeUserId:" + initiativeUserId + "  passiveUserId:" + passiveUserId);
                showAcceptView();
            } else {
                // The ringback starts before invitations go out and stops in showCallingView when
                // someone answers.
                startPlayCallingOut();

                initiativeUserId = intent.getStringExtra(PARAM_INITIATIVE_USER);

                //发送多呼请求
                passiveUserIdList = intent.getStringArrayListExtra(PARAM_BEINGCALL_USER);
                //记录本次可用时长
                leftVideoTimeLength = intent.getLongExtra(PARAM_LEFT_VIDEO_TIME, 0);
                // passiveUserIdList must be filled before startInviting and showInvitingView,
                // which both read it. Later events remove ids from it as invitees reject, time out
                // or are busy.
                startInviting(passiveUserIdList);
                showInvitingView();
                // Joins the invitee ids for the statistic. For example, [a, b] builds "a,b," and
                // the trailing comma is trimmed to "a,b"; an empty list gives "".
                StringBuilder sb = new StringBuilder();
                for (String id : passiveUserIdList) {
                    sb.append(id).append(",");
                }
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                StatisticsManager.getInstance().writeStatistics("show_videocall_call", "show", "videocall", new StatisticsParamHelper().add("called_did", sb.toString()).getMap());
            }
        } else {
            Intent intent = getIntent();
            //记录本次可用时长
            leftVideoTimeLength = intent.getLongExtra(PARAM_LEFT_VIDEO_TIME, 0);
            // The camera may still be previewing into the floating window's view (see
            // initFloatView), so it is closed before being reopened on this screen's view.
            if (mITRTCVideoCall != null) {
                mITRTCVideoCall.closeCamera();
            }

            cost_time.setVisibility(View.VISIBLE);
            if (mCallType == TYPE_CALL) {
                devices_layout.resetAllViews();
                device_name.setVisibility(View.GONE);
                invite_tips.setVisibility(View.GONE);
            }
            isCallConnected = true;
            flow_window.setVisibility(View.VISIBLE);
            // Sets fixed drag bounds in dp for the small views. showCallingView instead takes the
            // lower bound from the hang-up button's position.
            int upperLimit = SizeUtils.dp2px(100);
            int lowerLimit = SizeUtils.dp2px(660);
            LogUtils.i(TAG, "INTO_ACTIVITRY_TYPE_RESUME  upperLimit: " + upperLimit + "  lowerLimit: " + lowerLimit);
            trtc_layout_manager.setUpperLowerLimit(upperLimit, lowerLimit);
            if (mCallType == TYPE_CALL) {
                trtc_layout_manager.setMySelfUserId(initiativeUserId);

                LogUtils.i(TAG, "INTO_ACTIVITRY_TYPE_RESUME:  initiativeUserId  " + initiativeUserId);
                MimemexVideoCallLayout layout = addUserToManager(initiativeUserId);
                // Returns when the activity is finishing, which also skips the rotation setup and
                // the timer start at the end of initData.
                if (layout == null) return;
                // Marks the local view as showing video, keyed by the SDK user id from the manager
                // rather than by initiativeUserId.
                layout.setVideoAvailable(VVideoCallManager.getUserId(), true);
                mITRTCVideoCall.openCamera(isFontCamera, layout.getVideoView());

                LogUtils.i(TAG, "INTO_ACTIVITRY_TYPE_RESUME:  passiveUserId  " + passiveUserId);
                MimemexVideoCallLayout remoteLayout = addUserToManager(passiveUserId);
                if (remoteLayout == null) return;
                mITRTCVideoCall.startRemoteView(passiveUserId, remoteLayout.getVideoView());

                // makeFullVideoView is called only when the local user was on top; otherwise the
                // layout manager's own arrangement is kept.
                if (TextUtils.equals(fullScreenUserId, initiativeUserId)) {
                    trtc_layout_manager.makeFullVideoView(fullScreenUserId);
                }
            } else {
                trtc_layout_manager.setMySelfUserId(passiveUserId);

                LogUtils.i(TAG, "INTO_ACTIVITRY_TYPE_RESUME:  passiveUserId  " + passiveUserId);
                MimemexVideoCallLayout layout = addUserToManager(passiveUserId);
                if (layout == null) return;
                layout.setVideoAvailable(VVideoCallManager.getUserId(), true);
                mITRTCVideoCall.openCamera(isFontCamera, layout.getVideoView());

                LogUtils.i(TAG, "INTO_ACTIVITRY_TYPE_RESUME:  initiativeUserId  " + initiativeUserId);
                MimemexVideoCallLayout remoteLayout = addUserToManager(initiativeUserId);
                if (remoteLayout == null) return;
                mITRTCVideoCall.startRemoteView(initiativeUserId, remoteLayout.getVideoView());

                if (TextUtils.equals(fullScreenUserId, passiveUserId)) {
                    trtc_layout_manager.makeFullVideoView(passiveUserId);
                }
            }
        }
        // callStartTime is reset here for both types. For a callee, showAcceptView has already
        // started the timer, so the showTimeCount call below returns early.
        initLocalRotationAngle = ScreenRotaionUtils.setLocalVideoPreView(this, mITRTCVideoCall);
        callStartTime = System.currentTimeMillis();
        showTimeCount();
    }

    private void initListener() {
        //挂断通话按钮
        icon_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通话开始2秒内不响应挂断
                if (System.currentTimeMillis() - callStartTime < 2000) {
                    return;
                }
                hangUpAction(false);
            }
        });

        //悬浮窗按钮
        flow_window.setOnClickListener(view -> {
            // Returns true when the permission was missing and the settings screen was opened;
            // onActivityResult handles that return.
            boolean isShowOnly = requestOverlayPermission();
            if (!isShowOnly) {
                showFloatingWindow();
                // Passing true only finishes this screen. It does not hang up or report, so the
                // call carries on in the floating window.
                hangUpAction(true);
                if (mCallType == TYPE_CALL) {
                    trtc_layout_manager.recyclerCloudViewView(passiveUserId);
                } else {
                    trtc_layout_manager.recyclerCloudViewView(initiativeUserId);
                }
            } else {
                if (listener != null) {
                    listener.OnShowCustomToast("请开启悬浮窗权限");
                }
            }
        });

        volume_minus.setOnClickListener(view -> {
            volumnMinus();
        });

        volume_add.setOnClickListener(view -> {
            volumnAdd();
        });
    }

    /**
     * With isFromFloatWindow true, it only closes the screen. With false, it ends the call in the
     * engine, reports either the talk time or the cancellation, writes a statistic, tears down the
     * camera, timer and listener, and finishes.
     */
    private void hangUpAction(boolean isFromFloatWindow) {
        if (isFromFloatWindow) {
            finish();
        } else {
            // A second tap, a remote leave after a local hang-up, or the time-limit hang-up
            // already having run all return here, so each call is reported at most once.
            if (isRecordingRecords) {
                return;
            }
            isRecordingRecords = true;
            if (mITRTCVideoCall != null) {

                // 结束通话
                mITRTCVideoCall.hangup();
                mITRTCVideoCall.closeCamera();
                mITRTCVideoCall.stopAudio();
                //移除监听
                mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
            }

            // A connected caller reports against the device that answered (passiveUserId) or the
            // phone number. A connected callee reports against the caller. The duration sent is
            // mTimeCount in seconds.
            if (isCallConnected) {
                if (mCallType == TYPE_CALL) {
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, passiveUserId);
                    } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                    }
                } else if (mCallType == TYPE_BEING_CALLED) {
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallIn(mCallDeviceType, mTimeCount, callStartTime, initiativeUserId);
                    } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallIn(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                    }
                }
            } else {
                //上报通话取消情况
                if (mCallType == TYPE_CALL) {
                    // Only an unconnected caller reports a cancellation. For SELF it reports
                    // against every invitee still in the list, with duration 0. An unconnected
                    // callee reports nothing here.
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                        for (String did : passiveUserIdList) {
                            Vlog.i("BBBBBB", "did: " + did);
                        }
                        VVideoCallRecordManager.getInstance().reportCallCancelBatch(0, callStartTime, passiveUserIdList);
                    } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                        VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, mCallDevicePhonenumber);
                    }
                }
            }
            if (listener != null) {
                listener.OnShowCustomToast("通话结束");
                listener.OnCallEnd();
            }
            if (!isCallConnected) {
                StatisticsManager.getInstance().writeStatistics("click_videocall_call_hungup", "click", "videocall", null);
            } else {
                // talk_time is in whole seconds; for example, 95 400 ms since callStartTime gives
                // 95.
                StatisticsManager.getInstance().writeStatistics("click_videocall_connect_hungup", "click", "videocall", new StatisticsParamHelper().add("talk_time", (System.currentTimeMillis() - callStartTime) / 1000).getMap());
            }
            // stopCameraAndFinish does not finish by itself, so finish follows it.
            stopCameraAndFinish();
            finish();
        }
    }


    /**
     * For the callee: it makes the local user the layout's self, opens the camera into that view,
     * accepts the invitation and starts counting seconds. It returns before accepting if no view
     * could be allocated.
     */
    private void showAcceptView() {

        trtc_layout_manager.setMySelfUserId(passiveUserId);
        LogUtils.i(TAG, "showAcceptView:  passiveUserId  " + passiveUserId);
        MimemexVideoCallLayout layout = addUserToManager(passiveUserId);
        if (layout == null) return;
        layout.setVideoAvailable(VVideoCallManager.getUserId(), true);
        mITRTCVideoCall.openCamera(isFontCamera, layout.getVideoView());

        mITRTCVideoCall.accept();

        showTimeCount();
    }

    /**
     * For SELF it invites by SDK user ids alone. For OTHER it also passes the origin type and the
     * phone number from VVideoCallManager.
     */
    private void startInviting(ArrayList<String> passiveUserIdList) {
        if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
            mITRTCVideoCall.groupCall(passiveUserIdList, 2, "");
        } else {
            mITRTCVideoCall.groupCall(passiveUserIdList, 2, "", VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, VVideoCallManager.getMimemexUserPhone());
        }
    }

    /**
     * Shows who is being called. With one invitee, the device name and icon are looked up; with
     * two or more, a joint label and the icons are shown; an empty list shows nothing. It then
     * opens the local camera and arms the 60-second unanswered exit.
     */
    private void showInvitingView() {

        if (mCallDeviceType == VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF) {
            int beingCallCnt = passiveUserIdList.size();
            if (beingCallCnt == 1) {
                //获取要主动发起通话的名字，即设备名字
                VVideoCallDeviceManager.getInstance().getDeviceNameByDid(passiveUserIdList.get(0), hoodPassitiveDeviceNameObserver);
            } else if (beingCallCnt >= 2) {
                //多设备呼叫，显示“多款设备”
                VVideoCallDeviceManager.getInstance().getBeingCallDevicesIconRes(passiveUserIdList, new ObserverWapper<List<Integer>>() {
                    @Override
                    public void onNext(List<Integer> list) {
                        super.onNext(list);
                        device_name.setText("多款设备");
                        devices_layout.setInviteDevicesIcons(list);
                    }
                });
            }
        } else {
            // When another device placed the call, the phone number stands in for the name, next
            // to a fixed 112-pixel icon.
            device_name.setText(mCallDevicePhonenumber);
            ImageView iconView = new ImageView(this);
            iconView.setImageResource(R.mipmap.icon_call_user);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(112, 112);
            lp.gravity = Gravity.LEFT;
            iconView.setLayoutParams(lp);
            devices_layout.addView(iconView);
        }

        trtc_layout_manager.setMySelfUserId(initiativeUserId);
        LogUtils.i(TAG, "showInvitingView:  initiativeUserId  " + initiativeUserId);
        MimemexVideoCallLayout layout = addUserToManager(initiativeUserId);
        if (layout == null) return;
        layout.setVideoAvailable(VVideoCallManager.getUserId(), true);
        mITRTCVideoCall.openCamera(isFontCamera, layout.getVideoView());
        //如果60秒内对方未接听，则退出
        mExitType = MEXITTYPE_TIMEOUT;
        // onUserEnter removes this runnable, so the timeout fires only when nobody answers.
        mTimeHandler.postDelayed(mExitRunnable, 60 * 1000);
    }

    /**
     * Runs when the first remote user enters. It stops the ringback, makes sure the timer runs,
     * reveals the floating-window button, and keeps the small views between 100 dp from the top
     * and the hang-up button's y. For example, a button at y = 1800 px gives a lower limit of
     * 1800.
     */
    private void showCallingView() {
        stopPlayCallingOut();
        showTimeCount();
        flow_window.setVisibility(View.VISIBLE);
        int upperLimit = SizeUtils.dp2px(100);
        int lowerLimit = (int) icon_hangup.getY();
        trtc_layout_manager.setUpperLowerLimit(upperLimit, lowerLimit);


    }

    /**
     * TRTC管理音视频流相关的视图
     */
    private MimemexVideoCallLayout addUserToManager(final String userId) {
        if (isDestroyed() || isFinishing()) {
            return null;
        }
        MimemexVideoCallLayout layout = trtc_layout_manager.allocCloudVideoView(userId);
        if (layout == null) {
            return null;
        }
        return layout;
    }

    /**
     * 停止计时，关闭本地摄像头和音频，并移除监听
     */
    private void stopCameraAndFinish() {
        // Stops the ticks, removes any pending delayed exit, and quits the timer thread, so
        // neither a tick nor a delayed exit fires afterward. It clears the call state and detaches
        // from the engine.
        callStartTime = 0;
        stopTimeCount();
        if (mTimeHandler != null) {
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
        // Only the caller keeps an invite list.
        if (mCallType == TYPE_CALL) {
            if (passiveUserIdList != null) {
                passiveUserIdList.clear();
            }
        }

        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.stopAudio();
            //移除监听
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
    }

    /**
     * The first tick comes one second after the call, and each tick reposts itself one second
     * later until stopTimeCount or the thread quits.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Incremented on the UI thread, like the reset. Before connection it counts
                    // unanswered seconds (used for the 20-second hint). The caller resets it to 0
                    // on connection.
                    if (invite_tips != null || cost_time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTimeCount++;
                                if (isCallConnected) {
                                    cost_time.setText(getShowTime(mTimeCount));
                                    checkLeftTimeEnough(mTimeCount);
                                }

                                //20秒提示
                                if (!isCallConnected && mTimeCount == 20 && mCallType == TYPE_CALL) {
                                    if (listener != null) {
                                        listener.OnShowCustomToast("对方不方便接听或不在设备前");
                                    }
                                }
                            }
                        });
                    }

                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        // Example: a tick at second 20 with no answer shows the unanswered hint; after connection
        // each tick refreshes cost_time and checks the remaining time.
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Nulls the runnable so that a later showTimeCount can start a fresh chain.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
            mTimeRunnable = null;
        }

    }

    /**
     * Formats seconds as mm:ss. For example, 125 gives "02:05"; minutes do not wrap, so 3725 gives
     * "62:05".
     */
    private String getShowTime(int time) {
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    /**
     * Applies only to a connected caller. When the remaining seconds reach 0 the call is
     * hung up and reported, and the page exits 5 seconds later. Between 1 and 180 seconds left, a
     * warning is shown once. Example: with 600 seconds available, the warning appears at second
     * 420 and the hang-up at second 600.
     */
    private void checkLeftTimeEnough(int timeCount) {
        if (!isCallConnected) {
            return;
        }
        if (mCallType != TYPE_CALL) {
            return;
        }
        // For example, with 600 seconds left, the tick at 600 gives 0 and hangs up. If the
        // caller's time extra was absent, the default is 0, so the first connected tick hangs up.
        if (leftVideoTimeLength - (long) timeCount <= 0) {
            // A null listener means the activity is already destroyed, and then nothing is
            // reported. The flag makes the hang-up happen once even though ticks keep coming.
            if (listener != null && !isRecordingRecords) {
                LogUtils.i(TAG, "时间用完，关闭");
                isRecordingRecords = true;
                mITRTCVideoCall.hangup();
                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                    VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, passiveUserId);
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                    VVideoCallRecordManager.getInstance().reportCallOut(mCallDeviceType, mTimeCount, callStartTime, mCallDevicePhonenumber);
                }
                listener.OnTimeEmpty(0);
                //通话时长用完，5秒后退出
                mExitType = MEXITTYPE_EMPTYTIME;
                // The screen stays open five seconds after the hang-up. The camera is not closed
                // here but on the finish path in onDestroy.
                mTimeHandler.postDelayed(mExitRunnable, 5 * 1000);
            }
        } else if (leftVideoTimeLength - (long) timeCount > 0
                && leftVideoTimeLength - (long) timeCount <= 180) {
            //小于3分钟的提示语
            if (hasShowVideoTimeLessthen3Min) {
                return;
            }
            if (listener != null) {
                listener.OnShowCustomToast("您本月可用通话时长已不足3分钟，即将为您结束本次通话");
                hasShowVideoTimeLessthen3Min = true;
            }
        }
    }


    /**
     * Plays the bundled ringback in a loop on the music stream, so the volume buttons also change
     * its loudness.
     */
    private void startPlayCallingOut() {
        mediaPlayer = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_out);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Nulls the field after release, so the second call from onDestroy after showCallingView does
     * nothing.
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
     * Closes the screen when a RejectEvent is posted; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionReject(RejectEvent event) {
        finish();
    }

    /**
     * Marks the call as started again when a call dialog reports that it finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogCallFinish(CallDialogFinishEvent event) {
        LogUtils.i(TAG, "receive CallDialogFinishEvent");
        if (listener != null) {
            listener.OnCallStart();
        }
    }

    /**
     * Receives engine events. Handlers that touch views or passiveUserIdList hop to the UI thread.
     * The reporting in onReject, onNoResp and onSponsorCancel, and the flag in onLineBusy, run on
     * the calling thread.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.i(TAG, "onError" + "    " + "code: " + errorCode + "  msg: " + errorMsg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited" + "  " + "sponsor: " + sponsor + "  " + "userIdList: " + userIdList.toString() + " " + "callDeviceType: " + callDeviceType + " " + "mimemexUserPhone: " + mimemexUserPhone);
        }

        @Override
        public void onSponsorCancel(List<String> userdidList) {
            // With a SELF origin, it reports a cancel only for the list entry equal to this
            // device's own SDK user id. With an OTHER origin, only a callee reports, against the
            // phone number.
            LogUtils.i(TAG, "onSponsorCancel" + "  " + "curInvitedList: " + userdidList.toString() + "  " + "size: " + userdidList.size());
            //上报被呼多个设备通话取消情况
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                for (String sdkuserid : userdidList) {
                    if (VVideoCallManager.getUserId().equals(sdkuserid)) {
                        VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, sdkuserid);
                    }
                }
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == mCallDeviceType) {
                if (TYPE_BEING_CALLED == mCallType) {
                    VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, mCallDevicePhonenumber);
                }
            }
        }

        @Override
        public void onUserEnter(String userId) {//通话接通后，用户进入房间的逻辑
            LogUtils.i(TAG, "onUserEnter" + "   " + "userId: " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallingView();

                    LogUtils.i("UUUUU", "userEnter:  userId  " + userId);
                    MimemexVideoCallLayout layout = addUserToManager(userId);
                    if (layout == null) return;
                    // The view starts without video; onUserVideoAvailable later binds the remote
                    // stream to it.
                    layout.setVideoAvailable(userId, false);

                    if (mCallType == TYPE_CALL) {
                        //通知其他被叫设备，只保留已接听的设备
                        for (String id : passiveUserIdList) {
                            if (!id.equals(userId)) {
                                ((TRTCVideoCallImpl) mITRTCVideoCall).sendModel(id, 7);
                            }
                        }

                        // From here on the list holds only the answering id, so that user's
                        // onUserLeave empties it and hangs up.
                        passiveUserId = userId;
                        passiveUserIdList.clear();
                        passiveUserIdList.add(userId);
                        ScreenRotaionUtils.sendInviteScreenRotationAngle(HookCallVideoLayoutActivity.this, passiveUserId, mITRTCVideoCall);
                    }

                    cost_time.setVisibility(View.VISIBLE);
                    if (mCallType == TYPE_CALL) {
                        devices_layout.resetAllViews();
                        device_name.setVisibility(View.GONE);
                        invite_tips.setVisibility(View.GONE);
                        // Only the caller restarts the count at 0; the callee has been counting
                        // since showAcceptView.
                        mTimeCount = 0;
                    }
                    isCallConnected = true;
                    mTimeHandler.removeCallbacks(mExitRunnable);
                }
            });
        }

        @Override
        public void onUserLeave(String userId) {
            LogUtils.i(TAG, "onUserLeave" + "   " + "userId: " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Frees the leaver's view before deciding whether to hang up.
                    trtc_layout_manager.recyclerCloudViewView(userId);
                    // The caller hangs up once every remote user has left; the callee does so at
                    // once. hangUpAction hangs up and reports the call before finishing.
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);
                        if (passiveUserIdList.size() == 0) {
                            if (listener != null) {
                                listener.OnShowCustomToast("对方已挂断");
                            }
                            hangUpAction(false);
                        }
                    } else {
                        hangUpAction(false);
                        if (listener != null) {
                            listener.OnShowCustomToast("对方已挂断");
                        }
                    }
                }
            });
        }

        @Override
        public void onReject(String userId) {
            LogUtils.i(TAG, "onReject" + "   " + "userId: " + userId);
            // Reports the rejection at once on the engine's thread, for a SELF origin only.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
                VVideoCallRecordManager.getInstance().reportCallCancel(mCallDeviceType, 0, callStartTime, userId);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);
                        //已接通时不再处理拒接
                        if (isCallConnected) {
                            return;
                        }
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

        @Override
        public void onNoResp(String userId) {
            LogUtils.i(TAG, "onNoResp" + "   " + "userId: " + userId);
            // Reports the invitee that did not respond as a cancel, for a SELF origin only. The
            // screen closes once no invitee remains.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == mCallDeviceType) {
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
            LogUtils.i(TAG, "onLineBusy" + "   " + "userId: " + userId);
            // Set before the UI hop, so a following onCallEnd already sees it and does not finish.
            isLineBusy = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallType == TYPE_CALL) {
                        passiveUserIdList.remove(userId);
                        if (passiveUserIdList.size() == 0) {
                            if (listener != null) {
                                listener.OnShowCustomToast("对方正忙");
                                // Arms a 3-second exit, although finish is called right after it
                                // in the same block.
                                mExitType = MEXITTYPE_LINEBUSY;
                                mTimeHandler.postDelayed(mExitRunnable, 3 * 1000);
                            }
                            finish();
                        }
                    }
                }
            });
        }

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

        @Override
        public void onCallEnd() {
            LogUtils.i(TAG, "onCallEnd");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果出现“对方正忙”中的情况，就不用在走这个回调页面finish
                    if (!isLineBusy) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onInvitedUserScreenRotation(String sponsor, int angle, int renderMode) {
            LogUtils.i(TAG, "onRemoteUserScreenRotation" + "  " + "invitedUserId: " + sponsor + "  " + "angle: " + angle + "   " + "renderMode: " + renderMode);
            // Only stored here; the caller applies these values in onUserVideoAvailable.
            invitedRotationAngle = angle;
            invitedRenderMode = renderMode;
        }

        @Override
        public void onSponsorUserScreenRotation(String sponsor, int angle, int renderMode) {
            LogUtils.i(TAG, "onSponsorUserScreenRotation" + "  " + "sponsorUserId: " + sponsor + "  " + "angle: " + angle + "   " + "renderMode: " + renderMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //被叫方按主叫的角度旋转主叫画面
                    if (mCallType == TYPE_BEING_CALLED) {
                        LogUtils.i(TAG, "userId:[" + sponsor + "]" + "  " + "被叫  " + "  旋转主叫角度：" + angle);
                        // Only the callee rotates the caller's picture, using the angle sent with
                        // the event.
                        ScreenRotaionUtils.remoteScreenRotaion(sponsor, angle, renderMode, mITRTCVideoCall);
                    }
                }
            });
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserVideoAvailable" + "  " + "userId: " + userId + "  " + "isVideoAvailable: " + isVideoAvailable);
            LogUtils.i("UUUUU", "onUserVideoAvailable:  userId  " + userId);
            // Looks up an existing view without allocating one, so video events for users who have
            // not entered are ignored.
            MimemexVideoCallLayout layout = trtc_layout_manager.findCloudViewView(userId);
            if (layout != null) {
                layout.setVideoAvailable(userId, isVideoAvailable);
                if (isVideoAvailable) {
                    //同意打开
                    LogUtils.i(TAG, "userId:[" + userId + "]" + "同意打开了前端摄像头");
                    mITRTCVideoCall.startRemoteView(userId, layout.getVideoView());
                } else {
                    //主动关闭
                    LogUtils.i(TAG, "userId:[" + userId + "]" + "主动关闭视频画面数据渲染");
                    mITRTCVideoCall.stopRemoteView(userId);
                }

                //主叫方按被叫的角度旋转被叫画面
                if (mCallType == TYPE_CALL) {
                    LogUtils.i(TAG, "userId:[" + userId + "]" + "  " + "主叫  " + "  旋转被叫角度：" + invitedRotationAngle);
                    // Uses the last angle and render mode stored from onInvitedUserScreenRotation,
                    // or 0 before any were received.
                    ScreenRotaionUtils.remoteScreenRotaion(userId, invitedRotationAngle, invitedRenderMode, mITRTCVideoCall);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable" + "  " + "userId: " + userId + "  " + "isAudioAvailable: " + isVideoAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

    };

    /**
     * Takes the last entry of the map as the device key and its name. The icon is chosen by
     * substring, in order, so a key containing both "hood" and "fridge" gets the fridge icon. An
     * empty map leaves the key as "", which gives the phone icon and the fixed phone label.
     */
    private ObserverWapper hoodPassitiveDeviceNameObserver = new ObserverWapper<HashMap<String, String>>() {
        @Override
        public void onNext(HashMap<String, String> map) {
            Set<String> keys = map.keySet();
            String keyStr = "";
            String deviceName = "";
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                keyStr = (String) it.next();
                deviceName = map.get(keyStr);
            }

            // Clears any earlier icon before adding the single device icon.
            devices_layout.removeAllViews();

            int setResId = R.drawable.icon_call_mobile_phone;
            if (keyStr.contains("fridge")) {
                setResId = R.drawable.icon_call_fridge;
            } else if (keyStr.contains("television")) {
                setResId = R.drawable.icon_call_tv;
            } else if (keyStr.contains("control-panel")) {
                setResId = R.drawable.icon_call_homepad;
            } else if (keyStr.contains("controlPanel.m2")) {
                setResId = R.drawable.icon_call_homepad_plus;
            } else if (keyStr.contains("controlPanel.s")) {
                setResId = R.drawable.icon_call_homepad_s;
            } else if (keyStr.contains("hood")) {
                setResId = R.drawable.icon_call_hook;
            } else {
                deviceName = "手机";
            }
            device_name.setText(deviceName);
            ImageView iconView = new ImageView(HookCallVideoLayoutActivity.this);
            iconView.setImageResource(setResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.START;
            iconView.setLayoutParams(lp);
            devices_layout.addView(iconView);
            devices_layout.requestLayout();
        }
    };


    /**
     * Here toasts are only logged. A subclass can override this to show them.
     */
    @Override
    public void OnShowCustomToast(String toast) {
        LogUtils.i(TAG, "custom toast message: " + toast);
    }

    @Override
    public void OnTimeEmpty(long leftVideoTime) {

    }

    @Override
    public void OnCallStart() {
        VVideoCallManager.setIsVideoCallStart(true);
    }

    @Override
    public void OnCallEnd() {
        VVideoCallManager.setIsVideoCallStart(false);
    }

    @Override
    public void OnPermissionReject() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the overlay settings screen, the floating window is shown and
        // this screen closes, as on the button path.
        if (requestCode == REQUEST_OVERLAY_CODE) {
            // Below Android M no overlay permission is needed, and the button path in initListener
            // never opens settings there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(HookCallVideoLayoutActivity.this)) {
                    showFloatingWindow();
                    hangUpAction(true);
                    if (mCallType == TYPE_CALL) {
                        trtc_layout_manager.recyclerCloudViewView(passiveUserId);
                    } else {
                        trtc_layout_manager.recyclerCloudViewView(initiativeUserId);
                    }
                } else {
                    if (listener != null) {
                        listener.OnShowCustomToast("请开启悬浮窗权限");
                    }
                }
            }
        }
    }

    /**
     * Lowers the volume by one step and clamps at 0. For example, current 8 of max 15 sets 7 and
     * shows 46%; current 1 gives 0 and shows 0%. A flag value of 0 shows no system volume panel.
     */
    private void volumnMinus() {
        showVolumnTips();
        int currentMediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.i(TAG, "volumnMinus  currentMediaVolume: " + currentMediaVolume);
        int realMediaVolume = currentMediaVolume - 1;

        LogUtils.i(TAG, "volumnMinus  realMediaVolume: " + realMediaVolume + "    " + (realMediaVolume * 1.0f / maxMediaVolume) * 100);
        if (realMediaVolume <= 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            volumn_tips.setText("音量：0%");
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realMediaVolume, 0);
            volumn_tips.setText("音量：" + (int) ((realMediaVolume * 1.0f / maxMediaVolume) * 100) + "%");
        }
    }

    /**
     * Raises the volume by one step and clamps at the maximum. For example, 14 of 15 gives 15,
     * which reaches the maximum and shows 100%.
     */
    private void volumnAdd() {
        showVolumnTips();
        int currentMediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.i(TAG, "volumnAdd  currentMediaVolume: " + currentMediaVolume);
        int realMediaVolume = currentMediaVolume + 1;
        LogUtils.i(TAG, "volumnAdd  realMediaVolume: " + realMediaVolume + "    " + (realMediaVolume * 1.0f / maxMediaVolume) * 100);

        if (realMediaVolume >= maxMediaVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMediaVolume, 0);
            volumn_tips.setText("音量：100%");
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realMediaVolume, 0);
            volumn_tips.setText("音量：" + (int) ((realMediaVolume * 1.0f / maxMediaVolume) * 100) + "%");
        }
    }

    /**
     * Shows the volume tip and hides it five seconds after the first press. The timer fires off
     * the UI thread, so the hide is posted to it, while the flag is reset directly.
     */
    private void showVolumnTips() {
        if (hasShowVolumnTips) {
            return;
        }
        volumn_tips.setVisibility(View.VISIBLE);
        hasShowVolumnTips = true;
        if (countdownShowVolumnTipsDisposable != null) {
            countdownShowVolumnTipsDisposable.dispose();
        }
        countdownShowVolumnTipsDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    volumn_tips.setVisibility(View.GONE);
                                }
                            });
                            hasShowVolumnTips = false;
                        }
                        , throwable -> {
                            LogUtils.e(TAG, throwable.getMessage());
                        });
    }


    /**
     * Request code matched in onActivityResult for the overlay settings screen.
     */
    private static final int REQUEST_OVERLAY_CODE = 101;

    /**
     * Returns true only on Android M and later when overlays are not allowed, after opening the
     * system settings page for this package. It returns false when the floating window can be
     * shown now.
     */
    private boolean requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HookCallVideoLayoutActivity.this)) {
            //没开启悬浮窗权限去请求
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY_CODE);
            return true;
        }
        return false;
    }

    /**
     * Passes the call state needed to resume later. The user whose view is on top becomes the
     * full-screen id, and the current tick count lets the time carry on.
     */
    private void showFloatingWindow() {
        String floatviewUserId = trtc_layout_manager.getTopLayoutEntity().userId;
        MimemexVideoFloatWindow videoFloatWindow = MimemexVideoFloatWindow.getInstance();
        videoFloatWindow.showFloatingWindowView(HookCallVideoLayoutActivity.this, initFloatView()
                , mCallType
                , initiativeUserId
                , passiveUserId
                , mTimeCount
                , leftVideoTimeLength
                , floatviewUserId
                , mCallDeviceType
                , mCallDevicePhonenumber);
        videoFloatWindow.setTopApp(HookCallVideoLayoutActivity.this);
    }

    /**
     * Moves the local camera preview into the floating view, then binds the other party's stream
     * to a second view clipped to 6 dp rounded corners. The caller shows passiveUserId and the
     * callee shows initiativeUserId.
     */
    private View initFloatView() {
        View view = View.inflate(HookCallVideoLayoutActivity.this, R.layout.video_float_window, null);

        //本地摄像头预览切换到悬浮窗
        mITRTCVideoCall.closeCamera();
        TXCloudVideoView localview = view.findViewById(R.id.local_preview);
        mITRTCVideoCall.openCamera(isFontCamera, localview);

        TXCloudVideoView mTXCloudVideoView = view.findViewById(R.id.trtc_tc_cloud_view);
        mTXCloudVideoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(6));
            }
        });
        mTXCloudVideoView.setClipToOutline(true);
        if (mCallType == TYPE_BEING_CALLED) {
            mITRTCVideoCall.startRemoteView(initiativeUserId, mTXCloudVideoView);
        } else {
            mITRTCVideoCall.startRemoteView(passiveUserId, mTXCloudVideoView);
        }

        return view;
    }
}
