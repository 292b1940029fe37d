package com.mimemex.iot.utils;

import com.mimemex.iot.bean.ENV;

/**
 * IoT SDK 常量与运行配置. APP_KEY, APP_SECRET_KEY and IS_THIRD_MANUFACTURER are set by ViotSDK.init;
 * HTTP_ENV by DeviceCentre.init and the environment screen.
 */
public class ViotConstants {

    /** 当前环境 */
    public static ENV HTTP_ENV = ENV.ENV_RELEASE;

    /** 应用 key */
    public static String APP_KEY = "";

    /** 应用密钥, AES key of the encrypted request bodies */
    public static String APP_SECRET_KEY = "";

    /** 是否第三方厂商 */
    public static boolean IS_THIRD_MANUFACTURER = false;

    /** 云端公钥 (X.509, Base64), decrypts what the cloud encrypts with its private key */
    public static String CLOUD_PUBLIC_KEY = "YOUR_CLOUD_PUBLIC_KEY";
}
