/*
 * Binds the views of the activity_device_networking layout to typed final fields, so callers reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and hands
 * its root to bind. bind looks up 28 required child views by id in a fixed order and passes them
 * to the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a binding object exists only when every field is non-null.
 * getRoot returns the ConstraintLayout root for the caller to display.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

public final class ActivityDeviceNetworkingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout, not a child found by id.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as a Lottie animation view here, so the arc_view element in this layout must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  public final LottieAnimationView arcView;

  public final ConstraintLayout clConnectProgress;

  public final TextView configType;

  public final ConfigProgressView cpvProgress;

  public final RecyclerView errorList;

  public final ImageView ivLoading1;

  public final ImageView ivLoading2;

  public final ImageView ivLoading3;

  public final ImageView ivLoading4;

  public final LinearLayout llFailDevice;

  public final LinearLayout llMultiDevice;

  public final LinearLayout llMultiMain;

  public final LinearLayout llSuccDevice;

  public final TextView progressView;

  public final RelativeLayout rlOneDevice;

  public final RecyclerView rvFailDevice;

  public final RecyclerView rvMultiDevice;

  public final RecyclerView rvSuccDevice;

  /**
   * A ConstraintLayout Group is itself a View, so it is found and null-checked like the other
   * children even though it only drives the visibility of the views it references.
   */
  public final Group testGroup;

  public final TextView tvConnectDevice;

  public final TextView tvFailDeviceCount;

  public final TextView tvNetworkingTips;

  public final TextView tvNext;

  public final TextView tvReason1;

  public final TextView tvReason2;

  public final TextView tvReason3;

  public final TextView tvReason4;

  public final TextView tvSuccDeviceCount;

  /**
   * Private so instances come only from bind, which guarantees every argument is non-null before
   * calling it; the constructor just stores each reference.
   */
  private ActivityDeviceNetworkingBinding(ConstraintLayout rootView,
      LottieAnimationView arcView, ConstraintLayout clConnectProgress, TextView configType,
      ConfigProgressView cpvProgress, RecyclerView errorList, ImageView ivLoading1,
      ImageView ivLoading2, ImageView ivLoading3, ImageView ivLoading4,
      LinearLayout llFailDevice, LinearLayout llMultiDevice, LinearLayout llMultiMain,
      LinearLayout llSuccDevice, TextView progressView, RelativeLayout rlOneDevice,
      RecyclerView rvFailDevice, RecyclerView rvMultiDevice, RecyclerView rvSuccDevice,
      Group testGroup, TextView tvConnectDevice, TextView tvFailDeviceCount,
      TextView tvNetworkingTips, TextView tvNext, TextView tvReason1, TextView tvReason2,
      TextView tvReason3, TextView tvReason4, TextView tvSuccDeviceCount) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.clConnectProgress = clConnectProgress;
    this.configType = configType;
    this.cpvProgress = cpvProgress;
    this.errorList = errorList;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivLoading4 = ivLoading4;
    this.llFailDevice = llFailDevice;
    this.llMultiDevice = llMultiDevice;
    this.llMultiMain = llMultiMain;
    this.llSuccDevice = llSuccDevice;
    this.progressView = progressView;
    this.rlOneDevice = rlOneDevice;
    this.rvFailDevice = rvFailDevice;
    this.rvMultiDevice = rvMultiDevice;
    this.rvSuccDevice = rvSuccDevice;
    this.testGroup = testGroup;
    this.tvConnectDevice = tvConnectDevice;
    this.tvFailDeviceCount = tvFailDeviceCount;
    this.tvNetworkingTips = tvNetworkingTips;
    this.tvNext = tvNext;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvSuccDeviceCount = tvSuccDeviceCount;
  }

  /**
   * Returns the same root instance on every call; no view is created here.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout attributes that need a
   * parent's LayoutParams are not applied.
   */
  public static ActivityDeviceNetworkingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeviceNetworkingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here, even when attachToParent is true, keeps root as the inflated layout
    // rather than the parent that inflate would otherwise return, while a non-null parent still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_device_networking, parent, false);
    // Attaching by hand after inflation means the view added is exactly the one bind receives;
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw, so this overload never returns a partly filled binding.
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, as long as its root is a ConstraintLayout and
   * all 28 ids exist below it.
   */
  public static ActivityDeviceNetworkingBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Only a run in which every lookup succeeds reaches the return inside this block; a break
    // skips straight to the error code after it.
    missingId: {
      id = R.id.arc_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when nothing matches.
      LottieAnimationView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.cl_connect_progress;
      ConstraintLayout clConnectProgress = ViewBindings.findChildViewById(rootView, id);
      if (clConnectProgress == null) {
        break missingId;
      }

      id = R.id.config_type;
      TextView configType = ViewBindings.findChildViewById(rootView, id);
      if (configType == null) {
        break missingId;
      }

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

      id = R.id.ll_fail_device;
      LinearLayout llFailDevice = ViewBindings.findChildViewById(rootView, id);
      if (llFailDevice == null) {
        break missingId;
      }

      id = R.id.ll_multi_device;
      LinearLayout llMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (llMultiDevice == null) {
        break missingId;
      }

      id = R.id.ll_multi_main;
      LinearLayout llMultiMain = ViewBindings.findChildViewById(rootView, id);
      if (llMultiMain == null) {
        break missingId;
      }

      id = R.id.ll_succ_device;
      LinearLayout llSuccDevice = ViewBindings.findChildViewById(rootView, id);
      if (llSuccDevice == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_one_device;
      RelativeLayout rlOneDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlOneDevice == null) {
        break missingId;
      }

      id = R.id.rv_fail_device;
      RecyclerView rvFailDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvFailDevice == null) {
        break missingId;
      }

      id = R.id.rv_multi_device;
      RecyclerView rvMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiDevice == null) {
        break missingId;
      }

      id = R.id.rv_succ_device;
      RecyclerView rvSuccDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSuccDevice == null) {
        break missingId;
      }

      id = R.id.test_group;
      // The Group is found through the same child search as ordinary views, so its id must also
      // sit below the root.
      Group testGroup = ViewBindings.findChildViewById(rootView, id);
      if (testGroup == null) {
        break missingId;
      }

      id = R.id.tv_connect_device;
      TextView tvConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      id = R.id.tv_fail_device_count;
      TextView tvFailDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips;
      TextView tvNetworkingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkingTips == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      id = R.id.tv_reason_4;
      TextView tvReason4 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason4 == null) {
        break missingId;
      }

      // This is the last required lookup. Because checks run in the listed order, if both arc_view
      // and this id are absent, only arc_view is reported.
      id = R.id.tv_succ_device_count;
      TextView tvSuccDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccDeviceCount == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The root cast runs after every child check, so
      // a root of the wrong type throws ClassCastException instead of the missing-view error.
      return new ActivityDeviceNetworkingBinding((ConstraintLayout) rootView, arcView,
          clConnectProgress, configType, cpvProgress, errorList, ivLoading1, ivLoading2,
          ivLoading3, ivLoading4, llFailDevice, llMultiDevice, llMultiMain, llSuccDevice,
          progressView, rlOneDevice, rvFailDevice, rvMultiDevice, rvSuccDevice, testGroup,
          tvConnectDevice, tvFailDeviceCount, tvNetworkingTips, tvNext, tvReason1, tvReason2,
          tvReason3, tvReason4, tvSuccDeviceCount);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/arc_view when that view is missing. If the id is unknown to these
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes callers fail at bind time rather than at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
