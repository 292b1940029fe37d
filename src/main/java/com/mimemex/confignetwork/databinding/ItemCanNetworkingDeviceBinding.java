/*
 * Wraps the item_can_networking_device layout, a ConstraintLayout holding a check icon and a
 * device icon, in two typed image fields. Inflating always goes through bind, which checks that
 * both IDs are present before any binding exists. A caller can inflate once, keep the returned
 * object and reach both icons without further lookups.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemCanNetworkingDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheckDevice;

    @NonNull
    public final ImageView ivDeviceIcon;

    private ItemCanNetworkingDeviceBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView ivCheckDevice, @NonNull ImageView ivDeviceIcon) {
        this.rootView = rootView;
        this.ivCheckDevice = ivCheckDevice;
        this.ivDeviceIcon = ivDeviceIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCanNetworkingDeviceBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCanNetworkingDeviceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so it returns this layout's root and not the parent;
        // attachToParent true then adds the root by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_can_networking_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCanNetworkingDeviceBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // iv_check_device is looked up first, so if both IDs are missing the error names
        // iv_check_device; id always holds the last ID tried when the block is left.
        missingId:
        {
            id = R.id.iv_check_device;
            ImageView ivCheckDevice = rootView.findViewById(id);
            if (ivCheckDevice == null) {
                break missingId;
            }

            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout, even though
            // both icons were found.
            return new ItemCanNetworkingDeviceBinding((ConstraintLayout) rootView, ivCheckDevice,
                    ivDeviceIcon);
        }
        // Resolves the failing ID to its resource name, such as package:id/iv_device_icon, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
