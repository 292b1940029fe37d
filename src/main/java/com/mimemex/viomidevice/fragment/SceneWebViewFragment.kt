/*
 * Hosts a scene web page on top of CommonWebFragment. When the page appears or disappears, it
 * calls the page's NativeToH5 functions. It supplies the base WebView and Chrome clients
 * unchanged, and exposes a SceneJsCallJava bridge under the name H5ToNative. The bridge's
 * page-scroll and right-text callbacks only write log lines.
 */
package com.mimemex.viomidevice.fragment

import android.app.Activity
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mimemex.commonviomi.webview.BaseWebChromeClient
import com.mimemex.commonviomi.webview.BaseWebViewClient
import com.mimemex.commonviomi.webview.CommonWebFragment
import com.mimemex.commonviomi.webview.IWebJavaScript
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback
import com.mimemex.viomidevice.web.SceneJsCallJava
import com.mimemex.vlog.Vlog

/**
 * 场景 H5 容器页
 */
class SceneWebViewFragment : CommonWebFragment() {
    companion object {
        const val REFRESH_COMPLETE = 1
        const val REFRESH_ERROR = 2
        const val MSG_WHAT_COPY_URL = 4
        const val MSG_DOWNLOAG_ICON_STARTED = 5
        const val MSG_DOWNLOAG_ICON_FINISHD = 6

        const val OBJ_NAME = "H5ToNative"
    }

    override fun initData() {
        super.initData()
    }

    /**
     * This runs JavaScript through loadUrl with the javascript: scheme, so the loaded page must
     * define NativeToH5.viewWillAppear and viewWillDisappear for anything to happen.
     */
    override fun onAppear(appear: Boolean) {
        super.onAppear(appear)
        if (appear) {
            webView.loadUrl("javascript:NativeToH5.viewWillAppear()")
        } else {
            webView.loadUrl("javascript:NativeToH5.viewWillDisappear()")
        }
    }

    override fun createWebViewClient(): WebViewClient {
        return object : BaseWebViewClient(this) {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun createWebChromeClient(): WebChromeClient {
        return object : BaseWebChromeClient(this) {

        }
    }

    /**
     * `activity as Activity` throws if the fragment is not attached, so this may only run while it
     * has an activity.
     */
    override fun createJavaScriptInterface(): IWebJavaScript {
        return SceneJsCallJava(
            activity as Activity,
            mHandler,
            webView,
            object : H5ToUICallback {
                override fun onH5CallPageScroll(x: Int, y: Int) {
                    Vlog.i("BaseWebViewFragment", "onH5CallPageScroll")
                }

                override fun onH5CallRightText(format: String) {
                    Vlog.i("BaseWebViewFragment", "onH5CallRightText")
                }

            })
    }

    /**
     * Returns the same literal as OBJ_NAME.
     */
    override fun getJavaScriptName(): String {
        return "H5ToNative"
    }

    /**
     * Every message passed here is discarded, so none of the companion's message codes causes any
     * action in this class.
     */
    override fun processMsg(msg: Message) {

    }
}
