package com.mimemex.messageboard_lib.task.other;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The board's WebView (help pages).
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
