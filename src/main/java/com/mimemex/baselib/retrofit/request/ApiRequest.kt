/*
 * Wraps the BaseApi Retrofit endpoint so callers receive area configuration as an Observable of
 * AreaConfigBean, with the scheduler and response-unwrapping transformers already applied to each
 * call.
 */
package com.mimemex.baselib.retrofit.request

import com.mimemex.baselib.data.AreaConfigBean
import com.mimemex.baselib.retrofit.RetrofitManager
import com.mimemex.baselib.retrofit.response.ResponseTransformer
import com.mimemex.baselib.retrofit.schedulers.SchedulerProvider

import io.reactivex.Observable

class ApiRequest {

    /**
     * Built once when ApiRequest is constructed; every call on this instance reuses the same
     * proxy.
     */
    private var baseApi: BaseApi = RetrofitManager.getInstance().create(BaseApi::class.java)

    fun getAreaConfigInfo(region: String, language: String): Observable<AreaConfigBean> {
        // The scheduler transformer runs first. handleResult then turns
        // MimemexHttpResponse<AreaConfigBean> into a plain AreaConfigBean stream.
        return baseApi.getAreaConfigInfo(region, language)
            .compose(SchedulerProvider.SchedulersTransformer1())
            .compose(ResponseTransformer.handleResult())
    }
}
