/*
 * Turns an audio file into a fixed-length voiceprint vector with a TensorFlow Lite model. The
 * constructor memory-maps the bundled model asset and builds one interpreter that uses every
 * available core. getAudioVoicePrint loads samples with JLibrosa and resizes the model input to
 * the sample count. It then runs the model into a 192-float output and scales that to unit length,
 * and any exception along the way is logged and returns null.
 */
package com.mimemex.speech.voiceprint

import android.content.Context
import com.jlibrosa.audio.JLibrosa
import com.mimemex.vlog.Vlog
import java.io.FileInputStream
import java.nio.FloatBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.sqrt
import org.tensorflow.lite.Interpreter

class VoicePrintUtil(context: Context) {
    private val librosa = JLibrosa()

    private var interpreter: Interpreter?

    companion object {
        private const val TAG = "VoicePrintUtil"
    }

    init {
        val startTime = System.currentTimeMillis()
        val interpreterOptions = Interpreter.Options()
        interpreterOptions.setNumThreads(Runtime.getRuntime().availableProcessors())
        // One interpreter is built per instance and reused for every call, so each input resize
        // below replaces the shape left by the previous call.
        interpreter = Interpreter(loadModelFile(context), interpreterOptions)
        Vlog.i(TAG, "加载模型时间：${System.currentTimeMillis() - startTime}ms")
    }

    private fun loadModelFile(context: Context): MappedByteBuffer {
        val fileDescriptor =
            context.assets.openFd("lt_2m_add_noise_add_some_145_spk_model.tflite")
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        try {
            // The mapped buffer stays valid after the channel and descriptor are closed in
            // finally, so the interpreter can keep reading it.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        } finally {
            fileChannel.close()
            inputStream.close()
            fileDescriptor.close()
        }
    }

    fun getAudioVoicePrint(path: String, sampleRate: Int): FloatArray? {
        try {
            Vlog.i(TAG, "音频路径：$path")
            val time1 = System.currentTimeMillis()
            val floatArray = librosa.loadAndRead(path, sampleRate, -1)
            val time2 = System.currentTimeMillis()
            Vlog.i(TAG, "librosa load音频时间：${time2 - time1}ms")
            // The input becomes shape [1, N], with N the number of samples read, so clips of any
            // length fit. allocateTensors must follow the resize before the buffer is sized from
            // the tensor.
            interpreter?.resizeInput(0, intArrayOf(1, floatArray.size))
            interpreter?.allocateTensors()
            val speechIntensityBuffer =
                FloatBuffer.allocate(interpreter?.getInputTensor(0)?.numElements() ?: 0)
            var speechIntensityIndex = 0
            // Add data from the signal to the input buffer
            floatArray.forEach {
                // Absolute puts leave the position at 0, so after rewind the model reads from the
                // first sample.
                speechIntensityBuffer.put(speechIntensityIndex, it)
                speechIntensityIndex++
            }
            speechIntensityBuffer.rewind()
            // Sized for the single row of 192 floats the model writes.
            val output = Array(1) { FloatArray(192) }
            interpreter?.run(speechIntensityBuffer, output)
            val vector = calculateVector(output[0])
            Vlog.i(TAG, "模型计算结果 size: ${vector.size}，content: ${vector.contentToString()}")
            Vlog.i(TAG, "模型计算时间：${System.currentTimeMillis() - time2}ms")
            return vector
        } catch (e: Exception) {
            Vlog.i(TAG, "音频数据读取错误： ${e.message}")
        }
        return null
    }

    // L2-normalizes the vector
    private fun calculateVector(vector: FloatArray): FloatArray {
        // For example, [3, 4] sums to 25 and has length 5, which gives [0.6, 0.8]. An all-zero
        // output divides by zero and gives NaN in every slot.
        var pow = 0.0
        for (i in vector) {
            pow += (i * i).toDouble()
        }
        val length = sqrt(pow)
        val normalizedOnes = FloatArray(vector.size)
        vector.forEachIndexed { index, i ->
            normalizedOnes[index] = i / length.toFloat()
        }
        return normalizedOnes
    }
}
