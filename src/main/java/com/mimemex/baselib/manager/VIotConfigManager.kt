/*
 * Holds process-wide app settings (HTTP environment, user info, platform, and the region, language
 * and domain configuration) in one lazily created instance, and mirrors most of the domain
 * configuration into the "base" SharedPreferences store through SPUtils. Every init overload
 * funnels into the three-argument init. That init prefers a previously saved configuration and
 * uses the passed one only when nothing is stored or useLocal is false. setInternationalConfig
 * fills in a default prefix and writes every persisted key, while each property setter writes only
 * its own key. The timezone is never saved and is re-read from the device default on each load.
 */
package com.mimemex.baselib.manager

import com.blankj.utilcode.util.SPUtils
import com.mimemex.baselib.data.InternationalConfig
import com.mimemex.baselib.data.UserInfo
import com.mimemex.baselib.data.enums.HttpEnv
import com.mimemex.baselib.data.enums.InternationalType
import com.mimemex.baselib.data.enums.PlatformType
import com.mimemex.baselib.data.getDefaultRegion
import com.mimemex.baselib.manager.platform.BasePlatform
import com.mimemex.baselib.manager.platform.ThirdPlatform
import com.mimemex.baselib.manager.platform.MimemexPlatform
import java.util.TimeZone
import kotlin.jvm.JvmStatic

/**
 * 包名：com.mimemex.baselib.manager
 */
class VIotConfigManager private constructor() {

    /**
     * 用户信息
     */
    var userInfo: UserInfo? = null

    /**
     * 网络环境
     */
    var httpEnv: HttpEnv = HttpEnv.ENV_RELEASE


    /**
     * 国际化配置/国内配置
     */
    var internationalConfig: InternationalConfig = InternationalConfig()
        /**
         * Only the init path and setInternationalConfig replace the whole object; single fields
         * still change through the delegating properties below.
         */
        private set

    /**
     * 平台类型
     */
    var platform: BasePlatform = MimemexPlatform()

    /**
     * 初始化，默认读取本地存储的配置
     * 注意，如果没有配置，需要调用其他的init函数进行配置
     */
    fun init() {
        // With no config passed, if nothing is stored either, the current internationalConfig is
        // left as it was.
        init(null, HttpEnv.ENV_RELEASE, true)
    }

    /**
     * 初始化，默认读取本地存储的配置
     */
    fun init(config: InternationalConfig?) {
        init(config, HttpEnv.ENV_RELEASE, true)
    }

    /**
     * 初始化，默认读取本地存储的配置
     */
    fun init(config: InternationalConfig?, env: HttpEnv) {
        init(config, env, true)
    }

    /**
     * 初始化，默认读取本地存储的配置
     */
    fun init(
        config: InternationalConfig? = null,
        env: HttpEnv = HttpEnv.ENV_RELEASE,
        useLocal: Boolean = true,
        isThirdPlatform: Boolean = false,
    ) {
        // Chooses the platform from the flag, then delegates to the overload that takes a
        // BasePlatform.
        init(
            config, env, useLocal, if (isThirdPlatform) {
                ThirdPlatform()
            } else {
                MimemexPlatform()
            }
        )
    }

    /**
     * 初始化，默认读取本地存储的配置
     */
    fun init(
        config: InternationalConfig? = null,
        env: HttpEnv = HttpEnv.ENV_RELEASE,
        useLocal: Boolean = true,
        platform: BasePlatform
    ) {
        // The three-argument init never touches platform, so overloads without a platform argument
        // keep whatever platform was set before.
        init(config, env, useLocal)
        this.platform = platform
    }

    /**
     * 初始化，默认读取本地存储的配置
     */
    fun init(
        config: InternationalConfig? = null,
        env: HttpEnv = HttpEnv.ENV_RELEASE,
        useLocal: Boolean = true
    ) {
        // The environment is stored first, whichever configuration ends up being used.
        this.httpEnv = env
        when {
            // Stored data wins whenever useLocal is true, even if a config is passed. For example,
            // init(cfg, env, true) with a saved config_type of 0 returns here, and cfg is neither
            // applied nor saved. Only useLocal = false with a non-null config skips storage.
            config == null || useLocal -> {
                val localConfig = initLocalConfig()
                if (localConfig != null) {
                    this.internationalConfig = localConfig
                    return
                }
            }

            else -> {}
        }
        // Reached when the local lookup was skipped or found nothing; the passed config is then
        // applied and persisted.
        if (config != null) {
            setInternationalConfig(config)
        }
    }

    /**
     * 读取本地缓存配置
     */
    private fun initLocalConfig(): InternationalConfig? {
        var configType: Int
        var config: InternationalConfig?
        val sp = SPUtils.getInstance("base")
        // -1 means no type has ever been saved.
        configType = sp.getInt("config_type", -1)
        // 未保存类型但已保存域名前缀时，按国际化配置处理
        if (configType == -1) {
            val domain = sp.getString("domain", "")
            if (!domain.isNullOrEmpty()) {
                configType = InternationalType.INTERNATIONAL.ordinal
            }
        }
        // Types are stored by ordinal, so reordering the InternationalType constants would change
        // how already saved values are read back.
        config = when (configType) {
            InternationalType.NATIONAL.ordinal -> {
                InternationalConfig().apply {
                    this.type = InternationalType.NATIONAL
                    this.domainPrefix = sp.getString("domain", "")
                    this.domainSuffix = sp.getString("domainSuffix", ".com.cn")
                    this.language = sp.getString("language", "zh_CN")
                    this.region = sp.getString("region", "CN")
                    // The timezone is not persisted, so each load takes the device's current zone.
                    this.timezone = TimeZone.getDefault().id
                }
            }

            InternationalType.INTERNATIONAL.ordinal -> {
                InternationalConfig().apply {
                    this.type = InternationalType.INTERNATIONAL
                    // Unlike the national branch, whose missing prefix stays empty, an
                    // international config falls back to the "sg-" prefix.
                    this.domainPrefix = sp.getString("domain", "sg-")
                    this.domainSuffix = sp.getString("domainSuffix", ".com")
                    this.language = sp.getString("language", "en_US")
                    this.region = sp.getString("region", getDefaultRegion())
                    this.timezone = TimeZone.getDefault().id
                }
            }

            else -> {
                // Any other stored integer, including -1 with no saved domain, yields null, and
                // init falls back to the passed config.
                null
            }
        }
        return config
    }

    /**
     * 检测国家配置前缀
     */
    private fun checkDomainPrefix() {
        // Only international configs with a null or empty prefix get the default; national configs
        // keep an empty prefix.
        if (internationalConfig.type == InternationalType.INTERNATIONAL &&
            internationalConfig.domainPrefix.isNullOrEmpty()
        ) {
            internationalConfig.domainPrefix = "sg-"
        }
    }

    /**
     * 设置国际化配置
     */
    fun setInternationalConfig(config: InternationalConfig) {
        this.internationalConfig = config
        // The default prefix is filled in before updateSPConfig runs, so the filled value is what
        // gets saved.
        checkDomainPrefix()
        updateSPConfig()
    }

    /**
     * 国际化类型
     */
    var type: InternationalType
        get() = internationalConfig.type
        set(value) {
            // Only config_type is written, so a later load may pair the new type with previously
            // stored prefix, suffix, language and region.
            internationalConfig.type = value
            val sp = SPUtils.getInstance("base")
            sp.put("config_type", value.ordinal)
        }

    /**
     * 设置国际化域名前缀
     */
    var domainPrefix: String
        get() = internationalConfig.domainPrefix
        set(value) {
            internationalConfig.domainPrefix = value
            val sp = SPUtils.getInstance("base")
            sp.put("domain", value)
        }
    var domainSuffix: String
        /**
         * 获取国际化域名后缀
         */
        get() = internationalConfig.domainSuffix
        /**
         * 设置国际化域名后缀
         */
        set(value) {
            internationalConfig.domainSuffix = value
            val sp = SPUtils.getInstance("base")
            sp.put("domainSuffix", value)
        }
    var language: String
        /**
         * 获取国际化语言
         */
        get() = internationalConfig.language
        /**
         * 设置国际化语言
         */
        set(value) {
            internationalConfig.language = value
            val sp = SPUtils.getInstance("base")
            sp.put("language", value)
        }
    var region: String
        /**
         * 获取国际化区域
         */
        get() = internationalConfig.region
        /**
         * 设置国际化区域
         */
        set(value) {
            internationalConfig.region = value
            val sp = SPUtils.getInstance("base")
            sp.put("region", value)
        }
    var timezone: String
        /**
         * 获取时区
         */
        get() = internationalConfig.timezone
        /**
         * 设置时区
         */
        set(value) {
            // Unlike the other setters, this is not persisted; the next local load replaces it
            // with the device zone.
            internationalConfig.timezone = value
        }

    /**
     * 配置是否可用
     */
    fun isConfigured(): Boolean {
        // A national config always counts as configured; an international one needs a non-empty
        // region and suffix, and the prefix is not checked.
        return if (internationalConfig.type == InternationalType.NATIONAL) {
            true
        } else {
            !internationalConfig.region.isNullOrEmpty()
                    && !internationalConfig.domainSuffix.isNullOrEmpty()
        }
    }

    /**
     * 更新配置到sp
     */
    private fun updateSPConfig() {
        val config = this.internationalConfig
        val sp = SPUtils.getInstance("base")
        // Keys must match those read in initLocalConfig; the timezone is deliberately absent from
        // both.
        sp.put("config_type", config.type.ordinal)
        sp.put("domain", config.domainPrefix)
        sp.put("domainSuffix", config.domainSuffix)
        sp.put("language", config.language)
        sp.put("region", config.region)
    }

    /**
     * 是否是第三方平台
     */
    val isThirdPlatform: Boolean
        get() = platform.platformType == PlatformType.THIRD

    companion object {

        private const val TAG = "VIotConfigManager"

        @JvmStatic
        val INSTANCE: VIotConfigManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VIotConfigManager()
        }
    }
}
