/*
 * Captures 16 kHz mono 16-bit PCM from the voice-recognition microphone while a virtual
 * push-to-talk key is held, and hands each chunk to a near-recorder callback. keyDown builds and
 * starts an AudioRecord. A runnable on a dedicated urgent-audio HandlerThread then reads one
 * buffer at a time and reposts itself until shouldStopRecord is set. keyUp sets that flag, drops
 * the queued read and releases the recorder. The mic-state checks make repeated down or up calls
 * do nothing, and one instance is shared through a holder object.
 */
package com.mimemex.speech.util

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import com.mimemex.speech.listener.INearRecorderCallback

/**
 * 音频录取器
 */
class AudioRecorder private constructor() {
    private var audioSource = 0 //音频录取录取来源
    private var sampleRateInHz = 16000 //采样率
    private var channelConfig = 0 //录音输入声道 单声道
    private var audioFormat = 0 //音频格式 16
    private var bufferSizeInBytes = 0 //音频录取BUFF大小
    private var mAudioRecord: AudioRecord? = null
    private var mMonitoring = false
    /**
     * The value -1 means no key was given; startRecorder() throws while it is -1 and monitoring is
     * off.
     */
    private var mKeycode = -1
    /**
     * The read task checks this before each read; true ends its self-reposting loop.
     */
    private var shouldStopRecord = false
    private var mChannels = 1
    internal var mINearRecorderCallback: INearRecorderCallback? = null
    /**
     * Chunks reach the callback only in DOWN; keyDown and keyUp each act only on the opposite
     * state.
     */
    private var mMicCurrentState =
        VirtualMicState.UP
    private var mContext: Context? = null
    /**
     * Reused for every read, so each chunk is copied out before the callback sees it.
     */
    private var mReadBuff: ByteArray? = null
    private var multipleBuffer = 3
    private val mReadBuffThread = HandlerThread("readbuffthread", Process.THREAD_PRIORITY_URGENT_AUDIO)
    internal var mReadBuffHandler: Handler
    private var bits = 16

    private var interval = 100 //每次读取的录音时长(ms)


    private val mReadBuffTask: Runnable = object : Runnable {
        override fun run() {
            // Each run reads one chunk and then posts itself again, so reads follow back to back
            // on the read thread until the flag is set.
            if (!shouldStopRecord) {
                // A null recorder gives a null n, which is treated like a failed read.
                val n = mAudioRecord?.read(
                    mReadBuff!!,
                    0,
                    mReadBuff?.size ?: 0
                )
                // Zero or negative results are only logged, and the loop still reposts.
                if ((n ?: 0) > 0) {
                    if (mMicCurrentState == VirtualMicState.DOWN) {
                        val start = System.currentTimeMillis()
                        // Copying exactly n bytes gives the callback its own array with no stale
                        // tail from an earlier read.
                        val b = ByteArray(n!!)
                        System.arraycopy(mReadBuff!!, 0, b, 0, n)
                        if (mINearRecorderCallback != null) {
                            mINearRecorderCallback!!.onReceiveNearPcm(b, n)
                        }
                        VLogUtil.d(
                            TAG,
                            "handle voice pcm use time(ms): " + (System.currentTimeMillis() - start) + "."
                        )
                    }
                } else {
                    VLogUtil.e(TAG, "audio recorder read audio error value is $n.")
                }
                mReadBuffHandler.post(this)
            } else {
                mReadBuffHandler.removeCallbacks(this)
                VLogUtil.d(TAG, "mAudioRecord.stop().")
            }
        }
    }

    /**
     * Only validates and starts no capture: it throws unless monitoring is on or a keycode was
     * stored.
     */
    private fun startRecorder() {
        VLogUtil.d(TAG, "startRecorder().")
        if (!mMonitoring && mKeycode == -1) {
            throw RuntimeException("please set keycode.")
        }
    }

    /**
     * 录制
     */
    internal fun start() {
        VLogUtil.d(TAG, "start()")
        // Must come before construction, because AudioRecord takes the source, channel and format
        // fields that initConfig sets.
        initConfig()
        mAudioRecord =
            AudioRecord(
                audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                bufferSizeInBytes
            )
        //音频录取器不为空并且是开启状态
        if (mAudioRecord != null && mAudioRecord!!.state == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord?.startRecording()
            if (mAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                shouldStopRecord = false
                // Removing a queued task first keeps a single read loop when start() runs again.
                mReadBuffHandler.removeCallbacks(mReadBuffTask)
                mReadBuffHandler.post(mReadBuffTask)
            } else {
                VLogUtil.e(
                    TAG,
                    "recorder start failed, state: " + mAudioRecord?.recordingState + "."
                )
            }
        } else {
            VLogUtil.e(TAG, "Recorder 初始化异常.")
        }
    }

    /**
     * 初始话配置
     */
    private fun initConfig() {
        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION //麦克风音频
        channelConfig = AudioFormat.CHANNEL_IN_MONO
        audioFormat =
            AudioFormat.ENCODING_PCM_16BIT
        VLogUtil.d(
            TAG,
            "audioSource=" + audioSource
                    + " sampleRateInHz=" + sampleRateInHz
                    + " channelConfig=" + channelConfig
                    + " audioFormat=" + audioFormat
                    + " bufferSizeInBytes=" + bufferSizeInBytes
                    + " readBuff.length=" + mReadBuff?.size
        )
    }

    private fun stop() {
        VLogUtil.d(TAG, "stop()")
        // A run already executing may repost once; that run then sees the flag and stops.
        shouldStopRecord = true
        mReadBuffHandler.removeCallbacks(mReadBuffTask)
        releaseRecorder()
    }


    internal fun releaseRecorder() {
        VLogUtil.d(TAG, "releaseRecorder()")
        // Exceptions from stop or release are logged; the field is nulled either way, so the next
        // start() builds a new recorder.
        try {
            mAudioRecord?.stop()
            mAudioRecord?.release()
        } catch (e: Exception) {
            VLogUtil.e(TAG, "releaseRecorder() e:" + e.message + ".")
        }
        mAudioRecord = null
    }

    enum class VirtualMicState {
        DOWN, UP
    }

    internal fun setNearRecorderCall(recorderCall: INearRecorderCallback?) {
        mINearRecorderCallback = recorderCall
    }

    internal fun startRecorder(keycode: Int) {
        VLogUtil.d(TAG, "startRecorder() keycode:$keycode.")
        mKeycode = keycode
        startRecorder()
    }

    internal fun startRecorder(monitoring: Boolean) {
        VLogUtil.d(TAG, "startRecorder() monitoring:$monitoring.")
        mMonitoring = monitoring
        startRecorder()
    }

    internal fun initRecorder(context: Context?) {
        VLogUtil.d(TAG, "initRecorder()")
        mContext = context
    }

    internal fun keyDown() {
        VLogUtil.d(TAG, "keyDown() mMicCurrentState:" + mMicCurrentState.name + ".")
        if (mMicCurrentState == VirtualMicState.UP) {
            // State flips before start(), so the first chunks read already pass the DOWN check.
            mMicCurrentState = VirtualMicState.DOWN
            start()
            if (mINearRecorderCallback != null) {
                mINearRecorderCallback!!.onVoiceKeyDown()
            }
        }
    }

    internal fun keyUp() {
        VLogUtil.d(TAG, "keyUp() mMicCurrentState:" + mMicCurrentState.name + ".")
        if (mMicCurrentState == VirtualMicState.DOWN) {
            mMicCurrentState = VirtualMicState.UP
            stop()
            if (mINearRecorderCallback != null) {
                mINearRecorderCallback!!.onVoiceKeyUp()
            }
        }
    }

    /**
     * Unlike keyUp, this leaves mMicCurrentState unchanged and does not notify the callback.
     */
    internal fun resetRecorder(reset: Boolean) {
        VLogUtil.d(TAG, "resetRecorder() reset:$reset")
        if (reset) {
            shouldStopRecord = true
            releaseRecorder()
        }
    }

    /**
     * Built on first access to instance, which is also when the read thread is started.
     */
    private object RecorderHolder {
        val mInstance =
            AudioRecorder()
    }

    companion object {
        private val TAG = AudioRecorder::class.java.simpleName

        //单例调用
        val instance: AudioRecorder
            get() = RecorderHolder.mInstance
    }

    /**
     * Runs after the property initializers above, so channels, rate, bits and interval are set,
     * and the handler binds to the looper only after the thread is started.
     */
    init {
        mReadBuffThread.start()
        mReadBuffHandler = Handler(mReadBuffThread.looper)
        // 1 × 16000 × 16 / 8 × 100 / 1000 = 3200 bytes, which is 100 ms of audio per read.
        mReadBuff = ByteArray(mChannels * sampleRateInHz * bits / 8 * interval / 1000)
        // 3 × 3200 = 9600 bytes is passed to AudioRecord as its buffer size.
        bufferSizeInBytes = multipleBuffer * (mReadBuff?.size ?: 0)
    }
}
