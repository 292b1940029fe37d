/*
 * Web page screen that keeps CommonWebActivity's behaviour and supplies a new
 * DeviceWebViewFragment each time getWebFragment is called.
 */
package com.mimemex.module_device.ui.activity

import com.mimemex.commonviomi.webview.BaseWebViewFragment
import com.mimemex.commonviomi.webview.CommonWebActivity
import com.mimemex.module_device.ui.fragment.DeviceWebViewFragment

class DeviceWebActivity : CommonWebActivity() {

    override fun getWebFragment(): BaseWebViewFragment {
        return DeviceWebViewFragment()
    }
}
