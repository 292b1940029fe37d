/*
 * Keeps the catalogue of supported products in memory, loaded from a JSON file in the app cache
 * and refreshed from the server. init starts both loads at once; each runs on the io scheduler and
 * delivers on the main thread, so the callback can fire twice. An accepted list is flattened by
 * toModelList into lookup maps by model name and by model id. setDeviceInfoRef uses the id map to
 * resolve referenced models, which multiDeviceHasViot and findMiModel then inspect.
 */
package com.mimemex.iot.api

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.baselib.retrofit.response.ResponseTransformer
import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.iot.http.ViotApi2
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * desc: 设备产品管理, 提供支持的设备信息
 **/
object DeviceProductManager {

    /**
     * getProductsLocal reads this file and getProductsNet writes it, and each builds the path the
     * same way, so the two must change together.
     */
    private const val FILE_NAME = "SortDeviceAddInfo.dat"
    private const val TAG = "DeviceProductManager"

    //每个设备的详细信息,
    @Volatile
    private var deviceList: List<SortDeviceAddInfo>? = null

    fun getDeviceList(): List<SortDeviceAddInfo>? = deviceList

    //根据设备modelName进行分类，用于根据modelName查询DeviceAddInfo
    @Volatile
    private var modelList: MutableMap<String, DeviceAddInfo> = mutableMapOf()

    fun getModelList(): MutableMap<String, DeviceAddInfo> = modelList

    //根据设备id进行分类，用于根据id查询DeviceAddInfo
    @Volatile
    var modelCodeList: MutableMap<Long, DeviceAddInfo?> = mutableMapOf()
        /**
         * Only toModelList changes its contents, by clearing and refilling the same map.
         */
        private set

    @JvmStatic
    fun init(callback: ((List<SortDeviceAddInfo>) -> Unit)?) {
        // The two loads are not ordered against each other, so getProductsLocal checks for a list
        // that the network has already supplied.
        getProductsLocal(callback)
        getProductsNet(callback)
    }


    /**
     * @desc 从本地缓存获取设备信息
     */
    private fun getProductsLocal(callback: ((List<SortDeviceAddInfo>) -> Unit)?) {
        Single.create<List<SortDeviceAddInfo>>() {
            var list: List<SortDeviceAddInfo> = mutableListOf()
            val jsonStr = FileIOUtils.readFile2String(Utils.getApp().cacheDir.absolutePath + FILE_NAME)
            // readFile2String gives null when the file is absent, which leaves the empty list. A
            // parse failure inside create reaches onError instead.
            if (jsonStr != null) {
                val type = object : TypeToken<List<SortDeviceAddInfo>>() {}.type
                list = GsonUtils.fromJson<List<SortDeviceAddInfo>>(jsonStr, type)
            }
            it.onSuccess(list)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<SortDeviceAddInfo>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: List<SortDeviceAddInfo>) {
                    VAppLog.d(TAG, "size:${t.size}")
                    // A non-empty list that is already set, for example by an earlier network
                    // result, wins over the cache. The maps are rebuilt only when the cached list
                    // is taken.
                    deviceList =
                        if (deviceList != null && deviceList!!.isNotEmpty()) deviceList else t.also { toModelList(it) }
                    callback?.invoke(deviceList?:t)

                }

                override fun onError(e: Throwable) {
                    e.message?.apply {
                        VAppLog.d(TAG, this)
                    }
                    // A failed read still produces a callback, with an empty list.
                    callback?.invoke(mutableListOf())
                }

            })
    }

    /**
     * @desc 从网络获取最新设备信息
     */
    @JvmStatic
    fun getProductsNet(callback: ((List<SortDeviceAddInfo>) -> Unit)?) {
        val mimemexUser = ViotSDK.getInstance().userManager?.mimemexUser
        // With no logged-in user the callback gets an empty list and the apply below is skipped,
        // so no request is made.
        if (mimemexUser == null) {
            VAppLog.d(TAG, "getProductsNet fail, reason not login")
            callback?.invoke(mutableListOf())

        }

        mimemexUser?.apply {
            ViotApi2.getService().findModelAndProductV2(
                token,
                userId,
                VIotConfigManager.INSTANCE.language,
                "1"
            ).compose(ResponseTransformer.handleListResult())
                .map {
                    // Runs on the io scheduler, so the cache is overwritten before deviceList and
                    // the callback see the result; the maps are rebuilt on the main thread.
                    FileIOUtils.writeFileFromString(
                        Utils.getApp().cacheDir.absolutePath + FILE_NAME,
                        GsonUtils.toJson(it)
                    )
                    it
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                    VAppLog.d(TAG, "size:${it.size}")
                    toModelList(it)
                    // Unlike the cache path, the server list always replaces deviceList, even when
                    // it is empty.
                    deviceList = it
                    callback?.invoke(deviceList?: mutableListOf())
                }, {
                        it?.message?.apply {
                            VAppLog.d(TAG, this)
                        }
                        // Request or response errors leave deviceList and the maps unchanged.
                        callback?.invoke(mutableListOf())
                    })

        }

    }

    /**
     * @desc 把以设备分类的列表进行二次分类，保存到[modelList]中用于快速查找
     */
    @Synchronized
    fun toModelList(list: List<SortDeviceAddInfo>) {
        // Both maps are cleared first, so entries missing from the new list disappear. When two
        // products share a modelName or a modelId, the later one overwrites the earlier.
        modelList.clear()
        modelCodeList.clear()
        list.forEach { deviceAddInfo ->
            deviceAddInfo.productList?.forEach {
                it.productInfoList?.forEach { deviceInfo ->
                    deviceInfo?.let {
                        modelList[it.modelName] = it
                        modelCodeList[it.modelId] = it
                    }
                }
            }
        }
    }

    /**
     * @desc 查找该设备的附属设备
     */
    fun setDeviceInfoRef(info: DeviceAddInfo): List<DeviceAddInfo> {
        val list = arrayListOf<DeviceAddInfo>()
        // Ids with no entry in modelCodeList are dropped, so the result depends on toModelList
        // having run. For example, ids [3, 9] with only 3 known give a one-element list.
        info.networkRefByModelIdList?.forEach {
            modelCodeList[it]?.let { refModel ->
                list.add(refModel)
            }
        }
        // An empty result leaves any earlier networkRefModelList in place.
        if (list.isNotEmpty()) {
            info.networkRefModelList = list
        }
        return list
    }

    /**
     * @desc 判断多合一设备是否有viot渠道
     */
    fun multiDeviceHasViot(info: DeviceAddInfo): Boolean {
        if (info.channelType == 6) return true
        // The device's own channel is checked before its referenced models, which are present only
        // after setDeviceInfoRef has filled them.
        info.networkRefModelList?.apply {
            forEach {
                if (it.channelType == 6) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * @desc 如果是米家设备，返回设备modelName
     */
    fun findMiModel(info: DeviceAddInfo): String? {
        // The device's own modelName takes precedence. Otherwise the first referenced model, in
        // list order, with channel 1 or 5 is returned.
        if (info.channelType == 1 || info.channelType == 5) return info.modelName
        info.networkRefModelList?.apply {
            forEach {
                if (it.channelType == 1 || it.channelType ==5) {
                    return it.modelName
                }
            }
        }
        return null
    }



}
