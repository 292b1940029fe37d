/*
 * Holds typed references to the root and twelve child views of the activity_dfu_gatt layout, whose
 * root is a ConstraintLayout. Control runs from either inflate overload into bind, or straight
 * into bind for a view inflated elsewhere. bind resolves each id in a fixed order with
 * findViewById. It calls the private constructor only when all twelve are found, so every field of
 * a returned object is non-null. A missing view ends binding with a NullPointerException naming
 * the first id not found.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;
import com.mimemex.vmui.VEmptyPage;

/**
 * Instances come only from bind; the fields are public and final, so callers read views directly
 * but cannot reassign them.
 */
public final class ActivityDfuGattBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows ViewBinding's View return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final ConstraintLayout clOpenPermissions;

    @NonNull
    public final AppCompatImageView ivAllNew;

    @NonNull
    public final AppCompatImageView ivRefresh;

    @NonNull
    public final RelativeLayout layoutLoading;

    @NonNull
    public final LinearLayout layoutRefresh;

    @NonNull
    public final RecyclerView rvMultiDevice;

    @NonNull
    public final AppCompatTextView tips;

    @NonNull
    public final AppCompatTextView tvAllNewDesc;

    @NonNull
    public final AppCompatTextView tvOpenNow;

    @NonNull
    public final AppCompatTextView tvPermissionTip;

    @NonNull
    public final VEmptyPage vepReload;

    /**
     * Private so that no instance can exist without passing the null checks in bind; it only
     * stores the views it is given.
     */
    private ActivityDfuGattBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
                                   @NonNull ConstraintLayout clOpenPermissions,
                                   @NonNull AppCompatImageView ivAllNew,
                                   @NonNull AppCompatImageView ivRefresh,
                                   @NonNull RelativeLayout layoutLoading,
                                   @NonNull LinearLayout layoutRefresh,
                                   @NonNull RecyclerView rvMultiDevice, @NonNull AppCompatTextView tips,
                                   @NonNull AppCompatTextView tvAllNewDesc,
                                   @NonNull AppCompatTextView tvOpenNow,
                                   @NonNull AppCompatTextView tvPermissionTip,
                                   @NonNull VEmptyPage vepReload) {
        this.rootView = rootView;
        this.btnUpload = btnUpload;
        this.clOpenPermissions = clOpenPermissions;
        this.ivAllNew = ivAllNew;
        this.ivRefresh = ivRefresh;
        this.layoutLoading = layoutLoading;
        this.layoutRefresh = layoutRefresh;
        this.rvMultiDevice = rvMultiDevice;
        this.tips = tips;
        this.tvAllNewDesc = tvAllNewDesc;
        this.tvOpenNow = tvOpenNow;
        this.tvPermissionTip = tvPermissionTip;
        this.vepReload = vepReload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDfuGattBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no LayoutParams are generated for the root, so the root's layout_
        // attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDfuGattBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root and not the
        // parent, which bind then casts. Passing the parent still lets the root's LayoutParams be
        // built from it.
        View root = inflater.inflate(R.layout.activity_dfu_gatt, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true; in that case parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDfuGattBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        missingId:
        {
            // findViewById searches rootView and all its descendants, so these ids may sit at any
            // depth. The order of the checks decides which id is reported: if both tips and
            // vep_reload are absent, the checks stop at tips and the message names tips.
            id = R.id.btnUpload;
            Button btnUpload = rootView.findViewById(id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.cl_open_permissions;
            ConstraintLayout clOpenPermissions = rootView.findViewById(id);
            if (clOpenPermissions == null) {
                break missingId;
            }

            id = R.id.iv_allNew;
            AppCompatImageView ivAllNew = rootView.findViewById(id);
            if (ivAllNew == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            AppCompatImageView ivRefresh = rootView.findViewById(id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            RelativeLayout layoutLoading = rootView.findViewById(id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            LinearLayout layoutRefresh = rootView.findViewById(id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.rv_multi_device;
            RecyclerView rvMultiDevice = rootView.findViewById(id);
            if (rvMultiDevice == null) {
                break missingId;
            }

            id = R.id.tips;
            AppCompatTextView tips = rootView.findViewById(id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.tv_allNewDesc;
            AppCompatTextView tvAllNewDesc = rootView.findViewById(id);
            if (tvAllNewDesc == null) {
                break missingId;
            }

            id = R.id.tv_open_now;
            AppCompatTextView tvOpenNow = rootView.findViewById(id);
            if (tvOpenNow == null) {
                break missingId;
            }

            id = R.id.tv_permission_tip;
            AppCompatTextView tvPermissionTip = rootView.findViewById(id);
            if (tvPermissionTip == null) {
                break missingId;
            }

            id = R.id.vep_reload;
            VEmptyPage vepReload = rootView.findViewById(id);
            if (vepReload == null) {
                break missingId;
            }

            // Casting requires the layout's top-level view to be a ConstraintLayout; another type
            // throws ClassCastException.
            return new ActivityDfuGattBinding((ConstraintLayout) rootView, btnUpload,
                    clOpenPermissions, ivAllNew, ivRefresh, layoutLoading, layoutRefresh,
                    rvMultiDevice, tips, tvAllNewDesc, tvOpenNow, tvPermissionTip, vepReload);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example one ending in id/tips in the case above. It throws
        // Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
