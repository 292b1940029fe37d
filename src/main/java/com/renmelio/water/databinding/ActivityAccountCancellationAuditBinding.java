/*
 * Binds the account cancellation audit layout: one icon, a customer number text, two hint texts
 * and a title text. The inflate overloads create the views from the layout resource and call bind.
 * bind checks each of the five IDs under the root and builds an instance only if none is missing.
 * The private constructor just stores what bind found, so an instance never holds a null view.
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
public final class ActivityAccountCancellationAuditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvCustomerNumber;

    @NonNull
    public final TextView tvHint1;

    @NonNull
    public final TextView tvHint2;

    @NonNull
    public final TextView tvTitle;

    /**
     * The argument order in bind must match these parameters. Four of them are TextView, so a swap
     * there would still compile but wire the wrong views.
     */
    private ActivityAccountCancellationAuditBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvCustomerNumber,
            @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCustomerNumber = tvCustomerNumber;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancellationAuditBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is built without parent layout params
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancellationAuditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching happens at addView below when
        // requested, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_account_cancellation_audit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancellationAuditBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_customer_number;
            TextView tvCustomerNumber = (TextView) rootView.findViewById(id);
            if (tvCustomerNumber == null) {
                break missingId;
            }

            // tv_hint_1 and tv_hint_2 are separate IDs checked one after the other; if both are
            // absent, the error names tv_hint_1.
            id = R.id.tv_hint_1;
            TextView tvHint1 = (TextView) rootView.findViewById(id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tv_hint_2;
            TextView tvHint2 = (TextView) rootView.findViewById(id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException unless the layout root is a ConstraintLayout.
            return new ActivityAccountCancellationAuditBinding((ConstraintLayout) rootView, ivIcon,
                    tvCustomerNumber, tvHint1, tvHint2, tvTitle);
        }
        // getResourceName turns the failing integer ID back into a readable name such as
        // package:id/tv_title for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
