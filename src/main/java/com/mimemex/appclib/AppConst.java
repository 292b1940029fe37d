/*
 * Singleton that hands out per-app key strings from native code, in a processed form and an
 * unprocessed form, both looked up by app id.
 */
package com.mimemex.appclib;

/**
 * @desc: app相关的所有常量
 */
public class AppConst {
    static {
        // Runs once when the class loads; if the library is missing, UnsatisfiedLinkError is
        // thrown before any method can run.
        System.loadLibrary("viotappclib");
    }

    private static volatile AppConst sConst = null;

    public static AppConst getInstance() {
        if (sConst == null) {
            synchronized (AppConst.class) {
                if (sConst == null) {
                    sConst = new AppConst();
                }
            }
        }
        return sConst;
    }

    public String getAppKey(int appId) {
        return getAppJmKey(appId);
    }

    public String getAppKeyPure(int appId) {
        return getAppJmKeyPure(appId);
    }

    /**
     * 经过加密处理的key
     *
     * @param appId 应用id
     * @return 应用密钥
     */
    private native String getAppJmKey(int appId);

    /**
     * 没有经过加密处理的key
     *
     * @param appId 应用id
     * @return 应用密钥
     */
    private native String getAppJmKeyPure(int appId);

}
