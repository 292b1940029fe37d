/*
 * Extracts a time window from a recording's raw PCM file into a new PCM file. cutAudio turns start
 * and end seconds into byte offsets and seeks the source. copyData then streams exactly that many
 * bytes into a sibling .temp file, which is renamed using the recording's base name and its
 * wakeupStartTime. Any failure while opening or copying is logged and returns an empty string, and
 * both files are closed in every case.
 */
package com.mimemex.speech.collection.util

import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.work.AudioRecordCollection
import com.mimemex.vlog.Vlog
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AudioCutUtil {

    //copy的buffer大小
    private const val BUFFER_SIZE: Int = 2048

    /**
     * 裁剪音频文件(pcm)
     *
     * @param cutStartTime 截取开始时间点(单位:秒)
     * @param cutEndTime   截取结束时间点(单位:秒)
     */
    internal fun cutAudio(
        audioRecordCollection: AudioRecordCollection,
        sampleRate: Int,
        channels: Int,
        bitNum: Int,
        cutStartTime: Float,
        cutEndTime: Float
    ): String {
        // A window of zero or negative length returns an empty string before any file is opened.
        if (cutStartTime >= cutEndTime) {
            Vlog.i(AudioCollectionManager.TAG, "保存唤醒文件失败: pcm文件时间格式错误")
            return ""
        }

        val filepath = audioRecordCollection.audioRecordFile?.absolutePath ?: ""
        var raf: RandomAccessFile? = null
        var temp: RandomAccessFile? = null
        val tempFilepath = "$filepath.temp"
        try {
            raf = RandomAccessFile(filepath, "rw")
            temp = RandomAccessFile(tempFilepath, "rw")

            // Both offsets are rounded to whole frames, so their difference is a whole number of
            // frames too.
            var pcmStart = getPositionFromPcm(cutStartTime, sampleRate, channels, bitNum)
            var pcmEnd = getPositionFromPcm(cutEndTime, sampleRate, channels, bitNum)

            // 移动原始音频文件的指针到要截取的起始位置
            raf.seek(pcmStart.toLong())

            // 将文件内容写入到临时文件中
            var writeCount = pcmEnd - pcmStart
            copyData(raf, temp, writeCount)

        } catch (e: Exception) {
            e.printStackTrace()
            Vlog.i(AudioCollectionManager.TAG, "保存唤醒文件失败: ${e.message}")
            return ""
        } finally {
            if (raf != null) {
                try {
                    raf!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (temp != null) {
                try {
                    temp!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        // 获取保存文件名
        val wakeUpTime =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(
                Date(
                    audioRecordCollection.wakeupStartTime
                )
            )
        // The recording is named record_ plus a 14-digit time plus .temp, so dropping the last 20
        // characters (underscore, 14 digits, .temp) leaves the record prefix, to which the wakeup
        // time and .pcm are appended.
        val wakeupFilename =
            filepath.substring(0, filepath.length - 20) + "_" + wakeUpTime + ".pcm"

        var tempFile = File(tempFilepath)
        var wakeupFile = File(wakeupFilename)
        // Only the window file is renamed, and the full recording is left in place.
        tempFile.renameTo(wakeupFile)
        return wakeupFilename
    }

    /**
     * 根据时间获取pcm文件偏移地址
     */
    private fun getPositionFromPcm(
        time: Float,
        sampleRate: Int,
        channels: Int,
        bitNum: Int
    ): Int {
        val formatBit = bitNum / 8 * channels
        // The offset is seconds times bytes per second, rounded down to a whole frame so a cut
        // never starts inside a sample. At 16000 Hz, mono, 16 bits, 4.8 s gives 4.8 * 16000 * 1 *
        // 2 = 153600, already a multiple of the 2-byte frame.
        var pos = (time * sampleRate * channels * (bitNum / 8)).toInt()
        pos = pos / formatBit * formatBit
        return pos
    }

    private fun copyData(fis: RandomAccessFile, fos: RandomAccessFile, copySize: Int) {
        var copyTotalCount = copySize
        // The buffer is never larger than the requested size, and it shrinks for the last read so
        // no bytes past copySize are copied. For 96000 bytes (3 s of 16 kHz mono 16-bit) there are
        // 46 reads of 2048, leaving 1792, so the final buffer is 1792 bytes.
        var buffers = ByteArray(minOf(BUFFER_SIZE, copySize))

        try {
            var len = fis.read(buffers)
            // Copying also ends at end of file, so a window reaching past the recorded data yields
            // a shorter file.
            while (len != -1) {
                fos.write(buffers, 0, len)
                copyTotalCount -= len
                if (copyTotalCount <= 0)
                    break
                // 如果剩余datasize小于buffer的size 缩小byte[]的大小，以免buffers中有剩余数组
                if (copyTotalCount < buffers.size) {
                    buffers = ByteArray(copyTotalCount)
                }
                len = fis.read(buffers)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown so cutAudio's handler turns it into an empty result.
            throw e
        }

    }

}
