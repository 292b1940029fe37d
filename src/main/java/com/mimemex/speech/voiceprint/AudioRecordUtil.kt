/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a timestamped .pcm file under the app's
 * files directory, and can convert the latest file to WAV. Calls go createAudioRecord (permission
 * check, recorder, reader thread), then startAudioRecord (buffer, new file, flag, read loop), then
 * stopAudioRecord; release frees the recorder separately. A runnable reposts itself on the reader
 * thread while isRecording is true and appends each read to the file stream. Writes and the stream
 * close both lock this object, so no chunk is written after the file is closed.
 */
package com.mimemex.speech.voiceprint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread

import androidx.core.app.ActivityCompat

import com.mimemex.speech.collection.util.AudioConvertUtil
import com.mimemex.vlog.Vlog

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmStatic

object AudioRecordUtil {
    const val TAG = "AudioRecordUtil"
    /**音频通话参数*/
    private const val audioSource = MediaRecorder.AudioSource.MIC
    /**音频通话参数 11025  16000  44100*/
    const val rateInHz = 16000
    /**音频通道参数 单声道 双声道*/
    private const val channelConfig = AudioFormat.CHANNEL_IN_MONO
    /**音频格式参数*/
    private const val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**音频位数*/
    const val bits = 16
    /**音频声道数*/
    const val channels = 1

    private var audioRecord: AudioRecord? = null
    private var readBuff : ByteArray? = null
    private var audioRecordFile : File? = null
    private var fileOutputStream : FileOutputStream? = null
    /**
     * Volatile because start and stop set it on the caller's thread while the read loop reads it
     * on the reader thread.
     */
    @Volatile
    private var isRecording = false
    internal var readBuffHandler: Handler? = null

    /**
     * 创建音频采集线程操作类
     */
    @JvmStatic
    fun createAudioRecord(context: Context){
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            Vlog.i(TAG, "音频采集没有权限")
            return
        }
        // The recorder's internal buffer is the platform minimum for 16000 Hz, mono, 16-bit.
        val minBufferSize = AudioRecord.getMinBufferSize(rateInHz, channelConfig, audioFormat)
        audioRecord = AudioRecord(audioSource, rateInHz, channelConfig, audioFormat, minBufferSize)
        // Quits the looper of any earlier reader thread, so repeated creation leaves only one
        // reader thread running.
        readBuffHandler?.looper?.quitSafely()
        val handlerThread = HandlerThread("read_buffer_thread", 10)
        handlerThread.start()
        readBuffHandler = Handler(handlerThread.looper)
    }

    /**
     * 开始录音
     */
    @JvmStatic
    fun startAudioRecord(context: Context){
        // Only an existing recorder in the uninitialized state stops here.
        if(audioRecord?.state==AudioRecord.STATE_UNINITIALIZED){
            Vlog.i(TAG, "音频采集未初始化")
            return
        }

        val minBufferSize = AudioRecord.getMinBufferSize(rateInHz, channelConfig, audioFormat)

        // Each read returns at most this many bytes.
        readBuff = ByteArray(minBufferSize)

        createSaveFileName(context)

        // The flag is set before the loop is posted; otherwise the runnable's first check would
        // end it at once.
        isRecording = true
        audioRecord?.startRecording()

        // Removing before posting keeps a single copy of the loop queued.
        readBuffHandler?.removeCallbacks(readBufferRunnable)
        readBuffHandler?.post(readBufferRunnable)

        Vlog.i(TAG, "开始录音")
    }

    /**
     * 结束录音
     */
    @JvmStatic
    fun stopAudioRecord(){
        // Cleared first so the loop stops writing and stops reposting before the stream is closed.
        isRecording = false

        try {
            if(audioRecord!=null){
                audioRecord?.stop()
            }
        }catch (e: Exception){
            Vlog.e(TAG, "${e.message}")
        }

        closeSaveFileName()

        readBuffHandler?.removeCallbacks(readBufferRunnable)

        Vlog.i(TAG, "停止录音")
    }


    /**
     * 释放资源（注意，该步骤不等同于停止录音）
     */
    @JvmStatic
    fun release(){
        // Does not stop recording or quit the reader thread; stopAudioRecord handles those.
        audioRecord?.let {
            it.release()
            audioRecord = null
        }
    }

    private val readBufferRunnable = object : Runnable{
        override fun run() {
            // Ends the loop once recording stops or no buffer exists.
            if(!isRecording || readBuff==null){
                readBuffHandler?.removeCallbacks(this)
                return
            }

            val readSize = audioRecord?.read(readBuff!!, 0, readBuff!!.size)

            // Zero, a null recorder or a negative platform error code counts as a failed read; the
            // loop still reposts.
            if((readSize?:0)>0){ // 读取成功
                // Copies exactly the bytes read, so a short read does not write the stale tail of
                // readBuff.
                val buff = ByteArray(readSize!!)
                System.arraycopy(readBuff!!, 0, buff, 0, readSize)

                try {
                    // Takes the same monitor as the @Synchronized closeSaveFileName and re-checks
                    // the flag inside it, so a write cannot follow the close.
                    synchronized(this@AudioRecordUtil) {
                        if (isRecording) fileOutputStream?.write(buff)
                    }
                } catch (e : IOException) {
                    Vlog.i(TAG,"音频采集读取数据出错")
                    e.printStackTrace()
                }
            }else{
                Vlog.i(TAG,"音频采集读取数据出错: $readSize")
            }

            // Reposting makes this a continuous loop on the reader thread until the check at the
            // top ends it.
            readBuffHandler?.post(this)
        }

    }


    /**
     * 创建音频采集存储的文件
     */
    private fun createSaveFileName(context : Context){
        // Recordings live in <filesDir>/mimemex/audio, the same folder deleteAudioFile clears.
        val audioDirPath = context.filesDir.toString() + File.separator + "mimemex" + File.separator +"audio"
        val audioDirFile = File(audioDirPath)
        if(!audioDirFile.exists()){
            audioDirFile.mkdirs()
        }

        // For example, a start at time 1700000000000 ms gives record_1700000000000.pcm.
        val fileName = audioDirFile.absolutePath + File.separator + "record_" + System.currentTimeMillis() + ".pcm"

        audioRecordFile = File(fileName)

        try {
            // Closes any stream left from an earlier recording before replacing it.
            closeSaveFileName()
            fileOutputStream = FileOutputStream(audioRecordFile)
        } catch (e : FileNotFoundException){
            Vlog.i(TAG,"音频采集保存路径错误")
            e.printStackTrace()
        }
    }

    /**
     * 关闭音频采集存储的文件
     */
    @Synchronized
    private fun closeSaveFileName(){
        try {
            fileOutputStream?.flush()
            fileOutputStream?.close()
        } catch (e : IOException){
            Vlog.i(TAG,"音频采集关闭出错")
            e.printStackTrace()
        }
    }

    /**
     * 将采集保存的文件PCM文件，转化为WAV存储，并返回保存路径
     */
    @JvmStatic
    fun convertSavedFileToWav() : String{
        // Converts the file from the most recent start; with none yet, an empty path is passed.
        val path = AudioConvertUtil.pcmToWav(audioRecordFile?.absolutePath?:"", channels, bits, rateInHz)
        Vlog.i(TAG, "音频保存路径：$path")

        return path
    }

    /**
     * 清空音频
     */
    @JvmStatic
    fun deleteAudioFile(context: Context) {
        // Removes the whole recordings folder, including any WAV files placed there.
        val audioDirPath = context.filesDir.toString() + File.separator + "mimemex" + File.separator +"audio"
        val audioDirFile = File(audioDirPath)
        if(audioDirFile.exists()){
            audioDirFile.deleteRecursively()
            Vlog.i(TAG, "清空音频：${audioDirFile.absolutePath}")
        }
    }
}
