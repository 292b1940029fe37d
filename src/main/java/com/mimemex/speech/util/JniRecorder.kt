/*
 * Singleton that reads PCM from the native AIAudioRecord in a self-rescheduling loop and passes
 * each chunk to IFarRecorderCallback. start() runs the first read on the caller's thread, and each
 * later read is posted as MSG_START_RECORDING to a private handler thread. Setup or read failures
 * retry after 1000 ms. stop() only sets a flag; the next loop pass sees it and posts
 * MSG_STOP_RECORDING, which frees the native recorder.
 */
package com.mimemex.speech.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.quavador.AIAudioRecord
import com.mimemex.speech.listener.IFarRecorderCallback
import kotlin.LazyThreadSafetyMode

class JniRecorder private constructor() {

    private val mHandlerThread = HandlerThread("Far_Recorder")
    private var mIFarRecorderCallback: IFarRecorderCallback? = null

    /**
     * Set by start() and cleared by stop(), so stop() without an earlier start() does nothing;
     * isStarted exposes it.
     */
    private var mIsStartCalled = false

    /**
     * A pending stop that the next startRecording consumes; setFarRecorderCall also clears it.
     */
    private var mIsStopped = false

    /**
     * Reused for every read, so each chunk is copied out before the callback.
     */
    private var mReadBuffer: ByteArray? = null

    private val mRecorderHandler: RecorderHandler

    private var mRecorder: AIAudioRecord? = null

    @Volatile
    private var mIsEnableFeed = true

    private fun prepareConfig() {
        if (mReadBuffer == null || mReadBuffer!!.size != 19200) {
            mReadBuffer = ByteArray(19200)
        }
    }

    private inner class RecorderHandler internal constructor(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_START_RECORDING -> startRecording()
                MSG_STOP_RECORDING -> releaseRecorder()
                else -> {
                }
            }
        }
    }

    /**
     * Clearing mIsStopped here stops an earlier stop() from ending a loop that starts after this
     * call.
     */
    internal fun setFarRecorderCall(recorderCall: IFarRecorderCallback?) {
        mIFarRecorderCallback = recorderCall
        mIsStopped = false
    }

    internal fun start() {
        mIsStartCalled = true
        startRecording()
    }

    internal fun stop() {
        if (mIsStartCalled) {
            stopRecording()
            mIsStartCalled = false
        }
    }

    /**
     * Dropping queued messages ends the read loop before the release is posted; the flag set by
     * stop() stays set until a later read or setFarRecorderCall clears it.
     */
    internal fun release() {
        stop()
        mRecorderHandler.removeCallbacksAndMessages(null)
        mRecorderHandler.sendEmptyMessage(MSG_STOP_RECORDING)
    }

    internal fun enableFeed() {
        mIsEnableFeed = true
    }

    internal fun disableFeed() {
        mIsEnableFeed = false
    }

    internal val isStarted: Boolean get() = mIsStartCalled

    private fun startRecording() {
        // A pending stop releases the recorder on the handler thread instead of reading
        if (mIsStopped) {
            mRecorderHandler.sendEmptyMessage(MSG_STOP_RECORDING)
            mIsStopped = false
            return
        }

        // The native recorder is made lazily and made again after releaseRecorder nulls it.
        if (mRecorder == null) {
            prepareConfig()
            val channelCount = 6
            mRecorder = AIAudioRecord()
            try {
                val result = mRecorder?._native_setup(channelCount, 16000, channelCount)
                // A null or non-zero setup result discards the recorder and retries, and thrown
                // exceptions take the same path.
                if (result == null || result != 0) {
                    mRecorder = null
                    VLogUtil.e(
                        TAG,
                        "jni init fail, " + "result:" + result + ""
                    )
                    mRecorderHandler.sendEmptyMessageDelayed(MSG_START_RECORDING, 1000)
                    return
                }

                mRecorder?._native_start()
                VLogUtil.d(TAG, "jni init success.")
            } catch (e: Exception) {
                mRecorder = null;
                VLogUtil.e(TAG, "jni init fail, message:" + e.message)
                mRecorderHandler.sendEmptyMessageDelayed(MSG_START_RECORDING, 1000)
                return
            }
        }

        // A null read size counts as 0.
        val readSize = mRecorder?._native_read_in_byte_array(mReadBuffer, 0, mReadBuffer?.size ?: 0)
        if (readSize ?: 0 > 0) {
            // Copied so the next read into mReadBuffer cannot overwrite what the callback holds.
            val tmp = mReadBuffer?.copyOfRange(0, readSize ?: 0)
            if (mIsEnableFeed) {
                mIFarRecorderCallback?.onReceiveJniPcm(
                    tmp,
                    tmp?.size ?: 0
                )
            }
            // Queued with no delay, so the native read sets the loop's pace.
            mRecorderHandler.sendEmptyMessage(MSG_START_RECORDING)
        } else {
            VLogUtil.e(TAG, "ERROR: not pcm data")
            // A zero or negative read retries after one second.
            mRecorderHandler.sendEmptyMessageDelayed(MSG_START_RECORDING, 1000)
        }
    }

    private fun releaseRecorder() {
        mRecorder?._native_stop()
        mRecorder = null
    }

    private fun stopRecording() {
        mIsStopped = true
    }

    companion object {
        private val TAG: String = JniRecorder::class.java.simpleName
        private const val RECORD_INTERVAL = 100
        private const val MSG_START_RECORDING = 0
        private const val MSG_STOP_RECORDING = 1

        val instance: JniRecorder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JniRecorder() }

    }

    init {
        // Runs a shell chmod on PCM device nodes and only logs its output.
        val s = SpeechUtil.executeCMD("chmod -R 666 /dev/snd/pcmC*");
        VLogUtil.i(TAG, "chmod dev usb: $s")
        mHandlerThread.start()
        // Built after start(), because the thread's looper exists only once it runs.
        mRecorderHandler = RecorderHandler(mHandlerThread.looper)
    }
}
