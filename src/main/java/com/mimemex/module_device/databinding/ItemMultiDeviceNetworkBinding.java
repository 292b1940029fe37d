/*
 * Gives typed access to the views of the item_multi_device_network layout. The row is a
 * ConstraintLayout with a device icon, a connection-state icon and text, the device name, the room
 * name and a retry text. inflate creates the layout and forwards its root to bind. bind also
 * accepts a view inflated elsewhere, and it looks up all six views by ID before building the
 * binding. If any view is missing, it throws a NullPointerException naming the first missing ID
 * rather than returning a partly filled binding.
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
 * 多台设备联网-设备列表项布局
 */
public final class ItemMultiDeviceNetworkBinding implements ViewBinding {

    /**
     * Root of the row, returned by getRoot; the six public fields all come from lookups beneath
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 设备图标
     */
    @NonNull
    public final ImageView ivDeviceIcon;

    /**
     * 设备联网状态标识图标
     */
    @NonNull
    public final ImageView ivLoading;

    /**
     * 设备名称
     */
    @NonNull
    public final TextView tvDeviceName;

    /**
     * 设备联网状态
     */
    @NonNull
    public final TextView tvLoading;

    /**
     * 重试按钮
     */
    @NonNull
    public final TextView tvRetry;

    /**
     * 设备所在房间名称
     */
    @NonNull
    public final TextView tvRoomName;


    private ItemMultiDeviceNetworkBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivLoading,
                                          @NonNull TextView tvDeviceName, @NonNull TextView tvLoading,
                                          @NonNull TextView tvRetry, @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivLoading = ivLoading;
        this.tvDeviceName = tvDeviceName;
        this.tvLoading = tvLoading;
        this.tvRetry = tvRetry;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static ItemMultiDeviceNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and not attached.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ItemMultiDeviceNetworkBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate never attaches the view here. A parent, when present, only provides layout
        // params, and addView below attaches the row on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_multi_device_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ItemMultiDeviceNetworkBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in declaration order and stop at the first null, and id keeps the ID just
        // tried, so after a break it names the missing view. For example, a layout without
        // tv_retry passes four lookups, breaks at the fifth, and reports tv_retry.
        missingId:
        {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // Reached only when all six views were found; a root that is not a ConstraintLayout
            // fails this cast.
            return new ItemMultiDeviceNetworkBinding((ConstraintLayout) rootView, ivDeviceIcon,
                    ivLoading, tvDeviceName, tvLoading, tvRetry, tvRoomName);
        }
        // Converts the numeric ID to its resource name so the exception message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
