/*
 * Holds typed references to the views of the item_image layout, whose RelativeLayout root contains
 * a single image view. Callers either go through one of the inflate overloads, which end in bind,
 * or pass an already inflated view straight to bind. bind looks up the image by ID and builds the
 * instance, and it throws if the image is absent.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 列表子项布局（仅显示一张图片）
 */
public final class ItemImageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * 图片
     */
    @NonNull
    public final AppCompatImageView ivImage;


    private ItemImageBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching, so the returned root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here, even when attaching, lets a parent supply matching layout params
        // without adding the view. The view is added below only when attachToParent is true, and
        // that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {

        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id still
        // holding the ID that was not found.
        missingId:
        {
            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given view is not a RelativeLayout.
            return new ItemImageBinding((RelativeLayout) rootView, ivImage);
        }

        // getResourceName turns the numeric ID into its full resource name, such as
        // package:id/iv_image, so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
