/*
 * Wraps the item_standard_device layout, a ConstraintLayout with one device icon, in a single
 * typed field. inflate creates the view and calls bind. bind finds the icon by ID and fails with
 * its resource name if the icon is absent.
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

public final class ItemStandardDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    private ItemStandardDeviceBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView ivDeviceIcon) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the item root gets no container layout params and is not attached.
     */
    @NonNull
    public static ItemStandardDeviceBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStandardDeviceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the item root rather than the parent, which bind needs; attaching
        // by hand requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_standard_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStandardDeviceBinding bind(@NonNull View rootView) {
        // Look up the required view; if missing, it is reported by its ID.
        int id;
        // With a single lookup, a failure here always reports iv_device_icon.
        missingId:
        {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ItemStandardDeviceBinding((ConstraintLayout) rootView, ivDeviceIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
