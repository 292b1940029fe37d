/*
 * Binds the item_router layout, a RelativeLayout root with a name TextView and a divider view, to
 * typed fields. The inflate overloads create the tree and pass it to bind. bind looks up the two
 * children in order and throws, naming the first one absent, rather than return a binding with a
 * missing view.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemRouterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View viewDivider;

    private ItemRouterBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRouterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRouterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attaching stays off here; the addView call
        // below attaches only on request.
        View root = inflater.inflate(R.layout.item_router, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRouterBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // If tvName is absent, the block is left with id still set to R.id.tvName. viewDivider is
        // then never searched, and the exception names tvName.
        missingId: {
            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            // Typed as a plain View, so a view of any class under this id is accepted.
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ItemRouterBinding((RelativeLayout) rootView, tvName, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
