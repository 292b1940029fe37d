/*
 * Wraps the item_connection_fail_device layout, a ConstraintLayout with a device icon, a room
 * setting icon, a device name and a room name, in typed fields. Both inflate overloads create the
 * views and call bind. bind checks the four IDs in a fixed order and builds the binding only if
 * all are found. Holders then read the fields directly instead of searching the tree again.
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

public final class ItemConnectionFailDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivSettingRoom;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvRoomName;

    private ItemConnectionFailDeviceBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivSettingRoom,
                                            @NonNull TextView tvDeviceName, @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivSettingRoom = ivSettingRoom;
        this.tvDeviceName = tvDeviceName;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is used here, so the root gets no container layout params until the caller adds it
     * somewhere.
     */
    @NonNull
    public static ItemConnectionFailDeviceBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConnectionFailDeviceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it returns the item root instead of the parent; attaching
        // then happens only by the explicit addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_connection_fail_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConnectionFailDeviceBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // Each lookup sets id first, so when a check fails the block is left with id naming the
        // missing view. For example, a null tv_device_name leaves id = R.id.tv_device_name.
        missingId:
        {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_setting_room;
            ImageView ivSettingRoom = rootView.findViewById(id);
            if (ivSettingRoom == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = rootView.findViewById(id);
            if (tvRoomName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here
            // after all four lookups pass.
            return new ItemConnectionFailDeviceBinding((ConstraintLayout) rootView, ivDeviceIcon,
                    ivSettingRoom, tvDeviceName, tvRoomName);
        }
        // Only the first missing ID is reported, even if later views in the order are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
