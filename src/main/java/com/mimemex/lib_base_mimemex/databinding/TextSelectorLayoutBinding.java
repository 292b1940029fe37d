/*
 * Holds typed references to the text_selector_layout views: a ConstraintLayout root, two
 * AppCompatImageViews and two AppCompatTextViews. inflate creates the layout and calls bind, which
 * looks up each child by id in the order diver_area, iv_area_arrow_down, tv_name, tv_title, and
 * throws on the first one missing. All fields are final, so an instance keeps the same views for
 * its whole life.
 */
package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.lib_base_mimemex.R;

public final class TextSelectorLayoutBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; bind casts the view passed in to ConstraintLayout when
     * it builds the instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView diverArea;

    @NonNull
    public final AppCompatImageView ivAreaArrowDown;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so bind is the only place instances are built, after all four lookups have
     * succeeded.
     */
    private TextSelectorLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView diverArea, @NonNull AppCompatImageView ivAreaArrowDown,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.diverArea = diverArea;
        this.ivAreaArrowDown = ivAreaArrowDown;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: a non-null parent gives layout parameters only, and
        // attaching is done separately by addView when attachToParent is true. A null parent in
        // that case fails at addView.
        View root = inflater.inflate(R.layout.text_selector_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextSelectorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block acts as a shared failure exit; any null lookup breaks to the code below
        // with id naming that lookup.
        missingId: {
            id = R.id.diver_area;
            AppCompatImageView diverArea = ViewBindings.findChildViewById(rootView, id);
            if (diverArea == null) {
                break missingId;
            }

            id = R.id.iv_area_arrow_down;
            AppCompatImageView ivAreaArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivAreaArrowDown == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when no break was taken; a root that is not a ConstraintLayout throws
            // ClassCastException here instead.
            return new TextSelectorLayoutBinding((ConstraintLayout) rootView, diverArea,
                    ivAreaArrowDown, tvName, tvTitle);
        }
        // If tv_name were absent, the message would carry its resource name in package:id/tv_name
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
