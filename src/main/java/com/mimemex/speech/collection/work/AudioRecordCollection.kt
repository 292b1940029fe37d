/*
 * Records raw audio into a timestamped temporary file and cuts the last few seconds out of it when
 * a wakeup occurs. startAudioRecord must run first: it notes the start time, opens the file and
 * enables writing, after which receiveAudioByte appends each chunk. stopAudioRecord disables
 * writing and closes the stream. saveWakeupAudioFile turns the wakeup window into offsets from the
 * start time and passes this instance to AudioCutUtil, which reads audioRecordFile and
 * wakeupStartTime from it.
 */
package com.mimemex.speech.collection.work

import android.content.Context
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.bean.AudioConfig
import com.mimemex.speech.collection.util.AudioCutUtil
import com.mimemex.vlog.Vlog
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 录音文件采集
 */
class AudioRecordCollection constructor(private var audioConfig: AudioConfig) {
    /**
     * These values are shared and mutable. SAVE_WAKEUP_PCM_LONG_TIME is subtracted from the wakeup
     * time by every instance, so changing it resizes all later clips.
     */
    companion object {
        //保存唤醒pcm文件语音长度(保存3s语音作为唤醒前的语音)
        var SAVE_WAKEUP_PCM_LONG_TIME = (3 * 1000).toLong()
        //唤醒文件保存延迟时间(毫秒)
        var SAVE_WAKEUP_FILE_DELAY_TIME = (1 * 1000).toLong()
    }

    // 是否开始录音
    private var isRecording: Boolean = false

    /**
     * AudioCutUtil reads this as the source of the cut, and each start replaces it with a new
     * file.
     */
    internal var audioRecordFile: File? = null
    // 录音输出流
    private var fileOutputStream: FileOutputStream? = null
    //会话开始、结束时间
    private var audioRecordStartTime: Long = 0
    /**
     * AudioCutUtil formats this into the saved clip's name, so it must be set before the cut.
     */
    internal var wakeupStartTime: Long = 0
    private var wakeupEndTime: Long = 0


    /**
     * 接收录音数据
     */
    fun receiveAudioByte(byteArray: ByteArray) {
        // Data arriving before start or after stop is dropped. A null stream skips the write, and
        // write errors are only printed.
        if (isRecording) {
            try {
                fileOutputStream?.write(byteArray)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 创建录音文件并开始写入录音数据
     */
    internal fun startAudioRecord(context: Context) {
        createSaveFileName(context)
        isRecording = true
        Vlog.i(AudioCollectionManager.TAG, "开始录音")
    }

    /**
     * 停止录音并保存录音文件
     */
    internal fun stopAudioRecord() {
        isRecording = false
        // The flag is cleared first, so later chunks are dropped and never written to a closed
        // stream.
        closeSaveFileName()
        Vlog.i(AudioCollectionManager.TAG, "停止录音")
    }


    /**
     * 创建临时文件名和流
     */
    private fun createSaveFileName(context: Context) {
        // Byte offsets in the file are measured from this moment, so the cut assumes data has been
        // written continuously since then at the configured rate.
        audioRecordStartTime = System.currentTimeMillis()
        val fileTime =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
        // 创建录音文件
        val audioDir = File(
            context.externalCacheDir.toString() + File.separator + "mimemex" + File.separator + "audio"
        )
        if (!audioDir.exists())
            audioDir.mkdirs()
        // The record_ prefix, 14-digit time and .temp suffix give the fixed 20-character tail that
        // AudioCutUtil strips when naming the clip.
        val filename = audioDir.absolutePath + File.separator + "record_${fileTime}.temp"
        audioRecordFile = File(filename)
        try {
            fileOutputStream = FileOutputStream(audioRecordFile)
        } catch (e: FileNotFoundException) {
            Vlog.i(AudioCollectionManager.TAG, "音频采集保存路径错误")
            e.printStackTrace()
        }
    }

    /**
     * 关闭文件流
     */
    private fun closeSaveFileName() {
        try {
            fileOutputStream?.flush()
            fileOutputStream?.close()
        } catch (e: IOException) {
            Vlog.i(AudioCollectionManager.TAG, "音频采集关闭出错")
            e.printStackTrace()
        }
    }


    /**
     * 收到唤醒指令后保存录音文件
     */
    internal fun saveWakeupAudioFile(): String {
        wakeupEndTime = System.currentTimeMillis()
        // This is set before cutAudio runs, because the saved file name is built from it.
        wakeupStartTime = wakeupEndTime - SAVE_WAKEUP_PCM_LONG_TIME
        // Offsets are converted to fractional seconds. For example, 7800 ms after start gives a
        // window of 4.8 to 7.8 s. Under 3 s into the recording, the
        // start is held at zero.
        val cutStartTime = maxOf(0f, (wakeupStartTime - audioRecordStartTime) / 1000f)
        val cutEndTime = (wakeupEndTime - audioRecordStartTime) / 1000f
        // When called right after start, both times are zero, so the cut returns an empty string,
        // as it also does on any failure.
        val filename = AudioCutUtil.cutAudio(
            this@AudioRecordCollection,
            audioConfig.rateInHz,
            audioConfig.channels,
            audioConfig.bits,
            cutStartTime.toFloat(),
            cutEndTime.toFloat()
        )

        Vlog.i(AudioCollectionManager.TAG, "保存唤醒文件: $filename")
        return filename
    }

}
