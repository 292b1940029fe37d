/*
 * Binds the account cancellation layout: an apply text, a bottom cover view, a checkbox, a
 * ScrollBottomScrollView and an agreement text. inflate builds the views from the layout resource
 * and hands the root to bind. bind finds the five views by ID in a fixed order and, only when all
 * exist, gives them with the root to the private constructor. The resulting fields are final and
 * never null.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import view.ScrollBottomScrollView;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class ActivityAccountCancellationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView applyCancellation;

    /**
     * Held as a plain View, so no particular view class is required at bottom_cover_view.
     */
    @NonNull
    public final View bottomCoverView;

    @NonNull
    public final CheckBox chbChoice;

    /**
     * The field type ties this binding to ScrollBottomScrollView from the view package rather than
     * a standard scroll view.
     */
    @NonNull
    public final ScrollBottomScrollView scrollView;

    @NonNull
    public final TextView tvCancellationAgreement;

    private ActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView applyCancellation, @NonNull View bottomCoverView,
            @NonNull CheckBox chbChoice, @NonNull ScrollBottomScrollView scrollView,
            @NonNull TextView tvCancellationAgreement) {
        this.rootView = rootView;
        this.applyCancellation = applyCancellation;
        this.bottomCoverView = bottomCoverView;
        this.chbChoice = chbChoice;
        this.scrollView = scrollView;
        this.tvCancellationAgreement = tvCancellationAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and the root is added afterwards, so both
        // attach choices share one path. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.apply_cancellation;
            TextView applyCancellation = (TextView) rootView.findViewById(id);
            if (applyCancellation == null) {
                break missingId;
            }

            id = R.id.bottom_cover_view;
            View bottomCoverView = rootView.findViewById(id);
            if (bottomCoverView == null) {
                break missingId;
            }

            id = R.id.chbChoice;
            // The view at chbChoice must be a CheckBox or a subclass, or the cast throws
            // ClassCastException.
            CheckBox chbChoice = (CheckBox) rootView.findViewById(id);
            if (chbChoice == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // The view at scroll_view must be a ScrollBottomScrollView or a subclass; a standard
            // ScrollView there throws ClassCastException.
            ScrollBottomScrollView scrollView = (ScrollBottomScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_cancellation_agreement;
            TextView tvCancellationAgreement = (TextView) rootView.findViewById(id);
            if (tvCancellationAgreement == null) {
                break missingId;
            }

            // Requires a ConstraintLayout at the layout root; any other type throws
            // ClassCastException.
            return new ActivityAccountCancellationBinding((ConstraintLayout) rootView,
                    applyCancellation, bottomCoverView, chbChoice, scrollView,
                    tvCancellationAgreement);
        }
        // For example, a missing chbChoice yields a message naming chbChoice, and scroll_view and
        // tv_cancellation_agreement are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
