/*
 * Connects a camera live stream to React Native. A JS call first requests storage and audio
 * permissions, then applies for a 360 IoT token for the bound device and stores the device name
 * that comes back. A view prop or a JS call then opens a playback session on the stored texture
 * view. The session id and the player that the SDK returns are kept in fields, which the play,
 * mute, RTC, snapshot and recording methods pass to the shared live-video manager. Host pause and
 * resume pause and continue that player, and the listener calls rely on the paired view manager
 * having been set.
 */
package com.mimemex.viomidevice.react.device.camera;

import android.Manifest;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.qihoo.iot.qvideosurveillance.QVSRTCCallbackAdapter;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.MimemexQihuLiveVideoManager;
import com.mimemex.qihuiot.lib.core.listener.RecordListenerAdapter;
import com.mimemex.qihuiot.lib.util.QihuiotLog;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePlayNativeModule extends ReactContextBaseJavaModule {
    private static final String TAG = "LivePlayNativeModule";
    /**
     * Device passed in at construction; its id and model go into the token request unless the
     * React debug values replace them.
     */
    private AbstractDevice mDevice;
    /**
     * Id of the current session; empty or null means none, which openRTC, closeRTC and
     * destoryPlayerSession check before calling the SDK.
     */
    private String mSessionId;
    /**
     * Player handed over by the createSession callback; null until that callback runs and again
     * after destoryPlayerSession succeeds.
     */
    private IQHVCPlayerAdvanced mQhvcPlayer;
    private MimemexQihuLiveVideoManager mLiveVideoManager;
    private QHVCTextureView mTextureView;
    private LivePlayViewManager mViewManager;
    /**
     * Remembered mute choice, applied to each new player in createSession, because JS may set mute
     * before any player exists.
     */
    private boolean mute = false;
    /**
     * Device name from the token response; it stays empty until init360SDKForDeviceId succeeds,
     * and createSession sends it to the SDK, so the token must be obtained before a session is
     * opened.
     */
    private String qihuDeviceName = "";

    public LivePlayViewManager getViewManager() {
        return mViewManager;
    }

    public void setViewManager(LivePlayViewManager viewManager) {
        this.mViewManager = viewManager;
    }

    public LivePlayNativeModule(ReactApplicationContext reactContext, AbstractDevice device) {
        super(reactContext);
        this.mDevice = device;
        mLiveVideoManager = MimemexQihuLiveVideoManager.getInstance();
        QihuiotLog.d(TAG, "init: " + getCurrentActivity());
        // Ties playback to the host: backgrounding the app pauses the player and returning
        // continues it; destroy does nothing here, and session teardown is left to
        // destoryPlayerSession.
        getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                mLiveVideoManager.continuePlay(mQhvcPlayer);
            }

            @Override
            public void onHostPause() {
                mLiveVideoManager.pausePlay(mQhvcPlayer);
            }

            @Override
            public void onHostDestroy() {

            }
        });
    }

    @Override
    public String getName() {
        // Name JS uses to reach this module, distinct from the view manager's "LivePlayView".
        return "LivePlayViewManager";
    }

    @ReactMethod
    public void init360SDKForDeviceId(String deviceId, final Promise promise) {
        // Clears every listener on the IoT manager, the view manager's event listener included;
        // recoverPlayerSession re-adds that listener before it opens a new session.
        MimemexQihuIOTManager.getInstance().getListeners().clear();
        //权限
        MPermissions.with(getCurrentActivity()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .setPermissionsDesc(getCurrentActivity().getString(R.string.mimemex_permission_storage) + getCurrentActivity().getString(R.string.login_common_and) + getCurrentActivity().getString(R.string.mimemex_permission_audio))
                .setPermissionsPurpose(getCurrentActivity().getString(R.string.mimemex_permission_audio_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean isGranted) {
                        QihuiotLog.i(TAG, "权限授权结果  true");
                        String did = mDevice.getDeviceId();
                        String model = mDevice.getDeviceModel();
                        String channelStr;
                        // Channel comes from the IoT model table entry for the device model; a
                        // model missing from the table gives "0".
                        if (DeviceTypeData.getIotModel(mDevice.getDeviceModel()) != null) {
                            channelStr = String.valueOf(DeviceTypeData.getIotModel(mDevice.getDeviceModel()).getChannelType());
                        } else {
                            channelStr = "0";
                        }
                        String reactDebugDid = DeviceRouter.getInstance().getReactDebugDid();
                        String reactDebugModel = DeviceRouter.getInstance().getReactDebugModel();
                        // Both debug values must be non-empty; if either is empty the real device
                        // id, model and channel are kept.
                        if (!TextUtils.isEmpty(reactDebugDid) && !TextUtils.isEmpty(reactDebugModel)) {
                            // react调试情况，走测试数据
                            did = reactDebugDid;
                            model = reactDebugModel;
                            channelStr = "0";
                        }
                        // The token request takes a list of devices; here it holds one map with
                        // did, model and channel.
                        List<Map<String, String>> deviceList = new ArrayList<>(1);
                        Map<String, String> deviceMap = new HashMap<>(3);
                        deviceMap.put("did", did);
                        deviceMap.put("model", model);
                        deviceMap.put("channel", channelStr);
                        deviceList.add(deviceMap);
                        MimemexQihuIOTManager.getInstance().applyMimemexToken(DeviceRouter.getInstance().getMimemexToken(), deviceList, new QihuIObserverWapper<MimemexApplyTokenResponse>() {
                            @Override
                            public void onNext(MimemexApplyTokenResponse mimemexApplyTokenResponse) {
                                String qihuToken = mimemexApplyTokenResponse.getToken();
                                QihuiotLog.i(TAG, "init360SDKForDeviceId deviceName: " + mimemexApplyTokenResponse.getDeviceName());
                                // The promise resolves with the device name only when a non-empty
                                // token came back; an empty token rejects with the response's
                                // text, and a request error rejects with that error.
                                if (!TextUtils.isEmpty(qihuToken)) {
                                    qihuDeviceName = mimemexApplyTokenResponse.getDeviceName();
                                    promise.resolve(qihuDeviceName);
                                } else {
                                    promise.reject(new Throwable(mimemexApplyTokenResponse.toString()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                QihuiotLog.e(TAG, e.getMessage());
                                promise.reject(e);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> list, boolean isGranted) {
                        QihuiotLog.i(TAG, "权限授权结果  false");
                        promise.reject(new Throwable("请打开存储卡、录音权限"));
                    }
                });
    }

    @ReactMethod
    public void recoverPlayerSession() {
        QihuiotLog.i(TAG, "recoverPlayerSession  QHVCTextureView:  " + mTextureView);
        // Nothing to recover until a view has been bound through createSession(QHVCTextureView).
        if (null == mTextureView) {
            return;
        }
        // The listener is added only when absent, so this path registers it at most once, then a
        // new session replaces any old one.
        if (!MimemexQihuIOTManager.getInstance().getListeners()
                .contains(getViewManager().getQihuIOTGlobalListener())) {
            MimemexQihuIOTManager.getInstance().addListener(getViewManager().getQihuIOTGlobalListener());
        }
        createSession();
    }

    @ReactMethod
    public void destoryPlayerSession() {
        QihuiotLog.i(TAG, "destoryPlayerSession: " + mSessionId);
        if (!TextUtils.isEmpty(mSessionId)) {
            // The id and player are cleared only in the success callback; if the destroy fails,
            // both keep their old values.
            mLiveVideoManager.destroySession(mSessionId, getViewManager().getQihuIOTGlobalListener(), new QihuIObserverWapper<String>() {
                @Override
                public void onNext(String sessionId) {
                    super.onNext(sessionId);
                    QihuiotLog.i(TAG, "destoryPlayerSession success: " + sessionId);
                    mSessionId = null;
                    mQhvcPlayer = null;
                }
            });
        }
    }

    @ReactMethod
    public void muteOn() {
        QihuiotLog.i(TAG, "muteOn");
        // The field is set even without a player, so a later session starts muted.
        mute = true;
        if (!mLiveVideoManager.isMute(mQhvcPlayer)) {
            mLiveVideoManager.setMute(mQhvcPlayer, true);
        }
    }

    @ReactMethod
    public void muteOff() {
        QihuiotLog.i(TAG, "muteOff");
        mute = false;
        if (mLiveVideoManager.isMute(mQhvcPlayer)) {
            mLiveVideoManager.setMute(mQhvcPlayer, false);
        }
    }

    @ReactMethod
    public void pausePlay() {
        QihuiotLog.i(TAG, "pausePlay");
        mLiveVideoManager.pausePlay(mQhvcPlayer);
    }

    @ReactMethod
    public void continuePlay() {
        QihuiotLog.i(TAG, "continuePlay");
        mLiveVideoManager.continuePlay(mQhvcPlayer);
    }

    @ReactMethod
    public void openRTC(Promise promise) {
        QihuiotLog.i(TAG, "openRTC");
        // Needs an open session; the promise resolves with the session id on start success, or
        // rejects with the SDK error code as its code string.
        if (TextUtils.isEmpty(mSessionId)) {
            promise.reject(new Throwable("sessionId is null"));
            return;
        }
        mLiveVideoManager.startRTC(mSessionId, new QVSRTCCallbackAdapter() {
            @Override
            public void onRTCFail(String sessionId, int errorCode, String errorMsg) {
                super.onRTCFail(sessionId, errorCode, errorMsg);
                promise.reject(errorCode + "", new Throwable(errorMsg));
                QihuiotLog.i(TAG, "开启RTC失败：" + sessionId);
            }

            @Override
            public void onStartSuccess(String sessionId) {
                super.onStartSuccess(sessionId);
                promise.resolve(sessionId);
                QihuiotLog.i(TAG, "开启RTC成功：" + sessionId);
            }
        });
    }

    @ReactMethod
    public void closeRTC() {
        QihuiotLog.i(TAG, "closeRTC");
        // With no session this returns silently, and the stop result is only logged, never
        // reported to JS.
        if (TextUtils.isEmpty(mSessionId)) {
            return;
        }
        mLiveVideoManager.stopRTC(mSessionId, new QVSRTCCallbackAdapter() {
            @Override
            public void onStopFail(String sessionId, int errorCode, String errorMsg) {
                super.onStopFail(sessionId, errorCode, errorMsg);
                QihuiotLog.e(TAG, "停止RTC失败：" + errorMsg);
            }

            @Override
            public void onStopSuccess(String sessionId) {
                super.onStopSuccess(sessionId);
                QihuiotLog.i(TAG, "停止RTC成功：" + sessionId);
            }
        });
    }

    @ReactMethod
    public void snapshotImage(ReadableMap params, final Promise promise) {
        QihuiotLog.i(TAG, "snapshotImage");
        // Defaults to true: params {} give true, and {needSaveToPhoto: false} give false. On
        // success JS gets a map with one key, imagePath.
        boolean needSaveToPhoto = true;
        if (params.hasKey("needSaveToPhoto")) {
            needSaveToPhoto = params.getBoolean("needSaveToPhoto");
        }
        mLiveVideoManager.snapshotImage(mQhvcPlayer, needSaveToPhoto, new QihuIObserverWapper<String>() {
            @Override
            public void onNext(String imagePath) {
                super.onNext(imagePath);
                QihuiotLog.i(TAG, "snapshotImage   imagePath: " + imagePath);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("imagePath", imagePath);
                promise.resolve(writableMap);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                QihuiotLog.i(TAG, "snapshotImage   error: " + e.getMessage());
                promise.reject(e);
            }
        });
    }

    @ReactMethod
    public void setRTCPitchValue(float pitchValue) {
        QihuiotLog.i(TAG, "pitchValue: " + pitchValue);
        // Pitch goes to the manager without a player or session id.
        mLiveVideoManager.setRTCPitchValue(pitchValue);
    }

    @ReactMethod
    public void startLiveRecorder(final Promise promise) {
        QihuiotLog.i(TAG, "startLiveRecorder");
        // The promise is settled only by onRecordStart or onRecordFailed; the failure code becomes
        // the rejection code string.
        mLiveVideoManager.startLiveRecorder(mQhvcPlayer, new RecordListenerAdapter() {
            @Override
            public void onRecordStart() {
                promise.resolve("startRecord success");
            }

            @Override
            public void onRecordFailed(int errorCode) {
                promise.reject(errorCode + "", new Throwable("startRecord failed"));
            }
        });
    }

    @ReactMethod
    public void stopLiveRecorder(final Promise promise) {
        QihuiotLog.i(TAG, "stopLiveRecorder");
        // Stopping settles on onRecordSuccess or onRecordFailed, which mirrors the start call.
        mLiveVideoManager.stopLiveRecorder(mQhvcPlayer, new RecordListenerAdapter() {
            @Override
            public void onRecordSuccess() {
                promise.resolve("stopRecord  success");
            }

            @Override
            public void onRecordFailed(int errorCode) {
                promise.reject(errorCode + "", new Throwable("stopRecord  failed"));
            }
        });
    }

    /**
     * 内部接口 方便设置属性
     */
    public void createSession(QHVCTextureView textureView) {
        // The view is stored so that recoverPlayerSession can later reopen a session on the same
        // view.
        this.mTextureView = textureView;
        createSession();
    }

    public void createSession() {
        // The session id is the current time in milliseconds, taken before the SDK call. Any
        // previous session is destroyed first.
        if (!TextUtils.isEmpty(mSessionId)) {
            // The old session's destroy is not awaited and passes no listener; its callback only
            // logs, and the new id is assigned at once.
            mLiveVideoManager.destroySession(mSessionId, null, new QihuIObserverWapper<String>() {
                @Override
                public void onNext(String sessionId) {
                    super.onNext(sessionId);
                    QihuiotLog.i(TAG, "destroy previous session success: " + sessionId);
                }
            });
        }
        // For example, a clock reading of 1000 ms gives the id "1000".
        mSessionId = String.valueOf(System.currentTimeMillis());
        mLiveVideoManager.createSession(qihuDeviceName, mSessionId, mTextureView, new QihuIObserverWapper<IQHVCPlayerAdvanced>() {
            @Override
            public void onNext(IQHVCPlayerAdvanced qhvcPlayerAdvanced) {
                super.onNext(qhvcPlayerAdvanced);
                QihuiotLog.i(TAG, "init createSession success: " + qhvcPlayerAdvanced);
                // The player is saved and the remembered mute applied, so a mute set before the
                // session existed takes effect here.
                mQhvcPlayer = qhvcPlayerAdvanced;
                mQhvcPlayer.setMute(mute);
            }
        });
    }

    /**
     * Used by the isMute view prop; it stores the choice and calls the SDK only when a player
     * exists.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        if (mQhvcPlayer != null) {
            mLiveVideoManager.setMute(mQhvcPlayer, mute);
        }
    }

    /**
     * Pitch setter for the rtcPitchValue view prop; same manager call as setRTCPitchValue.
     */
    public void setRtcPitchValue(float pitchValue) {
        mLiveVideoManager.setRTCPitchValue(pitchValue);
    }

}
