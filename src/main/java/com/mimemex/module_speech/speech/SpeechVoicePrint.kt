/*
 * Connects voiceprint actions to local audio recording, a WebSocket upload channel, a local
 * voiceprint extractor and an HTTP recognition request. beginVoicePrintWork sets up the socket and
 * recorder. startVoicePrintRecord and stopVoicePrintRecord capture audio. Then either
 * uploadVoicePrintRecord sends the WAV over the socket, or recogniseVoicePrintRecord extracts a
 * vector locally and posts it. finishVoicePrintWork tears everything down. Results and errors
 * reach callers as JSON strings, and the temporary audio file is deleted after socket results and
 * after failures.
 */
package com.mimemex.module_speech.speech

import android.content.Context

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.GsonUtil
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.bean.ENV
import com.mimemex.iot.utils.ViotConstants
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.router.service.IVoicePrintAction
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_speech.data.http.SpeechApiRequest
import com.mimemex.speech.entity.VoiceprintResponse
import com.mimemex.speech.voiceprint.AudioRecordUtil
import com.mimemex.speech.voiceprint.AudioUploadUtil
import com.mimemex.speech.voiceprint.VoicePrintUtil

import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 处理声纹相关请求
 */
class SpeechVoicePrint(private val context: Context) : IVoicePrintAction {
    /**
     * Must be set before beginVoicePrintWork; when null the socket is never initialised, though
     * the result callback and recorder are still set up.
     */
    var uuid: String? = null
    private val voicePrintUtil: VoicePrintUtil = VoicePrintUtil(context) // 声纹识别库
    private val request: SpeechApiRequest = SpeechApiRequest() // 网络请求
    /**
     * May be null, in which case the recognition request carries a null familyId.
     */
    private val deviceRouterService: IMimemexDeviceRouterService? =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java) // 设备路由服务

    companion object {
        private val TAG = SpeechVoicePrint::class.java.name
    }


    override fun beginVoicePrintWork(callback: ((String) -> Unit)?) {
        // Only ENV_RELEASE selects the production endpoint; every other environment uses the test
        // endpoint.
        val url =
            if (ViotConstants.HTTP_ENV == ENV.ENV_RELEASE) "wss://asr.example/bigdata-asr-ws/v1/ai/asr" else "wss://asr-test.example/bigdata-asr-ws/v1/ai/asr"
        uuid?.let { AudioUploadUtil.initWebSocket(url, it) }
        AudioUploadUtil.setOnWebSocketResultCallback(object :
            AudioUploadUtil.OnWebSocketResultCallback {
            // Each socket message is forwarded unparsed and also deletes the local audio, so
            // another upload needs a fresh recording.
            override fun onGetWebSocketMessage(message: String) {
                callback?.invoke(message)

                // 收到结果后删除本地临时音频
                AudioRecordUtil.deleteAudioFile(context)
            }
        })
        AudioRecordUtil.createAudioRecord(context)
    }

    override fun finishVoicePrintWork() {
        AudioRecordUtil.release()
        AudioUploadUtil.setOnWebSocketResultCallback(null)
        AudioUploadUtil.closeWebSocket()
    }

    override fun startVoicePrintRecord() {
        // Clears any file left from an earlier take before a new recording begins.
        AudioRecordUtil.deleteAudioFile(context)
        AudioRecordUtil.startAudioRecord(context)
    }

    override fun stopVoicePrintRecord() {
        AudioRecordUtil.stopAudioRecord()
    }

    override fun uploadVoicePrintRecord(
        displayText: String?,
        callback: ((String) -> Unit)?
    ) {
        val wavFilePath = AudioRecordUtil.convertSavedFileToWav()
        try {
            // Success produces no callback here; the server reply arrives through the WebSocket
            // callback registered in beginVoicePrintWork. A null displayText is sent as an empty
            // string.
            AudioUploadUtil.sendAudioData(wavFilePath, displayText ?: "")
        } catch (e: Exception) {
            // 上传出错时把错误信息回调出去
            var errorResStr: String
            try {
                val errorRes = JSONObject()
                errorRes.put("code", -1)
                errorRes.put("desc", e.message)
                errorRes.put("result", "FAIL")
                // org.json removes a key when put with null, so the error string has no "data"
                // field.
                errorRes.put("data", null)
                errorResStr = errorRes.toString()
            } catch (e1: JSONException) {
                VAppLog.w(TAG, "uploadVoicePrintRecord fail, ${e.message}")
                // Minimal fallback so the caller still receives a code -1 result when the JSON
                // cannot be built.
                errorResStr = "{\"code\": -1}"
            }
            callback?.invoke(errorResStr)

            // 删除临时缓存的音频
            AudioRecordUtil.deleteAudioFile(context)
        }
    }

    override fun recogniseVoicePrintRecord(callback: ((String) -> Unit)?) {
        val wavFilePath = AudioRecordUtil.convertSavedFileToWav()
        try {
            // 声纹识别从手机本地做
            val eigenvector: FloatArray? = voicePrintUtil.getAudioVoicePrint(wavFilePath, 16000)

            // 处理后的人声向量
            val jsonArray = JSONArray()
            // A null vector leaves the array empty, and the request is still sent.
            if (eigenvector != null) {
                for (num in eigenvector) {
                    jsonArray.put(num)
                }
            }

            val param = MParams()
            val requestBody: RequestBody = param
                .add("familyId", deviceRouterService?.getFamilyId())
                .add("eigenvector", jsonArray)
                .jsonRequestBody

            // 请求网络
            request.recogniseVoiceprintRecord(requestBody)
                .compose(SchedulerProvider.applySchedulers<MimemexHttpResponse.MobBaseRes<VoiceprintResponse>>())
                .subscribe({ res ->
                    val returnedStr = GsonUtil.toJson(res)
                    VAppLog.w(TAG, "recogniseVoiceprintRecord success, $returnedStr")
                    // The whole response wrapper is serialised with Gson and handed back
                    // unchanged.
                    callback?.invoke(returnedStr)
                }, { e ->
                    VAppLog.w(TAG, "recogniseVoiceprintRecord fail, ${e.message}")
                    // Network or server failures are reported with code -1, matching the upload
                    // error shape.
                    val errorRes = JSONObject()
                    errorRes.put("code", -1)
                    errorRes.put("desc", e.message)
                    errorRes.put("result", "FAIL")
                    callback?.invoke(errorRes.toString())

                    // 删除临时缓存的音频
                    AudioRecordUtil.deleteAudioFile(context)
                })
        } catch (e: Exception) {
            // Synchronous failures, such as WAV conversion, vector extraction or body building,
            // use code 900 so callers can tell them apart from -1 request errors.
            val returnedStr = JSONObject()
            returnedStr.put("code", 900)
            returnedStr.put("desc", e.message)
            returnedStr.put("data", null)
            callback?.invoke(returnedStr.toString())

            // 删除临时缓存的音频
            AudioRecordUtil.deleteAudioFile(context)
        }
    }

    /**
     * Intentionally empty; this action does no speech output.
     */
    override fun speakContent(content: String) {}
}
