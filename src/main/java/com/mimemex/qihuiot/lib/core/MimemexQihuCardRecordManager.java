/*
 * Plays back and downloads video recorded on a device's SD card through the video SDK, held in one
 * lazily created shared instance. init360SDKForDeviceId first obtains a token and yields the
 * device name to use. createSession then opens a RECORD session on a texture view; its callbacks
 * store the SDK value and player, register playback listeners through setCallBack, start playback
 * and, once the stream is pulled, request one day's timeline. Events reach every registered
 * QihuIOTGlobalListener as integer status codes. Seeking needs currentSessionId and downloading
 * needs mQHVCSdkValue, so createSession must come before either; a successful destroySession
 * clears both along with the player and the record listener.
 */
package com.mimemex.qihuiot.lib.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.alibaba.fastjson.JSON;
import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.OnQVLDownloadListener;
import com.qihoo.qiotlink.manager.QVLManager;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.qihuiot.lib.ApplyTokenType;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.devicemanager.QihuIOTLocalDeviceManager;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.entity.rn.TimeArray;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.util.DateFormatUtil;
import com.mimemex.qihuiot.lib.util.FileUtils;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 卡录功能管理类
 * </p>
 */

public class MimemexQihuCardRecordManager {
    private static final String TAG = "MimemexQihuCardRecordManager";

    /**
     * One Calendar shared by the day-start calculations in onPullDataStreamSuccess, seekToSeconds
     * and the timestamp listener. Each use sets the full time and zeroes the time-of-day fields
     * before reading, so no value carries over between uses.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Set only in createSession's onSuccess and nulled by a successful destroySession.
     * downloadSDCardVideo returns early without it, and the playback-rate listener checks it
     * before touching the player.
     */
    private QHVCSdkValue mQHVCSdkValue;
    /**
     * Player kept from onSuccess and read only by the playback-rate listener. The public control
     * methods (mute, pause, continue, snapshot) act on the player passed to them, not on this
     * field.
     */
    private IQHVCPlayerAdvanced mQhvcPlayer;
    /**
     * Assigned in createSession after its argument checks but before the SDK reports success.
     * seekToSeconds and the dated timeline request read it, and a successful destroySession sets
     * it back to null.
     */
    private String currentSessionId;
    /**
     * 临时变量，用来记录下载的id
     */
    private String tempDownloadSessionId;
    /**
     * Latest download progress on a 0 to 100 scale, without rounding. onFailed and
     * onUserRequestDeviceStop report it, and completion resets it to 0. It is one field, so
     * concurrent downloads overwrite each other's value.
     */
    private double currentDownloadPercent = 0;

    /**
     * Receives the raw SDK timeline arrays in addition to the converted TimeArray that global
     * listeners get. It is replaced by setCardRecordListener and nulled by a successful
     * destroySession.
     */
    private OnCardRecordListener mRecordListener;

    /**
     * Private constructor, so getInstance is the only way to obtain the object.
     */
    private MimemexQihuCardRecordManager() {
    }

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile MimemexQihuCardRecordManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check inside the lock stops two racing callers from each creating one.
     */
    public static MimemexQihuCardRecordManager getInstance() {
        if (instance == null) {
            synchronized (MimemexQihuCardRecordManager.class) {
                if (instance == null) {
                    instance = new MimemexQihuCardRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 卡录 步骤1 初始化SDK
     *
     * @param dn       设备ID
     * @param observer 返回360的dn
     */
    public void init360SDKForDeviceId(String dn, final QihuIObserverWapper<String> observer) {
        // Two token paths. With ApplyTokenType.QIHU360 the token is applied directly for dn and dn
        // itself is returned. Otherwise the local device entity is looked up and its did, channel
        // and model are sent with the auth token, and the device name from the response is
        // returned. On both paths, an empty token or any failed step ends in observer.onError.
        if (MimemexQihuIOTManager.getApplyTokenType() == ApplyTokenType.QIHU360) {
            QihuiotLog.i(TAG, "init360SDKForDeviceId 申请360的token");
            MimemexQihuIOTManager.getInstance().apply360Token(dn, new QihuIObserverWapper<String>() {
                @Override
                public void onNext(String token) {
                    super.onNext(token);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId token：" + token);
                    // Getting a token through onNext is not enough on its own: an empty or null
                    // token is turned into an error here.
                    if (!TextUtils.isEmpty(token)) {
                        // On this path the caller gets its own ID back unchanged as the device
                        // name.
                        observer.onNext(dn);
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
            // Needs the device in the local device manager; a failed lookup goes straight to
            // observer.onError without any token request.
            QihuIOTLocalDeviceManager.getInstance().getDeviceEntityByDid(dn, new QihuIObserverWapper<MimemexQihuDeviceEntity>() {
                @Override
                public void onNext(final MimemexQihuDeviceEntity entity) {
                    super.onNext(entity);
                    String mimemexToken = MimemexQihuIOTManager.getInstance().getMimemexAuthToken();
                    // The request list always holds a single map for this one device, keyed "did",
                    // "channel" and "model".
                    List<Map<String, String>> deviceIds = new ArrayList<>();
                    Map<String, String> deviceId = new HashMap<>();
                    deviceId.put("did", entity.getDid());
                    deviceId.put("channel", entity.getChannel());
                    deviceId.put("model", entity.getModel());
                    deviceIds.add(deviceId);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId deviceIds: " + JSON.toJSONString(deviceIds));
                    MimemexQihuIOTManager.getInstance().applyMimemexToken(mimemexToken, deviceIds, new QihuIObserverWapper<MimemexApplyTokenResponse>() {
                        @Override
                        public void onNext(MimemexApplyTokenResponse applyTokenResponse) {
                            super.onNext(applyTokenResponse);
                            QihuiotLog.i(TAG, "init360SDKForDeviceId token: " + applyTokenResponse.getToken() + "  360 dn: " + applyTokenResponse.getDeviceName());
                            if (!TextUtils.isEmpty(applyTokenResponse.getToken())) {
                                // On this path the name comes from the token response and can
                                // differ from the dn that was passed in.
                                observer.onNext(applyTokenResponse.getDeviceName());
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
     * 卡录播放 步骤2 启动播放会话并设置播放视频显示区域
     * 链式调用到最后一步 播放回调 {@link QVSPlayCallbackAdapter#onPlayerPrepared(String, IQHVCPlayerAdvanced)}
     *
     * @param deviceId 设备ID
     * @param sessionId sessionID 用于卡录销毁
     * @param date 日期（yyyy-MM-dd），为空时取当天
     * @param playView 播放区域
     * @param observer 链式调用的卡录播放IQHVCPlayerAdvanced返回值
     */
    public void createSession(String deviceId, final String sessionId, final String date, final QHVCTextureView playView, final QihuIObserverWapper<IQHVCPlayerAdvanced> observer) {
        // Both argument checks run before any state is changed. A rejected call reports through
        // the observer, when one is given, and leaves currentSessionId as it was.
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "sessionId is null");
            if (observer != null) {
                observer.onError(new Throwable("sessionId is null"));
            }
            return;
        }

        if (playView == null) {
            QihuiotLog.e(TAG, "createSession playView is null");
            if (observer != null) {
                observer.onError(new Throwable("createSession playView is null"));
            }
            return;
        }
        // Set before the asynchronous SDK call. From this point seekToSeconds passes its session
        // check, even if the session later fails.
        this.currentSessionId = sessionId;

        QVSSDKManager.getInstance().setStreamType(1);
        // Callbacks arrive asynchronously. Codes sent to onPlayerStatusChange: 6 session created,
        // 0 prepared, 1 size change (with the width/height ratio), 2 stream pulled, 3 buffering
        // started, 4 buffering stopped.
        QVSSDKManager.getInstance().createSession(MimemexQihuIOTManager.getContext(), MimemexQihuIOTManager.getQihuPK(), deviceId, sessionId, SessionType.RECORD, playView, new QVSPlayCallbackAdapter() {
            @Override
            public void onSuccess(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced, QHVCSdkValue qhvcSdkValue) {
                QihuiotLog.i(TAG, "createSession onSuccess sessionId: " + sessionId);
                QHVCNetGodSees.enableGodSeesMonitorVideoState(true);
                // Storing this value is what allows downloadSDCardVideo to start downloads for the
                // session.
                mQHVCSdkValue = qhvcSdkValue;
                mQhvcPlayer = iqhvcPlayerAdvanced;
                setCallBack(iqhvcPlayerAdvanced, sessionId);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(6);
                    }
                }
            }

            @Override
            public void onFail(String sessionId, int code, String msg, Throwable throwable) {
                String message = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onFail " + message);
                if (observer != null) {
                    // Passes on the SDK's throwable when there is one; otherwise builds one from
                    // the session ID, code and message.
                    observer.onError(throwable == null ? new Throwable(message) : throwable);
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
                QihuiotLog.i(TAG, "createSession onPlayerPrepared sessionId: " + sessionId);
                // start() is called before the observer receives the player, so the caller gets a
                // player that is already playing.
                iqhvcPlayerAdvanced.start();
                if (observer != null) {
                    observer.onNext(iqhvcPlayerAdvanced);
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(0);
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced, float width, float height) {
                String message = String.format(Locale.getDefault(), "sessionId=%s width=%f height=%f", sessionId, width, height);
                QihuiotLog.i(TAG, "createSession onVideoSizeChanged " + message);
                // Float division: a zero height gives Infinity or NaN instead of throwing, and
                // that value goes to the view and to the listeners.
                playView.setVideoRatio(width / height);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(1, width / height);
                    }
                }
            }

            @Override
            public void onPullDataStreamSuccess(String sessionId) {
                QihuiotLog.i(TAG, "createSession onPullDataStreamSuccess sessionId: " + sessionId);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerStatusChange(2);
                    }
                }
                //请求卡录时间轴
                if (TextUtils.isEmpty(date)) {
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    mCalendar.set(Calendar.MINUTE, 0);
                    mCalendar.set(Calendar.SECOND, 0);
                    mCalendar.set(Calendar.MILLISECOND, 0);
                    long start = mCalendar.getTimeInMillis();
                    // End is one second before the next midnight. Example: with start at 00:00:00,
                    // end = start + 86,400,000 − 1,000 = start + 86,399,000 ms, which is 23:59:59
                    // of the same day.
                    long end = start + 86400000L - 1000;
                    requestCardTimeline(sessionId, start, end);
                } else {
                    // Parsing is done by DateFormatUtil with the same pattern as the javadoc; the
                    // window starts at the value it returns.
                    long start = DateFormatUtil.getTime("yyyy-MM-dd", date);
                    long end = start + 86400000L - 1000;
                    requestCardTimeline(currentSessionId, start, end);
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
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onNetRateChange(rateModel);
                    }
                }
            }

            @Override
            public void onStartServiceFail(String sessionId, int code, String msg, Throwable e) {
                String message = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onStartServiceFail " + message);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onPullDataStreamFail(String sessionId, int code, String msg, Throwable e) {
                String message = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onPullDataStreamFail " + message);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onCreatePlayerFail(String sessionId, int code, String msg, Throwable e) {
                String message = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onCreatePlayerFail " + message);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onPlayerErrorOccur(code, msg);
                    }
                }
            }

            @Override
            public void onBufferingProgress(String sessionId, int progress) {
                // Buffering progress is only logged; no listener hears it.
                QihuiotLog.d(TAG, "createSession onBufferingProgress " + sessionId + " progress: " + progress);
            }

            @Override
            public void onGetVCloudInfoFail(String sessionId, int code, String msg, Throwable e) {
                String message = String.format(Locale.getDefault(), "sessionId=%s code=%d msg=%s", sessionId, code, msg);
                QihuiotLog.i(TAG, "createSession onGetVCloudInfoFail " + message);
            }
        });
        // Called right after the asynchronous createSession request, whatever its outcome turns
        // out to be.
        playView.resumeSurface();
    }

    /**
     * 销毁播放会话
     *
     * @param sessionId session唯一标识
     * @param listener  {@link QihuIOTGlobalListener}
     * @param observer  成功和失败回调
     */
    public void destroySession(String sessionId, QihuIOTGlobalListener listener, final QihuIObserverWapper<String> observer) {
        // An empty ID is rejected through the observer before any listener is removed.
        if (TextUtils.isEmpty(sessionId)) {
            QihuiotLog.e(TAG, "destroySession sessionId is null");
            if (observer != null) {
                observer.onError(new Throwable("destroySession sessionId is null"));
            }
            return;
        }
        // The listener is removed right away, before the SDK answers, so it stops receiving events
        // even if the destroy never succeeds.
        if (listener != null) {
            MimemexQihuIOTManager.getInstance().removeListener(listener);
        }
        // The callback has only a success path, so on failure the fields keep their values and the
        // observer is never called.
        QVSSDKManager.getInstance().destorySession(sessionId, new QVSSessionDestoryCallBack() {
            @Override
            public void onSuccess(String sessionId) {
                // Clearing these fields makes seekToSeconds and downloadSDCardVideo refuse until
                // the next createSession. This happens even when the destroyed sessionId was not
                // currentSessionId.
                currentSessionId = null;
                mRecordListener = null;
                mQHVCSdkValue = null;
                mQhvcPlayer = null;
                if (observer != null) {
                    observer.onNext(sessionId);
                }
            }
        });
    }

    /**
     * 获取声音开启状态
     *
     * @param qhvcPlayer {@link IQHVCPlayerAdvanced}
     * @return true 静音，播放器为空时返回false
     */
    public boolean isMute(IQHVCPlayerAdvanced qhvcPlayer) {
        // A null player returns false, which is the same result as an unmuted player.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "isMute qhvcPlayer is null");
            return false;
        }
        return qhvcPlayer.isMute();
    }

    /**
     * 声音开启和关闭
     *
     * @param qhvcPlayer {@link IQHVCPlayerAdvanced}
     * @param isMute     true 静音 / false 非静音
     */
    public void setMute(IQHVCPlayerAdvanced qhvcPlayer, boolean isMute) {
        // A null player is logged and ignored; the caller gets no other signal.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "setMute qhvcPlayer is null");
            return;
        }
        qhvcPlayer.setMute(isMute);
    }

    /**
     * 暂停播放
     */
    public void pausePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        // Like setMute, a null player is logged and the call does nothing.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "pausePlay qhvcPlayer is null");
            return;
        }
        qhvcPlayer.pause();
    }

    /**
     * 继续播放
     */
    public void continuePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        // Resumes with start(), the same call onPlayerPrepared uses to begin playback.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "continuePlay qhvcPlayer is null");
            return;
        }
        qhvcPlayer.start();
    }

    /**
     * 获取视频截图
     *
     * @param qhvcPlayer
     * @param observer 返回截图文件路径
     */
    public void snapshotImage(IQHVCPlayerAdvanced qhvcPlayer, final QihuIObserverWapper<String> observer) {
        if (qhvcPlayer == null) {
            observer.onError(new Throwable("IQHVCPlayerAdvanced is null"));
            return;
        }
        qhvcPlayer.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // The file name is made unique by the millisecond clock, so two snapshots taken in
                // the same millisecond share a name.
                final String pictureFileSdcardName = "snapshot_sdcard_" + System.currentTimeMillis() + ".jpg";
                String sdcardDir = FileUtils.getSdcardDir();
                final File outputImage = new File(sdcardDir, pictureFileSdcardName);
                // The observer gets the absolute path whatever Boolean the save reports; only the
                // save's onError counts as a failure.
                FileUtils.saveBitmapFile(bitmap, true, outputImage, new QihuIObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        QihuiotLog.i(TAG, "snapshotImage saveBitmapFile   " + aBoolean);
                        if (observer != null) {
                            observer.onNext(outputImage.getAbsolutePath());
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
                // The SDK's error code is only logged; the Throwable passed to the observer
                // carries just the message.
                QihuiotLog.e(TAG, "截图失败  code: " + code + "  msg: " + msg);
                if (observer != null) {
                    observer.onError(new Throwable(msg));
                }
            }
        });
    }

    /**
     * seek当前卡录播放会话
     *
     * @param currentSecond seek的起始时间（毫秒时间戳）
     * @param endSecond     结束时间，为-1时播放到当天结束
     * @return true seek成功  false seek失败
     */
    public boolean seekToSeconds(long currentSecond, long endSecond) {
        // Both arguments are millisecond timestamps, as setTimeInMillis and the javadoc show. An
        // empty currentSessionId fails without calling the SDK.
        if (TextUtils.isEmpty(currentSessionId)) {
            QihuiotLog.e(TAG, "setVideoDeviceSeek  currentSessionId is null");
            return false;
        }
        // -1 means play to the end of the start's day. Example: for a start at 10:30 that day, end
        // = that day's midnight + 86,399,000 ms, which is 23:59:59.
        if (endSecond == -1L) {
            mCalendar.setTimeInMillis(currentSecond);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            endSecond = mCalendar.getTimeInMillis() + 86400000L - 1000;
        }
        QihuiotLog.i(TAG, "seekToSeconds start: " + currentSecond + " end: " + endSecond);
        int ret = QHVCNetGodSees.setGodSeesRecordSeek(currentSessionId, currentSecond, endSecond);
        // Only an SDK return of 0 counts as success; any other code is logged and gives false.
        if (ret == 0) {
            return true;
        }
        QihuiotLog.e(TAG, "recordSeek ret = " + ret);
        return false;
    }

    /**
     * 下载指定设备某段时间的sdcard视频文件，保存为MP4
     * {@link #destroySession(String, QihuIOTGlobalListener, QihuIObserverWapper)}
     * {@link #stopDownload(String, boolean)}
     *
     * @param startTime  视频开始时间
     * @param endTime    视频结束时间
     * @param fileName   生成的文件名称( 例如 C010101.mp4 )
     * @param observer   回调，返回下载任务ID
     */
    public void downloadSDCardVideo(final long startTime, final long endTime, String fileName, final QihuIObserverWapper<String> observer) {
        // Needs a successful createSession, because mQHVCSdkValue is only set in onSuccess and
        // cleared on destroy. Without it this returns early and the observer gets an error.
        if (mQHVCSdkValue == null) {
            QihuiotLog.e(TAG, "mQHVCSdkValue is null");
            if (observer != null) {
                observer.onError(new Throwable("mQHVCSdkValue is null"));
            }
            return;
        }
        // The target is the SD-card directory from FileUtils plus the caller's fileName, which is
        // used as given.
        String sdcardDir = FileUtils.getSdcardDir();
        final File file = new File(sdcardDir, fileName);
        QihuiotLog.i(TAG, "destMp4FileName: " + file.getAbsolutePath());
        Map<String, Object> params = new HashMap<>();
        params.put("QHVC_NET_GODSEES_KEY_STREAM_TYPE", "1");
        // The download ID is the start time in milliseconds as a string. It goes to the observer
        // and to every listener callback, and it is the value pauseDownload, resumeDownload and
        // stopDownload expect.
        final String downloadSessionId = String.valueOf(System.currentTimeMillis());
        // The field holds only the most recently started download. onSuccess reports the local ID,
        // not the field, and the field is null again after any completion.
        tempDownloadSessionId = downloadSessionId;
        // Runs asynchronously. Only onSuccess and onFailed reach the observer; progress,
        // completion and device stops reach only the global listeners.
        QVLManager.getInstance().downloadRecordVideo(mQHVCSdkValue, downloadSessionId, startTime, endTime, file.getAbsolutePath(), params, new OnQVLDownloadListener() {
            @Override
            public void onSuccess() {
                // The observer gets this call's own ID, captured in the closure, so a later
                // download cannot change what is reported here.
                QihuiotLog.i(TAG, "downloadSDCardVideo onSuccess");
                if (observer != null) {
                    observer.onNext(downloadSessionId);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failure is reported to listeners as status 4, with the last progress and the SDK
                // code, and then to the observer with the message.
                QihuiotLog.i(TAG, "downloadSDCardVideo onFailed: " + code + "  message: " + message);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStorageDownloadStatusCallback(downloadSessionId, 4, currentDownloadPercent, code);
                    }
                }
                if (observer != null) {
                    observer.onError(new Throwable(message));
                }
            }

            @Override
            public void onRecordFileDownloadProgress(String downloadSessionId, QHVCNetGodSeesDownloadRecordFileStatus status) {
                long currentDownloadTimeMs = status.getCurrentDownloadTimeMs();
                long lastDownloadSystemTimeMs = status.getLastDownloadSystemTimeMs();
                long realStartTimeMs = status.getRealStartTimeMs();
                long startDownloadTimeMs = status.getStartDownloadSystemTimeMs();
                long userEndTimeMs = status.getUserEndTimeMs();
                long userStartTimeMs = status.getUserStartTimeMs();
                // Progress is measured against the caller's endTime. Example: realStart 1,000,000,
                // endTime 1,600,000, current 1,150,000 gives 150,000 / 600,000 = 0.25, which is
                // 25.0 after ×100.
                double percent = (currentDownloadTimeMs - realStartTimeMs) * 1.0 / (endTime - realStartTimeMs);
                currentDownloadPercent = (percent * 100);
                BigDecimal bigDecimal = new BigDecimal(currentDownloadPercent);
                // Rounded half-up to two decimals only for reporting, e.g. 33.3333 becomes 33.33;
                // the field keeps the unrounded value.
                double percentKeep2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                QihuiotLog.i(TAG, "percent: " + percentKeep2);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        // Progress events pass the SDK's own download status with an error code of
                        // 0.
                        listener.onCardStorageDownloadStatusCallback(downloadSessionId, status.getDownloadStatus(), percentKeep2, 0);
                    }
                }
            }

            @Override
            public void onRecordFileDownloadComplete(String downloadSessionId, int errorCode, QHVCNetGodSeesDownloadRecordFileStatus status) {
                // Cleared on completion whatever the error code.
                tempDownloadSessionId = null;
                QihuiotLog.i(TAG, "downloadSDCardVideo complete downloadSessionId: " + downloadSessionId + "  errorCode: " + errorCode + "   status: " + status.getDownloadStatus());
                // 通知媒体库扫描新文件
                Uri localUri = Uri.fromFile(file);
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                Utils.getApp().sendBroadcast(localIntent);
                //下载的状态
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        // Completion passes the SDK status and errorCode, with a fixed 1 as the
                        // progress value.
                        listener.onCardStorageDownloadStatusCallback(downloadSessionId, status.getDownloadStatus(), 1d, errorCode);
                    }
                }
                // Reset only on completion, so a later failure or stop of another download reports
                // from 0 instead of this one's last value.
                currentDownloadPercent = 0;
            }

            @Override
            public void onUserRequestDeviceStop(String downloadSessionId, int reason, String reasonMsg) {
                QihuiotLog.i(TAG, "卡录视频 下载暂停  downloadSessionId: " + downloadSessionId + "  reason: " + reason + "  reasonMsg: " + reasonMsg);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        // A stop requested by the device is reported as status 2, with the last
                        // progress and the SDK's reason code in the error slot.
                        listener.onCardStorageDownloadStatusCallback(downloadSessionId, 2, currentDownloadPercent, reason);
                    }
                }
            }
        });
    }

    /**
     * 暂停下载请求
     *
     * @param downloadSessionId 下载任务ID
     * @return 0表示成功，其他值表示失败
     */
    public int pauseDownload(String downloadSessionId) {
        // Passes the SDK's return code through unchanged. The ID must be one reported by
        // downloadSDCardVideo; tempDownloadSessionId is not consulted.
        int ret = QVLManager.getInstance().pauseGodSeesDownloadRecordFile(downloadSessionId);
        QihuiotLog.i(TAG, "pauseDownload   ret: " + ret);
        return ret;
    }

    /**
     * 恢复下载请求，恢复已暂停的视频片段下载
     *
     * @param downloadSessionId 暂停时对应的下载任务ID
     * @return 0表示成功，其他值表示失败
     */
    public int resumeDownload(String downloadSessionId) {
        // Same pass-through as pauseDownload: the returned int is the SDK's code, with 0 meaning
        // success.
        int resumeGodSeesDowloadRecordFile = QVLManager.getInstance().resumeGodSeesDowloadRecordFile(downloadSessionId);
        QihuiotLog.i(TAG, "resumeDownload   ret: " + resumeGodSeesDowloadRecordFile);
        return resumeGodSeesDowloadRecordFile;
    }

    /**
     * 停止下载
     *
     * @param deleteFile        true 删除已下载部分文件，false 不删除
     * @param downloadSessionId 下载任务ID
     */
    public int stopDownload(String downloadSessionId, boolean deleteFile) {
        // The SDK takes the flag before the ID, the reverse of this method's parameter order.
        int ret = QVLManager.getInstance().stopGodSeesDownloadRecordFile(deleteFile, downloadSessionId);
        QihuiotLog.i(TAG, "stopDownload  ret: " + ret);
        return ret;
    }

    /**
     * Only one record listener is held; a new one replaces the old. After a successful
     * destroySession it is null until set again, and timelines then go only to the global
     * listeners.
     */
    public void setCardRecordListener(OnCardRecordListener recordListener) {
        mRecordListener = recordListener;
    }

    /**
     * 卡录时间轴监听
     * {@link #requestCardTimeline(String, long, long)}
     */
    public interface OnCardRecordListener {
        /**
         * 卡录时间轴回调
         *
         * @param sessionId
         * @param timelineList
         * @param type
         */
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelineList, int type);
    }

    /**
     * Binds seven SDK listeners to this session ID and is called from createSession's onSuccess.
     * Play-status codes sent to listeners: 0 paused, 1 resumed, 2 play complete, 3 seek complete,
     * 4 error. The timestamp listener reports the position, and the rate listener applies the
     * device's rate to the stored player.
     */
    private void setCallBack(IQHVCPlayerAdvanced qhvcPlayer, String sessionId) {
        QHVCNetGodSees.setOnGodSeesRecordUpdateCurrentTimestampListener(sessionId, new QHVCNetGodSees.OnGodSeesRecordUpdateCurrentTimestampListener() {
            @Override
            public void onGodSeesRecordUpdateCurrentTimestamp(String sessionId, long currentTimestamp) {
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        // Reports the position as seconds since that day's local midnight, with
                        // integer division. Example: 14:30:15.500 is 52,215,500 ms past midnight,
                        // which gives 52,215. The same value is computed again for each listener
                        // in the loop.
                        mCalendar.setTimeInMillis(currentTimestamp);
                        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        mCalendar.set(Calendar.MINUTE, 0);
                        mCalendar.set(Calendar.SECOND, 0);
                        mCalendar.set(Calendar.MILLISECOND, 0);
                        long start = mCalendar.getTimeInMillis();
                        listener.onCardStoragePlayUpdateCallback(currentTimestamp, (currentTimestamp - start) / 1000);
                    }
                }
            }
        });
        QHVCNetGodSees.setOnGodSeesSeekCompleteListener(sessionId, new QHVCNetGodSees.OnGodSeesSeekCompleteListener() {
            @Override
            public void onGodSeesSeekComplete(String sessionId) {
                QihuiotLog.d(TAG, "onGodSeesSeekComplete");
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStoragePlayStatusCallback(3);
                    }
                }
            }
        });
        QHVCNetGodSees.setOnGodSeesRecordPlaybackRateListener(sessionId, new QHVCNetGodSees.OnGodSeesRecordPlaybackRateListener() {
            @Override
            public void onGodSeesRecordPlaybackRate(String sessionId, double rate) {
                try {
                    // The rate is applied to mQhvcPlayer, the player saved by the latest
                    // onSuccess. An IllegalStateException from the player is caught and printed,
                    // so the SDK callback thread never sees it.
                    if (mQHVCSdkValue != null) {
                        mQhvcPlayer.setPlayBackRate((float) rate);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        QHVCNetGodSees.setOnGodSeesRecordPlayCompleteListener(sessionId, new QHVCNetGodSees.OnGodSeesRecordPlayCompleteListener() {
            @Override
            public void onGodSeesRecordPlayComplete(String sessionId) {
                QihuiotLog.d(TAG, "onGodSeesRecordPlayComplete");
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStoragePlayStatusCallback(2);
                    }
                }

            }
        });
        QHVCNetGodSees.setOnGodSeesErrorListener(sessionId, new QHVCNetGodSees.OnGodSeesErrorListener() {
            @Override
            public void onGodSeesError(String sessionId, int errorCode) {
                QihuiotLog.d(TAG, "onGodSeesError: " + errorCode);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStoragePlayStatusCallback(4);
                    }
                }
            }
        });

        // 录像暂停事件通知
        QHVCNetGodSees.setOnGodSeesRecordPauseListener(sessionId, new QHVCNetGodSees.OnGodSeesRecordPauseListener() {
            @Override
            public void onGodSeesRecordPause(String sessionId) {
                QihuiotLog.d(TAG, "onGodSeesRecordPause");
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStoragePlayStatusCallback(0);
                    }
                }
            }
        });

        // 录像恢复事件通知
        QHVCNetGodSees.setOnGodSeesRecordResumeListener(sessionId, new QHVCNetGodSees.OnGodSeesRecordResumeListener() {
            @Override
            public void onGodSeesRecordResume(String sessionId) {
                QihuiotLog.d(TAG, "onGodSeesRecordResume");
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStoragePlayStatusCallback(1);
                    }
                }
            }
        });
    }

    /**
     * 获取当前已上传卡录视频片段的开始和结束时间
     *
     * @param sessionId QHVC SDK初始化时返回的会话ID
     * @param start     视频开始时间
     * @param end       视频结束时间
     */
    private void requestCardTimeline(String sessionId, long start, long end) {
        QihuiotLog.i(TAG, "requestCardTimeline start: " + start + " end: " + end);
        // The return value is only the request's immediate status; the timeline itself arrives
        // later in the callback.
        int ret = QHVCNetGodSees.getGodSeesRecordTimeline(sessionId, 0, start, end, new QHVCNetGodSees.OnGodSeesRecordTimelineByTypeListener() {
            @Override
            public void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelines, int result) {
                QihuiotLog.d(TAG, "onGodSeesRecordTimeline sessionId=" + sessionId +
                        " type=" + result + " size=" + (timelines == null ? 0 : timelines.length));
                TimeArray timeArray = new TimeArray();
                // A null or empty result skips mRecordListener and leaves the TimeArray without
                // entries, so global listeners still receive an empty TimeArray rather than null.
                if (timelines != null && timelines.length > 0) {
                    if (mRecordListener != null) {
                        mRecordListener.onGodSeesRecordTimeline(sessionId, timelines, result);
                    }
                    TimeArray.TimeLine[] timeLineList = new TimeArray.TimeLine[timelines.length];
                    for (int i = 0; i < timelines.length; i++) {
                        QHVCGodSeesRecordTimeline timeline = timelines[i];
                        TimeArray.TimeLine timeLine = new TimeArray.TimeLine();
                        timeLine.setStartTimeMS(timeline.getStartMS());
                        // End is start plus duration. Example: start 1,000,000 and duration 60,000
                        // give an end of 1,060,000. The int cast holds durations up to
                        // 2,147,483,647 ms; a longer one would wrap.
                        timeLine.setDuration((int) timeline.getDurationMS());
                        timeLine.setEndTimeMS(timeline.getStartMS() + timeline.getDurationMS());
                        timeLineList[i] = timeLine;
                    }
                    timeArray.setTimeArray(timeLineList);
                    QihuiotLog.d(TAG, "onGodSeesRecordTimeline data=" + JSON.toJSONString(timeArray));
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (listener != null) {
                        listener.onCardStorageTimeArrayCallback(timeArray);
                    }
                }
            }
        });
        // A non-zero return sends an empty TimeArray to every listener at once, so the UI is not
        // left waiting for a callback.
        if (ret != 0) {
            QihuiotLog.i(TAG, "getGodSeesRecordTimeline ret = " + ret);
            for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                if (listener != null) {
                    listener.onCardStorageTimeArrayCallback(new TimeArray());
                }
            }
        }
    }
}
