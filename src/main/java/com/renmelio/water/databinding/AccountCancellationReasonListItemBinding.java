/*
 * Gives typed access to the views of the account cancellation reason list item layout. Either
 * inflate overload builds the view tree from the layout resource and passes its root to bind. bind
 * finds the select icon and the reason text under that root and hands them, with the root, to the
 * private constructor. If either view is absent, the call ends in an exception instead of
 * returning an instance.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class AccountCancellationReasonListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvReason;

    /**
     * Only bind calls this, so every instance holds views that were found under its own root.
     */
    private AccountCancellationReasonListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivSelect, @NonNull TextView tvReason) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvReason = tvReason;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountCancellationReasonListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountCancellationReasonListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is left to the check below.
        // If attachToParent is true and parent is null, parent.addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.account_cancellation_reason_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountCancellationReasonListItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.iv_select;
            ImageView ivSelect = (ImageView) rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            TextView tvReason = (TextView) rootView.findViewById(id);
            if (tvReason == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new AccountCancellationReasonListItemBinding((ConstraintLayout) rootView, ivSelect,
                    tvReason);
        }
        // After a break, id still holds the ID that failed. With tv_reason absent, the message
        // ends in that ID's resource name, in the form package:id/tv_reason.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
