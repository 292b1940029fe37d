/*
 * Holds the video-call library's settings in one mutable object. These cover app identity, service
 * base URLs, debug and environment flags, fridge style and mode values, a user id and app type,
 * and Class references for pluggable implementations. ConfigBuilder creates the instance in its
 * constructor, and each setter writes one field and returns the builder for chaining. build logs
 * the result through toString and returns that same instance. All fields are public, so they can
 * still change after build.
 */
package com.mimemex.mimemex_videocall_lib;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.config.AppType;

public class VVideoCallConfig {

    /**
     * Used as the log tag when build prints the config.
     */
    private static final String TAG = VVideoCallConfig.class.getName();
    //application context
    public Context appContext;
    //应用名
    public String appName = "";
    //应用版本
    public String appVersion = "";
    //正式环境
    public String baseUrl = "https://ms.vendor.example";
    //对应各个不同的模块
    public String videoApiBaseUrl = "https://app-home.vendor.example"; // 家庭api 的baseurl
    /**
     * Like baseUrl and videoApiBaseUrl, this initializer value stays only if the matching builder
     * setter is never called.
     */
    public String deviceApiBaseUrl = "https://device-home.vendor.example"; // 设备api baseUrl
    //log日志
    public boolean isShowDebugLog = false;
    //正式区分环境
    public boolean isDemoTest = false;
    //设置冰箱是否老唤起的版本 （按钮的样式）
    public boolean fridgeOldStyle = false;
    //冰箱的唤起样式
    public boolean fridgeBottom = true;

    //腾讯云计费的sdkappid
    public int tencentCallAppId;
    //腾讯云计费的secretKey
    public String tencentCallSecretKey;

    //用户id
    public String userId;
    //App类型
    public AppType appType;

    //可视对讲具体业务逻辑类
    public Class videoCallImplClass;
    //可视对讲展示视频播放界面录制的具体实现类
    public Class videoRecordImplClass;
    //冰箱获取可视对讲信息弹窗展示界面的具体实现类
    public Class fridgeCallDialogImplClass;
    //电视获取可视对讲信息弹窗展示界面的具体实现类
    public Class tvCallDialogImplClass;
    //homepad 通话记录列表界面的具体实现类
    public Class homepadCallRecordListImplClass;
    //homepad 获取可视对讲信息弹窗展示界面的具体实现类
    public Class homepadCallDialogImplClass;


    /**
     * Stored as raw Class references with no type check here; each stays null unless its setter is
     * called.
     */
    public Class hookCallRecordImplClass;
    public Class hookCallDialogImplClass;
    public Class hookCallVideolayoutImplClass;

    //电话绑定界面
    public Class phoneNumInputPhoneDialogImplClass;
    /**
     * Same pattern as the phone variant above, for the fridge and home pad binding dialogs.
     */
    public Class phoneNumInputFridgeDialogImplClass;
    public Class phoneNumInputHomePadDialogImplClass;

    //判断编译环境
    public int buildConfigFlavor;

    //冰箱普通模式还是轻装上阵模式
    public int fridgeMode;

    /**
     * Covers only the context, names, URLs and two flags; the secret key, user id, mode values and
     * class references are left out of the build log.
     */
    @Override
    public String toString() {
        return "apm config : appContext:" + appContext
                + " appName:" + appName
                + " appVersion:" + appVersion
                + " baseUrl:" + baseUrl
                + " videoApiBaseUrl:" + videoApiBaseUrl
                + " deviceApiBaseUrl:" + deviceApiBaseUrl
                + " isShowDebugLog:" + isShowDebugLog
                + " isDemoTest:" + isDemoTest;
    }

    /**
     * Wraps exactly one config. build returns that object without copying it, so setters called
     * after build change the config already handed out, and a second build returns the same
     * object.
     */
    public static class ConfigBuilder{

        private VVideoCallConfig config;

        public ConfigBuilder(){
            config = new VVideoCallConfig();
        }

        /**
         * The context is stored as passed; nothing here swaps it for the application context.
         */
        public ConfigBuilder setAppContext(Context context){
            config.appContext = context;
            return this;
        }


        public ConfigBuilder setAppName(String name){
            config.appName = name;
            return this;
        }

        public ConfigBuilder setAppVersion(String version){
            config.appVersion = version;
            return this;
        }


        /**
         * Any value replaces the default, including null.
         */
        public ConfigBuilder setBaseUrl(String url){
            config.baseUrl = url;
            return this;
        }


        public ConfigBuilder setVideoApiBaseUrl(String url){
            config.videoApiBaseUrl = url;
            return this;
        }

        public ConfigBuilder setDeviceApiBaseUrl(String url){
            config.deviceApiBaseUrl = url;
            return this;
        }

        public ConfigBuilder setDebugLog(boolean isShowDebugLog){
            config.isShowDebugLog = isShowDebugLog;
            return this;
        }

        public ConfigBuilder setDemoTest(boolean demoTest) {
            config.isDemoTest = demoTest;
            return this;
        }

        //fridge 风格模式
        public ConfigBuilder setFridgeOldStyle(boolean isOldStyle){
            config.fridgeOldStyle = isOldStyle;
            return this;
        }

        //fridge 风格位置
        public ConfigBuilder setFridgeBottom(boolean isBottom){
            config.fridgeBottom = isBottom;
            return this;
        }

        // 腾讯计费的 sdkAppId
        public ConfigBuilder setTencentCallAppId(int appId){
            // Stored unchanged; this class does not check the value.
            config.tencentCallAppId = appId;
            return this;
        }

        // 腾讯计费的 secretKey
        @Deprecated
        public ConfigBuilder setTencentCallSecretKey(String key){
            // Still stores the key even though the setter is deprecated; toString never prints it.
            config.tencentCallSecretKey = key;
            return this;
        }



        public ConfigBuilder setUserId(String id){
            config.userId = id;
            return this;
        }

        public ConfigBuilder setAppType(AppType appType) {
            config.appType = appType;
            return this;
        }

        /**
         * The class is stored without being loaded or instantiated, so a wrong type is not caught
         * here.
         */
        public ConfigBuilder setVideoCallImplClass(Class implClass) {
            config.videoCallImplClass = implClass;
            return this;
        }

        public ConfigBuilder setVideoRecordImplClass(Class implClass) {
            config.videoRecordImplClass = implClass;
            return this;
        }

        public ConfigBuilder setFridgeCallDialogImplClass(Class implClass) {
            config.fridgeCallDialogImplClass = implClass;
            return this;
        }

        public ConfigBuilder setTvCallDialogImplClass(Class implClass) {
            config.tvCallDialogImplClass = implClass;
            return this;
        }

        /**
         * The home pad hooks follow the same store-only pattern as the fridge and TV dialog
         * setters.
         */
        public ConfigBuilder setHomepadCallRecordListImplClass(Class clazz) {
            config.homepadCallRecordListImplClass = clazz;
            return this;
        }

        public ConfigBuilder setHomepadCallDialogImplClass(Class clazz) {
            config.homepadCallDialogImplClass = clazz;
            return this;
        }

        /**
         * The hook setters also store the class without checking it.
         */
        public ConfigBuilder setHookCallRecordImplClass(Class clazz) {
            config.hookCallRecordImplClass = clazz;
            return this;
        }


        public ConfigBuilder setHookCallDialogImplClass(Class clazz) {
            config.hookCallDialogImplClass = clazz;
            return this;
        }

        public ConfigBuilder setHookCallVideolayoutImplClass(Class clazz) {
            config.hookCallVideolayoutImplClass = clazz;
            return this;
        }

        public ConfigBuilder setPhoneNumInputPhoneDialogImplClass(Class implClass) {
            config.phoneNumInputPhoneDialogImplClass = implClass;
            return this;
        }

        public ConfigBuilder setPhoneNumInputFridgeDialogImplClass(Class implClass) {
            config.phoneNumInputFridgeDialogImplClass = implClass;
            return this;
        }

        public ConfigBuilder setPhoneNumInputHomePadDialogImplClass(Class implClass) {
            config.phoneNumInputHomePadDialogImplClass = implClass;
            return this;
        }

        //编译环境
        public ConfigBuilder setBuildConfigFlavor(int flavor) {
            // The int is kept as given; its meaning is set by the caller.
            config.buildConfigFlavor = flavor;
            return this;
        }

        //冰箱模式
        public ConfigBuilder setFridgeMode(int mode){
            // Stored unchanged; the default of 0 applies if this is never called.
            config.fridgeMode = mode;
            return this;
        }
        public VVideoCallConfig build(){
            // Logs through the utilcode LogUtils debug call, using the partial toString above.
            LogUtils.d(VVideoCallConfig.TAG, config.toString());
            return config;
        }
    }
}
