/*
 * Holds the channel settings chosen from the app's national or international configuration.
 */
package com.mimemex.lib_base_mimemex.channel

import com.mimemex.baselib.data.enums.InternationalType
import com.mimemex.baselib.manager.VIotConfigManager

class ViotChannelManager private constructor() {
    lateinit var channel : IViotChannel

    /**
     * Must run before channel is read, or lateinit throws; calling it again replaces the channel
     * using the current international type.
     */
    fun init() {
        channel = if (VIotConfigManager.INSTANCE.internationalConfig.type == InternationalType.NATIONAL) {
            // 云米用户协议等
            AppChannel()
        } else {
            // 国际化用户协议等
            IntAppChannel()
        }
    }

    companion object {
        private val TAG = this::class.java.name

        @JvmStatic
        val Instance: ViotChannelManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ViotChannelManager() }
    }


}
