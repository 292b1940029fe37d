/*
 * Binds the item_scene_if_condition layout: a ConstraintLayout root holding a selection image and
 * a name text. Both children are typed as their AppCompat classes. The inflate overloads build the
 * tree, and bind resolves the two children by id. bind either returns a binding whose fields are
 * all non-null or throws naming the first missing view.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemSceneIfConditionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemSceneIfConditionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivSelect, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSceneIfConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneIfConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root matching layout parameters without attaching it; addView below
        // attaches only when requested.
        View root = inflater.inflate(R.layout.item_scene_if_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneIfConditionBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // If iv_select is missing, id stays at R.id.iv_select, tv_name is not searched, and the
        // message names iv_select.
        missingId: {
            id = R.id.iv_select;
            // The view under iv_select must be an AppCompatImageView; a plain ImageView there
            // makes this assignment throw ClassCastException.
            AppCompatImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new ItemSceneIfConditionBinding((ConstraintLayout) rootView, ivSelect, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
