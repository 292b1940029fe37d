/*
 * Hosts a web page inside CommonWebFragment by supplying plain subclasses of the base web view
 * client, chrome client and JavaScript bridge. The bridge is exposed to page scripts under the
 * name H5ToNative, and any Message passed to processMsg is ignored.
 */
package com.mimemex.module_speech.ui.fragment

import android.app.Activity
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.mimemex.commonviomi.webview.BaseJsCallJava
import com.mimemex.commonviomi.webview.BaseWebChromeClient
import com.mimemex.commonviomi.webview.BaseWebViewClient
import com.mimemex.commonviomi.webview.CommonWebFragment
import com.mimemex.commonviomi.webview.IWebJavaScript

class SpeechFeedbackFragment: CommonWebFragment() {

	companion object {
		const val OBJ_NAME = "H5ToNative"
	}

	override fun createWebViewClient(): WebViewClient {
		return object : BaseWebViewClient(this) {}
	}

	override fun createWebChromeClient(): WebChromeClient {
		return object : BaseWebChromeClient(this) {}
	}

	override fun createJavaScriptInterface(): IWebJavaScript {
		// The cast needs the fragment to be attached; if activity is null when the bridge is
		// created, the cast throws.
		return object : BaseJsCallJava(activity as Activity) {}
	}

	override fun getJavaScriptName(): String {
		return OBJ_NAME
	}

	override fun processMsg(msg: Message) {

	}
}
