/*
 * Binds the item_last_result_device_info layout to final fields, so list code can fill a row
 * without repeated lookups. The row is a ConstraintLayout with a device icon, the name, status and
 * time texts, and a divider. The inflate overloads inflate that layout and pass its root to bind.
 * bind resolves the five child views in a fixed order and constructs the binding only when all of
 * them are present. A missing view makes bind throw a NullPointerException naming the first ID
 * that failed, so a layout edit that drops or renames one of these IDs shows up on the first bind.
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
 * 设备信息列表项布局
 */
public final class ItemLastResultDeviceInfoBinding implements ViewBinding {
    /**
     * The inflated root that getRoot returns; every other field is a view inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 设备图标
     */
    @NonNull
    public final ImageView ivDevice;

    /**
     * 设备名称
     */
    @NonNull
    public final TextView tvDevName;

    /**
     * 设备状态
     */
    @NonNull
    public final TextView tvStatus;

    /**
     * 时间
     */
    @NonNull
    public final TextView tvTime;

    /**
     * 分隔线
     */
    @NonNull
    public final View vLine;

    private ItemLastResultDeviceInfoBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView ivDevice, @NonNull TextView tvDevName,
                                            @NonNull TextView tvStatus, @NonNull TextView tvTime,
                                            @NonNull View vLine) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.tvDevName = tvDevName;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLastResultDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, so the row is not attached and carries no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLastResultDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that the parent only supplies layout params. Attaching happens
        // separately below and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_last_result_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLastResultDeviceInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its ID in id before the check, so a break leaves this block with id set
        // to the failing ID. For example, if tv_status is absent, iv_device and tv_devName
        // succeed, the third check breaks, and the message names tv_status.
        missingId:
        {
            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.tv_devName;
            TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
            if (tvDevName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views; the cast needs the root to be a
            // ConstraintLayout.
            return new ItemLastResultDeviceInfoBinding((ConstraintLayout) rootView, ivDevice,
                    tvDevName, tvStatus, tvTime, vLine);
        }
        // Resolves the failing numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
