/*
 * Binds the activity_control_viot_test2 layout: a RelativeLayout root with a Button btUpgrade, two
 * ImageViews ivBtn and ivBtn2, and the TextViews tvFirmware and tvTip. Callers either inflate
 * through one of the overloads or call bind on an existing root. Every path builds the holder only
 * in bind, after each of the five ids has resolved to a view. Apart from the extra ivBtn2, the
 * lookup order and failure handling match the binding for activity_control_viot_test.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityControlViotTest2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btUpgrade;

    @NonNull
    public final ImageView ivBtn;

    @NonNull
    public final ImageView ivBtn2;

    @NonNull
    public final TextView tvFirmware;

    @NonNull
    public final TextView tvTip;

    private ActivityControlViotTest2Binding(@NonNull RelativeLayout rootView, @NonNull Button btUpgrade,
            @NonNull ImageView ivBtn, @NonNull ImageView ivBtn2, @NonNull TextView tvFirmware,
            @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btUpgrade = btUpgrade;
        this.ivBtn = ivBtn;
        this.ivBtn2 = ivBtn2;
        this.tvFirmware = tvFirmware;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityControlViotTest2Binding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new view unattached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityControlViotTest2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent only controls the addView call below; the inflater itself never attaches.
        View root = inflater.inflate(R.layout.activity_control_viot_test2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityControlViotTest2Binding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            id = R.id.bt_upgrade;
            Button btUpgrade = rootView.findViewById(id);
            if (btUpgrade == null) {
                break missingId;
            }

            id = R.id.iv_btn;
            ImageView ivBtn = rootView.findViewById(id);
            if (ivBtn == null) {
                break missingId;
            }

            // ivBtn2 is a separate id with its own lookup; a layout that has iv_btn but lacks
            // iv_btn2 still fails here.
            id = R.id.iv_btn2;
            ImageView ivBtn2 = rootView.findViewById(id);
            if (ivBtn2 == null) {
                break missingId;
            }

            id = R.id.tv_firmware;
            TextView tvFirmware = rootView.findViewById(id);
            if (tvFirmware == null) {
                break missingId;
            }

            // tvTip is the last lookup, so reaching the constructor means every findViewById
            // returned non-null, and no field is ever null.
            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            return new ActivityControlViotTest2Binding((RelativeLayout) rootView, btUpgrade, ivBtn, ivBtn2,
                    tvFirmware, tvTip);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, when
        // tv_firmware is absent the message reads "Missing required view with ID:
        // <package>:id/tv_firmware".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
