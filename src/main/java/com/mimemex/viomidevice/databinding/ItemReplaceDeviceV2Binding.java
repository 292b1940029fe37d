/*
 * Binds the item_replace_device_v2 layout: a RelativeLayout root holding a check image, an info
 * text, a name text and a photo image. Each child is exposed as a final field. bind resolves every
 * child by id after inflate has built the tree. It throws instead of returning a partial binding,
 * so every field of a returned instance is non-null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemReplaceDeviceV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView deviceChecked;

    @NonNull
    public final TextView deviceInfo;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView devicePhoto;

    private ItemReplaceDeviceV2Binding(@NonNull RelativeLayout rootView,
            @NonNull ImageView deviceChecked, @NonNull TextView deviceInfo,
            @NonNull TextView deviceName, @NonNull ImageView devicePhoto) {
        this.rootView = rootView;
        this.deviceChecked = deviceChecked;
        this.deviceInfo = deviceInfo;
        this.deviceName = deviceName;
        this.devicePhoto = devicePhoto;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceDeviceV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no parent-derived layout parameters
        // and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceDeviceV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_replace_device_v2, parent, false);
        // This branch calls addView on parent, so a caller passing true must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceDeviceV2Binding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The children are searched in the order deviceChecked, deviceInfo, deviceName,
        // devicePhoto. If deviceName is missing, id still holds R.id.deviceName when the block is
        // left, devicePhoto is never searched, and the message names deviceName.
        missingId: {
            id = R.id.deviceChecked;
            ImageView deviceChecked = rootView.findViewById(id);
            if (deviceChecked == null) {
                break missingId;
            }

            id = R.id.deviceInfo;
            TextView deviceInfo = rootView.findViewById(id);
            if (deviceInfo == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.devicePhoto;
            // A view found under this id must be an ImageView, or the assignment throws
            // ClassCastException.
            ImageView devicePhoto = rootView.findViewById(id);
            if (devicePhoto == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ItemReplaceDeviceV2Binding((RelativeLayout) rootView, deviceChecked,
                    deviceInfo, deviceName, devicePhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
