/*
 * Holds the settings the IM manager reads: application context, app name and version, backend base
 * address, debug-log flag and Tencent app id. ConfigBuilder fills one instance through chained
 * setters. build hands that same instance back after logging it, so setters called after build
 * still change the returned object.
 */
package com.mimemex.tencent_im_app;

import android.content.Context;

import com.mimemex.tencent_im_app.http.MimemexTIMCloudConfig;
import com.mimemex.vlog.Vlog;

/**
 * <p>配置文件</p>
 */
public class MimemexTIMConfig {


    /**
     * Stays 0 until setTencentAppId is called. MimemexTIMManager passes it straight to TIMSdkConfig.
     */
    public int tencentAppId;//腾讯分配的AppID
    public String tencentSecretKey;//腾讯分配的秘钥---已经无需使用

    private static final String TAG = MimemexTIMConfig.class.getCanonicalName();

    public Context appContext;
    public String appName = "";
    public String appVersion = "";

    /**
     * Used when setBaseUrl is never called; MimemexTIMManager.getBaseUrl falls back to the same
     * address when no config is set.
     */
    public String baseUrl = MimemexTIMCloudConfig.MIMEMEX_MEDIA_BACKEND_VIDEO_RELEASE;//默认使用线上地址


    /**
     * Read through MimemexTIMManager.isDebug to decide whether the IM SDK prints its log.
     */
    public boolean isShowDebugLog = false;

    @Override
    public String toString() {
        // The app id and key fields are left out of this text, so the log written by build does
        // not show them.
        return "MimemexTIMConfig{" +
                "appContext=" + appContext +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", isShowDebugLog=" + isShowDebugLog +
                '}';
    }

    public static class ConfigBuilder {

        /**
         * Created with the builder, so every setter and each build call work on this one object.
         */
        private MimemexTIMConfig config = new MimemexTIMConfig();

        public ConfigBuilder setAppContext(Context appContext) {
            config.appContext = appContext;
            return this;
        }

        public ConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public ConfigBuilder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }


        public ConfigBuilder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }


        public ConfigBuilder setDebugLog(boolean isShowDebugLog) {
            config.isShowDebugLog = isShowDebugLog;
            return this;
        }


        public ConfigBuilder setTencentAppId(int tencentAppId) {
            config.tencentAppId = tencentAppId;
            return this;
        }

        /**
         * @deprecated 腾讯分配的秘钥---已经无需使用
         */
        @Deprecated
        public ConfigBuilder setTencentSecretKey(String tencentSecretKey) {
            config.tencentSecretKey = tencentSecretKey;
            return this;
        }

        /**
         * No field is checked; unset values keep their defaults, such as an app id of 0 and a null
         * context.
         */
        public MimemexTIMConfig build() {
            Vlog.d(TAG, config.toString());
            return config;
        }
    }
}
