/*
 * Shows an incoming video-call screen that rings, shows who is calling and lets the user accept or
 * reject. onCreate wires the accept and reject buttons. initData then gets the shared call object,
 * starts the looping ringtone, registers the call listener, reads the caller from the intent and
 * sets two timers on a private handler thread. Reject, accept, remote cancel, a reject event, the
 * 60-second timeout and onDestroy all end in stopAndExit, which detaches the listener, clears the
 * timers and finishes the activity. A missed-call record is sent at most once, because the button,
 * the timer thread and the callbacks each try to send it.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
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
import com.mimemex.mimemex_videocall_lib.ui.BaseVideoCallActivity;
import com.mimemex.mimemex_videocall_lib.ui.CallDialogUIListener;
import com.mimemex.mimemex_videocall_lib.ui.HookCallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.RejectEvent;
import com.mimemex.mimemex_videocall_lib.util.ScreenRotaionUtils;
import com.mimemex.mimemex_videocall_lib.util.ScreenWakeUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HookDialogActivity extends BaseVideoCallActivity implements CallDialogUIListener{
    private static final String TAG = HomePadDialogActivity.class.getName();
    private ITRTCVideoCall mITRTCVideoCall;
    private MediaPlayer mediaPlayer;
    private String sponsorId;
    private TextView sponsor_tv;
    /**
     * Set at construction, but initData overwrites it, so reports carry the moment the timers were
     * set.
     */
    private long callStartTime = System.currentTimeMillis();
    private int callDeviceType;
    private String mimemexUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hook_beingcall_activity);
        // The listener is this activity, so the OnCallStart, OnCallEnd and OnShowCustomToast calls
        // below run this class's own methods.
        listener=this;
        img_call=findViewById(R.id.img_call);
        sponsor_tv=findViewById(R.id.sponsor_tv);


        reject=findViewById(R.id.reject);
        reject.setOnClickListener(v -> {
            mITRTCVideoCall.reject();
            // The record key depends on the caller type: a device call (SELF) reports sponsorId
            // and a phone call (OTHER) reports the phone number. compareAndSet sets the shared
            // flag only in the branch taken, so if the 57-second timer already reported, rejecting
            // sends nothing more. A type that matches neither constant sends no record and leaves
            // the flag false.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0,
                    callStartTime, sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0,
                    callStartTime, mimemexUserPhone);
            }
            if(listener!=null){
                listener.OnCallEnd(CallEndType.ACTION_REJECT);
            }
            // finish() here only schedules teardown; the ringtone keeps playing until onDestroy
            // releases it.
            stopAndExit();

            // Still runs after stopAndExit, because finish() does not return early from this
            // handler; in this class the hook only logs.
            if(listener!=null){
                listener.OnShowCustomToast("通话已取消");
            }
        });
        accept=findViewById(R.id.accept);
        accept.setOnClickListener(v -> {
            // With neither a device id nor a phone number there is nobody to connect to, so the
            // tap is ignored and the dialog keeps ringing until another exit or the timeout.
            if (TextUtils.isEmpty(sponsorId)&&TextUtils.isEmpty(mimemexUserPhone)) {
                return;
            }

            String myUserId = VVideoCallManager.getUserId();
            // An empty phone number marks a device caller and uses the device overload; otherwise
            // the phone overload gets OTHER, the number and the sponsor id.
            if (TextUtils.isEmpty(mimemexUserPhone)) {
                HookCallVideoLayoutActivity.startBeingCall(HookDialogActivity.this, sponsorId, myUserId);
            } else {
                HookCallVideoLayoutActivity.startBeingCall(HookDialogActivity.this, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, mimemexUserPhone, sponsorId, myUserId);
            }

            // The rotation target is the sponsor id when present, else the phone number; for
            // example, an empty sponsorId with a phone number set sends it to that number.
            String rotationDeviceId = TextUtils.isEmpty(sponsorId)?mimemexUserPhone:sponsorId;
            ScreenRotaionUtils.sendSponsorScreenRotationAngle(HookDialogActivity.this, rotationDeviceId,mITRTCVideoCall);

            if(listener!=null){
                listener.OnCallEnd(CallEndType.ACTION_INTO_CALLLAYOUT);
            }
            stopAndExit();
        });

        // The click handlers use mITRTCVideoCall and the timer fields that initData assigns;
        // Android delivers clicks only after onCreate returns, so these fields are set by then.
        initData(savedInstanceState);

        // Wakes the screen and keeps it on while the dialog is visible, so a call that arrives on
        // an idle screen can be seen.
        ScreenWakeUtils.getInstance().screenOn();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(listener!=null){
            listener.OnCallStart();
        }
    }

    /**
     * Reads the caller from the intent and shows its identity. It registers for call events and
     * sets the missed-call and timeout timers that later exits cancel.
     */
    private void initData(Bundle savedInstanceState) {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(HookDialogActivity.this);
        // The destroyed instance released its ringtone, so a recreated dialog rings again.
        startPlayCallingOut();
        if (savedInstanceState == null) {
            mITRTCVideoCall.init();
        }
        {
            // Added on every creation, including recreation, and removed again in stopAndExit.
            mITRTCVideoCall.addListener(mTRTCVideoCallListener);
            Intent intent = getIntent();
            sponsorId = intent.getStringExtra("sponsor_id_tag");
            // A missing extra defaults to SELF, so such an intent is treated as a device call and
            // looked up by sponsorId.
            callDeviceType = intent.getIntExtra("calldevicetype_tag", VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mimemexUserPhone = intent.getStringExtra("viomiuserphone_tag");

            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType) {
                // The lookup reports back through deviceDeviceObserver.onNext, which fills in the
                // name and icon later; until then the layout defaults stay on screen.
                VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(sponsorId, deviceDeviceObserver);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {
                img_call.setImageResource(R.drawable.img_videocall_phonenumber);
                sponsor_tv.setText("" + mimemexUserPhone);
            }
        }

        // The timers start whether or not a saved state exists. Only a fresh start initialises
        // the call.
        callStartTime = System.currentTimeMillis();
        // The timer runnables run on this thread, not the main thread, which is why the
        // missed-call flag is an AtomicBoolean.
        mTimeHandlerThread = new HandlerThread("time-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        mReportCallRecordRunnable = new Runnable() {
            @Override
            public void run() {
                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                        sponsorId);
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                        mimemexUserPhone);
                }
            }
        };
        // 57 * 1000 = 57000 ms, three seconds before the 60000 ms timeout, so an unanswered call
        // is recorded before the dialog closes itself.
        mTimeHandler.postDelayed(mReportCallRecordRunnable, 57 * 1000);
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                stopAndExit();
            }
        };
        // On expiry stopAndExit runs on the timer thread, which then clears its own queue and
        // quits its looper.
        mTimeHandler.postDelayed(mTimeOutRunnable, 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the ringtone here, the single release point, means every exit through finish()
        // silences it.
        stopPlayCallingOut();
        // Also covers a destroy that did not come through one of the exit paths, such as the
        // system closing the activity.
        this.stopAndExit();
        // Posted last, after the ringtone and timers are torn down, so subscribers see the dialog
        // as fully gone.
        EventBus.getDefault().post(new CallDialogFinishEvent());
    }

    /**
     * The listener is removed first so no call event reaches this activity after exit. Passing
     * null to removeCallbacksAndMessages drops every pending runnable, so neither the report nor
     * the timeout fires later. This assumes initData already created mTimeHandler and
     * mTimeHandlerThread.
     */
    private void stopAndExit() {
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        mTimeOutRunnable = null;
        mReportCallRecordRunnable = null;
        mTimeHandler.removeCallbacksAndMessages(null);
        mTimeHandlerThread.quit();
        finish();
    }

    private ImageView img_call;

    private ImageView reject;
    private ImageView accept;
    private CallDialogUIListener listener;
    private Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeOutRunnable;
    private Runnable mReportCallRecordRunnable;
    /**
     * Shared by the reject button, the timer thread, onCallingCancel and onActionReject so that
     * only the first of them sends a missed-call record.
     */
    private final AtomicBoolean mCallMissReported = new AtomicBoolean(false);

    /**
     * 开始播放响铃
     */
    private void startPlayCallingOut() {
        // Uses the context from VVideoCallManager instead of the activity, plays on the music
        // stream and loops until stopPlayCallingOut releases it.
        mediaPlayer = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_in);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * 停止播放响铃
     */
    private void stopPlayCallingOut() {
        // The null check and the reset to null below make a second call do nothing, so onDestroy
        // can always call it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * 根据发起方设备型号显示名称和图标
     */
    private ObserverWapper deviceDeviceObserver = new ObserverWapper<DeviceEntity>() {
        @Override
        public void onNext(DeviceEntity deviceEntity) {
            // Checks run top to bottom and the first substring match wins; for example, a model
            // containing "hood" gets the hood icon, and a model that matches none falls back to a
            // fixed label and the mobile-phone icon.
            if (deviceEntity.getModel().contains("fridge")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_fridge);
            } else if (deviceEntity.getModel().contains("television")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_tv);
            } else if (deviceEntity.getModel().contains("control-panel")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_homepad);
            } else if (deviceEntity.getModel().contains("controlPanel.m2")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_homepad_plus);
            } else if (deviceEntity.getModel().contains("controlPanel.s")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_homepad_s);
            } else if (deviceEntity.getModel().contains("hood")) {
                sponsor_tv.setText(deviceEntity.getName());
                img_call.setImageResource(R.drawable.icon_call_hook);
            } else {
                sponsor_tv.setText("手机");
                img_call.setImageResource(R.drawable.icon_call_mobile_phone);
            }
        }
    };

    /**
     * 视频通话事件监听
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int code, String msg) {
            // Most callbacks in this listener only log; onCallingCancel is the only one that
            // changes state.
            LogUtils.e(TAG, "onError  code: " + code + "   msg: " + msg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int mediaType,
                              int callDeviceType, String mimemexPhoneNumber) {
            LogUtils.i(TAG, "onInvited   sponsor: " + sponsor + "   userIdList: " + (userIdList == null
                ? "null"
                : userIdList.size()) + " callDeviceType: " + callDeviceType + " mimemexUserPhone: " + mimemexPhoneNumber);
        }

        @Override
        public void onInvitedUserScreenRotation(String userId, int rotation, int callDeviceType) {
        }

        @Override
        public void onSponsorUserScreenRotation(String userId, int rotation, int callDeviceType) {
        }

        @Override
        public void onSponsorCancel(List<String> curInvitedList) {
            LogUtils.i(TAG, "onSponsorCancel  curInvitedList: " + curInvitedList.toString());
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            LogUtils.i(TAG, "onGroupCallInviteeListUpdate  userIdList: " + (userIdList == null ? "null"
                : userIdList.size()));
        }

        @Override
        public void onUserEnter(String userId) {
            LogUtils.i(TAG, "onUserEnter  userId: " + userId);
        }

        @Override
        public void onUserLeave(String userId) {
            LogUtils.i(TAG, "onUserLeave  userId: " + userId);
        }

        @Override
        public void onReject(String userId) {
            LogUtils.i(TAG, "onReject  userId: " + userId);
        }

        @Override
        public void onNoResp(String userId) {
            LogUtils.i(TAG, "onNoResp  userId: " + userId);
        }

        @Override
        public void onLineBusy(String userId) {
            LogUtils.i(TAG, "onLineBusy  userId: " + userId);
        }

        @Override
        public void onCallingCancel() {
            LogUtils.i(TAG, "onCallingCancel");
            // The caller cancelled before an answer: send the same once-only missed-call record as
            // a reject, then close.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                    sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                    mimemexUserPhone);
            }
            stopAndExit();
        }

        @Override
        public void onCallingTimeout() {
            LogUtils.i(TAG, "onCallingTimeout");
        }

        @Override
        public void onCallEnd() {
            LogUtils.i(TAG, "onCallEnd");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserVideoAvailable   userId: " + userId + " isVideoAvailable: " + isVideoAvailable);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable   userId: " + userId + " isAudioAvailable: " + isAudioAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            LogUtils.i(TAG, "onUserVoiceVolume   volumeMap: " + (volumeMap == null ? "null" : volumeMap.toString()));
        }
    };

    @Override
    public void OnShowCustomToast(String message) {
        // In this class the toast hook only writes the message to the log.
        LogUtils.i(TAG,"OnShowCustomToast   message: "+message);
    }


    @Override
    public void OnCallEnd(CallEndType endType) {

    }

    @Override
    public void OnCallStart() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionReject(RejectEvent rejectEvent) {
        LogUtils.i(TAG,"onActionReject");
        // Delivered on the main thread through EventBus. Rejects like the button, but skips the
        // missed-call record when the app type is TV and does not notify the listener or show a
        // toast.
        mITRTCVideoCall.reject();
        if (VVideoCallManager.getAppType() != AppType.TV) {
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                    sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime,
                    mimemexUserPhone);
            }
        }
        this.stopAndExit();

    }
}
