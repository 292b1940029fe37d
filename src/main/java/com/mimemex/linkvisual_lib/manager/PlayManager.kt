/*
 * Fronts one replaceable PlayManagerI player chosen by terminal type. Every call is forwarded to
 * that player, and calls are dropped while none is set. init() releases any earlier player before
 * creating the new one, and release() drops it. dataSource must be assigned before startPlay or
 * startRTC, which read it at call time. Snapshot outcomes are reported to playCallBack.
 */
package com.mimemex.linkvisual_lib.manager

import android.view.TextureView

import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.ali.AliPlayManager
import com.mimemex.linkvisual_lib.manager.interfaces.PlayManagerI
import com.mimemex.linkvisual_lib.manager.interfaces.PlayStateCallbackI
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class PlayManager {
    private var play: PlayManagerI? = null
    var dataSource: DataSourceEntity? = null
    var playCallBack: PlayStateCallbackI? = null

    fun init(terminal: TerminalEnum) {
        // The old player is released before it is replaced; a terminal other than ALI leaves play
        // null.
        this.play?.release()
        this.play = when (terminal) {
            TerminalEnum.ALI -> AliPlayManager()
            else -> null
        }
    }

    fun release() {
        this.play?.release()
        this.play = null
    }

    fun setAliView(aliView: TextureView) {
        this.play?.setView(aliView)
    }


    fun startPlay() {
        // With a null dataSource nothing starts.
        dataSource?.let {
            this.play?.startPlay(it)
        }
    }

    fun pausePlay() {
        this.play?.pausePlay()
    }

    fun stopPlay() {
        this.play?.stopPlay()
    }

    fun startRecord() {
        this.play?.startRecord()
    }

    fun stopRecord() {
        this.play?.stopRecord()
    }

    fun setMute(isMute:Boolean) {
        this.play?.setMute(isMute)
    }

    fun startRTC() {
        dataSource?.let {
            // RTC needs the iotId from dataSource, and a null value at either level skips the
            // call.
            it.iotId?.let { iotId ->
                this.play?.startRTC(iotId)
            }
        }
    }

    fun stopRTC() {
        this.play?.stopRTC()
    }

    fun snapShot(needSaveToPhoto:Boolean) {
        // Success is reported as code 1 with the returned string, and failure as 0 with an empty
        // string. Without a playCallBack the result is dropped.
        this.play?.snapShot(needSaveToPhoto, object : LinkVisualWrapper<String>() {
            override fun onNext(t: String) {
                    playCallBack?.snapshotResult(1, t)
            }

            override fun onError(e: Throwable?) {
                playCallBack?.snapshotResult(0, "")
            }
        })
    }

    fun setVoiceChange(isVoiceChange: Boolean) {
        this.play?.setVoiceChange(isVoiceChange)
    }
}
