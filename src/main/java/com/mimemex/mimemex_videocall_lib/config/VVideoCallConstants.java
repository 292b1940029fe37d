/*
 * Holds shared constants for the video-call library: the database name, intent extra keys,
 * broadcast actions, call type codes, vendor scheme names and per-platform app credentials.
 * Several fields are public but not final, so any class can change them at run time, and every
 * reader sees the change.
 */
package com.mimemex.mimemex_videocall_lib.config;

/**
 * @desc:  视频通话库相关常量
 */
public class VVideoCallConstants {

    /**
     * The credentials stay private and are read only through the two getters at the end of this
     * class.
     */
    private static final long OAUTH_IOS_APP_ID = 0L;
    private static final String OAUTH_IOS_APP_KEY = "YOUR_IOS_APP_KEY";
    private static final long OAUTH_ANDROID_APP_ID = 0L;
    private static final String OAUTH_ANDROID_APP_KEY = "YOUR_ANDROID_APP_KEY";

    public static final String VVIDEOCALL_DB_NAME = "vvideocall.db";

    /**
     * CallService puts this value as the caller model when no device information for the caller is
     * available.
     */
    public static String PHONE_MODEL = "phone_model";//手机model
    public static String PHONE_MODEL_NAME = "手机";//手机名称

    public static final String USER_LISCENCE_URL = "https://iot-resource.example/static/video_call_protocol.html?type=fridge";//视频通话用户使用协议
    public static final String USER_GUIDE_URL = "https://iot-resource.example/static/video_call_guide.html?type=fridge";//视频通话用户使用指南

    public static final String UPDATE_CALL_RECORDS = "com.mimemex.mimemex_videocall_lib.UPDATE_CALL_RECORDS";//videoModule 模块更新呼叫记录
    public static final String UPDATE_CALL_DEVICES = "com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES";//videoModule 模块更新可视对讲设备列表

    /**
     * Compared with an invitation's callDeviceType; only OTHER, 1, makes CallService add the
     * device type and user phone extras.
     */
    public static int CALL_ANSWERDEVICETYPE_SELF = 0;//本设备类型呼叫
    public static int CALL_ANSWERDEVICETYPE_OTHER = 1;//其他设备类型呼叫


    /**
     * Keys under which CallService stores caller details in the bundle handed to the incoming-call
     * dialog.
     */
    public static final String CALLDEVICETYPE_TAG = "calldevicetype_tag";//设备类型intent extra tag
    public static final String SPONSOR_ID_TAG = "sponsor_id_tag";//呼叫方通话id intent extra tag
    public static final String SPONSOR_NAME_TAG = "sponsor_name_tag";//呼叫方昵称 intent extra tag
    public static final String SPONSOR_MODEL_TAG = "sponsor_model_tag";//呼叫方model intent extra tag
    public static final String VIOMIUSERPHONE_TAG = "viomiuserphone_tag";//呼叫方viomi用户手机号 intent extra tag

    public static int CALL_METHOD_AUDIO = 1; //视频通话库：语音通话
    public static int CALL_METHOD_VIDEO = 0; //视频通话库：视频通话

    /**
     * Mutable shared value that starts at 0.
     */
    public static long leftCallTime = 0; //视频通话库： 剩余视频通话时间

    /**
     * 厂商方案名称
     */
    public static final String CHUANGNENGDA_3288a = "HMI3288a";//创能达3288a
    public static final String CHUANGNENGDA_3288a_mimemex_ext4 = "HMI3288a_mimemex_ext4";//创能达3288a
    public static final String CHUANGNENGDA_3326a = "hmi3326a";//创能达3326a
    public static final String CHUANGNENGDA_3326a_shuanglu = "hmi3326a_shuanglu";//创能达3326a双路
    public static final String CHUANGNENGDA_3326g = "hmi3326g";//创能达3326g
    public static final String CHUANGNENGDA_3326dcnd = "hmi3326dcnd";//创能达3326dcnd
    public static final String CHUANGNENGDA_3326d = "hmi3326d";//创能达3326d

    /**
     * Only the exact string "ios" selects the iOS id; any other value, including null, returns the
     * Android id, because equals is called on the literal.
     */
    public static long getMI_OAUTH_APP_ID(String builvversion) {
        return "ios".equals(builvversion) ? VVideoCallConstants.OAUTH_IOS_APP_ID : VVideoCallConstants.OAUTH_ANDROID_APP_ID;
    }

    /**
     * Uses the same selection rule as the id getter, so for one argument the id and key always
     * come from the same platform.
     */
    public static String getMI_OAUTH_APP_KEY(String builvversion) {
        return "ios".equals(builvversion) ? VVideoCallConstants.OAUTH_IOS_APP_KEY : VVideoCallConstants.OAUTH_ANDROID_APP_KEY;
    }
}
