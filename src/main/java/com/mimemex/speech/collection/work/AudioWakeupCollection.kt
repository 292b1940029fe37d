/*
 * Finds non-empty .pcm recordings in two fixed folders under the app's external cache and converts
 * a chosen PCM file to WAV before upload. Each list call builds a fresh list of absolute paths
 * from the folder's current contents. Conversion uses the channel, bit and sample-rate values from
 * audioConfig, so they must match how the PCM was recorded.
 */
package com.mimemex.speech.collection.work

import android.content.Context
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.bean.AudioConfig
import com.mimemex.speech.collection.util.AudioConvertUtil
import com.mimemex.vlog.Vlog
import java.io.File

class AudioWakeupCollection(private val audioConfig: AudioConfig) {

    /**
     * Gives absolute paths of non-empty .pcm files in externalCacheDir/mimemex/audio, or an empty
     * list if that folder is absent.
     */
    internal fun getSelfWakeupFilenameList(context: Context): List<String> {
        val selfWakeupDir = File(context.externalCacheDir.toString() + File.separator + "mimemex" + File.separator + "audio")
        val list = ArrayList<String>()
        if (selfWakeupDir.exists()) { // viomi自唤醒
            // File.list returns null on an I/O error, and the safe call then gives an empty list;
            // the order of names is not guaranteed.
            selfWakeupDir.list { _, filename -> filename.endsWith(".pcm") }?.forEach {
                val file = File(selfWakeupDir.absolutePath + File.separator + it)
                // Zero-length files are skipped, so empty recordings are never uploaded.
                if (file.exists() && file.length() > 0) {
                    list.add(file.absolutePath)
                }
            }
        }
        return list
    }

    /**
     * Same filtering as getSelfWakeupFilenameList, but reads
     * externalCacheDir/wakeupDump/Wakeupwakeup.
     */
    internal fun getQuavaDorWakeupFilenameList(context: Context): List<String> {
        val wakeupDir = File(context.externalCacheDir.toString() + File.separator + "wakeupDump" + File.separator + "Wakeupwakeup")
        val list = ArrayList<String>()
        if (wakeupDir.exists()) {
            wakeupDir.list { _, filename -> filename.endsWith(".pcm") }?.forEach {
                val file = File(wakeupDir.absolutePath + File.separator + it)
                if (file.exists() && file.length() > 0) {
                    list.add(file.absolutePath)
                }
            }
        }
        return list
    }

    internal fun convertPcmToWav(pcmPath: String): String {
        // Arguments are passed as channels, bits, then rate, and the path returned by the
        // converter is handed back unchanged.
        val path = AudioConvertUtil.pcmToWav(pcmPath, audioConfig.channels, audioConfig.bits, audioConfig.rateInHz)
        Vlog.i(AudioCollectionManager.TAG, "上传前转换为wav格式: $path")
        return path
    }

}
