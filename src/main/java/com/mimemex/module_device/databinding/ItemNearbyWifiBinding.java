/*
 * Binds the item_nearby_wifi layout, a ConstraintLayout row with a wifi name, a reason text, a
 * selection icon, and separate 2.4G and 5G wifi icons. inflate creates the layout and passes the
 * root to bind. bind looks up the five child views by ID and returns the binding, or throws a
 * NullPointerException naming the first ID it could not find. clMain is not looked up: bind takes
 * it from the root view itself, so clMain, rootView and getRoot all refer to one ConstraintLayout.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 附近wifi列表项
 */
public final class ItemNearbyWifiBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as clMain.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The row's root layout, which bind sets from the passed view rather than finding by ID.
     */
    @NonNull
    public final ConstraintLayout clMain;

    /**
     * wifi选中状态
     */
    @NonNull
    public final AppCompatImageView ivSelected;

    /**
     * 2.4G wifi图标
     */
    @NonNull
    public final AppCompatImageView ivWifi24;

    /**
     * 5G wifi图标
     */
    @NonNull
    public final AppCompatImageView ivWifi5;

    /**
     * wifi名称
     */
    @NonNull
    public final AppCompatTextView tvName;

    /**
     * 原因说明
     */
    @NonNull
    public final AppCompatTextView tvReason;

    private ItemNearbyWifiBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout clMain, @NonNull AppCompatImageView ivSelected,
                                  @NonNull AppCompatImageView ivWifi24, @NonNull AppCompatImageView ivWifi5,
                                  @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvReason) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.ivSelected = ivSelected;
        this.ivWifi24 = ivWifi24;
        this.ivWifi5 = ivWifi5;
        this.tvName = tvName;
        this.tvReason = tvReason;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNearbyWifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNearbyWifiBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only supplies layout params here. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_nearby_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNearbyWifiBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, and a null result breaks to the throw with that id.
        // If iv_wifi_5 is missing, iv_selected and iv_wifi_24 succeed and the message names
        // iv_wifi_5.
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any ID is checked.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.iv_wifi_24;
            AppCompatImageView ivWifi24 = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi24 == null) {
                break missingId;
            }

            id = R.id.iv_wifi_5;
            AppCompatImageView ivWifi5 = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi5 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed.
            return new ItemNearbyWifiBinding((ConstraintLayout) rootView, clMain, ivSelected,
                    ivWifi24, ivWifi5, tvName, tvReason);
        }
        // Maps the failing ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
