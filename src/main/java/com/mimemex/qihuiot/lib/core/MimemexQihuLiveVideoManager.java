/*
 * Wraps the QVS video SDK for one live camera stream: getting a token for a device, opening and
 * closing a play session, two-way talk (RTC), mute, pause and resume, snapshots and local
 * recording. init360SDKForDeviceId runs first and hands the caller the device ID to use. The
 * caller then passes that ID to createSession, which delivers a started player object; later calls
 * take that player or the session ID. SDK playback events go out as numeric status or error codes
 * to every global listener held by MimemexQihuIOTManager. The one piece of shared state is
 * recordSavePath, written by startLiveRecorder and read and then cleared by stopLiveRecorder.
 */
package com.mimemex.qihuiot.lib.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.alibaba.fastjson.JSON;
import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSRTCCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.manager.QVLManager;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.rtc.QHVCRTCClient;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.qihuiot.lib.ApplyTokenType;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.devicemanager.QihuIOTLocalDeviceManager;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.listener.IRecordListener;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.util.FileUtils;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Describe:    360直播视频云管理类
 */

public class MimemexQihuLiveVideoManager {

    /**
     * Marked volatile so that the double-checked locking in getInstance never lets another thread
     * see a half-built instance.
     */
    private static volatile MimemexQihuLiveVideoManager instance;

    private static final String TAG = MimemexQihuLiveVideoManager.class.getSimpleName();

    /**
     * Absolute path of the current recording file. It is set when recording starts and reset to ""
     * when recording stops. Only one path is kept, so starting a second recording before stopping
     * the first replaces it.
     */
    private String recordSavePath = "";

    /**
     * Lazy singleton. The outer null check skips the lock once the instance exists; the inner
     * check inside the class lock stops two racing threads from each creating an instance.
     */
    public static MimemexQihuLiveVideoManager getInstance() {
        if (instance == null) {
            synchronized (MimemexQihuLiveVideoManager.class) {
                if (instance == null) {
                    instance = new MimemexQihuLiveVideoManager();
                }
            }
        }
        return instance;
    }

    private MimemexQihuLiveVideoManager() {

    }


    /**
     * 初始化360  sdk
     *
     * @param did      the did
     * @param observer the observer
     */
    public void init360SDKForDeviceId(String did, final QihuIObserverWapper<String> observer) {
        // Two token paths depending on the configured token type. In the QIHU360 branch the
        // caller's did goes straight to the token request and, on success, is echoed back
        // unchanged. In the other branch the device entity is looked up first, and the ID passed
        // on is the device name returned by the token response, not the did given here.
        if (MimemexQihuIOTManager.getApplyTokenType() == ApplyTokenType.QIHU360) {
            QihuiotLog.i(TAG, "init360SDKForDeviceId 申请360的token");
            MimemexQihuIOTManager.getInstance().apply360Token(did, new QihuIObserverWapper<String>() {
                @Override
                public void onNext(String token) {
                    super.onNext(token);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId token：" + token);
                    // Success here means only that the token string is non-empty. The observer
                    // receives the original did, not the token, so the caller is left holding the
                    // ID that createSession needs.
                    if (!TextUtils.isEmpty(token)) {
                        observer.onNext(did);
                    } else {
                        QihuiotLog.e(TAG, "init360SDKForDeviceId getToken fail: token is null or empty");
                        observer.onError(new Throwable("getToken fail: token is null or empty"));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    QihuiotLog.e(TAG, "init360SDKForDeviceId getToken fail: " + e.getMessage());
                    observer.onError(e);
                }
            });
        } else {
            QihuiotLog.i(TAG, "init360SDKForDeviceId 根据云米的viomiToken申请360的token");
            QihuIOTLocalDeviceManager.getInstance().getDeviceEntityByDid(did, new QihuIObserverWapper<MimemexQihuDeviceEntity>() {
                @Override
                public void onNext(MimemexQihuDeviceEntity entity) {
                    super.onNext(entity);
                    String mimemexAuthToken = MimemexQihuIOTManager.getInstance().getMimemexAuthToken();
                    // The token request takes a list of devices, but it is always built here with
                    // exactly one map for this entity. The map holds the did, channel and model
                    // read from the entity, for example [{"did":"…","channel":"…","model":"…"}].
                    List<Map<String, String>> deviceIds = new ArrayList<>();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("did", entity.getDid());
                    map.put("channel", entity.getChannel());
                    map.put("model", entity.getModel());
                    deviceIds.add(map);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId deviceIds: " + JSON.toJSONString(deviceIds));
                    MimemexQihuIOTManager.getInstance().applyMimemexToken(mimemexAuthToken, deviceIds, new QihuIObserverWapper<MimemexApplyTokenResponse>() {
                        @Override
                        public void onNext(MimemexApplyTokenResponse response) {
                            super.onNext(response);
                            QihuiotLog.i(TAG, "init360SDKForDeviceId token: " + response.getToken() + "  360 dn: " + response.getDeviceName());
                            // An empty or null token in an otherwise successful response is turned
                            // into an error, so the observer sees onNext only when a usable token
                            // came back.
                            if (!TextUtils.isEmpty(response.getToken())) {
                                observer.onNext(response.getDeviceName());
                            } else {
                                QihuiotLog.e(TAG, "init360SDKForDeviceId getToken fail: token is null or empty");
                                observer.onError(new Throwable("getToken fail: token is null or empty"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            QihuiotLog.e(TAG, "init360SDKForDeviceId getToken fail: " + e.getMessage());
                            observer.onError(e);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    QihuiotLog.e(TAG, "init360SDKForDeviceId getDeviceEntityByDid fail: " + e.getMessage());
                    observer.onError(e);
                }
            });
        }
    }

    /**
     * 根据360设备id创建播放session
     *
     * @param deviceId 360 设备 ID
     * @param observer the observer
     */
    public void createSession(String deviceId, String sessionId, final QHVCTextureView playView, final QihuIObserverWapper<IQHVCPlayerAdvanced> observer) {
        // Both guards report through the observer, when one is given, and return before the SDK is
        // called. A null deviceId is not checked here and is passed on to the SDK as it is.
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "createSession sessionId is null");
            if (observer != null){
                observer.onError(new Throwable("createSession sessionId is null"));
            }
            return;
        }
        if (playView == null){
            QihuiotLog.e(TAG, "createSession playView is null");
            if (observer != null){
                observer.onError(new Throwable("createSession playView is null"));
            }
            return;
        }
        // Opens a LIVE session that draws into playView. Every callback below is forwarded to all
        // global listeners, skipping null entries. The observer is used only twice: it gets the
        // player from onPlayerPrepared, or an error from onFail.
        QVSSDKManager.getInstance().createSession(MimemexQihuIOTManager.getContext(), MimemexQihuIOTManager.getQihuPK(), deviceId, sessionId, SessionType.LIVE, playView, new QVSPlayCallbackAdapter() {
            @Override
            public void onSuccess(String sessionId, IQHVCPlayerAdvanced qhvcPlayer, QHVCSdkValue lhvcSdkValue) {
                QihuiotLog.i(TAG, "createSession onSuccess sessionId: " + sessionId);
                // Status 6 is sent when the session itself succeeds, before any player is
                // prepared. It does not mean video is playing.
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(6);
                    }
                }
            }

            @Override
            public void onFail(String sessionId, int code, String msg, Throwable e) {
                // When the SDK supplies no Throwable, the observer gets a new one whose message is
                // this formatted text, so a failure always reaches it as a non-null error.
                String printStr = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onFail " + printStr);
                if (observer != null) {
                    observer.onError(e == null ? new Throwable(printStr) : e);
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced qhvcPlayer) {
                QihuiotLog.i(TAG, "createSession onPlayerPrepared sessionId: " + sessionId);
                // Playback is started here, before the player is handed out, so the observer
                // always receives a player that is already running. Listeners then get status 0.
                qhvcPlayer.start();
                if (observer != null) {
                    observer.onNext(qhvcPlayer);
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(0);
                    }
                }

            }

            @Override
            public void onVideoSizeChanged(String sessionId, IQHVCPlayerAdvanced qhvcPlayer, float textureWidth, float textureHeight) {
                String printStr = String.format(Locale.getDefault(), "sessionId=%s width=%f height=%f", sessionId, textureWidth, textureHeight);
                QihuiotLog.i(TAG, "createSession onVideoSizeChanged " + printStr);
                // Aspect ratio as width divided by height, for example 1920/1080 ≈ 1.78. It is
                // applied to playView and also sent with status 1. This is float division, so a
                // zero height gives Infinity or NaN rather than an exception.
                float videoRatio = textureWidth / textureHeight;
                playView.setVideoRatio(videoRatio);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(1, videoRatio);
                    }
                }
            }

            @Override
            public void onPullDataStreamSuccess(String sessionId) {
                // Status 2 marks a successful data-stream pull. The buffering callbacks below use
                // 3 for start and 4 for stop.
                QihuiotLog.i(TAG, "createSession onPullDataStreamSuccess sessionId: " + sessionId);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(2);
                    }
                }
            }

            @Override
            public void onStartServiceFail(String sessionId, int code, String msg, Throwable e) {
                // This failure, like the stream-pull and create-player failures below, goes only
                // to the global listeners as an error code and message. The observer is not
                // called, so it hears neither onNext nor onError for these cases.
                String printStr = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onStartServiceFail " + printStr);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onPullDataStreamFail(String sessionId, int code, String msg, Throwable e) {
                String printStr = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onPullDataStreamFail " + printStr);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onCreatePlayerFail(String sessionId, int code, String msg, Throwable e) {
                String printStr = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onCreatePlayerFail " + printStr);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onBufferingStart(String sessionId) {
                QihuiotLog.i(TAG, "createSession onBufferingStart sessionId: " + sessionId);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(3);
                    }
                }
            }

            @Override
            public void onBufferingStop(String sessionId) {
                QihuiotLog.i(TAG, "createSession onBufferingStop sessionId: " + sessionId);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(4);
                    }
                }
            }

            @Override
            public void onPlayerNetRateChanged(String sessionId, RateModel rateModel) {
                // Network rate updates are passed to listeners as the SDK's RateModel object,
                // without any conversion or logging.
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onNetRateChange(rateModel);
                    }
                }
            }
        });
        // Runs right after createSession returns, not after any callback has fired, so the surface
        // is resumed while the session may still be starting.
        playView.resumeSurface();
    }

    /**
     * 销毁播放session
     *
     * @param sessionId the session id
     * @param observer  the observer
     */
    public void destroySession(String sessionId, QihuIOTGlobalListener listener, final QihuIObserverWapper<String> observer) {
        // An empty sessionId is reported through the observer, and the method returns before the
        // listener is removed or the SDK is called.
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "destroySession sessionId is null");
            if (observer != null){
                observer.onError(new Throwable("destroySession sessionId is null"));
            }
            return;
        }

        // The listener is detached before the session is torn down, so it gets no player events
        // produced while the session is being destroyed.
        MimemexQihuIOTManager.getInstance().removeListener(listener);

        // Only the success callback is handled. The observer is told about a destroy only when it
        // succeeds and hears nothing on any other outcome.
        QVSSDKManager.getInstance().destorySession(sessionId, new QVSSessionDestoryCallBack() {
            @Override
            public void onSuccess(String sessionId) {
                if (observer != null) {
                    observer.onNext(sessionId);
                }
            }
        });
    }

    /**
     * 开启对讲功能
     *
     * @param sessionId the session id
     * @param adapter   the adapter
     */
    public void startRTC(String sessionId, QVSRTCCallbackAdapter adapter) {
        // An empty sessionId produces an immediate onRTCFail with code -1000 on the caller's
        // adapter, without calling the SDK. stopRTC follows the same pattern with onStopFail.
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "startRTC sessionId is null");
            if (adapter != null) {
                adapter.onRTCFail(sessionId, -1000, "sessionId is null");
            }
            return;
        }
        // The SDK gets a wrapper adapter that logs and then forwards only start success and RTC
        // failure to the caller's adapter. Other adapter callbacks are not forwarded to the
        // caller.
        QVSSDKManager.getInstance().startRTC(sessionId, new QVSRTCCallbackAdapter() {
            @Override
            public void onStartSuccess(String sessionId) {
                super.onStartSuccess(sessionId);
                QihuiotLog.i(TAG, "startRTC  onStartSuccess sessionId: " + sessionId);
                if (adapter != null) {
                    adapter.onStartSuccess(sessionId);
                }
            }

            @Override
            public void onRTCFail(String sessionId, int code, String msg) {
                super.onRTCFail(sessionId, code, msg);
                QihuiotLog.i(TAG, "startRTC  onRTCFail sessionId: " + sessionId + "  code: " + code + "  msg: " + msg);
                if (adapter != null) {
                    adapter.onRTCFail(sessionId, code, msg);
                }
            }

        });
    }

    /**
     * 关闭对讲功能
     *
     * @param sessionId the session id
     * @param adapter   the adapter
     */
    public void stopRTC(String sessionId, QVSRTCCallbackAdapter adapter) {
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "stopRTC sessionId is null");
            if (adapter != null) {
                adapter.onStopFail(sessionId, -1000, "sessionId is null");
            }
            return;
        }
        // This mirrors startRTC, except that only stop success and stop failure are forwarded to
        // the caller's adapter.
        QVSSDKManager.getInstance().stopRTC(sessionId, new QVSRTCCallbackAdapter() {
            @Override
            public void onStopSuccess(String sessionId) {
                super.onStopSuccess(sessionId);
                QihuiotLog.i(TAG, "stopRTC  onStopSuccess sessionId: " + sessionId);
                if (adapter != null) {
                    adapter.onStopSuccess(sessionId);
                }
            }

            @Override
            public void onStopFail(String sessionId, int code, String msg) {
                super.onStopFail(sessionId, code, msg);
                QihuiotLog.i(TAG, "stopRTC  onStopFail sessionId: " + sessionId + "  code: " + code + "  msg: " + msg);
                if (adapter != null) {
                    adapter.onStopFail(sessionId, code, msg);
                }
            }
        });

    }


    /**
     * 是否静音
     *
     * @param qhvcPlayer the qhvc player
     */
    public boolean isMute(IQHVCPlayerAdvanced qhvcPlayer) {
        // With a null player this returns false, the same value as an unmuted player, so callers
        // cannot tell the two cases apart from the result alone.
        boolean isMute = false;
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "isMute qhvcPlayer is null");
            return isMute;
        }
        isMute = qhvcPlayer.isMute();
        return isMute;
    }

    /**
     * 设置静音
     *
     * @param qhvcPlayer the qhvc player
     * @param isMute     the is mute
     */
    public void setMute(IQHVCPlayerAdvanced qhvcPlayer, boolean isMute) {
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "setMute qhvcPlayer is null");
            return;
        }
        qhvcPlayer.setMute(isMute);
    }

    /**
     * 暂停播放
     *
     * @param qhvcPlayer the qhvc player
     */
    public void pausePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        // Pause and resume act on the player object the caller holds; this class keeps no
        // reference to it. A null player is logged and ignored.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "pausePlay qhvcPlayer is null");
            return;
        }
        qhvcPlayer.pause();
    }

    /**
     * 恢复播放
     *
     * @param qhvcPlayer the qhvc player
     */
    public void continuePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "continuePlay qhvcPlayer is null");
            return;
        }
        // Resuming calls the same start() that createSession uses when the player is first
        // prepared.
        qhvcPlayer.start();
    }


    /**
     * 截图
     *
     * @param qihuiOTManager the player
     * @param isSave         the is save
     */
    public void snapshotImage(IQHVCPlayerAdvanced qihuiOTManager, final boolean isSave, final QihuIObserverWapper<String> observer) {
        // The null check reports through the observer only. With a null player and no observer,
        // the call does nothing.
        if (qihuiOTManager == null) {
            if (observer != null){
                observer.onError(new Throwable("IQHVCPlayerAdvanced is null"));
            }
            return;
        }
        qihuiOTManager.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Each snapshot gets a new name built from the current time in milliseconds, for
                // example snapshot_live_1700000000000.jpg, saved in the SD card directory from
                // FileUtils.
                final String snapshotName = "snapshot_live_" + System.currentTimeMillis() + ".jpg";
                final File imageFile = new File(FileUtils.getSdcardDir(), snapshotName);
                QihuiotLog.i(TAG, "snapshotImage snapshotImageFilePath: " + imageFile.getAbsolutePath());
                // isSave is passed straight to FileUtils.saveBitmapFile, which decides what saving
                // means.
                FileUtils.saveBitmapFile(bitmap, isSave, imageFile, new QihuIObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        QihuiotLog.i(TAG, "snapshotImage saveBitmapFile   " + aBoolean);
                        if (observer != null) {
                            // The observer receives the file path whenever saveBitmapFile reports
                            // onNext, whether the Boolean is true or false. Only onError counts as
                            // a failure.
                            observer.onNext(imageFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        QihuiotLog.e(TAG, "snapshotImage saveBitmapFile   error  " + e.getMessage());
                        if (observer != null) {
                            observer.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                QihuiotLog.e(TAG, "snapshotImage 截图失败  code: " + code + "  msg: " + msg);
                if (observer != null) {
                    // Only the SDK message is forwarded. The code appears only in the log.
                    observer.onError(new Throwable(msg));
                }
            }
        });
    }


    /**
     * Sets rtc pitch value.
     *
     * @param pitchValue the pitch value
     */
    public void setRTCPitchValue(float pitchValue) {
        // Sets a static pitch on the RTC client, so it applies to local talk audio in general
        // rather than to one session or player.
        QHVCRTCClient.setLocalAudioPitch(pitchValue);
    }

    /**
     * Start live recorder.
     *
     * @param qihuiOTManager the player
     */
    public void startLiveRecorder(IQHVCPlayerAdvanced qihuiOTManager, final IRecordListener listener) {
        // A null player is reported with the fixed code 4002 straight away, and no file path is
        // recorded.
        if (qihuiOTManager == null) {
            listener.onRecordFailed(4002);
            return;
        }
        // The file name uses the current time in milliseconds, for example
        // live_record_1700000000000.mp4, inside the SD card directory.
        String recordName = "live_record_" + System.currentTimeMillis() + ".mp4";
        String recordPath = FileUtils.getSdcardDir();
        File file = new File(recordPath, recordName);
        // The path is stored before the recorder starts, so it stays set even if startRecorder
        // returns a non-zero code.
        recordSavePath = file.getAbsolutePath();
        // The asynchronous record callbacks are forwarded to the listener, while the synchronous
        // return code decides below between onRecordStart and a failure.
        int returnCode = QVLManager.getInstance().startRecorder(qihuiOTManager, file.getAbsolutePath(), new IQHVCPlayerAdvanced.OnRecordListener() {
            @Override
            public void onRecordSuccess() {
                QihuiotLog.i(TAG, "startLiveRecorder onRecordSuccess");
                if (listener != null) {
                    listener.onRecordSuccess();
                }
            }

            @Override
            public void onRecordFailed(int code) {
                QihuiotLog.i(TAG, "startLiveRecorder onRecordFailed  code: " + code);
                if (listener != null) {
                    listener.onRecordFailed(code);
                }
            }
        });

        if (listener != null) {
            // A return code of 0 means the recorder started. Any other value is reported as 4002,
            // not as the code returned by startRecorder.
            if (returnCode == 0) {
                listener.onRecordStart();
            } else {
                listener.onRecordFailed(4002);
            }
        }
    }

    /**
     * Stop live recorder.
     *
     * @param qihuiOTManager the player
     */
    public void stopLiveRecorder(IQHVCPlayerAdvanced qihuiOTManager, IRecordListener listener) {
        if (qihuiOTManager == null) {
            listener.onRecordFailed(4002);
            return;
        }
        // stopRecorder returns a code synchronously. Here 0 means success, and any other value is
        // passed to the listener unchanged.
        int stopRecorderCode = QVLManager.getInstance().stopRecorder(qihuiOTManager);
        if (listener != null) {
            if (stopRecorderCode == 0) {
                //保存到相册，需要手动广播一次
                if (!TextUtils.isEmpty(recordSavePath)) {
                    // The stored path is turned into a file URI for a media-scan broadcast. The
                    // broadcast is sent only when a listener is given, stop returned 0 and a path
                    // is stored.
                    Uri uri = Uri.fromFile(new File(recordSavePath));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    Utils.getApp().sendBroadcast(intent);
                }

                // onRecordSuccess can reach the listener twice: once from the recorder callback
                // set up in startLiveRecorder and once here.
                listener.onRecordSuccess();
            } else {
                listener.onRecordFailed(stopRecorderCode);
            }
        }
        // The path is cleared after every stop attempt that gets past the null-player check,
        // whether it succeeded or not, so a later stop finds no path to broadcast.
        recordSavePath = "";
    }


}
