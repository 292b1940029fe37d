/*
 * Uploads recorded audio files to a server over one WebSocket connection held in the client field.
 * initWebSocket must run first and blocks until the handshake ends. Each upload then sends three
 * messages in order: a JSON START frame, the raw file bytes, and a JSON FINISH frame. The frames
 * are built from audioConfig and the optional end-frame data, with every missing text value sent
 * as an empty string. After closeWebSocket clears the client, later upload calls send nothing
 * until initWebSocket runs again.
 */
package com.mimemex.speech.collection.work

import com.alibaba.fastjson.JSON
import com.mimemex.speech.collection.AudioCollectionManager
import com.mimemex.speech.collection.bean.AudioConfig
import com.mimemex.speech.collection.bean.AudioEndFrame
import com.mimemex.speech.collection.bean.AudioStartFrame
import com.mimemex.vlog.Vlog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

class AudioUploadClient(private val audioConfig: AudioConfig) {

    /**
     * Null before initWebSocket and after closeWebSocket; every send goes through a safe call, so
     * nothing is sent while it is null.
     */
    private var client: JWebSocketClient? = null

    /**
     * Uses the RFC 6455 draft and only logs connection events; messages sent back by the server
     * are logged but not acted on.
     */
    class JWebSocketClient(path: URI) : WebSocketClient(path, Draft_6455()) {

        override fun onOpen(handshakedata: ServerHandshake) {
            Vlog.i(AudioCollectionManager.TAG, "WebSocket onOpen() status: ${handshakedata.httpStatus}, message: ${handshakedata.httpStatusMessage}")
        }

        override fun onMessage(message: String) {
            Vlog.i(AudioCollectionManager.TAG, "WebSocket onMessage() message: $message")
        }

        override fun onClose(code: Int, reason: String, remote: Boolean) {
            Vlog.i(AudioCollectionManager.TAG, "WebSocket onClose() code: $code, reason: $reason, remote: $remote")
        }

        override fun onError(ex: Exception) {
            Vlog.e(AudioCollectionManager.TAG, "WebSocket onError() exception: ${ex.message}")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // websocket api
    ///////////////////////////////////////////////////////////////////////////

    internal fun initWebSocket(): Boolean {
        // A malformed URL makes URI.create throw IllegalArgumentException, which this method does
        // not catch.
        val uploadUrl = audioConfig.uploadUrl
        Vlog.i(AudioCollectionManager.TAG, "初始化WebSocket, url: $uploadUrl")

        val uri = URI.create(uploadUrl)
        client = JWebSocketClient(uri)
        var b = false
        if (client != null) {
            // Java-WebSocket checks the connection every 60 seconds and closes it if the peer
            // stops answering pings.
            client!!.connectionLostTimeout = 60
            // If did is null, the access-key header is still sent, with an empty value.
            client!!.addHeader("MIMEMEX-Access-Key", audioConfig.did ?: "")
            Vlog.i(AudioCollectionManager.TAG, "WebSocket addHeader, MIMEMEX-Access-Key")
            try {
                // connectBlocking returns true only when the handshake succeeds; a refused or
                // failed connection gives false, and an interrupt leaves b false.
                b = client!!.connectBlocking()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        return b
    }

    internal fun closeWebSocket() {
        Vlog.i(AudioCollectionManager.TAG, "关闭WebSocket")
        try {
            client?.close()
            // Clearing the reference makes later sendAsrData or sendWakeupData calls skip all
            // three frames.
            client = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun sendAsrData(filePath: String, asrEndFrameData: AudioEndFrame.Data?) {
        try {
            Vlog.i(AudioCollectionManager.TAG, "上传asr音频：$filePath, 是否是思必驰音频：是")
            // START carries the record_id from the end-frame data so the server can match it with
            // the FINISH frame, which sends the same id.
            client?.send(getAsrStartJson(asrEndFrameData?.record_id ?: ""))
            // The audio goes as one binary message holding the whole file.
            client?.send(readFile(File(filePath)))
            client?.send(getAsrEndJson(asrEndFrameData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun sendWakeupData(filePath: String, isQuavaDor: Boolean, asrEndFrameData: AudioEndFrame.Data?) {
        Vlog.i(AudioCollectionManager.TAG, "上传wakeup音频：$filePath, 是否是思必驰音频：$isQuavaDor")
        try {
            // Unlike the ASR upload, wakeup frames carry an empty record_id in both START and
            // FINISH.
            client?.send(getWakeupStartJson())
            client?.send(readFile(File(filePath)))
            client?.send(getWakeupEndJson(asrEndFrameData, isQuavaDor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getWakeupStartJson(): String {
        val data = AudioStartFrame.Data(audioConfig.did ?: "",
                audioConfig.model ?: "",
                audioConfig.uid,
                System.currentTimeMillis(),
                audioConfig.rateInHz,
                audioConfig.channels,
                audioConfig.bits,
                record_id = "")
        val json = JSON.toJSONString(AudioStartFrame("START", data))
        Vlog.i(AudioCollectionManager.TAG, "wakeup开始帧：$json")
        return json
    }

    private fun getWakeupEndJson(asrEndFrameData: AudioEndFrame.Data?, isQuavaDor: Boolean): String {
        // For example, isQuavaDor = true sends wakeup_sp 2 and false sends 3.
        val wakeupSp = if (isQuavaDor) 2 else 3 // 2->思必驰唤醒，3->非思必驰唤醒
        val data = AudioEndFrame.Data().apply {
            did = audioConfig.did ?: ""
            model = audioConfig.model ?: ""
            uid = audioConfig.uid
            asr = asrEndFrameData?.asr ?: ""
            // The wake word is copied here but left blank in the ASR FINISH frame.
            wakeWord = asrEndFrameData?.wakeWord ?: ""
            service = asrEndFrameData?.service ?: ""
            general_text = asrEndFrameData?.general_text ?: ""
            machine_mode = asrEndFrameData?.machine_mode ?: ""
            answer = asrEndFrameData?.answer ?: ""
            end_time = System.currentTimeMillis()
            this.wakeup_sp = wakeupSp
            record_id = ""
        }
        val frame = AudioEndFrame().apply {
            type = "FINISH"
            this.data = data
        }
        val json = JSON.toJSONString(frame)
        Vlog.i(AudioCollectionManager.TAG, "wakeup结束帧：$json")
        return json
    }

    /**
     * Matches getWakeupStartJson except for record_id; the start timestamp is taken when the frame
     * is built, just before sending.
     */
    private fun getAsrStartJson(recordId: String): String {
        val data = AudioStartFrame.Data(audioConfig.did ?: "",
                audioConfig.model ?: "",
                audioConfig.uid,
                System.currentTimeMillis(),
                audioConfig.rateInHz,
                audioConfig.channels,
                audioConfig.bits,
                record_id = recordId)
        val json = JSON.toJSONString(AudioStartFrame("START", data))
        Vlog.i(AudioCollectionManager.TAG, "asr开始帧：$json")
        return json
    }

    private fun getAsrEndJson(asrEndFrameData: AudioEndFrame.Data?): String {
        val data = AudioEndFrame.Data().apply {
            did = audioConfig.did ?: ""
            model = audioConfig.model ?: ""
            uid = audioConfig.uid
            asr = asrEndFrameData?.asr ?: ""
            wakeWord = ""
            service = asrEndFrameData?.service ?: ""
            general_text = asrEndFrameData?.general_text ?: ""
            machine_mode = asrEndFrameData?.machine_mode ?: ""
            answer = asrEndFrameData?.answer ?: ""
            end_time = System.currentTimeMillis()
            // ASR uploads always report 2, the same value a wakeup upload uses when isQuavaDor is
            // true.
            wakeup_sp = 2 // 2->思必驰唤醒
            record_id = asrEndFrameData?.record_id ?: ""
        }
        val frame = AudioEndFrame().apply {
            type = "FINISH"
            this.data = data
        }
        val json = JSON.toJSONString(frame)
        Vlog.i(AudioCollectionManager.TAG, "asr结束帧：$json")
        return json
    }

    /**
     * Returns null if the path is not a regular file or if reading fails.
     */
    private fun readFile(file: File): ByteArray? {
        var b: ByteArray? = null
        if (file.isFile) {
            try {
                FileInputStream(file).use { inStream ->
                    val bt = 1024
                    val bytes = ByteArray(bt)
                    val outputStream = ByteArrayOutputStream()
                    // Reads 1024 bytes at a time until read returns -1, so files of any size are
                    // read in full; use closes the stream even on error.
                    var len = inStream.read(bytes)
                    while (len != -1) {
                        outputStream.write(bytes, 0, len)
                        len = inStream.read(bytes)
                    }
                    b = outputStream.toByteArray()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            println("文件不存在！")
        }
        return b
    }
}
