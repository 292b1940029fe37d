/*
 * Forwards page start and finish, navigation and load-error callbacks to an optional
 * IWebViewListener. When no listener is set, the WebViewClient defaults apply.
 */
package com.mimemex.commonviomi.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that passes page events to an IWebViewListener.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final IWebViewListener listener;

    public BaseWebViewClient(IWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With a listener, its answer alone decides, and false lets the WebView load the url
        // itself. Only this String overload is overridden; the platform's default request-based
        // overload calls it, so both paths reach the listener.
        if (listener != null) {
            return listener.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform default of this overload calls the deprecated one for main-frame errors.
        // For such an error the listener therefore receives both onReceivedError calls.
        super.onReceivedError(view, request, error);
        if (listener != null) {
            listener.onReceivedError(view, request, error);
        }
    }
}
