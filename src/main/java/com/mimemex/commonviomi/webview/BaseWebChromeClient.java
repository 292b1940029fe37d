/*
 * Adapts WebView chrome callbacks to one IWebViewListener given at construction. Progress and
 * title run the default handling first and then notify the listener. Each JavaScript dialog is
 * offered to the listener first and falls back to the platform dialog when the listener is null or
 * returns false.
 */
package com.mimemex.commonviomi.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that passes progress, title and JS dialogs to an IWebViewListener; a dialog the
 * listener does not handle gets the default behaviour.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected final IWebViewListener listener;

    public BaseWebChromeClient(IWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A listener that returns true owns result and must call confirm or cancel, because the
        // page's script stays blocked until one of them is called.
        if (listener != null && listener.onJsAlert(view, url, message, result)) {
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (listener != null && listener.onJsConfirm(view, url, message, result)) {
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts follow the same rule; a handled prompt answers through the JsPromptResult.
        if (listener != null && listener.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
