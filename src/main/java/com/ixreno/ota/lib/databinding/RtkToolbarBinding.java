/*
 * View binding for the rtk_toolbar layout, whose root is itself the Toolbar, so getRoot and
 * toolbarActionbar return the same object. inflate builds the layout, and bind only wraps the
 * given view without looking up any children.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class RtkToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbarActionbar;

    private RtkToolbarBinding(@NonNull Toolbar rootView,
                              @NonNull Toolbar toolbarActionbar) {
        this.rootView = rootView;
        this.toolbarActionbar = toolbarActionbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static RtkToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtkToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The layout is inflated unattached so bind receives the Toolbar itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.rtk_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtkToolbarBinding bind(@NonNull View rootView) {
        // The null check is explicit because no child lookup exists here to fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // The root also serves as the toolbar; a view that is not a Toolbar throws
        // ClassCastException here.
        Toolbar toolbarActionbar = (Toolbar) rootView;

        return new RtkToolbarBinding((Toolbar) rootView, toolbarActionbar
        );
    }
}
