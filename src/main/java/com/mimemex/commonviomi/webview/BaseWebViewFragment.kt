/*
 * Hosts a WebView in a fragment and drives it from a BaseWebModel passed in the arguments under
 * KEY_DATA. onCreateView lets the subclass bind its views first. onViewCreated then runs initData,
 * which configures settings, attaches the clients and JavaScript bridge, and only then loads the
 * URL. The IWebViewListener callbacks here turn page-start, progress and error events into show or
 * hide calls on the progress methods. The WebView pauses, resumes and is destroyed with the
 * fragment, and back-key handling must be called by the host.
 */
package com.mimemex.commonviomi.webview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.mimemex.base.utils.L
import com.mimemex.commonviomi.fragment.BaseFragment
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.GlobalLayoutUtils
import com.mimemex.commonviomi.util.UrlUtils

abstract class BaseWebViewFragment : BaseFragment(), IWebViewListener, IWebContractView {

    companion object {
        const val KEY_DATA = "data"
        const val TAG = "BaseWebViewFragment"
    }

    /**
     * Set by subclasses in initView; null means there is no title bar to hide or show.
     */
    protected var titleBarView: View? = null
    private lateinit var rootView: View
    protected lateinit var webView: WebView
    protected var data: BaseWebModel? = null

    //加载布局输出控件
    abstract fun initView(root: View)

    abstract fun getLayoutId(): Int

    //赋值view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        if (view != null) {
            initView(view)
        }
        // initView runs first so a subclass can assign webView from its layout; a bare WebView is
        // created only if it did not.
        if (!this::webView.isInitialized) {
            webView = WebView(requireContext())
        }
        rootView = view ?: webView
        return rootView
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

        initListener()
    }

    open protected fun initData() {

        // Null when there are no arguments or no entry under KEY_DATA; then nothing below runs, so
        // no settings, clients, bridge or page load are set up.
        data = arguments?.getParcelable<BaseWebModel>(KEY_DATA)
        data?.let {
            val isFullScreen = it.isFullScreen
            titleBarView?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            if (isFullScreen) {
                GlobalLayoutUtils(requireContext() as Activity, true)
            } else {
                (rootView as? LinearLayout)?.setFitsSystemWindows(true)
            }

            it.name?.let {
                showTitle(it)
            }

            // Settings, clients and the bridge are installed before loadUrl so the first page load
            // already has them.
            configureWebViewSettings()

            webView.webViewClient = createWebViewClient()
            webView.webChromeClient = createWebChromeClient()
            // Page scripts see the bridge under getJavaScriptName(), which is "H5ToNative" by
            // default; onDestroy removes it by the same name.
            webView.addJavascriptInterface(createJavaScriptInterface(), getJavaScriptName())

            L.i("u=${it.url}")
            // The URL goes through UrlUtils.addExtraChannel before loading rather than being used
            // as given.
            var ur = UrlUtils.addExtraChannel(it.url)
            webView?.loadUrl(ur)
        }
    }

    protected open fun initListener() {

    }

    override fun onResume() {
        super.onResume()
        // Forwarding keeps the WebView pausing and resuming with the fragment.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        webView.apply {

            // Scripts are turned off, loading is stopped and the bridge is removed before destroy,
            // because the WebView must not be used after destroy.
            settings.javaScriptEnabled = false
            stopLoading()
            removeJavascriptInterface(getJavaScriptName())
            removeAllViews()
            destroy()
        }
    }

    /**
     * Not an override, so the host activity must forward key events here. Returns true when the
     * back press is consumed: first by the page through NativeToH5.handleBack() when webHandleBack
     * is set, otherwise by going back in history. Returns false for other keys or when there is no
     * history, leaving the host to handle it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {

            if (data?.webHandleBack == true) {
                webView?.loadUrl("javascript:NativeToH5.handleBack()")
                return true
            }
            if (webView.canGoBack()) {
                webView?.goBack()
                return true
            }
        }
        return false
    }

    /**
     * Called from initData before the clients are attached; subclasses can override it to change
     * settings.
     */
    protected open fun configureWebViewSettings() {
        webView.settings.apply {

            saveFormData = false
            allowFileAccess = true
            // 开启 database storage API 功能
            @Suppress("deprecation")
            databaseEnabled = true
            // 设置支持JavaScript
            javaScriptEnabled = true
            useWideViewPort = true

            // 设置缓存模式，优先使用缓存
            cacheMode = WebSettings.LOAD_DEFAULT

            // 开启 DOM storage API 功能
            domStorageEnabled = true

            allowUniversalAccessFromFileURLs = false

            // 设置是否显示缩放控制（+ -）
            setDisplayZoomControls(false)

            // 设置是否支持屏幕预览
            loadWithOverviewMode = true

            // 设置是否使用插件
            pluginState = WebSettings.PluginState.ON

            // 设置默认编码为UTF-8
            defaultTextEncodingName = "UTF-8";

            // 支持自动加载图片
            loadsImagesAutomatically = true;

            // 设置可以支持缩放
            setSupportZoom(true)
            //默认缩放大小
            defaultZoom = WebSettings.ZoomDensity.FAR
            // 设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
            builtInZoomControls = true;
            cacheMode = WebSettings.LOAD_DEFAULT

            // 允许 https 页面加载 http 图片、媒体等内容（兼容模式）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http resources, on API 21 and
                // above.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    protected abstract fun createJavaScriptInterface(): IWebJavaScript

    /**
     * A subclass can rename the bridge here; page scripts must then use the same global name.
     */
    open protected fun getJavaScriptName() = "H5ToNative"

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Each page start resets the progress bar to 0.
        showLoadingProgress(0)

    }

    override fun processMsg(msg: Message) {

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        hideLoadingProgress()

    }

    /**
     * Returning false lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        hideLoadingProgress()

    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        hideLoadingProgress()

    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        showLoadingProgress(newProgress)
        // At 100 the bar is first set to full progress and then hidden straight away.
        if (newProgress == 100) {
            hideLoadingProgress()
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {

    }

    /**
     * Returning false leaves the dialog unhandled here.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return false
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return false
    }
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        return false
    }

    protected abstract fun createWebViewClient(): WebViewClient

    protected abstract fun createWebChromeClient(): WebChromeClient

}
