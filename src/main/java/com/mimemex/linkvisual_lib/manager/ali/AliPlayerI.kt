/*
 * Defines the player for one kind of source that AliPlayManager creates and forwards every
 * playback call to. AliPlayManager calls setTextureView before start, and calls it again whenever
 * its own view changes.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.view.TextureView

import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

interface AliPlayerI {
    /**
     * 开始播放
     */
    fun start(dataSource: DataSourceEntity)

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
    fun setTextureView(view: TextureView)

    /**
     * 释放资源
     */
    fun release()

    /**
     *  截屏
     */
    fun snapShot(
        needSaveToPhoto: Boolean,//是否需要保存到照片文件里
        observer: LinkVisualWrapper<String>
    )

}
