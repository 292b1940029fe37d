/*
 * Manages speech-recognition audio cached in the dds_dms folder under the app's external cache. It
 * lists cached files by suffix, deletes the cached PCM and WAV files, and converts a PCM file to
 * WAV before upload. Conversion fixes the channel count at one and takes bit depth and sample rate
 * from the optional config, falling back to 16 bits and 16000 Hz when it is null.
 */
package com.mimemex.speech.collection.work

import android.content.Context
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.bean.AudioConfig
import com.mimemex.speech.collection.util.AudioConvertUtil
import com.mimemex.vlog.Vlog
import java.io.File
import java.io.FilenameFilter

class AudioAsrCollection(private var audioConfig: AudioConfig?) {

    /**
     * 获取ASR保存的缓存文件列表
     */
    internal fun getAsrFilenameList(context: Context, suffix: String): List<String> {
        val asrFilePath = context.externalCacheDir.toString() + File.separator + "dds_dms"
        val asrFile = File(asrFilePath)
        val needUploadFileList: MutableList<String> = ArrayList()
        if (asrFile.exists()) {
            // Only non-empty files with the given suffix are returned, as absolute paths. A
            // missing folder, or a listing that returns null, gives an empty list.
            asrFile.list(FilenameFilter { _, name ->  name.endsWith(suffix)})?.forEach { filename ->
                val file = File(asrFile.absolutePath + File.separator + filename)
                if (file.exists() && file.length() > 0) {
                    val str = file.absolutePath
                    needUploadFileList.add(str)
                }
            }
        }
        return needUploadFileList
    }

    /**
     * 清空缓存
     */
    internal fun clearAsrFileList(context: Context) {
        // Listing skips zero-length files, so clearing removes only non-empty .pcm and .wav files.
        val pcmList = getAsrFilenameList(context, ".pcm")
        pcmList.forEach { pcm ->
            val pcmFile = File(pcm)
            if (pcmFile.exists()) {
                pcmFile.delete()
            }
            Vlog.i(AudioCollectionManager.TAG, "清空ASR缓存文件${pcm}")
        }
        val wavList = getAsrFilenameList(context, ".wav")
        wavList.forEach { wav ->
            val wavFile = File(wav)
            if (wavFile.exists()) {
                wavFile.delete()
            }
            Vlog.i(AudioCollectionManager.TAG, "清空ASR缓存文件${wav}")
        }
    }

    /**
     * pcm格式转wav格式
     */
    internal fun convertPcmToWav(pcmPath: String): String {
        // Conversion returns an empty string on failure, and that value is logged and returned as
        // is.
        val wavPath = AudioConvertUtil.pcmToWav(
            pcmPath,
            1,
            audioConfig?.bits ?: 16,
            audioConfig?.rateInHz ?: 16000
        )
        Vlog.i(AudioCollectionManager.TAG, "上传前转换为wav格式: $wavPath")
        return wavPath
    }


}
