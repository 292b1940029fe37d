/*
 * Binds the item_nearby_device layout, a ConstraintLayout row with a device icon, a device name
 * and a flag text. The inflate overloads inflate it and call bind, which finds the three child
 * views by ID and builds the binding. The root is exposed twice: through getRoot, backed by
 * rootView_, and through the public rootView field. bind stores the same ConstraintLayout in both.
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
 * 附近设备列表子项
 */
public final class ItemNearbyDeviceBinding implements ViewBinding {
    /**
     * Backs getRoot and holds the same object as the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * 设备图标
     */
    @NonNull
    public final ImageView deviceIcon;

    /**
     * 设备名称
     */
    @NonNull
    public final TextView deviceName;

    /**
     * Public handle on the root layout, the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 设备标识
     */
    @NonNull
    public final TextView tvFlag;

    private ItemNearbyDeviceBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView deviceIcon,
                                    @NonNull TextView deviceName, @NonNull ConstraintLayout rootView,
                                    @NonNull TextView tvFlag) {
        this.rootView_ = rootView_;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.rootView = rootView;
        this.tvFlag = tvFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ItemNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so a given parent only provides layout params. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_nearby_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNearbyDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break leaves id at the ID of the first view not found, and the code after the block
        // reports it.
        missingId:
        {
            id = R.id.deviceIcon;
            ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceIcon == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up, so no ID check applies to it. The
            // cast throws ClassCastException if the view is not a ConstraintLayout.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.tv_flag;
            TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvFlag == null) {
                break missingId;
            }

            // The first and fourth arguments are the same root object; they fill rootView_ and
            // rootView.
            return new ItemNearbyDeviceBinding((ConstraintLayout) rootView, deviceIcon, deviceName,
                    rootView_, tvFlag);
        }
        // Turns the failing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
