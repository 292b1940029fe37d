/*
 * Application that can also be driven by a proxy: each onProxy method forwards to the matching
 * framework callback, so the same start-up code runs whichever side calls it.
 */
package proxyapplication.ali

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.aliyun.iot.aep.sdk.framework.AApplication
import com.mimemex.base.core.ProxyApplicationListenerI
import com.mimemex.commonviomi.util.ProcessUtils
import com.mimemex.linkvisual_lib.manager.LinkVisualManager

class AliApplication : AApplication(), ProxyApplicationListenerI {
    override fun onCreate() {
        super.onCreate()
        // 在主进程初始化
        if (ProcessUtils.isMainProcess(this)) {
            LinkVisualManager.getInstance().application = this

        }
    }

    override fun onProxyCreate() {
        onCreate()
    }

    override fun onProxyAttachBaseContext(base: Context) {
        attachBaseContext(base)
    }

    override fun onProxyConfigurationChanged(newConfig: Configuration) {
        onConfigurationChanged(newConfig)
    }

}
