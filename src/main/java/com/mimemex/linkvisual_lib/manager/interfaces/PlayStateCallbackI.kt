/*
 * A player uses this callback to report progress and results back to its owner. Record and
 * snapshot outcomes arrive as Int codes, not booleans, and a snapshot also carries its image path.
 */
package com.mimemex.linkvisual_lib.manager.interfaces

interface PlayStateCallbackI {
    /**
     * error may be null, so code is the only value that is always present.
     */
    fun playError(code: Int, error: String?)

    fun isMute(isMute: Boolean)

    /**
     * 播放中的监听、位码帧
     */
    fun onBitRateFrameRateChange(bitRate: Int, frameRate: Int)

    /**
     * 播放中的监听，当前播放时间
     */
    fun onPlayerCurrentTimeChange()

    /**
     * 录像结果
     */
    fun recordResult(isSuccess: Int)

    /**
     * 分辨率的变化
     */
    fun resolutionChange(ratio: Float)

    /**
     * 播放对象的状态
     */
    fun playState(playStatus: Int)

    /**
     * Session相关
     */
    fun sessionError(code: Int, message: String)

    /**
     * 快照结果
     */
    fun snapshotResult(isSuccess: Int, imagePath: String)
}
