/*
 * Wraps the item_sku_info layout, a ConstraintLayout with a device image and a name text, in two
 * typed fields. inflate builds the views and passes the root to bind. bind finds both children by
 * ID and returns a binding only when both exist.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemSkuInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final TextView tvName;

    private ItemSkuInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDevice,
                               @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and has no container layout params.
     */
    @NonNull
    public static ItemSkuInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkuInfoBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it returns this layout's root, which bind requires. The
        // optional attach below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_sku_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkuInfoBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // iv_device is checked before tv_name, so if both are missing only iv_device is reported;
        // id holds the ID of the failed lookup.
        missingId:
        {
            id = R.id.iv_device;
            ImageView ivDevice = rootView.findViewById(id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemSkuInfoBinding((ConstraintLayout) rootView, ivDevice, tvName);
        }
        // The exception message carries the missing view's resource name, such as
        // package:id/tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
