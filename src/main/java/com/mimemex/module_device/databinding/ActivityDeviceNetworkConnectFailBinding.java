/*
 * Binds the views of the network connection failure screen to typed fields, one of them a nested
 * binding for an included top layout. bind looks up six IDs in a fixed order, and the first
 * missing one ends the method with a NullPointerException that names its resource. Otherwise the
 * private constructor stores the views together with the root.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

public final class ActivityDeviceNetworkConnectFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigProgressView cpvProgress;

  @NonNull
  public final RecyclerView errorList;

  /**
   * A binding rather than a view; bind creates it from the included layout's root, and that
   * layout's views are reached through it.
   */
  @NonNull
  public final ConfigResultTopLayoutBinding layoutTop;

  @NonNull
  public final AppCompatTextView tvCloseTip;

  @NonNull
  public final TextView tvConnectAgain;

  @NonNull
  public final TextView tvRetryTip;

  private ActivityDeviceNetworkConnectFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigProgressView cpvProgress, @NonNull RecyclerView errorList,
      @NonNull ConfigResultTopLayoutBinding layoutTop, @NonNull AppCompatTextView tvCloseTip,
      @NonNull TextView tvConnectAgain, @NonNull TextView tvRetryTip) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.errorList = errorList;
    this.layoutTop = layoutTop;
    this.tvCloseTip = tvCloseTip;
    this.tvConnectAgain = tvConnectAgain;
    this.tvRetryTip = tvRetryTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNetworkConnectFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNetworkConnectFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other bindings: nothing is attached during inflation, and
    // addView is called afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_network_connect_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNetworkConnectFailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing ID, which skips the
    // constructor call.
    missingId: {
      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.error_list;
      RecyclerView errorList = ViewBindings.findChildViewById(rootView, id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // ConfigResultTopLayoutBinding.bind runs only after the null check above has passed.
      ConfigResultTopLayoutBinding binding_layoutTop = ConfigResultTopLayoutBinding.bind(layoutTop);

      id = R.id.tv_close_tip;
      AppCompatTextView tvCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTip == null) {
        break missingId;
      }

      id = R.id.tv_connect_again;
      TextView tvConnectAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectAgain == null) {
        break missingId;
      }

      id = R.id.tv_retry_tip;
      TextView tvRetryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryTip == null) {
        break missingId;
      }

      // The cast of rootView requires a ConstraintLayout root; with any other type, a
      // ClassCastException is thrown instead of returning the binding.
      return new ActivityDeviceNetworkConnectFailBinding((ConstraintLayout) rootView, cpvProgress,
          errorList, binding_layoutTop, tvCloseTip, tvConnectAgain, tvRetryTip);
    }
    // For example, if error_list were absent, id would be R.id.error_list and the message would
    // end with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
