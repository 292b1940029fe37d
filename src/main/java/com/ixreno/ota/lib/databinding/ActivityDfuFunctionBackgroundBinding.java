/*
 * Binds the views of the activity_dfu_function_background layout, whose root is a LinearLayout.
 * Either inflate overload inflates that layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up btnStop, btnUpload and mMessageView by id and wraps them with the
 * root in one object whose fields never change. bind can also be called directly on a view
 * inflated elsewhere, and it throws if any of the three ids is absent.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;
import com.realsil.sdk.dfu.support.view.MessageView;

public final class ActivityDfuFunctionBackgroundBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnStop;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final MessageView mMessageView;

    private ActivityDfuFunctionBackgroundBinding(@NonNull LinearLayout rootView,
                                                 @NonNull Button btnStop, @NonNull Button btnUpload,
                                                 @NonNull MessageView mMessageView) {
        this.rootView = rootView;
        this.btnStop = btnStop;
        this.btnUpload = btnUpload;
        this.mMessageView = mMessageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDfuFunctionBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDfuFunctionBackgroundBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching. With true, LayoutInflater
        // returns the parent rather than the layout's own root, and bind needs that root. Parent
        // is still passed so the root gets LayoutParams from it.
        View root = inflater.inflate(R.layout.activity_dfu_function_background, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDfuFunctionBackgroundBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        missingId:
        {
            id = R.id.btnStop;
            Button btnStop = rootView.findViewById(id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btnUpload;
            Button btnUpload = rootView.findViewById(id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.mMessageView;
            MessageView mMessageView = rootView.findViewById(id);
            if (mMessageView == null) {
                break missingId;
            }

            // The cast requires the layout's top-level view to be a LinearLayout; any other type
            // throws ClassCastException here.
            return new ActivityDfuFunctionBackgroundBinding((LinearLayout) rootView, btnStop,
                    btnUpload, mMessageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
