package com.mimemex.commonviomi.util

import com.mimemex.base.utils.L
import com.mimemex.baselib.data.enums.InternationalType
import com.mimemex.baselib.manager.VIotConfigManager

object UrlUtils {
    private const val EXTRA_CHANNEL = "channel="
    private const val EXTRA_CHANNEL_APP = "app"
    private const val EXTRA_CHANNEL_APP_INT = "appint"

    @JvmStatic
    fun addExtraChannel(url: String):String{
        var u = url
        // Any existing "channel=" anywhere in the URL suppresses the append.
        if (!url.contains(EXTRA_CHANNEL)) {
            // Joins with '?' when the URL has no query yet, otherwise with '&'. For example, "page?id=1" becomes
            // "page?id=1&channel=app" for NATIONAL, otherwise "&channel=appint".
            u += (if (url.contains('?')) "&" else "?") + "$EXTRA_CHANNEL" + if (VIotConfigManager.INSTANCE.type == InternationalType.NATIONAL)
                EXTRA_CHANNEL_APP else EXTRA_CHANNEL_APP_INT
        }
        L.i("after channel u=$u");
        return u;
    }

}
