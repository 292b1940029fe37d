/*
 * Keeps a process-wide map from model name to IotModel, filled when the instance is first created
 * and again on each refresh request. A refresh asks the server for the model list. A successful,
 * non-empty answer is saved as JSON to a file in the app's files directory; otherwise the saved
 * file is read back instead. If the request itself fails, the map is filled from that file, or
 * from the bundled raw resource when the file yields nothing. Callbacks queued during a refresh
 * are each called with true and then cleared when it ends, and lookups read the map directly.
 */
package com.mimemex.iot.api

import android.app.Application
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.mimemex.iot.R
import com.mimemex.iot.bean.IotModel
import com.mimemex.iot.http.ResponseCode
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.utils.VLog
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

class IotModelManager private constructor() {

    companion object {

        /**
         * 查询model时使用的sdk能力级
         */
        private const val SDK_LEVEL = "1.0.5"

        /**
         * 限制设备查询条件
         */
        private const val STATUS = "1,3"

        private const val TAG = "IotModelManager"

        private const val IOT_MODEL_CACHE_FILE_NAME = "DeviceModelCache2.dat"

        @JvmStatic
        val INSTANCE: IotModelManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IotModelManager()
        }
    }

    private val context: Application = Utils.getApp()

    /**
     * 所有iot_model的缓存
     */
    val modelMap = ConcurrentHashMap<String, IotModel>()

    /**
     * 是否正在刷新iot model list
     */
    private var isRefreshIotModel = false

    /**
     * 等待完成初始化model的等待队列
     */
    private val callbacks = CopyOnWriteArrayList<(success: Boolean) -> Unit>()

    init {
        initIotModel()
    }

    private fun initIotModel() {
        refreshIotModel(null)
    }

    /**
     * 刷新iot model
     * 使其保持最新
     */
    @Synchronized
    fun refreshIotModel(callback: ((success: Boolean) -> Unit)?) {
        callback?.let {
            callbacks.add(it)
        }

        // A call made while a request is running only queues its callback. For example, two
        // callers during one request are both answered by the single notifyCallback.
        if (isRefreshIotModel) return

        isRefreshIotModel = true

        ViotApi.getService()
            .findModelInfo(SDK_LEVEL, STATUS)
            .doOnNext {
                // The server list is used only with a success code and a non-empty result.
                // Otherwise the cache file is used, which may be empty and then leaves the map
                // unchanged.
                val iotModelList = if (it?.mobBaseRes?.code == ResponseCode.SUCCESS.code &&
                    !it.mobBaseRes?.result.isNullOrEmpty()
                ) {
                    it.mobBaseRes?.result?.also { ms ->
                        saveIotModelList(ms)
                    }
                } else {
                    getIotModelListFromCache()
                }

                iotModelList?.forEach { model ->
                    modelMap[model.modelName] = model
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                notifyCallback()
            }, { err ->
                VLog.e(TAG, "initIotModelList error, ${err.message}")

                // On request failure, the local path falls back from the cache file to the raw
                // resource.
                asyncModelMapFromLocal()
            })
    }

    @Synchronized
    private fun notifyCallback() {
        callbacks.forEach {
            it(true)
        }
        // Both methods lock the same monitor, so no callback can be added between the loop and the
        // clear and then be lost.
        callbacks.clear()

        isRefreshIotModel = false
    }

    private fun asyncModelMapFromLocal() {
        Observable.just(true)
            .doOnNext {
                getIotModelListByLocal()?.forEach { model ->
                    modelMap[model.modelName] = model
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                notifyCallback()
            }
    }

    private fun saveIotModelList(iotModelList: List<IotModel>) {
        VLog.d(TAG, "saveIotModelList")

        try {
            // This must be the same path that getIotModelListFromCache reads.
            val iotModelFile = File("${context.filesDir.absolutePath}/$IOT_MODEL_CACHE_FILE_NAME")
            val iotModelStringList = GsonUtils.toJson(iotModelList)
            FileIOUtils.writeFileFromString(iotModelFile, iotModelStringList)
        } catch (e: Exception) {
            VLog.e(TAG, "saveIotModelList error, ${e.message}")
        }
    }

    /**
     * 从本地获取model list
     * 1：优先从缓存文件中获取
     * 2：缓存为空，则从raw读取model list
     */
    private fun getIotModelListByLocal(): List<IotModel> {
        val iotModelListFromCache = getIotModelListFromCache()

        // The raw resource is read only when the cache gives no models, so a saved server list
        // takes priority over the bundled one.
        return iotModelListFromCache.ifEmpty {
            getIotModelListFromRaw()
        }
    }

    /**
     * 从缓存文件中获取所有信息
     */
    private fun getIotModelListFromCache(): List<IotModel> {
        val result = mutableListOf<IotModel>()

        try {
            val iotModelFile = File("${context.filesDir.absolutePath}/$IOT_MODEL_CACHE_FILE_NAME")

            if (iotModelFile.exists()) {
                // An empty file is treated like a missing one, so the JSON parse is skipped.
                val iotModelStringList = FileIOUtils.readFile2String(iotModelFile)?.ifEmpty {
                    null
                }
                iotModelStringList?.also {
                    val resultList = GsonUtils.fromJson<List<IotModel>>(
                        iotModelStringList,
                        object : TypeToken<List<IotModel>>() {}.type
                    )
                    if (!resultList.isNullOrEmpty()) {
                        result.addAll(resultList)
                    }
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "getIotModelListFromCache error, ${e.message}")
        }

        return result
    }

    /**
     * 从Raw文件夹下获取所有raw信息
     */
    private fun getIotModelListFromRaw(): List<IotModel> {
        val result = mutableListOf<IotModel>()

        try {
            // Same parsing as the cache reader; any exception yields an empty list.
            val iotModelStringList = ResourceUtils.readRaw2String(R.raw.models)?.ifEmpty {
                null
            }
            iotModelStringList?.also {
                val resultList = GsonUtils.fromJson<List<IotModel>>(
                    iotModelStringList,
                    object : TypeToken<List<IotModel>>() {}.type
                )
                if (!resultList.isNullOrEmpty()) {
                    result.addAll(resultList)
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "getIotModelListFromRaw error, ${e.message}")
        }

        return result
    }

    /**
     * 通过model name查询model
     */
    fun getIotModelByModel(model: String) = modelMap[model]

    /**
     * 通过viot pid去查询model
     */
    fun getIotModelByPid(pid: Int) = modelMap.entries.firstOrNull {
        it.value.viotPid == pid
    }?.value
}
