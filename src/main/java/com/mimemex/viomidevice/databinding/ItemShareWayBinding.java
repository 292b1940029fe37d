/*
 * Binds the item_share_way layout, a LinearLayout root holding a share image and a share text, to
 * typed final fields. The inflate overloads create the view tree and pass it to bind. bind finds
 * both children by id and either returns a binding with both fields set or throws naming the first
 * one missing.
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

public final class ItemShareWayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final TextView tvShare;

    private ItemShareWayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShare,
            @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.ivShare = ivShare;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareWayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout parameters; attaching happens only through addView
        // below, when requested.
        View root = inflater.inflate(R.layout.item_share_way, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareWayBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // If iv_share is absent, id stays at R.id.iv_share, tv_share is never searched, and the
        // exception names iv_share.
        missingId: {
            id = R.id.iv_share;
            ImageView ivShare = rootView.findViewById(id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; otherwise
            // ClassCastException is thrown.
            return new ItemShareWayBinding((LinearLayout) rootView, ivShare, tvShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
