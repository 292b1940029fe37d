/*
 * Exposes the camera texture view to React Native and forwards that view's player events to JS.
 * When a view gets its event emitters, an IoT listener is built that turns rate, status and error
 * callbacks into events addressed to that view's id. The listener is registered with the IoT
 * manager and recorded per view, so dropping the view unregisters it. Props route to the paired
 * native module: setting deviceId opens a session on the view, and pitch and mute pass straight
 * through. Those props depend on setModule having been called first.
 */
package com.mimemex.viomidevice.react.device.camera;

import com.facebook.react.bridge.Arguments;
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

public class LivePlayViewManager extends SimpleViewManager<QHVCTextureView> {
    private static final String TAG = "LivePlayViewManager";
    private LivePlayNativeModule mNativeModule;
    /**
     * Holds the most recently built listener; the module reads it through the getter to re-add it
     * or to pass it to destroySession. With several views it refers only to the last one.
     */
    private QihuIOTGlobalListener qihuIOTGlobalListener;
    /**
     * Per-view record, so that onDropViewInstance removes exactly the listener built for that
     * view.
     */
    private final Map<QHVCTextureView, QihuIOTGlobalListener> mViewListeners = new HashMap<>();

    public LivePlayViewManager() {
        QihuiotLog.d(TAG, "init");
    }

    public void setModule(LivePlayNativeModule module) {
        this.mNativeModule = module;
    }

    public LivePlayNativeModule getNativeModule() {
        return mNativeModule;
    }

    @Override
    public String getName() {
        return "LivePlayView";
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
                // Bytes per second converted to kilobytes, e.g. 2048 becomes 2.0 before
                // formatting.
                double bpsF = rateModel.getDownStreamVideoBytePerSecond() / 1024f;
                WritableMap params = Arguments.createMap();
                params.putString("bpsString", TimeUtil.sFormat5.format(bpsF) + "KB/S");
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onRateChange",
                        params
                );
            }

            @Override
            public void onPlayerStatusChange(int playerStatus, float... playRatio) {
                super.onPlayerStatusChange(playerStatus, playRatio);
                QihuiotLog.i(TAG, "onPlayerStatusChange: " + playerStatus);
                WritableMap params = Arguments.createMap();
                params.putString("source", "live");
                params.putInt("playerStatus", playerStatus);
                // 状态为1时附带画面比例
                if (playerStatus == 1) {
                    params.putDouble("ratio", playRatio[0]);
                }
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onPlayerStatusChange",
                        params
                );
            }

            @Override
            public void onPlayerErrorOccur(int errorCode, String errorMsg) {
                QihuiotLog.i(TAG, "onPlayerErrorOccur code: " + errorCode + " msg: " + errorMsg);
                WritableMap params = Arguments.createMap();
                params.putInt("code", errorCode);
                params.putString("message", errorMsg);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onPlayerErrorOccur",
                        params
                );
            }
        };
        MimemexQihuIOTManager.getInstance().addListener(qihuIOTGlobalListener);
        mViewListeners.put(view, qihuIOTGlobalListener);
    }

    @Override
    public void onDropViewInstance(QHVCTextureView view) {
        super.onDropViewInstance(view);
        // remove returns null for a view that never got emitters, and then nothing is
        // unregistered.
        QihuIOTGlobalListener listener = mViewListeners.remove(view);
        if (listener != null) {
            MimemexQihuIOTManager.getInstance().removeListener(listener);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        QihuiotLog.i(TAG, "getExportedCustomBubblingEventTypeConstants");
        // Maps each of the three event names to a bubbled registration name, so JS props with the
        // same names receive the events sent above.
        return MapBuilder.<String, Object>builder()
                .put("onRateChange", MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled", "onRateChange")))
                .put("onPlayerStatusChange", MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled", "onPlayerStatusChange")) )
                .put("onPlayerErrorOccur", MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled", "onPlayerErrorOccur")) )
                .build();
    }

    @ReactProp(name = "deviceId")
    public void setDeviceId(QHVCTextureView view, String deviceId) {
        QihuiotLog.i(TAG, "setDeviceId deviceId: " + deviceId);
        // Each time the prop is set, a fresh session opens on this view and replaces the module's
        // previous session.
        mNativeModule.createSession(view);
    }

    @ReactProp(name = "rtcPitchValue")
    public void setRtcPitchValue(QHVCTextureView view, float pitchValue) {
        QihuiotLog.i(TAG, "pitchValue：" + pitchValue);
        mNativeModule.setRtcPitchValue(pitchValue);
    }

    @ReactProp(name = "isMute")
    public void setIsMuteValue(QHVCTextureView view, boolean isMute) {
        QihuiotLog.i(TAG, "isMute：" + isMute);
        // The module stores the value even before a player exists, and createSession applies it
        // later.
        mNativeModule.setMute(isMute);
    }

    public QihuIOTGlobalListener getQihuIOTGlobalListener() {
        return qihuIOTGlobalListener;
    }


}
