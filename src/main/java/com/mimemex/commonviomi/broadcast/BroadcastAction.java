/*
 * Holds the String constants that name broadcast Intent actions and Intent extra keys shared
 * across the app. Nothing here sends or registers anything. A sender and a receiver match only
 * when both use exactly the same string, so changing a value breaks every component still using
 * the old literal. Every action value starts with "com.mimemex.fridge.action."; the two extra keys
 * do not have that prefix.
 */
package com.mimemex.commonviomi.broadcast;

/**
 * 广播action定义
 */
public class BroadcastAction {

    //微信分享结果广播
    public static final String ACTION_WECHAT_SHARE_RESULT = "com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT";


    //小米账号登录登出广播,登录登出
    public static final String ACTION_ACCOUNT_LOGIN_MI = "com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MI";

    //后台账号登录登出广播
    public static final String ACTION_ACCOUNT_LOGIN_MIMEMEX = "com.mimemex.fridge.action.ACTION_ACCOUNT_LOGIN_MIMEMEX";

    //设备解绑成功广播
    public static final String ACTION_DEVICE_UNBIND_SUCCESS = "com.mimemex.fridge.action.ACTION_DEVICE_UNBIND_SUCCESS";

    //设备连接成功
    public static final String ACTION_DEVICE_CONNECT_SUCCESS = "com.mimemex.fridge.action.ACTION_DEVICE_CONNECT_SUCCESS";

    //插件变化广播
    public static final String ACTION_LATEST_H5_VERSION = "com.mimemex.fridge.action.ACTION_LATEST_H5_VERSION";
    /**
     * Listed under the same plugin-change heading as ACTION_LATEST_H5_VERSION. Its string is
     * separate, so a receiver must register for each action it wants.
     */
    public static final String ACTION_REFRESH_H5_PLUG = "com.mimemex.fridge.action.ACTION_REFRESH_H5_PLUG";

    // 微信小程序
    public static final String ACTION_MINI_PROGRAM_MESSAGE = "com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE";
    /**
     * A key for Intent extras, not an action. It is put or read with putExtra/getStringExtra-style
     * calls rather than matched by an IntentFilter.
     */
    public static final String MINI_PROGRAM_EXTRA_DATA = "mini_program_extra_data";

    //push上报状态广播
    public static final String ACTION_REPORT_PUSH_ALL = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_ALL";
    /**
     * Besides the general ACTION_REPORT_PUSH_ALL, the push-report group has one action for each
     * category: advert, device, user, set-time and intelligent. A receiver registered for one
     * category does not receive the others.
     */
    public static final String ACTION_REPORT_PUSH_ADVERT = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_ADVERT";
    public static final String ACTION_REPORT_PUSH_DEVICE = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE";
    public static final String ACTION_REPORT_PUSH_USER = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER";
    public static final String ACTION_REPORT_PUSH_SET_TIME = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_SET_TIME";
    public static final String ACTION_REPORT_PUSH_INTELLIGENT = "com.mimemex.fridge.action.ACTION_REPORT_PUSH_INTELLIGENT";


    /**
     * 相册选择图片广播
     */
    public static final String ACTION_PICK_IMAGE = "com.mimemex.fridge.action.ACTION_PICK_IMAGE";


    /**
     * H5
     */
    public static final String ACTION_H5_MESSAGE_TO_RN = "com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN";
    /**
     * The reverse direction of ACTION_H5_MESSAGE_TO_RN; the two strings differ, so each direction
     * needs its own filter entry.
     */
    public static final String ACTION_RN_MESSAGE_TO_H5 = "com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5";
    /**
     * A separate action from the message actions, so progress updates do not reach receivers that
     * only listen for messages.
     */
    public static final String ACTION_H5_UPDATE_PROGRESS = "com.mimemex.fridge.action.ACTION_H5_UPDATE_PROGRESS";


    /**
     * RN
     */
    public static final String ACTION_RN_MESSAGE_TO_RN = "com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN";

    /**
     * VMALL
     */
    public static final String ACTION_REFRESH_VMALL_MAINPAGE = "com.mimemex.fridge.action.ACTION_REFRESH_VMALL_MAINPAGE";

    /**
     * An extra key rather than an action, with no action prefix. Several actions in this class can
     * carry their payload under it.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";


    /**
     * 猫眼信息广播
     */
    public static final String ACTION_GET_TALLETRO_LOCK_CAMERA_INFO = "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO";

    //猫眼连接成功、失败广播
    public static final String ACTION_LOCKCAMERA_CONNECT_SUCCESS = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_SUCCESS";
    /**
     * Success and failure use distinct actions, so a receiver that wants both outcomes must add
     * both to its filter.
     */
    public static final String ACTION_LOCKCAMERA_CONNECT_FAIL = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_FAIL";

    //猫眼连接进度更新
    public static final String ACTION_LOCKCAMERA_CONNECT_PROGRESS = "com.mimemex.fridge.action.ACTION_LOCKCAMERA_CONNECT_PROGRESS";

    //获取猫眼信息失败广播
    public static final String ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL = "com.mimemex.fridge.action.ACTION_GET_TALLETRO_LOCK_CAMERA_INFO_FAIL";



    //设备添加刷新
    public static final String ACTION_DEVICE_ADD_REFERSH = "com.mimemex.fridge.action.ACTION_DEVICE_ADD_REFERSH";

    //设备分享上报
    public static final String ACTION_REPORT_DEVICE_SHARE = "com.mimemex.fridge.action.ACTION_REPORT_DEVICE_SHARE";

    //刷新全授权广播
    public static final String ACTION_REPORT_FRIDGE_AUTH_REFERSH = "com.mimemex.fridge.action.ACTION_REPORT_FRIDGE_AUTH_REFERSH";

    //第三方支付广播
    public static final String ACTION_THIRD_PAY = "com.mimemex.fridge.action.ACTION_THIRD_PAY";


}
