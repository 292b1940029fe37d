/*
 * Binds the item_net_device_shopping_list layout, a ConstraintLayout row with a device icon, the
 * device name, the purchase time and a text for starting network setup. The inflate overloads
 * create that layout and send its root to bind. bind finds the four child views by ID and builds
 * the binding. If the layout lacks one of them, it throws a NullPointerException naming the first
 * missing ID.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 列表子项布局（待配网列表）
 */
public final class ItemNetDeviceShoppingListBinding implements ViewBinding {

    /**
     * Root of the row, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 设备图标
     */
    @NonNull
    public final ImageView ivDeviceIcon;

    /**
     * 设备名称
     */
    @NonNull
    public final TextView tvDeviceName;

    /**
     * 点击配网
     */
    @NonNull
    public final TextView tvNetworking;

    /**
     * 购买时间
     */
    @NonNull
    public final TextView tvShoppingTime;


    private ItemNetDeviceShoppingListBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceName,
                                             @NonNull TextView tvNetworking, @NonNull TextView tvShoppingTime) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvDeviceName = tvDeviceName;
        this.tvNetworking = tvNetworking;
        this.tvShoppingTime = tvShoppingTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static ItemNetDeviceShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ItemNetDeviceShoppingListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so a parent only provides layout params.
        // addView below runs only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_net_device_shopping_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ItemNetDeviceShoppingListBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in field order and break out at the first null, leaving id on that view's
        // ID. If tv_networking is missing, the first two lookups pass and the message names
        // tv_networking.
        missingId:
        {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_networking;
            TextView tvNetworking = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworking == null) {
                break missingId;
            }

            id = R.id.tv_shopping_time;
            TextView tvShoppingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvShoppingTime == null) {
                break missingId;
            }

            // Reached with all four views found; the cast needs a ConstraintLayout root.
            return new ItemNetDeviceShoppingListBinding((ConstraintLayout) rootView, ivDeviceIcon,
                    tvDeviceName, tvNetworking, tvShoppingTime);
        }
        // Converts the failing ID to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
