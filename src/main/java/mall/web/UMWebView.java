package mall.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView for its H5 pages (home map, shop pages); set up by UMWebViewController.
 */
public class UMWebView extends WebView {
    public UMWebView(Context context) {
        super(context);
    }

    public UMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
