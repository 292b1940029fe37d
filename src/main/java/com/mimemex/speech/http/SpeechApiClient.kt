package com.mimemex.speech.http

import com.alibaba.fastjson.JSON
import com.mimemex.baselib.constants.DomainConstant
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Holds the Retrofit SpeechApi of the voice assistant. speechApi stays null until init() runs.
 * The host is the ms domain of the current http environment unless baseUrl is set first.
 */
class SpeechApiClient private constructor() {

    var speechApi: SpeechApi? = null
        private set

    @JvmName("speechApiOrNull")
    fun getSpeechApi(): SpeechApi? = speechApi

    @Synchronized
    fun init() {
        val url = baseUrl ?: DomainConstant.getMsUrl()
        val client = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build()
        speechApi = Retrofit.Builder()
                .baseUrl(if (url.endsWith("/")) url else "$url/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SpeechApi::class.java)
    }

    /** A JSON request body of the given object's text (JSONObject, fastjson object or String). */
    fun getRequestBody(json: Any): RequestBody {
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /** Replies are read with fastjson, as the entities name their keys with @JSONField. */
    private object FastJsonConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
            return Converter<ResponseBody, Any?> { body -> body.use { JSON.parseObject<Any>(it.string(), type) } }
        }
    }

    companion object {
        private const val TIME_OUT = 10L

        /** Overrides the host (e.g. a local stand-in server); read by init(). */
        @JvmStatic
        var baseUrl: String? = null

        @JvmStatic
        val instance: SpeechApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpeechApiClient() }

        @JvmStatic
        @JvmName("obtainInstance")
        fun getInstance(): SpeechApiClient = instance
    }
}
