/*
 * Passes Application lifecycle callbacks on to a ProxyApplicationListenerI that initProxy loads by
 * class name. Until that load succeeds, the listener is null and the callbacks only store the base
 * context. initProxy then replays attach and create on the new listener. It needs
 * attachBaseContext to have run first, or no context is passed along.
 */
package com.mimemex.base.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * 主要功能：把ProxyApplication 当成android 进程的入口
 */
open class ProxyApplication : Application() {

    private var listenerI: ProxyApplicationListenerI? = null
    private var baseConfig: Configuration? = null
    private var context: Context? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        context = base;
        base ?: return;
        listenerI?.onProxyAttachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseConfig = newConfig
        listenerI?.onProxyConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        listenerI?.onProxyCreate();
        //don't do other code
    }

    fun initProxy() {
        try {
            // A missing class, or one that does not implement the interface, throws here; the
            // exception is caught below and listenerI stays null.
            val clsLoader = Class.forName("proxyapplication.ProxyApplicationImpl").newInstance()
            listenerI = clsLoader as ProxyApplicationListenerI
            context?.let { listenerI?.onProxyAttachBaseContext(it) }
            listenerI?.onProxyCreate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
