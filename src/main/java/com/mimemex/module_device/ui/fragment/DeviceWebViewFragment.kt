/*
 * Hosts a web page on top of CommonWebFragment by supplying the web view client, the chrome
 * client, the JavaScript bridge object and the name it is exposed under. Whenever the fragment
 * appears or disappears, it tells the page by running a function on the page's NativeToH5 object.
 */
package com.mimemex.module_device.ui.fragment

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.webview.BaseWebChromeClient
import com.mimemex.commonviomi.webview.BaseWebViewClient
import com.mimemex.commonviomi.webview.CommonWebFragment
import com.mimemex.commonviomi.webview.IWebJavaScript
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback
import com.mimemex.lib_base_mimemex.api.web.NetworkJsCallJava

/**
 * webview
 */
class DeviceWebViewFragment : CommonWebFragment() {
    companion object {
        /**
         * Name under which the bridge from createJavaScriptInterface is exposed, returned by
         * getJavaScriptName.
         */
        const val OBJ_NAME = "H5ToNative"
        const val REFRESH_COMPLETE = 1
        const val REFRESH_ERROR = 2
        const val MSG_WHAT_COPY_URL = 4
        const val MSG_DOWNLOAG_ICON_STARTED = 5
        const val MSG_DOWNLOAG_ICON_FINISHD = 6
    }


    override fun initData() {
        super.initData()
    }

    override fun onAppear(appear: Boolean) {
        super.onAppear(appear)
        if (appear) {
            // Runs script in the current page through a javascript: URL, so the page must define a
            // global NativeToH5 object with these functions.
            webView.loadUrl("javascript:NativeToH5.viewWillAppear()")
        } else {
            webView.loadUrl("javascript:NativeToH5.viewWillDisappear()")
        }
    }

    override fun processMsg(msg: Message) {

    }

    override fun createWebViewClient(): WebViewClient {
        return object : BaseWebViewClient(this) {
            /**
             * Adds no routing of its own and leaves every URL decision to BaseWebViewClient.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun createWebChromeClient(): WebChromeClient {
        return object : BaseWebChromeClient(this) {

        }
    }

    override fun createJavaScriptInterface(): IWebJavaScript {
        // The bridge gets the activity, the fragment's handler and the web view, and its callbacks
        // for right-text and page-scroll requests only write a log line.
        return NetworkJsCallJava(activity, mHandler, webView,object :H5ToUICallback{
            override fun onH5CallRightText(dd: String) {
                VAppLog.i("BaseWebViewFragment", "onH5CallRightText")
            }

            override fun onH5CallPageScroll(scrollx: Int, scrolly: Int) {
                VAppLog.i("BaseWebViewFragment", "onH5CallPageScroll")
            }
        })
    }

    override fun getJavaScriptName(): String {
        return OBJ_NAME
    }

}
