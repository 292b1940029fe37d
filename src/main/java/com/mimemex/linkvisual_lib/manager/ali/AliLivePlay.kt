/*
 * Plays a device's live stream through a LivePlayer that is created on the first start call and
 * kept in the player field until release. Each new player is set up with a view, hardware-first
 * decoding, listeners that report state and errors to playManager.playCallBack, and the stream
 * source; it then prepares and starts itself once prepared. Recording, snapshot and mute act on
 * this same instance and do nothing, or return false or null, while it is absent.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer
import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.utils.ApplicationUtil
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.io.File

/**
 *  @description: 阿里云直播播放器
 */
class AliLivePlay : AbstractPlayer() {
    val TAG = AliLivePlay::class.java.simpleName
    var glView: GLSurfaceView? = null//播放类型的视图 (旧) --可以不使用
    private var player: LivePlayer? = null

    override fun start(dataSource: DataSourceEntity) {
        LinkVisualLog.d(TAG, "dataSource: $dataSource")
        // Without an application context nothing is created and no callback fires.
        val context = ApplicationUtil.context?.applicationContext ?: return
        // Once a player exists, only prepare is called again, so a later call keeps the first
        // iotId and streamType and ignores the new dataSource.
        if (player != null) {
            player?.prepare()
        } else {
            player = LivePlayer(context).apply {
                setTextureView(this@AliLivePlay.view)
                setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST)
                setOnPlayerStateChangedListener {
                    // Every state change is reported as 2, whatever the new state is.
                    LinkVisualManager.getInstance().playManager.playCallBack?.playState(2)
                }
                setOnErrorListener {//相机错误监听
                    // 播放发生错误时，记录错误信息并回调
                    LinkVisualLog.e(TAG, "errorCode: " + it.code + ",message:" + it.message)
                    LinkVisualManager.getInstance().playManager.playCallBack?.playError(it.code, it.message)
                }
                LinkVisualLog.d(TAG, "videoScalingMode=${dataSource.videoScalingMode}")
                // A null or negative mode, e.g. -1, skips the call and leaves the player's own
                // scaling.
                if (dataSource.videoScalingMode != null && dataSource.videoScalingMode!! >=0){
                    setVideoScalingMode(dataSource.videoScalingMode!!)//播放尺寸--option功能
                }

                setIPCLiveDataSource(dataSource.iotId, dataSource.streamType, 3000)
                // The listener is set before prepare, so the start call that follows preparation
                // is never missed.
                setOnPreparedListener { //播放准备完毕,-在准备完毕---在prepare之前配置
                    start()
                }
                prepare()
            }
        }
    }

    /**
     * Same flow as start, but it renders into glView through setSurfaceView and never applies
     * videoScalingMode.
     */
    fun startText(dataSource: DataSourceEntity) {
        val context = ApplicationUtil.context?.applicationContext ?: return
        if (player != null) {
            player?.prepare()
        } else {
            player = LivePlayer(context).apply {
                setSurfaceView(glView)  //旧API的视图
                setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST)
                setOnPlayerStateChangedListener {
                    LinkVisualManager.getInstance().playManager.playCallBack?.playState(2)
                }
                setOnErrorListener {//相机错误监听
                    // 播放发生错误时，记录错误信息并回调
                    LinkVisualLog.e(TAG, "errorCode: " + it.code + ",message:" + it.message)
                    LinkVisualManager.getInstance().playManager.playCallBack?.playError(it.code, it.message)
                }
                setIPCLiveDataSource(dataSource.iotId, dataSource.streamType, 3000)
                setOnPreparedListener { //播放准备完毕,-在准备完毕---在prepare之前配置
                    start()
                }
                prepare()
            }
        }
    }

    override fun pausePlay() {
    }

    override fun release() {
        // Clearing the field makes the next start build and configure a fresh player.
        player?.release()
        player = null
    }

    override fun stopPlay() {
        // The instance is kept, so a following start only calls prepare on it.
        player?.stop()
    }

    override fun onStartRecord(file: File): Boolean {
        return try {
            // A missing player gives false, and an exception is logged and also gives false.
            player?.startRecordingContent(file) ?: false
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }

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

    /**
     * Muting saves the volume read in this block before setting 0, and unmuting passes the saved
     * field back to setVolume.
     */
    override fun setMute(isMute: Boolean) {
        player?.apply {
            if (!isMute) {
                setVolume(this@AliLivePlay.volume)
            } else {
                this@AliLivePlay.volume = volume
                setVolume(0f)
            }
        }
    }
}
