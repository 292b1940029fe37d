/*
 * Forwards application lifecycle callbacks to a delegate created by reflection from
 * proxyapplication.ali.AliApplication. The delegate is built in onProxyAttachBaseContext, so an
 * onProxyCreate that comes earlier does nothing. If the class cannot be loaded, instantiated or
 * cast, the exception is printed and every callback stays a no-op.
 */
package proxyapplication

import android.content.Context
import android.content.res.Configuration
import com.mimemex.base.core.ProxyApplicationListenerI

class ProxyApplicationImpl : ProxyApplicationListenerI {

    private var aliListenerI: ProxyApplicationListenerI? = null

    override fun onProxyCreate() {
        aliListenerI?.onProxyCreate()
    }

    override fun onProxyAttachBaseContext(base: Context) {
        initAliApplication()
        aliListenerI?.onProxyAttachBaseContext(base)
    }

    override fun onProxyConfigurationChanged(newConfig: Configuration) {
        aliListenerI?.onProxyConfigurationChanged(newConfig)
    }

    private fun initAliApplication() {
        try {
            // Each attach builds a fresh instance and replaces any earlier delegate.
            val obj = Class.forName("proxyapplication.ali.AliApplication").newInstance()
            aliListenerI = obj as ProxyApplicationListenerI

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
