/*
 * Wraps the player and cloud SDK calls for video playback, snapshots and cloud images behind a
 * lazily created singleton that holds no state of its own. Callers first run init360SDKForDeviceId
 * to get a device name, then pass it to createSession along with a player and a texture view.
 * Session callbacks go both to the per-call observer and to every global listener kept by
 * MimemexQihuIOTManager. The player controls and snapshotImage act on the player the caller keeps.
 * getCloudImageWithURL checks a local album first, then resolves messageUrl through
 * getVideoURLWithMessageURLString before fetching and saving the image.
 */
package com.mimemex.qihuiot.lib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.alibaba.fastjson.JSON;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.callback.QILPlayCallback;
import com.qihoo.qiotlink.manager.QILPlayManager;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.qihuiot.lib.ApplyTokenType;
import com.mimemex.qihuiot.lib.cloud.http.response.BaseResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.CloudRealVideoUrlResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.devicemanager.QihuIOTLocalDeviceManager;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.entity.CloudItemBean;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.util.FileUtils;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimemexQihuCloudVideoManager {

    private final static String TAG = MimemexQihuCloudVideoManager.class.getSimpleName();

    /**
     * volatile is what makes the double-checked locking below correct: without it, another thread
     * could see a non-null reference before the constructor has finished.
     */
    private volatile static MimemexQihuCloudVideoManager instance;

    public static MimemexQihuCloudVideoManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (MimemexQihuCloudVideoManager.class) {
                if (null == instance) {
                    instance = new MimemexQihuCloudVideoManager();
                }
            }
        }
        return instance;
    }

    private MimemexQihuCloudVideoManager() {

    }

    /**
     * The observer must be non-null because it is called without a check. On success it receives
     * the device name to pass to createSession. For QIHU360 that is the deviceId itself; otherwise
     * it is the name returned by the Mimemex token request. An empty token always ends in onError.
     */
    public void init360SDKForDeviceId(String deviceId, final QihuIObserverWapper<String> observer) {
        // The token type chosen globally decides the path. QIHU360 asks for the token directly by
        // deviceId. Any other type first looks up the local device record and then exchanges the
        // shared auth token for a per-device token.
        if (MimemexQihuIOTManager.getApplyTokenType() == ApplyTokenType.QIHU360) {
            QihuiotLog.i(TAG, "init360SDKForDeviceId 申请360的token");
            MimemexQihuIOTManager.getInstance().apply360Token(deviceId, new QihuIObserverWapper<String>() {
                @Override
                public void onNext(String token) {
                    super.onNext(token);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId token received");
                    // Only whether the token is empty is checked here; the token itself is not
                    // forwarded, and the observer gets back the same deviceId it passed in.
                    if (!TextUtils.isEmpty(token)) {
                        observer.onNext(deviceId);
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
            // The local device record supplies the did, channel and model that the token exchange
            // needs; a failed lookup goes straight to observer.onError with no request sent.
            QihuIOTLocalDeviceManager.getInstance().getDeviceEntityByDid(deviceId, new QihuIObserverWapper<MimemexQihuDeviceEntity>() {
                @Override
                public void onNext(MimemexQihuDeviceEntity mimemexQihuDeviceEntity) {
                    super.onNext(mimemexQihuDeviceEntity);
                    String mimemexToken = MimemexQihuIOTManager.getInstance().getMimemexAuthToken();
                    // The request body is a one-element list, for example [{"did": d, "channel":
                    // c, "model": m}], built from the looked-up entity rather than from the raw
                    // deviceId argument.
                    List<Map<String, String>> deviceIds = new ArrayList<>();
                    Map<String, String> deviceItem = new HashMap<>();
                    deviceItem.put("did", mimemexQihuDeviceEntity.getDid());
                    deviceItem.put("channel", mimemexQihuDeviceEntity.getChannel());
                    deviceItem.put("model", mimemexQihuDeviceEntity.getModel());
                    deviceIds.add(deviceItem);
                    QihuiotLog.i(TAG, "init360SDKForDeviceId deviceIds: " + JSON.toJSONString(deviceIds));
                    MimemexQihuIOTManager.getInstance().applyMimemexToken(mimemexToken, deviceIds, new QihuIObserverWapper<MimemexApplyTokenResponse>() {
                        @Override
                        public void onNext(MimemexApplyTokenResponse mimemexApplyTokenResponse) {
                            super.onNext(mimemexApplyTokenResponse);
                            QihuiotLog.i(TAG, "init360SDKForDeviceId 360 dn: " + mimemexApplyTokenResponse.getDeviceName());
                            // The device name, not the token, is what the caller receives, and it
                            // can differ from deviceId; it should be used as dn in createSession.
                            if (!TextUtils.isEmpty(mimemexApplyTokenResponse.getToken())) {
                                observer.onNext(mimemexApplyTokenResponse.getDeviceName());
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

    public void createSession(Context context, String deviceId, String dn, IQHVCPlayerAdvanced qhvcPlayer,
                              final QHVCTextureView playView, final QihuIObserverWapper<IQHVCPlayerAdvanced> observer) {
        // Both null checks report through the observer only when one is given, and they return
        // before the session is created or the surface is resumed.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "createSession qhvcPlayer  is  null");
            if (observer != null) {
                observer.onError(new Throwable("createSession qhvcPlayer  is  null"));
            }
            return;
        }
        if (playView == null) {
            QihuiotLog.e(TAG, "createSession playView  is  null");
            if (observer != null) {
                observer.onError(new Throwable("createSession playView  is  null"));
            }
            return;
        }
        //创建video会话
        QILPlayManager.getInstance().createSession(context, deviceId, dn, qhvcPlayer, playView, new QILPlayCallback() {
            // Network rate updates go only to the global listeners, never to the per-call
            // observer; null entries in the listener list are skipped here and in every callback
            // below.
            @Override
            public void onNetRateModelCallback(RateModel rateModel) {
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onNetRateChange(rateModel);
                    }
                }
            }

            @Override
            public void OnPreparedListener(final IQHVCPlayerAdvanced qhvcPlayer) {
                QihuiotLog.i(TAG, "createSession OnPreparedListener");
                // The player is started here before anyone is told, so the observer receives a
                // player that is already playing. Status 0 then goes to every global listener.
                qhvcPlayer.start();
                // The observer can still get onError later from the same session, so it may see
                // onNext followed by onError.
                if (null != observer) {
                    observer.onNext(qhvcPlayer);
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(0);
                    }
                }
            }


            @Override
            public void onBufferingProgress(int handle, int percent) {

            }

            @Override
            public void onBufferingStart(int handle) {
                // Buffering start and stop are broadcast as status 3 and 4, and completion as 5.
                // Buffering progress is ignored.
                QihuiotLog.i(TAG, "createSession onBufferingStart  handle: " + handle);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(3);
                    }
                }
            }

            @Override
            public void onBufferingStop(int handle) {
                QihuiotLog.i(TAG, "createSession onBufferingStop  handle: " + handle);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(4);
                    }
                }
            }

            @Override
            public void onCompletion(int handle) {
                QihuiotLog.i(TAG, "createSession onCompletion  handle: " + handle);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(5);
                    }
                }
            }

            @Override
            public void onError(int handle, int what, int extra) {
                QihuiotLog.i(TAG, "createSession onError  handle: " + handle + "  what: " + what + "  extra: " + extra);
                // The observer gets a Throwable whose message carries both codes. Listeners get
                // `what` as the error code and `extra` only inside the message text.
                if (null != observer) {
                    observer.onError(new Throwable("what=" + what + " extra=" + extra));
                }
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerErrorOccur(what, "错误码: " + extra);
                    }
                }
            }

            @Override
            public void onFirstFrameRender(int handle, int what, int extra) {
                QihuiotLog.i(TAG, "createSession onError  handle: " + handle + "  what: " + what + "  extra: " + extra);
                // The first rendered frame is broadcast as status 2.
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(2);
                    }
                }
            }

            @Override
            public void onProgressChange(int handle, int duration, int position) {
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        // Progress is sent as a fraction, computed in float so integer division
                        // does not truncate it: position 30 of duration 120 gives 0.25.
                        listener.onPlayerProgress(position / (duration * 1.0f));
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(int handle, int width, int height) {
                QihuiotLog.i(TAG, "createSession onVideoSizeChanged  handle: " + handle + "  width: " + width + "  height: " + height);
                // The float multiply keeps the fraction: width 1920 and height 1080 give about
                // 1.778. The view is resized before listeners get status 1 with the same ratio.
                float aspectRatio = width * 1.0f / height;
                playView.setVideoRatio(aspectRatio);
                for (QihuIOTGlobalListener listener : MimemexQihuIOTManager.getInstance().getListeners()) {
                    if (null != listener) {
                        listener.onPlayerStatusChange(1, aspectRatio);
                    }
                }
            }
        });
        // The surface is resumed right after the session call on the calling thread; the
        // early-return paths above never reach it.
        playView.resumeSurface();
    }

    public void destoryPlayerSession(IQHVCPlayerAdvanced qhvcPlayer, QHVCTextureView playView, QihuIOTGlobalListener listener) {
        // Removing the listener before stopPlay means any callback fired while the session stops
        // no longer reaches it. Other listeners stay registered.
        if (null != listener) {
            MimemexQihuIOTManager.getInstance().removeListener(listener);
        }
        QILPlayManager.getInstance().stopPlay(qhvcPlayer, playView);
    }

    public boolean isMute(IQHVCPlayerAdvanced qhvcPlayer) {
        // A null player reads as not muted, so callers cannot tell it apart from an unmuted
        // player.
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "isMute qhvcPlayer is null");
            return false;
        } else {
            return qhvcPlayer.isMute();
        }
    }
    public void setMute(IQHVCPlayerAdvanced qhvcPlayer, boolean mute) {
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "setMute qhvcPlayer is null");
        } else {
            qhvcPlayer.setMute(mute);
        }
    }

    public void pausePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "pausePlay qhvcPlayer is null");
        } else {
            qhvcPlayer.pause();
        }
    }

    /**
     * Resuming reuses start(), the same call OnPreparedListener makes on first prepare.
     */
    public void continuePlay(IQHVCPlayerAdvanced qhvcPlayer) {
        if (qhvcPlayer == null) {
            QihuiotLog.e(TAG, "continuePlay qhvcPlayer is null");
        } else {
            qhvcPlayer.start();
        }
    }

    public void snapshotImage(IQHVCPlayerAdvanced qhvcPlayer, final QihuIObserverWapper<String> observer) {
        // The observer must be non-null here because it is called without a check, while the later
        // callbacks do check it.
        if (qhvcPlayer == null) {
            observer.onError(new Throwable("IQHVCPlayerAdvanced is null"));
            return;
        }
        //截图
        qhvcPlayer.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Each snapshot gets a unique name from the current time in milliseconds,
                // snapshot_cloud_<millis>.png, placed in the directory FileUtils.getSdcardDir
                // returns.
                final String snapshotImageName = "snapshot_cloud_" + System.currentTimeMillis() + ".png";
                String snapshotImageDir = FileUtils.getSdcardDir();
                final File snapshotImageFilePath = new File(snapshotImageDir, snapshotImageName);
                QihuiotLog.i(TAG, "snapshotImage snapshotImageFilePath: " + snapshotImageFilePath.getAbsolutePath());
                FileUtils.saveBitmapFile(bitmap, true, snapshotImageFilePath, new QihuIObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The path is passed on whatever Boolean saveBitmapFile reports; only its
                        // onError turns into a failure for the caller.
                        QihuiotLog.i(TAG, "snapshotImage saveBitmapFile " + aBoolean);
                        if (null != observer) {
                            observer.onNext(snapshotImageFilePath.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        QihuiotLog.e(TAG, "snapshotImage saveBitmapFile error " + e.getMessage());
                        if (null != observer) {
                            observer.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                QihuiotLog.e(TAG, "snapshotImage 截图失败  code: " + code + "  msg: " + msg);
                if (null != observer) {
                    observer.onError(new Throwable(msg));
                }
            }
        });
    }

    /**
     * The result of seekTo is handed to the observer synchronously, on the calling thread, before
     * this method returns.
     */
    public void seekToSeconds(int seconds, IQHVCPlayerAdvanced qhvcPlayer,  final QihuIObserverWapper<Integer> observer) {
        QihuiotLog.i(TAG, "seekToSeconds seconds：" + seconds);
        int result = qhvcPlayer.seekTo(seconds);
        if (null != observer) {
            observer.onNext(result);
        }
    }

    /**
     * Convenience overload that passes null for both startTime and endTime.
     */
    public void getCloudStorageVideoListWithProductkey(String productkey, final QihuIObserverWapper<List<CloudItemBean>> observer) {
        getCloudStorageVideoListWithProductkey(productkey, null, null, observer);
    }

    /**
     * Convenience overload that passes null for endTime only.
     */
    public void getCloudStorageVideoListWithProductkey(String productkey, String startTime, final QihuIObserverWapper<List<CloudItemBean>> observer) {
        getCloudStorageVideoListWithProductkey(productkey, startTime, null, observer);
    }

    // Not implemented: the observer is never called.
    public void getCloudStorageVideoListWithProductkey(String productkey, String startTime, String endTime, final QihuIObserverWapper<List<CloudItemBean>> observer) {
    }

    public void getVideoURLWithMessageURLString(String url, final QihuIObserverWapper<CloudRealVideoUrlResponse> observer) {
        // An empty or null url fails at once without any request.
        if (TextUtils.isEmpty(url)) {
            QihuiotLog.e(TAG, "url is null");
            if (null != observer) {
                observer.onError(new Throwable("url is null"));
            }
            return;
        }
        QilManager.getInstance().getVideoURLWithMessageURLString(url, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                QihuiotLog.i(TAG, "获取视频播放地址,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String jsonResult) {
                QihuiotLog.i(TAG, "获取视频播放地址,onSuccess:" + jsonResult);
                // When observer is null the response is only logged and never parsed.
                if (!TextUtils.isEmpty(jsonResult)) {
                    if(null != observer) {
                        try {
                            // The TypeToken subclass keeps the generic argument so the shared Gson
                            // can build BaseResponse<CloudRealVideoUrlResponse>; a plain class
                            // literal would lose the inner type.
                            BaseResponse<CloudRealVideoUrlResponse> baseResponse = MimemexQihuIOTManager.getInstance().getGson()
                                    .fromJson(jsonResult, new TypeToken<BaseResponse<CloudRealVideoUrlResponse>>(){}.getType());
                            CloudRealVideoUrlResponse realVideoUrlResponse = baseResponse.getData();
                            // Success requires both a data object and a non-empty url inside it.
                            // Missing data, an empty url and malformed JSON caught below all end
                            // in onError.
                            if (null != realVideoUrlResponse && !TextUtils.isEmpty(realVideoUrlResponse.getUrl())) {
                                observer.onNext(realVideoUrlResponse);
                            } else {
                                observer.onError(new Throwable("获取视频播放地址异常"));
                            }
                        }catch (Exception e) {
                            if (null != observer) {
                                observer.onError(e);
                            }
                        }
                    }
                } else if (null != observer) {
                    observer.onError(new Throwable("获取视频播放地址异常"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                QihuiotLog.i(TAG, "获取视频播放地址,onFailure:" + request + "; Exception:" + e);
                if (null != observer) {
                    // Only the exception's message is carried over, not the exception itself.
                    observer.onError(new Throwable(e.getMessage()));
                }
            }

            @Override
            public void onError(String msg) {
                QihuiotLog.i(TAG, "获取视频播放地址,onError:" + msg);
                if (null != observer) {
                    observer.onError(new Throwable(msg));
                }
            }
        });
    }


    /**
     * @param secretType NOENCRYPT,AES128,AES256
     */
    public void getCloudImageWithURL(final String dn, final String messageUrl, final String secret, String secretType, final QihuIObserverWapper<String> observer) {
        //1.先判断本地是否有.
        if (TextUtils.isEmpty(messageUrl) || TextUtils.isEmpty(secret)) {
            // The observer must be non-null in this method and in realGetCloudImageWithURL, since
            // every path calls it unchecked.
            QihuiotLog.e(TAG, "url or secretkey is null");
            observer.onError(new Throwable("url or secretkey is null"));
        } else {
            // A non-empty path from FileUtils.getAlbum for this dn and messageUrl is returned as
            // is, skipping both network steps.
            String cloudImageFilePath = FileUtils.getAlbum(dn, messageUrl);
            if (!TextUtils.isEmpty(cloudImageFilePath)) {
                observer.onNext(cloudImageFilePath);
            } else {
                QihuiotLog.i(TAG, "device name: " + dn + " secret img url: " + messageUrl);
                // messageUrl is first resolved to a fetchable url; that url, not messageUrl, is
                // what the image download uses.
                getVideoURLWithMessageURLString(messageUrl, new QihuIObserverWapper<CloudRealVideoUrlResponse>() {
                    @Override
                    public void onNext(CloudRealVideoUrlResponse realVideoUrlResponse) {
                        super.onNext(realVideoUrlResponse);
                        String realUrl = realVideoUrlResponse.getUrl();
                        if (!TextUtils.isEmpty(realUrl)) {
                            QihuiotLog.i(TAG, "getCloudImageWithURL result url=" + realUrl);
                            realGetCloudImageWithURL(dn, messageUrl, realUrl, secret, secretType, observer);
                        } else {
                            observer.onError(new Throwable("获取到的url信息为空"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        observer.onError(e);
                    }
                });
            }
        }
    }

    private void realGetCloudImageWithURL(final String dn, final String messageUrl, String limitTimeUrl, final String secret, String secretType, final QihuIObserverWapper<String> observer) {
        // Any value other than exactly "AES128" or "AES256", including null or "aes128", falls
        // back to NOENCRYPT because equals is case-sensitive.
        Encrypt encrypt = Encrypt.NOENCRYPT;
        if ("AES128".equals(secretType)) {
            encrypt = Encrypt.AES128;
        } else if ("AES256".equals(secretType)) {
            encrypt = Encrypt.AES256;
        }

        QilManager.getInstance().getCloudImageWithMessageURLString(limitTimeUrl, secret, encrypt, new OnGetCloudImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The saved file is named from messageUrl, not limitTimeUrl, and placed under the
                // per-device folder for dn.
                final File file = new File(FileUtils.getExternalPicsDir(dn), FileUtils.getAlbumPicName(messageUrl));
                FileUtils.saveBitmapFile(bitmap, false, file, new QihuIObserverWapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        QihuiotLog.i(TAG, "getCloudImageWithURL saveBitmapFile：" + file.getAbsolutePath());
                        // As with snapshots, the path is reported whatever Boolean the save
                        // returns.
                        observer.onNext(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        QihuiotLog.e(TAG, "getCloudImageWithURL saveBitmapFile error " + e.getMessage());
                        observer.onError(e);
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                QihuiotLog.e(TAG, "getCloudImageWithURL Fail：" + e.getMessage());
                // Only the exception message is kept in the Throwable passed on.
                observer.onError(new Throwable(e.getMessage()));
            }
        });
    }

}
