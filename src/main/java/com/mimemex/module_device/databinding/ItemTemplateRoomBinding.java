/*
 * Binds the item_template_room layout, whose root is itself the room name TextView. bind does no
 * ID lookup: it casts the given view and stores it as both the root and tvRoom, so both fields
 * refer to the same TextView.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.module_device.R;

/**
 * 房间名称列表项
 */
public final class ItemTemplateRoomBinding implements ViewBinding {
    /**
     * Same object as tvRoom.
     */
    @NonNull
    private final TextView rootView;

    /**
     * 房间名称
     */
    @NonNull
    public final TextView tvRoom;

    private ItemTemplateRoomBinding(@NonNull TextView rootView, @NonNull TextView tvRoom) {
        this.rootView = rootView;
        this.tvRoom = tvRoom;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateRoomBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent only supplies layout params here. When attachToParent is true, addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_template_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateRoomBinding bind(@NonNull View rootView) {
        // Null input fails here with the message "rootView", before it can reach the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a TextView.
        TextView tvRoom = (TextView) rootView;

        return new ItemTemplateRoomBinding(tvRoom, tvRoom);
    }
}
