/*
 * Exposes analytics reporting to JavaScript under the name YMAnalyticsSDK and routes calls to two
 * independent stores: StatisticsUtil and the V2 StatisticsUtil2. A report first writes its JSON
 * string to its store and uploads that store right away only when asked; the matching upload
 * method uploads the same store on demand. All calls use the application context from
 * Utils.getApp() rather than the React context.
 */
package com.mimemex.viomidevice.react.device;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;

public class AnalyticsModule extends ReactContextBaseJavaModule {
    private static final String TAG = "AnalyticsModule";

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YMAnalyticsSDK";
    }

    /**
     * 上报统计一条统计信息
     * @param params 上报内容json
     * @param shouldUploadImmediately 是否立即上传
     */
    @ReactMethod
    public void reportEvent(String params,boolean shouldUploadImmediately){
        // The write comes first, so an immediate upload runs only after this event has been
        // stored.
        StatisticsUtil.writeStatistics(Utils.getApp(),params);
        if(shouldUploadImmediately){
            StatisticsUtil.uploadStatistics(Utils.getApp());
        }
    }
    /**
     * 上报统计一条统计信息 V2
     * @param params 上报内容json
     * @param shouldUploadImmediately 是否立即上传
     */
    @ReactMethod
    public void reportEventV2(String params,boolean shouldUploadImmediately){
        StatisticsUtil2.writeStatistics(Utils.getApp(),params);
        if(shouldUploadImmediately){
            StatisticsUtil2.uploadStatistics(Utils.getApp());
        }
    }
    /**
     * 上传统计数据
     */
    @ReactMethod
    public void uploadAnalyticsData(){
        StatisticsUtil.uploadStatistics(Utils.getApp());
    }


    /**
     * 上传统计数据 V2
     */
    @ReactMethod
    public void uploadAnalyticsDataV2(){
        StatisticsUtil2.uploadStatistics(Utils.getApp());
    }
}
