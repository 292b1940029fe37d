/*
 * Wraps the item_vertical_list layout in typed references: a ConstraintLayout root, exposed both
 * as the root and as clItem, plus a select ImageView and two TextViews. inflate builds the layout
 * and passes its root to bind. bind can also be called on an existing view, and it throws if a
 * required child id is absent.
 */
package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.lib_base_mimemex.R;

public final class ItemVerticalListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind takes it from the root cast, not from an id lookup, so it
     * needs no id of its own.
     */
    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvTwo;

    private ItemVerticalListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull ImageView ivSelect, @NonNull TextView tvOne,
            @NonNull TextView tvTwo) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivSelect = ivSelect;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVerticalListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; a non-null parent only shapes the layout parameters.
        // The optional attach happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_vertical_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVerticalListBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed; with iv_select and tv_two both
        // absent, only iv_select is reported.
        missingId: {
            // The cast runs before any lookup, so a root of another type throws
            // ClassCastException, not the missing-view error.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_one;
            TextView tvOne = ViewBindings.findChildViewById(rootView, id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tv_two;
            TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTwo == null) {
                break missingId;
            }

            return new ItemVerticalListBinding((ConstraintLayout) rootView, clItem, ivSelect, tvOne,
                    tvTwo);
        }
        // Resolves the id to its resource name, so the NullPointerException message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
