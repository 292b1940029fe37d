/*
 * Turns category-grouped product data into flat per-SKU entries, caches a flat product list for
 * SKU lookup by model, and builds filter maps keyed by feature value and by series name. The cache
 * is written only by refreshDeviceInfo, asynchronously on the main thread. selectDeviceHasSku
 * reads the cache and scans DeviceProductManager's list directly while the cache is still empty.
 * handleCategorySku gives entries sequential ids, which handleCategoryFilter later matches to
 * intersect the feature and series groups. saveDeviceSku uploads the chosen SKU for each device.
 */
package com.mimemex.lib_base_mimemex.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.util.GsonUtil
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.lib_base_mimemex.bean.CategoryDeviceModel
import com.mimemex.lib_base_mimemex.bean.SkuSaveInfoEntity
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object SkuHelper {

    private const val TAG: String = "SkuHelper"

    /**
     * Null until the first refreshDeviceInfo emission succeeds; once set, selectDeviceHasSku
     * answers only from this list.
     */
    private var allDeviceInfo: List<DeviceAddInfo>? = null

    /**
     * 保存设备对应的sku
     */
    fun saveDeviceSku(devices: List<ConfigModel>?, callback: () -> Unit): Disposable? {
        val skuInfo = arrayListOf<SkuSaveInfoEntity>()
        devices?.forEach {
            // Entries with skuId 0 or channel -1 are not uploaded; for example, skuId 0 with
            // channel 2 is skipped.
            if (it.skuId != 0L && it.channel != -1) {
                skuInfo.add(SkuSaveInfoEntity(it.model, it.channel, it.skuId, it.did))
            }
        }
        // When nothing qualifies, null is returned and callback is never called; otherwise
        // callback runs after either success or error.
        return if (skuInfo.isNotEmpty()) {
            MimemexApiRequest().saveDeviceSkuInfo(skuInfo).subscribe({
                callback()
            }, {
                it.printStackTrace()
                VAppLog.e(TAG, it.message)
                callback()
            })
        } else null
    }

    /**
     * 刷新设备信息
     */
    @JvmStatic
    fun refreshDeviceInfo(infoList: List<SortDeviceAddInfo>?) {
        // The flattening runs on the io scheduler and the result is stored on the main thread; the
        // subscription is not returned, so it cannot be disposed by callers.
        Single.create<List<DeviceAddInfo>> { emitter ->
            val result = arrayListOf<DeviceAddInfo>()
            infoList?.forEach {
                if (it.productList?.size ?: 0 > 0) {
                    it.productList?.forEach { list ->
                        result.addAll(list.productInfoList)
                    }
                }
            }
            emitter.onSuccess(result)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DeviceAddInfo>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: List<DeviceAddInfo>) {
                    allDeviceInfo = t
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    VAppLog.e(TAG, e.message)
                }

            })


    }

    /**
     * 查询当前设备是否有sku
     */
    fun selectDeviceHasSku(model: String): List<DeviceAddInfo.SkuInfoList> {
        val result = arrayListOf<DeviceAddInfo.SkuInfoList>()
        // With a cache, the result is the SKU list of the first cached product whose modelName
        // equals model, or empty.
        if (allDeviceInfo != null) {
            result.addAll(handleSkuInfo(model, allDeviceInfo!!) ?: arrayListOf())
            return result
        } else {
            //更新所有的设备商品列表
            refreshDeviceInfo(DeviceProductManager.getDeviceList())
            DeviceProductManager.getDeviceList()?.forEach {
                var skuInfo: List<DeviceAddInfo.SkuInfoList>? = null
                // Within one sort entry, the first product group that yields a non-null list wins;
                // later groups are not consulted.
                it.productList?.forEach { productInfo ->
                    skuInfo = skuInfo ?: handleSkuInfo(model, productInfo.productInfoList)
                }
                // Returns at the first sort entry with a non-empty list; an empty list lets the
                // scan move on to the next entry.
                skuInfo?.apply {
                    if (isNotEmpty()) {
                        result.addAll(this)
                        return result
                    }
                }
            }
        }
        result.addAll(arrayListOf())
        return result
    }

    /**
     * A null or blank model never matches; the matched product's skuInfoList is returned as is and
     * may be null.
     */
    private fun handleSkuInfo(model: String?, list: List<DeviceAddInfo>): List<DeviceAddInfo.SkuInfoList>? {
        list.forEach {
            if (!model.isNullOrBlank() && it.modelName == model) {
                return it.skuInfoList
            }
        }
        return null
    }

    /**
     * 处理分类后的数据，拍平
     */
    fun handleSortDevice(deviceInfo: List<SortDeviceAddInfo>?): List<DeviceAddInfo> {
        val result = arrayListOf<DeviceAddInfo>()
        if (deviceInfo != null) {
            // The JSON round trip builds new objects, so the showImg and showName writes in
            // handleSku do not touch the caller's list.
            val handleList = GsonUtil.fromJson<List<SortDeviceAddInfo>>(
                GsonUtil.toJson(deviceInfo), object : TypeToken<List<SortDeviceAddInfo>>() {}.type
            )
            handleList?.forEach {
                it.productList?.forEach { list ->
                    result.addAll(handleSku(list.productInfoList))
                }
            }
        }
        return result
    }

    /**
     * 拍平sku
     */
    private fun handleSku(deviceInfo: List<DeviceAddInfo>): List<DeviceAddInfo> {
        // Each product is followed by one copy per SKU; a product with two SKUs yields three
        // entries.
        val result = arrayListOf<DeviceAddInfo>()
        deviceInfo.forEach {
            it.showImg = it.normalImg
            it.showName = it.productName
            result.add(it)
            if (it.skuInfoList?.isNotEmpty() == true) {
                it.skuInfoList.forEach { sku ->
                    try {
                        // The copy is taken after showName was set from productName, so the copy
                        // keeps that showName while productName becomes the SKU name. If a copy
                        // fails, only that SKU is dropped.
                        val newDevice =
                            GsonUtils.fromJson(GsonUtils.toJson(it), DeviceAddInfo::class.java)
                        newDevice.productName = sku.name
                        newDevice.showImg = sku.imgUrl
                        newDevice.showSkuId = sku.id
                        result.add(newDevice)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return result
    }

    /**
     * 处理分类后的数据，拍平
     */
    fun handleCategorySku(deviceInfo: List<DeviceAddInfo>): List<CategoryDeviceModel> {
        // Unlike handleSku, a product with SKUs is replaced by its SKU copies rather than kept.
        // Ids equal the result index, so within one call they run 0, 1, 2 and are unique.
        val result = arrayListOf<CategoryDeviceModel>()
        deviceInfo.forEach {
            if (it.skuInfoList.isNullOrEmpty()) {
                val skuInfo = CategoryDeviceModel()
                skuInfo.id = result.size
                // Products without SKUs are wrapped directly, so the showName and showImg writes
                // below change the caller's object.
                skuInfo.info = it
                // productNameV2 is preferred whenever it is non-blank.
                if (skuInfo.info.productNameV2.isNullOrBlank()) {
                    skuInfo.info.showName = skuInfo.info.productName
                } else {
                    skuInfo.info.showName = skuInfo.info.productNameV2
                }
                skuInfo.info.showImg = skuInfo.info.normalImg
                result.add(skuInfo)
            } else {
                it.skuInfoList.forEach { sku ->
                    val skuInfo = CategoryDeviceModel()
                    skuInfo.id = result.size
                    // Each SKU gets its own JSON copy, so writing showSkuId here does not affect
                    // its sibling entries.
                    skuInfo.info = GsonUtils.fromJson(GsonUtils.toJson(it), DeviceAddInfo::class.java)
                    skuInfo.info.showName = sku.name
                    skuInfo.info.showImg = sku.imgUrl
                    skuInfo.info.showSkuId = sku.id
                    result.add(skuInfo)
                }
            }
        }
        return result
    }

    /**
     * 初始化特征筛选数据
     */
    fun initFeatureFilter(deviceInfo: List<CategoryDeviceModel>): HashMap<String, ArrayList<CategoryDeviceModel>> {
        // Each comma-separated characteristic value becomes a key, so "a,b" puts the device under
        // both "a" and "b". Tokens are not trimmed, and null or blank values add nothing.
        val featureData = hashMapOf<String, ArrayList<CategoryDeviceModel>>()
        deviceInfo.forEach { device ->
            device.info.characteristicValues?.takeIf { it.isNotBlank() }?.split(",")
                    ?.forEach {
                        if (featureData.containsKey(it)) {
                            featureData[it]?.add(device)
                        } else {
                            val data = arrayListOf<CategoryDeviceModel>()
                            data.add(device)
                            featureData[it] = data
                        }
                    }
        }
        return featureData
    }

    /**
     * 获取产品series
     */
    fun getProductSeries(
        deviceInfo: List<CategoryDeviceModel>,
        callback: (HashMap<String, ArrayList<CategoryDeviceModel>>) -> Unit
    ): Disposable {
        val modelList = arrayListOf<String>()
        // SKU copies share a modelName, so the same model can appear several times in the request.
        deviceInfo.forEach { modelList.add(it.info.modelName) }
        return MimemexApiRequest().getProductCategory(modelList)
            .subscribe({ seriesList ->
                seriesList.forEach { series ->
                    if (series.skuInfos.isNullOrEmpty()) {
                        deviceInfo.forEach { device ->
                            if (series.model == device.info.modelName && device.info.showSkuId == 0L) {
                                device.series = series.series
                            }
                        }
                    } else {
                        series.skuInfos?.forEach {
                            for (device in deviceInfo) {
                                if (series.model == device.info.modelName && device.info.showSkuId == it.skuId) {
                                    device.series = series.series
                                    break
                                }
                            }
                        }
                    }
                }
                // A device listed under several series names appears in each of their groups.
                val seriesData = hashMapOf<String, ArrayList<CategoryDeviceModel>>()
                deviceInfo.forEach { device ->
                    device.series?.forEach {
                        if (seriesData.containsKey(it)) {
                            seriesData[it]?.add(device)
                        } else {
                            val data = arrayListOf<CategoryDeviceModel>()
                            data.add(device)
                            seriesData[it] = data
                        }
                    }
                }
                // The callback runs only on success; on error it is never called and the failure
                // is only logged.
                callback(seriesData)
            }, {
                it.printStackTrace()
                VAppLog.e(TAG, it.message)
            })
    }

    /**
     * 交叉求取系列和特征的交集
     */
    fun handleCategoryFilter(
        seriesList: ArrayList<CategoryDeviceModel>?,
        featureList: ArrayList<CategoryDeviceModel>?
    ): List<CategoryDeviceModel> {
        // Matches on the ids from handleCategorySku and keeps seriesList order. A null list on
        // either side gives an empty result, and the cost grows with the product of the two sizes.
        val resultList = arrayListOf<CategoryDeviceModel>()
        seriesList?.forEach { series ->
            featureList?.forEach { feature ->
                if (series.id == feature.id) {
                    resultList.add(series)
                }
            }
        }
        return resultList
    }

}
