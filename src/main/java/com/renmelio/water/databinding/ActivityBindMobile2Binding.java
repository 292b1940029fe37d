/*
 * Gives typed access to a LinearLayout screen with two edit fields, close and loading images, and
 * three texts. inflate creates the views from the layout resource and calls bind. bind looks up
 * all seven IDs under the root and passes them, with the root, to the private constructor. If an
 * ID is not found, no instance is made and the exception names that ID.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class ActivityBindMobile2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * etCode and etMobileNumber share a type, as do the two ImageViews and the three TextViews.
     * Within each of these groups, only parameter position keeps the views apart.
     */
    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvSave;

    /**
     * Arguments must arrive in exactly this order, because swapping same-typed neighbours in bind
     * would still compile.
     */
    private ActivityBindMobile2Binding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
            @NonNull EditText etMobileNumber, @NonNull ImageView ivClose,
            @NonNull ImageView ivLoading, @NonNull TextView tvGetCode, @NonNull TextView tvMobile,
            @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etMobileNumber = etMobileNumber;
        this.ivClose = ivClose;
        this.ivLoading = ivLoading;
        this.tvGetCode = tvGetCode;
        this.tvMobile = tvMobile;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindMobile2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindMobile2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. attachToParent true with a null parent throws
        // NullPointerException at addView below.
        View root = inflater.inflate(R.layout.activity_bind_mobile2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindMobile2Binding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            // Lookups run et_code, et_mobile_number, iv_close, iv_loading, tv_get_code, tv_mobile,
            // tv_save, and the first absent ID in that order is the one reported.
            id = R.id.et_code;
            EditText etCode = (EditText) rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_mobile_number;
            EditText etMobileNumber = (EditText) rootView.findViewById(id);
            if (etMobileNumber == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = (ImageView) rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv_get_code;
            TextView tvGetCode = (TextView) rootView.findViewById(id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = (TextView) rootView.findViewById(id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = (TextView) rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException.
            return new ActivityBindMobile2Binding((LinearLayout) rootView, etCode, etMobileNumber,
                    ivClose, ivLoading, tvGetCode, tvMobile, tvSave);
        }
        // If both iv_loading and tv_save are absent, the break happens at iv_loading, so only
        // iv_loading is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
