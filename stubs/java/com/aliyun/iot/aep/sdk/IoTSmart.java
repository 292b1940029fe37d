// Stand-in for the Aliyun IoT (Living Platform) SDK: SDK start-up and region settings (kept in memory).
package com.aliyun.iot.aep.sdk;

import android.app.Application;

public class IoTSmart {
    public interface ICountrySetCallBack {
        void onCountrySet(boolean needRestartApp);
    }

    public static class InitConfig {
        public int regionType;
        public boolean debug;

        public InitConfig setRegionType(int regionType) {
            this.regionType = regionType;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }

    public static class Country {
        public String areaName;
        public String code;
        public String domainAbbreviation;
        public String isoCode;
        public String pinyin;
    }

    private static String productScope;
    private static Country country;
    private static Application application;
    private static InitConfig initConfig;

    public static void setProductScope(String scope) {
        productScope = scope;
    }

    public static void setCountry(Country c, ICountrySetCallBack callBack) {
        country = c;
        if (callBack != null) callBack.onCountrySet(false);
    }

    public static Country getCountry() {
        return country;
    }

    /**
     * This only stores the application and config, whereas the SDK's init starts its services,
     * such as the API client and login.
     */
    public static void init(Application app, InitConfig config) {
        application = app;
        initConfig = config;
    }
}
