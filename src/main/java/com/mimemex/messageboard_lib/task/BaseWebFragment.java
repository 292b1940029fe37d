/*
 * Base for fragments that show the page at url in mWebView and keep that WebView in step with the
 * fragment lifecycle. Subclasses assign mWebView and url; init then configures settings, loads url
 * and installs clients, but does nothing while mWebView is still null. Resume and pause are
 * forwarded to the WebView, and onDestroy detaches and destroys it before the base teardown runs.
 */
package com.mimemex.messageboard_lib.task;

import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.base.BaseFragment;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.task.other.WebActivity;

public abstract class BaseWebFragment<A extends ViewDataBinding, V extends IBaseView, P extends IBasePresenter<V>> extends BaseFragment<A, V, P> {
    private static final String TAG = WebActivity.class.getSimpleName();

    protected WebView mWebView = null;
    protected String url;

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is taken out of its parent and stopped before destroy().
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearView();
            mWebView.removeAllViews();

            // destroy() is wrapped so that a throw there cannot skip super.onDestroy().
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    protected void init() {
        if (mWebView == null) {
            return;
        }
        final WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on and file-URL pages get no universal access; on API 21
        // and later, mixed content uses compatibility mode.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each navigation itself.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only when the requesting origin matches the loaded page,
                // and the grant is not retained (false).
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * Compares scheme and authority case-insensitively and ignores the path, so any page with the
     * same scheme and host:port matches; a null origin or url, or a page with no scheme or
     * authority, yields false.
     */
    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getAuthority() != null && page.getAuthority().equalsIgnoreCase(requester.getAuthority());
    }
}
