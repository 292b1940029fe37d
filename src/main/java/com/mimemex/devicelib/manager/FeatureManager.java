/*
 * Keeps a per-device map of special-feature states, keyed by device id, that the 30-second server
 * poll and on-demand refreshes replace in full, and that user actions edit one entry at a time.
 * Every change to the map ends by calling onDeviceFeature on each registered callback so the UI
 * can re-read it through getFeatureData. A one-second ticker on the main looper counts down each
 * item's remaining time, stopping once no item has time left. The volatile currentRefresh flag
 * stops refreshData from starting a fetch while a poll request is in flight.
 */
package com.mimemex.devicelib.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FeatureData;
import com.mimemex.devicelib.bean.MimemexHttpResponse;
import com.mimemex.devicelib.manager.inter.FeatureControlCallBack;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FeatureManager {
    public static final String TAG = "FeatureManager";
    /**
     * Device id to the single feature item shown for that device; only the supported feature keys
     * listed in handleData get in.
     */
    private final Map<String, FeatureData.FeatureItem> mMap = new HashMap<>();
    private final TimerHandler mHandler;
    private List<IDeviceCallBack> mDeviceCallBackList;
    private int count = 1;
    /**
     * True from the moment a poll sends its request until its result, error or empty fallback
     * arrives.
     */
    private volatile boolean currentRefresh = false;
    private SPUtils mSPUtils;

    /**
     * The handler is bound to the main looper, so every countdown tick and the map edits it makes
     * run on the main thread.
     */
    public FeatureManager(List<IDeviceCallBack> deviceCallBackList) {
        this.mDeviceCallBackList = deviceCallBackList;
        mSPUtils = SPUtils.getInstance("ViotDeviceLib");
        mHandler = new TimerHandler(Looper.getMainLooper());
    }

    /**
     * The list is replaced, not merged; later notifications go only to the new list.
     */
    public void updateDeviceCallBackList(List<IDeviceCallBack> deviceCallBackList) {
        this.mDeviceCallBackList = deviceCallBackList;
    }


    /**
     * Returns null when the device has no supported feature or no fetch has filled the map yet.
     */
    public FeatureData.FeatureItem getFeatureData(String sn) {
        return mMap.get(sn);
    }

    public boolean empty() {
        return mMap.isEmpty();
    }

    /**
     * The first tick fires after 2 ms and then every 30 000 ms on the io scheduler; each tick
     * becomes one request through flatMap, and the results are handled on the main thread.
     */
    public void initTimer() {
        //每30秒轮询一次服务器
        Observable.interval(2, 30 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(new Function<Long, ObservableSource<List<FeatureData>>>() {
                    @Override
                    public ObservableSource<List<FeatureData>> apply(Long aLong) throws Exception {
                        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                        // With no current family, a response with code 100 and an empty list goes
                        // through the same pipeline instead of a network call.
                        if (family == null) {
                            MimemexHttpResponse.MobBaseRes<List<FeatureData>> mobBaseRes = new MimemexHttpResponse.MobBaseRes<>();
                            mobBaseRes.setCode(100);
                            mobBaseRes.setResult(Collections.<FeatureData>emptyList());
                            return pollResult(io.reactivex.Observable.just(mobBaseRes));
                        }
                        currentRefresh = true;
                        return pollResult(DeviceApi.getService().getFeatures(family.getFamilyId()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(features -> {
                    // Each result replaces the whole map and cancels any pending tick, so an empty
                    // list leaves the map empty and the countdown stopped.
                    currentRefresh = false;
                    mMap.clear();
                    mHandler.removeCallbacksAndMessages(null);
                    if (features != null && features.size() > 0) {
                        handleData(features);
                    }
                }, throwable -> {
                    currentRefresh = false;
                    VLog.d(TAG, throwable.getMessage());
                });

    }

    /**
     * Unwraps the response and turns any error into an empty stream; inside flatMap this keeps a
     * failed request from ending the outer interval, so polling carries on.
     */
    private Observable<List<FeatureData>> pollResult(Observable<MimemexHttpResponse.MobBaseRes<List<FeatureData>>> source) {
        return source.compose(ResponseTransformer2.<List<FeatureData>>handleResult())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<List<FeatureData>>>() {
                    @Override
                    public ObservableSource<List<FeatureData>> apply(Throwable throwable) throws Exception {
                        // Cleared here as well because an empty stream produces no result for the
                        // subscriber to clear the flag.
                        currentRefresh = false;
                        VLog.d(TAG, throwable.getMessage());
                        return Observable.<List<FeatureData>>empty();
                    }
                });
    }

    private void genTestData() {
        FeatureData.FeatureItem item = new FeatureData.FeatureItem();
        item.setFeatureKey("1003");
        item.setFeatureRunningState(1);
        item.setFeatureRunningStateName("AI净水中");
        item.setNeedControl(0);
        item.setFeatureTips("全时无陈水开启中");
        item.setControlKey("xxx");
        mMap.put("1111309135", item);

        FeatureData.FeatureItem featureItem = new FeatureData.FeatureItem();
        featureItem.setFeatureKey("1002");
        featureItem.setFeatureRunningState(1);
        featureItem.setFeatureRunningStateName("一键净味中");
        featureItem.setNeedControl(0);
        featureItem.setControlKey("xxx xx");
        featureItem.setRemainTime(100);
        mMap.put("1111427964", featureItem);

        FeatureData.FeatureItem featureItem1 = new FeatureData.FeatureItem();
        featureItem1.setFeatureKey("1002");
        featureItem1.setFeatureRunningState(1);
        featureItem1.setFeatureRunningStateName("一键净味中");
        featureItem1.setNeedControl(0);
        featureItem1.setControlKey("xxx xx x");
        featureItem1.setRemainTime(67);
        mMap.put("1111428454", featureItem1);

        countDown();
    }

    /**
     * Schedules a single tick one second later if any item still has a remaining time of zero or
     * more; items at -1 or below do not count.
     */
    private void countDown() {
        if (mMap.size() > 0) {
            boolean shouldRefresh = false;
            for (String key : mMap.keySet()) {
                FeatureData.FeatureItem item = mMap.get(key);
                if (item != null && item.getRemainTime() >= 0) {
                    shouldRefresh = true;
                    break;
                }
            }
            if (shouldRefresh) {
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME, MSG_REFRESH_TIME_INT);
            }
        }
    }

    /**
     * On each tick, every item with a remaining time of zero or more is replaced by a clone
     * holding one second less. An item at 2 goes to 1, then 0, then -1; the tick that takes it to
     * -1 still notifies and reschedules, and the next tick finds nothing to count and stops.
     */
    private void refreshTime() {
        if (mMap.size() > 0) {
            boolean shouldRefresh = false;
            for (String key : mMap.keySet()) {
                FeatureData.FeatureItem item = mMap.get(key);
                if (item != null && item.getRemainTime() >= 0) {
                    shouldRefresh = true;
                    FeatureData.FeatureItem clone = item.clone();
                    clone.setRemainTime(item.getRemainTime() - 1);
                    // Putting a value under a key that already exists is not a structural change
                    // to a HashMap, so iterating over keySet here does not throw.
                    mMap.put(key, clone);
                }
            }
            if (shouldRefresh) {
                for (IDeviceCallBack callBack : mDeviceCallBackList) {
                    callBack.onDeviceFeature();
                }
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME, MSG_REFRESH_TIME_INT);
            } else {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Runs the same fetch-and-replace as the poll on demand; it does nothing while a poll is in
     * flight or no family is selected, and it does not set currentRefresh itself.
     */
    public void refreshData() {
        if (currentRefresh) {
            return;
        }
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (family == null) {
            return;
        }
        DeviceApi.getService().getFeatures(family.getFamilyId())
                .compose(SchedulerProvider.<MimemexHttpResponse.MobBaseRes<List<FeatureData>>>applySchedulers())
                .compose(ResponseTransformer2.<List<FeatureData>>handleResult())
                .subscribe(new Consumer<List<FeatureData>>() {
                    @Override
                    public void accept(List<FeatureData> features) throws Exception {
                        mMap.clear();
                        mHandler.removeCallbacksAndMessages(null);
                        if (features != null && features.size() > 0) {
                            handleData(features);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VLog.d(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * Each FeatureData must hold at least one item, because only the first is read.
     */
    private void handleData(List<FeatureData> features) {
        mMap.clear();
        boolean hasIntTip = false;
        for (int i = 0; i < features.size(); i++) {
            FeatureData featureData = features.get(i);
            FeatureData.FeatureItem featureItem = featureData.getFeatureList().get(0);
            boolean hasTip = mSPUtils.getBoolean(featureItem.getFeatureKey());
            // At most one item per batch gets the bubble: the first that needs control, is not
            // running, and has no stored flag under its feature key.
            if (featureItem.needControl() && !featureItem.running()
                    && !hasTip && !hasIntTip) {
                hasIntTip = true;
                featureItem.setShowBubble(hasIntTip);
            }
            String featureKey = featureItem.getFeatureKey();
            //只保留支持的特殊功能
            if ("1001".equals(featureKey)
                    || "1002".equals(featureKey)
                    || "1003".equals(featureKey)
                    || "1004".equals(featureKey)
                    || "1006".equals(featureKey)
                    || "1008".equals(featureKey)
                    || "1009".equals(featureKey)
                    || "1010".equals(featureKey)) {
                // If two entries share a device id, the later one overwrites the earlier.
                mMap.put(featureData.getDid(), featureItem);
            }
        }
        for (IDeviceCallBack callBack : mDeviceCallBackList) {
            callBack.onDeviceFeature();
        }
        // Notifies before starting the countdown, so the UI first sees the fresh remaining times.
        countDown();
    }

    /**
     * Stores the flag persistently under controlKey, with the third argument asking for a
     * synchronous commit, then clears the bubble on the map entry found under the second argument
     * and notifies.
     */
    public void setHasTip(String controlKey, String featureKey) {
        mSPUtils.put(controlKey, true, true);
        FeatureData.FeatureItem featureItem = mMap.get(featureKey);
        if (featureItem != null) {
            featureItem.setShowBubble(false);
        }
        for (IDeviceCallBack callBack : mDeviceCallBackList) {
            callBack.onDeviceFeature();
        }
    }

    /**
     * Stores a clone of the device's current feature with its bubble flag flipped, replacing that
     * device's entry.
     */
    public void showJingshuiTip(DeviceItemData itemData) {
        FeatureData.FeatureItem featureItem = itemData.getFeature().clone();
        featureItem.setShowBubble(!itemData.getFeature().isShowBubble());
        mMap.put(itemData.getAbstractDevice().getDeviceId(), featureItem);
        for (IDeviceCallBack callBack : mDeviceCallBackList) {
            callBack.onDeviceFeature();
        }
    }


    /**
     * Sends the feature's control key along with the family and the device's id, model and
     * protocol code; a missing family reports failure at once without a request.
     */
    public void control(DeviceItemData itemData, FeatureControlCallBack callback) {
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (family == null) {
            if (callback != null) {
                callback.controlFail();
            }
            return;
        }
        // The device's extra map must hold an Integer under protocolCode, because the unboxing
        // cast fails on null or on any other type.
        int protocolCode = (int) itemData.getAbstractDevice().getDevice().getExtra().get("protocolCode");
        DeviceApi.getService().controlFeature(new MParams()
                .add("controlKey", itemData.getFeature().getControlKey())
                .add("familyId", family.getFamilyId())
                .add("deviceInfo", new MParams()
                        .add("did", itemData.getAbstractDevice().getDeviceId())
                        .add("model", itemData.getAbstractDevice().getDeviceModel())
                        .add("protocolCode", protocolCode)
                        .getJsonObject())
                .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(new Consumer<FeatureData.FeatureItem>() {
                    @Override
                    public void accept(FeatureData.FeatureItem featureItem) throws Exception {
                        // The server's returned item replaces the device's entry before the caller
                        // hears of success, so a UI refresh triggered by the callback already sees
                        // it.
                        mMap.put(itemData.getAbstractDevice().getDeviceId(), featureItem);
                        for (IDeviceCallBack callBack : mDeviceCallBackList) {
                            callBack.onDeviceFeature();
                        }
                        if (callback != null) {
                            callback.controlSuccess(featureItem);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error shows the same short toast, whatever the cause, before the
                        // caller is told.
                        Toast.makeText(Utils.getApp(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.controlFail();
                        }
                    }
                });
    }

    /**
     * The message code and the tick delay in milliseconds happen to share the value 1000.
     */
    private final static int MSG_REFRESH_TIME = 1000;
    private final static int MSG_REFRESH_TIME_INT = 1000;

    /**
     * Handles only the refresh message; any other message code is ignored.
     */
    private class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    refreshTime();
                    break;
            }
        }
    }
}
