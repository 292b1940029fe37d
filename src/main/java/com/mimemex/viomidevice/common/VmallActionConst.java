/*
 * Groups the Vmall handling-type codes, action IDs, key strings and version strings as interface
 * constants, which are implicitly public, static and final. Compile-time constants are copied into
 * the code that uses them, so changing a value here takes effect only after the callers are
 * recompiled too.
 */
package com.mimemex.viomidevice.common;

/**
 * Vmall Action常量配置类
 */
public interface VmallActionConst {

    //处理类型.
    int HANDLE_TYPE_NATIVE = 1;//本地动作.
    /**
     * Handling types form their own small set numbered 1 to 4, separate from the six-digit action
     * IDs below.
     */
    int HANDLE_TYPE_IOS = 2;//IOS动作
    int HANDLE_TYPE_ANDROID = 3;//安卓动作.
    int HANDLE_TYPE_HOMEMAP = 4;//跳转homemap的动作.

    int VMALL_RN_COUPON_ACTION_ID = 108002;//跳转优惠券UI的actionID.

    /**
     * The two key strings differ in case style ("actionID" versus "layoutId") and must be matched
     * exactly.
     */
    String CONST_ACTION_ID = "actionID";
    String CONST_LAYOUT_ID = "layoutId";

    int VMALL_RN_NO_ACTION = 100000;// 没有aciton
    int VMALL_RN_PRODUCT_DETAIL_ACTION_ID = 100005;//商品详情UI的actionID.
    int VMALL_RN_GROUP_PURCHASE_DETAIL = 101002;// 团购详情
    int VMALL_RN_ORDER_LIST_ACTION_ID = 101001;//订单列表UI的actionID.
    int VMALL_RN_MAIN_ACTION_ID = 102011;// 商城首页ActionID
    int VMALL_SEARCH_ACTION_ID = 102003;// 搜索页
    int VMALL_RN_ORDER_ACTION_ID = 102006;// 订单列表
    int VMALL_RN_SHOP_CART_ACTION_ID = 102007;//购物车UI的actionID.
    int VMALL_RN_TOPIC_ACTION_ID = 102008;// 专题页
    int VMALL_RN_SIGN_ACTION_ID = 103000;// 签到
    int VMALL_RN_COIN_ACTION_ID = 103001;// 金币
    int VMALL_RN_USER_BALANCE_ACTION_ID = 103003;// 用户余额页
    int VMALL_REFUND_ACTION_ID = 104000;// 退换货页面
    /**
     * These three names share 100008, and VMALL_RN_TOPIC_EARN_COIN_ACTION_ID shares 113002 with
     * the plus member coin ID, so names with equal values cannot be separate case labels in one
     * switch.
     */
    int VMALL_RN_DEVICE_BYG_MAIN_ACTION_ID = 100008;// 设备账单
    int VMALL_RN_SENSOR_ACTION_ID = 100008;
    int VMALL_RN_SWEEPER_ACTION_ID = 100008;// 智能扫地
    int VMALL_RN_CLASSIFY_ACTION_ID = 107000;// 分类js
    int VMALL_RN_CATEGORY_ACTION_ID = 107001;
    int VMALL_RN_ADDRESS_ACTION_ID = 108001;// 地址选择
    int VMALL_RN_COUNT_DOWN_DAY_ACTION_ID = 108007;// 倒数日
    int VMALL_RN_INVOICE_ACTION_ID = 110000;// 发票信息
    int VMALL_RN_WALLET_ACTION_ID = 111001;// 我的钱包
    int VMALL_RN_FENXIAO_ACTION_ID = 111000;// 我要分销
    int VMALL_RN_INVITE_ACTION_ID = 111003;// 邀请有礼
    int VMALL_RN_LEVEL_ACTION_ID = 111002;// 等级详情
    int VMALL_RN_PLUS_MEMBER_CENTER_ACTION_ID = 113000;// plus会员中心
    int VMALL_RN_TOPIC_EARN_COIN_ACTION_ID = 113002;
    int VMALL_RN_PLUS_MEMBER_COIN_ACTION_ID = 113002;// plus会员金币
    int VMALL_MINIPROGRAM_CUSTOMER_SERVICE_ACTION_ID = 113004;// 小程序客服入口
    int VMALL_RN_DiSCOVER_ACTION_ID = 117004;// 发现模块
    int VMALL_RN_SERVICE_ACTION_ID = 116002;// 客服模块
    /**
     * Unlike the other action IDs this one is a String, so comparing it with an int ID needs a
     * conversion, and comparing it with another string needs equals.
     */
    String VMALL_RN_TO_NAITVE_DEVICE_RESET = "122001";  //生成设备重置二维码
    int VMALL_RN_VOICE_SKILL_CENTER_ID = 122002;//跳转到语音技能页的ActionID
    int VMALL_RN_VOICE_DEVICE_SKILL_ID = 122003;//某个分组的语音技能id.(跳转语音技能的二级列表页)
    int VMALL_RN_LUCKY_DRAW_ACTION_ID = 121002;// 小程序抽奖页面 ID 值
    /**
     * Dotted version strings; plain string comparison works character by character, so "10.0.0"
     * would sort before "2.1.4".
     */
    String FRIDGE_FAMILY_VERSION ="2.1.4";
    String HOMEPAD_FAMILY_VERSION ="3.0.0";
}
