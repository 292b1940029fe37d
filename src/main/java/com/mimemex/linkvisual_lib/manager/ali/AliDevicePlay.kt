/*
 * Drives playback of a device's stored recording through a VodPlayer and implements the engine
 * hooks of AbstractPlayer. Each start assigns a new player tied to the view set earlier and
 * forwards error codes and messages to the play manager callback. It then applies a non-negative
 * scaling mode, sets the source and prepares, and playback starts once preparation completes.
 * Mute, record and snapshot act on whichever player is current; after release clears it, they fall
 * back to no-ops or false.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.graphics.Bitmap
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer
import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.utils.ApplicationUtil
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.io.File

/**
 * @description 设备录像回放对接
 */
class AliDevicePlay : AbstractPlayer() {
    private val TAG = AliDevicePlay::class.java.simpleName

    private var player: VodPlayer? = null

    override fun start(dataSource: DataSourceEntity) {
        val context = ApplicationUtil.context ?: return
        val applicationContext = context.applicationContext ?: return
        player = VodPlayer(applicationContext).apply {
            // A null view is passed through if setTextureView was not called before start.
            setTextureView(this@AliDevicePlay.view)
            // State changes are ignored
            setOnPlayerStateChangedListener { }
            setOnErrorListener { errorCode ->
                LinkVisualLog.e(TAG, "errorCode: ${errorCode.code},message:${errorCode.message}")
                LinkVisualManager.getInstance().playManager.playCallBack?.playError(
                    errorCode.code,
                    errorCode.message
                )
            }
            LinkVisualLog.d(TAG, "videoScalingMode=${dataSource.videoScalingMode}")
            dataSource.videoScalingMode?.run {
                if (this >= 0) {
                    setVideoScalingMode(this)
                }
            }
            setDataSourceByIPCRecordFileName(dataSource.iotId, dataSource.hlsFileName)
            setOnPreparedListener {
                // Refers to the VodPlayer's no-argument start, since this class's start requires a
                // data source.
                start()
            }

            prepare()
        }
    }

    override fun release() {
        player?.release()
        // Dropping the reference turns later pause, stop and record calls into no-ops or false.
        player = null
    }

    override fun pausePlay() {
        player?.pause()
    }

    override fun stopPlay() {
        player?.stop()
    }

    override fun onStartRecord(file: File): Boolean {
        return try {
            player?.startRecordingContent(file) ?: false
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }

    /* 获取Bitmap */
    override fun snapShotBitmap(): Bitmap? {
        return player?.snapShot()
    }

    override fun stopPlayerRecord(): Boolean {
        return try {
            // A missing player or a thrown exception both give false, which stopRecord reports as
            // 0 before skipping the file save.
            player?.stopRecordingContent() ?: false
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }

    override fun setMute(isMute: Boolean) {
        if (!isMute) {
            player?.run {
                // Restores the level saved when muting, or 0.5 if the player was never muted.
                volume = this@AliDevicePlay.volume
            }
        } else {
            player?.run {
                // A bare volume here is the VodPlayer's own; it is stored before being zeroed so
                // that unmuting can bring it back.
                this@AliDevicePlay.volume = volume
                volume = 0.0f
            }
        }
    }
}
