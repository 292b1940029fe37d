/*
 * Gives typed access to the four children of the item_replace_device layout under a RelativeLayout
 * root: a device icon, a radio-check image, and two text views for name and state. The inflate
 * overloads create the view tree and pass it to bind. bind looks up the children in a fixed order
 * and stops at the first one absent. The resulting object only holds these view references and
 * keeps no other state.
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

public final class ItemReplaceDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivRadioCheck;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceState;

    private ItemReplaceDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivRadioCheck,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceState) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivRadioCheck = ivRadioCheck;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceState = tvDeviceState;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false builds the root's layout parameters for that
        // parent without adding the root to it. Adding happens below, only when attachToParent is
        // true, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_replace_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceDeviceBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Lookups run in the order icon, radio check, name, state. If iv_radio_check is absent, id
        // is left holding it and the two text views are never searched. The thrown message then
        // names iv_radio_check.
        missingId: {
            id = R.id.iv_device_icon;
            // findViewById is generic, so a view under this id that is not an ImageView makes this
            // assignment throw ClassCastException rather than yield null.
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_radio_check;
            ImageView ivRadioCheck = rootView.findViewById(id);
            if (ivRadioCheck == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_state;
            TextView tvDeviceState = rootView.findViewById(id);
            if (tvDeviceState == null) {
                break missingId;
            }

            return new ItemReplaceDeviceBinding((RelativeLayout) rootView, ivDeviceIcon,
                    ivRadioCheck, tvDeviceName, tvDeviceState);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
