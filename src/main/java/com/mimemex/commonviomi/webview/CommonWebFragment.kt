/*
 * Concrete web fragment that binds the title, progress bar, back button and WebView from its own
 * layout. It shows page progress in the bar and wires in the base clients and a BaseJsCallJava
 * bridge.
 */
package com.mimemex.commonviomi.webview

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.commonviomi.R

open class CommonWebFragment : BaseWebViewFragment() {

    private lateinit var backView: View
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar

    override fun initListener() {
        super.initListener()

        // Global debouncing stops rapid taps from calling finish repeatedly.
        ClickUtils.applyGlobalDebouncing(backView) {
            requireActivity().finish()
        }
    }

    override fun createWebViewClient(): WebViewClient {
        return object : BaseWebViewClient(this) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun createWebChromeClient(): WebChromeClient {
        return object : BaseWebChromeClient(this@CommonWebFragment) {}
    }

    override fun createJavaScriptInterface(): IWebJavaScript {
        // Built without a Handler, so the bridge's setStatusBarStyle does nothing for this
        // fragment.
        return BaseJsCallJava(activity as Activity)
    }

    override fun showTitle(title: String) {
        titleView.text = title
    }

    override fun showLoadingProgress(progress: Int) {
        // The bar is made visible on every update because hideLoadingProgress hides it after each
        // load.
        progressBar.visibility = View.VISIBLE
        progressBar.progress = progress
    }

    override fun hideLoadingProgress() {
        progressBar.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_web
    }

    override fun initView(root: View) {
        titleBarView = root.findViewById(R.id.title_bar)
        // The layout must contain title_bar; the !! throws if it is missing.
        titleView = titleBarView!!.findViewById(R.id.id_title)
        // Assigning webView here stops the base onCreateView from creating its own WebView.
        webView = root.findViewById(R.id.id_webview)
        progressBar = root.findViewById(R.id.progress_bar)
        backView = root.findViewById(R.id.id_back)
    }
}
