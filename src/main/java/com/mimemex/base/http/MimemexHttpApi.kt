package com.mimemex.base.http

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MimemexHttpApi {

    /**
     * get请求
     *
     * @param url     url
     * @param querys  查询参数
     * @param headers 请求头 key-->value
     * @return observable
     */
    @GET
    operator fun get(@Url url: String,
                     @QueryMap querys: HashMap<String, Any>?,
                     @HeaderMap headers: HashMap<String, Any>?): Observable<String>

    /**
     * post json请求
     *
     * @param url     url
     * @param body    请求体
     * @param headers 请求头 key-->value
     * @return observable
     */
    @POST
    fun post(@Url url: String,
             @Body body: Any?,
             @HeaderMap headers: HashMap<String, Any>?): Observable<String>

    /**
     * post 表单请求
     *
     * @param url     url
     * @param fields  请求字段
     * @param querys  查询参数
     * @param headers 请求头 key-->value
     * @return observable
     */
    @FormUrlEncoded
    @POST
    fun post(@Url url: String,
             @FieldMap fields: HashMap<String, Any>?,
             @QueryMap querys: HashMap<String, Any>?,
             @HeaderMap headers: HashMap<String, Any>?): Observable<String>

    /**
     * post json请求
     *
     * @param url
     * @param body
     * @param querys  查询参数
     * @param headers
     * @return observable
     */
    @POST
    fun post(@Url url: String,
             @Body body: RequestBody,
             @QueryMap querys: HashMap<String, Any>?,
             @HeaderMap headers: HashMap<String, Any>?): Observable<String>

    /**
     * delete
     *
     * @param url
     * @param body
     * @param querys  查询参数
     * @param headers
     * @return
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String,
               @Body body: RequestBody,
               @QueryMap querys: HashMap<String, Any>?,
               @HeaderMap headers: HashMap<String, Any>?): Observable<String>

    /**
     * put json请求
     *
     * @param url
     * @param body
     * @param querys  查询参数
     * @param headers
     * @return
     */
    @PUT
    fun put(@Url url: String,
            @Body body: RequestBody,
            @QueryMap querys: HashMap<String, Any>?,
            @HeaderMap headers: HashMap<String, Any>?): Observable<String>
}
