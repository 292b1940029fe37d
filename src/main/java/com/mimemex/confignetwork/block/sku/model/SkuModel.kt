/*
 * Thin data layer for the SKU screens, where each call returns a Disposable that the caller must
 * keep and dispose. getSkuInfoList builds its own request. It posts the models as a JSON body,
 * applies the shared schedulers, and unwraps the list result through ResponseTransformer2 before
 * reaching onNext or onError. The save and product-series queries hand their work to
 * ConfigNetWorkService.
 */
package com.mimemex.confignetwork.block.sku.model

import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.bean.SkuInfoBean
import com.mimemex.confignetwork.api.retorfit.ApiRetrofit
import com.mimemex.lib_base_mimemex.bean.ProductSeriesInfoBean
import com.mimemex.lib_base_mimemex.bean.SkuSaveInfoEntity
import com.mimemex.module_device.data.http.ConfigNetWorkService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONArray

class SkuModel {
    fun getSkuInfoList(
        models: JSONArray,
        onNext: Consumer<List<SkuInfoBean>>,
        onError: Consumer<Throwable>
    ): Disposable {
        val param = MParams().add("models", models)
        // Schedulers are applied before the response transformer, so the subscriber gets only the
        // unwrapped list, or the error through onError.
        return ApiRetrofit.getInstance().service.getSkuInfoList(param.jsonRequestBody)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleListResult())
            .subscribe(onNext, onError)
    }

    fun saveDeviceSkuInfo(skuEntity:List<SkuSaveInfoEntity>,onNext:Consumer<Any>,onError:Consumer<Throwable>):Disposable{
        return ConfigNetWorkService.saveDeviceSkuInfo(skuEntity,onNext, onError)
    }

    /**
     * 查询品类、产品系列
     */
    fun getProductCategory(models:List<String>, onNext: Consumer<List<ProductSeriesInfoBean>?>, onError :Consumer<Throwable?>): Disposable {
        // The caller's callbacks are wrapped in new Consumers that forward each value as-is.
        return ConfigNetWorkService.getProductSeriesInfo(models, Consumer { onNext.accept(it) }, Consumer { onError.accept(it) })
    }
}
