/*
 * Plays a device's recorded file over HLS and supplies the engine hooks that AbstractPlayer needs.
 * start builds a fresh HlsPlayer bound to the shared texture view and sends errors to the play
 * manager callback. It then applies the scaling mode, sets the source from the iotId and file
 * name, and prepares. Playback begins from the prepared listener. Recording, snapshot, pause and
 * stop all go through the current player and do nothing once release has cleared it.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.graphics.Bitmap
import com.aliyun.iotx.linkvisual.media.video.player.HlsPlayer
import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.utils.ApplicationUtil
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.io.File

class AliCloudPlay : AbstractPlayer() {

    private val TAG = AliCloudPlay::class.java.simpleName

    private var player: HlsPlayer? = null

    override fun start(dataSource: DataSourceEntity) {
        val context = ApplicationUtil.context ?: return
        val applicationContext = context.applicationContext ?: return

        player = HlsPlayer(applicationContext).apply {
            // Passes the view given to this class's setTextureView, so that call must come before
            // start.
            setTextureView(this@AliCloudPlay.view)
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
                // A null or negative mode leaves the player's default scaling in place.
                if (this >= 0) {
                    setVideoScalingMode(this)
                }
            }
            setDataSourceByIPCRecordFileName(dataSource.iotId, dataSource.hlsFileName)
            setOnPreparedListener {
                // The no-argument start resolves to the player's own method, not to this class's
                // start(dataSource).
                start()
            }

            prepare()
        }
    }



    override fun release() {
        player?.release()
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
            // Without a player this returns false; any exception is logged and also yields false,
            // so the base class reports 0.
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
            player?.stopRecordingContent() ?: false
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }

    override fun setMute(isMute: Boolean) {
        if (!isMute) {
            player?.run {
                volume = this@AliCloudPlay.volume
            }
        } else {
            player?.run {
                // Inside run, a bare volume is the player's own. Its level is saved here so that
                // unmuting restores it rather than the 0.5 default.
                this@AliCloudPlay.volume = volume
                volume = 0.0f
            }
        }
    }
}
