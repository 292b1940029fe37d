/*
 * Inflates the device-provision layout and exposes twenty typed, non-null child views plus its
 * ConstraintLayout root. inflate creates the view tree from R.layout.activity_device_provision and
 * hands it to bind. bind finds each view by id in a fixed order and either builds the binding
 * through the private constructor or throws NullPointerException naming the first missing id.
 * Unlike the authorize-help binding, the root is not also exposed as a child field, and it is cast
 * to ConstraintLayout only after every lookup succeeds.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ActivityDeviceProvisionBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; it is kept private, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arcView;

  @NonNull
  public final TextView configType;

  @NonNull
  public final ImageView ivDiver;

  @NonNull
  public final ImageView ivLoading1;

  @NonNull
  public final ImageView ivLoading2;

  @NonNull
  public final ImageView ivLoading3;

  @NonNull
  public final ImageView ivLoading4;

  @NonNull
  public final LinearLayout llMultiDevice;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final RelativeLayout rlOneDevice;

  @NonNull
  public final RecyclerView rvMultiDevice;

  @NonNull
  public final TextView start;

  /**
   * A ConstraintLayout Group draws nothing; it references other views by id and applies its
   * visibility to them.
   */
  @NonNull
  public final Group testGroup;

  @NonNull
  public final TextView tvErrorReason;

  @NonNull
  public final TextView tvNetworkingTips;

  @NonNull
  public final TextView tvReason1;

  @NonNull
  public final TextView tvReason2;

  @NonNull
  public final TextView tvReason3;

  @NonNull
  public final TextView tvReason4;

  @NonNull
  public final TextView tvTitleBase;

  private ActivityDeviceProvisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arcView, @NonNull TextView configType, @NonNull ImageView ivDiver,
      @NonNull ImageView ivLoading1, @NonNull ImageView ivLoading2, @NonNull ImageView ivLoading3,
      @NonNull ImageView ivLoading4, @NonNull LinearLayout llMultiDevice,
      @NonNull TextView progressView, @NonNull RelativeLayout rlOneDevice,
      @NonNull RecyclerView rvMultiDevice, @NonNull TextView start, @NonNull Group testGroup,
      @NonNull TextView tvErrorReason, @NonNull TextView tvNetworkingTips,
      @NonNull TextView tvReason1, @NonNull TextView tvReason2, @NonNull TextView tvReason3,
      @NonNull TextView tvReason4, @NonNull TextView tvTitleBase) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.configType = configType;
    this.ivDiver = ivDiver;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivLoading4 = ivLoading4;
    this.llMultiDevice = llMultiDevice;
    this.progressView = progressView;
    this.rlOneDevice = rlOneDevice;
    this.rvMultiDevice = rvMultiDevice;
    this.start = start;
    this.testGroup = testGroup;
    this.tvErrorReason = tvErrorReason;
    this.tvNetworkingTips = tvNetworkingTips;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvTitleBase = tvTitleBase;
  }

  /**
   * Returns the same ConstraintLayout that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceProvisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout params from a container
    // until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceProvisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false and attachment is done by hand with addView, so the
    // binding's root is always the inflated view rather than the parent; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_device_provision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceProvisionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the value that failed.
    missingId: {
      id = R.id.arc_view;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth of the layout, not only as direct children.
      ImageView arcView = rootView.findViewById(id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.config_type;
      TextView configType = rootView.findViewById(id);
      if (configType == null) {
        break missingId;
      }

      id = R.id.iv_diver;
      ImageView ivDiver = rootView.findViewById(id);
      if (ivDiver == null) {
        break missingId;
      }

      id = R.id.iv_loading1;
      ImageView ivLoading1 = rootView.findViewById(id);
      if (ivLoading1 == null) {
        break missingId;
      }

      id = R.id.iv_loading2;
      ImageView ivLoading2 = rootView.findViewById(id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.iv_loading3;
      ImageView ivLoading3 = rootView.findViewById(id);
      if (ivLoading3 == null) {
        break missingId;
      }

      id = R.id.iv_loading4;
      ImageView ivLoading4 = rootView.findViewById(id);
      if (ivLoading4 == null) {
        break missingId;
      }

      id = R.id.ll_multi_device;
      LinearLayout llMultiDevice = rootView.findViewById(id);
      if (llMultiDevice == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_one_device;
      RelativeLayout rlOneDevice = rootView.findViewById(id);
      if (rlOneDevice == null) {
        break missingId;
      }

      id = R.id.rv_multi_device;
      // A missing RecyclerView is reported the same way as any other view; no adapter or layout
      // manager is set here.
      RecyclerView rvMultiDevice = rootView.findViewById(id);
      if (rvMultiDevice == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.test_group;
      // The Group's id resolves like any view id, so this lookup fails the same way if the layout
      // lacks it.
      Group testGroup = rootView.findViewById(id);
      if (testGroup == null) {
        break missingId;
      }

      id = R.id.tv_error_reason;
      TextView tvErrorReason = rootView.findViewById(id);
      if (tvErrorReason == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips;
      TextView tvNetworkingTips = rootView.findViewById(id);
      if (tvNetworkingTips == null) {
        break missingId;
      }

      // The ids tv_reason_1 to tv_reason_4 map to the fields tvReason1 to tvReason4; the
      // underscore before the digit appears only in the resource names.
      id = R.id.tv_reason_1;
      TextView tvReason1 = rootView.findViewById(id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason_2;
      TextView tvReason2 = rootView.findViewById(id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason_3;
      TextView tvReason3 = rootView.findViewById(id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.tv_reason_4;
      TextView tvReason4 = rootView.findViewById(id);
      if (tvReason4 == null) {
        break missingId;
      }

      id = R.id.tv_title_base;
      TextView tvTitleBase = rootView.findViewById(id);
      if (tvTitleBase == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups have passed; a root of another type
      // throws ClassCastException instead of the missing-id error.
      return new ActivityDeviceProvisionBinding((ConstraintLayout) rootView, arcView, configType,
          ivDiver, ivLoading1, ivLoading2, ivLoading3, ivLoading4, llMultiDevice, progressView,
          rlOneDevice, rvMultiDevice, start, testGroup, tvErrorReason, tvNetworkingTips, tvReason1,
          tvReason2, tvReason3, tvReason4, tvTitleBase);
    }
    // Runs only on the break path; getResourceName turns the numeric id into its full
    // package:type/name text, so the message names the view, for example one ending in
    // id/tv_title_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
