package com.mimemex.iot.data.entity

/**
 * Optional fields default to "" or 0 rather than null, though null stays assignable.
 */
data class DeviceEventBean (
    val clientId: String, //	客户端id
    val eventTrackingType: String, //	埋点类型
    val eventId: String, //	埋点名称
    var eventType:String? ="", //	埋点内容
    var networkType:String? ="", //	网络类型
    var model:String? ="", //	设备型号
    var pid:Long? =0, //	设备pid
    var mac:String? =""  , //设备mac
    var did:Long? =0, //设备did
    var eventParams:String? ="", //	埋点其他参数，为JSON格式
    var generateTime:Long = 0 //	埋点生成时间
){

}
