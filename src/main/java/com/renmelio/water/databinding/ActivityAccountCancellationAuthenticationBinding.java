/*
 * Holds typed references to the views of the account cancellation authentication layout. These are
 * a code request text, a code input field with its Material TextInputLayout and a line view, and
 * three further texts. inflate creates the views from the layout resource and calls bind. bind
 * resolves all seven IDs beneath the root in a fixed order and passes them to the private
 * constructor. An unresolved ID aborts binding with an exception naming it, so a returned binding
 * always holds all seven views.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.renmelio.water.R;

/**
 * Use the {@link #inflate} method to create an instance of this generated
 * class.
 */
@SuppressWarnings("unused")
public final class ActivityAccountCancellationAuthenticationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView codeGet;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final TextInputLayout codeInputLayout;

    /**
     * Typed as a plain View, so the layout may use any view class for code_input_line.
     */
    @NonNull
    public final View codeInputLine;

    @NonNull
    public final TextView tvAccountVerification;

    @NonNull
    public final TextView tvUseNumberHint;

    @NonNull
    public final TextView tvUserNumber;

    private ActivityAccountCancellationAuthenticationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView codeGet, @NonNull AppCompatEditText codeInput,
            @NonNull TextInputLayout codeInputLayout, @NonNull View codeInputLine,
            @NonNull TextView tvAccountVerification, @NonNull TextView tvUseNumberHint,
            @NonNull TextView tvUserNumber) {
        this.rootView = rootView;
        this.codeGet = codeGet;
        this.codeInput = codeInput;
        this.codeInputLayout = codeInputLayout;
        this.codeInputLine = codeInputLine;
        this.tvAccountVerification = tvAccountVerification;
        this.tvUseNumberHint = tvUseNumberHint;
        this.tvUserNumber = tvUserNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancellationAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancellationAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent when it is non-null, and attaching waits for the
        // check below. A null parent with attachToParent true throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_account_cancellation_authentication, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancellationAuthenticationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.code_get;
            TextView codeGet = (TextView) rootView.findViewById(id);
            if (codeGet == null) {
                break missingId;
            }

            id = R.id.code_input;
            // The view at code_input must be an AppCompatEditText or a subclass; a plain EditText
            // there throws ClassCastException.
            AppCompatEditText codeInput = (AppCompatEditText) rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.code_input_layout;
            // code_input_layout must likewise be a Material TextInputLayout or a subclass for this
            // cast to succeed.
            TextInputLayout codeInputLayout = (TextInputLayout) rootView.findViewById(id);
            if (codeInputLayout == null) {
                break missingId;
            }

            id = R.id.code_input_line;
            // No cast is needed here, which matches the plain View field type.
            View codeInputLine = rootView.findViewById(id);
            if (codeInputLine == null) {
                break missingId;
            }

            id = R.id.tv_account_verification;
            TextView tvAccountVerification = (TextView) rootView.findViewById(id);
            if (tvAccountVerification == null) {
                break missingId;
            }

            id = R.id.tv_use_number_hint;
            TextView tvUseNumberHint = (TextView) rootView.findViewById(id);
            if (tvUseNumberHint == null) {
                break missingId;
            }

            id = R.id.tv_user_number;
            TextView tvUserNumber = (TextView) rootView.findViewById(id);
            if (tvUserNumber == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
            return new ActivityAccountCancellationAuthenticationBinding((ConstraintLayout) rootView,
                    codeGet, codeInput, codeInputLayout, codeInputLine, tvAccountVerification,
                    tvUseNumberHint, tvUserNumber);
        }
        // id holds the ID assigned just before the failed lookup. If code_input exists but
        // code_input_layout does not, the message names code_input_layout and the four later IDs
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
