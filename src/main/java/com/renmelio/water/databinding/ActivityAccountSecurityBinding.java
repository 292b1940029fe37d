/*
 * Binds the account security layout, whose root is a LinearLayout holding two list views and a
 * remove account text. inflate creates the tree from the layout resource and calls bind. bind
 * resolves the three IDs beneath the root and builds the instance through the private constructor
 * only when all are found. A missing view ends in an exception naming the first absent ID.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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
public final class ActivityAccountSecurityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both lists are ListView, so if the layout swapped their IDs, binding would still succeed
     * with each list in the other's field.
     */
    @NonNull
    public final ListView lvAccountAuthorize;

    @NonNull
    public final ListView lvAccountSecurity;

    @NonNull
    public final TextView removeAccount;

    private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
            @NonNull ListView lvAccountAuthorize, @NonNull ListView lvAccountSecurity,
            @NonNull TextView removeAccount) {
        this.rootView = rootView;
        this.lvAccountAuthorize = lvAccountAuthorize;
        this.lvAccountSecurity = lvAccountSecurity;
        this.removeAccount = removeAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The return type is LinearLayout, narrower than ViewBinding's View, so callers get layout
        // methods without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Attaching is done afterwards and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_account_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.lv_account_authorize;
            ListView lvAccountAuthorize = (ListView) rootView.findViewById(id);
            if (lvAccountAuthorize == null) {
                break missingId;
            }

            id = R.id.lv_account_security;
            ListView lvAccountSecurity = (ListView) rootView.findViewById(id);
            if (lvAccountSecurity == null) {
                break missingId;
            }

            id = R.id.remove_account;
            TextView removeAccount = (TextView) rootView.findViewById(id);
            if (removeAccount == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ActivityAccountSecurityBinding((LinearLayout) rootView, lvAccountAuthorize,
                    lvAccountSecurity, removeAccount);
        }
        // If lv_account_security is absent, the message names it and remove_account is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
