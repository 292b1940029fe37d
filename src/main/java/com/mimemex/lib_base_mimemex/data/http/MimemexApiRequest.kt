/*
 * Wraps the MimemexApi Retrofit service, which is created when each instance is built. Most calls
 * return the raw response Observable unchanged, leaving unwrapping and thread switching to the
 * caller. saveDeviceSkuInfo, getProductCategory and checkSubWeChatTemplate instead build a JSON
 * body, unwrap the response through a ResponseTransformer, then apply SchedulerProvider's
 * schedulers, so their callers receive the payload directly.
 */
package com.mimemex.lib_base_mimemex.data.http

import com.blankj.utilcode.util.GsonUtils
import com.mimemex.baselib.retrofit.RetrofitManager
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.lib_base_mimemex.bean.ProductSeriesInfoBean
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo
import com.mimemex.lib_base_mimemex.bean.RecentPurchasesInfo
import com.mimemex.lib_base_mimemex.bean.ShareWindowInfo
import com.mimemex.lib_base_mimemex.bean.SkuSaveInfoEntity
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MimemexApiRequest {
    /**
     * The Retrofit service is created once for each MimemexApiRequest instance.
     */
    private val mimemexApi: MimemexApi =
        RetrofitManager.getInstance().create(MimemexApi::class.java)

    /**
     * Passes the caller's body straight through; the caller builds the request and handles the raw
     * response.
     */
    fun uploadEventFile2(body: RequestBody): Observable<MimemexHttpResponse<Any>> {
        return mimemexApi.uploadEventFile2(body)
    }

    /**
     * 获取用户授权状态
     */
    fun getAuthorizeStatus(): Observable<MimemexHttpResponse.MobBaseRes<Any>> {
        return mimemexApi.getAuthorizeStatus()
    }

    /**
     * 设置用户授权状态
     */
    fun setAuthorizeStatus(body: RequestBody): Observable<MimemexHttpResponse.MobBaseRes<Boolean>> {
        return mimemexApi.setAuthorizeStatus(body)
    }

    /**
     * 获取最近购买的设备列表
     */
    fun getDeviceAddList(): Observable<MimemexHttpResponse.MobBaseRes<List<RecentPurchasesInfo.ResultBean>>> {
        return mimemexApi.getDeviceAddList()
    }

    /**
     * 判断是否显示分享小米-米家提示框
     * @param familyId 家庭id
     */
    fun isShowShareWindow(familyId: Long, type: String, route: Int): Observable<MimemexHttpResponse.MobBaseRes<ShareWindowInfo.ResultBean>> {
        return mimemexApi.isShowShareWindow(familyId, type, route)
    }

    /**
     * 判断是否显示问卷调查弹框
     * @param familyId 家庭id
     */
    fun isShowQuestionaryWindow(familyId: Long, type: String): Observable<MimemexHttpResponse.MobBaseRes<QuestionaryWindowInfo>> {
        return mimemexApi.isShowQuestionaryWindow(familyId, type)
    }

    /**
     * 通用获取配置接口
     */
    fun getCommonConfig(configName: String): Observable<MimemexHttpResponse.MobBaseRes<String>>{
        return mimemexApi.getCommonConfig(configName)
    }

    /**
     * 保存deviceSKU信息接口
     */
    fun saveDeviceSkuInfo(skuEntity: List<SkuSaveInfoEntity>): Observable<Any> {
        // Serializes the whole SKU list with Gson into one JSON body, so an empty list still sends
        // an empty array; ResponseTransformer2 then unwraps the list result.
        return mimemexApi.saveDeviceSkuInfo(GsonUtils.toJson(skuEntity).toRequestBody("application/json".toMediaTypeOrNull()))
            .compose(ResponseTransformer2.handleListResult())
            .compose(SchedulerProvider.applySchedulers())
    }

    fun getProductCategory(models: List<String>): Observable<List<ProductSeriesInfoBean>> {
        // Sends all models under a single "models" key and unwraps with ResponseTransformer, not
        // the ResponseTransformer2 used by the other two wrapped calls.
        return mimemexApi.getProductSeriesInfo(MParams().add("models", models).jsonRequestBody)
            .compose(ResponseTransformer.handleListResult())
            .compose(SchedulerProvider.applySchedulers())
    }

    /**
     * JvmOverloads generates overloads so Java callers can omit the trailing optional typeId and
     * model.
     */
    @JvmOverloads
    fun checkSubWeChatTemplate(familyId: Long, userId: Long, typeId: Long? = null, model: String? = null): Observable<SubWeChatTemplateBean> {
        val params = MParams()
            .add("familyId", familyId)
            .add("userId", userId)
        // Optional fields are added only when non-null, so a null typeId or model is left out of
        // the JSON body instead of being sent as null.
        typeId?.let {
            params.add("typeId", it)
        }
        model?.let {
            params.add("model", model)
        }
        // handleResult unwraps a single object rather than a list before the schedulers are
        // applied.
        return mimemexApi.checkSubWeChatTemplate(params.jsonRequestBody)
            .compose(ResponseTransformer2.handleResult())
            .compose(SchedulerProvider.applySchedulers())
    }
}
