/*
 * Typed view holder for the rtk_dfu_support_view_upgrade_info layout. It has a RelativeLayout root
 * holding a message, a progress bar with a number label, and average and real-time speed titles
 * and values. The inflate methods build the layout and pass its root to bind, which finds each
 * child by ID once and stores it in a final field. If any of the eight children is absent, bind
 * throws a NullPointerException naming the first missing ID.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class RtkDfuSupportViewUpgradeInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llThroughput;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final AppCompatTextView progressNumber;

    @NonNull
    public final AppCompatTextView textAverSpeed;

    @NonNull
    public final AppCompatTextView textRealSpeed;

    @NonNull
    public final AppCompatTextView titleAverSpeed;

    @NonNull
    public final AppCompatTextView titleRealSpeed;

    private RtkDfuSupportViewUpgradeInfoBinding(@NonNull RelativeLayout rootView,
                                                @NonNull LinearLayout llThroughput,
                                                @NonNull AppCompatTextView message,
                                                @NonNull ProgressBar progress,
                                                @NonNull AppCompatTextView progressNumber,
                                                @NonNull AppCompatTextView textAverSpeed,
                                                @NonNull AppCompatTextView textRealSpeed,
                                                @NonNull AppCompatTextView titleAverSpeed,
                                                @NonNull AppCompatTextView titleRealSpeed) {
        this.rootView = rootView;
        this.llThroughput = llThroughput;
        this.message = message;
        this.progress = progress;
        this.progressNumber = progressNumber;
        this.textAverSpeed = textAverSpeed;
        this.textRealSpeed = textRealSpeed;
        this.titleAverSpeed = titleAverSpeed;
        this.titleRealSpeed = titleRealSpeed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RtkDfuSupportViewUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtkDfuSupportViewUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // The layout is inflated unattached so the call returns the layout's own root rather than
        // the parent; the parent only supplies layout params, and attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.rtk_dfu_support_view_upgrade_info, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtkDfuSupportViewUpgradeInfoBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the chain stops it still names the view that was
        // not found.
        int id;
        missingId:
        {
            // Every child is required; the checks nest in a fixed order, and the first null lookup
            // drops through to the break below.
            id = R.id.ll_throughput;
            LinearLayout llThroughput = rootView.findViewById(id);
            if (llThroughput != null) {
                id = R.id.message;
                AppCompatTextView message = rootView.findViewById(id);
                if (message != null) {
                    id = R.id.progress;
                    ProgressBar progress = rootView.findViewById(id);
                    if (progress != null) {
                        id = R.id.progress_number;
                        AppCompatTextView progressNumber = rootView.findViewById(id);
                        if (progressNumber != null) {
                            id = R.id.text_aver_speed;
                            AppCompatTextView textAverSpeed = rootView.findViewById(id);
                            if (textAverSpeed != null) {
                                id = R.id.text_real_speed;
                                AppCompatTextView textRealSpeed = rootView.findViewById(id);
                                if (textRealSpeed != null) {
                                    id = R.id.title_aver_speed;
                                    AppCompatTextView titleAverSpeed = rootView.findViewById(id);
                                    if (titleAverSpeed != null) {
                                        id = R.id.title_real_speed;
                                        AppCompatTextView titleRealSpeed = rootView.findViewById(id);
                                        if (titleRealSpeed != null) {
                                            // This line is reached only when all eight children
                                            // exist; the cast also requires the layout root to be
                                            // a RelativeLayout, or it throws ClassCastException.
                                            return new RtkDfuSupportViewUpgradeInfoBinding((RelativeLayout) rootView, llThroughput, message, progress, progressNumber, textAverSpeed, textRealSpeed, titleAverSpeed, titleRealSpeed);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Leaves the labeled block with id still holding the ID of the missing view.
            break missingId;
        }
        // getResourceName gives the name in package:type/entry form, so the message shows a
        // readable ID instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
