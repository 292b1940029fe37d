package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

/**
 * The item_room_name_label layout is a single TextView and has no child views to find. The binding
 * therefore holds only its root, which callers reach through getRoot. bind checks that root for
 * null and casts it.
 */
public final class ItemRoomNameLabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemRoomNameLabelBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomNameLabelBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomNameLabelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the TextView itself as the returned view; attachToParent true adds it here
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_room_name_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomNameLabelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException.
        return new ItemRoomNameLabelBinding((TextView) rootView);
    }
}
