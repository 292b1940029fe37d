/*
 * Wraps the item_choose_sku_device layout, a ConstraintLayout with a device image, a selection
 * marker image and a name text, in typed fields. inflate creates the views and passes the root to
 * bind, which finds the three children by ID once. The returned object is then the only handle
 * callers need to set the image, the marker and the name.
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

public final class ItemChooseSkuDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvName;

    private ItemChooseSkuDeviceBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView ivDevice, @NonNull ImageView ivSelected,
                                       @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static ItemChooseSkuDeviceBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChooseSkuDeviceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view, as bind requires. When attachToParent
        // is true the root is added here, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_choose_sku_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChooseSkuDeviceBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // Lookups go iv_device, iv_selected, tv_name; the first null breaks out with id set to
        // that view's ID. A layout lacking only tv_name gets past both images and reports tv_name.
        missingId:
        {
            id = R.id.iv_device;
            ImageView ivDevice = rootView.findViewById(id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ItemChooseSkuDeviceBinding((ConstraintLayout) rootView, ivDevice, ivSelected,
                    tvName);
        }
        // The message carries the resource name of the missing ID, not its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
