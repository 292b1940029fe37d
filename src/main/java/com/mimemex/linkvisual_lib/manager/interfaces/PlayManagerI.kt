/*
 * Describes what a caller can do with one TextureView: play a DataSourceEntity, record, mute and
 * capture frames. It can also run a voice talk session with the device identified by iotId.
 * AliPlayManager implements it by sending playback to an AliPlayerI and talk to a separate
 * intercom session.
 */
package com.mimemex.linkvisual_lib.manager.interfaces

import android.view.TextureView

import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

interface PlayManagerI{
    /**
     * 开始播放
     */
    fun startPlay(dataSource: DataSourceEntity)

    /**
     * 暂停播放
     */
    fun pausePlay()

    /**
     * 停止播放
     */
    fun stopPlay()

    /**
     * 开启录音录像
     */
    fun startRecord()

    /**
     * 停止录音录像
     */
    fun stopRecord()

    /**
     * 设置静音
     */
    fun setMute(isMute: Boolean)

    /**
     * 设置视图
     */
    fun setView(view: TextureView)

    /**
     * 释放资源
     */
    fun release()

    /**
     * 开启对讲
     */
    fun startRTC(iotId:String)

    /**
     * 停止对讲
     */
    fun stopRTC()

    /**
     * 截屏
     */
    fun snapShot(needSaveToPhoto : Boolean, observer:LinkVisualWrapper<String>)

    /**
     * 设置变声
     */
    fun setVoiceChange(isVoiceChange : Boolean)

}
