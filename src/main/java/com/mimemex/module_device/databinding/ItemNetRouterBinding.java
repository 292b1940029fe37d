/*
 * Binds the item_net_router layout, a RelativeLayout row with a wifi name text and a divider view.
 * inflate creates the layout and hands its root to bind. bind finds both child views by ID and
 * returns the binding, or throws a NullPointerException naming the first missing ID.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 列表子项布局（路由器/wifi名称列表项）
 */
public final class ItemNetRouterBinding implements ViewBinding {
    /**
     * Root returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * wifi名称
     */
    @NonNull
    public final TextView tvName;

    /**
     * 分隔线
     */
    @NonNull
    public final View viewDivider;

    private ItemNetRouterBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName,
                                 @NonNull View viewDivider) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetRouterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetRouterBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only supplies layout params here. Attaching when attachToParent is
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_net_router, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetRouterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break skips the return, with id holding the ID that was not found. tvName is tried
        // before viewDivider, so if both are absent the message names tvName.
        missingId:
        {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws.
            return new ItemNetRouterBinding((RelativeLayout) rootView, tvName, viewDivider);
        }
        // Gets the resource name of the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
