/*
 * Wraps the dialog_switch_device_gateway layout, a RelativeLayout root with a close icon, a
 * RecyclerView list, cancel and confirm text views and a title, in final typed fields. inflate
 * builds the view tree and passes its root to bind. bind can also be called on a root inflated
 * elsewhere, as long as it holds all five IDs. Each lookup runs once when the binding is made, so
 * holders reuse the same view references for as long as they keep the binding.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class DialogSwitchDeviceGatewayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * bind only finds this RecyclerView; it sets no adapter or layout manager, so the caller must
     * set both before items can appear.
     */
    @NonNull
    public final RecyclerView rvGatewayDevices;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogSwitchDeviceGatewayBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ImageView ivClose, @NonNull RecyclerView rvGatewayDevices, @NonNull TextView tvCancel,
                                             @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvGatewayDevices = rvGatewayDevices;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload: no parent and no attaching, so the dialog root stands alone until the
     * caller places it.
     */
    @NonNull
    public static DialogSwitchDeviceGatewayBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSwitchDeviceGatewayBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind must receive;
        // attaching is done by hand below when requested, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_switch_device_gateway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSwitchDeviceGatewayBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its ID.
        int id;
        // The lookups run in the order written and stop at the first null. If tv_cancel and
        // tv_title are both missing, only tv_cancel is reported.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_gateway_devices;
            RecyclerView rvGatewayDevices = rootView.findViewById(id);
            if (rvGatewayDevices == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after
            // every lookup has succeeded.
            return new DialogSwitchDeviceGatewayBinding((RelativeLayout) rootView, ivClose,
                    rvGatewayDevices, tvCancel, tvConfirm, tvTitle);
        }
        // getResourceName turns the integer ID into a name of the form package:id/entry. It throws
        // Resources.NotFoundException if the ID is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
