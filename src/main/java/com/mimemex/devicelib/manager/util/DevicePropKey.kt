/*
 * Collects the string constants used as device property keys and as feature codes; as const vals
 * they are inlined at compile time wherever they are used.
 */
package com.mimemex.devicelib.manager.util

object DevicePropKey {
    //设备接口能力（防止和device 的SUPPORT key 冲突）
    const val KEY_SUPPORT = "support"
    // 设备额外信息，json 格式
    const val KEY_EXTRA = "extra"

    const val KEY_TYPE = "type"
    /**
     * Key names differ from the constant names: the product id and name keys use the productTypeId
     * and productTypeName strings, and KEY_PRODUCT_COMMENT below follows the same prefix.
     */
    const val KEY_PRODUCT_ID = "productTypeId"
    const val KEY_FAMILYNAME = "familyName"
    const val KEY_FAMILYID = "familyId"
    const val KEY_PRODUCT_NAME = "productTypeName"
    /**
     * The floor id is stored under "floor", not "floorId", while the room id uses "roomId".
     */
    const val KEY_FLOOR_ID = "floor"
    /**
     * The room id here and KEY_ROOM below are separate keys, one for the id and one for the room
     * name.
     */
    const val KEY_ROOM_ID = "roomId"
    // 设备所属地板名
    const val KEY_FLOOR_NAME = "floorName"
    // 设备所在房间名
    const val KEY_ROOM = "room"
    // 新设备标志（最新添加的设备）
    const val KEY_IS_NEW = "isNew"
    const val KEY_SKU_ID = "skuId"
    const val KEY_VIOT_DID = "viotDid"
    const val KEY_CATALOG_NAME = "catalogName"
    // 额外标签,以逗号隔开的list
    const val KEY_EXTRA_INFO_LIST = "extraInfoList"
    const val KEY_PRODUCT_COMMENT = "productTypeComment"
    // partner id (合作商名称id)
    const val KEY_PARTNER_ID = "partnerId"
    // 合作商协议编码
    const val KEY_PROTOCOL_CODE = "protocolCode"

    /**
     * 设备mi connect 额外信息字段
     */
    // 米连接设备额外信息字段
    const val KEY_MICONNECTING_INFO = "miConnectingInfo"
    // 米连接设备连接类型
    const val KEY_CONNECT_TYPE = "connectType"
    // 米连接设备公版语音指令识别词
    const val KEY_VOICE_RECOGNIZEWORD = "voiceRecognizeWord"
    // 米连接设备接入渠道
    const val KEY_CHANNEL = "channel"
    // 米连接设备接入渠道对应枚举值code
    const val KEY_CHANNEL_CODE = "channelCode"
    /**
     * 是否桌面控制数据 miot->miconnecting
     */
    const val KEY_MICONNECTING_ON_MIOT_FLAG = "miConnectingOnMiotFlag"

    // 是否只有共享设备
    const val KEY_ONLY_SHARED_DEVICE = "onlySharedDevice"



    /*********
     * 能力列表
     ***********/
    const val FEATURE_CHUQUAN = "1001"
    /**
     * Feature codes are strings, so they must be compared as text rather than as numbers; the
     * values shown run from 1001 to 1010 but skip 1007.
     */
    const val FEATURE_JINGWEI = "1002"
    // 净水
    const val FEATURE_JINGSHUI = "1003"
    const val FEATURE_ZHIMUXI1 = "1004"
    const val FEATURE_ZHIMUXI2 = "1005"
    const val FEATURE_LINGLENGSHUI = "1006"
    const val FEATURE_QUANYUXINFENG = "1008"
    const val FEATURE_WUHUAJIASHI = "1009"
    // 节能提醒
    const val FEATURE_JIENENGTIXING = "1010"



}
