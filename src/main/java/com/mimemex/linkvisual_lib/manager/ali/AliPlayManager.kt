/*
 * Drives video playback and two-way voice talk for one view. Playback calls go to a single
 * AliPlayerI. startPlay creates that player on first use, chooses its kind from the data source's
 * play type and binds it to the TextureView stored by setView. setView must come first, or
 * startPlay returns without doing anything. The talk session is a separate LiveIntercomV2 owned
 * here. While it records, playback is muted through the same player. release drops the player but
 * leaves the talk session as it is, so stopRTC is the only way to end it.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.view.TextureView

import com.aliyun.iotx.linkvisual.media.audio.AudioParams
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomVoiceType
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener
import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.enums.PlayTypeEnum
import com.mimemex.linkvisual_lib.manager.interfaces.PlayManagerI
import com.mimemex.linkvisual_lib.utils.ApplicationUtil
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class AliPlayManager : PlayManagerI {

    private val TAG = AliPlayManager::class.java.simpleName
    /**
     * startPlay creates this on first use and keeps it until release sets it back to null. Every
     * forwarding method does nothing while it is null.
     */
    private var player: AliPlayerI? = null
    private var view: TextureView? = null

    override fun startPlay(dataSource: DataSourceEntity) {
        val view = view ?: return
        // An existing player is reused as it is. A data source with a different playTypeEnum does
        // not switch the implementation until release has been called.
        if (player != null) {
            player?.setTextureView(view)
        } else {
            // LIVE gives AliLivePlay and CLOUD gives AliCloudPlay. Any other value, including any
            // enum entry added later, falls through to AliDevicePlay.
            player = when (dataSource.playTypeEnum) {
                PlayTypeEnum.LIVE -> {
                    AliLivePlay()
                }
                PlayTypeEnum.CLOUD -> {
                    AliCloudPlay()
                }
                else -> {
                    AliDevicePlay()
                }
            }
            player?.setTextureView(view)
        }
        player?.start(dataSource)
    }

    override fun pausePlay() {
        player?.pausePlay()
    }

    override fun stopPlay() {
        player?.stopPlay()
    }

    override fun startRecord() {
        player?.startRecord()
    }

    override fun stopRecord() {
        player?.stopRecord()
    }

    override fun setMute(isMute: Boolean) {
        player?.setMute(isMute)
    }

    override fun setView(view: TextureView) {
        this.view = view
        player?.setTextureView(view)
    }

    override fun release() {
        player?.release()
        // Clearing the reference lets the next startPlay choose a new implementation for the new
        // play type.
        player = null
    }

    private var liveIntercomV2: LiveIntercomV2? = null
    override fun startRTC(iotId: String) {
        // Without an application context the call returns before touching the previous session, so
        // any running talk session keeps going.
        val context = ApplicationUtil.context?.applicationContext ?: return
        // Each call stops any running session, then builds a new one and overwrites liveIntercomV2.
        liveIntercomV2?.stop()
        liveIntercomV2 = LiveIntercomV2(
            context,
            iotId, LiveIntercomV2.LiveIntercomMode.DoubleTalk,//双向对讲
            AudioParams.AUDIOPARAM_MONO_8K_G711A
        )
        liveIntercomV2?.setLiveIntercomV2Listener(object : LiveIntercomV2Listener {
            override fun onTalkReady() {
                LinkVisualLog.d(TAG, "onTalkReady")
            }

            override fun onError(error: LiveIntercomException) {
                LinkVisualLog.d(TAG, "code:${error.code} msg:${error.message}")
            }

            override fun onRecordStart() {
                // Playback audio stays muted for the whole recording span. onRecordEnd always
                // unmutes, whatever mute state the caller had set before.
                setMute(true)
                LinkVisualLog.d(TAG, "onRecordStart")
            }

            override fun onRecordEnd() {
                setMute(false)
                LinkVisualLog.d(TAG, "onRecordEnd")
            }

            override fun onRecordBufferReceived(buffer: ByteArray, offset: Int, size: Int) {
                LinkVisualLog.d(TAG, "onBufferReceived:" + size)
            }

        })
        liveIntercomV2?.start()
    }

    override fun stopRTC() {
        // This stops the session but keeps the reference, so setVoiceChange still reaches it
        // afterwards.
        liveIntercomV2?.stop()
    }

    override fun snapShot(
        needSaveToPhoto: Boolean,//是否需要保存到照片文件里
        observer: LinkVisualWrapper<String>
    ) {
        // With no player the call does nothing and the observer is never notified.
        player?.snapShot(needSaveToPhoto, observer)
    }

    override fun setVoiceChange(isVoiceChange: Boolean) {
        // This applies to the latest session from startRTC and does nothing before the first one.
        // true selects Uncle, false selects Original.
        liveIntercomV2?.setVoiceChangeType(if (isVoiceChange) LiveIntercomVoiceType.Uncle else LiveIntercomVoiceType.Original)
    }
}
