/*
 * Wraps the item_switch_gateway layout, a RelativeLayout with a check icon, a wifi icon, info and
 * name texts and a divider, in typed fields. inflate creates the tree and passes its root to bind.
 * bind finds all five children in a fixed order and builds the binding only when every lookup
 * succeeds. Callers then use the fields to fill in each piece of the item without further
 * searching.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemSwitchGatewayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivIconWifi;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvName;

    /**
     * Typed as plain View, so any kind of view with the view_divider ID will bind here.
     */
    @NonNull
    public final View viewDivider;

    private ItemSwitchGatewayBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView ivCheck, @NonNull ImageView ivIconWifi, @NonNull TextView tvInfo,
                                     @NonNull TextView tvName, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivIconWifi = ivIconWifi;
        this.tvInfo = tvInfo;
        this.tvName = tvName;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no container layout params.
     */
    @NonNull
    public static ItemSwitchGatewayBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchGatewayBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the item's own root, as bind needs; attachToParent true
        // adds it here and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_switch_gateway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwitchGatewayBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // The order is iv_check, iv_icon_wifi, tv_info, tv_name, view_divider. The first null
        // breaks out with id naming it; for example, a missing tv_info stops before tv_name and
        // view_divider are checked.
        missingId:
        {
            id = R.id.iv_check;
            ImageView ivCheck = rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.iv_icon_wifi;
            ImageView ivIconWifi = rootView.findViewById(id);
            if (ivIconWifi == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, even after all five
            // lookups succeed.
            return new ItemSwitchGatewayBinding((RelativeLayout) rootView, ivCheck, ivIconWifi,
                    tvInfo, tvName, viewDivider);
        }
        // getResourceName gives the ID's package:id/entry name for the message, or throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
