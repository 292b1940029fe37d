/*
 * Shows an incoming video-call screen and drives it until the user answers, rejects, the caller
 * cancels or a one-minute timer runs out. onViewCreated starts a looping ringtone on a background
 * thread, registers a call listener, reads the caller details from the arguments and schedules two
 * timers on a private HandlerThread. Each way a call can go unanswered (reject button, caller
 * cancel, the 57 s timer, actionReject) reports a missed call, and an AtomicBoolean keeps that
 * report to at most one. The host activity learns of start, end and exit through
 * OnFragmentCallback. onDestroy stops the ringtone, detaches the listener and drops the timers.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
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
import com.mimemex.mimemex_videocall_lib.ui.CallDialogUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.util.AudioFocusUtils;
import com.mimemex.mimemex_videocall_lib.util.ScreenRotaionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class FridgeCallDialogFragment extends Fragment {
    private final static String TAG = FridgeCallDialogFragment.class.getName();
    /**
     * Subscription for the background task that loads and starts the ringtone; disposed and
     * cleared in stopPlayCallingOut.
     */
    private Disposable playDisposable;
    private MediaPlayer mediaPlayer;
    /**
     * Guarded by the fragment's monitor. Once it is set, a player that the background task
     * finishes creating afterwards is released instead of started, so a ringtone that loads late
     * never plays after teardown.
     */
    private boolean ringtoneStopped;

    private String sponsorName;
    private String sponsorId;
    private String sponsorModel;
    private String mimemexUserPhone;

    private ImageView reject;
    private ImageView accept;


    private ImageView img_call;
    private TextView sponsor_tv;

    private ITRTCVideoCall mITRTCVideoCall;

    /**
     * Reset in onViewCreated, so the reported start time is when the screen was shown, not when
     * the fragment object was built.
     */
    private long callStartTime = System.currentTimeMillis();//用于冰箱端上报本地Miss记录时的通话开始时间，

    private HandlerThread mTimeHandlerThread;
    private Handler mTimeHandler;
    private Runnable mTimeOutRunnable;
    private Runnable mReportCallRecordRunnable;
    /**
     * Shared by every missed-call path. compareAndSet(false, true) lets only the first path that
     * reaches it report, so rejecting at 56 s and then hitting the 57 s timer yields one record.
     */
    private final AtomicBoolean mCallMissReported = new AtomicBoolean(false);

    /**
     * Decides whether the missed-call record and display use sponsorId (SELF) or mimemexUserPhone
     * (OTHER). Any other value shows no caller info and reports nothing.
     */
    private int callDeviceType;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the field stays null; every use checks for
        // null, so the fragment still works but notifies no one.
        if (context instanceof OnFragmentCallback) {
            fragmentCallback = (OnFragmentCallback) context;
        }
    }

    private OnFragmentCallback fragmentCallback;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fridge_beingcall_fragment, container, false);
        img_call = view.findViewById(R.id.img_call);
        sponsor_tv = view.findViewById(R.id.sponsor_tv);
        reject = view.findViewById(R.id.reject);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mITRTCVideoCall is assigned in onViewCreated, which runs before any click can
                // arrive.
                mITRTCVideoCall.reject();
                // A rejected call is recorded as missed with duration 0, keyed by sponsorId for
                // device callers or by the phone number for phone callers.
                if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, sponsorId);
                } else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)){

                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, mimemexUserPhone);
                }

                // Phone builds send parameters as JSON and fridge builds send them as a map; any
                // other app type writes no click statistic.
                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(getContext(), "click_videocall_called_hungup", null, new StatisticsParamHelper()
                            .add("call_did", sponsorId)
                            .getJson());

                }else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics("click_videocall_called_hungup", "videocall",
                            new StatisticsParamHelper()
                                    .add("call_did", sponsorId)
                                    .getMap());
                }
                if (fragmentCallback != null) {
                    fragmentCallback.OnCallEnd(CallDialogUIListener.CallEndType.ACTION_REJECT);
                }
                // Removing the listener here means a cancel that arrives after the reject cannot
                // report again or trigger a second exit.
                stopAndExit();
            }
        });

        accept = view.findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither a caller id nor a phone number there is nothing to connect to, so
                // the tap is ignored and the ringing goes on until the timeout.
                if (TextUtils.isEmpty(sponsorId) && TextUtils.isEmpty(mimemexUserPhone)) {

                } else {
                    String  userId = VVideoCallManager.getUserId();
                    // No phone number means a device-to-device call. Otherwise the call layout
                    // gets the OTHER type, the phone as the first id, sponsorId second, and blank
                    // model and name.
                    if(TextUtils.isEmpty(mimemexUserPhone)) {
                        CallVideoLayoutActivity.startBeingCall(getContext(), sponsorId, userId,sponsorModel,sponsorName);
                    } else {
                        CallVideoLayoutActivity.startBeingCall(getContext(), VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,mimemexUserPhone,sponsorId,userId,"","");
                    }

                    // The rotation target falls back to the phone number when sponsorId is empty.
                    // For example, sponsorId "" and phone "123" sends to "123". The statistics
                    // below use the same choice.
                    ScreenRotaionUtils.sendSponsorScreenRotationAngle(getContext(), TextUtils.isEmpty(sponsorId)?mimemexUserPhone : sponsorId, mITRTCVideoCall);

                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(getContext(), "click_videocall_called_answer", null, new StatisticsParamHelper()
                                .add("call_did", TextUtils.isEmpty(sponsorId)?mimemexUserPhone : sponsorId)
                                .getJson());

                    } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                        StatisticsManager.getInstance().writeClickStatistics("click_videocall_called_answer", "videocall",
                                new StatisticsParamHelper()
                                        .add("call_did", TextUtils.isEmpty(sponsorId)?mimemexUserPhone : sponsorId)
                                        .getMap());
                    }

                    // Tells the host that the call moved into the call activity rather than
                    // ending, just before the screen exits.
                    if (fragmentCallback != null) {
                        fragmentCallback.OnCallEnd(CallDialogUIListener.CallEndType.ACTION_INTO_CALLLAYOUT);
                    }
                    stopAndExit();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ringtone starts before anything else so it is audible as soon as possible. Loading
        // happens on an io thread, so this does not block the view setup.
        startPlayCallingOut();
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(getContext());
        // init runs before the listener is added, so the call object is ready when callbacks
        // start.
        mITRTCVideoCall.init(); //提前初始化
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            sponsorId = bundle.getString("sponsor_id_tag");
            sponsorModel = bundle.getString("sponsor_model_tag");
            sponsorName = bundle.getString("sponsor_name_tag");
            // A missing device type defaults to SELF, so older callers that pass only sponsor
            // fields still get the device display.
            callDeviceType = bundle.getInt("calldevicetype_tag", VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mimemexUserPhone = bundle.getString("viomiuserphone_tag");

            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType) {
                showSponsorMessage(sponsorModel,sponsorName);
            } else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {
                img_call.setImageResource(R.drawable.img_videocall_phonenumber);
                // A phone caller has no model, so the fixed phone-number icon and the number
                // itself stand in for the device icon and name.
                sponsor_tv.setText(mimemexUserPhone + "");
            }
        }
        callStartTime = System.currentTimeMillis();
        // Timers run on their own looper instead of the main thread. The thread is quit in
        // onDestroy.
        mTimeHandlerThread = new HandlerThread("time-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        // report the missed call shortly before the timeout below closes the dialog
        mReportCallRecordRunnable = new Runnable() {
            @Override
            public void run() {
                if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, sponsorId);
                } else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)){
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, mimemexUserPhone);
                }
            }
        };
        // Fires 3 s before the 60 s timeout, so the missed call is recorded while the fragment is
        // still alive. If a reject or cancel already reported, compareAndSet fails and nothing is
        // sent.
        mTimeHandler.postDelayed(mReportCallRecordRunnable, 57000);

        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if (fragmentCallback != null) {
                    fragmentCallback.fragmentExit();
                }
            }
        };
        // The timeout only asks the host to exit. It does not remove the listener or report; the
        // report has already run at 57 s, and cleanup happens in onDestroy.
        mTimeHandler.postDelayed(mTimeOutRunnable, 60000);

        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            MimemexAppStaticsUtil.writeShowStatistics(getContext(), "show_videocall_called", null, new StatisticsParamHelper()
                    .add("call_did", sponsorId)
                    .getJson());
        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            StatisticsManager.getInstance().writeShowStatistics("show_videocall_called", "videocall",
                    new StatisticsParamHelper()
                            .add("call_did", sponsorId)
                            .getMap());
        }

        // Called last, after the arguments are read and both timers are scheduled.
        if (fragmentCallback != null) {
            fragmentCallback.OnCallStart();
        }
    }

    private ObserverWapper deviceEntityObserver = new ObserverWapper<DeviceEntity>() {

        @Override
        public void onNext(DeviceEntity deviceEntity) {
            showSponsorMessage(deviceEntity.getModel(), deviceEntity.getName());
        }
    };

    /**
     * An empty model shows the fallback label and mobile icon. Otherwise the model substrings are
     * tested in order and the first match wins: "a.fridge.hood" gets the fridge icon.
     * "controlPanel.m2" does not contain "control-panel", so it reaches its own branch. An
     * unrecognised model drops the name and shows the fallback label.
     */
    private void showSponsorMessage(String model, String name) {
        if (TextUtils.isEmpty(model)) {
            sponsor_tv.setText("手机");
            img_call.setImageResource(R.drawable.icon_call_mobile_phone);
        } else {
            sponsor_tv.setText(name);
            if (model.contains("fridge")) {
                img_call.setImageResource(R.drawable.icon_call_fridge);
            } else if (model.contains("television")) {
                img_call.setImageResource(R.drawable.icon_call_tv);
            } else if (model.contains("control-panel")) {
                img_call.setImageResource(R.drawable.icon_call_homepad);
            } else if (model.contains("controlPanel.m2")) {
                img_call.setImageResource(R.drawable.icon_call_homepad_plus);
            } else if (model.contains("controlPanel.s")) {
                img_call.setImageResource(R.drawable.icon_call_homepad_s);
            } else if (model.contains("hood")) {
                img_call.setImageResource(R.drawable.icon_call_hook);
            } else {
                sponsor_tv.setText("手机");
                img_call.setImageResource(R.drawable.icon_call_mobile_phone);
            }
        }
    }

    /**
     * Only onCallingCancel changes state. Every other callback just logs, because this screen
     * exits only through its own buttons, the caller's cancel or the timer.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e(TAG, "onError  code: " + code + "   msg: " + msg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited   sponsor: " + sponsor + "   userIdList: " + (userIdList == null ? "null" : userIdList.size()+" callDeviceType: "+ callDeviceType +" mimemexUserPhone: " + mimemexUserPhone));
        }

        @Override
        public void onSponsorCancel(List<String> curInvitedList) {
            LogUtils.i(TAG, "onSponsorCancel  curInvitedList: " + curInvitedList.toString());
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            LogUtils.i(TAG, "onGroupCallInviteeListUpdate  userIdList: " + (userIdList == null ? "null" : userIdList.size()));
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
            // A caller hanging up before the answer is recorded as a missed call with duration 0,
            // and it shares the single-report flag with the other paths.
            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, sponsorId);
            } else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)){

                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, mimemexUserPhone);
            }
            // Removes this listener and asks the host to close; the ringtone stops when the
            // fragment is destroyed.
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

        // Rotation updates matter only once a call is connected, so they are ignored on the
        // ringing screen.
        @Override
        public void onInvitedUserScreenRotation(String userId, int degrees, int angle) {

        }

        @Override
        public void onSponsorUserScreenRotation(String userId, int degrees, int angle) {

        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "fragment Destroy");

        // The ringtone is stopped first so the sound ends even if a later step throws.
        stopPlayCallingOut();
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        // removeCallbacksAndMessages(null) drops both pending timers, so neither the report nor
        // the timeout fires after destroy. The thread is then quit.
        mTimeOutRunnable = null;
        mReportCallRecordRunnable = null;
        mTimeHandler.removeCallbacksAndMessages(null);
        mTimeHandlerThread.quit();

        // Posted last so subscribers learn the ringing screen is gone only after its resources are
        // released.
        EventBus.getDefault().post(new CallDialogFinishEvent());
    }


    /**
     * Does not stop the ringtone or cancel the timers; those are released in onDestroy once the
     * host removes the fragment.
     */
    private void stopAndExit() {
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        if (fragmentCallback != null) {
            fragmentCallback.fragmentExit();
        }
    }

    /**
     * Lets the host reject from outside the screen. Unlike the reject button, it writes no
     * statistics, sends no OnCallEnd and does not exit.
     */
    public void actionReject(){
        //拒绝来电
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.reject();
        }
        // TV builds skip the missed-call record; every other app type reports under the same
        // once-only flag.
        if (VVideoCallManager.getAppType() != AppType.TV) {
            if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, sponsorId);
            } else if(VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)){
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType,0, callStartTime, mimemexUserPhone);
            }
        }
    }


    private void startPlayCallingOut() {
        // Observable.just on the io scheduler moves player creation off the main thread.
        // onTerminateDetach drops the lambda references once the stream ends.
        playDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .subscribe(ack -> {
                    // MediaPlayer.create prepares the file synchronously and returns null on
                    // failure. It runs outside the lock so slow preparation cannot hold up
                    // stopPlayCallingOut.
                    MediaPlayer player = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_in);
                    // Inside the lambda, this is the fragment, so the lock is the same monitor
                    // that stopPlayCallingOut holds.
                    synchronized (this) {
                        if (ringtoneStopped) {
                            if (player != null) {
                                player.release();
                            }
                            return;
                        }
                        // Audio focus is requested only when playback will actually start.
                        AudioFocusUtils.getInstance().requestAudioFocus(VVideoCallManager.getContext());
                        mediaPlayer = player;
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Loops until stopPlayCallingOut stops it; the screen has no other end to
                        // the ringtone.
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }, e -> {
                    LogUtils.e(TAG, "startPlayCallingOut fail---" + e.getMessage());
                });
    }

    private void stopPlayCallingOut() {
        synchronized (this) {
            // Set under the lock before releasing, so a player still loading on the io thread sees
            // the flag and releases itself.
            ringtoneStopped = true;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Focus is abandoned even if playback never started.
            AudioFocusUtils.getInstance().abandonAudioFocus();
        }
        if (playDisposable != null) {
            playDisposable.dispose();
            playDisposable = null;
        }
    }

    /**
     * The host receives OnCallStart once from onViewCreated, then OnCallEnd with ACTION_REJECT or
     * ACTION_INTO_CALLLAYOUT from the buttons, and fragmentExit whenever the screen should close.
     * That comes from stopAndExit or the 60 s timeout, so fragmentExit can be called more than
     * once.
     */
    public interface OnFragmentCallback {
        void OnCallStart();

        void OnCallEnd(CallDialogUIListener.CallEndType callEndType);

        void fragmentExit();
    }
}
