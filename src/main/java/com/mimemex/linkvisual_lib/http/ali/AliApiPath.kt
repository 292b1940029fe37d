/*
 * Holds string constants for IoT API requests. The endpoint paths are grouped by prefix: OTA under
 * /living, recording, events and cloud storage under /vision/customer, and device binding under
 * /awss/token. The object also holds product key, auth type and API version labels.
 */
package com.mimemex.linkvisual_lib.http.ali

/**
 * Every member is a const val, so its value is inlined into callers at compile time, and changing
 * one needs those callers recompiled.
 */
object AliApiPath {

    const val CONFIRM_UPDATE = "/living/ota/confirm"//上传OTA升级结果
    const val UPDATE_PROGRESS = "/living/ota/progress/get"//查询OTA升级进度接口
    const val FIRMWARE_INFO = "/living/ota/firmware/file/get"//查询固件信息
    const val VIDEO_MONTH = "/vision/customer/monthrecord/query"//查询月度视频标记

    const val QUERY_VIDEO = "/vision/customer/record/query"//查询视频
    const val QUERY_EVENT = "/vision/customer/event/query"//查询事件
    const val EVENT_DETAIL = "/vision/customer/event/query/byeventids"//查询事件详情
    const val CLOUD_DETAIL = "/vision/customer/cloudstorage/presented/get"//查询云计划详情

    const val PLAN_SET = "/vision/customer/eventrecord/plan/set"//设置事件录制计划
    const val PLAN_UPDATE = "/vision/customer/eventrecord/plan/update"//更新事件录制计划
    const val PLAN_LIST = "/vision/customer/eventrecord/plan/query"//查询事件录制计划
    const val PLAN_GET = "/vision/customer/eventrecord/plan/getbyiotid"//根据安装点id查询事件录制计划
    const val PLAN_DEL = "/vision/customer/eventrecord/plan/delete"//删除事件录制计划

    const val PLAN_DEVICE_LIST = "/vision/customer/eventrecord/bind/device/query"//查询计划绑定的设备
    const val PLAN_BIND = "/vision/customer/eventrecord/plan/device/bind"//将设备绑定到计划
    const val PLAN_UNBIND = "/vision/customer/eventrecord/plan/unbind"//取消绑定计划
    const val PLAN_CLOUD = "/vision/customer/cloudstorage/presented/consume"//拿云存计划录制视频

    const val TOKEN_CHECK = "/awss/token/check"//检查用户是否绑定设备
    const val BIND_PATH = "/awss/token/user/bind"//绑定设备

    const val PRODUCT_KEY = "YOUR_PRODUCT_KEY"

    const val PRODUCT_KEY_NAME = "productKey"

    const val AUTH_TYPE = "iotAuth"

    /**
     * Version labels are plain strings chosen per endpoint. Names drop the dots rather than pad
     * digits, so "1.0.10" is API_VERSION_1010.
     */
    const val API_VERSION_100 = "1.0.0"
    const val API_VERSION_101 = "1.0.1"
    const val API_VERSION_108 = "1.0.8"
    const val API_VERSION_109 = "1.0.9"
    const val API_VERSION_1010 = "1.0.10"
    const val API_VERSION_200 = "2.0.0"
    const val API_VERSION_201 = "2.0.1"
    const val API_VERSION_210 = "2.1.0"
    const val API_VERSION_211 = "2.1.1"
    const val API_VERSION_212 = "2.1.2"
    const val API_VERSION_213 = "2.1.3"
    const val API_VERSION_215 = "2.1.5"
    const val API_VERSION_220 = "2.2.0"

}
