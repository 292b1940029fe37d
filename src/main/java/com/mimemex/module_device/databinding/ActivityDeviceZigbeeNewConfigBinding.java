/*
 * Binds the views of the activity_device_zigbee_new_config layout: 13 required children held in
 * final fields under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * delegate to bind. bind finds each id in turn and throws a NullPointerException naming the first
 * one that is absent, so every field of a constructed binding is non-null.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ActivityDeviceZigbeeNewConfigBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Here arc_view is bound as a plain ImageView, unlike the networking binding's Lottie view, so
   * code written against one binding's field type does not carry over to the other.
   */
  public final ImageView arcView;

  public final ImageView ivLoading1;

  public final ImageView ivLoading2;

  public final ImageView ivLoading3;

  public final ImageView ivLoading4;

  public final LinearLayout llMultiDevice;

  public final RelativeLayout rlOneDevice;

  public final RecyclerView rvMultiDevice;

  public final TextView tvNetworkingTips;

  public final TextView tvReason1;

  public final TextView tvReason2;

  public final TextView tvReason3;

  public final TextView tvReason4;

  /**
   * Private; only bind calls it, after all 13 lookups have returned views.
   */
  private ActivityDeviceZigbeeNewConfigBinding(ConstraintLayout rootView, ImageView arcView,
      ImageView ivLoading1, ImageView ivLoading2, ImageView ivLoading3, ImageView ivLoading4,
      LinearLayout llMultiDevice, RelativeLayout rlOneDevice, RecyclerView rvMultiDevice,
      TextView tvNetworkingTips, TextView tvReason1, TextView tvReason2, TextView tvReason3,
      TextView tvReason4) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivLoading4 = ivLoading4;
    this.llMultiDevice = llMultiDevice;
    this.rlOneDevice = rlOneDevice;
    this.rvMultiDevice = rvMultiDevice;
    this.tvNetworkingTips = tvNetworkingTips;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so nothing is attached and root layout attributes from the XML that depend
   * on a parent are dropped.
   */
  public static ActivityDeviceZigbeeNewConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeviceZigbeeNewConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout itself. Attaching happens below only
    // on request, and parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_device_zigbee_new_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeviceZigbeeNewConfigBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Any failed lookup breaks out with id set to that view's id, so the constructor call is
    // skipped.
    missingId: {
      id = R.id.arc_view;
      ImageView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.iv_loading1;
      ImageView ivLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading1 == null) {
        break missingId;
      }

      id = R.id.iv_loading2;
      ImageView ivLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.iv_loading3;
      ImageView ivLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading3 == null) {
        break missingId;
      }

      id = R.id.iv_loading4;
      ImageView ivLoading4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading4 == null) {
        break missingId;
      }

      id = R.id.ll_multi_device;
      LinearLayout llMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (llMultiDevice == null) {
        break missingId;
      }

      id = R.id.rl_one_device;
      RelativeLayout rlOneDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlOneDevice == null) {
        break missingId;
      }

      id = R.id.rv_multi_device;
      RecyclerView rvMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiDevice == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips;
      TextView tvNetworkingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkingTips == null) {
        break missingId;
      }

      id = R.id.tv_reason_1;
      TextView tvReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason_2;
      TextView tvReason2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason_3;
      TextView tvReason3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason3 == null) {
        break missingId;
      }

      // This is the final lookup. Checks stop at the first failure, so the exception names only
      // one missing id even when several are absent.
      id = R.id.tv_reason_4;
      TextView tvReason4 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason4 == null) {
        break missingId;
      }

      // The root cast runs after all children are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ActivityDeviceZigbeeNewConfigBinding((ConstraintLayout) rootView, arcView,
          ivLoading1, ivLoading2, ivLoading3, ivLoading4, llMultiDevice, rlOneDevice, rvMultiDevice,
          tvNetworkingTips, tvReason1, tvReason2, tvReason3, tvReason4);
    }
    // Converts id to its package:id/entry name for the message. An id unknown to the resources
    // would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
