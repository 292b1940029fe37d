/*
 * Holds the views of the dialog_vertical_list layout: a LinearLayout root, a MaxHeightRecyclerView
 * list and a title TextView. inflate builds the view tree and passes it to bind, which looks up
 * each child by id and throws with the resource name of the first one that is absent.
 */
package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.mimemex.lib_base_mimemex.R;

public final class DialogVerticalListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxHeightRecyclerView rvList;

    @NonNull
    public final TextView tvTitle;

    private DialogVerticalListBinding(@NonNull LinearLayout rootView,
            @NonNull MaxHeightRecyclerView rvList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerticalListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false and added afterwards, so bind always gets the
        // layout's own root rather than the parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_vertical_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVerticalListBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the labelled block as soon as a lookup returns null, and id still holds
        // that view's id for the error message. rv_list is checked before tv_title.
        missingId: {
            id = R.id.rv_list;
            MaxHeightRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout; any other root raises
            // ClassCastException.
            return new DialogVerticalListBinding((LinearLayout) rootView, rvList, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
