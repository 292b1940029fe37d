/*
 * Binds the item_share_family layout: a ConstraintLayout root, a ConstraintLayout found by the
 * cl_main id, a divider view, and two AppCompat text views for family name and share label. The
 * inflate overloads build the tree and pass it to bind. bind resolves the four children in order
 * and throws at the first one missing.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemShareFamilyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView tvFamilyName;

    @NonNull
    public final AppCompatTextView tvShareFamily;

    private ItemShareFamilyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMain, @NonNull View divider,
            @NonNull AppCompatTextView tvFamilyName, @NonNull AppCompatTextView tvShareFamily) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.divider = divider;
        this.tvFamilyName = tvFamilyName;
        this.tvShareFamily = tvShareFamily;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent determines the root's layout parameters; addView below attaches the root only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_share_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareFamilyBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Lookups run cl_main, divider, tv_family_name, tv_share_family. If divider is absent, id
        // stays at R.id.divider, both text views are skipped, and the message names divider.
        missingId: {
            id = R.id.cl_main;
            // clMain is taken from an id lookup rather than from the root, so the view found under
            // cl_main must be a ConstraintLayout or this assignment throws ClassCastException.
            ConstraintLayout clMain = rootView.findViewById(id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.divider;
            // Typed as a plain View, so any view class under this id is accepted.
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            AppCompatTextView tvFamilyName = rootView.findViewById(id);
            if (tvFamilyName == null) {
                break missingId;
            }

            id = R.id.tv_share_family;
            AppCompatTextView tvShareFamily = rootView.findViewById(id);
            if (tvShareFamily == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
            return new ItemShareFamilyBinding((ConstraintLayout) rootView, clMain, divider,
                    tvFamilyName, tvShareFamily);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
