/*
 * Wraps the item__recommend_scene_then layout so callers reach its device icon and recommendation
 * name through typed final fields instead of repeated lookups. Both inflate overloads build the
 * view tree and hand it to bind. A caller that already holds an inflated view calls bind directly.
 * bind finds each child by id and either returns the finished binding or throws naming the first
 * missing view.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemRecommendSceneThenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final TextView tvRecommendName;

    private ItemRecommendSceneThenBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDeviceIcon, @NonNull TextView tvRecommendName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvRecommendName = tvRecommendName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendSceneThenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommendSceneThenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed in so the root gets layout parameters that suit that parent's type.
        // Attaching is still left false here and done by addView below, only when the caller asks
        // for it.
        View root = inflater.inflate(R.layout.item__recommend_scene_then, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommendSceneThenBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each id is stored before its lookup, so a break leaves id holding the first child not
        // found. For example, if the icon is present but tvRecommendName is absent, the message
        // names tvRecommendName.
        missingId: {
            id = R.id.ivDeviceIcon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.tvRecommendName;
            TextView tvRecommendName = rootView.findViewById(id);
            if (tvRecommendName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemRecommendSceneThenBinding((LinearLayout) rootView, ivDeviceIcon,
                    tvRecommendName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
