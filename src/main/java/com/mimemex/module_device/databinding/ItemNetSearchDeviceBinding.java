/*
 * Binds the item_net_search_device layout, a RelativeLayout row with a device image, a device name
 * and a right arrow. inflate inflates the layout and forwards its root to bind. bind resolves the
 * three child views by ID in order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 设备搜索列表子项
 */
public final class ItemNetSearchDeviceBinding implements ViewBinding {
    /**
     * Root returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 右侧箭头
     */
    @NonNull
    public final ImageView ivArrowRight;

    /**
     * 设备图标
     */
    @NonNull
    public final ImageView ivDeviceImg;

    /**
     * 设备名称
     */
    @NonNull
    public final TextView tvDeviceName;

    private ItemNetSearchDeviceBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView ivArrowRight, @NonNull ImageView ivDeviceImg,
                                       @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.ivArrowRight = ivArrowRight;
        this.ivDeviceImg = ivDeviceImg;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the parent only gives layout params. When
        // attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.item_net_search_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetSearchDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id tracks the ID being looked up, and a break sends control to the throw with it. If
        // iv_device_img is missing, iv_arrow_right passes and the message names iv_device_img.
        missingId:
        {
            id = R.id.iv_arrow_right;
            ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRight == null) {
                break missingId;
            }

            id = R.id.iv_device_img;
            ImageView ivDeviceImg = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceImg == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root must be a RelativeLayout for
            // the cast.
            return new ItemNetSearchDeviceBinding((RelativeLayout) rootView, ivArrowRight,
                    ivDeviceImg, tvDeviceName);
        }
        // Gets the resource name of the failing ID for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
