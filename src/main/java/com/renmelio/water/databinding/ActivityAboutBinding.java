/*
 * Wraps the about screen layout and exposes its logo image, settings list and record number text
 * as typed fields. inflate turns the layout resource into views and then defers to bind. bind
 * searches the root for each ID and calls the private constructor only when all three are found.
 * The fields and the root are final, so nothing changes after construction.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final ListView lvSetting;

    @NonNull
    public final AppCompatTextView tvRecordNumber;

    private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivLogo, @NonNull ListView lvSetting,
            @NonNull AppCompatTextView tvRecordNumber) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.lvSetting = lvSetting;
        this.tvRecordNumber = tvRecordNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root the layout was inflated or bound from; every public field is a view
        // beneath it.
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the root below keeps one code path for
        // both attach choices. A true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            // The order iv_logo, lv_setting, tv_record_number decides what the error names. If
            // both iv_logo and tv_record_number are absent, only iv_logo is reported.
            id = R.id.iv_logo;
            AppCompatImageView ivLogo = (AppCompatImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.lv_setting;
            ListView lvSetting = (ListView) rootView.findViewById(id);
            if (lvSetting == null) {
                break missingId;
            }

            id = R.id.tv_record_number;
            AppCompatTextView tvRecordNumber = (AppCompatTextView) rootView.findViewById(id);
            if (tvRecordNumber == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityAboutBinding((ConstraintLayout) rootView, ivLogo, lvSetting,
                    tvRecordNumber);
        }
        // id is the last value assigned before the break, so the name always matches the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
