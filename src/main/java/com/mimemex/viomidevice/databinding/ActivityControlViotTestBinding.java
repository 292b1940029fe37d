/*
 * Binds the activity_control_viot_test layout: a RelativeLayout root holding a Button btUpgrade,
 * an ImageView ivBtn, and TextViews tvFirmware and tvTip. Both inflate overloads hand the new root
 * to bind. bind checks the four ids in turn and either returns a holder with every field set or
 * throws for the first id it misses.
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

public final class ActivityControlViotTestBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * These public final fields give callers direct access to each child. Each is assigned once,
     * in the constructor, and none is null, because bind returns only after every lookup succeeds.
     */
    @NonNull
    public final Button btUpgrade;

    @NonNull
    public final ImageView ivBtn;

    @NonNull
    public final TextView tvFirmware;

    @NonNull
    public final TextView tvTip;

    private ActivityControlViotTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btUpgrade,
            @NonNull ImageView ivBtn, @NonNull TextView tvFirmware, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btUpgrade = btUpgrade;
        this.ivBtn = ivBtn;
        this.tvFirmware = tvFirmware;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityControlViotTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityControlViotTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent without attaching lets it provide layout params; the single addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.activity_control_viot_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityControlViotTestBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            // Example: a root containing only iv_btn and tv_tip fails at this first lookup, so the
            // error names bt_upgrade even though tv_firmware is missing too.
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

            id = R.id.tv_firmware;
            TextView tvFirmware = rootView.findViewById(id);
            if (tvFirmware == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that has all four ids but is not a
            // RelativeLayout still throws here.
            return new ActivityControlViotTestBinding((RelativeLayout) rootView, btUpgrade, ivBtn, tvFirmware, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
