/*
 * Routes raw PCM from two sources into VioAI's external audio input once the speech manager
 * reports a successful init: AudioRecorder delivers near audio, and JniRecorder delivers far
 * audio. In debug config each stream is also copied to its own PCM file. initRecorder must run
 * first, because it fetches both recorder singletons and registers this object as their callback;
 * before that, every start and stop call skips its recorder work. startAudioRecord halts the JNI
 * source and keys down the microphone, and stopAudioRecord reverses this, so the two sources take
 * turns. release frees both recorders and closes any open debug files.
 */
package com.mimemex.speech.handler

import cn.com.mimemex.ailib.api.VioAI
import com.mimemex.speech.listener.IFarRecorderCallback
import com.mimemex.speech.listener.INearRecorderCallback
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.AudioRecorder
import com.mimemex.speech.util.JniRecorder
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import java.io.FileOutputStream
import java.io.IOException

class RecorderHandler : IFarRecorderCallback, INearRecorderCallback {
    private var mAudioRecorder: AudioRecorder? = null
    private var mJniRecorder: JniRecorder? = null
    /**
     * Debug copy of near audio. It stays null unless isDebug was set when startAudioRecord ran,
     * and in that case the writes in onReceiveNearPcm are skipped.
     */
    private var mAudioOutputStream: FileOutputStream? = null
    /**
     * Debug copy of far audio, opened only by startJniRecord when isDebug is set.
     */
    private var mJniOutputStream: FileOutputStream? = null

    internal fun initRecorder() {
        mAudioRecorder = AudioRecorder.instance
        mAudioRecorder?.setNearRecorderCall(this)
        mJniRecorder = JniRecorder.instance
        mJniRecorder?.setFarRecorderCall(this)
    }

    override fun onVoiceKeyDown() {
    }

    override fun onVoiceKeyUp() {
    }

    /**
     * Audio reaches the engine only after the manager's init has succeeded, while the file copy
     * depends only on a debug stream being open.
     */
    override fun onReceiveJniPcm(buf: ByteArray?, length: Int) {
        if (MimemexSpeechManager.getInstance().isInitSuccess) {
            VioAI.sendExternalAudio(buf)
        }
        // A failed write is caught and printed so that it cannot escape the recorder callback.
        try {
            mJniOutputStream?.write(buf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceiveNearPcm(buf: ByteArray?, length: Int) {
        if (MimemexSpeechManager.getInstance().isInitSuccess) {
            VioAI.sendExternalAudio(buf)
        }
        try {
            mAudioOutputStream?.write(buf)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both recorders are released and their fields nulled first, then both debug streams are
     * flushed and closed.
     */
    internal fun release() {
        if (mAudioRecorder != null) {
            mAudioRecorder!!.releaseRecorder()
        }
        mAudioRecorder = null
        if (mJniRecorder != null) {
            mJniRecorder!!.release()
        }
        mJniRecorder = null
        try {
            if (mAudioOutputStream != null) {
                mAudioOutputStream!!.flush()
            }
            if (mAudioOutputStream != null) {
                mAudioOutputStream!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mAudioOutputStream = null
        }
        try {
            if (mJniOutputStream != null) {
                mJniOutputStream!!.flush()
            }
            if (mJniOutputStream != null) {
                mJniOutputStream!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mJniOutputStream = null
        }
    }

    companion object {
        private val TAG = RecorderHandler::class.java.simpleName
    }

    /**
     * 关闭jni录音
     */
    internal fun stopJniRecord() {
        VLogUtil.d(TAG, "stopJniRecord.")
        if (mJniRecorder != null) {
            mJniRecorder!!.stop()
        }
        // Closing here means the next debug startJniRecord assigns a fresh stream from
        // SpeechUtil.initAudioFile for VMJni.pcm.
        try {
            if (mJniOutputStream != null) {
                mJniOutputStream!!.flush()
                mJniOutputStream!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mJniOutputStream = null
        }
    }

    /**
     * 开启jni录音
     */
    internal fun startJniRecord() {
        VLogUtil.d(TAG, "startJniRecord.")
        if (mJniRecorder != null) {
            mJniRecorder!!.start()
            // The debug file opens only when a JNI recorder exists; a null or non-debug config
            // leaves the stream null.
            if (MimemexSpeechManager.getInstance().config?.isDebug == true) {
                mJniOutputStream = SpeechUtil.initAudioFile("VMJni.pcm")
            }
        }
    }

    /**
     * 关闭本地麦克风录音
     */
    internal fun stopAudioRecord() {
        VLogUtil.d(TAG, "stopAudioRecord.")
        if (mAudioRecorder != null) {
            mAudioRecorder!!.keyUp()
        }
        try {
            if (mAudioOutputStream != null) {
                mAudioOutputStream!!.flush()
                mAudioOutputStream!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mAudioOutputStream = null
        }

        // Once the mic session ends, far feed is re-enabled and the JNI recorder restarted, which
        // undoes the first two steps of startAudioRecord.
        if (mJniRecorder != null) {
            mJniRecorder!!.enableFeed()
        }

        if (mJniRecorder != null) {
            mJniRecorder!!.start()
        }
    }

    /**
     * 开启本地麦克风录音
     */
    internal fun startAudioRecord() {
        VLogUtil.d(TAG, "startAudioRecord.")
        // Feed is disabled and the JNI recorder stopped before keyDown, so the far source is
        // halted for the whole mic session.
        if (mJniRecorder != null) {
            mJniRecorder!!.disableFeed()
        }
        if (mJniRecorder != null) {
            mJniRecorder!!.stop()
        }
        if (mAudioRecorder != null) {
            mAudioRecorder!!.keyDown()
            if (MimemexSpeechManager.getInstance().config?.isDebug == true) {
                // The name is "VMAudio", then the current milliseconds, then ".pcm", so each mic
                // session writes its own file.
                val name = "VMAudio" + System.currentTimeMillis() + ".pcm"
                mAudioOutputStream = SpeechUtil.initAudioFile(name)
            }
        }
    }
}
