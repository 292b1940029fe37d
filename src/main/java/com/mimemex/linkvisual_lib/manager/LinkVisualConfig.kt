/*
 * Holds the read-only settings used to set up LinkVisual: a log switch and level, an app key and
 * secret, and a parent token. Values are gathered in a Builder through chained setters and copied
 * into an instance by build(). The companion build(init) creates the Builder, applies the lambda
 * to it and builds in one call.
 */
package com.mimemex.linkvisual_lib.manager

/**
 * LinkVisual 初始化配置
 * @see [LinkVisualConfig.Builder]
 */
class LinkVisualConfig private constructor(
    val logLevel: Int,      //log 级别
    val logOpen: Boolean,   //log 是否开启
    val appKey: String,     //必填 申请的APPKEY
    val appSecret: String,  //必填 申请的Secret
    val token: String   //父token
) {
    //必填 构造参数Builder
    private constructor(builder: Builder) : this(
        builder.logLevel, builder.logOpen, builder.appKey, builder.appSecret,
        builder.token
    )

    /**
     * The internal constructor keeps code outside this module from creating a Builder directly, so
     * it must go through the companion build(init).
     */
    class Builder internal constructor() {
        var logOpen: Boolean = false
            private set
        // Defaults to 4 when setLogLevel is not called.
        var logLevel: Int = 4
            private set
        // Starts empty, and build() does not check it, so an unset key stays empty in the built
        // config.
        var appKey: String = ""    //必填
            private set
        var appSecret: String = ""  //必填
            private set
        var token: String = ""
            private set

        fun setLogLevel(logLevel: Int): Builder {
            this.logLevel = logLevel
            return this
        }

        fun setLogOpen(logOpen: Boolean): Builder {
            this.logOpen = logOpen
            return this
        }

        fun setAppKey(appKey: String): Builder {
            this.appKey = appKey
            return this
        }

        fun setAppSecret(appSecret: String): Builder {
            this.appSecret = appSecret
            return this
        }

        fun setToken(token: String): Builder {
            this.token = token
            return this
        }

        // The current values are copied, so later setter calls on the same builder do not change a
        // config already built.
        fun build(): LinkVisualConfig {
            return LinkVisualConfig(this)
        }
    }


    companion object {
        /**
         * 静态方法  配置外部可调用
         *
         * init.invoke(builder) 为配置build的内部方法
         */
        @JvmStatic
        fun build(init: (Builder) -> Unit) = Builder().apply(init).build()
    }
}
