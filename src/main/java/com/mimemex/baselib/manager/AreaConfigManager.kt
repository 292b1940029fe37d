/*
 * Keeps area and region configuration lists in memory for the app, using a JSON cache file in the
 * app's files directory and a server request. At startup, a background read of the cache fills the
 * lists, and a refresh request is started without waiting for that read. Each successful refresh
 * parses the response into the lists, writes it back to the cache, then applies the matching
 * region's settings to VIotConfigManager. The getters answer from memory and trigger a refresh
 * only when a list is empty.
 */
package com.mimemex.baselib.manager

import android.app.Application
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.baselib.data.AreaConfig
import com.mimemex.baselib.data.AreaConfigBean
import com.mimemex.baselib.data.RegionConfig
import com.mimemex.baselib.data.buildDefaultRegionConfig
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.retrofit.request.ApiRequest
import com.mimemex.baselib.util.VAppLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.LazyThreadSafetyMode

class AreaConfigManager private constructor() {

    companion object {
        private const val TAG = "AreaConfigManager"
        private const val CONFIG_CACHE_FILE_NAME = "area_config_bean.txt"
        /**
         * 默认区号
         */
        const val AREA_CODE_DEF = "+60"

        @JvmStatic
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AreaConfigManager()
        }
    }

    private val context: Application = Utils.getApp()

    private var configDisposable: Disposable? = null

    /**
     * Both lists are cleared and refilled by parseConfig, which runs from the cache-loading thread
     * and from the refresh pipeline.
     */
    private val areaConfigList: MutableList<AreaConfig> = mutableListOf()
    private val regionConfigList: MutableList<RegionConfig> = mutableListOf()

    /**
     * Set by setVIotConfig. It becomes the default config only while it is still null.
     */
    var currentRegionConfig: RegionConfig? = null

    /**
     * 初始化区域配置，主要步骤：
     * 1. 先从本地缓存加载上次的请求配置
     * 2. 请求服务器下发的配置
     * 3. 解析保存到内存
     */
    fun initAreaConfigInfo() {
        asyncGetConfigFromLocal()
        VIotConfigManager.INSTANCE.internationalConfig.apply {
            // The refresh result is ignored here, so startup does not react to failure.
            refreshAreaConfigInfo(region, language) {}
        }
    }

    /**
     * 刷新区域配置
     */
    fun refreshAreaConfigInfo(region: String?, language: String?, callback: ((Boolean) -> Unit)?) {
        // Disposes any earlier refresh, so only the latest request parses, saves and invokes its
        // callback.
        configDisposable.disposeSafely()
        // Null region or language is sent as an empty string. parseConfig must run before
        // setVIotConfig, because the region lookup reads regionConfigList.
        configDisposable = ApiRequest().getAreaConfigInfo(region ?: "", language ?: "").flatMap {
            VAppLog.d(TAG, "refreshAreaConfigInfo bean, $it")
            parseConfig(it)
            saveConfig(it)
            setVIotConfig(region, language)
            Observable.just(true)
        }.subscribe({
            callback?.invoke(true)
        }, {
            VAppLog.e(TAG, "refreshAreaConfigInfo error, ${it.message}")
            // Request errors, and exceptions thrown in the flatMap outside the parse and save try
            // blocks, report false here.
            callback?.invoke(false)
        })
    }

    /**
     * 解析配置到内存中
     */
    private fun parseConfig(config: AreaConfigBean) {
        // 当前的配置
        areaConfigList.clear()
        config.areaConfig?.let {
            // Flattens every declared field of areaConfig that holds a List into one list. Fields
            // that are null or not a List fail the safe cast and are skipped.
            it.javaClass.declaredFields.forEach { field ->
                field.isAccessible = true
                try {
                    val list = field[it] as? List<AreaConfig>
                    if (list != null) {
                        areaConfigList.addAll(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 支持的所有的地区配置
        regionConfigList.clear()
        // A null regionConfig leaves the region list empty.
        config.regionConfig?.let {
            regionConfigList.addAll(it)
        }
    }

    /**
     * 根据配置修改VIoT配置
     */
    fun setVIotConfig(region: String?, language: String?) {
        // 根据区域修改SDK配置
        for (config in regionConfigList) {
            // Only the first entry whose B equals region is applied. If none matches,
            // currentRegionConfig keeps its earlier value.
            if (config.B == region) {
                currentRegionConfig = config
                VIotConfigManager.INSTANCE.apply {
                    // Null or empty prefix and suffix leave the SDK's existing values unchanged.
                    config.domainPrefix?.takeIf { it.isNotEmpty() }?.let { domainPrefix = it }
                    config.domainSuffix?.takeIf { it.isNotEmpty() }?.let { domainSuffix = it }
                    // For example, "en-US" becomes "en_US", and a null language becomes "".
                    this.language = language?.replace("-", "_") ?: ""
                    this.region = config.B
                }
                break
            }
        }
        if (currentRegionConfig == null) {
            currentRegionConfig = buildDefaultRegionConfig()
        }
    }

    /**
     * 保存地区配置
     */
    @Synchronized
    private fun saveConfig(config: AreaConfigBean) {
        VAppLog.i(TAG, "saveConfig")
        try {
            FileIOUtils.writeFileFromString(
                File("${context.filesDir.absolutePath}/$CONFIG_CACHE_FILE_NAME"),
                GsonUtils.toJson(config)
            )
        } catch (e: Exception) {
            VAppLog.e(TAG, "saveConfig error, ${e.message}")
        }
    }

    /**
     * 从本地配置文件加载配置到内存
     */
    private fun asyncGetConfigFromLocal() {
        VAppLog.i(TAG, "asyncGetConfigFromLocal")
        Observable.just(true)
            .doOnNext {
                // A missing, empty or unreadable cache returns null and leaves the lists
                // untouched.
                getConfigFromCache()?.let { cache ->
                    parseConfig(cache)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {
                VAppLog.e(TAG, "asyncGetConfigFromLocal error, ${it.message}")
            })
    }

    @Synchronized
    private fun getConfigFromCache(): AreaConfigBean? {
        try {
            val file = File("${context.filesDir.absolutePath}/$CONFIG_CACHE_FILE_NAME")
                .takeIf { it.exists() }
            return file?.let {
                FileIOUtils.readFile2String(file)?.takeIf { text ->
                    text.isNotEmpty()
                }
            }?.let {
                GsonUtils.fromJson(it, AreaConfigBean::class.java)
            }
        } catch (e: Exception) {
            VAppLog.e(TAG, "getConfigFromCache error, ${e.message}")
        }
        return null
    }

    fun getAreaConfigList(callback: ((List<AreaConfig>) -> Unit)?) {
        // The callback receives the internal list itself. After a refresh it is invoked whether or
        // not the request succeeded, so it may get an empty list.
        if (areaConfigList.isNotEmpty()) {
            callback?.invoke(areaConfigList)
            return
        }

        val config = VIotConfigManager.INSTANCE.internationalConfig
        refreshAreaConfigInfo(config.region, config.language) {
            callback?.invoke(areaConfigList)
        }
    }

    fun getRegionConfigList(callback: ((List<RegionConfig>) -> Unit)?) {
        // Works like getAreaConfigList, but for the region list.
        if (regionConfigList.isNotEmpty()) {
            callback?.invoke(regionConfigList)
            return
        }

        val config = VIotConfigManager.INSTANCE.internationalConfig
        refreshAreaConfigInfo(config.region, config.language) {
            callback?.invoke(regionConfigList)
        }
    }

}
