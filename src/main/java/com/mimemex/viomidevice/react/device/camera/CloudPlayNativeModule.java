/*
 * Exposes a cloud video player to React Native under the module name CloudPlayViewManager, driving
 * one player object through the shared cloud video manager. JavaScript first calls
 * init360SDKForDeviceId, which asks for storage and audio permissions and then requests a token
 * for the current device, resolving with the device name. getVideoCloudPlayUrl turns a message URL
 * into a playable URL. The paired view manager passes the texture view, secret key and play URL to
 * setVideoPlayParam, which creates or recreates the session, and the playback, mute, snapshot and
 * seek methods then act on whatever player mQhvcPlayer holds. The mute flag is kept here so that
 * each new session starts with the last requested mute state.
 */
package com.mimemex.viomidevice.react.device.camera;

import android.Manifest;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.qihuiot.lib.cloud.http.response.CloudRealVideoUrlResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.MimemexQihuCloudVideoManager;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.util.QihuiotLog;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CloudPlayNativeModule extends ReactContextBaseJavaModule {

    private static final String TAG = "CloudPlayNativeModule";
    private MimemexQihuCloudVideoManager mCloudVideoManager;
    private QHVCTextureView mTextureView;
    /**
     * This is the player created in setVideoPlayParam. It stays null until the first call with a
     * non-empty key and URL, and it is replaced each time the session is recreated.
     */
    private IQHVCPlayerAdvanced mQhvcPlayer;
    private AbstractDevice mDevice;
    /**
     * This is the last requested mute state. It is applied to each new session once createSession
     * delivers the player, so a change made before playback starts is not lost.
     */
    private boolean mute = false;
    /**
     * This is the device name returned by the token request in init360SDKForDeviceId. It stays
     * empty until that request succeeds with a token.
     */
    private String qihuDeviceName = "";
    private CloudPlayViewManager mViewManager;
    /**
     * These hold the last key and URL passed to setVideoPlayParam, and they are stored even when
     * empty.
     */
    private String mInitVideoPlayUrl = "";
    private String mInitSecretKey = "";
    /**
     * This is the handle to the pending 500 ms recreate timer, kept so that a newer
     * setVideoPlayParam call can cancel a timer that has not yet fired.
     */
    private Disposable mRecreateDisposable;

    public CloudPlayViewManager getViewManager() {
        return mViewManager;
    }

    public void setViewManager(CloudPlayViewManager viewManager) {
        mViewManager = viewManager;
    }

    /**
     * The device supplies the id and model sent in the token request. The video manager is
     * obtained from its singleton getInstance().
     */
    public CloudPlayNativeModule(ReactApplicationContext reactContext, AbstractDevice device) {
        super(reactContext);
        mDevice = device;
        mCloudVideoManager = MimemexQihuCloudVideoManager.getInstance();
    }

    @Override
    public String getName() {
        return "CloudPlayViewManager";
    }

    @ReactMethod
    public void init360SDKForDeviceId(final String deviceId, final Promise promise) {
        MPermissions.with(getCurrentActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .setPermissionsDesc(getCurrentActivity().getString(R.string.mimemex_permission_storage)
                        + getCurrentActivity().getString(R.string.login_common_and)
                        + getCurrentActivity().getString(R.string.mimemex_permission_audio))
                .setPermissionsPurpose(getCurrentActivity().getString(R.string.mimemex_permission_audio_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        QihuiotLog.i(TAG, "权限授权结果  true");
                        String did = mDevice.getDeviceId();
                        String model = mDevice.getDeviceModel();
                        //默认通道号
                        String channel = "0";
                        // The channel becomes the model's channel type when the model is known,
                        // and otherwise stays "0". For example, a model whose channel type is 2
                        // sends "2".
                        IotModel devicelibModel = DeviceTypeData.getIotModel(mDevice.getDeviceModel());
                        if (devicelibModel != null)
                            channel = String.valueOf(DeviceTypeData.getIotModel(mDevice.getDeviceModel()).getChannelType());
                        // When the debug did and debug model are both set and non-empty, they
                        // replace the real device. The channel is then reset to "0", because the
                        // lookup above used the real device's model.
                        if (DeviceRouter.getInstance().getReactDebugDid() != null
                                && DeviceRouter.getInstance().getReactDebugModel() != null
                                && !TextUtils.isEmpty(DeviceRouter.getInstance().getReactDebugDid())
                                && !TextUtils.isEmpty(DeviceRouter.getInstance().getReactDebugModel())) {
                            did = DeviceRouter.getInstance().getReactDebugDid();
                            model = DeviceRouter.getInstance().getReactDebugModel();
                            channel = "0";
                        }

                        // The token request takes a list of device maps, and here that list always
                        // holds exactly one entry with did, model and channel.
                        List<Map<String, String>> deviceList = new ArrayList<>(1);
                        Map<String, String> deviceInfo = new HashMap<>(3);
                        deviceInfo.put("did", did);
                        deviceInfo.put("model", model);
                        deviceInfo.put("channel", channel);
                        deviceList.add(deviceInfo);
                        MimemexQihuIOTManager.getInstance().applyMimemexToken(DeviceRouter.getInstance().getMimemexToken(), deviceList, new QihuIObserverWapper<MimemexApplyTokenResponse>() {
                            @Override
                            public void onNext(MimemexApplyTokenResponse mimemexApplyTokenResponse) {
                                QihuiotLog.i(TAG, "init360SDKForDeviceId deviceName: " + mimemexApplyTokenResponse.getDeviceName());
                                // A response with an empty token counts as a failure and is
                                // rejected with the response's toString text. Only a non-empty
                                // token stores and returns the device name.
                                if (!TextUtils.isEmpty(mimemexApplyTokenResponse.getToken())) {
                                    qihuDeviceName = mimemexApplyTokenResponse.getDeviceName();
                                    promise.resolve(qihuDeviceName);
                                } else {
                                    promise.reject(new Throwable(mimemexApplyTokenResponse.toString()));
                                }
                            }


                            @Override
                            public void onError(Throwable t) {
                                QihuiotLog.e(TAG, t.getMessage());
                                promise.reject(t);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        QihuiotLog.i(TAG, "权限授权结果  false");
                        promise.reject(new Throwable("请打开存储卡、录音权限"));
                    }
                });


    }

    public void getCloudStorageVideoList(String deviceId, Promise promise) {
    }

    public void getCloudStorageVideoList(String did, String dateString, Promise promise) {
    }

    @ReactMethod
    public void getCloudStorageVideoList(String did, final String dateString, String nextId, Promise promise) {
        QihuiotLog.i(TAG, "getCloudStorageVideoList did=" + did + " dateString=" + dateString + " nextId=" + nextId);
    }

    @ReactMethod
    public void getVideoCloudPlayUrl(final String videoPlayUrl, final Promise promise) {
        QihuiotLog.i(TAG, "getVideoCloudPlayUrl：" + videoPlayUrl);
        if (TextUtils.isEmpty(videoPlayUrl)) {
            QihuiotLog.i(TAG, "getVideoCloudPlayUrl videoPlayUrl empty");
            promise.reject(new Throwable("videoPlayUrl 为空"));
            return;
        }
        mCloudVideoManager.getVideoURLWithMessageURLString(videoPlayUrl, new QihuIObserverWapper<CloudRealVideoUrlResponse>() {
            @Override
            public void onNext(CloudRealVideoUrlResponse videoUrlResponse) {
                super.onNext(videoUrlResponse);
                if (videoUrlResponse != null && !TextUtils.isEmpty(videoUrlResponse.getUrl())) {
                    String url = videoUrlResponse.getUrl();
                    QihuiotLog.i(TAG, "getVideoCloudPlayUrl result url=" + url);
                    WritableMap map = Arguments.createMap();
                    map.putString("videoPlayUrl", url);
                    promise.resolve(map);
                } else {
                    promise.reject(new Throwable("获取到的url信息为空"));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promise.reject(t);
            }
        });


    }

    @ReactMethod
    public void getCloudImageWithUrl(String deviceName, String url, String imageSecretkey, String imageSecretType, final Promise promise) {
        QihuiotLog.i(TAG, "getCloudImageWithUrl deviceName=" + deviceName + " url=" + url + " imageSecretType=" + imageSecretType);
        mCloudVideoManager.getCloudImageWithURL(deviceName, url, imageSecretkey, imageSecretType, new QihuIObserverWapper<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                promise.resolve(s);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promise.reject(t);
            }
        });
    }

    @ReactMethod
    public void recoverPlayerSession() {
        QihuiotLog.i(TAG, "recoverPlayerSession QHVCTextureView:  " + mTextureView);
        recoverSession();
    }

    private void recoverSession() {
    }

    @ReactMethod
    public void destoryPlayerSession() {
        QihuiotLog.e(TAG, "destoryPlayerSession");
        // Destroying the session needs both the player and the view, and the manager also receives
        // the view manager's current global listener. If either the player or the view is missing,
        // only an error is logged.
        if (mQhvcPlayer != null && mTextureView != null) {
            mCloudVideoManager.destoryPlayerSession(mQhvcPlayer, mTextureView, mViewManager.getQihuIOTGlobalListener());
        } else {
            QihuiotLog.e(TAG, "mQhvcPlayer or mTextureView is null");
        }
    }

    @ReactMethod
    public void muteOn() {
        QihuiotLog.i(TAG, "muteOn");
        // The flag is set before the player is touched, so a session created later still starts
        // muted. The player itself is switched only when its state differs.
        mute = true;
        if (!mCloudVideoManager.isMute(mQhvcPlayer)) {
            mCloudVideoManager.setMute(mQhvcPlayer, true);
        }
    }

    @ReactMethod
    public void muteOff() {
        QihuiotLog.i(TAG, "muteOff");
        // Mirrors muteOn: it clears the flag and unmutes the player only if it is currently muted.
        mute = false;
        if (mCloudVideoManager.isMute(mQhvcPlayer)) {
            mCloudVideoManager.setMute(mQhvcPlayer, false);
        }
    }

    @ReactMethod
    public void snapshotImage(final Promise promise) {
        QihuiotLog.i(TAG, "snapshotImage");
        mCloudVideoManager.snapshotImage(mQhvcPlayer, new QihuIObserverWapper<String>() {
            @Override
            public void onNext(String imagepath) {
                super.onNext(imagepath);
                QihuiotLog.i(TAG, "snapshotImage   imagePath: " + imagepath);
                WritableMap map = Arguments.createMap();
                map.putString("imagePath", imagepath);
                promise.resolve(map);
            }


            @Override
            public void onError(Throwable t) {
                super.onError(t);
                QihuiotLog.i(TAG, "snapshotImage   error: " + t.getMessage());
                promise.reject(t);
            }
        });
    }

    @ReactMethod
    public void pausePlay() {
        QihuiotLog.i(TAG, "pausePlay");
        // Pause and continue act on whatever player mQhvcPlayer holds at the moment of the call.
        mCloudVideoManager.pausePlay(mQhvcPlayer);
    }

    @ReactMethod
    public void continuePlay() {
        QihuiotLog.i(TAG, "continuePlay");
        mCloudVideoManager.continuePlay(mQhvcPlayer);
    }

    @ReactMethod
    public void seekToSeconds(int secondFromZero, final Promise promise) {
        QihuiotLog.i(TAG, "seekToSeconds   seconds: " + secondFromZero);
        mCloudVideoManager.seekToSeconds(secondFromZero, mQhvcPlayer, new QihuIObserverWapper<Integer>() {
            @Override
            public void onNext(Integer seekResponse) {
                super.onNext(seekResponse);
                QihuiotLog.i(TAG, "seekResult: " + seekResponse);
                promise.resolve(seekResponse);
            }


            @Override
            public void onError(Throwable t) {
                super.onError(t);
                promise.reject(t);
            }
        });
    }

    /**
     * Called from the view manager's videoPlayParam prop. The view, key and URL are stored first,
     * so an empty key or URL still overwrites them. Such a call then returns before any session
     * work and before the listener registration at the end.
     */
    public void setVideoPlayParam(final QHVCTextureView textureView, final String secretKey, final String videoPlayUrl) {
        mTextureView = textureView;
        mInitSecretKey = secretKey;
        mInitVideoPlayUrl = videoPlayUrl;
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(videoPlayUrl)) {
            return;
        }
        // On first use, the player and session are created straight away, with no delay.
        if (mQhvcPlayer == null) {
            mQhvcPlayer = new QHVCPlayer(getCurrentActivity());

            mCloudVideoManager.createSession(getCurrentActivity(), videoPlayUrl, secretKey, mQhvcPlayer, mTextureView, new QihuIObserverWapper<IQHVCPlayerAdvanced>() {
                @Override
                public void onNext(IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
                    super.onNext(iqhvcPlayerAdvanced);
                    // Applies the stored mute flag as soon as the session hands back its player.
                    iqhvcPlayerAdvanced.setMute(mute);
                }
            });

        } else {
            // Cancels a recreate timer still pending from an earlier call. As a result, two calls
            // within 500 ms lead to only one new session, built from the later call's key and URL.
            if (mRecreateDisposable != null) {
                mRecreateDisposable.dispose();
            }
            //销毁之前的 session
            destoryPlayerSession();
            //延迟 500ms 后重新创建 session
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeps the subscription so that the next setVideoPlayParam call can
                            // cancel this timer before it fires.
                            mRecreateDisposable = d;

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Runs on the main thread once the timer fires. Until this point,
                            // mQhvcPlayer still refers to the player whose session was just
                            // destroyed, and it is replaced only here.
                            mQhvcPlayer = new QHVCPlayer(getCurrentActivity());
                            mCloudVideoManager.createSession(getCurrentActivity(), videoPlayUrl, secretKey, mQhvcPlayer, mTextureView, new QihuIObserverWapper<IQHVCPlayerAdvanced>() {
                                @Override
                                public void onNext(IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
                                    super.onNext(iqhvcPlayerAdvanced);
                                    iqhvcPlayerAdvanced.setMute(mute);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // The view manager already registers its listener when it adds event emitters, so the
        // contains check keeps the same listener from being added a second time. The check reads
        // the view manager's most recently created listener.
        if (!MimemexQihuIOTManager.getInstance().getListeners().contains(mViewManager.getQihuIOTGlobalListener())) {
            MimemexQihuIOTManager.getInstance().addListener(mViewManager.getQihuIOTGlobalListener());
        }

    }


    /**
     * Called from the isMute prop. It stores the flag and, when a player exists, applies it at
     * once; without a player, the flag waits for the next createSession.
     */
    public void setMute(boolean isMute) {
        this.mute = isMute;
        if (mQhvcPlayer != null) {
            mCloudVideoManager.setMute(mQhvcPlayer, isMute);
        }
    }
}
