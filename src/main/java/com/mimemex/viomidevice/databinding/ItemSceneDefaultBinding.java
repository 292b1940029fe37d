/*
 * Binds the item_scene_default layout: a RelativeLayout root plus a scene name and a scene tip
 * text view. rlBg is not looked up by id; it is the root itself, so rlBg and the view returned by
 * getRoot are the same object. bind resolves only the two text views and throws, naming the first
 * one missing.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemSceneDefaultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlBg;

    @NonNull
    public final TextView tvSceneName;

    @NonNull
    public final TextView tvSceneTip;

    private ItemSceneDefaultBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBg,
            @NonNull TextView tvSceneName, @NonNull TextView tvSceneTip) {
        this.rootView = rootView;
        this.rlBg = rlBg;
        this.tvSceneName = tvSceneName;
        this.tvSceneTip = tvSceneTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSceneDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout parameters; actual attachment happens below only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_scene_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneDefaultBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // rlBg never goes through findViewById, so it can never be reported missing; only
        // tv_scene_name or tv_scene_tip can appear in the exception message.
        missingId: {
            // The root layout doubles as the background view
            RelativeLayout rlBg = (RelativeLayout) rootView;

            id = R.id.tv_scene_name;
            TextView tvSceneName = rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.tv_scene_tip;
            TextView tvSceneTip = rootView.findViewById(id);
            if (tvSceneTip == null) {
                break missingId;
            }

            // rootView and rlBg refer to one RelativeLayout, so a change made through rlBg also
            // shows on the root.
            return new ItemSceneDefaultBinding((RelativeLayout) rootView, rlBg, tvSceneName,
                    tvSceneTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
