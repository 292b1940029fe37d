/*
 * Binds the item_share_device layout: a RelativeLayout root holding an arrow image, a device image
 * and a device name text, all typed as AppCompat classes. The inflate overloads create the tree
 * and pass it to bind. bind resolves the three children in order and throws, naming the first one
 * absent.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemShareDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivDeviceImg;

    @NonNull
    public final AppCompatTextView tvDeviceName;

    private ItemShareDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDeviceImg,
            @NonNull AppCompatTextView tvDeviceName) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivDeviceImg = ivDeviceImg;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies matching layout parameters while attaching is deferred to the
        // addView call below, which runs only on request.
        View root = inflater.inflate(R.layout.item_share_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareDeviceBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // If iv_device_img is absent after iv_arrow is found, id is left at R.id.iv_device_img and
        // tv_device_name is never searched. The exception then names iv_device_img.
        missingId: {
            id = R.id.iv_arrow;
            // A view under this id that is not an AppCompatImageView makes this assignment throw
            // ClassCastException.
            AppCompatImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_device_img;
            AppCompatImageView ivDeviceImg = rootView.findViewById(id);
            if (ivDeviceImg == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            AppCompatTextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout.
            return new ItemShareDeviceBinding((RelativeLayout) rootView, ivArrow, ivDeviceImg,
                    tvDeviceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
