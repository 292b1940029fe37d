/*
 * Wraps the dialog_open_notice_full layout, a LinearLayout root holding a close icon and two text
 * views, in one object with a typed field for each view. Both inflate overloads end in bind, which
 * finds each view by ID once and fails at once if any is missing. Callers can then hold the
 * binding and use its fields instead of calling findViewById again.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class DialogOpenNoticeFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final TextView tvTitle;

    private DialogOpenNoticeFullBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                        @NonNull TextView tvOpen, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvOpen = tvOpen;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DialogOpenNoticeFullBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOpenNoticeFullBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, so it returns the layout's own root rather than the
        // parent, and bind needs that root; the parent, if given, still supplies layout params.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_open_notice_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOpenNoticeFullBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just tried. For
        // example, a missing tv_open leaves id = R.id.tv_open, and the message names that view.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_open;
            TextView tvOpen = rootView.findViewById(id);
            if (tvOpen == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a LinearLayout, even
            // when all three child IDs were found.
            return new DialogOpenNoticeFullBinding((LinearLayout) rootView, ivClose, tvOpen, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
