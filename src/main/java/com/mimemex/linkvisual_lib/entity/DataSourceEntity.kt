/*
 * Mutable holder for everything a player needs to open one video source: address, device, play
 * type, player settings, decryption inputs and time range; every field has a default, so callers
 * set only what applies.
 */
package com.mimemex.linkvisual_lib.entity

import com.mimemex.linkvisual_lib.enums.PlayTypeEnum

class DataSourceEntity {
    /**
     * 解码后的视频源地址
     */
    var url: String? = null
    /**
     * 设备的iotId
     */
    var iotId: String? = null
    /**
     * 云存储播放的HLS切片文件名
     */
    var hlsFileName: String? = null
    /**
     * 设置一个开始查看的position
     */
    var seekToPositionInMs = 0
    /**
     * 源的播放类型
     */
    var playTypeEnum: PlayTypeEnum = PlayTypeEnum.NONE
    //播放器配置参数
    var streamType = -1
    var cacheDurationInMs = 3000
    var forceIFrame = true
    //加密视频相关参数
    var relayEncryptType = -1
    var relayEncrypted = true
    var isEncrypted = false
    /**
     * Key and IV stay null until assigned, and isEncrypted defaults to false.
     */
    var decryptKey: ByteArray? = null
    var decryptIv: ByteArray? = null

    //起止时间（秒）
    var beginTimeInS = 0
    var endTimeIns = 0

    // 画面适配模式，-1 为默认
    var videoScalingMode : Int? = -1
}
