/*
 * Binds the item_scene_new layout: a RelativeLayout root holding a device icon, a switch image,
 * and text views for scene name, scene time and week. Either inflate overload creates the tree and
 * passes it to bind. bind looks up all five children in a fixed order. The first absent child ends
 * the lookups and is named in a NullPointerException, so a returned binding never carries a null
 * field.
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

public final class ItemSceneNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final TextView tvSceneName;

    @NonNull
    public final TextView tvSceneTime;

    @NonNull
    public final TextView tvWeek;

    private ItemSceneNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivSwitch, @NonNull TextView tvSceneName,
            @NonNull TextView tvSceneTime, @NonNull TextView tvWeek) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivSwitch = ivSwitch;
        this.tvSceneName = tvSceneName;
        this.tvSceneTime = tvSceneTime;
        this.tvWeek = tvWeek;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSceneNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent-derived layout parameters and is not
        // added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters here; addView below attaches the root
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_scene_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneNewBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The order is icon, switch, name, time, week. If tv_scene_time is absent, the first three
        // lookups succeed, tv_week is never searched, and id still holds R.id.tv_scene_time. The
        // exception message then names that view.
        missingId: {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageView ivSwitch = rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.tv_scene_time;
            TextView tvSceneTime = rootView.findViewById(id);
            if (tvSceneTime == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextView tvWeek = rootView.findViewById(id);
            if (tvWeek == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
            return new ItemSceneNewBinding((RelativeLayout) rootView, ivDeviceIcon, ivSwitch,
                    tvSceneName, tvSceneTime, tvWeek);
        }
        // The numeric id is converted to its resource name so the message identifies the missing
        // view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
