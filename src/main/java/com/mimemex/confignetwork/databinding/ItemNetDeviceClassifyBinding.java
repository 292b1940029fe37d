/*
 * The item_net_device_classify layout is a single TextView, so this binding's root and its
 * tvClassify field are the same view object. bind looks up no children; it only checks the root
 * for null and casts it.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemNetDeviceClassifyBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvClassify;

    private ItemNetDeviceClassifyBinding(@NonNull TextView rootView,
                                         @NonNull TextView tvClassify) {
        this.rootView = rootView;
        this.tvClassify = tvClassify;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetDeviceClassifyBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetDeviceClassifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_net_device_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetDeviceClassifyBinding bind(@NonNull View rootView) {
        // Throws a NullPointerException naming rootView before the cast, so a null root gives that
        // message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById is needed: the root is itself the classify text. A root of any other
        // type throws ClassCastException here.
        TextView tvClassify = (TextView) rootView;

        return new ItemNetDeviceClassifyBinding((TextView) rootView, tvClassify);
    }
}
