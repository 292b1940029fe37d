/*
 * Shows a full-screen incoming-call prompt with a looping ringtone, a caller icon and label, and
 * accept and reject buttons. Intent extras supply the caller's id, model, name, call type and
 * phone number. The shared call engine is initialised and listened to so that a caller cancel
 * closes the prompt. A background handler thread holds two timers: at 57 s a missed call is
 * reported, and at 60 s the prompt closes as a timeout. exitType records why the prompt is
 * leaving, and mCallMissReported lets at most one missed-call report go out across every exit
 * path, with stopAndExit as the shared way out.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.mimemex.mimemex_videocall_lib.ui.BaseVideoCallActivity;
import com.mimemex.mimemex_videocall_lib.ui.CallDialogUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.RejectEvent;
import com.mimemex.mimemex_videocall_lib.util.ScreenRotaionUtils;
import com.mimemex.mimemex_videocall_lib.util.ScreenWakeUtils;
import com.mimemex.mimemex_videocall_lib.util.ShellExecuteUtil;
import com.mimemex.mimemex_videocall_lib.util.SystemPropertiesUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallDialogUIListener itself and stores itself in listener, so start and end events
 * only flip the global call-in-progress flag in VVideoCallManager.
 */
public class TVCallDialogActivity extends BaseVideoCallActivity implements CallDialogUIListener {
    private static final String TAG = TVCallDialogActivity.class.getName();
    
    private ImageView img_call;
    private TextView sponsor_tv;
    private ImageView reject;
    private ImageView accept;
    private MediaPlayer mediaPlayer;

    private ITRTCVideoCall mITRTCVideoCall;

    private String sponsorId;
    private String sponsorModel;
    private String sponsorName;
    private String mimemexUserPhone;
    /**
     * SELF means the caller is identified by sponsorId, and OTHER means by mimemexUserPhone; when
     * the extras bundle has no value the field defaults to SELF, and with no bundle at all it
     * keeps the int default.
     */
    private int callDeviceType;

    private CallDialogUIListener listener;
    /**
     * The construction-time value is overwritten in onCreate, so every missed-call report carries
     * the moment the prompt was built.
     */
    private long callStartTime = System.currentTimeMillis();

    private static int EXIT_TYPE_REJECT = 0;
    private static int EXIT_TYPE_ACCEPT = 1;
    private static int EXIT_TYPE_HOME = 2;
    private static int EXIT_TYPE_TIMEOUT = 3;
    private static int EXIT_TYPE_SPONSORCALCEL = 4;
    /**
     * Starts as HOME, and each deliberate exit (reject, accept, timeout, caller cancel) overwrites
     * it before finishing, so onPause treats any pause that still sees HOME as the user leaving
     * and rejects the call.
     */
    private int exitType = EXIT_TYPE_HOME;

    private Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    private Runnable mReportCallRecordRunnable;
    private Runnable mTimeOutRunnable;
    /**
     * Clicks, onPause and caller cancel run apart from the 57 s runnable on the time-thread, and
     * compareAndSet(false, true) on this flag lets only the first of them send a missed-call
     * report.
     */
    private final AtomicBoolean mCallMissReported = new AtomicBoolean(false);

    /**
     * Only onCallingCancel changes state; every other callback just logs.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.e(TAG, "onError  code: " + errorCode + "   msg: " + errorMsg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callID, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited   sponsor: " + sponsor + "   userIdList: " + (userIdList == null ? "null" : userIdList.size()) + " callDeviceType: " + callDeviceType + " mimemexUserPhone: " + mimemexUserPhone);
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
            exitType = EXIT_TYPE_SPONSORCALCEL;
            // The caller hung up, so the missed call is reported with sponsorId for SELF calls and
            // with the phone number for OTHER calls; any other type sends no report but still
            // closes.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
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
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            LogUtils.i(TAG, "onUserVoiceVolume   volumeMap: " + (volumeMap == null ? "null" : volumeMap.toString()));
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable   userId: " + userId + " isAudioAvailable: " + isAudioAvailable);
        }

        @Override
        public void onInvitedUserScreenRotation(String userId, int rotation, int callDeviceType) {
            //No impl
        }

        @Override
        public void onSponsorUserScreenRotation(String userId, int rotation, int callDeviceType) {
            //No impl
        }

    };

    /**
     * When given a DeviceEntity, refreshes the caller label and icon from its model and name
     * through showSponsorMessage.
     */
    private ObserverWapper<DeviceEntity> deviceDeviceObserver = new ObserverWapper<DeviceEntity>() {
        @Override
        public void onNext(DeviceEntity deviceEntity) {
            showSponsorMessage(deviceEntity.getModel(), deviceEntity.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tv_beingcall_activity);

        listener = this;

        img_call = findViewById(R.id.img_call);
        sponsor_tv = findViewById(R.id.sponsor_tv);

        reject = findViewById(R.id.reject);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so the onPause that follows finish sees REJECT and does not reject a
                // second time.
                exitType = EXIT_TYPE_REJECT;
                LogUtils.e("XXXX", "reject clicked");

                // rejectAction already calls stopAndExit, so the pending 57 s report is cancelled
                // before the report below is sent from this click.
                rejectAction();

                if (listener != null) {
                    listener.OnCallEnd(CallEndType.ACTION_REJECT);
                }

                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
                }
            }
        });

        accept = findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither a caller id nor a phone number the click is ignored and the prompt
                // stays open until timeout or reject.
                if (TextUtils.isEmpty(sponsorId) && TextUtils.isEmpty(mimemexUserPhone)) {
                    // no caller known, nothing to answer
                } else {
                    exitType = EXIT_TYPE_ACCEPT;
                    String myUserId = VVideoCallManager.getUserId();
                    // A phone number selects the OTHER-type overload, which gets the phone number
                    // and sponsorId and blank model and name; for example, sponsorId "abc" with an
                    // empty phone number opens the device call with its model and name.
                    if (TextUtils.isEmpty(mimemexUserPhone)) {
                        CallVideoLayoutActivity.startBeingCall(TVCallDialogActivity.this, sponsorId, myUserId, sponsorModel, sponsorName);
                    } else {
                        CallVideoLayoutActivity.startBeingCall(TVCallDialogActivity.this, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, mimemexUserPhone, sponsorId, myUserId, "", "");
                    }

                    // The rotation goes to whichever id identifies the caller: sponsorId if set,
                    // otherwise the phone number.
                    ScreenRotaionUtils.sendSponsorScreenRotationAngle(TVCallDialogActivity.this, TextUtils.isEmpty(sponsorId) ? mimemexUserPhone : sponsorId, mITRTCVideoCall);
                    if (listener != null) {
                        listener.OnCallEnd(CallEndType.ACTION_INTO_CALLLAYOUT);
                    }
                    if (VVideoCallManager.getAppType() == AppType.PHONE) {
                        MimemexAppStaticsUtil.writeClickStatistics(TVCallDialogActivity.this, "click_videocall_called_answer", null, new StatisticsParamHelper().add("call_did", TextUtils.isEmpty(sponsorId) ? mimemexUserPhone : sponsorId).getJson());
                    } else {
                        StatisticsManager.getInstance().writeStatistics("click_videocall_called_answer", "click", "videocall", new StatisticsParamHelper().add("call_did", TextUtils.isEmpty(sponsorId) ? mimemexUserPhone : sponsorId).getMap());
                    }

                    // The ringtone is not stopped here; it keeps playing until onDestroy releases
                    // it.
                    stopAndExit();
                }
            }
        });

        callStartTime = System.currentTimeMillis();
        // The timers run on this thread rather than the main looper, which is why their shared
        // state goes through the atomic flag.
        mTimeHandlerThread = new HandlerThread("time-thread");
        mTimeHandlerThread.start();

        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        // report the missed call shortly before the dialog times out
        mReportCallRecordRunnable = new Runnable() {
            @Override
            public void run() {
                if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
                } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                    VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
                }
            }
        };
        // 57000 ms is 57 s, three seconds before the 60 s timeout, so the missed call is recorded
        // while the prompt is still open.
        mTimeHandler.postDelayed(mReportCallRecordRunnable, 57000);

        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                exitType = EXIT_TYPE_TIMEOUT;
                if (listener != null) {
                    listener.OnCallEnd(CallEndType.ACTION_REJECT);
                }
                stopAndExit();
            }
        };
        // The timeout sends no report of its own and depends on the 57 s runnable having reported
        // already; it does not call the engine's reject.
        mTimeHandler.postDelayed(mTimeOutRunnable, 60000);

        // Runs after the timers are armed, so a prompt with bad extras still times out.
        initData();

        ScreenWakeUtils.getInstance().screenOn();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (listener != null) {
            listener.OnCallStart();
        }
    }

    /**
     * Shared by the reject button and the leave-via-onPause path. The statistic always logs
     * sponsorId, even for phone-number calls.
     */
    private void rejectAction() {
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.reject();
        }
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            MimemexAppStaticsUtil.writeClickStatistics(TVCallDialogActivity.this, "click_videocall_called_hungup", null, new StatisticsParamHelper().add("call_did", sponsorId).getJson());
        } else {
            StatisticsManager.getInstance().writeStatistics("click_videocall_called_hungup", "click", "videocall", new StatisticsParamHelper().add("call_did", sponsorId).getMap());
        }

        stopAndExit();
    }

    /**
     * 初始化数据相关
     */
    private void initData() {
        // Only when the device category property reads "1" is the screen state checked, and the
        // shell-based wake may run.
        if ("1".equals(SystemPropertiesUtils.get(this, "ro.mimemex.device.category"))) {
            if (!isByteDanceTVScreenOn()) {
                setByteDanceTVScreenOn();
            }
        }

        // The ringtone starts before the extras are read, so it plays even if the caller details
        // are missing.
        startPlayCallingOut();

        // The listener is attached before the caller fields are filled, so a cancel that arrives
        // early can still run onCallingCancel with whatever fields are set by then.
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();

        //设置监听
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sponsorId = extras.getString("sponsor_id_tag");
            sponsorModel = extras.getString("sponsor_model_tag");
            sponsorName = extras.getString("sponsor_name_tag");
            callDeviceType = extras.getInt("calldevicetype_tag", VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF);
            mimemexUserPhone = extras.getString("viomiuserphone_tag");
            // A call type other than SELF or OTHER leaves the layout's default icon and text.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType) {
                showSponsorMessage(sponsorModel, sponsorName);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {
                img_call.setImageResource(R.drawable.img_videocall_phonenumber);
                sponsor_tv.setText("" + mimemexUserPhone);
            }
        }

        // Logs sponsorId, unlike the accept event, which falls back to the phone number.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            MimemexAppStaticsUtil.writeShowStatistics(TVCallDialogActivity.this, "show_videocall_called", null, new StatisticsParamHelper().add("call_did", sponsorId).getJson());
        } else {
            StatisticsManager.getInstance().writeStatistics("show_videocall_called", "show", "videocall", new StatisticsParamHelper().add("call_did", sponsorId).getMap());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("VVVV", "onPause");
        // Only a pause that no deliberate exit explained counts as leaving the prompt: it silences
        // the ringtone, rejects the call and reports the miss once.
        if (exitType == EXIT_TYPE_HOME) {
            stopPlayCallingOut();
            rejectAction();
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_SELF == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, sponsorId);
            } else if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType && mCallMissReported.compareAndSet(false, true)) {
                VVideoCallRecordManager.getInstance().reportCallMiss(callDeviceType, 0, callStartTime, mimemexUserPhone);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("VVVV", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("VVVV", "onDestroy");
        // Resetting to HOME comes after onPause has already run, then the ringtone is released and
        // the common exit runs again. Other components get a CallDialogFinishEvent through the
        // default EventBus.
        exitType = EXIT_TYPE_HOME;
        stopPlayCallingOut();
        stopAndExit();

        EventBus.getDefault().post(new CallDialogFinishEvent());
    }

    private void stopAndExit() {
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }

        // removeCallbacksAndMessages(null) drops every pending post on this handler, so neither
        // timer can fire after an exit. quit() then stops the time-thread's looper.
        mTimeOutRunnable = null;
        mReportCallRecordRunnable = null;

        mTimeHandler.removeCallbacksAndMessages(null);
        mTimeHandlerThread.quit();
        finish();

    }

    private void startPlayCallingOut() {
        // Uses the application context from VVideoCallManager and loops on the music stream until
        // stopPlayCallingOut releases it.
        mediaPlayer = MediaPlayer.create(VVideoCallManager.getContext(), R.raw.calling_in);
        // 开始播放
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    private void stopPlayCallingOut() {
        // Nulling after release makes a second call a no-op, as when onPause and onDestroy both
        // stop the ringtone.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * An empty model, or one matching no keyword, shows the phone label and icon. Keywords are
     * checked in order, so a model with both "fridge" and "television" gets the fridge icon.
     * "controlPanel.m2" is tested before "controlPanel.s", and "control-panel" with a hyphen is a
     * separate match.
     */
    private void showSponsorMessage(String model, String name) {
        if (TextUtils.isEmpty(model)) {
            sponsor_tv.setText("手机");
            img_call.setImageResource(R.drawable.icon_call_mobile_phone);
        } else {
            sponsor_tv.setText(name);
            // Only this branch keeps the passed name as the label, and the final else replaces it
            // with the phone label.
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

    @Override
    public void OnCallStart() {
        VVideoCallManager.setIsVideoCallStart(true);
    }

    @Override
    public void OnCallEnd(CallEndType callEndType) {
        VVideoCallManager.setIsVideoCallStart(false);
    }

    /**
     * Left empty: this prompt shows no custom toasts.
     */
    @Override
    public void OnShowCustomToast(String message) {

    }

    /**
     * Runs on the main thread when a RejectEvent is posted; it rejects through the engine and
     * closes, without statistics or a missed-call report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionReject(RejectEvent event) {
        LogUtils.i(TAG, "onActionReject");
        mITRTCVideoCall.reject();
        stopAndExit();
    }

    private void setByteDanceTVScreenOn() {
        // The shell command runs on the io scheduler and its output is logged on the main thread.
        // A failure is only logged, and the prompt continues either way.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                String ret = ShellExecuteUtil.execByRuntime("input keyevent 177");
                LogUtils.i(TAG, "SingleOnSubscribe  setByteDanceTVScreenOn  result: " + ret);
                emitter.onSuccess(ret);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i(TAG, "subscribe  setByteDanceTVScreenOn  result: " + s);
                    }
                }, throwable -> LogUtils.e(TAG, throwable.getMessage()));
    }

    // the screen is always treated as on
    private boolean isByteDanceTVScreenOn() {
        return true;
    }
}
