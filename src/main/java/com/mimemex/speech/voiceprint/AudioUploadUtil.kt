/*
 * Keeps one shared WebSocket to a speech service and uploads an audio file over it in three
 * frames: a START JSON frame, the raw file bytes, then a FINISH JSON frame. Call initWebSocket
 * first. It builds the client with the access header, resets the reconnect budget and connects.
 * sendAudioData then either sends at once on an open socket or reconnects on a worker thread and
 * sends from there. Server text and errors go to the single registered callback, and errors arrive
 * as built JSON with result FAIL.
 */
package com.mimemex.speech.voiceprint

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mimemex.vlog.Vlog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import kotlin.jvm.JvmStatic
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.enums.ReadyState
import org.java_websocket.handshake.ServerHandshake

object AudioUploadUtil {
    /**
     * Held by the object and also read by the nested client's callbacks. It is null before
     * initWebSocket and after closeWebSocket, and then every method here returns without effect.
     */
    private var client: JWebSocketClient? = null
    /**
     * Reconnects still allowed by onClose. Each close spends one, so from 3 the count goes to 2, 1
     * and 0, and the fourth close stops retrying until initWebSocket resets it.
     */
    private var reconnectTryTime: Int = 3
    private var callback: OnWebSocketResultCallback? = null

    // 正式环境
    const val AUDIO_UPLOAD_URL_RELEASE_URL = "wss://asr.vendor.example/bigdata-asr-ws/v1/ai/asr"
    // 测试环境
    const val AUDIO_UPLOAD_URL_TEST_URL = "wss://asr-test.vendor.example/bigdata-asr-ws/v1/ai/asr"

    @JvmStatic
    fun initWebSocket(uploadUrl: String, did: String) {
        Vlog.i("AudioRecordUtil", "初始化WebSocket, url: $uploadUrl")
        // java.net.URI
        val uri = URI.create(uploadUrl)
        client = JWebSocketClient(uri).also {
            // The library's lost-connection check interval, in seconds.
            it.connectionLostTimeout = 60
            // The did value is sent as the access-key header on the handshake, so it has to be
            // added before any connect.
            it.addHeader("MIMEMEX-Access-Key", did)
            Vlog.i("AudioRecordUtil", "WebSocket addHeader, MIMEMEX-Access-Key: $did")
        }
        // Each init restores the full three reconnects for onClose to spend on this new client.
        reconnectTryTime = 3
        connectWebSocket()
    }

    /**
     * A WebSocketClient can be connected only once, so a closing or closed client must use
     * reconnect(). A client that is open or still connecting is left alone. With blocking set, the
     * call waits until the connection it starts is open or has failed.
     */
    fun connectWebSocket(blocking: Boolean = false) {
        client?.also { client ->
            if (!client.isOpen) {
                // 判断ws的状态是在未进行连接，则需要进行init,否则会报异常
                if (client.readyState == ReadyState.NOT_YET_CONNECTED) {
                    try {
                        if (blocking) client.connectBlocking() else client.connect()
                    } catch (e: IllegalStateException) {
                        // The exception is printed and swallowed, so the caller gets no error and
                        // the socket keeps its current state.
                        e.printStackTrace()
                    }
                } else if (client.readyState == ReadyState.CLOSING || client.readyState == ReadyState.CLOSED) {
                    if (blocking) client.reconnectBlocking() else client.reconnect()
                }
            }
        }
    }

    @JvmStatic
    fun setOnWebSocketResultCallback(callback: OnWebSocketResultCallback?) {
        // Stored on the object, so one callback serves every client built here and stays set
        // across closeWebSocket and later initWebSocket calls.
        AudioUploadUtil.callback = callback
    }

    @JvmStatic
    fun closeWebSocket() {
        Vlog.i("AudioRecordUtil", "关闭WebSocket")
        client?.close()
        client = null
    }

    @JvmStatic
    fun sendAudioData(
        filePath: String,
        displayText: String
    ) {
        // The upload is three frames in this order: START as JSON text, the whole file as one
        // binary frame, then FINISH as JSON; a file that can't be read sends no binary frame.
        client?.takeIf { it.isOpen }?.also {
            Vlog.i("AudioRecordUtil", "上传音频：$filePath")
            client?.send(getAudioStartJson(displayText))
            readFile(File(filePath))?.let { client?.send(it) }
            client?.send(getAudioEndJson())
        } ?: run {
            // A socket that is not open is closed first, so connectWebSocket(true) below normally
            // takes its reconnect branch.
            client?.close()
            // The blocking connect waits for the handshake, so it runs on a new thread and the
            // caller returns before the upload happens.
            Thread {
                connectWebSocket(true)
                // If the connection did not open, sending would throw on this thread.
                if (client?.isOpen != true) return@Thread
                Vlog.i("AudioRecordUtil", "上传音频：$filePath")
                client?.send(getAudioStartJson(displayText))
                readFile(File(filePath))?.let { client?.send(it) }
                client?.send(getAudioEndJson())
            }.start()
        }
    }

    private fun getAudioStartJson(displayText: String): String {
        // The five values are passed by position in the order the AudioStartFrame.Data constructor
        // takes them, and only displayText changes per call.
        val dataStart = AudioStartFrame.Data(
            16000,
            1,
            16,
            "wav",
            displayText
        )
        val frame = AudioStartFrame(
            "START",
            dataStart
        )
        // fastjson serializes through the frame's getters, so the JSON keys follow
        // AudioStartFrame's property names.
        return JSON.toJSONString(frame).also {
            Vlog.i("AudioRecordUtil", "开始帧：$it")
        }
    }

    private fun getAudioEndJson(): String {
        val frame = AudioEndFrame()
        // type is the only field set, and FINISH marks the end of the binary data sent before it.
        frame.type = "FINISH"
        return JSON.toJSONString(frame).also {
            Vlog.i("AudioRecordUtil", "结束帧：$it")
        }
    }

    private fun readFile(file: File): ByteArray? {
        // A missing path or a directory returns null, and sendAudioData then skips the binary
        // frame.
        if (file.isFile) {
            try {
                // 读取文件的byte数组
                val inputStream = FileInputStream(file)
                val bytes = ByteArray(1024)
                // 使用byteArrayOutputStream存储文件内容
                val byteArrayOutputStream = ByteArrayOutputStream()

                // 循环读取
                while (true) {
                    // Each read fills at most 1024 bytes, so a 2500-byte file comes in as 1024,
                    // 1024 and 452, and then -1 ends the loop.
                    val length: Int = inputStream.read(bytes)
                    if (length == -1) {
                        break
                    }
                    byteArrayOutputStream.write(bytes, 0, length)
                }

                // The whole file is held in memory because it goes out as a single binary frame.
                return byteArrayOutputStream.toByteArray()
            } catch (e: IOException) {
                // An IOException during the read also yields null, and any bytes already read are
                // dropped.
                e.printStackTrace()
            }
        } else {
            println("文件不存在！")
        }
        return null
    }

    interface OnWebSocketResultCallback {
        fun onGetWebSocketMessage(message: String)
    }

    /**
     * Nested rather than inner, it still uses the object's private client, callback and
     * reconnectTryTime directly because the object has a single instance.
     */
    class JWebSocketClient(serverUri: URI?) : WebSocketClient(serverUri, Draft_6455()) {
        override fun onOpen(handshakedata: ServerHandshake) {
            Vlog.i("AudioRecordUtil", "WebSocket onOpen() status: ${handshakedata.httpStatus}, message: ${handshakedata.httpStatusMessage}")
        }

        override fun onMessage(message: String) {
            Vlog.i("AudioRecordUtil", "WebSocket onMessage() message: $message")
            callback?.onGetWebSocketMessage(message)
        }

        /**
         * A close, whether local or remote, starts a reconnect on a new thread while reconnect
         * tries are left (initWebSocket gives three), unless client is already null by then.
         */
        override fun onClose(code: Int, reason: String, remote: Boolean) {
            Vlog.i("AudioRecordUtil", "WebSocket onClose() code: $code, reason: $reason, remote: $remote")
            client?.close()
            if (reconnectTryTime <= 0) return
            reconnectTryTime--
            Thread {
                // A non-blocking connect, run on a new thread so the reconnect stays off the
                // callback that is running onClose.
                connectWebSocket()
            }.start()
        }

        override fun onError(ex: Exception) {
            Vlog.e("AudioRecordUtil", "WebSocket onError() exception: ${ex.message}")
            // Errors reuse the message callback, so a listener tells failures from server replies
            // by code -1 and result FAIL.
            val jsonObject = JSONObject()
            jsonObject.put("code", -1)
            jsonObject.put("desc", ex.message)
            jsonObject.put("result", "FAIL")
            jsonObject.put("data", null)
            callback?.onGetWebSocketMessage(jsonObject.toString())
        }
    }
}
