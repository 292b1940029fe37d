/*
 * Provides the React Native view CloudPlayView, a texture view that the cloud player renders into,
 * and forwards player callbacks to JavaScript. For each view, addEventEmitters builds a listener
 * that turns net rate, status, error and progress callbacks from the shared IOT manager into
 * events addressed to that view's id, and registers it. onDropViewInstance later unregisters that
 * listener. The videoPlayParam and isMute props are forwarded to the native module, which must be
 * attached through setModule before props arrive; that module also reads the latest listener
 * through getQihuIOTGlobalListener.
 */
package com.mimemex.viomidevice.react.device.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListenerImplWapper;
import com.mimemex.qihuiot.lib.util.QihuiotLog;
import com.mimemex.viomidevice.react.device.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudPlayViewManager extends SimpleViewManager<QHVCTextureView> {

    private static final String TAG = "CloudPlayViewManager";
    private CloudPlayNativeModule mNativeModule;
    /**
     * This is the listener of the view whose emitters were added last. It is overwritten for each
     * new view and is read by the native module for destroy and registration.
     */
    private QihuIOTGlobalListener qihuIOTGlobalListener;
    /**
     * Listeners are keyed by view, so dropping a view removes exactly the listener created for
     * that view.
     */
    private final Map<QHVCTextureView, QihuIOTGlobalListener> mViewListeners = new HashMap<>();

    public CloudPlayViewManager() {
        QihuiotLog.d(TAG, "init");
    }


    @Override
    public String getName() {
        return "CloudPlayView";
    }

    public void setModule(CloudPlayNativeModule nativeModule) {
        mNativeModule = nativeModule;
    }

    public CloudPlayNativeModule getNativeModule() {
        return mNativeModule;
    }

    @Override
    protected QHVCTextureView createViewInstance(ThemedReactContext reactContext) {
        return new QHVCTextureView(reactContext);
    }


    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final QHVCTextureView view) {
        super.addEventEmitters(reactContext, view);
        QihuiotLog.i(TAG, "addEventEmitters");


        qihuIOTGlobalListener = new QihuIOTGlobalListenerImplWapper() {
            @Override
            public void onNetRateChange(RateModel rateModel) {
                super.onNetRateChange(rateModel);
                WritableMap map = Arguments.createMap();
                // Bytes per second divided by 1024 gives KB/s, computed in float arithmetic
                // because of the cast. For example, 1536 B/s gives 1.5 before formatting.
                double downSpeed = (float) rateModel.getDownStreamVideoBytePerSecond() / 1024;
                map.putString("bpsString", TimeUtil.sFormat5.format(downSpeed) + "KB/S");
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CamConst.NETRATE_CHANGE, map);
            }

            @Override
            public void onPlayerStatusChange(int playerStatus, float... progress) {
                super.onPlayerStatusChange(playerStatus, progress);
                QihuiotLog.i(TAG, "onPlayerStatusChange: " + playerStatus);
                WritableMap event = Arguments.createMap();
                event.putString("source", "live");
                event.putInt("playerStatus", playerStatus);
                // Only status 1 carries a ratio, taken from the first progress value, so a caller
                // reporting that status must pass at least one value. Every status event is tagged
                // with the source "live".
                if (playerStatus == 1) {
                    event.putDouble("ratio", progress[0]);
                }
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onPlayerStatusChange", event);
            }

            @Override
            public void onPlayerErrorOccur(int errorCode, String message) {
                super.onPlayerErrorOccur(errorCode, message);
                QihuiotLog.i(TAG, "onPlayerErrorOccur code: " + errorCode + " msg: " + message);
                WritableMap event = Arguments.createMap();
                event.putInt("code", errorCode);
                event.putString("message", message);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onPlayerErrorOccur", event);
            }

            @Override
            public void onPlayerProgress(float progress) {
                super.onPlayerProgress(progress);

                WritableMap event = Arguments.createMap();
                event.putDouble("progress", progress);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onPlayerProgress", event);
            }
        };

        // The listener is registered as soon as the view exists, before any session is created.
        // The native module checks for it before adding it again.
        MimemexQihuIOTManager.getInstance().addListener(qihuIOTGlobalListener);
        mViewListeners.put(view, qihuIOTGlobalListener);
    }

    @Override
    public void onDropViewInstance(QHVCTextureView view) {
        super.onDropViewInstance(view);
        // Removal uses the map rather than the shared field, so the right listener is removed even
        // after a newer view has overwritten qihuIOTGlobalListener.
        QihuIOTGlobalListener listener = mViewListeners.remove(view);
        if (listener != null) {
            MimemexQihuIOTManager.getInstance().removeListener(listener);
        }
    }


    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        QihuiotLog.i(TAG, "getExportedCustomBubblingEventTypeConstants");
        return MapBuilder.<String, Object>builder()
                .put(CamConst.NETRATE_CHANGE,
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", CamConst.NETRATE_CHANGE)))
                .put(CamConst.ON_PLAYER_STATUS_CHANGE,
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", CamConst.ON_PLAYER_STATUS_CHANGE)))
                .put(CamConst.ON_PLAYER_ERROR_OCCUR,
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", CamConst.ON_PLAYER_ERROR_OCCUR)))
                .put(CamConst.PLAYER_PROGRESS,
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", CamConst.PLAYER_PROGRESS)))
                .build();
    }


    @ReactProp(name = "videoPlayParam")
    public void setVideoPlayParam(QHVCTextureView textureView, ReadableMap paramMap) {
        if (paramMap == null) {
            return;
        }
        String secretKey = paramMap.getString("secretKey");
        String videoPlayUrl = paramMap.getString("videoPlayUrl");
        QihuiotLog.i(TAG, "setVideoPlayParam videoPlayUrl：" + videoPlayUrl);
        mNativeModule.setVideoPlayParam(textureView, secretKey, videoPlayUrl);
    }

    @ReactProp(name = "isMute")
    public void setIsMuteValue(QHVCTextureView textureView, boolean isMute) {
        QihuiotLog.i(TAG, "isMute：" + isMute);
        mNativeModule.setMute(isMute);
    }

    public QihuIOTGlobalListener getQihuIOTGlobalListener() {
        return qihuIOTGlobalListener;
    }
}
