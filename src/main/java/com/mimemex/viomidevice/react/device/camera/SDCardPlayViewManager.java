/*
 * Provides the React native view "SDPlayView", a QHVCTextureView, and forwards playback callbacks
 * from the global IoT manager to JavaScript as bubbling events tied to that view's id.
 * addEventEmitters builds one listener per view, registers it with the manager singleton and
 * records it so onDropViewInstance can unregister it. Props drive the paired module: deviceId
 * hands the view to createSession, and isMute passes the flag on. setModule must link the module
 * before any view receives props.
 */
package com.mimemex.viomidevice.react.device.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.alibaba.fastjson.JSON;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.entity.rn.TimeArray;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListenerImplWapper;
import com.mimemex.qihuiot.lib.util.QihuiotLog;
import com.mimemex.viomidevice.react.device.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class SDCardPlayViewManager extends SimpleViewManager<QHVCTextureView> {
    private final static String TAG = "SDCardPlayViewManager";
    /**
     * The prop setters call this without a null check, so setModule must run before views receive
     * props.
     */
    private SDCardPlayNativeModule mNativeModule;
    /**
     * Holds only the most recently created listener. The module's full destroy unregisters this
     * one through the getter, so with several views only the last view's listener is removed that
     * way.
     */
    private QihuIOTGlobalListener qihuIOTGlobalListener;
    /**
     * Maps each view to its own listener so dropping a view removes exactly the listener created
     * for it.
     */
    private final Map<QHVCTextureView, QihuIOTGlobalListener> mViewListeners = new HashMap<>();

    public SDCardPlayViewManager() {
        QihuiotLog.d(TAG, "init");
    }

    public void setModule(SDCardPlayNativeModule module) {
        mNativeModule = module;
    }

    public SDCardPlayNativeModule getNativeModule() {
        return mNativeModule;
    }

    @Override
    public String getName() {
        return "SDPlayView";
    }

    @Override
    protected QHVCTextureView createViewInstance(final ThemedReactContext reactContext) {
        return new QHVCTextureView(reactContext);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final QHVCTextureView view) {
        QihuiotLog.i(TAG, "addEventEmitters");

        // Each callback builds a map and emits it against view.getId(). The event names must match
        // those exported in getExportedCustomBubblingEventTypeConstants, or JavaScript handlers
        // will not receive them.
        qihuIOTGlobalListener = new QihuIOTGlobalListenerImplWapper() {
            @Override
            public void onNetRateChange(RateModel rateModel) {
                super.onNetRateChange(rateModel);
                WritableMap event = Arguments.createMap();
                // Bytes per second are divided by 1024. For example, 51200 gives 50.0, which is
                // formatted with TimeUtil.sFormat5 and suffixed with "KB/S".
                double kbs = (float) rateModel.getDownStreamVideoBytePerSecond() / 1024;

                event.putString("bpsString", TimeUtil.sFormat5.format(kbs) + "KB/S");

                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onRateChange",
                        event);
            }

            @Override
            public void onPlayerStatusChange(int status, float... values) {

                super.onPlayerStatusChange(status, values);
                WritableMap event = Arguments.createMap();
                event.putString("source", "sdplay");
                event.putInt("playerStatus", status);
                // status 1 carries the video ratio as first parameter
                if (status == 1) {
                    event.putDouble("ratio", values[0]);
                }
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onPlayerStatusChange",
                        event);
            }

            @Override
            public void onPlayerErrorOccur(int errno, String errmsg) {
                super.onPlayerErrorOccur(errno, errmsg);
                WritableMap event = Arguments.createMap();
                event.putInt("code", errno);
                event.putString("message", errmsg);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onPlayerErrorOccur",
                        event);
            }

            @Override
            public void onCardStorageTimeArrayCallback(TimeArray timeArray) {
                super.onCardStorageTimeArrayCallback(timeArray);
                WritableArray array = Arguments.createArray();
                // A null array still emits the event with an empty timeArray, so JavaScript always
                // receives the key.
                if (timeArray.getTimeArray() != null) {
                    QihuiotLog.i(TAG, "Time returnJsonData: " + JSON.toJSONString(timeArray.getTimeArray()));
                    // Each segment becomes one {start, duration, end} map, pushed in the order the
                    // manager supplied.
                    for (TimeArray.TimeLine timeLine : timeArray.getTimeArray()) {
                        WritableMap map = Arguments.createMap();
                        map.putDouble("start", timeLine.getStartTimeMS());
                        map.putInt("duration", timeLine.getDuration());
                        map.putDouble("end", timeLine.getEndTimeMS());
                        array.pushMap(map);
                    }
                }
                WritableMap map = Arguments.createMap();
                map.putArray("timeArray", array);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onCardStorageTimeArrayCallback",
                        map);
            }

            @Override
            public void onCardStoragePlayStatusCallback(int status) {
                super.onCardStoragePlayStatusCallback(status);
                WritableMap map = Arguments.createMap();
                map.putInt("cardPlayStatus", status);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onCardStoragePlayStatusCallback",
                        map);
            }

            @Override
            public void onCardStoragePlayUpdateCallback(long inputStartMsec, long second) {
                super.onCardStoragePlayUpdateCallback(inputStartMsec, second);
                WritableMap map = Arguments.createMap();
                // Only the elapsed seconds are forwarded, cast from long to int. inputStartMsec is
                // not sent.
                map.putInt("second", (int) second);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onCardStoragePlayUpdateCallback",
                        map);
            }

            @Override
            public void onCardStorageDownloadStatusCallback(String sessionId, int taskStatus, double percent, int errorCode) {
                super.onCardStorageDownloadStatusCallback(sessionId, taskStatus, percent, errorCode);
                WritableMap map = Arguments.createMap();
                map.putString("sessionId", sessionId);
                map.putInt("status", taskStatus);
                map.putDouble("percent", percent);
                map.putInt("errorCode", errorCode);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onCardStorageDownloadStatusCallback",
                        map);
            }
        };
        // The listener is registered on the global manager singleton. It is removed when its view
        // is dropped, or through the module's destorySession(true, …).
        MimemexQihuIOTManager.getInstance().addListener(qihuIOTGlobalListener);
        // Keyed by view so onDropViewInstance can find this exact listener.
        mViewListeners.put(view, qihuIOTGlobalListener);
    }

    @Override
    public void onDropViewInstance(QHVCTextureView view) {
        super.onDropViewInstance(view);
        // remove yields null for a view that never got emitters, and then nothing is unregistered.
        QihuIOTGlobalListener listener = mViewListeners.remove(view);
        if (listener != null) {
            MimemexQihuIOTManager.getInstance().removeListener(listener);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        QihuiotLog.i(TAG, "getExportedCustomBubblingEventTypeConstants");
        // Each event name maps to itself as its bubbled registration name, so the JavaScript props
        // use the same names as the emitted events.
        return MapBuilder.<String, Object>builder()
                .put(
                        "onRateChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onRateChange")))
                .put(
                        "onPlayerStatusChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlayerStatusChange")))
                .put(
                        "onPlayerErrorOccur",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlayerErrorOccur")))
                .put(
                        "onCardStorageTimeArrayCallback",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCardStorageTimeArrayCallback")))
                .put(
                        "onCardStoragePlayStatusCallback",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCardStoragePlayStatusCallback")))
                .put(
                        "onCardStoragePlayUpdateCallback",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCardStoragePlayUpdateCallback")))
                .put(
                        "onCardStorageDownloadStatusCallback",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCardStorageDownloadStatusCallback")))
                .build();
    }

    @ReactProp(name = "deviceId")
    public void setDeviceId(QHVCTextureView view, String value) {
        QihuiotLog.i(TAG, "setDeviceId deviceId: " + value);
        // The prop value itself is unused. Every set of deviceId starts a fresh session on this
        // view using the module's stored device name and date.
        mNativeModule.createSession(view);
    }

    @ReactProp(name = "isMute")
    public void setIsMuteValue(QHVCTextureView view, boolean value) {
        QihuiotLog.i(TAG, "isMute：" + value);
        // Forwards the flag, which the module also remembers for sessions created later.
        mNativeModule.setMute(value);
    }

    /**
     * Read by the module's destorySession(true, …) to unregister the listener from the global
     * manager.
     */
    public QihuIOTGlobalListener getQihuIOTGlobalListener() {
        return qihuIOTGlobalListener;
    }
}
