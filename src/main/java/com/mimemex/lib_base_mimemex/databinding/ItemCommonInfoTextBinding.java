/*
 * Holds typed references to the views of the item_common_info_text layout: a RelativeLayout root
 * with two ImageViews and three TextViews. Callers either call inflate, which builds the layout
 * and hands its root to bind, or call bind directly on a view that is already inflated. bind finds
 * every child by id before the constructor runs, so a returned instance never holds a null view,
 * and a missing child ends in an exception instead.
 */
package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.lib_base_mimemex.R;

public final class ItemCommonInfoTextBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the view it is given to RelativeLayout,
     * so any other root type fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivNews;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ItemCommonInfoTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
            @NonNull ImageView ivNews, @NonNull TextView tvContent, @NonNull TextView tvTip,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivNews = ivNews;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommonInfoTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, even when attachToParent is true: a non-null parent only
        // supplies layout parameters, and the view is added by hand below. This way bind always
        // gets the layout root, not the parent. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.item_common_info_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonInfoTextBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out with id still holding the id that was not
        // found. If both iv_news and tv_tip were absent, only iv_news would be reported, because
        // lookups run in this order.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_news;
            ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
            if (ivNews == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new ItemCommonInfoTextBinding((RelativeLayout) rootView, ivArrow, ivNews,
                    tvContent, tvTip, tvTitle);
        }
        // Turns the numeric id into its resource name, in the form package:id/tv_tip, so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
