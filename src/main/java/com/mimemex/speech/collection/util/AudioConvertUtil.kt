/*
 * Wraps a raw PCM file in a WAV container and writes the result beside the source, with .pcm
 * replaced by .wav. The source is read twice. The first pass only counts bytes, so the header
 * sizes are known before anything is written, and the second pass copies the samples after the
 * header. Every failure, including an empty path, is logged and returns an empty string in place
 * of a path.
 */
package com.mimemex.speech.collection.util

import android.text.TextUtils
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.bean.WavHeader
import com.mimemex.vlog.Vlog
import java.io.FileInputStream
import java.io.FileOutputStream

object AudioConvertUtil {

    /**
     * PCM文件转WAV文件
     *
     * @param pcmPath    原始PCM音频文件路径
     * @param channels   音频声道数
     * @param bits       每个采样位数
     * @param rateInHz   音频采样率
     * @return String 转换后WAV文件路径
     */
    fun pcmToWav(pcmPath: String, channels: Int, bits: Int, rateInHz: Int): String {
        var `in`: FileInputStream? = null
        var out: FileOutputStream? = null
        var inm: FileInputStream? = null
        try {
            if (TextUtils.isEmpty(pcmPath)) {
                Vlog.i(AudioCollectionManager.TAG, "保存唤醒文件失败: pcm文件为空")
                return ""
            }

            var totalAudioLen = 0

            `in` = FileInputStream(pcmPath)
            val outFilename = pcmPath.replace(".pcm", ".wav") //得到输出文件的路径
            out = FileOutputStream(outFilename)
            val data = ByteArray(4096)
            var r = `in`.read(data)

            while (r != -1) {
                totalAudioLen += r
                r = `in`.read(data)
            }

            `in`.close()

            //设置wav文件头
            val header = WavHeader()

            //总长度等于原来的总长度加上文件头长度
            header.fileLength = totalAudioLen + 36
            // 16 is the size of a plain PCM format chunk, and format tag 1 below marks the data as
            // uncompressed PCM.
            header.fmtHdrLength = 16
            header.bitsPerSample = bits.toShort()
            header.channels = channels.toShort()
            header.formatTag = 0x0001.toShort()

            header.samplesPerSec = rateInHz
            // Bytes per sample frame: mono 16-bit gives 1 * 16 / 8 = 2, and at 16000 Hz the byte
            // rate below becomes 2 * 16000 = 32000.
            header.blockAlign = (header.channels * header.bitsPerSample / 8).toShort()
            header.avgBytesPerSec = header.blockAlign * header.samplesPerSec
            // The data length comes from the first pass, so the source must not change between the
            // two reads.
            header.dataHdrLength = totalAudioLen

            val h = header.header
            out.write(h, 0, h.size)

            //创建输入流
            inm = FileInputStream(pcmPath)
            var j = inm.read(data)
            while (j != -1) { //输出文件
                out.write(data, 0, j)
                j = inm.read(data)
            }

            inm.close()
            out.close()


            return outFilename
        } catch (e: Exception) {
            // Each stream is closed on its own so one failing close does not stop the others, and
            // streams not yet opened are skipped.
            runCatching { `in`?.close() }
            runCatching { inm?.close() }
            runCatching { out?.close() }
            Vlog.i(AudioCollectionManager.TAG, "保存唤醒文件失败: pcm转wav失败")
            return ""
        }

    }


}
