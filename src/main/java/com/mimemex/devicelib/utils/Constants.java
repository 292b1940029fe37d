/*
 * Holds the library's device-type codes, storage key and a set of public mutable static flags and
 * values that other code reads and writes directly. None of these fields is guarded, so they act
 * as shared process-wide state. isPhoneType interprets mDeviceType, which starts out null.
 */
package com.mimemex.devicelib.utils;

import com.mimemex.devicelib.builder.DeviceType;

/**
 * 功能：常量类
 */
public class Constants {

    /** device type */
    /**
     * 小米新接入标准
     */
    public static final String MIOT_DEVICE_TYPE = "miot";
    /**
     * 优米老的接入-MQTT
     */
    public static final String MIMEMEX_DEVICE_TYPE = "fbee";
    /**
     * 主要针对代购类型，需要跳转链接, 购买链接
     */
    public static final String BUY_DEVICE_TYPE = "buy";
    /**
     * 虚拟设备
     */
    public static final String VIRTUAL_DEVICE_TYPE = "virtual";
    /**
     * viot设备
     */
    public static final String VIOT_DEVICE_TYPE = "viot";

    /**
     * 是否是虚拟设备
     */
    public static boolean isVirtual = true;

    @Deprecated
    public static boolean HTTP_DEBUG;
    @Deprecated
    public static boolean PRE_RELEASE;
    /**
     * 请求数据列表URl(测试地址)
     */
    public static final String RENMELIO_WATERPURI_N1_URL = "device/ddd_WaterPuri_N1.xml";
    /**是否请求了测试列表 */
    public static boolean isRequestTestModelList;

    /**
     * sdk版本
     */
    public static String SDK_LEVEL = "1.0.5";
    /**
     * app版本
     */
    public static String APP_VERSION = "";

    /**
     * 设备id
     */
    public static String DEVICE_ID = "";

    /**
     * 透明度-离线状态
     */
    public static float ALPHA_OFFLINE = 0.5f;

    /**
     * 是否需要卡片预览
     */
    public static boolean CARD_DEBUG = false;
    /**
     * 是否需要灰色预览
     */
    public static boolean GREY_DEBUG = false;

    /**
     * sp 存储的文件名
     */
    public final static String SP_KEY = "ViotDeviceLib";

    public static final long OAUTH_ANDROID_APP_ID = 0L;
    public static final String OAUTH_ANDROID_APP_KEY = "YOUR_OAUTH_ANDROID_APP_KEY";

    public static final long OAUTH_IOS_APP_ID = 0L;
    public static final String OAUTH_IOS_APP_KEY = "YOUR_OAUTH_IOS_APP_KEY";
    public static final String EV_BUSINESS_HOMEPAD = "Homepad";

    /**
     * Stays null until some caller assigns it. Because isPhoneType treats null as PHONE, an unset
     * device type behaves exactly like a phone.
     */
    public static DeviceType mDeviceType = null;

    /**
     * 验证是否是手机类型
     */
    public static boolean isPhoneType() {
        return Constants.mDeviceType == null || Constants.mDeviceType == DeviceType.PHONE;
    }
}
