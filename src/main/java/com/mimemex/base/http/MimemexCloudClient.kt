package com.mimemex.base.http

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * One request's URL, headers, queries and body parts, normally made by Builder. Which body is sent
 * depends on the HTTP method and on which parts are non-null.
 */
class MimemexCloudClient(private val mUrl: String, private val mHeaders: HashMap<String, Any>?, private val mQuerys: HashMap<String, Any>?, private val mBodys: Map<String, Any>?, private val mForms: HashMap<String, Any>?, private var mArrayBody: List<Any>? = null, private var isOnlyBody: Any? = null) {

    val mimemexCloud: MimemexHttpApi
        get() = MimemexHttpClient.instance.mimemexHttpApi

    val jsonRequestBody: RequestBody
        get() {
            // mBodys wins over mArrayBody. With neither set, the body is empty but still typed as
            // JSON.
            var json = ""
            if (mBodys != null) {
                json = JSONObject(mBodys).toString()
            } else if (mArrayBody != null) {
                // Uses List.toString, so JSONObject elements give [{"a":1}, {"b":2}]. Plain string
                // elements would come out unquoted.
                json = mArrayBody!!.toString()
            }
            return json.toRequestBody("application/json".toMediaTypeOrNull())
        }

    /**
     * The enum Http method.
     */
    enum class HttpMethod {
        /**
         * Get http method.
         */
        GET,
        /**
         * Post http method.
         */
        POST,
        /**
         * Put http method.
         */
        PUT,
        /**
         * Delete http method.
         */
        DELETE
    }

    /**
     * The Base builder.
     */
    class Builder(val url: String) {
        /**
         * Queries and headers start as empty maps and are never set to null. Bodies and forms stay
         * null until the first value arrives, and post() relies on that to pick a body kind.
         */
        private var querys: HashMap<String, Any>? = HashMap()
        private var headers : HashMap<String,Any>? = HashMap()
        private var bodys: MutableMap<String, Any>? = null
        private var forms: HashMap<String, Any>? = null
        private var arrayBody: MutableList<Any>? = null
        private var isOnlyBody: Any? = null


        /**
         * Add header base builder.
         *
         * @param key the key
         * @param value the value
         * @return the base builder
         */
        fun addHeader(key: String, value: Any?): Builder {
            // Null values are dropped rather than sent.
            if (value != null)
                headers?.set(key, value)
            return this
        }

        /**
         * Add param base builder.
         *
         * @param key the key
         * @param value the value
         * @return the base builder
         */
        fun addQuery(key: String, value: Any?): Builder {
            if (value != null)
                querys?.set(key, value)
            return this
        }


        /**
         * Add param base builder.
         *
         * @param key the key
         * @param value the value
         * @return the base builder
         */
        fun addBody(key: String, value: Any?): Builder {
            if (value != null) {
                if (bodys == null)
                    bodys = HashMap()
                bodys!![key] = value
            }
            return this
        }

        /**
         * Add field base builder.
         *
         * @param key the key
         * @param value the value
         * @return the base builder
         */
        fun addField(key: String, value: Any?): Builder {
            if (value != null) {
                if (forms == null)
                    forms = HashMap()
                forms!![key] = value
            }
            return this
        }

        /**
         * Add array body builder.
         *
         * @param arrayBody the array body
         * @return the builder
         */
        fun addArrayBody(arrayBody: MutableList<Any>?): Builder {
            // Replaces any earlier list. commitArray later appends to this same list object.
            this.arrayBody = arrayBody
            return this
        }

        /**
         * Add domain builder.
         *
         * @param domain the domain
         * @return the builder
         */
        fun addDomain(domain: String): Builder {
            // The domain travels as an ordinary header under the DOMAIN key.
            addHeader(DOMAIN, domain)
            return this
        }

        /**
         * post时以此对象作为整个请求体
         * @param isOnlyBody
         * @return
         */
        fun isOnlyBody(isOnlyBody:Any):Builder{
            this.isOnlyBody = isOnlyBody
            return this
        }




        /**
         * Commit array builder.
         *
         * @return the builder
         */
        fun commitArray(): Builder {
            // Turns the fields added so far into one array element and clears them, so the next
            // addBody starts a new element. Example: addBody("a",1), commitArray, addBody("b",2),
            // commitArray gives [{"a":1}, {"b":2}]. If the last commitArray is skipped, bodys is
            // non-null and is sent instead of the array.
            if (bodys != null) {
                if (arrayBody == null)
                    arrayBody = ArrayList()
                arrayBody!!.add(JSONObject(bodys!!))
            }
            bodys = null
            return this
        }

        /**
         * Build mimemex cloud.
         *
         * @return the mimemex cloud
         */
        fun build(): MimemexCloudClient {
            return MimemexCloudClient(url, headers, querys, bodys, forms, arrayBody,isOnlyBody)
        }


        /**
         * Get t.
         *
         * @param <T>         the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        operator fun <T> get(typeToken: TypeToken<MimemexHttpResponse<T>>): Observable<T> {
            // Unwraps MimemexHttpResponse through ResponseTransformer. get2 returns the parsed
            // response without unwrapping.
            return build().request(HttpMethod.GET, typeToken)
                    .compose(ResponseTransformer.handleResult<T>())
        }

        /**
         * Same as get, but the MobBaseRes wrapper is handled by ResponseTransformer2.
         */
        fun <T> getMobRes(typeToken: TypeToken<MimemexHttpResponse.MobBaseRes<T>>): Observable<T> {
            return build().request(HttpMethod.GET, typeToken)
                    .compose(ResponseTransformer2.handleResult<T>())
        }

        /**
         * Post t.
         *
         * @param <T>         the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        fun <T> post(typeToken: TypeToken<MimemexHttpResponse<T>>): Observable<T> {
            return build()
                    .request(HttpMethod.POST, typeToken)
                    .compose(ResponseTransformer.handleResult())
        }

        fun <T> postMobRes(typeToken: TypeToken<MimemexHttpResponse.MobBaseRes<T>>): Observable<T> {
            return build()
                    .request(HttpMethod.POST, typeToken)
                    .compose(ResponseTransformer2.handleResult<T>())
        }


        fun <T> put(typeToken: TypeToken<MimemexHttpResponse<T>>): Observable<T> {
            return build()
                    .request(HttpMethod.PUT, typeToken)
                    .compose(ResponseTransformer.handleResult())
        }


        /**
         * Delete t.
         *
         * @param <T>         the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        fun <T> delete(typeToken: TypeToken<MimemexHttpResponse<T>>): Observable<T> {
            return build()
                    .request(HttpMethod.DELETE, typeToken)
                    .compose(ResponseTransformer.handleResult())

        }

        /**
         * Get 2 t.
         *
         * @param <T>      the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        fun <T> get2(typeToken: TypeToken<T>): Observable<T> {
            return build().request(HttpMethod.GET, typeToken)
        }

        /**
         * Post 2 t.
         *
         * @param <T>      the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        fun <T> post2(typeToken: TypeToken<T>): Observable<T> {
            return build().request(HttpMethod.POST, typeToken)
        }

        /**
         * Put 2 t.
         *
         * @param <T>      the type parameter
         * @param typeToken the type token
         * @return the t
        </T> */
        fun <T> put2(typeToken: TypeToken<T>): Observable<T> {
            return build().request(HttpMethod.PUT, typeToken)
        }

        fun <T> delete2(typeToken: TypeToken<T>): Observable<T> {
            return build().request(HttpMethod.DELETE, typeToken)
        }
    }

    /**
     *
     * @param httpMethod get post put delete
     * @param typeToken
     * @param <E>
     * @return
    </E> */
    fun <E> request(httpMethod: HttpMethod, typeToken: TypeToken<E>): Observable<E> {
        val observable = when (httpMethod) {
            HttpMethod.GET -> get()
            HttpMethod.POST -> post()
            HttpMethod.DELETE -> delete()
            HttpMethod.PUT -> put()
        }
        // subscribeOn covers the network call and the Gson parse, so both run on an io thread.
        // Results are delivered on the main thread.
        return observable.map { s -> GsonUtils.fromJson<E>(s, typeToken.type) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * post
     *
     * @return
     */
    fun post(): Observable<String> {
        // Order of choice: form fields first, then isOnlyBody, then the JSON body. The isOnlyBody
        // call takes no query map, so mQuerys is not sent on that path.
        return if (mForms != null)
            mimemexCloud.post(mUrl, mForms, mQuerys, mHeaders)
        else if (isOnlyBody != null)
            mimemexCloud.post(mUrl, isOnlyBody!!, mHeaders)
        else
            mimemexCloud.post(mUrl, jsonRequestBody, mQuerys, mHeaders)
    }


    /**
     * get
     *
     * @return
     */
    fun get(): Observable<String> {
        return mimemexCloud.get(mUrl, mQuerys, mHeaders)
    }


    /**
     * delete
     *
     * @return
     */
    fun delete(): Observable<String> {
        // Always sends the JSON body. Form fields and isOnlyBody are ignored here.
        return mimemexCloud.delete(mUrl, jsonRequestBody, mQuerys, mHeaders)
    }


    /**
     * put
     *
     * @return
     */
    fun put(): Observable<String> {
        // Always sends the JSON body. Form fields and isOnlyBody are ignored here.
        return mimemexCloud.put(mUrl, jsonRequestBody, mQuerys, mHeaders)
    }

    companion object {

        /**
         * Header name under which addDomain stores the domain.
         */
        const val DOMAIN = "DOMAIN"
        const val DOMAIN_APP_HOME = "app-home"
        const val DOMAIN_DEVICE_HOME = "device-home"
        const val DOMAIN_RELEASE = "release"
    }

}
