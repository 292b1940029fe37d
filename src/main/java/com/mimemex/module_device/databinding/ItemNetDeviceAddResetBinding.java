/*
 * Binds the item_net_device_add_reset layout, a ConstraintLayout row for one device reset step.
 * The row has a step image, a step number, a title and a text for showing the manual. inflate
 * inflates the layout and passes the root to bind, which resolves the four child views by ID and
 * builds the binding only when every one is present. A missing view ends bind with a
 * NullPointerException naming the first absent ID.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 列表子项布局（设备重置步骤列表项）
 */
public final class ItemNetDeviceAddResetBinding implements ViewBinding {
    /**
     * Root returned by getRoot; the public fields are views found under it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 设备重置步骤图片
     */
    @NonNull
    public final ImageView ivResetImg;

    /**
     * 设备重置步骤序号
     */
    @NonNull
    public final TextView tvCircle;

    /**
     * 展示说明书
     */
    @NonNull
    public final TextView tvResetNanual;

    /**
     * 设备重置步骤标题
     */
    @NonNull
    public final TextView tvTitle;

    private ItemNetDeviceAddResetBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView ivResetImg, @NonNull TextView tvCircle,
                                         @NonNull TextView tvResetNanual, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivResetImg = ivResetImg;
        this.tvCircle = tvCircle;
        this.tvResetNanual = tvResetNanual;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so any parent is used only for layout params.
        // When attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.item_net_device_add_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetDeviceAddResetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before each lookup, so a break reaches the throw with the ID that failed.
        // A layout without tv_reset_nanual gets past iv_reset_img and tv_circle and reports
        // tv_reset_nanual.
        missingId:
        {
            id = R.id.iv_reset_img;
            ImageView ivResetImg = ViewBindings.findChildViewById(rootView, id);
            if (ivResetImg == null) {
                break missingId;
            }

            id = R.id.tv_circle;
            TextView tvCircle = ViewBindings.findChildViewById(rootView, id);
            if (tvCircle == null) {
                break missingId;
            }

            id = R.id.tv_reset_nanual;
            TextView tvResetNanual = ViewBindings.findChildViewById(rootView, id);
            if (tvResetNanual == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise the cast throws.
            return new ItemNetDeviceAddResetBinding((ConstraintLayout) rootView, ivResetImg,
                    tvCircle, tvResetNanual, tvTitle);
        }
        // Resolves the failing ID to a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
