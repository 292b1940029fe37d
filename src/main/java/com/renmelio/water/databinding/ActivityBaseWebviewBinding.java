/*
 * Binds the base web view layout: a title bar, a line view below it and a WebView. inflate builds
 * the views and calls bind. bind finds the title bar view and wraps it in a TitleBarCommonBinding,
 * then finds the line and the WebView. It passes all three, with the RelativeLayout root, to the
 * private constructor. Callers reach the title bar's own views through the nested binding.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class ActivityBaseWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field is a binding rather than a view; the title bar's child views are reached through
     * it.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    @NonNull
    public final View titleLine;

    @NonNull
    public final WebView webview;

    private ActivityBaseWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull TitleBarCommonBinding titleBar, @NonNull View titleLine,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.titleLine = titleLine;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true it must be non-null
        // for addView below.
        View root = inflater.inflate(R.layout.activity_base_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseWebviewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The nested binding is built as soon as title_bar is found, before title_line and
            // webview are checked.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            id = R.id.title_line;
            View titleLine = rootView.findViewById(id);
            if (titleLine == null) {
                break missingId;
            }

            id = R.id.webview;
            // The view at webview must be a WebView or a subclass for this cast to succeed.
            WebView webview = (WebView) rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new ActivityBaseWebviewBinding((RelativeLayout) rootView, binding_titleBar,
                    titleLine, webview);
        }
        // id holds whichever of title_bar, title_line or webview was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
