/*
 * Callbacks that ProxyApplication forwards from its attachBaseContext, onCreate and
 * onConfigurationChanged to the implementation that initProxy loads.
 */
package com.mimemex.base.core

import android.content.Context
import android.content.res.Configuration

interface ProxyApplicationListenerI {
    /**
     * 实现Application attachBaseContext方法
     * @param base
     */
    fun onProxyAttachBaseContext(base: Context);


    /**
     * 实现Application onCreate方法
     */
    fun onProxyCreate()

    /**
     * 实现onConfigurationChanged 方法
     */
    fun onProxyConfigurationChanged(newConfig: Configuration)
}
