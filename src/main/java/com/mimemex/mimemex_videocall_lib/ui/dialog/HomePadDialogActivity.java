/*
 * Shows a ringing incoming-call screen that lets the user accept or reject, then closes itself.
 * onCreate wires both buttons, then initData reads the caller from intent extras, starts a looping
 * ringtone, registers a call listener and schedules two tasks on a private handler thread: a
 * missed-call report at 57 s and an automatic close at 60 s. The exit paths (reject, accept,
 * remote cancel, RejectEvent, timeout, destroy) all run stopAndExit, which unregisters the
 * listener, drops pending tasks, quits the thread and finishes. mCallMissReported lets each
 * instance send at most one missed-call report. The activity is its own CallDialogUIListener and
 * toggles VVideoCallManager's call-started flag.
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
import com.blankj.utilcode.util.ToastUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallListener;
import com.mimemex.mimemex_videocall_lib.ui.BaseVideoCallActivity;
import com.mimemex.mimemex_videocall_lib.ui.CallDialogUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.RejectEvent;
import com.mimemex.mimemex_videocall_lib.util.AudioFocusUtils;
import com.mimemex.mimemex_videocall_lib.util.ScreenWakeUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePadDialogActivity extends BaseVideoCallActivity implements CallDialogUIListener {
    private static final String TAG = HomePadDialogActivity.class.getName();
    private ImageView accept, reject,img_call;
    private TextView sponsor_tv;
    private MediaPlayer mediaPlayer;
    private ITRTCVideoCall mITRTCVideoCall;
    private String sponsorId;
    private String sponsorModel;
    private String sponsorName;
    /**
     * Chooses the id sent with a missed-call report: sponsorId for SELF, mimemexUserPhone for
     * OTHER. Any other value sends no report and leaves the caller icon and label untouched.
     */
    private int callDeviceType;
    /**
     * When non-empty, accepting opens the call layout in OTHER-device mode with this phone number
     * instead of the sponsor's model and name.
     */
    private String mimemexUserPhone;
    /**
     * Set to this activity in onCreate and cleared at the end of onDestroy, so later callbacks no
     * longer change the call-started flag.
     */
    private CallDialogUIListener listener;

    private HandlerThread mTimeHandlerThread;
    private Handler mTimeHandler;
    private Runnable mTimeOutRunnable;
    private Runnable mReportCallRecordRunnable;
    /**
     * Shared by all five report sites; only the first compareAndSet(false, true) succeeds. It is
     * atomic because the 57 s task runs on time-thread while the others run on the main thread.
     */
    private final AtomicBoolean mCallMissReported = new AtomicBoolean(false);
    /**
     * Overwritten in initData, so the reported start time is when this instance began ringing.
     */
    private long callStartTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_homepad_beingcall_activity);
        listener = this;
        img_call = findViewById(R.id.img_call);
        sponsor_tv = findViewById(R.id.sponsor_tv);
        reject      = findViewById(R.id.reject);
        reject.setOnClickListener((v)->{
            // The reject is sent to the call engine before the missed call is recorded locally.
            mITRTCVideoCall.reject();
            // Example: with callDeviceType SELF, sponsorId is reported. If the 57 s task has
            // already reported, compareAndSet fails and nothing is sent a second time.
            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
            }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
            }
            if(listener != null) {
                // listener is this activity, so OnCallEnd clears the call-started flag.
                listener.OnCallEnd(CallEndType.ACTION_REJECT);
            }
            // Everything is torn down before the toast is shown.
            stopAndExit();
            ToastUtils.showShort("通话已取消");
        });
        accept      = findViewById(R.id.accept);
        accept.setOnClickListener((v)->{
            // At least one caller id is needed. With both empty the click does nothing and the
            // screen keeps ringing until the 60 s close.
            if(!TextUtils.isEmpty(sponsorId) || !TextUtils.isEmpty(mimemexUserPhone)) {
                String recieverId = VVideoCallManager.getUserId();
                // An empty phone means a device call, opened with the sponsor's model and name.
                // Otherwise the OTHER variant gets the phone, sponsorId and empty model and name
                // strings.
                if(TextUtils.isEmpty(mimemexUserPhone)){
                    CallVideoLayoutActivity.startBeingCall(this, sponsorId, recieverId, sponsorModel, sponsorName);
                }else {
                    CallVideoLayoutActivity.startBeingCall(this, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,mimemexUserPhone,sponsorId, recieverId,"","");
                }
                if(listener != null) {
                    listener.OnCallEnd(CallEndType.ACTION_INTO_CALLLAYOUT);
                }
                // Accepting sends no missed-call report, and stopAndExit cancels the pending 57 s
                // report.
                stopAndExit();
            }
        });
        initData(savedInstanceState);
        // Wakes the screen, and the window flag keeps it on while the dialog rings.
        ScreenWakeUtils.getInstance().screenOn();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        // listener was set to this above, so the call-started flag is always raised here.
        if(listener != null) {
            listener.OnCallStart();
        }
    }

    private void initData(Bundle savedInstanceState) {
        // On recreation the call init is not run again; the ringtone (released by the destroyed
        // instance), the call listener, intent extras and timers below are set up again.
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        // The ringtone restarts on every creation because onDestroy releases the previous player.
        startPlayCallingOut();
        if(savedInstanceState == null){
            // A null bundle means a first launch, the only case where the call engine is
            // initialised.
            mITRTCVideoCall.init();
        }
        {
            // Registered for each instance; stopAndExit removes it again.
            mITRTCVideoCall.addListener(mTRTCVideoCallListener);
            Intent intent = getIntent();
            sponsorId = intent.getStringExtra("sponsor_id_tag");
            sponsorModel = intent.getStringExtra("sponsor_model_tag");
            sponsorName = intent.getStringExtra("sponsor_name_tag");
            // With the extra missing, the caller is treated as a SELF device call.
            callDeviceType = intent.getIntExtra("calldevicetype_tag", VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mimemexUserPhone = intent.getStringExtra("viomiuserphone_tag");
            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType) {
                showSponsorMessage(sponsorModel,sponsorName);
            }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType){
                img_call.setImageResource(R.drawable.img_videocall_phonenumber);
                sponsor_tv.setText(mimemexUserPhone+"");
            }
        }
        // Taken after the UI setup so it marks the start of ringing for this instance.
        callStartTime = System.currentTimeMillis();
        // Both delayed tasks run on this dedicated thread rather than on the main looper.
        mTimeHandlerThread = new HandlerThread("time-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        mReportCallRecordRunnable = new Runnable() {
            @Override
            public void run() {
                if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
                }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
                }
            }
        };
        // Fires 3 s before the 60 s close, so the missed call is recorded before the dialog closes
        // itself. The timeout task does not report on its own.
        mTimeHandler.postDelayed(mReportCallRecordRunnable, 57000L);
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.OnCallEnd(CallEndType.ACTION_REJECT);
                }
                // The timeout closes the dialog without sending a reject to the call engine.
                stopAndExit();
            }
        };
        mTimeHandler.postDelayed(mTimeOutRunnable, 60000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ringtone is stopped only here, so it keeps playing until the activity is actually
        // destroyed.
        stopPlayCallingOut();
        // This runs even if stopAndExit already ran for a button or callback; the removal and quit
        // steps are repeated.
        stopAndExit();
        // Tells EventBus subscribers that the call dialog has closed.
        EventBus.getDefault().post(new CallDialogFinishEvent());
        listener = null;
    }

    /**
     * Needs mTimeHandler and mTimeHandlerThread created by initData. It can run more than once per
     * instance, because finish leads to onDestroy, which calls it again.
     */
    private void stopAndExit(){
        if(mITRTCVideoCall!=null){
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        mTimeOutRunnable = null;
        mReportCallRecordRunnable = null;
        // A null token removes every pending message, so both the 57 s report and the 60 s close
        // are cancelled.
        mTimeHandler.removeCallbacksAndMessages(null);
        // Ends the looper so the thread stops once its current work is done.
        mTimeHandlerThread.quit();

        finish();
    }

    private void startPlayCallingOut() {
        // Audio focus and the player both use the library's context rather than the activity.
        AudioFocusUtils.getInstance().requestAudioFocus(VVideoCallManager.getContext());
        // MediaPlayer.create returns an already prepared player, so start can follow without a
        // prepare step.
        mediaPlayer = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_in);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The ringtone loops until stopPlayCallingOut stops it.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    private void stopPlayCallingOut(){
        // The null check covers a player that was never created or has already been released.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            AudioFocusUtils.getInstance().requestAudioFocus(VVideoCallManager.getContext());
        }
    }

    /**
     * Refreshes the caller icon and label from a DeviceEntity's model and name.
     */
    private ObserverWapper deviceDeviceObserver = new ObserverWapper<DeviceEntity>(){
        @Override
        public void onNext(DeviceEntity deviceEntity) {
            showSponsorMessage(deviceEntity.getModel(),deviceEntity.getName());
        }
    };

    /**
     * The checks are substring matches taken in order, so the first match wins. Example: model
     * "a.fridge.hood" gets the fridge icon and shows sponsorName. An empty or unmatched model is
     * shown as a phone.
     */
    private void showSponsorMessage(String sponsorModel,String sponsorName){
        if(TextUtils.isEmpty(sponsorModel)){//实际为手机
            sponsor_tv.setText("手机");
            img_call.setImageResource(R.drawable.icon_call_mobile_phone);
        }else {
            sponsor_tv.setText(sponsorName);
            if (sponsorModel.contains("fridge")) {
                img_call.setImageResource(R.drawable.icon_call_fridge);
            } else if (sponsorModel.contains("television")) {
                img_call.setImageResource(R.drawable.icon_call_tv);
            } else if (sponsorModel.contains("control-panel")) {
                img_call.setImageResource(R.drawable.icon_call_homepad);
            } else if (sponsorModel.contains("controlPanel.m2")) {
                img_call.setImageResource(R.drawable.icon_call_homepad_plus);
            } else if (sponsorModel.contains("controlPanel.s")) {
                img_call.setImageResource(R.drawable.icon_call_homepad_s);
            } else if (sponsorModel.contains("hood")) {
                img_call.setImageResource(R.drawable.icon_call_hook);
            } else {//实际为手机
                sponsor_tv.setText("手机");
                img_call.setImageResource(R.drawable.icon_call_mobile_phone);
            }
        }
    }

    /**
     * Most callbacks only log. onCallingCancel is the one that reports, ends the call and closes
     * the dialog.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.e(TAG, "onError  code: " + errorCode + "   msg: "+errorMsg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited   sponsor: " + sponsor + "   userIdList: " +
                    (userIdList == null ? "null" : (userIdList.size() + " callDeviceType: " + callDeviceType + " mimemexUserPhone: " + mimemexUserPhone)));

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            LogUtils.i(TAG, "onGroupCallInviteeListUpdate  userIdList: " +
                    (userIdList == null ? "null" : userIdList.size()));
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
        public void onSponsorCancel(List<String> curInvitedList) {
            LogUtils.i(TAG, "onSponsorCancel  curInvitedList: " + curInvitedList.toString());
        }

        @Override
        public void onCallingCancel() {
            LogUtils.i(TAG, "onCallingCancel");
            // A remote cancel goes through the same once-only report as the reject button.
            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
            }else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
            }
            if(listener != null) {
                listener.OnCallEnd(CallEndType.ACTION_REJECT);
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
            LogUtils.i(TAG, "onUserVideoAvailable   userId: " + userId+" isVideoAvailable: "+isVideoAvailable);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable   userId: " + userId+" isAudioAvailable: "+isVideoAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            LogUtils.i(TAG, "onUserVoiceVolume   volumeMap: " + (volumeMap == null ? "null" : volumeMap.toString()));
        }

        // Screen-rotation events are ignored on this ringing screen.
        @Override
        public void onSponsorUserScreenRotation(String Id, int rotation, int screenOrientation) {}

        @Override
        public void onInvitedUserScreenRotation(String Id, int rotation, int screenOrientation) {}
    };

    @Override
    public void OnCallStart() {
        // Raises the library-wide flag that a video call is in progress.
        VVideoCallManager.setIsVideoCallStart(true);
    }

    @Override
    public void OnCallEnd(CallEndType type) {
        // Every CallEndType clears the same flag; the type is not examined.
        VVideoCallManager.setIsVideoCallStart(false);
    }

    @Override
    public void OnShowCustomToast(String tipMessage) {}

    /**
     * Runs on the main thread. It sends the reject, then closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionReject(RejectEvent event) {
        LogUtils.i(TAG, "onActionReject");
        mITRTCVideoCall.reject();
        // On TV apps the reject is still sent, but no missed-call report is made.
        if(VVideoCallManager.getAppType() != AppType.TV) {
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
            }
        }
        stopAndExit();
    }
}
