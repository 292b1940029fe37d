/*
 * Wraps the item_room_divide_text layout, whose root LinearLayout is the only view exposed. With
 * no child fields, bind only checks and casts the root.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

import java.util.Objects;

public final class ItemRoomDivideTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemRoomDivideTextBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomDivideTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomDivideTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_room_divide_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomDivideTextBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" here, before the
        // cast is reached.
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemRoomDivideTextBinding((LinearLayout) rootView);
    }
}
