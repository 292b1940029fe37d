/*
 * Exposes native actions to page scripts through a WebView JavaScript bridge: toasts, closing the
 * hosting activity, opening a new CommonWebActivity, reporting bar heights as JSON and switching
 * the status-bar style. Every action goes through the Activity held in mContext, and most do
 * nothing when it is null. Status-bar changes are posted to the optional Handler, so an instance
 * built without one ignores them.
 */
package com.mimemex.commonviomi.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.StatusBarUtil
import org.json.JSONException
import org.json.JSONObject

open class BaseJsCallJava : IWebJavaScript {
    companion object {

        private const val TAG = "BaseJsCallJava"
        /**
         * JSON keys the page reads from the result of getNavBarAndStatusBarHeight.
         */
        private const val HEIGHT_STATUS_BAR = "statusBarHeight"
        private const val HEIGHT_NAV_BAR = "navBarHeight"
    }


    @JvmField
    var mContext: Activity? = null
    @JvmField
    protected var pageVisible = true
    @JvmField
    protected var mHandler: Handler? = null

    constructor(context: Activity) {
        this.mContext = context
    }

    constructor(context: Activity, handler: Handler) : this(context) {
        this.mContext = context
        this.mHandler = handler
    }

    @JavascriptInterface
    override fun showToast(msg: String) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    override fun onWebPageBack() {
        if (mContext != null) {
            mContext!!.finish()
        }
    }

    @JavascriptInterface
    override fun onWebPageReturn() {
        if (mContext != null) {
            mContext!!.finish()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun getNavBarAndStatusBarHeight(): String {
        // Throws NullPointerException if mContext is null, unlike the other bridge methods.
        val displayMetrics = mContext!!.getResources().getDisplayMetrics()
        // Pixel sizes are divided by half the density, so the results are in units of two dp. For
        // example, density 3.0 gives a d of 1.5, and a 72 px status bar gives (72 / 1.5 +
        // 0.5).toInt() = 48; the added 0.5 rounds to the nearest whole number.
        val d = (displayMetrics.density / 2)

        val statusBarHeight = (BarUtils.getStatusBarHeight() / d + 0.5f).toInt()
        val navBarHeight = (BarUtils.getNavBarHeight() / d + 0.5f).toInt()

        VAppLog.d(TAG, "getNavBarAndStatusBarHeight statusBarHeight:" + statusBarHeight + "  navBarHeight:" + navBarHeight)
        val json = JSONObject()
        json.put(HEIGHT_STATUS_BAR, statusBarHeight)
        json.put(HEIGHT_NAV_BAR, navBarHeight)

        return json.toString()
    }

    /**
     * web 页面 跳转，可根据title 获取title 文案
     *
     * @param title web 页面标题
     * @param url
     */
    @JavascriptInterface
    override fun onWebPageJump(title: String?, url: String, rightIcon: Boolean) {
        if (mContext != null) {
            val mBundle = Bundle()
            val model = BaseWebModel()
            model.name = title
            model.url = url
            model.isVisible = rightIcon
            // Stored under "data", the same key as BaseWebViewFragment.KEY_DATA, which
            // CommonWebActivity reads back from the intent.
            mBundle.putParcelable("data", model)
            val intent = Intent(mContext, CommonWebActivity::class.java)
            intent.putExtras(mBundle)
            mContext!!.startActivity(intent)
        }
    }

    @JavascriptInterface
    override fun setStatusBarStyle(style: String) {
        if (!pageVisible) {
            return
        }
        VAppLog.d(TAG, "setStatusBarStyle:$style")
        if (mHandler != null) {
            // Bridge methods run on a WebView background thread, so the change is posted to the
            // handler's thread. The flag is true only for exactly "dark", case-sensitive, so
            // "Dark" gives false.
            mHandler!!.post(Runnable { StatusBarUtil.StatusBarLightMode(mContext, "dark".equals(style)) })
        }
    }
}
